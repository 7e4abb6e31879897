/*
 * Checks the level picker reached from each start-menu mode listed by modes(). Each test launches
 * the app through Player, clicks the mode's menu button and inspects the picker. It checks which
 * level buttons are enabled, what difficulty number a level click stores in the "level"
 * preferences, and which intent that click starts. One test first seeds best scores into the
 * "bscore" preferences so the picker's unlock state can be checked.
 */
package com.nortera.quickmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class LevelsTest {

	@Parameters(name = "{1}")
	public static List<Object[]> modes() {
		// Each row follows the constructor's order: menu button, picker title (also the test name
		// through "{1}"), best-score key prefix, difficulty key, the difficulty stored for levels
		// 1 and 2, the action the picker sends and the round class it resolves to.
		return Arrays.asList(new Object[][] {
				{ R.id.bst, "Addition and Subtraction", "abs", "leveladd", 30, 60,
						"com.nortera.quickmath.MAINACTIVITY", MainActivity.class },
				{ R.id.bmul, "Multiplication", "mbs", "levelmul", 7, 9,
						"com.nortera.quickmath.MULTIPLICATION", Multiplication.class } });
	}

	private final int menuButton, level1, level2;
	private final String title, best, difficulty, action;
	private final Class<?> round;

	public LevelsTest(int menuButton, String title, String best, String difficulty, int level1,
			int level2, String action, Class<?> round) {
		this.menuButton = menuButton;
		this.title = title;
		this.best = best;
		this.difficulty = difficulty;
		this.level1 = level1;
		this.level2 = level2;
		this.action = action;
		this.round = round;
	}

	@Test
	public void pickerOpensLevelOneOnlyAndStartsItsRound() {
		// A fresh app has no stored bests, so only level 1 is expected to be open.
		Activity picker = Player.follow(Player.launch(), menuButton);
		assertEquals(title, ((TextView) picker.findViewById(R.id.tvtype)).getText().toString());
		assertTrue(picker.findViewById(R.id.bl1).isEnabled());
		for (int id : new int[] { R.id.bl2, R.id.bl3, R.id.bl4, R.id.bl5 }) {
			Button locked = picker.findViewById(id);
			assertFalse(locked.isEnabled());
			assertEquals(Color.GRAY, locked.getCurrentTextColor());
		}

		picker.findViewById(R.id.bl1).performClick();
		// The default 0 stands for nothing stored, so a match shows the click saved this mode's
		// level-1 value, such as 30 for addition.
		assertEquals(level1, picker.getSharedPreferences("level", Context.MODE_PRIVATE).getInt(difficulty, 0));
		Intent sent = Player.started(picker);
		assertEquals(action, sent.getAction());
		assertEquals("1", sent.getStringExtra("level"));
		assertTrue(picker.isFinishing());
		// open resolves the action through the manifest, so this checks that the action leads to
		// the expected round class.
		assertEquals(round, Player.open(sent).getClass());
	}

	@Test
	public void aBestOfTwentyFiveOpensTheNextLevel() {
		// Keys are prefix plus level number, such as "abs1". A level-1 best of 25 should unlock
		// level 2, while a level-2 best of 24 keeps level 3 locked. commit writes synchronously,
		// so the picker sees both values when it is created.
		Player.launch().getSharedPreferences("bscore", Context.MODE_PRIVATE).edit()
				.putInt(best + 1, 25).putInt(best + 2, 24).commit();
		Activity picker = Player.follow(Player.launch(), menuButton);
		assertTrue(picker.findViewById(R.id.bl2).isEnabled());
		assertFalse(picker.findViewById(R.id.bl3).isEnabled());

		picker.findViewById(R.id.bl2).performClick();
		assertEquals(level2, picker.getSharedPreferences("level", Context.MODE_PRIVATE).getInt(difficulty, 0));
		assertEquals("2", Player.started(picker).getStringExtra("level"));
	}
}
