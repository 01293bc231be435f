/*
 * Implements the billing interface for the Amazon Appstore. It checks the app licence and relays
 * prices, purchases and restores between the Amazon SDK and the page through activity.callback.
 * Owned products are kept in the "purchases" preferences under keys of the form
 * "amazon.<product>", where the product name is the SKU without the package prefix. Until a
 * LICENSED answer arrives, record only applies cancellations. On LICENSED, a restore runs unless
 * one has already completed while licensed. SDK requests are posted to the UI thread through the
 * AmazonBillingTask runnables, and each ownership change stamps lastPurchaseChange and refreshes
 * the ad state.
 */
package com.lanrador.choicescript;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.amazon.device.drm.LicensingListener;
import com.amazon.device.drm.LicensingService;
import com.amazon.device.drm.model.LicenseResponse;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.lanrador.loader.NativeBridge;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AmazonBilling implements IBilling, PurchasingListener, LicensingListener {

    private final ChoiceScriptActivity activity;
    private final String skuPrefix;
    private final String LOG_TAG;
    private final SharedPreferences purchases;
    private final SharedPreferences settings;
    /**
     * Replaced by each successful product-data response.
     */
    private Map<String, Product> itemData;
    /**
     * Stays false until onLicenseCommandResponse reports LICENSED. record reads it to decide
     * whether a receipt may grant a product.
     */
    private boolean licensed;

    static {
        NativeBridge.classesab0(295);
    }

    public AmazonBilling(ChoiceScriptActivity activity, String LOG_TAG) {
        this.activity = activity;
        // A SKU is the package name, a dot and the product name, for example package com.game with
        // product p gives com.game.p. skuToProduct strips that prefix off again.
        this.skuPrefix = activity.getClass().getPackage().getName() + ".";
        this.LOG_TAG = activity.LOG_TAG;
        purchases = activity.getSharedPreferences("purchases", Context.MODE_PRIVATE);
        settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Both calls only start work. Their answers arrive later through onLicenseCommandResponse
        // and the PurchasingListener methods.
        LicensingService.verifyLicense(activity, this);
        PurchasingService.registerListener(activity, this);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean alreadyPurchased(String sku) {
        // A product counts as owned while its key exists. record deletes the key on a
        // cancellation, because putString with a null value removes it.
        return purchases.contains(key(sku));
    }

    public boolean alreadyCheckedBillingSupported() {
        // onUserDataResponse sets this flag only on success, so the check is repeated until one
        // succeeds.
        return settings.getBoolean(key("alreadyCheckedBillingSupported"), false);
    }

    @Override
    public void maybeCheckBillingSupported() {
        if (!alreadyCheckedBillingSupported()) {
            activity.runOnUiThread(new AmazonBillingTaskThree(this));
        }
    }

    @Override
    public boolean alreadyRestoredTransactions() {
        // onPurchaseUpdatesResponse stores the licence state here, so a restore done while
        // unlicensed leaves this false.
        return settings.getBoolean(key("alreadyRestoredTransactions"), false);
    }

    @Override
    public void maybeRestoreTransactions() {
        if (!alreadyRestoredTransactions()) {
            forceRestoreTransactions();
        }
    }

    private String skuToProduct(String sku) {
        // Assumes the SKU starts with skuPrefix, since it drops that many characters without
        // checking them.
        return sku.substring(skuPrefix.length());
    }

    private String key(String key) {
        // Namespaces every preference key, for example lastPurchaseChange becomes
        // amazon.lastPurchaseChange.
        return "amazon." + key;
    }

    @Override
    @JavascriptInterface
    public void updateAdfree(boolean adfree) {
        // The boolean argument is not passed on. manageAdPurchase runs on the UI thread and reads
        // the activity's own state.
        activity.runOnUiThread(new AmazonBillingTaskOne(this));
    }

    /*
     Testing purchase with amazon
     */
    @Override
    public void consumePurchaseForTesting(String sku) {
        record(new Receipt(null, skuPrefix + sku, true));
    }

    @Override
    public long getLastPurchaseChange() {
        // Zero means no ownership change has been recorded yet.
        return settings.getLong(key("lastPurchaseChange"), 0);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    @JavascriptInterface
    public void forceRestoreTransactions() {
        activity.runOnUiThread(new AmazonBillingTaskTwo(this));
    }

    @Override
    @JavascriptInterface
    public void checkPurchase(String sku) {
        // Answers from the local preferences only, without asking Amazon.
        activity.callback("checkPurchaseCallback", sku, String.valueOf(alreadyPurchased(sku)));
    }

    @Override
    @JavascriptInterface
    public void getPrice(String sku) {
        // The result arrives later in onProductDataResponse.
        PurchasingService.getProductData(Collections.singleton(skuPrefix + sku));
    }

    @Override
    @JavascriptInterface
    public String purchase(String sku) {
        PurchasingService.purchase(skuPrefix + sku);
        // Returns null right away. The outcome reaches the page through purchaseCallback in
        // onPurchaseResponse.
        return null;
    }

    @Override
    @JavascriptInterface
    public void requestReceipts() {
        // Maps each owned known product to its stored receipt id. When nothing is owned, the page
        // receives an empty JSON object.
        Map<String, String> receipts = new HashMap<>();
        for (String product : activity.knownProducts()) {
            if (alreadyPurchased(product)) {
                receipts.put(product, purchases.getString(key(product), ""));
            }
        }
        activity.callback("receiptsCallback", new JSONObject(receipts).toString());
    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        // A failed request sends no callback, so the page receives no price for those SKUs.
        if (response.getRequestStatus() != ProductDataResponse.RequestStatus.SUCCESSFUL) {
            return;
        }
        itemData = response.getProductData();
        for (Product product : itemData.values()) {
            activity.callback("priceCallback", skuToProduct(product.getSku()), product.getPrice());
        }
        // Each unavailable SKU gets its own priceCallback with the bare product name and
        // "unavailable" in place of a price.
        for (String sku : response.getUnavailableSkus()) {
            activity.callback("priceCallback", skuToProduct(sku), "unavailable");
        }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        String product = skuToProduct(purchaseResponse.getSku());
        if (purchaseResponse.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
            record(purchaseResponse.getReceipt());
        }
        // Reports ownership as stored after any recording, so a failed purchase still tells the
        // page whether the product was already owned.
        activity.callback("purchaseCallback", product, String.valueOf(alreadyPurchased(product)));
    }

    @Override
    public void onUserDataResponse(UserDataResponse userDataResponse) {
        if (userDataResponse.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
            settings.edit().putBoolean(key("alreadyCheckedBillingSupported"), true).apply();
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
        // restoreCallback reports whether the request succeeded, not whether any product was
        // granted.
        boolean ok = purchaseUpdatesResponse.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL;
        if (ok) {
            for (Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
                record(receipt);
            }
            // Unlicensed, nothing was granted: restore again once licensed.
            settings.edit().putBoolean(key("alreadyRestoredTransactions"), licensed).apply();
        }
        activity.callback("restoreCallback", String.valueOf(ok));
    }

    @Override
    public void onLicenseCommandResponse(LicenseResponse response) {
        // Any status other than LICENSED, errors included, counts as unlicensed.
        licensed = response.getRequestStatus() == LicenseResponse.RequestStatus.LICENSED;
        if (licensed) {
            // This runs the restore that earlier unlicensed restores left undone, because they
            // stored false for alreadyRestoredTransactions.
            maybeRestoreTransactions();
        } else {
            activity.runOnUiThread(new AmazonBillingTaskFour(this));
        }
    }

    /**
     * Lets the task runnables reach the activity.
     */
    ChoiceScriptActivity activity() {
        return activity;
    }

    // A cancelled receipt takes the product away; only a licence grants one.
    private void record(Receipt receipt) {
        // For example, a non-cancelled receipt that arrives while unlicensed returns here with no
        // writes. A cancelled receipt is applied even while unlicensed.
        if (!receipt.isCanceled() && !licensed) {
            return;
        }
        // On a cancellation the null value deletes the key, so alreadyPurchased becomes false.
        // Otherwise the receipt id is stored, and requestReceipts later sends it.
        purchases.edit().putString(key(skuToProduct(receipt.getSku())), receipt.isCanceled() ? null : receipt.getReceiptId()).apply();
        settings.edit().putLong(key("lastPurchaseChange"), System.currentTimeMillis()).apply();
        activity.runOnUiThread(new AmazonBillingTaskOne(this));
    }
}
