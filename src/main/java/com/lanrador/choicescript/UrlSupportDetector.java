/*
 * Lets JavaScript ask whether any installed activity can open a URL through ACTION_VIEW. It
 * answers true when the package manager lists at least one match.
 */
package com.lanrador.choicescript;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.lanrador.loader.NativeBridge;

public class UrlSupportDetector {
    private final ChoiceScriptActivity choiceScriptActivity;

    static {
        NativeBridge.registerNatives(396);
    }

    UrlSupportDetector(ChoiceScriptActivity choiceScriptActivity) {
        this.choiceScriptActivity = choiceScriptActivity;
    }

    @JavascriptInterface
    public boolean isSupported(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return !choiceScriptActivity.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
