package com.nortera.quickmath;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Opens the app's screens as the launcher and the app's own intents reach them. */
class Player {

	/** Starts the app as Android's launcher does. */
	static Startpage launch() {
		Application app = RuntimeEnvironment.getApplication();
		return (Startpage) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the activity that the manifest routes the intent to. */
	static Activity open(Intent intent) {
		// Robolectric has no media decoder: tell it about the sounds.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity for " + intent, info);
		try {
			Class<? extends Activity> screen =
					Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The intent that the screen started last. */
	static Intent started(Activity screen) {
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertNotNull("nothing started", next);
		return next;
	}

	/** Clicks a view of the screen, then opens what it started. */
	static Activity follow(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return open(started(screen));
	}

	static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
