/*
 * Runnable that displayFullScreenAdvertisement posts, so that show, requested from the page, runs
 * on the UI thread.
 */
package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

class AppLovinAdBridgeTaskOne implements Runnable {
    final AppLovinAdBridge bridge;

    static {
        NativeBridge.classesab0(55);
    }

    AppLovinAdBridgeTaskOne(AppLovinAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.show();
    }
}
