/*
 * Opens a swipeable pager of card images at the position named by the intent's key extra. The
 * image list is the static Visiting_Card_Book.path_list. It is replaced by the search results when
 * FullScreenImageAdapter1 holds that same list, and it is filled from that adapter's paths when
 * still null.
 */
package com.vellafen.visiting_card_dairys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ListView;

public class FullScreenImage extends Activity {
	
	
	ViewPager pager;
	int position;
	/**
	 * Static, so the most recently opened position stays readable from other classes in the
	 * package.
	 */
	static String id;
	Bitmap myBitmap;
	ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_image);
		
		pager = (ViewPager) findViewById(R.id.pager);
		
		Intent i = getIntent();
		 id = i.getExtras().getString("key");
		
		
		// Picks the shared path list: search results when the tapped list is the search's, then the
		// adapter's image paths if still null.
		if(FullScreenImageAdapter1._imagePaths == SearchResultsActivity.path_list){
			
			
			Visiting_Card_Book.path_list = SearchResultsActivity.path_list;
		
		}
		
		if(Visiting_Card_Book.path_list == null){
			
			Visiting_Card_Book.path_list = FullScreenImageAdapter1._imagePaths;
		}
		
		
    FullScreenImageAdapter adapter = new FullScreenImageAdapter(FullScreenImage.this,	Visiting_Card_Book.path_list);
    // The key extra must be a decimal integer string; parseInt throws NumberFormatException
    // otherwise.
    position = Integer.parseInt(id);
    
    
    Log.d("path....",""+position);
     

		pager.setAdapter(adapter);
				// Set after setAdapter, because the pager has no pages to select until it has an
				// adapter.
				pager.setCurrentItem(position);
		
		
	}
	
	
	}
