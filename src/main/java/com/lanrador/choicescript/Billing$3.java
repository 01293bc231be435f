package com.lanrador.choicescript;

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
class Billing$3 implements ProductDetailsResponseListener {
	static {
		NativeBridge.classesab0(289);
	}
	final String product;
	final Billing billing;

	Billing$3(Billing billing, String product) {
		this.billing = billing;
		this.product = product;
	}

	@Override
	public void onProductDetailsResponse(BillingResult billingResult,
	                                            List<ProductDetails> detailsList) {
		String price = "unavailable";
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && detailsList != null && !detailsList.isEmpty()) {
			price = detailsList.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice();
		}
		billing.activity().callback("priceCallback", product, price);
	}

}
