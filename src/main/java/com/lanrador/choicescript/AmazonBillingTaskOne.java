/*
 * Runnable that AmazonBilling posts after updateAdfree and after each recorded receipt, so the
 * activity re-evaluates its ads from the current purchases.
 */
package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

class AmazonBillingTaskOne implements Runnable {
    final AmazonBilling billing;

    static {
        NativeBridge.classesab0(244);
    }

    AmazonBillingTaskOne(AmazonBilling billing) {
        this.billing = billing;
    }

    // Ads follow the purchases, on the UI thread.
    @Override
    public void run() {
        billing.activity().manageAdPurchase();
    }
}
