package com.lanrador.choicescript;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.webkit.JavascriptInterface;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.lanrador.loader.NativeBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Play Billing bridge. It is its own listener for connection state, purchase updates and
 * purchase-query results, so all three callbacks arrive on this object.
 */
class Billing implements IBilling, BillingClientStateListener, PurchasesUpdatedListener,
        PurchasesResponseListener {
	static {
		// Runs once, when the class is initialized, before any instance is constructed.
		NativeBridge.classesab0(397);
	}
	private final ChoiceScriptActivity activity;
	private final String LOG_TAG;
	private final SharedPreferences purchases;
	private final SharedPreferences settings;
	private final BillingClient billingClient;
	/**
	 * Known products minus the pre-purchased ones. Only these go through the store.
	 */
	private final ArrayList<String> realProducts = new ArrayList<>();
	/**
	 * Starts as null, so any reader must handle null.
	 */
	private Map<String, ProductDetails> productDetailsMap = null;
	private final JSONObject receipts = new JSONObject();
	private boolean isInitialized = false;
	private boolean isConnectionFailing = false;
	private boolean billingSupported;

	/**
	 * Every path assigns the final billingClient exactly once. It stays null when no product needs
	 * the store or when the store service cannot be bound.
	 */
	public Billing(ChoiceScriptActivity activity, String name) {
		this.activity = activity;
		LOG_TAG = activity.LOG_TAG + ".Billing";
		purchases = activity.getSharedPreferences("purchases", 0);
		settings = activity.getSharedPreferences("settings", 0);
		// A set gives constant-time lookups, and duplicate entries in the pre-purchased list do no
		// harm.
		HashSet<String> prePurchased = new HashSet<>(Arrays.asList(activity.prePurchasedProducts()));
		for (String product : activity.knownProducts()) {
			if (!prePurchased.contains(product)) {
				realProducts.add(product);
			}
		}
		// Example: known {a, b} and pre-purchased {a, b} leave this list empty. Then there is no
		// client and billingSupported stays false.
		if (realProducts.isEmpty()) {
			billingClient = null;
			return;
		}
		// Only connect to Play billing when the store's billing service can be bound
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Limits resolution to the store package, so another app declaring the same action is not
		// counted.
		intent.setPackage("com.android.vending");
		List<ResolveInfo> services = activity.getPackageManager().queryIntentServices(intent, 0);
		if (services != null && !services.isEmpty()) {
			billingSupported = true;
			billingClient = BillingClient.newBuilder(activity.getApplicationContext()).setListener(this)
					.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
			return;
		}
		// Reached only when the service cannot be bound. commit() writes synchronously, so the
		// flag is saved before the constructor returns.
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("alreadyCheckedBillingSupported", true);
		editor.commit();
		// Without the store service, billing counts as supported only for the freebie flavor.
		billingSupported = Flavor.currentFlavor().isFreebie();
		billingClient = null;
	}

	private native String key(String prefix);

	private native String str(BillingResult result);

	private native boolean isOk(BillingResult result);

	private native boolean handlePurchase(Purchase purchase);

	@Override
	public native void onStart();

	@Override
	public native void onStop();

	@Override
	public native void onDestroy();

	@Override
	public native boolean alreadyPurchased(String product);

	@Override
	public native long getLastPurchaseChange();

	@Override
	public native void maybeCheckBillingSupported();

	public native boolean alreadyCheckedBillingSupported();

	@Override
	public native boolean alreadyRestoredTransactions();

	@Override
	public native void maybeRestoreTransactions();

	@Override
	@JavascriptInterface
	public native void updateAdfree(boolean fromCache);

	@JavascriptInterface
	@Override
	public native void requestReceipts();

	@JavascriptInterface
	@Override
	public native String purchase(String product);

	@JavascriptInterface
	@Override
	public native void checkPurchase(final String product);

	@Override
	public native boolean handleActivityResult(int requestCode, int responseCode, Intent data);

	@Override
	public native void consumePurchaseForTesting(final String product);

	@JavascriptInterface
	@Override
	public native void getPrice(String product);

	@JavascriptInterface
	@Override
	public native void forceRestoreTransactions();

	@Override
	public native void onBillingSetupFinished(BillingResult billingResult);

	@Override
	public native void onBillingServiceDisconnected();

	@Override
	public native void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);

	@Override
	public native void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);

	/**
	 * Requires a non-null billingClient, or this throws NullPointerException. The setup result
	 * comes back through onBillingSetupFinished or onBillingServiceDisconnected.
	 */
	void startConnection() {
		billingClient.startConnection(this);
	}
}
