/*
 * Plays a grow animation on the logo and fills the "home" table from a string-array resource when
 * the table has no rows. After three seconds it closes itself and opens Visiting_Card_Home.
 * Display must run before the row check, because it sets the cursor field that the check reads.
 */
package com.vellafen.visiting_card_dairys;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity{
	ImageView iv1;
	DataHelp d;
	SQLiteDatabase sd;
	Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
			iv1 = (ImageView) findViewById(R.id.imageView1);
		    Animation anim = AnimationUtils.loadAnimation(this, R.anim.grow_from_top);
		    iv1.startAnimation(anim);
		    d= new DataHelp(this);
		    
		    // Leaves cursor open over the whole "home" table; it is closed below once the seed
		    // check is done.
		    Display();
		    // seed the home table on first run
		    if(cursor.getCount()==0)
			{
				sd=d.getWritableDatabase();
				// A single ContentValues is reused, and each put replaces "imagename", so each
				// insert adds one row holding only that column.
				ContentValues cv =new ContentValues();
				String mytable_Records[]= getResources().getStringArray(R.array.mytable_records_v1);
				for (int i = 0; i < mytable_Records.length; i++) 
				{
					cv.put("imagename", mytable_Records[i]);
					sd.insert("home", null, cv);
				}
				sd.close();
			}
		    cursor.close();
		    
		    TimerTask tt = new TimerTask() {
	            @Override
	            public void run() {
	                // Runs on the Timer's background thread, 3000 ms after it is scheduled.
	                finish();
	                Intent i = new Intent(MainActivity.this,
	                        Visiting_Card_Home.class);
	                startActivity(i);
	                overridePendingTransition(R.anim.push_right_out,
	                        R.anim.push_right_in);
	            }
	        };

	        
	        
	        new Timer().schedule(tt, 3000);
		
	}
	private void Display() {
		sd=d.getReadableDatabase();
        cursor=sd.query("home", null, null, null, null, null, null);
		
	}

}
