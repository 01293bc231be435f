/*
 * Tests ChoiceScriptActivity through the Unsupervised subclass: page loading and asset serving,
 * link routing, JavaScript dialogs, the options menu, the round trip to the stats screen,
 * secondary screens and the rating nag. A fresh activity is set up before each test. The helpers
 * idle the main looper so that posted work runs before the last loaded URL or the latest dialog is
 * checked.
 */
package com.lanrador.choicescript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebViewClient;

import com.lanrador.unsupervised.CreditsActivity;
import com.lanrador.unsupervised.StatsActivity;
import com.lanrador.unsupervised.Unsupervised;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ChoiceScriptActivity game;

	@Before
	public void start() {
		game = Robolectric.buildActivity(Unsupervised.class).setup().get();
	}

	private String lastJs(ChoiceScriptActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity.appView).getLastLoadedUrl();
	}

	private void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void startShowsTheGamePageWithItsBridges() throws Exception {
		ShadowWebView web = shadowOf(game.appView);
		// Setup loads getUrl() into the WebView, and that is still the last URL loaded.
		assertEquals(game.getUrl(), web.getLastLoadedUrl());
		assertTrue(game.getSupportActionBar().isShowing());
		assertTrue(game.billing instanceof Billing);
		for (String name : new String[]{"fakeLocalStorage", "soundPlayer", "notificationBridge",
				"urlSupportDetector", "flavorHelper", "billing", "queryString", "statsMode", "closer"}) {
			assertNotNull(name, web.getJavascriptInterface(name));
		}
		WebViewClient client = web.getWebViewClient();
		// The game URL is served from the app's assets, whose page carries the game title; the
		// same path on another host returns null, so the WebView loads that one itself.
		assertTrue(new String(client.shouldInterceptRequest(game.appView, game.getUrl()).getData().readAllBytes())
				.contains("<title>Unsupervised</title>"));
		assertNull(client.shouldInterceptRequest(game.appView, "https://elsewhere.example/assets/mygame/index.html"));
		// The splash is the second child of the WebView's parent, and it stays visible until
		// onPageFinished hides it.
		View splash = ((android.view.ViewGroup) game.appView.getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, splash.getVisibility());
		client.onPageFinished(game.appView, game.getUrl());
		assertEquals(View.GONE, splash.getVisibility());
		// Once the page finishes loading, script copies each localStorage key into
		// fakeLocalStorage, and the upgradedAndroidStorage flag is set in the settings
		// preferences.
		assertTrue(lastJs(game).contains("fakeLocalStorage.setItem(localStorage.key(i)"));
		assertTrue(game.getSharedPreferences("settings", 0).getBoolean("upgradedAndroidStorage", false));
	}

	@Test
	public void linksStayOrLeaveByWhereTheyGo() {
		WebViewClient client = shadowOf(game.appView).getWebViewClient();
		// A link under the game's asset path stays in the WebView. The publisher's omnibus page is
		// sent to a store link instead: a market link with a referrer, or an amzn link when
		// isAmazon is set. Any other host is opened with ACTION_VIEW.
		assertFalse(client.shouldOverrideUrlLoading(game.appView, "https://www.publisher.example/assets/mygame/x.html"));
		assertTrue(client.shouldOverrideUrlLoading(game.appView, "https://www.publisher.example/omnibus"));
		assertTrue(nextStarted().getDataString().startsWith("market://details?id=com.lanrador.omnibus&referrer="));
		game.isAmazon = true;
		client.shouldOverrideUrlLoading(game.appView, "https://www.publisher.example/omnibus");
		assertEquals("amzn://apps/android?p=com.lanrador.omnibus", nextStarted().getDataString());
		client.shouldOverrideUrlLoading(game.appView, "https://other.example/page");
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
	}

	@Test
	public void pageDialogsAnswerTheirJsResult() {
		AlertWebChromeClient chrome = (AlertWebChromeClient) shadowOf(game.appView).getWebChromeClient();
		// Pressing the negative button on a confirm cancels its JsResult.
		JsResult confirm = new JsResult(null);
		assertTrue(chrome.onJsConfirm(game.appView, game.getUrl(), "Sure?", confirm));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(shadowOf(confirm).wasCancelled());
		boolean[] confirmed = new boolean[1];
		// The positive button on an alert confirms its result, which the callback records.
		assertTrue(chrome.onJsAlert(game.appView, game.getUrl(), "Hello", new JsResult(r -> confirmed[0] = r.getResult())));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(confirmed[0]);
	}

	@Test
	public void menuItemsDoWhatTheySay() {
		// Item 4 opens the credits screen, item 5 the publisher's games page, and item 2 runs
		// restartGame() once the dialog is confirmed.
		assertTrue(shadowOf(game).clickMenuItem(4));
		assertEquals(CreditsActivity.class.getName(), nextStarted().getComponent().getClassName());
		shadowOf(game).clickMenuItem(5);
		assertEquals("https://www.publisher.example/games", nextStarted().getDataString());
		shadowOf(game).clickMenuItem(2);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("javascript:restartGame()", lastJs(game));
		RoboMenu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		game.onPrepareOptionsMenu(menu);
		// Item 3 exists and item 9 does not. Item 13 is visible until a login is stored, and item
		// 12 removes the login and clears lastRegistered.
		assertNotNull(menu.findItem(3));
		assertNull(menu.findItem(9));
		assertTrue(menu.findItem(13).isVisible());
		game.getSharedPreferences("settings", 0).edit().putString("login", "me").commit();
		game.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(13).isVisible());
		shadowOf(game).clickMenuItem(12);
		assertFalse(game.lastRegistered);
		assertFalse(game.getSharedPreferences("settings", 0).contains("login"));
	}

	@Test
	public void statsScreenHandsTheGameWhatToDo() {
		// Item 0 starts StatsActivity and sets the game page's stats mode while the stats screen
		// is open.
		shadowOf(game).clickMenuItem(0);
		Intent intent = nextStarted();
		assertEquals(StatsActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(((ChoiceScriptActivity.StatsMode) shadowOf(game.appView).getJavascriptInterface("statsMode")).get());
		ChoiceScriptActivity stats = Robolectric.buildActivity(StatsActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf(stats.appView);
		// A StatsActivity started with that same intent receives "stats" as its query string.
		assertEquals("stats", ((ChoiceScriptActivity.QueryString) web.getJavascriptInterface("queryString")).get());
		ChoiceScriptActivity.StatsMode mode = (ChoiceScriptActivity.StatsMode) web.getJavascriptInterface("statsMode");
		assertTrue(mode.get());
		// The redirect builds a redirectScene call, finishes the stats screen and returns the call
		// in the "js" extra. The game runs it once the result arrives and clears its stats mode.
		mode.redirectFromStats("chapter2", "start", "7");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(stats.isFinishing());
		Intent result = shadowOf(stats).getResultIntent();
		assertEquals("redirectScene(\"chapter2\",\"start\",\"7\")", result.getStringExtra("js"));
		shadowOf(game).receiveResult(intent, Activity.RESULT_OK, result);
		assertEquals("javascript:redirectScene(\"chapter2\",\"start\",\"7\")", lastJs(game));
		assertFalse(((ChoiceScriptActivity.StatsMode) shadowOf(game.appView).getJavascriptInterface("statsMode")).get());
	}

	@Test
	public void secondaryScreensAndCloser() {
		AbstractCreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
		// Credits loads creditsUrl, and that URL is also served by the interceptor.
		assertEquals(credits.creditsUrl, shadowOf(credits.appView).getLastLoadedUrl());
		assertNotNull(shadowOf(credits.appView).getWebViewClient().shouldInterceptRequest(credits.appView, credits.creditsUrl));
		ChoiceScriptActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
		assertTrue(stats.isSecondaryActivity());
		((ChoiceScriptActivity.Closer) shadowOf(stats.appView).getJavascriptInterface("closer")).close();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(stats.isFinishing());
	}

	@Test
	public void ratingNagAsksOnceAfterAWhile() {
		// No dialog appears at the first call or 5 minutes later; at 35 minutes the nag asks and
		// its positive button opens the store page; an hour after that it stays silent.
		game.maybeNag();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
		game.maybeNag();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
		game.maybeNag();
		shadowOf(Looper.getMainLooper()).idle();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.lanrador.unsupervised", nextStarted().getDataString());
		ShadowAlertDialog.reset();
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		game.maybeNag();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
