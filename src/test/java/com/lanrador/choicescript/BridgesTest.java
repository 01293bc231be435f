/*
 * Tests the Java objects the game page reaches through WebView JavaScript interfaces: saved data,
 * sound, reminder notifications and URL support. The field initialisers set up an Unsupervised
 * activity for each test, and the bridges are fetched by the names under which they were
 * registered.
 */
package com.lanrador.choicescript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.app.*;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.content.pm.*;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import com.lanrador.unsupervised.Unsupervised;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
	private final ActivityController<Unsupervised> game = Robolectric.buildActivity(Unsupervised.class).setup();
	private final ChoiceScriptActivity a = game.get();

	/**
	 * The cast is unchecked: a wrong name gives null, and a wrong type fails only at the caller's
	 * assignment.
	 */
	private static <T> T bridge(ChoiceScriptActivity activity, String name) {
		return (T) shadowOf(activity.appView).getJavascriptInterface(name);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf(a.getSystemService(AlarmManager.class));
	}

	@Test
	public void savedDataOutlastsARestart() {
		FakeLocalStorage storage = bridge(a, "fakeLocalStorage");
		assertNull(storage.getItem("state"));
		storage.setItem("state", "chapter 2");
		// The storage is read through a second, new activity after the first is destroyed, so the
		// data must outlive the activity instance.
		game.pause().stop().destroy();
		storage = bridge(Robolectric.buildActivity(Unsupervised.class).setup().get(), "fakeLocalStorage");
		assertEquals("chapter 2", storage.getItem("state"));
		storage.removeItem("state");
		assertNull(storage.getItem("state"));
	}

	@Test
	public void newSoundReplacesOldUntilPause() {
		// Gives every data source playable media info, so Robolectric lets the player start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		SoundPlayer sound = bridge(a, "soundPlayer");
		sound.playSound("beep.wav");
		MediaPlayer first = sound.mediaPlayer;
		sound.playSound("beep.wav");
		// The second sound releases the first player, which ends in END, while the new one plays;
		// pausing the activity drops the player.
		assertEquals(END, shadowOf(first).getState());
		assertEquals(STARTED, shadowOf(sound.mediaPlayer).getState());
		game.pause();
		assertNull(sound.mediaPlayer);
	}

	@Test
	public void emptyOrUnknownSoundPlaysNothing() {
		SoundPlayer sound = bridge(a, "soundPlayer");
		// Neither an empty name nor an asset that does not exist leaves a player.
		sound.playSound("");
		sound.playSound("missing.wav");
		assertNull(sound.mediaPlayer);
	}

	@Test
	public void reminderNotificationOpensTheGame() throws Exception {
		((NotificationBridge) bridge(a, "notificationBridge")).scheduleNotification(5000);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// The delay passed in comes back as the alarm's trigger time.
		assertEquals(5000, alarm.getTriggerAtMs());
		// Firing the alarm posts the reminder, and the reminder's content intent opens the game
		// activity.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(shadowOf(a.getSystemService(NotificationManager.class))
				.getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(Unsupervised.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void cancelledOrBackgroundReminderLeavesNoAlarm() {
		NotificationBridge reminders = bridge(a, "notificationBridge");
		reminders.scheduleNotification(5000);
		reminders.cancelNotification();
		assertNull(alarms().getNextScheduledAlarm());
		// The app's process is marked cached, i.e. in the background, and the bridge then
		// schedules no alarm.
		RunningAppProcessInfo app = new RunningAppProcessInfo(a.getPackageName(), 1, null);
		app.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(a.getSystemService(ActivityManager.class)).setProcesses(List.of(app));
		reminders.scheduleNotification(5000);
		assertNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void urlIsSupportedOnlyWhenAnAppOpensIt() {
		UrlSupportDetector links = bridge(a, "urlSupportDetector");
		String url = "market://details?id=x";
		// A URL counts as supported only once the package manager resolves an ACTION_VIEW activity
		// for it.
		assertFalse(links.isSupported(url));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), store);
		assertTrue(links.isSupported(url));
	}
}
