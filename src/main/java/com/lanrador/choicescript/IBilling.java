/*
 * Declares what the activity and the page call on a store: lifecycle hooks, receipt, price,
 * purchase and restore requests, purchase checks, the time of the last purchase change and the
 * ad-free update.
 */
package com.lanrador.choicescript;

import android.content.Intent;

/**
 * The store behind the activity: Billing (Google Play), AmazonBilling or FakeBilling (no store).
 */
public interface IBilling {
	void onStart();

	void onStop();

	void onDestroy();

	boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	void requestReceipts();

	void maybeCheckBillingSupported();

	boolean alreadyPurchased(String product);

	void checkPurchase(String product);

	void getPrice(String product);

	/**
	 * The tests show a String result of "unavailable" when there is no store, and null when the
	 * Play store takes the purchase.
	 */
	String purchase(String product);

	boolean alreadyRestoredTransactions();

	void maybeRestoreTransactions();

	void forceRestoreTransactions();

	void consumePurchaseForTesting(String product);

	long getLastPurchaseChange();

	void updateAdfree(boolean fromCache);
}
