/*
 * Checks the start menu shown at launch: its hidden action bar, the four menu buttons, the
 * home-screen shortcut request and the back key. assertOpens clicks a button and checks the click
 * sound, then the started intent's action and "type" extra, and resolves the intent to the
 * expected activity. broadcasts() collects every broadcast the application sent during the test.
 */
package com.nortera.quickmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartpageTest {

	@Test
	public void menuButtonsPlayTheClickAndOpenTheirScreens() {
		Startpage menu = Player.launch();
		assertFalse(menu.getActionBar().isShowing());
		// Both play modes open the same picker, told apart only by the "type" extra; the other
		// screens send none, hence null.
		assertOpens(menu, R.id.bst, "com.nortera.quickmath.LEVELS", "add", Levels.class);
		assertOpens(menu, R.id.bmul, "com.nortera.quickmath.LEVELS", "mul", Levels.class);
		assertOpens(menu, R.id.bins, "com.nortera.quickmath.INSTRUCTION", null, Instruction.class);
		assertOpens(menu, R.id.bsettings, "com.nortera.quickmath.SETTINGS", null, Settings.class);
	}

	private void assertOpens(Startpage menu, int button, String action, String type,
			Class<? extends Activity> screen) {
		// Pausing first means isPlaying afterwards can only be true if this click restarted the
		// sound.
		menu.soundclick.pause();
		menu.findViewById(button).performClick();
		assertTrue(menu.soundclick.isPlaying());
		Intent sent = Player.started(menu);
		assertEquals(action, sent.getAction());
		assertEquals(type, sent.getStringExtra("type"));
		// Resolution through the package manager checks the manifest route without starting the
		// screen.
		ResolveInfo info = menu.getPackageManager().resolveActivity(sent, 0);
		assertEquals(screen.getName(), info.activityInfo.name);
	}

	@Test
	public void onlyTheFirstLaunchAsksForAShortcut() {
		// A fresh app's first launch should send exactly one broadcast, the shortcut request,
		// whose intent opens this menu.
		Player.launch();
		List<Intent> sent = broadcasts();
		assertEquals(1, sent.size());
		Intent shortcut = sent.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("Math Onn", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Startpage.class.getName(), opens.getComponent().getClassName());

		// A second launch in the same test must add no broadcast, so the app remembers that its
		// shortcut was already requested.
		Player.launch();
		assertEquals(1, broadcasts().size());
	}

	private static List<Intent> broadcasts() {
		Application app = RuntimeEnvironment.getApplication();
		return Shadows.shadowOf(app).getBroadcastIntents();
	}

	@Test
	public void backSaysGoodbyeAndClosesTheMenu() {
		Startpage menu = Player.launch();
		Player.back(menu);
		assertEquals("Thanks For Playing !!", ShadowToast.getTextOfLatestToast());
		assertTrue(menu.isFinishing());
	}
}
