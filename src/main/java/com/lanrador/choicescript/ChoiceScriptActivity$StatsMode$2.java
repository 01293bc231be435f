package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

import org.json.JSONObject;

/**
 * Runnable made by StatsMode. It carries one slot string, fixed at construction.
 */
class ChoiceScriptActivity$StatsMode$2 implements Runnable {
	static {
		NativeBridge.classesab0(251);
	}
	final String slot;
	final ChoiceScriptActivity.StatsMode outer;

	ChoiceScriptActivity$StatsMode$2(ChoiceScriptActivity.StatsMode outer, String slot) {
		this.outer = outer;
		this.slot = slot;
	}

	private String quote(String str) {
		return JSONObject.quote(str);
	}

	@Override
	public void run() {
		outer.leave("restoreCheckpoint(" + quote(slot) + ")");
	}

}
