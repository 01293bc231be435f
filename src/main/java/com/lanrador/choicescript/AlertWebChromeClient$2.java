package com.lanrador.choicescript;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.lanrador.loader.NativeBridge;

class AlertWebChromeClient$2 implements DialogInterface.OnClickListener {

	static {
		NativeBridge.classesab0(3);
	}

	/**
	 * Each instance keeps the JsResult it was built with, together with the enclosing client.
	 */
	AlertWebChromeClient$2(AlertWebChromeClient outer, JsResult result) {
		this.this$0 = outer;
		this.val$result = result;
	}

	// Field names are kept as-is because native code resolves them by name
	final AlertWebChromeClient this$0;
	final JsResult val$result;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		val$result.confirm();
	}
}
