package com.lanrador.choicescript;

import android.content.Context;
import android.content.DialogInterface;

import com.lanrador.loader.NativeBridge;

/**
 * Dialog button handler. whichButton identifies the pressed button using DialogInterface
 * constants.
 */
class ChoiceScriptActivity$2 implements DialogInterface.OnClickListener {
	static {
		NativeBridge.classesab0(89);
	}
	final ChoiceScriptActivity activity;

	ChoiceScriptActivity$2(ChoiceScriptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int whichButton) {
		if (whichButton != DialogInterface.BUTTON_NEUTRAL) {
			activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("nagAnswered", true).commit();
		}
		if (whichButton == DialogInterface.BUTTON_POSITIVE) {
			ChoiceScriptActivity.openUrl(activity, activity.storeUrl(activity.getPackageName()));
		}
	}

}
