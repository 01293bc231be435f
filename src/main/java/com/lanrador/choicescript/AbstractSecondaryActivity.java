/*
 * Base for secondary screens built on ChoiceScriptActivity: it shows the up arrow in the action
 * bar, reports itself as secondary and turns off the nag hook.
 */
package com.lanrador.choicescript;

import android.os.Bundle;
import android.view.Menu;

import com.lanrador.loader.NativeBridge;

public abstract class AbstractSecondaryActivity extends ChoiceScriptActivity {

	static {
		NativeBridge.classesab0(260);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Neither menu method calls super, so no items from the parent activity are added.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean isSecondaryActivity() {
		return true;
	}

    @Override
    protected void maybeNag() {
    }

}
