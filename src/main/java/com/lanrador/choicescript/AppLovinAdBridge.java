package com.lanrador.choicescript;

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
     * Volatile, so a write on one thread is seen by readers on another thread without locking.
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
        // The interstitial's unit ID comes from a string resource, not from code.
        interstitialAd = new MaxInterstitialAd(intersitialUnitID, choiceScriptActivity);
        // The listener is set before loadAd, so the load result reaches this object's callbacks.
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    /**
     * Page script can call this. Android runs the call on a WebView thread, not the UI thread.
     */
    @Override
    @JavascriptInterface
    public native void displayFullScreenAdvertisement();

    @Override
    public native void destroy();

    @Override
    public native void onAdLoaded(MaxAd ad);

    @Override
    public native void onAdDisplayed(MaxAd ad);

    @Override
    public native void onAdHidden(MaxAd ad);

    @Override
    public native void onAdClicked(MaxAd ad);

    @Override
    public native void onAdLoadFailed(String adId, MaxError error);

    @Override
    public native void onAdDisplayFailed(MaxAd ad, MaxError error);
}
