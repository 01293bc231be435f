package com.lanrador.choicescript;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.lanrador.loader.NativeBridge;

/**
 * Consume-result listener made by a Billing$11. It reaches that query's product and Billing
 * through outer.
 */
class Billing$11$1 implements ConsumeResponseListener {
	static {
		NativeBridge.classesab0(85);
	}
	final Billing$11 outer;

	Billing$11$1(Billing$11 outer) {
		this.outer = outer;
	}

	@Override
	public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
		// The same query, answered to Billing, finds the product gone and drops it.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			outer.billing.client().queryPurchasesAsync(outer.queryParams, outer.billing);
		}
	}

}
