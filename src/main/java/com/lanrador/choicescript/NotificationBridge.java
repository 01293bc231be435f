package com.lanrador.choicescript;

import android.app.PendingIntent;
import android.webkit.JavascriptInterface;

import com.lanrador.loader.NativeBridge;

/**
 * Script can call only scheduleNotification and cancelNotification. The private helpers are not
 * exposed.
 */
public class NotificationBridge {
    private final ChoiceScriptActivity choiceScriptActivity;

    static {
        NativeBridge.registerNatives(224);
    }

    NotificationBridge(ChoiceScriptActivity choiceScriptActivity) {
        this.choiceScriptActivity = choiceScriptActivity;
    }

    /**
     * @return whether this app is the current foreground app
     */
    private native boolean isAppOnForeground();

    /**
     * This is private, so script cannot reach it even though the object is exposed to script.
     */
    private native PendingIntent pendingIntent();

    /**
     * Schedules a notification.
     */
    @JavascriptInterface
    public native void scheduleNotification(long timeMillis);

    /**
     * Cancels a scheduled notification.
     */
    @JavascriptInterface
    public native void cancelNotification();
}
