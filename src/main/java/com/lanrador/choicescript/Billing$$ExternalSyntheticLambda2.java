package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

/**
 * Runnable bound to one Billing instance. The work happens in the native run().
 */
public final /* synthetic */ class Billing$$ExternalSyntheticLambda2 implements Runnable {
    static {NativeBridge.classesab0(400);}
    public final /* synthetic */ Billing billing;

    public /* synthetic */ Billing$$ExternalSyntheticLambda2(Billing billing) {
        this.billing = billing;
    }

    @Override
    public final void run() {
        billing.startConnection();
    }


}
