/*
 * Drives a single AppLovin MAX interstitial for the page. It loads one at construction, shows it
 * on request unless ad removal was bought, and reloads after every hide or display failure. A show
 * request that finds no ready ad sets runOnLoad, and the next successful load then shows that ad.
 * Failed loads retry on the main looper with a delay that doubles up to 64 seconds.
 */
package com.lanrador.choicescript;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.lanrador.unsupervised.R;
import com.lanrador.loader.NativeBridge;

public class AppLovinAdBridge implements AdBridge, MaxAdListener {
    protected final String LOG_TAG = "AppLovinAdBridge";
    private final ChoiceScriptActivity choiceScriptActivity;
    private final MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    /**
     * Holds at most one pending show request, so several requests made before a load still show
     * only one ad.
     */
    private volatile boolean runOnLoad = false;

    static {
        NativeBridge.classesab0(393);
    }

    public AppLovinAdBridge(ChoiceScriptActivity choiceScriptActivity) {
        this.choiceScriptActivity = choiceScriptActivity;

        // Interstitial Ad
        String intersitialUnitID =
                choiceScriptActivity.getString(R.string.applovin_interstitial);
        interstitialAd = new MaxInterstitialAd(intersitialUnitID, choiceScriptActivity);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    @JavascriptInterface
    public void displayFullScreenAdvertisement() {
        choiceScriptActivity.runOnUiThread(new AppLovinAdBridgeTaskOne(this));
    }

    void show() {
        // Ad removal is checked again at show time, including for a show that was deferred until
        // loading finished.
        if (choiceScriptActivity.purchasedAdFree()) {
            return;
        }
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            runOnLoad = true;
        }
    }

    void load() {
        interstitialAd.loadAd();
    }

    @Override
    public void destroy() {
        interstitialAd.destroy();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A successful load resets the backoff, so the next failure waits 2 s again.
        retryAttempt = 0;
        if (runOnLoad) {
            // Cleared before calling show, which checks ad removal and readiness again.
            runOnLoad = false;
            show();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adId, MaxError error) {
        retryAttempt++;
        // retryAttempt is incremented first, so the delay goes 2 s, 4 s, 8 s, 16 s, 32 s, then
        // stays at 64 s from the sixth consecutive failure (1000 << 6).
        long delayMillis = 1000L << Math.min(6, retryAttempt);
        new Handler(Looper.getMainLooper()).postDelayed(new AppLovinAdBridgeTaskTwo(this), delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        interstitialAd.loadAd();
    }
}
