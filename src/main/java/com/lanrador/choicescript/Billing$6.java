package com.lanrador.choicescript;

import android.util.Log;
import com.android.billingclient.api.BillingClient;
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
	public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
		// An unacknowledged purchase is acknowledged again at the next purchase query.
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			Log.w(billing.activity().LOG_TAG, "Acknowledge failed: " + billingResult);
		}
	}

}
