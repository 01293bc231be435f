package com.lanrador.choicescript;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.lanrador.loader.NativeBridge;

/**
 * Consume-result listener bound to one Billing. The callback gives the result and the purchase
 * token.
 */
class Billing$5 implements ConsumeResponseListener {
	static {
		NativeBridge.classesab0(287);
	}
	final Billing billing;

	Billing$5(Billing billing) {
		this.billing = billing;
	}

	@Override
	public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
		// Re-reading the purchases drops the consumed one.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			billing.maybeRestoreTransactions();
		}
	}

}
