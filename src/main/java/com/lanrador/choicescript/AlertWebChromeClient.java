/*
 * Shows a page's JavaScript alert and confirm calls as native Android dialogs, and sends its
 * console output to the debug log. The dialogs can't be dismissed by tapping outside them, so the
 * user must tap a button, and that button's listener settles the JsResult.
 */
package com.lanrador.choicescript;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanrador.loader.NativeBridge;

class AlertWebChromeClient extends WebChromeClient {

	private final ChoiceScriptActivity choiceScriptActivity;

	static {
		NativeBridge.classesab0(411);
	}

	AlertWebChromeClient(ChoiceScriptActivity choiceScriptActivity, Context ctx) {
		this.choiceScriptActivity = choiceScriptActivity;
		this.ctx = ctx;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(ctx).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new AlertWebChromeClient$1(this, result)).show();
		// Returning true tells the WebView this client handles the dialog, so the page waits for
		// the result.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
		// OK confirms and Cancel cancels, so the page's confirm() gets true or false.
		new AlertDialog.Builder(ctx).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new AlertWebChromeClient$2(this, result))
				.setNegativeButton(android.R.string.cancel, new AlertWebChromeClient$3(this, result)).show();
		return true;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		Log.d(choiceScriptActivity.LOG_TAG, message.message() + " -- line " + message.lineNumber() + " of "
				+ message.sourceId());
		return true;
	}

	Context ctx;
}
