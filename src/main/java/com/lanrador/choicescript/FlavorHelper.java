package com.lanrador.choicescript;

import android.webkit.JavascriptInterface;

import com.lanrador.loader.NativeBridge;

/**
 * A bridge that should be exposed to JavaScript to expose flavor and distribution methods to JS.
 */
public class FlavorHelper {
    /**
     * Set once at construction. Script can read it but never change it.
     */
    private final boolean isAmazon;

    static {
        // This must run before script first calls isAmazon().
        NativeBridge.registerNatives(427);
    }

    /**
     * @param isAmazon pass in {@code true} if this an Amazon-based application
     */
    public FlavorHelper(boolean isAmazon) {
        this.isAmazon = isAmazon;
    }

    /**
     * @return {@code true} if this is an Amazon-specific application
     */
    @JavascriptInterface
    public boolean isAmazon() {
        return isAmazon;
    }
}
