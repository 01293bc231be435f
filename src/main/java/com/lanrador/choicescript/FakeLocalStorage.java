/*
 * Backs a JavaScript localStorage-style API with SharedPreferences. Reads return null for an
 * absent key. Each write also calls the activity's maybeNag.
 */
package com.lanrador.choicescript;

import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.lanrador.loader.NativeBridge;

public class FakeLocalStorage {
    private final ChoiceScriptActivity choiceScriptActivity;
    final SharedPreferences settings;
    private final int textZoom;

    static {
        NativeBridge.registerNatives(47);
    }

    FakeLocalStorage(ChoiceScriptActivity choiceScriptActivity, SharedPreferences settings, int textZoom) {
        this.choiceScriptActivity = choiceScriptActivity;
        this.settings = settings;
        this.textZoom = textZoom;
    }

    @JavascriptInterface
    public String getItem(String key) {
        return settings.getString(key, null);
    }

    @JavascriptInterface
    public void setItem(String key, String data) {
        // apply() writes to disk asynchronously, but the in-memory map updates at once, so a
        // following getItem already sees the value.
        settings.edit().putString(key, data).apply();
        choiceScriptActivity.maybeNag();
    }

    @JavascriptInterface
    public void removeItem(String key) {
        settings.edit().remove(key).apply();
    }
}
