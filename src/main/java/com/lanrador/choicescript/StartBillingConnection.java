package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

/**
 * Runnable bound to one Billing instance. The work happens in the native run().
 */
public final class StartBillingConnection implements Runnable {
    static {NativeBridge.classesab0(400);}
    public final Billing billing;

    public StartBillingConnection(Billing billing) {
        this.billing = billing;
    }

    @Override
    public final void run() {
        billing.startConnection();
    }


}
