package com.lanrador.choicescript;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.lanrador.loader.NativeBridge;

import java.util.List;

/**
 * Purchase-query listener for one product. It keeps the product name and the exact query
 * parameters it was made with, and both are fixed at construction.
 */
class Billing$11 implements PurchasesResponseListener {
	static {
		NativeBridge.classesab0(284);
	}
	final String product;
	final QueryPurchasesParams queryParams;
	final Billing billing;

	Billing$11(Billing billing, String product, QueryPurchasesParams queryParams) {
		this.billing = billing;
		this.product = product;
		this.queryParams = queryParams;
	}

	@Override
	public void onQueryPurchasesResponse(BillingResult billingResult,
	                                            List<Purchase> purchases) {
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			for (Purchase purchase : purchases) {
				if (purchase.getProducts().contains(product)) {
					billing.client().consumeAsync(ConsumeParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken()).build(), new Billing$11$1(this));
				}
			}
		}
	}

}
