package com.lanrador.choicescript;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.lanrador.loader.NativeBridge;

/**
 * Implements IBilling entirely through native methods. The activity passed in is held for the
 * whole life of this object.
 */
public class FakeBilling implements IBilling {
    private final ChoiceScriptActivity activity;

    static {
        // This runs when the class is initialized, so the natives are bound before any instance
        // exists. Calling an unbound native throws UnsatisfiedLinkError.
        NativeBridge.registerNatives(165);
    }

    public FakeBilling(ChoiceScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    @Override
    public native void onDestroy();

    @Override
    public native boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void requestReceipts();

    @Override
    public native void maybeCheckBillingSupported();

    @Override
    public native boolean alreadyPurchased(String product);

    @JavascriptInterface
    @Override
    public native void checkPurchase(String id);

    @JavascriptInterface
    @Override
    public native void getPrice(String id);

    @JavascriptInterface
    @Override
    public native String purchase(String id);

    @Override
    public native boolean alreadyRestoredTransactions();

    @Override
    public native void maybeRestoreTransactions();

    @JavascriptInterface
    @Override
    public native void forceRestoreTransactions();

    @Override
    public native void consumePurchaseForTesting(String productId);

    @Override
    public native long getLastPurchaseChange();

    @JavascriptInterface
    @Override
    public native void updateAdfree(boolean result);
}
