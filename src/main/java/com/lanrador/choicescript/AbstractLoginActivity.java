/*
 * Gives a secondary activity the "login" query string, which the queryString helper builds.
 */
package com.lanrador.choicescript;

import com.lanrador.loader.NativeBridge;

public class AbstractLoginActivity extends AbstractSecondaryActivity {
    static {
        NativeBridge.classesab0(245);
    }

    @Override
    public ChoiceScriptActivity.QueryString getQueryString() {
        return queryString("login");
    }
}
