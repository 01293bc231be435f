package com.lanrador.choicescript;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.lanrador.loader.NativeBridge;

/**
 * Receives banner ad events for the single AppLovinBannerManager it was constructed with.
 */
class AppLovinBannerManagerListener implements MaxAdViewAdListener {
    /**
     * Final, so every callback reaches the same manager.
     */
    final AppLovinBannerManager manager;

    static {
        // Runs once at class initialization, before any callback can be delivered.
        NativeBridge.classesab0(238);
    }

    AppLovinBannerManagerListener(AppLovinBannerManager appLovinBannerManager) {
        manager = appLovinBannerManager;
    }

    @Override
    public native void onAdLoaded(MaxAd ad);

    @Override
    public native void onAdDisplayFailed(MaxAd ad, MaxError error);

    @Override
    public native void onAdHidden(MaxAd unused);

    @Override
    public native void onAdClicked(MaxAd ad);

    @Override
    public native void onAdCollapsed(MaxAd ad);

    @Override
    public native void onAdExpanded(MaxAd unused);

    @Override
    public native void onAdLoadFailed(String unused, MaxError error);

    @Override
    public native void onAdDisplayed(MaxAd unused);
}
