/*
 * Tests Billing, the Play store path, and the no-store fallback by starting the game activity in
 * Robolectric and reading the last URL its WebView loaded. A Mockito BillingClient answers each
 * asynchronous call at once with an OK result and the purchases in owned, so every store callback
 * runs inside the call that caused it. The mocked banner checks that buying hides it and losing
 * the purchase shows it again.
 */
package com.lanrador.choicescript;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.*;
import com.lanrador.unsupervised.Unsupervised;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * Code 0 is the Play Billing OK response.
	 */
	static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();
	final ActivityController<Unsupervised> c = Robolectric.buildActivity(Unsupervised.class);
	final BannerManager banner = mock(BannerManager.class);
	final BillingClient store = mock(BillingClient.class);
	final List<Purchase> owned = new ArrayList<>();
	ChoiceScriptActivity game;
	IBilling page;

	/** Starts the game; with a store, its Billing gets a client that answers as Play would. */
	void start(BillingClient client) throws Exception {
		game = c.create().get();
		game.bannerManager = banner;
		// The client is injected after create() has built Billing and before start() connects.
		// Passing null leaves Billing without a client, which the no-store test relies on.
		Field f = Billing.class.getDeclaredField("billingClient");
		f.setAccessible(true);
		f.set(game.billing, client);
		c.start().resume();
		// page is the object registered for the WebView under "billing".
		page = (IBilling) shadowOf(game.appView).getJavascriptInterface("billing");
	}

	/** Calls made on the main thread reach the page at once, so the ad SDK's queued start stays out. */
	String js() {
		return shadowOf(game.appView).getLastLoadedUrl();
	}

	/**
	 * purchaseState 1 marks the product as bought; acknowledged decides whether Billing must still
	 * acknowledge it.
	 */
	static Purchase purchase(String token, boolean acknowledged) throws Exception {
		return new Purchase("{\"productId\":\"adfree\",\"purchaseState\":1,\"purchaseToken\":\"" + token
				+ "\",\"acknowledged\":" + acknowledged + "}", "sig");
	}

	void playStore() throws Exception {
		// ProductDetails is built through its hidden JSON constructor; the page receives the
		// formattedPrice "$1.99".
		Constructor<ProductDetails> k = ProductDetails.class.getDeclaredConstructor(String.class);
		k.setAccessible(true);
		ProductDetails adfree = k.newInstance("{\"productId\":\"adfree\",\"type\":\"inapp\",\"title\":\"Ad-free\","
				+ "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$1.99\",\"priceAmountMicros\":1990000,"
				+ "\"priceCurrencyCode\":\"USD\"}}");
		doAnswer(a -> {
			a.<BillingClientStateListener>getArgument(0).onBillingSetupFinished(OK);
			return null;
		}).when(store).startConnection(any());
		doAnswer(a -> {
			a.<ProductDetailsResponseListener>getArgument(1).onProductDetailsResponse(OK, List.of(adfree));
			return null;
		}).when(store).queryProductDetailsAsync(any(), any());
		doAnswer(a -> {
			// A copy is handed over, so clearing owned later does not change a list that Billing
			// already holds.
			a.<PurchasesResponseListener>getArgument(1).onQueryPurchasesResponse(OK, new ArrayList<>(owned));
			return null;
		}).when(store).queryPurchasesAsync(any(QueryPurchasesParams.class), any());
		doAnswer(a -> {
			// Consuming empties owned, so the next purchase query finds nothing.
			owned.clear();
			a.<ConsumeResponseListener>getArgument(1).onConsumeResponse(OK, "t");
			return null;
		}).when(store).consumeAsync(any(), any());
	}

	@Test
	public void withoutAStoreThePageHearsPurchasesAreUnavailable() throws Exception {
		start(null);
		assertEquals(game.getUrl(), js());
		page.getPrice("adfree");
		assertEquals("javascript:priceCallback(\"adfree\",\"unavailable\")", js());
		assertEquals("unavailable", page.purchase("adfree"));
		assertEquals("javascript:purchaseCallback(\"adfree\",\"false\")", js());
		page.checkPurchase("adfree");
		assertEquals("javascript:checkPurchaseCallback(\"adfree\",\"false\")", js());
		page.forceRestoreTransactions();
		assertEquals("javascript:restoreCallback(\"false\")", js());
		assertFalse(game.purchasedAdFree());
	}

	@Test
	public void fakeBillingGrantsOnlyPrePurchasedProducts() {
		((ChoiceScriptActivity) c.get()).flavor = Flavor.FREEBIE;
		game = c.create().get();
		page = game.billing;
		assertEquals("unavailable", page.purchase("adfree"));
		assertEquals("javascript:purchaseCallback(\"adfree\",\"false\")", js());
		assertFalse(game.purchasedAdFree());
		// Setting the pre-purchased list after startup is enough for the check to pass, without
		// any store call.
		game.prePurchasedProductList = new String[]{"adfree"};
		assertTrue(game.purchasedAdFree());
	}

	@Test
	public void storeSellsAcknowledgesAndDropsARevokedPurchase() throws Exception {
		playStore();
		// The billing flow adds an unacknowledged purchase and reports it straight away, as Play
		// would after payment.
		when(store.launchBillingFlow(any(), any())).thenAnswer(a -> {
			owned.add(purchase("t", false));
			((Billing) page).onPurchasesUpdated(OK, owned);
			return OK;
		});
		start(store);
		// Connecting runs the restore, which the page hears as successful.
		assertEquals("javascript:restoreCallback(\"true\")", js());
		page.getPrice("adfree");
		assertEquals("javascript:priceCallback(\"adfree\",\"$1.99\")", js());
		assertNull(page.purchase("adfree"));
		assertEquals("javascript:purchaseCallback(\"adfree\",\"true\")", js());
		// The purchase arrived unacknowledged, so Billing acknowledges it.
		verify(store).acknowledgePurchase(any(), any());
		verify(banner).hideBanner();
		assertTrue(game.purchasedAdFree());
		assertNotEquals(0L, game.lastPurchaseChange);
		page.requestReceipts();
		assertTrue(js().contains("purchaseToken"));
		// With owned empty, the forced restore's query returns no purchase, which removes ad-free
		// and brings the banner back.
		owned.clear();
		page.forceRestoreTransactions();
		assertFalse(game.purchasedAdFree());
		verify(banner).showBanner();
	}

	@Test
	public void startRestoresAnOwnedPurchaseAndTestConsumeTakesItBack() throws Exception {
		playStore();
		owned.add(purchase("t", true));
		start(store);
		assertTrue(game.purchasedAdFree());
		// This purchase arrived already acknowledged, so no acknowledgement is sent.
		verify(store, never()).acknowledgePurchase(any(), any());
		game.billing.consumePurchaseForTesting("adfree");
		verify(store).consumeAsync(any(), any());
		assertFalse(game.purchasedAdFree());
	}
}
