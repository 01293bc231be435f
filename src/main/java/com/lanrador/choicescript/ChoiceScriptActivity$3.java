package com.lanrador.choicescript;

import android.content.DialogInterface;

import com.lanrador.loader.NativeBridge;

/**
 * Dialog button handler. whichButton identifies the pressed button using DialogInterface
 * constants.
 */
class ChoiceScriptActivity$3 implements DialogInterface.OnClickListener {
	static {
		NativeBridge.classesab0(91);
	}
	final ChoiceScriptActivity activity;

	ChoiceScriptActivity$3(ChoiceScriptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int whichButton) {
		if (whichButton == DialogInterface.BUTTON_POSITIVE) {
			activity.callback("restartGame");
		}
	}

}
