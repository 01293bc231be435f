/*
 * Runnable posted by forceRestoreTransactions to run on the UI thread. The receipts arrive in
 * AmazonBilling.onPurchaseUpdatesResponse, which records them and answers the page.
 */
package com.lanrador.choicescript;

import com.amazon.device.iap.PurchasingService;
import com.lanrador.loader.NativeBridge;

class AmazonBillingTaskTwo implements Runnable {
    final AmazonBilling billing;

    static {
        NativeBridge.classesab0(243);
    }

    AmazonBillingTaskTwo(AmazonBilling billing) {
        this.billing = billing;
    }

    // Restore: asks for every receipt.
    @Override
    public void run() {
        PurchasingService.getPurchaseUpdates(true);
    }
}
