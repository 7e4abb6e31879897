/*
 * Runs the timed multiplication quiz for one level, with the same round flow as the addition
 * screen: random products, a countdown per question, two points per right answer and a life lost
 * per wrong or late one. The click handler, checkvalue and the timer share score, lives, the
 * question counter and the expected product. Timeouts are submitted as a marker value. Bests are
 * stored per level under "mbs" plus the level in the "bscore" preferences, which Levels reads to
 * unlock the next level.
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

public class Multiplication extends Activity {
	Button b;
	EditText et;
	TextView tq, tstat, ts,bscore,life;
	int uvalue, res1;
	int i = 1, score,count=1,l=3,dlevelmul,starttime,bests;
	Random r = new Random();
	mycounter timer;
	SharedPreferences mpref,pdlevel;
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
		// This 10 s countdown ticks once a second and is replaced by a longer one after every
		// fifth answer.
		timer= new mycounter(starttime, 1000);
		
		slevel=getIntent().getExtras().getString("level");
		res1 = createquestion(1);
		timer.start();
		mpref=getSharedPreferences("bscore", MODE_PRIVATE);//loading best score from file
		bests=mpref.getInt("mbs"+slevel, 0);
		bscore.setText("Best Score : "+bests);
		
		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// Invalid or empty input throws before the timer is cancelled, so the clock
					// keeps running while the prompt shows.
					uvalue = Integer.parseInt(et.getText().toString());
					timer.cancel();
					score=checkvalue(uvalue);
					ts.setText("Score : " + score);
					try {
						// deliberately throws to reach the game-over handler
						if (score < 0 || l==0)
							i = 0 / 0;
						// This is reached only when the game continues, so a losing score is never
						// saved as the best.
						if(score>bests)
						{
							
							bests=score;
							bscore.setText("Best Score : "+bests);
							
							savescore();
						}
						i++;
						if (i % 6 == 0)//after every 5 answers the time limit grows by 5s, with an extra life and a longer question
							{
								// The longer timer is built here but started only after the next
								// question is made below.
								starttime+=5000;
								timer = new mycounter(starttime, 1000);
								l++;
								count++;
							}
						
						et.setText("");
						res1 = createquestion(count);

						timer.start();
					} catch (ArithmeticException e) {
						timer.cancel();
						incor.start();
						Toast.makeText(Multiplication.this, "Game Over!!",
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
		
		pdlevel=getSharedPreferences("level", MODE_PRIVATE);
		// The bound comes from Levels (level*2+5); 10 applies when nothing has been stored.
		dlevelmul=pdlevel.getInt("levelmul", 10);
		cc = r.nextInt(899999) + 100000;
		
		// nextInt(dlevelmul-1)+2 gives factors from 2 to dlevelmul, so a bound of 9 yields factors
		// from 2 to 9.
		num = r.nextInt(dlevelmul-1) + 2;
		res=num;
		str1 = str1.append(Integer.toString(num));
		// n factors follow the first one. With n=1 a question looks like 4*7=28, and after the
		// fifth answer each question has three factors.
		for (int k = 0; k < n; k++) {
			str1 = str1.append("*");
			num = r.nextInt(dlevelmul-1) + 2;
			res *= num;
			str1 = str1.append(Integer.toString(num));

		}
		tq.setText(str1);
		// The 6-digit decimal cc is used as hex colour digits, for example 482913 becomes #482913.
		tq.setTextColor(Color.parseColor("#" + cc));
		return res;
	}
	void savescore()
	{
		mpref=getSharedPreferences("bscore", MODE_PRIVATE);
		Editor editor=mpref.edit();
		editor.putInt("mbs"+slevel, bests);
		editor.commit();
		// 26 is the first even best at or above Levels' threshold of 25, so this toast appears the
		// first time the best reaches 26.
		if(bests==26)
			Toast.makeText(this, "Congrats Next Level Unlocked!!!", Toast.LENGTH_SHORT).show();
	}
	int checkvalue(int uvalue)
	{
		// This is the timeout marker written by onFinish; it is scored as a miss with its own
		// message.
		if (uvalue == 97979797) {
			l--;
			tstat.setText("Do it fast!!");
			tstat.setTextColor(Color.parseColor("#bf0d0d"));
			score -= 2;
			incor.start();
		} else if (res1 == uvalue) {
			score += 2;tstat.setText("correct");
			cor.start();
			tstat.setTextColor(Color.parseColor("#0b9927"));
		} else {
			l--;tstat.setText("Incorrect");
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
			et.setText("" + 97979797);

			// On timeout, a score of 0 or less ends the game with no further deduction; otherwise
			// the marker is submitted.
			try {
				// deliberately throws to reach the game-over handler
				if (score <= 0 || l==0)
					i = 0 / 0;
				b.performClick();
			} catch (ArithmeticException e) {
				incor.start();
				finish();
				Toast.makeText(Multiplication.this, "Game Over!!",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds, so 4300 ms displays 4.
			b.setText("Submit\n" + millisUntilFinished / 1000);

		}

	}
	//---------Terminate------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	    	// Stops the pending countdown so onFinish cannot submit after the screen closes.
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
