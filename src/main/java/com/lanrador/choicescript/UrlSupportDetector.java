package com.lanrador.choicescript;

import android.webkit.JavascriptInterface;

import com.lanrador.loader.NativeBridge;

/**
 * isSupported is the only member script can call, and it runs off the UI thread.
 */
public class UrlSupportDetector {
    private final ChoiceScriptActivity choiceScriptActivity;

    static {
        NativeBridge.registerNatives(396);
    }

    UrlSupportDetector(ChoiceScriptActivity choiceScriptActivity) {
        this.choiceScriptActivity = choiceScriptActivity;
    }

    @JavascriptInterface
    public native boolean isSupported(String url);
}
