package com.lanrador.choicescript;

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
	public native void onProductDetailsResponse(BillingResult billingResult,
	                                            List<ProductDetails> productDetailsList);

}
