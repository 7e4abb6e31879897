/*
 * Settings screen: OK closes it, and restore sets every saved best score, for both game types and
 * levels 1 to 5, back to 0 in the "bscore" preferences.
 */
package com.nortera.quickmath;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.SeekBar;

public class Settings extends Activity
{
	
	Button restore,ok;
	SeekBar seekadd,seekmul;
	int dleveladd,dlevelmul;
	SharedPreferences pref,mpref,pdlevel;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.settings);
		setTitle("Settings");
		restore=findViewById(R.id.brestore);
		ok=findViewById(R.id.bok);
		pdlevel=getSharedPreferences("level", MODE_PRIVATE);
		ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		restore.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				pref=getSharedPreferences("bscore", MODE_PRIVATE);
				Editor editor=pref.edit();
				
				// Zeroing abs1..abs5 and mbs1..mbs5 relocks levels 2 to 5 in Levels, which needs a
				// best of 25. commit() writes synchronously on each pass of the loop.
				for(int i=1;i<=5;i++)
				{
					editor.putInt("mbs"+i, 0);
					editor.putInt("abs"+i, 0);
					editor.commit();
				}
				
			}
		});
	}

}
