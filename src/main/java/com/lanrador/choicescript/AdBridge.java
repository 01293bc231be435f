package com.lanrador.choicescript;

/**
 * The full-screen ads that the page asks for.
 */
public interface AdBridge {
	void displayFullScreenAdvertisement();

	void destroy();
}
