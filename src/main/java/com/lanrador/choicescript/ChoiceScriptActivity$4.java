package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

/**
 * Runnable bound to one activity. The JavaScript string it carries is fixed at construction.
 */
class ChoiceScriptActivity$4 implements Runnable {
	static {
		NativeBridge.classesab0(93);
	}
	final ChoiceScriptActivity activity;
	final String js;

	ChoiceScriptActivity$4(ChoiceScriptActivity activity, String js) {
		this.activity = activity;
		this.js = js;
	}

	@Override
	public void run() {
		activity.appView.loadUrl("javascript:" + js);
	}

}
