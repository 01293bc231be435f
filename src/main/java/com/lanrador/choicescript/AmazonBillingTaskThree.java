package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

/**
 * Runnable bound to one AmazonBilling instance for its whole lifetime.
 */
class AmazonBillingTaskThree implements Runnable {
    final AmazonBilling billing;

    static {
        NativeBridge.classesab0(242);
    }

    AmazonBillingTaskThree(AmazonBilling billing) {
        this.billing = billing;
    }

    @Override
    public native void run();
}
