/*
 * Plays each mode's round by launching the app, picking the mode and clicking level 1, then typing
 * answers and pressing the submit button. value() works out the right answer from the question
 * text, so tests can answer right or wrong without knowing how questions are made. Time moves only
 * when wait() advances the main looper, which is how tests reach the round's countdown. Assertions
 * read the score, life and status views, the latest toast, the "bscore" preferences and the
 * round's public MediaPlayer fields.
 */
package com.nortera.quickmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The addition/subtraction and the multiplication rounds, reached from the start menu. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RoundTest {

	@Parameters(name = "{1}")
	public static List<Object[]> modes() {
		return Arrays.asList(new Object[][] { { R.id.bst, "abs" }, { R.id.bmul, "mbs" } });
	}

	private final int menuButton;
	private final String best;
	/**
	 * Set by play(), which each test calls first.
	 */
	private Activity round;

	public RoundTest(int menuButton, String best) {
		this.menuButton = menuButton;
		this.best = best;
	}

	private void play() {
		// Passes through three screens: start menu, level picker, then the round at level 1.
		round = Player.follow(Player.follow(Player.launch(), menuButton), R.id.bl1);
	}

	private String text(int id) {
		return ((TextView) round.findViewById(id)).getText().toString();
	}

	/** The value of the question on the screen, worked out from its text. */
	private int value() {
		String question = text(R.id.tquestion);
		// A question holding "*" is treated as a product starting from 1, any other as a sum
		// starting from 0. Operands keep their signs, so "5-3" yields "5" and "-3" for a sum of 2,
		// and "3*4" gives 1*3*4 = 12.
		int value = question.contains("*") ? 1 : 0;
		Matcher operand = Pattern.compile("[+-]?\\d+").matcher(question);
		while (operand.find()) {
			int n = Integer.parseInt(operand.group());
			value = question.contains("*") ? value * n : value + n;
		}
		return value;
	}

	private void answer(String typed) {
		((TextView) round.findViewById(R.id.editText1)).setText(typed);
		round.findViewById(R.id.button1).performClick();
	}

	private void answerRight(int times) {
		for (int k = 0; k < times; k++)
			answer("" + value());
	}

	private void answerWrong() {
		// One more than the computed value, so the answer cannot match.
		answer("" + (value() + 1));
	}

	private boolean playing(String sound) throws Exception {
		// Reads a public field of the round by name, such as "cor" or "incor", and throws if no
		// such public field exists.
		return ((MediaPlayer) round.getClass().getField(sound).get(round)).isPlaying();
	}

	private void wait(int seconds) {
		// Moves the main looper's clock forward, running delayed tasks that fall due in that span.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void assertGameOver() {
		assertEquals("Game Over!!", ShadowToast.getTextOfLatestToast());
		assertTrue(round.isFinishing());
	}

	@Test
	public void answersScoreAndCostLivesUntilTheScoreGoesBelowZero() throws Exception {
		play();
		assertEquals("Score : 0", text(R.id.tscore));
		assertEquals("Life : 3", text(R.id.tvlife));
		answerRight(1);
		assertEquals("correct", text(R.id.tstatus));
		assertTrue(playing("cor"));
		assertEquals("Score : 2", text(R.id.tscore));
		assertEquals("Best Score : 2", text(R.id.bscore));
		assertEquals(2, round.getSharedPreferences("bscore", Context.MODE_PRIVATE).getInt(best + 1, 0));

		// The right answer above gave 2 points and a level-1 best of 2; this wrong one drops the
		// score to 0 and costs a life.
		answerWrong();
		assertEquals("Incorrect", text(R.id.tstatus));
		assertTrue(playing("incor"));
		assertEquals("Score : 0", text(R.id.tscore));
		assertEquals("Life : 2", text(R.id.tvlife));

		// An empty answer gets a prompt and changes neither score nor lives.
		answer("");
		assertEquals("Please Insert Answer", text(R.id.tstatus));
		assertEquals("Score : 0", text(R.id.tscore));
		assertEquals("Life : 2", text(R.id.tvlife));
		assertFalse(round.isFinishing());

		// At score 0 a wrong answer would push the score below zero, and the round ends even with
		// two lives left.
		answerWrong();
		assertGameOver();
	}

	@Test
	public void noLivesLeftEndsTheRound() {
		play();
		// Four right answers give 8. If each wrong answer costs 2 and a life, three of them leave
		// score 2 and no lives while the round still runs. The fourth leaves score 0, not below
		// it, so the lost life is what ends the round.
		answerRight(4);
		for (int k = 0; k < 3; k++)
			answerWrong();
		assertFalse(round.isFinishing());
		answerWrong();
		assertEquals("Score : 0", text(R.id.tscore));
		assertGameOver();
	}

	@Test
	public void aLateAnswerCostsLikeAWrongOneOrEndsTheRoundAtZero() {
		play();
		answerRight(1);
		// With no answer in 10 seconds the countdown counts as a wrong answer: score 2 falls to 0
		// and lives 3 to 2.
		wait(10);
		assertEquals("Do it fast!!", text(R.id.tstatus));
		assertEquals("Score : 0", text(R.id.tscore));
		assertEquals("Life : 2", text(R.id.tvlife));
		assertFalse(round.isFinishing());

		// A second timeout at score 0 ends the round.
		wait(10);
		assertGameOver();
	}

	@Test
	public void everyFiveAnswersGiveTimeALifeAndALongerQuestion() {
		play();
		answerRight(5);
		// Splitting on the operators gives three pieces, so the question now has two operators.
		assertEquals(3, text(R.id.tquestion).split("[-+*]").length);
		// The status still reads "correct" at 14 seconds and the timeout has fired by 15, so the
		// time allowed grew. Lives are back to 3 after a timeout cost one, so the fifth answer
		// added a life.
		wait(14);
		assertEquals("correct", text(R.id.tstatus));
		wait(1);
		assertEquals("Do it fast!!", text(R.id.tstatus));
		assertEquals("Life : 3", text(R.id.tvlife));
	}

	@Test
	public void aBestOfTwentySixUnlocksTheNextLevel() {
		// Scores rise in steps of 2, so 13 right answers make 26, the first score past the seeded
		// 24.
		Player.launch().getSharedPreferences("bscore", Context.MODE_PRIVATE).edit().putInt(best + 1, 24).commit();
		play();
		assertEquals("Best Score : 24", text(R.id.bscore));
		answerRight(13);
		assertEquals("Congrats Next Level Unlocked!!!", ShadowToast.getTextOfLatestToast());
		assertEquals(26, round.getSharedPreferences("bscore", Context.MODE_PRIVATE).getInt(best + 1, 0));
		// A fresh picker reads the updated best and opens level 2.
		assertTrue(Player.follow(Player.launch(), menuButton).findViewById(R.id.bl2).isEnabled());
	}

	@Test
	public void backStopsTheCountdownAndClosesTheRound() {
		play();
		Player.back(round);
		assertTrue(round.isFinishing());
		// No toast 30 seconds later shows the countdown was stopped, so no late game-over appears.
		wait(30);
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
