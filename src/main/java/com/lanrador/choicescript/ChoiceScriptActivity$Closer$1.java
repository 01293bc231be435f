package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

/**
 * Runnable made by a Closer. It reaches the activity through outer.
 */
class ChoiceScriptActivity$Closer$1 implements Runnable {
	static {
		NativeBridge.classesab0(222);
	}
	final ChoiceScriptActivity.Closer outer;

	ChoiceScriptActivity$Closer$1(ChoiceScriptActivity.Closer outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.activity().finish();
	}

}
