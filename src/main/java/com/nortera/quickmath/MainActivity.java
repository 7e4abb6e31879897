/*
 * Runs the timed addition-and-subtraction quiz for one level: each round shows a random
 * expression, starts a countdown and scores the typed answer. The click handler, checkvalue and
 * the timer share score, lives (l), the question counter (i) and the expected answer (res1). A
 * timeout goes through the same click path: the timer writes a marker value into the input and
 * presses the button. The game ends when score drops below zero or lives hit zero, and each new
 * best is saved per level under "abs" plus the level.
 */
package com.nortera.quickmath;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class MainActivity extends Activity {
	Button b;
	EditText et;
	TextView tq, tstat, ts,bscore,life;
	int uvalue, res1;
	/**
	 * i counts answers starting from 1, count is the number of operators per question, l is the
	 * lives left and starttime is the countdown length in milliseconds.
	 */
	int i = 1, score,count=1,l=3,dleveladd,starttime,bests;
	Random r = new Random();
	mycounter timer;
	SharedPreferences pref,pdlevel;
	String slevel;
	public MediaPlayer cor,incor;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		getActionBar().hide();
		b = findViewById(R.id.button1);
		et = findViewById(R.id.editText1);
		ts = findViewById(R.id.tscore);
		tq = findViewById(R.id.tquestion);
		tstat = findViewById(R.id.tstatus);
		bscore=findViewById(R.id.bscore);
		life=findViewById(R.id.tvlife);
		cor=MediaPlayer.create(this,R.raw.correct);
		incor=MediaPlayer.create(this,R.raw.incorrect);
		
		//-----------AdMob------------------
				AdView adView = this.findViewById(R.id.adView);
		        AdRequest adRequest = new AdRequest.Builder().build();
		        adView.loadAd(adRequest);
		//-------------------------------------
		        
		starttime=10000;        
		// This 10 s countdown ticks once a second and is reused each round until a longer one
		// replaces it.
		timer = new mycounter(starttime, 1000);
		// The level arrives as a string and is only used to build preference keys such as "abs3".
		slevel=getIntent().getExtras().getString("level");
		res1 = createquestion(1);
		timer.start();
		
		pref=getSharedPreferences("bscore", MODE_PRIVATE);
		bests=pref.getInt("abs"+slevel, 0);
		bscore.setText("Best Score : "+bests);
		
		
		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try
				{
					// Empty or non-numeric input throws here, before timer.cancel(), so the
					// countdown keeps running while the prompt is shown.
					uvalue = Integer.parseInt(et.getText().toString());
					score=checkvalue(uvalue);
					timer.cancel();
					ts.setText("Score : " + score);
					try {
						// deliberately throws to reach the game-over handler
						if (score < 0 || l==0)
							i = 0 / 0;
						// The game-over check runs first, so a losing answer never updates the
						// saved best.
						if(score>bests)
						{
							bests=score;
							bscore.setText("Best Score : "+bests);
							savescore();
						}
						i++;
						if (i % 6 == 0)//after every 5 answers the time limit grows by 5s, with an extra life and a longer question
							{
								// i reaches 6 after the fifth answer, so the next five questions
								// get a 15 s timer, one more life and two operators; the new timer
								// is started only below.
								starttime+=5000;
								timer = new mycounter(starttime, 1000);
								l++;
								count++;
							}
						
						et.setText("");
						// The next answer replaces res1 before the timer restarts, so a timeout
						// always checks against the current question.
						res1 = createquestion(count);

						timer.start();
					} catch (ArithmeticException e) {
						timer.cancel();
						incor.start();
						Toast.makeText(MainActivity.this, "Game Over!!",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}
				catch (NumberFormatException e) 
				{
					tstat.setText("Please Insert Answer");	
				}
			}
		});
	}
	int createquestion(int n) {
		StringBuilder str1 = new StringBuilder();
		int num = 0,cc,res;
		
		//////Load Level difficulty
		pdlevel=getSharedPreferences("level", MODE_PRIVATE);
		// The operand bound is set by Levels (level*30); 20 applies if no level was ever stored.
		dleveladd=pdlevel.getInt("leveladd", 20);
		/////////////////////////////////
		cc = r.nextInt(899999) + 100000;
		num = r.nextInt(dleveladd) + 1;
		res = num;
		str1 = str1.append(Integer.toString(num));
		// Each step either adds 1..dleveladd or subtracts 2..dleveladd+1, left to right as
		// written. For example, 12-5+3 evaluates to 10, and results can be negative.
		for (int k = 0; k < n; k++) {
			int c = r.nextInt(2);
			switch (c) {
			case 0: // Addition
				str1 = str1.append("+");
				num = r.nextInt(dleveladd) + 1;
				res += num;
				str1 = str1.append(Integer.toString(num));

				break;
			case 1: // Subtraction
				str1 = str1.append("-");
				num = r.nextInt(dleveladd) + 2;
				res -= num;
				str1 = str1.append(Integer.toString(num));
				break;
			}
		}
		tq.setText(str1);
		tq.setTextColor(Color.parseColor("#" + cc));
		return res;
	}
	void savescore()
	{
		pref=getSharedPreferences("bscore", MODE_PRIVATE);
		Editor editor=pref.edit();
		editor.putInt("abs"+slevel, bests);//saves best scores according to level
		editor.commit();
		// Scores move in steps of 2 from 0, so 26 is the first best at or above the 25 that Levels
		// needs to unlock the next level.
		if(bests==26)
			Toast.makeText(this, "Congrats Next Level Unlocked!!!", Toast.LENGTH_SHORT).show();
	}
	int checkvalue(int uvalue)//for checking our edittext answer
	{
		// 97979797 is the value onFinish writes on timeout; it costs a life and 2 points, just
		// like a wrong answer.
		if (uvalue == 97979797) {
			l--;
			tstat.setText("Do it fast!!");
			tstat.setTextColor(Color.parseColor("#bf0d0d"));
			score -= 2;
			incor.start();
		} else if (res1 == uvalue) {
			score += 2;
			tstat.setText("correct");
			cor.start();
			tstat.setTextColor(Color.parseColor("#0b9927"));
		} else {
			l--;
			tstat.setText("Incorrect");
			incor.start();
			tstat.setTextColor(Color.parseColor("#bf0d0d"));
			score -= 2;
		}
		life.setText("Life : "+l);
		return score;
	}
	class mycounter extends CountDownTimer {

		public mycounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The timeout is routed through the click handler by filling in the marker answer and
			// clicking.
			et.setText("" + 97979797);

			// Here a score of 0 already ends the game, while the click path needs a score below
			// zero. Otherwise the click deducts a life and 2 points.
			try {
				// deliberately throws to reach the game-over handler
				if (score <= 0 || l==0)
					i = 0 / 0;
				b.performClick();
			} catch (ArithmeticException e) {
				incor.start();
				finish();
				Toast.makeText(MainActivity.this, "Game Over!!",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left by integer division, so 9500 ms displays 9.
			b.setText("Submit\n" + millisUntilFinished / 1000);

		}

	}
	//---------Terminate------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	    	// Cancelling first stops onFinish from clicking submit after the screen has closed.
	    	timer.cancel();
	    	finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cor.release();
		// The game-over sound may still be playing: it is released when it ends.
		incor.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		if (!incor.isPlaying())
			incor.release();
	}
	//-----------------------------
}
