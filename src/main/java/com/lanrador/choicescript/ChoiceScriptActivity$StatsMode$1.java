package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

import org.json.JSONObject;

/**
 * Holds scene, label and origin line, all fixed at construction.
 */
class ChoiceScriptActivity$StatsMode$1 implements Runnable {
	static {
		NativeBridge.classesab0(254);
	}
	final String label;
	final String originLine;
	final String scene;
	final ChoiceScriptActivity.StatsMode outer;

	/**
	 * Arguments are positional Strings, so swapping scene, label and originLine still compiles.
	 */
	ChoiceScriptActivity$StatsMode$1(ChoiceScriptActivity.StatsMode outer, String scene,
	                                 String label,
	                                 String originLine) {
		this.outer = outer;
		this.scene = scene;
		this.label = label;
		this.originLine = originLine;
	}

	private String quote(String str) {
		return JSONObject.quote(str);
	}

	@Override
	public void run() {
		outer.leave("redirectScene(" + quote(scene) + "," + quote(label) + "," + quote(originLine) + ")");
	}

}
