// Stand-in for the AppLovin SDK, which is not served here: it loads and shows no real ads.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (listener == null) return;
            if (AppLovinSdk.noFill) {
                listener.onAdLoadFailed(adUnitId, new MaxError() {});
            } else {
                ready = true;
                listener.onAdLoaded(new MaxAd() {});
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows nothing: the ad is displayed, then closed by the player. */
    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd() {};
        // Unlike AppLovin, no ad appears here: display is reported at once, and hiding on a later
        // main-thread turn instead of when the user closes the ad.
        listener.onAdDisplayed(ad);
        main.post(() -> {
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
