package com.lanrador.choicescript;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.lanrador.loader.NativeBridge;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * A bound service answering Messenger requests that also receives Amazon and Google billing
 * callbacks. These can arrive on other threads, so most state is volatile.
 */
public class TransferService extends Service implements PurchasingListener, PurchasesUpdatedListener, BillingClientStateListener, PurchasesResponseListener {
    private static final String LOG_TAG = "TransferService";

    static {
        // This runs before instance fields are initialized, so the natives are bound before the
        // constructor and onCreate.
        NativeBridge.registerNatives(364);
    }

    /**
     * Package names accepted as callers. The HashSet gives constant-time lookups and merges
     * duplicates.
     */
    private static final HashSet<String> allowedCallers = new HashSet<>(Arrays.asList(
            new String[]{"org.hostedgames.omnibus", "com.lanrador.omnibus"}
    ));

    /**
     * Handler() binds to the constructing thread's Looper, and services are created on the main
     * thread, so handleMessage runs there. This also initializes TransferHandler.
     */
    private final Messenger messenger = new Messenger(new TransferHandler());
    private Bundle bundle = new Bundle();
    /**
     * volatile makes each write visible across threads, but check-then-set sequences on these
     * fields are still not atomic.
     */
    private volatile Message storedMessage;

    private volatile List<Receipt> amazonReceipts;
    private volatile String amazonUserId;
    private String[] prePurchased;
    private volatile boolean billingRequired = true;

    private volatile boolean licenseResult = false;
    private volatile boolean licenseFailed = false;
    private static final int ERROR_CONTACTING_SERVER = 0x101;
    private BillingClient billingClient;
    private volatile List<Purchase> googlePurchases;
    private volatile boolean amazonFailed = false;
    private volatile boolean awaitingPurchase = false;

    public TransferService() {}

    @Override
    public native void onCreate();

    @Override
    public native IBinder onBind(Intent intent);

    @Override
    public native void onPurchaseResponse(PurchaseResponse purchaseResponse);

    @Override
    public native void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse);

    /* ----------------- Event handlers: Amazon-specific ----------------- */
    @Override
    public native void onProductDataResponse(ProductDataResponse response);

    @Override
    public native void onUserDataResponse(UserDataResponse response);

    /* ----------------- Event handlers: Google-specific ----------------- */

    @Override
    public native void onBillingSetupFinished(BillingResult billingResult);

    @Override
    public native void onBillingServiceDisconnected();

    @Override
    public native void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);

    @Override
    public native void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list);

    /**
     * This is a non-static inner class, so each handler keeps a reference to its TransferService.
     */
    private class TransferHandler extends Handler {
        static {
            NativeBridge.registerNatives(237);
        }

        @Override
        public native void handleMessage(Message msg);
    }

    private native boolean isOk(BillingResult billingResult);

    private native void getLicense();
}
