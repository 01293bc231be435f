package com.lanrador.choicescript;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.lanrador.loader.NativeBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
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

	private String key(String prefix) {
		return prefix + "_purchased";
	}

	private String str(BillingResult result) {
		return result.getResponseCode() + " " + result.getDebugMessage();
	}

	private boolean isOk(BillingResult result) {
		return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
	}

	private boolean handlePurchase(Purchase purchase) {
		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
			return false;
		}
		if (!purchase.isAcknowledged()) {
			billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
					.setPurchaseToken(purchase.getPurchaseToken()).build(), new Billing$6(this));
		}
		boolean added = false;
		SharedPreferences.Editor editor = purchases.edit();
		for (String product : purchase.getProducts()) {
			try {
				receipts.put(product, purchase.getOriginalJson());
			} catch (JSONException e) {
				Log.w(LOG_TAG, e);
			}
			if (!purchases.getBoolean(key(product), false)) {
				editor.putBoolean(key(product), true).putLong("lastPurchaseChange", System.currentTimeMillis());
				added = true;
			}
		}
		editor.apply();
		return added;
	}

	ChoiceScriptActivity activity() {
		return activity;
	}

	BillingClient client() {
		return billingClient;
	}

	void setProductDetailsMap(Map<String, ProductDetails> map) {
		productDetailsMap = map;
	}

	/** Reconnects on the UI thread after a lost connection; true while the store answers. */
	private boolean connected() {
		if (isConnectionFailing) {
			activity.runOnUiThread(new StartBillingConnection(this));
		}
		return isInitialized && !isConnectionFailing;
	}

	private static QueryProductDetailsParams detailsParams(List<String> products) {
		List<QueryProductDetailsParams.Product> list = new ArrayList<>();
		for (String product : products) {
			list.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product)
					.setProductType(BillingClient.ProductType.INAPP).build());
		}
		return QueryProductDetailsParams.newBuilder().setProductList(list).build();
	}

	/** Answers from productDetailsMap when it holds the product, else asks the store. */
	private void details(String product, ProductDetailsResponseListener listener) {
		ProductDetails details = productDetailsMap == null ? null : productDetailsMap.get(product);
		if (details == null) {
			billingClient.queryProductDetailsAsync(detailsParams(List.of(product)), listener);
		} else {
			listener.onProductDetailsResponse(BillingResult.newBuilder()
					.setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(details));
		}
	}

	private static QueryPurchasesParams purchasesParams() {
		return QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
	}

	@Override
	public void onStart() {
		if (billingClient != null && (!isInitialized || isConnectionFailing)) {
			startConnection();
		}
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		if (billingClient != null) {
			billingClient.endConnection();
		}
	}

	@Override
	public boolean alreadyPurchased(String product) {
		if (!realProducts.contains(product)) {
			return Arrays.asList(activity.prePurchasedProducts()).contains(product);
		}
		return billingClient != null && purchases.getBoolean(key(product), false);
	}

	@Override
	public long getLastPurchaseChange() {
		return purchases.getLong("lastPurchaseChange", 0);
	}

	@Override
	public void maybeCheckBillingSupported() {
		// Without a client the page learns it from each call's answer; nothing is sent while it loads.
		if (billingClient != null && alreadyCheckedBillingSupported() && !billingSupported) {
			activity.callback("billingUnsupported");
		}
	}

	public boolean alreadyCheckedBillingSupported() {
		return settings.getBoolean("alreadyCheckedBillingSupported", false);
	}

	@Override
	public boolean alreadyRestoredTransactions() {
		return settings.getBoolean("alreadyRestoredTransactions", false);
	}

	@Override
	public void maybeRestoreTransactions() {
		if (connected()) {
			billingClient.queryPurchasesAsync(purchasesParams(), this);
		}
	}

	@Override
	@JavascriptInterface
	public void updateAdfree(boolean fromCache) {
		if (!fromCache && connected()) {
			billingClient.queryPurchasesAsync(purchasesParams(), this);
		} else {
			activity.runOnUiThread(new Billing$2(this));
		}
	}

	@JavascriptInterface
	@Override
	public void requestReceipts() {
		activity.callback("receiptsCallback", receipts.toString());
	}

	@JavascriptInterface
	@Override
	public String purchase(String product) {
		if (!connected()) {
			activity.callback("purchaseCallback", product, "false");
			return "unavailable";
		}
		// launchBillingFlow belongs on the UI thread; page calls come on a WebView thread.
		activity.runOnUiThread(() -> details(product, new Billing$4(this, product)));
		return null;
	}

	@JavascriptInterface
	@Override
	public void checkPurchase(final String product) {
		activity.callback("checkPurchaseCallback", product, String.valueOf(alreadyPurchased(product)));
	}

	@Override
	public boolean handleActivityResult(int requestCode, int responseCode, Intent data) {
		return false;
	}

	@Override
	public void consumePurchaseForTesting(final String product) {
		if (connected()) {
			QueryPurchasesParams params = purchasesParams();
			billingClient.queryPurchasesAsync(params, new Billing$11(this, product, params));
		}
	}

	@JavascriptInterface
	@Override
	public void getPrice(String product) {
		if (connected()) {
			details(product, new Billing$3(this, product));
		} else {
			activity.callback("priceCallback", product, "unavailable");
		}
	}

	@JavascriptInterface
	@Override
	public void forceRestoreTransactions() {
		if (connected()) {
			billingClient.queryPurchasesAsync(purchasesParams(), this);
		} else {
			activity.callback("restoreCallback", "false");
		}
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		isInitialized = billingSupported = isOk(billingResult);
		settings.edit().putBoolean("alreadyCheckedBillingSupported", true).apply();
		if (isInitialized) {
			isConnectionFailing = false;
			billingClient.queryProductDetailsAsync(detailsParams(realProducts), new Billing$1(this));
			activity.runOnUiThread(new Billing$10(this));
		} else {
			Log.w(LOG_TAG, "Billing setup failed: " + str(billingResult));
		}
		activity.runOnUiThread(new Billing$7(this));
	}

	@Override
	public void onBillingServiceDisconnected() {
		isConnectionFailing = true;
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		if (!isOk(billingResult) || purchases == null) {
			Log.w(LOG_TAG, "Purchase failed: " + str(billingResult));
			activity.callback("purchaseCallback", "", "false");
			return;
		}
		boolean added = false;
		for (Purchase purchase : purchases) {
			added |= handlePurchase(purchase);
			for (String product : purchase.getProducts()) {
				activity.callback("purchaseCallback", product, String.valueOf(alreadyPurchased(product)));
			}
		}
		if (added) {
			activity.runOnUiThread(new Billing$2(this));
		}
	}

	@Override
	public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
		if (!isOk(billingResult)) {
			activity.callback("restoreCallback", "false");
			return;
		}
		boolean added = false;
		HashSet<String> owned = new HashSet<>();
		for (Purchase purchase : purchases) {
			added |= handlePurchase(purchase);
			if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
				owned.addAll(purchase.getProducts());
			}
		}
		// A stored purchase the store no longer lists was revoked (refunded or consumed).
		boolean revoked = false;
		SharedPreferences.Editor editor = this.purchases.edit();
		for (String product : realProducts) {
			if (!owned.contains(product) && this.purchases.getBoolean(key(product), false)) {
				editor.remove(key(product)).putLong("lastPurchaseChange", System.currentTimeMillis());
				receipts.remove(product);
				revoked = true;
			}
		}
		editor.apply();
		settings.edit().putBoolean("alreadyRestoredTransactions", true).apply();
		new Billing$8(this, revoked, added).run();
	}

	/**
	 * Requires a non-null billingClient, or this throws NullPointerException. The setup result
	 * comes back through onBillingSetupFinished or onBillingServiceDisconnected.
	 */
	void startConnection() {
		billingClient.startConnection(this);
	}
}
