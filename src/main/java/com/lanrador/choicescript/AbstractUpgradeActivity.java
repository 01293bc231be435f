/*
 * Gives a secondary activity the "upgrade" query string, which the queryString helper builds.
 */
package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

abstract public class AbstractUpgradeActivity extends AbstractSecondaryActivity {
	static {
		NativeBridge.classesab0(301);
	}

	@Override
	public ChoiceScriptActivity.QueryString getQueryString() {
		return queryString("upgrade");
	}
}
