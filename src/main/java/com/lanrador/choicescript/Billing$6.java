package com.lanrador.choicescript;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.lanrador.loader.NativeBridge;

/**
 * Acknowledge-result listener. The callback receives only the result, so any other state must come
 * through billing.
 */
class Billing$6 implements AcknowledgePurchaseResponseListener {
	static {
		NativeBridge.classesab0(286);
	}
	final Billing billing;

	Billing$6(Billing billing) {
		this.billing = billing;
	}

	@Override
	public native void onAcknowledgePurchaseResponse(BillingResult billingResult);

}
