package com.lanrador.choicescript;

import android.media.MediaPlayer;
import android.webkit.JavascriptInterface;

import com.lanrador.loader.NativeBridge;

public class SoundPlayer {

    final ChoiceScriptActivity activity;
    MediaPlayer mediaPlayer;

    static {
        NativeBridge.classesab0(250);
    }

    SoundPlayer(ChoiceScriptActivity activity) {
        this.activity = activity;
    }

    /**
     * Called from page JavaScript, so it runs on a WebView background thread rather than the UI
     * thread.
     */
    @JavascriptInterface
    public native void playSound(String name);

    @JavascriptInterface
    public native void stop();
}
