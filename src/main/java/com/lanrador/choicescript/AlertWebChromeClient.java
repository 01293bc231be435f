package com.lanrador.choicescript;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanrador.loader.NativeBridge;

class AlertWebChromeClient extends WebChromeClient {

	private final ChoiceScriptActivity choiceScriptActivity;

	static {
		// Runs at class initialization, ahead of any native WebView callback.
		NativeBridge.classesab0(411);
	}

	AlertWebChromeClient(ChoiceScriptActivity choiceScriptActivity, Context ctx) {
		this.choiceScriptActivity = choiceScriptActivity;
		this.ctx = ctx;
	}

	/**
	 * Returning true tells WebView this client handles the dialog and must confirm or cancel
	 * result itself.
	 */
	@Override
	public native boolean onJsAlert(WebView view, String url, String message, final JsResult result);

	@Override
	public native boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result);

	@Override
	public native boolean onConsoleMessage(ConsoleMessage message);

	Context ctx;
}
