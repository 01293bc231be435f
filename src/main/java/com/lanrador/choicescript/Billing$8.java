package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

/**
 * Runnable carrying two flags fixed at construction: whether a purchase was actually revoked and
 * whether one was actually added.
 */
class Billing$8 implements Runnable {
	static {
		NativeBridge.classesab0(315);
	}
	final boolean actuallyRevokedPurchase;
	final boolean actuallyAddedPurchase;
	final Billing billing;

	Billing$8(Billing billing, boolean revoke, boolean add) {
		this.billing = billing;
		this.actuallyRevokedPurchase = revoke;
		this.actuallyAddedPurchase = add;
	}

	@Override
	public void run() {
		ChoiceScriptActivity activity = billing.activity();
		if (actuallyRevokedPurchase || actuallyAddedPurchase) {
			activity.runOnUiThread(new Billing$8$1(this));
		}
		activity.runOnUiThread(new Billing$8$2(this));
	}

}
