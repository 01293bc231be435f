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
import com.amazon.device.iap.model.UserDataResponse;
import com.lanrador.loader.NativeBridge;

import java.util.Map;

/**
 * Amazon-backed billing that is its own listener for both purchasing and license responses.
 */
class AmazonBilling implements IBilling, PurchasingListener, LicensingListener {

    private final ChoiceScriptActivity activity;
    private final String skuPrefix;
    private final String LOG_TAG;
    private final SharedPreferences purchases;
    private final SharedPreferences settings;
    private Map<String, Product> itemData;

    static {
        NativeBridge.classesab0(295);
    }

    public AmazonBilling(ChoiceScriptActivity activity, String LOG_TAG) {
        this.activity = activity;
        // Prefix is the activity's package name plus a dot. For package "com.example.game" it is
        // "com.example.game.".
        this.skuPrefix = activity.getClass().getPackage().getName() + ".";
        this.LOG_TAG = activity.LOG_TAG;
        // Both stores are app-private preference files, kept apart as "purchases" and "settings".
        purchases = activity.getSharedPreferences("purchases", Context.MODE_PRIVATE);
        settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Passes this object as the listener, so every field above must be assigned first. Keep
        // these two calls last in the constructor.
        LicensingService.verifyLicense(activity, this);
        PurchasingService.registerListener(activity, this);
    }

    @Override
    public native boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onStop();

    @Override
    public native void onStart();

    @Override
    public native boolean alreadyPurchased(String sku);

    public native boolean alreadyCheckedBillingSupported();

    @Override
    public native void maybeCheckBillingSupported();

    @Override
    public native boolean alreadyRestoredTransactions();

    @Override
    public native void maybeRestoreTransactions();

    private native String skuToProduct(String sku);

    private native String key(String key);

    /**
     * Page script inside a WebView can call methods marked JavascriptInterface. Android runs such
     * calls on a WebView thread, not the UI thread.
     */
    @Override
    @JavascriptInterface
    public native void updateAdfree(boolean adfree);

    /*
     Testing purchase with amazon
     */
    @Override
    public native void consumePurchaseForTesting(String sku);

    @Override
    public native long getLastPurchaseChange();

    @Override
    public native void onDestroy();

    @Override
    @JavascriptInterface
    public native void forceRestoreTransactions();

    @Override
    @JavascriptInterface
    public native void checkPurchase(String sku);

    @Override
    @JavascriptInterface
    public native void getPrice(String sku);

    @Override
    @JavascriptInterface
    public native String purchase(String sku);

    @Override
    @JavascriptInterface
    public native void requestReceipts();

    @Override
    public native void onProductDataResponse(ProductDataResponse response);

    @Override
    public native void onPurchaseResponse(PurchaseResponse purchaseResponse);

    @Override
    public native void onUserDataResponse(UserDataResponse userDataResponse);

    @Override
    public native void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse);

    @Override
    public native void onLicenseCommandResponse(LicenseResponse response);
}
