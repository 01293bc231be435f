package com.lanrador.choicescript;

import android.os.Bundle;
import android.view.Menu;

import com.lanrador.loader.NativeBridge;

public abstract class AbstractSecondaryActivity extends ChoiceScriptActivity {

	static {
		// Runs once when the class is initialized, so it runs before any native method below can
		// be called.
		NativeBridge.classesab0(260);
	}

	@Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
	public native boolean onCreateOptionsMenu(Menu menu);

	@Override
	public native boolean onPrepareOptionsMenu(Menu menu);

	@Override
	public native boolean isSecondaryActivity();

    @Override
    protected native void maybeNag();

}
