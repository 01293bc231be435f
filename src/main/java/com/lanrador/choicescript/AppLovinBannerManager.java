package com.lanrador.choicescript;

import com.applovin.mediation.ads.MaxAdView;
import com.lanrador.loader.NativeBridge;

public class AppLovinBannerManager implements BannerManager {

    protected final String LOG_TAG = getClass().getSimpleName();
    /**
     * Starts false. It shares its name with the isBannerEnabled() accessor.
     */
    boolean isBannerEnabled = false;
    final ChoiceScriptActivity activity;
    private MaxAdView banner;

    static {
        NativeBridge.classesab0(422);
    }

    /**
     * Package-private, so only this package can create a manager.
     */
    AppLovinBannerManager(ChoiceScriptActivity choiceScriptActivity) {
        activity = choiceScriptActivity;
    }

    @Override
    public native boolean isBannerEnabled();

    @Override
    public native void resume();

    @Override
    public native void pause();

    @Override
    public native void destroy();

    @Override
    public native void hideBanner();

    @Override
    public native void showBanner();
}
