/*
 * Shows the instructions screen locked to portrait. Its single button calls finish(), which
 * returns to whichever screen opened it.
 */
package com.nortera.quickmath;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class Instruction extends Activity
{

	Button ok;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.instruction);
		setTitle("Instructions");
		// The OK button only closes this screen and sends back no result.
		ok = findViewById(R.id.bokay);
		ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

}
