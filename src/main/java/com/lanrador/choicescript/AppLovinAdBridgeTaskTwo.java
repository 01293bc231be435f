/*
 * Runnable that onAdLoadFailed posts with the backoff delay. It retries the interstitial load on
 * the main thread.
 */
package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

class AppLovinAdBridgeTaskTwo implements Runnable {
    final AppLovinAdBridge bridge;

    static {
        NativeBridge.classesab0(60);
    }

    AppLovinAdBridgeTaskTwo(AppLovinAdBridge appLovinAdBridge) {
        bridge = appLovinAdBridge;
    }

    @Override
    public void run() {
        bridge.load();
    }
}
