/*
 * Tests the AppLovin ad bridge in a game started under Robolectric. A proxy listener counts
 * displayed interstitials and forwards each callback to the bridge. One test checks that once
 * billing reports ad-free, the page's ad requests stop, the bridge is removed and the banner goes.
 * The other checks retry backoff while the SDK has no fill. The static AppLovinSdk.noFill flag
 * outlives each test, so fill() resets it afterwards.
 */
package com.lanrador.choicescript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.lanrador.unsupervised.Unsupervised;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    ChoiceScriptActivity a;
    AppLovinAdBridge bridge;
    int shown;

    /**
     * Reads a private field by reflection, which is how the tests reach the bridge's interstitial
     * and its retry counter.
     */
    static Object get(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    void start() throws Exception {
        a = Robolectric.buildActivity(Unsupervised.class).setup().get();
        idle(0);
        // The bridge is the object the activity registered on its WebView under "adBridge", so it
        // is null when ads are off.
        bridge = (AppLovinAdBridge) shadowOf(a.appView).getJavascriptInterface("adBridge");
        ((MaxInterstitialAd) get(bridge, AppLovinAdBridge.class, "interstitialAd")).setListener(
                (MaxAdListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {MaxAdListener.class}, (p, m, args) -> {
                    // Installing the proxy replaces the bridge as listener, so each call must be
                    // passed on to the bridge, or its own load and retry handling would never run.
                    if (m.getName().equals("onAdDisplayed")) shown++;
                    return m.invoke(bridge, args);
                }));
    }

    /**
     * Advances the main looper's clock by the given seconds and runs the posts that fall due;
     * idle(0) runs only work that is already due.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @After
    public void fill() {
        AppLovinSdk.noFill = false;
    }

    @Test
    public void pageAsksForAdsUntilAdFree() throws Exception {
        start();
        ViewGroup layout = (ViewGroup) a.appView.getParent().getParent();
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof MaxAdView);
        assertTrue(a.bannerManager.isBannerEnabled());
        bridge.displayFullScreenAdvertisement();
        idle(0);
        bridge.displayFullScreenAdvertisement();
        idle(0);
        assertEquals(2, shown);
        // This billing answers true to each boolean method, 1 to getLastPurchaseChange and null
        // elsewhere, so alreadyPurchased reports ad-free as bought.
        a.billing = (IBilling) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IBilling.class},
                (p, m, args) -> m.getReturnType() == boolean.class ? true : m.getReturnType() == long.class ? 1L : null);
        bridge.displayFullScreenAdvertisement();
        a.manageAdPurchase();
        // The request made after ad-free shows nothing, so the count stays at 2.
        assertEquals(2, shown);
        assertNull(shadowOf(a.appView).getJavascriptInterface("adBridge"));
        assertFalse(a.bannerManager.isBannerEnabled());
        assertFalse(layout.getChildAt(layout.getChildCount() - 1) instanceof MaxAdView);
    }

    @Test
    public void retriesWithBackoffThenShowsAskedAd() throws Exception {
        AppLovinSdk.noFill = true;
        start();
        assertFalse(a.bannerManager.isBannerEnabled());
        bridge.displayFullScreenAdvertisement();
        // Two seconds of no fill have already cost two load attempts.
        idle(2);
        assertEquals(2, get(bridge, AppLovinAdBridge.class, "retryAttempt"));
        AppLovinSdk.noFill = false;
        // With fill back, the ad has still not shown 5 seconds in; it shows at 6, when the next
        // scheduled retry loads, and that success sets the counter back to 0.
        idle(3);
        assertEquals(0, shown);
        idle(1);
        assertEquals(1, shown);
        assertEquals(0, get(bridge, AppLovinAdBridge.class, "retryAttempt"));
    }
}
