/*
 * Shows the five level buttons for the game type passed in the "type" extra, which is "add" or
 * "mul". A level is greyed out when the best score of the level before it, read from the "bscore"
 * preferences, is below 25. A tap finds the tapped button's level and stores that level's
 * difficulty in the "level" preferences. It then starts the matching game screen with the level as
 * a string extra, and the game screen reads both values.
 */
package com.nortera.quickmath;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Levels extends Activity
{
	int i;
	int no_of_levels=5;
	Button bl[];
	String type;
	TextView tvtype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.levels);
		getActionBar().hide();
		
		
		bl=new Button[no_of_levels];
		
		tvtype=findViewById(R.id.tvtype);
		
		for(i=0;i<no_of_levels;i++)
		{
			// Buttons are looked up by name, so the layout must define ids bl1 to bl5, and index 0
			// holds level 1.
			String buttonID="bl"+(i+1);
			int resID=getResources().getIdentifier(buttonID, "id",  getPackageName());
			bl[i]= findViewById(resID);
		}
		type=getIntent().getExtras().getString("type");
		SharedPreferences pref = getSharedPreferences("bscore", MODE_PRIVATE);
		int bests;
		switch(type)
		{
		case "add": tvtype.setText("Addition and Subtraction");
					//lock the levels
					for(int i=1;i<bl.length;i++)
					{
						// Index i (level i+1) unlocks once level i's best reaches 25; for example,
						// bl[1] needs abs1 >= 25. The loop starts at 1, so level 1 is never locked
						// here.
						bests=pref.getInt("abs"+i, 0);
						if(bests<25)
						{
							bl[i].setEnabled(false);
							bl[i].setTextColor(Color.GRAY);
						}
						else
							bl[i].setEnabled(true);
					}
					
					
					break;
		case "mul": tvtype.setText("Multiplication");
					for(int i=1;i<bl.length;i++)
					{
						bests=pref.getInt("mbs"+i, 0);
						if(bests<25)
						{
							bl[i].setEnabled(false);
							bl[i].setTextColor(Color.GRAY);
						}
						else
							bl[i].setEnabled(true);
					}
					
					
					break;
		}
	}
	
	public void onClick(View v) {
		int level=0;
		for(int i=0;i<bl.length;i++)
		{
			if(bl[i].getId()==v.getId())
			{
				// The level is one more than the matched index; if no button matches, level stays
				// 0.
				level=i+1;
				break;
			}
		}
		
		SharedPreferences pdlevel=getSharedPreferences("level", MODE_PRIVATE);
		Editor editor=pdlevel.edit();
		type=getIntent().getExtras().getString("type");
		switch(type)
		{
		// The addition bound grows by 30 per level: level 3 stores 90, so the game draws added
		// operands from 1 to 90.
		case "add": editor.putInt("leveladd", level*30);
					editor.commit();
					Intent inadd=new Intent("com.nortera.quickmath.MAINACTIVITY");
					inadd.putExtra("level", ""+level);
					startActivity(inadd);
					finish();
					break;
					
		case "mul": 
					// The multiplication bound is level*2+5: level 3 stores 11, so the game draws
					// factors from 2 to 11.
					editor.putInt("levelmul",level*2+5);
					editor.commit();
					Intent inmul=new Intent("com.nortera.quickmath.MULTIPLICATION");
					inmul.putExtra("level", ""+level);
					startActivity(inmul);
					finish();
					break;
		}
	}
}
