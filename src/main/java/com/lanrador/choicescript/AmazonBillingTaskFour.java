/*
 * Runnable that AmazonBilling posts to the UI thread when the licence check does not return
 * LICENSED. It is the only path that sends licenseCallback.
 */
package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

class AmazonBillingTaskFour implements Runnable {
    final AmazonBilling billing;

    static {
        NativeBridge.classesab0(247);
    }

    AmazonBillingTaskFour(AmazonBilling billing) {
        this.billing = billing;
    }

    // Tells the page the licence was refused.
    @Override
    public void run() {
        billing.activity().callback("licenseCallback", "false");
    }
}
