package com.lanrador.choicescript;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.lanrador.loader.NativeBridge;

import java.util.List;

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
	public native void onProductDetailsResponse(BillingResult billingResult,
	                                            List<ProductDetails> productDetailsList);

}
