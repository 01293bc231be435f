package com.lanrador.choicescript;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.lanrador.loader.NativeBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product-details listener that holds only its Billing and records no single product name.
 */
class Billing$1 implements ProductDetailsResponseListener {
	static {
		NativeBridge.classesab0(292);
	}
	final Billing billing;

	Billing$1(Billing billing) {
		this.billing = billing;
	}

	@Override
	public void onProductDetailsResponse(BillingResult billingResult,
	                                            List<ProductDetails> productDetailsList) {
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
			Map<String, ProductDetails> map = new HashMap<>();
			for (ProductDetails details : productDetailsList) {
				map.put(details.getProductId(), details);
			}
			billing.setProductDetailsMap(map);
		}
	}

}
