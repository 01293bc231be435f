/*
 * Plays game sounds for page JavaScript from assets under mygame/, keeping at most one MediaPlayer
 * alive. Both methods lock this instance, so play and stop calls don't overlap.
 */
package com.lanrador.choicescript;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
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

    @JavascriptInterface
    public synchronized void playSound(String name) {
        // Releases any sound still playing before starting the new one.
        stop();
        try (AssetFileDescriptor afd = activity.getAssets().openFd("mygame/" + name)) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e(activity.LOG_TAG, "Can't play sound " + name, e);
            // Releases a half-built player so mediaPlayer is left null after a failure.
            stop();
        }
    }

    @JavascriptInterface
    public synchronized void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
