package com.lanrador.choicescript;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.lanrador.loader.NativeBridge;

/**
 * Listener passed to the AppLovin SDK. It is called when SDK initialization completes and holds
 * the activity it acts on.
 */
class ChoiceScriptActivity$1 implements AppLovinSdk.SdkInitializationListener {
	static {
		NativeBridge.classesab0(103);
	}
	final ChoiceScriptActivity activity;

	ChoiceScriptActivity$1(ChoiceScriptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSdkInitialized(final AppLovinSdkConfiguration config) {
		activity.manageAdPurchase();
	}

}
