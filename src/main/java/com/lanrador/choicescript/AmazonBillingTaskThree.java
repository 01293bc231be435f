/*
 * Runnable posted by maybeCheckBillingSupported. The answer arrives in
 * AmazonBilling.onUserDataResponse, which marks the check as done only on success.
 */
package com.lanrador.choicescript;

import com.amazon.device.iap.PurchasingService;
import com.lanrador.loader.NativeBridge;

class AmazonBillingTaskThree implements Runnable {
    final AmazonBilling billing;

    static {
        NativeBridge.classesab0(242);
    }

    AmazonBillingTaskThree(AmazonBilling billing) {
        this.billing = billing;
    }

    // Asks for the user: does billing work?
    @Override
    public void run() {
        PurchasingService.getUserData();
    }
}
