package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

/**
 * Runnable bound to one Billing. The work happens in the native run().
 */
class Billing$7 implements Runnable {
	static {
		NativeBridge.classesab0(285);
	}
	final Billing billing;

	Billing$7(Billing billing) {
		this.billing = billing;
	}

	@Override
	public void run() {
		billing.maybeCheckBillingSupported();
	}

}
