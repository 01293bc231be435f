package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

/**
 * Runnable bound to one Billing. The work happens in the native run().
 */
class Billing$10 implements Runnable {
	static {
		NativeBridge.classesab0(279);
	}
	final Billing billing;

	Billing$10(Billing billing) {
		this.billing = billing;
	}

	@Override
	public void run() {
		billing.maybeRestoreTransactions();
	}

}
