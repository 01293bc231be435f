package com.lanrador.choicescript;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.lanrador.loader.NativeBridge;

import java.util.List;

/**
 * Product-details listener bound to a single product name. The name is fixed at construction and
 * is available when the response arrives.
 */
class Billing$4 implements ProductDetailsResponseListener {
	static {
		NativeBridge.classesab0(288);
	}
	final String product;
	final Billing billing;

	Billing$4(Billing billing, String product) {
		this.billing = billing;
		this.product = product;
	}

	@Override
	public void onProductDetailsResponse(BillingResult billingResult,
	                                            List<ProductDetails> productDetailsList) {
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null && !productDetailsList.isEmpty()) {
			BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(List.of(
					BillingFlowParams.ProductDetailsParams.newBuilder()
							.setProductDetails(productDetailsList.get(0)).build())).build();
			if (billing.client().launchBillingFlow(billing.activity(), params).getResponseCode()
					== BillingClient.BillingResponseCode.OK) {
				return;
			}
		}
		// The result of a launched flow comes through Billing.onPurchasesUpdated.
		billing.activity().callback("purchaseCallback", product, "false");
	}

}
