package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

/**
 * Runnable bound to one Billing. The work happens in the native run().
 */
class Billing$2 implements Runnable {
	static {
		NativeBridge.classesab0(291);
	}
	final Billing billing;

	Billing$2(Billing billing) {
		this.billing = billing;
	}

	@Override
	public void run() {
		billing.activity().manageAdPurchase();
	}

}
