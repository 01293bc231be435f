/*
 * Creates, pauses, resumes and removes a single AppLovin MAX banner. showBanner builds a
 * full-width banner 50 dp tall, adds it to the view two levels above the activity's appView and
 * starts loading it. hideBanner detaches and destroys that banner. isBannerEnabled is set by these
 * two methods and also by the banner listener as loads succeed or fail.
 */
package com.lanrador.choicescript;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.lanrador.unsupervised.R;
import com.lanrador.loader.NativeBridge;

public class AppLovinBannerManager implements BannerManager {

    protected final String LOG_TAG = getClass().getSimpleName();
    /**
     * Package-visible so that AppLovinBannerManagerListener can write it.
     */
    boolean isBannerEnabled = false;
    final ChoiceScriptActivity activity;
    private MaxAdView banner;

    static {
        NativeBridge.classesab0(422);
    }

    AppLovinBannerManager(ChoiceScriptActivity choiceScriptActivity) {
        activity = choiceScriptActivity;
    }

    @Override
    public boolean isBannerEnabled() {
        return isBannerEnabled;
    }

    @Override
    public void resume() {
        // banner is null before the first showBanner and after hideBanner, and in those states
        // these calls do nothing.
        if (banner != null) {
            banner.startAutoRefresh();
        }
    }

    @Override
    public void pause() {
        if (banner != null) {
            banner.stopAutoRefresh();
        }
    }

    @Override
    public void destroy() {
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public void hideBanner() {
        isBannerEnabled = false;
        // With no banner, hideBanner only clears the flag, so calling it twice has no further
        // effect.
        if (banner == null) {
            return;
        }
        ((ViewGroup) banner.getParent()).removeView(banner);
        banner.destroy();
        banner = null;
    }

    @Override
    public void showBanner() {
        banner = new MaxAdView(activity.getString(R.string.applovin_banner), activity);
        banner.setListener(new AppLovinBannerManagerListener(this));
        // Converts 50 dp to pixels, for example a density of 2.0 gives 100 px.
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        ViewGroup layout = (ViewGroup) activity.appView.getParent().getParent();
        layout.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        isBannerEnabled = true;
        banner.loadAd();
    }
}
