/*
 * Stands in for a billing backend that never sells anything. The check, price, purchase and
 * restore calls answer at once through activity.callback, and a product counts as owned only if it
 * is in the activity's pre-purchased list. Lifecycle and restore hooks do nothing, so no setup or
 * call order is needed before use.
 */
package com.lanrador.choicescript;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.lanrador.loader.NativeBridge;

import java.util.Arrays;

public class FakeBilling implements IBilling {
    private final ChoiceScriptActivity activity;

    static {
        NativeBridge.registerNatives(165);
    }

    public FakeBilling(ChoiceScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void requestReceipts() {
        // The receipt set is always an empty JSON object.
        activity.callback("receiptsCallback", "{}");
    }

    @Override
    public void maybeCheckBillingSupported() {
    }

    @Override
    public boolean alreadyPurchased(String product) {
        // Linear lookup in the activity's array: with {"a","b"}, "b" gives true and "c" gives
        // false.
        return Arrays.asList(activity.prePurchasedProducts()).contains(product);
    }

    @JavascriptInterface
    @Override
    public void checkPurchase(String id) {
        activity.callback("checkPurchaseCallback", id, String.valueOf(alreadyPurchased(id)));
    }

    @JavascriptInterface
    @Override
    public void getPrice(String id) {
        // No price is ever known, so every id answers "unavailable".
        activity.callback("priceCallback", id, "unavailable");
    }

    @JavascriptInterface
    @Override
    public String purchase(String id) {
        // Nothing is sold: only a pre-purchased product counts as bought.
        activity.callback("purchaseCallback", id, String.valueOf(alreadyPurchased(id)));
        // Returns null for a pre-purchased product and "unavailable" otherwise, matching the
        // boolean already sent in purchaseCallback.
        return alreadyPurchased(id) ? null : "unavailable";
    }

    @Override
    public boolean alreadyRestoredTransactions() {
        // There is never anything to restore, so restoring counts as done.
        return true;
    }

    @Override
    public void maybeRestoreTransactions() {
    }

    @JavascriptInterface
    @Override
    public void forceRestoreTransactions() {
        activity.callback("restoreCallback", "false");
    }

    @Override
    public void consumePurchaseForTesting(String productId) {
    }

    @Override
    public long getLastPurchaseChange() {
        return 0;
    }

    @JavascriptInterface
    @Override
    public void updateAdfree(boolean result) {
        // JavascriptInterface calls arrive off the UI thread, so the ad state is handled on the UI
        // thread.
        activity.runOnUiThread(activity::manageAdPurchase);
    }
}
