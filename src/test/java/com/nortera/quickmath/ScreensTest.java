/*
 * Opens the Instructions and Settings screens from the start menu through Player and checks their
 * titles and closing buttons. The restore test seeds a best of 30 under both mode prefixes for
 * levels 1 to 5, then presses restore. It expects each key to read 0 and level 2 to be locked in
 * both pickers.
 */
package com.nortera.quickmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Instructions and Settings screens, opened from the start menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void instructionsCloseOnOk() {
		Activity instructions = Player.follow(Player.launch(), R.id.bins);
		assertEquals("Instructions", instructions.getTitle().toString());
		instructions.findViewById(R.id.bokay).performClick();
		assertTrue(instructions.isFinishing());
	}

	@Test
	public void restoreZeroesTheBestsAndLocksTheLevelsAgain() {
		SharedPreferences.Editor bests = Player.launch().getSharedPreferences("bscore", Context.MODE_PRIVATE).edit();
		for (int level = 1; level <= 5; level++)
			bests.putInt("abs" + level, 30).putInt("mbs" + level, 30);
		bests.commit();

		Activity settings = Player.follow(Player.launch(), R.id.bsettings);
		assertEquals("Settings", settings.getTitle().toString());
		settings.findViewById(R.id.brestore).performClick();
		for (int level = 1; level <= 5; level++) {
			// The default -1 tells a stored 0 apart from a removed key, so this expects the key to
			// be kept at 0.
			assertEquals(0, settings.getSharedPreferences("bscore", Context.MODE_PRIVATE).getInt("abs" + level, -1));
			assertEquals(0, settings.getSharedPreferences("bscore", Context.MODE_PRIVATE).getInt("mbs" + level, -1));
		}
		// Each relaunch builds a new picker, which reads the restored bests.
		for (int mode : new int[] { R.id.bst, R.id.bmul })
			assertFalse(Player.follow(Player.launch(), mode).findViewById(R.id.bl2).isEnabled());

		settings.findViewById(R.id.bok).performClick();
		assertTrue(settings.isFinishing());
	}
}
