package com.lanrador.choicescript;

/**
 * The banner ad below the game.
 */
public interface BannerManager {
	boolean isBannerEnabled();

	void resume();

	void pause();

	void destroy();

	void hideBanner();

	void showBanner();
}
