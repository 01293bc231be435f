/*
 * Listens to the banner built by showBanner and copies its load result into the manager's
 * isBannerEnabled: true after a successful load and false after a failed one. Every other banner
 * event is received and ignored.
 */
package com.lanrador.choicescript;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.lanrador.loader.NativeBridge;

class AppLovinBannerManagerListener implements MaxAdViewAdListener {
    final AppLovinBannerManager manager;

    static {
        NativeBridge.classesab0(238);
    }

    AppLovinBannerManagerListener(AppLovinBannerManager appLovinBannerManager) {
        manager = appLovinBannerManager;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        manager.isBannerEnabled = true;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdHidden(MaxAd unused) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdExpanded(MaxAd unused) {
    }

    @Override
    public void onAdLoadFailed(String unused, MaxError error) {
        // A failed load leaves the banner in the layout; only the flag changes.
        manager.isBannerEnabled = false;
    }

    @Override
    public void onAdDisplayed(MaxAd unused) {
    }
}
