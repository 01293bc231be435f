/*
 * Bound service that answers a Messenger request from an allowed package with this app's licence
 * status and owned products. onCreate reads the pre-purchased list, starts Amazon queries, starts
 * a Google Play query only when some known product is not pre-purchased, and binds the licensing
 * service. Each callback stores its result in volatile fields and calls reply, which sends one
 * answer once a request is stored and enough results are in, whether the request came first or
 * last. The answer carries licenseCode and, when licensed, purchases, billing and amazonUserId.
 */
package com.lanrador.choicescript;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.vending.licensing.ILicenseResultListener;
import com.lanrador.loader.NativeBridge;
import com.lanrador.unsupervised.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class TransferService extends Service implements PurchasingListener, PurchasesUpdatedListener, BillingClientStateListener, PurchasesResponseListener {
    private static final String LOG_TAG = "TransferService";

    static {
        NativeBridge.registerNatives(364);
    }

    /**
     * A sender is accepted when any package sharing its uid is in this set.
     */
    private static final HashSet<String> allowedCallers = new HashSet<>(Arrays.asList(
            new String[]{"org.hostedgames.omnibus", "com.lanrador.omnibus"}
    ));

    private final Messenger messenger = new Messenger(new TransferHandler());
    /**
     * One bundle is shared by all answers: licenseCode goes in when the licence answers, and the
     * purchase keys go in when a licensed reply is built.
     */
    private Bundle bundle = new Bundle();
    /**
     * Holds the single pending request, so a newer request replaces an unanswered one; it is
     * cleared once answered.
     */
    private volatile Message storedMessage;

    private volatile List<Receipt> amazonReceipts;
    private volatile String amazonUserId;
    private String[] prePurchased;
    private volatile boolean billingRequired = true;

    private volatile boolean licenseResult = false;
    private volatile boolean licenseFailed = false;
    /**
     * Fed to verifyLicense when binding fails, and it counts as unlicensed because it is not a
     * LICENSED code.
     */
    private static final int ERROR_CONTACTING_SERVER = 0x101;
    private BillingClient billingClient;
    private volatile List<Purchase> googlePurchases;
    private volatile boolean amazonFailed = false;
    /**
     * True only while a Google query is outstanding; reply waits on it.
     */
    private volatile boolean awaitingPurchase = false;

    public TransferService() {}

    @Override
    public void onCreate() {
        super.onCreate();
        prePurchased = getResources().getStringArray(R.array.pre_purchased_products);
        // With known {"a","b"} and pre-purchased {"a"} this gives true; with pre-purchased
        // {"a","b"} it gives false and no Google client is created.
        billingRequired = !Arrays.asList(prePurchased).containsAll(Arrays.asList(getResources().getStringArray(R.array.known_products)));
        PurchasingService.registerListener(this, this);
        // The answer arrives in onUserDataResponse, which chains on to getPurchaseUpdates.
        PurchasingService.getUserData();
        if (billingRequired) {
            // Set before the connection starts so that reply cannot answer before Google has
            // reported.
            awaitingPurchase = true;
            billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases(
                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
            billingClient.startConnection(this);
        }
        getLicense();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
        if (purchaseUpdatesResponse.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
            // Non-null receipts mark Amazon as done; amazonFailed marks the other way it can
            // finish.
            amazonReceipts = purchaseUpdatesResponse.getReceipts();
        } else {
            amazonFailed = true;
        }
        reply();
    }

    /* ----------------- Event handlers: Amazon-specific ----------------- */
    @Override
    public void onProductDataResponse(ProductDataResponse response) {
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        if (response.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
            amazonUserId = response.getUserId();
            // true asks for the full purchase history, not only changes since the last call.
            PurchasingService.getPurchaseUpdates(true);
        } else {
            amazonFailed = true;
            reply();
        }
    }

    /* ----------------- Event handlers: Google-specific ----------------- */

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (isOk(billingResult)) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build(), this);
        } else {
            // A setup failure is handled like a disconnect: waiting stops with googlePurchases
            // null, so billing is reported false.
            onBillingServiceDisconnected();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        awaitingPurchase = false;
        reply();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        if (isOk(billingResult)) {
            // On a failed query googlePurchases stays null, but waiting still ends.
            googlePurchases = list;
        }
        awaitingPurchase = false;
        reply();
    }

    private class TransferHandler extends Handler {
        static {
            NativeBridge.registerNatives(237);
        }

        @Override
        public void handleMessage(Message msg) {
            // The sender is identified by uid, and packages is null for an unknown uid; requests
            // from other callers get no reply.
            String[] packages = getPackageManager().getPackagesForUid(msg.sendingUid);
            if (packages != null && !Collections.disjoint(allowedCallers, Arrays.asList(packages))) {
                // The request is copied because the framework recycles msg after handleMessage
                // returns.
                storedMessage = Message.obtain(msg);
                reply();
            }
        }
    }

    private boolean isOk(BillingResult billingResult) {
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    private void getLicense() {
        Intent intent = new Intent("com.android.vending.licensing.ILicensingService").setPackage("com.android.vending");
        if (!bindService(intent, new TransferServiceConnection(this), BIND_AUTO_CREATE)) {
            verifyLicense(ERROR_CONTACTING_SERVER);
        }
    }

    // May come on a binder thread.
    void verifyLicense(int code) {
        // Only LICENSED or LICENSED_OLD_KEY count as licensed; any other code, including
        // ERROR_CONTACTING_SERVER, sets licenseFailed.
        licenseResult = code == ILicenseResultListener.LICENSED || code == ILicenseResultListener.LICENSED_OLD_KEY;
        licenseFailed = !licenseResult;
        bundle.putInt("licenseCode", code);
        // reply is posted to the main looper so that it runs on the main thread.
        new Handler(Looper.getMainLooper()).post(this::reply);
    }

    // Once a refusal, or the licence and both stores, have answered.
    private void reply() {
        Message request = storedMessage;
        // Returns when no request is stored, or when the licence has not failed and it has not yet
        // answered, Google is pending, or Amazon has neither receipts nor a failure. For example,
        // if the licence is OK, Google is done and Amazon is pending, it waits; a failed licence
        // answers at once.
        if (request == null || !licenseFailed && (!licenseResult || awaitingPurchase || amazonReceipts == null && !amazonFailed)) {
            return;
        }
        storedMessage = null;
        // An unlicensed answer carries only licenseCode.
        if (licenseResult) {
            // Pre-purchased products are always included, and the same id may appear more than
            // once.
            ArrayList<String> bought = new ArrayList<>(Arrays.asList(prePurchased));
            for (Purchase purchase : googlePurchases == null ? new ArrayList<Purchase>() : googlePurchases) {
                // Pending or other non-purchased states are skipped.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    bought.addAll(purchase.getProducts());
                }
            }
            for (Receipt receipt : amazonReceipts == null ? new ArrayList<Receipt>() : amazonReceipts) {
                if (!receipt.isCanceled()) {
                    // Assumes each SKU is the package name plus one character before the product
                    // id: "com.lanrador.unsupervised.chapter2" becomes "chapter2".
                    bought.add(receipt.getSku().substring(getPackageName().length() + 1));
                }
            }
            bundle.putStringArrayList("purchases", bought);
            // True when no billing is needed or the Google query succeeded.
            bundle.putBoolean("billing", !billingRequired || googlePurchases != null);
            bundle.putString("amazonUserId", amazonUserId);
        }
        // Echoes the request's what so the caller can match the answer to its request.
        Message answer = Message.obtain(null, request.what);
        answer.setData(bundle);
        try {
            // If the caller has gone away the answer is simply dropped.
            request.replyTo.send(answer);
        } catch (RemoteException ignored) {
        }
    }
}
