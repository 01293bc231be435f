/*
 * Gives a secondary activity the "stats" query string, which the queryString helper builds.
 */
package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

abstract public class AbstractStatsActivity extends AbstractSecondaryActivity {
	static {
		NativeBridge.classesab0(410);
	}

	@Override
	public ChoiceScriptActivity.QueryString getQueryString() {
		return queryString("stats");
	}

}
