/*
 * Gives a secondary activity the "achievements" query string, which the queryString helper builds.
 */
package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

abstract public class AbstractAchievementsActivity extends AbstractSecondaryActivity {
	static {
		NativeBridge.classesab0(305);
	}

	@Override
	public ChoiceScriptActivity.QueryString getQueryString() {
		return queryString("achievements");
	}
}
