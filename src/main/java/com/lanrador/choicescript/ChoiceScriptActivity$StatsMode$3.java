package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

/**
 * Runnable made by StatsMode. It reaches the activity through outer.
 */
class ChoiceScriptActivity$StatsMode$3 implements Runnable {
	static {
		NativeBridge.classesab0(253);
	}
	final ChoiceScriptActivity.StatsMode outer;

	ChoiceScriptActivity$StatsMode$3(ChoiceScriptActivity.StatsMode outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.leave(null);
	}

}
