/*
 * Main menu: on first launch it broadcasts a request to add a home-screen shortcut, then stores a
 * flag in the "flagfile" preferences so the request is sent only once. Each button plays a click
 * sound and opens a screen by action string: the levels screen with type "add" or "mul", the
 * instructions or the settings. Levels reads the type extra to choose which best scores and which
 * game screen to use. Back shows a farewell toast and closes the menu.
 */
package com.nortera.quickmath;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

public class Startpage extends Activity {
	Button st, ins,set,mul;
	public MediaPlayer soundclick;
	SharedPreferences flagfile;
	int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.startpage);
		getActionBar().hide();
		st = findViewById(R.id.bst);
		ins = findViewById(R.id.bins);
		mul = findViewById(R.id.bmul);
		set = findViewById(R.id.bsettings);
		soundclick=MediaPlayer.create(this,R.raw.correct);
		
		flagfile=getSharedPreferences("flagfile", MODE_PRIVATE);
		// The flag reads 0 until the shortcut request has been sent; it is then committed as 1, so
		// later launches skip the request.
		flag=flagfile.getInt("flag", 0);
		
		if(flag==0)
		{
			createshortcut();
			Editor editor=flagfile.edit();
			editor.putInt("flag", 1);
			editor.commit();
		}
		st.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// One MediaPlayer is restarted on each tap and released only in onDestroy.
				soundclick.start();
				Intent openStartingPoint = new Intent(
						"com.nortera.quickmath.LEVELS");
				openStartingPoint.putExtra("type", "add");//starts new activity and passes extra parameter to levels class
				startActivity(openStartingPoint);
			}
		});
		mul.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				soundclick.start();
				Intent openmulti = new Intent(
						"com.nortera.quickmath.LEVELS");
				// "mul" selects the multiplication branch in Levels and its "mbs" best-score keys.
				openmulti.putExtra("type", "mul");
				startActivity(openmulti);
			}
		});
		ins.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				soundclick.start();
				Intent instruct = new Intent(
						"com.nortera.quickmath.INSTRUCTION");
				startActivity(instruct);
			}
		});

		set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				soundclick.start();
				Intent openStartingPoint = new Intent(
						"com.nortera.quickmath.SETTINGS");
				startActivity(openStartingPoint);
			}
		});

	}
	void createshortcut()
	{
		Intent HomeScreenShortCut = new Intent(getApplicationContext(), Startpage.class);
		HomeScreenShortCut.setAction(Intent.ACTION_MAIN);
		// The shortcut reopens this menu with ACTION_MAIN; the duplicate extra is set on that
		// target intent.
		HomeScreenShortCut.putExtra("duplicate", false);

		Intent addIntent = new Intent();
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,HomeScreenShortCut);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,"Math Onn");
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,Intent.ShortcutIconResource.fromContext(getApplicationContext(),R.drawable.ic_launcher));

		// The launcher's install-shortcut action is sent as a broadcast from the application
		// context, and no result is checked.
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		getApplicationContext().sendBroadcast(addIntent);

		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
		    if (keyCode == KeyEvent.KEYCODE_BACK) 
		    {
		    	// Back is handled here: a toast is shown and the menu finishes instead of running
		    	// the default handling.
		    	Toast.makeText(this, "Thanks For Playing !!", Toast.LENGTH_SHORT).show();
		    	finish();
		        return true;
		    }
		    return super.onKeyDown(keyCode, event);
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Releases the click sound created in onCreate.
			soundclick.release();
		}
		//---------------------------------------
}
