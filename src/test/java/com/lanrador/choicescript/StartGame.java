/*
 * Prints the activity title, the first URL loaded, the class of each bridge or "none", and each
 * options-menu item marked when hidden, all from the same Robolectric setup the tests use.
 */
package com.lanrador.choicescript;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.lanrador.unsupervised.Unsupervised;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the game in Robolectric and prints what its screen holds. Run by the README's start
 * command alone: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		ChoiceScriptActivity game = Robolectric.buildActivity(Unsupervised.class).setup().get();
		ShadowWebView web = shadowOf(game.appView);
		System.out.println("Title: " + game.getTitle());
		System.out.println("Page: " + web.getLastLoadedUrl());
		// This list includes adBridge, which is absent when ads are off, so the printout shows
		// whether ads are on.
		for (String name : new String[]{"fakeLocalStorage", "soundPlayer", "notificationBridge", "urlSupportDetector",
				"flavorHelper", "billing", "queryString", "statsMode", "closer", "adBridge"}) {
			Object bridge = web.getJavascriptInterface(name);
			System.out.println("Bridge " + name + ": " + (bridge == null ? "none" : bridge.getClass().getSimpleName()));
		}
		Menu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		game.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("Menu: " + menu.getItem(i).getTitle() + (menu.getItem(i).isVisible() ? "" : " (hidden)"));
		}
	}
}
