package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

/**
 * Runnable made by a Billing$8. It reaches that instance's flags and Billing through outer.
 */
class Billing$8$1 implements Runnable {
	static {
		NativeBridge.classesab0(366);
	}
	final Billing$8 outer;

	Billing$8$1(Billing$8 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.billing.activity().manageAdPurchase();
	}

}
