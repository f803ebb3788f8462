/*
 * Shows the saved cards of one group as pages of a curling book. onCreate reads an id (key2) and a
 * title (key3) from the intent and gives the CurlView an inner PageProvider. Display fills
 * path_list from the card_details rows whose imageid equals that id, with a cover entry first. The
 * provider draws each requested page from that list and stores its path in the shared GetSet
 * singleton. onResume calls onCreate again and shows a help dialog until it is dismissed, and the
 * menu opens the add-card screen or the other book view.
 */
package com.vellafen.visiting_card_dairys;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CurlActivity extends Activity {

    private CurlView mCurlView;
    /**
     * Set by updatePage to the index before the requested page, with page 0 wrapping to the last
     * index.
     */
    int previousIndex;
    DataHelp dataHelp;
    SQLiteDatabase database;
    /**
     * Values of the intent extras key2 and key3; get_id selects the card_details rows and
     * get_select_imagename is the action-bar title.
     */
    String get_id,get_select_imagename;
    TextView tv1,tv2;
    /**
     * One map per book page: entry 0 is the cover, and each later entry holds a card's image file
     * path under "path" and its name under "name".
     */
    ArrayList<HashMap<String, String>> path_list;
    /**
     * Reassigned to the current path_list entry while a page is drawn, so their contents change
     * with every render.
     */
    HashMap<String, String> resultp;
    HashMap<String, String> resultp1;
    MenuItem plus_file,book_view,delete,help,flip_view,plus_icon, search_icon;
    Bitmap myBitmap;
    Bundle bundleObject;
    ActionBar bar;
    /**
     * Shared singleton; updatePage stores the path of each page it draws here.
     */
    GetSet gs;
    boolean doubleBackToExitPressedOnce;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curl);

        tv1 = (TextView) findViewById(R.id.nocard);
        tv2 = (TextView) findViewById(R.id.add_your_card);
        dataHelp = new DataHelp(this);
        path_list = new ArrayList<HashMap<String,String>>();
        
     
        resultp = new HashMap<String, String>();
        
       resultp1=new HashMap<String,String>();
           
      gs = GetSet.getInstance();
        
        // Kept as a field because onOptionsItemSelected adds keys to this same bundle and forwards
        // it to the next activity.
        bundleObject = getIntent().getExtras();
        get_id = bundleObject.getString("key2");
        get_select_imagename = bundleObject.getString("key3");
        
        bar = getActionBar();
        Drawable cd = getResources().getDrawable(R.drawable.morlibg);
        bar.setBackgroundDrawable(cd);
        bar.setTitle(get_select_imagename);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);

        // use current instance, if has one
        int lastPage = 0;
        // The Integer comes from onRetainNonConfigurationInstance, so the book reopens at the page
        // that was shown before the configuration change.
        if (getLastNonConfigurationInstance() != null) {
            lastPage = (Integer) getLastNonConfigurationInstance();
        }

        // retrieve curl view
        mCurlView = (CurlView) findViewById(R.id.curl);
        mCurlView.setContextActivity(this);
        mCurlView.setPageProvider(new PageProvider());
        mCurlView.setCurrentIndex(lastPage);
        mCurlView.setBackgroundColor(0xFF202830);
               
        // Display fills path_list, which getPageCount and updatePage read.
        Display();
    }
    
	 /**
	  * Queries card_details by imageid with get_id bound as a parameter. When rows match, it adds
	  * the cover entry and then one entry per row, in cursor order. When none match, it shows the
	  * two no-card messages and leaves path_list empty, so the book has zero pages.
	  */
	 void Display()
	    {

		 database = dataHelp.getReadableDatabase();
			
			String select_query = "SELECT * FROM "+ DataHelp.CARD_DETAILS + " where imageid= ?";
			Cursor cursor = database.rawQuery(select_query, new String[] { String.valueOf(get_id) });
			Log.d("cursor..", "" + cursor.getCount());

			// The cover entry is added only when cards exist, so one card gives two pages: the
			// cover and that card.
			if (cursor.getCount() != 0) {
				//for first page
				HashMap<String, String> status2=new HashMap<String, String>();
				// The cover's path is a literal string and never a file; loadBitmap draws index 0
				// from mBitmapIds and does not use this value.
				status2.put("path", "R.drawable.bg");               
            path_list.add(status2);  
        	
	            while (cursor.moveToNext()) {

				       String member_image_path = cursor.getString(cursor.getColumnIndex(DataHelp.PATH));
				   	Log.d("Path...", member_image_path);
				    String image_name = cursor.getString(cursor.getColumnIndex(DataHelp.NAME));
				    
				    HashMap<String, String>  status = new HashMap<String, String>();
				    		    			
					status.put("path", member_image_path);
					status.put("name", image_name);
						
					path_list.add(status);

					Log.d("member_list...", "" + path_list);
							
					
					
					
				}
			} else {

				 tv1.setVisibility(View.VISIBLE);
	             tv2.setVisibility(View.VISIBLE);

			}
			cursor.close();
			
	    	
	    }
        
    @Override
    public void onPause() {
        super.onPause();
        mCurlView.onPause();
        
        
        
    }
    
    /**
     * Besides resuming the curl view, this rebuilds the screen and can show the help dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        Bundle bundle = new Bundle();
        // Calling onCreate again inflates a new layout and rebuilds path_list from the database,
        // so cards saved on another screen appear when the user comes back; the empty Bundle only
        // satisfies the signature.
        onCreate(bundle);
        
        // mCurlView now refers to the view from the layout inflated just above.
        mCurlView.onResume();
        
        final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // help_screen3 defaults to true, so the dialog appears on every resume until its image is
        // tapped, which stores false.
        boolean isFirstStart = getPrefs.getBoolean("help_screen3", true);
        if (isFirstStart) {
            final Dialog dialog = new Dialog(this,
                    android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.main_help_screen);

            dialog.show();
            ImageView help_screen = (ImageView) dialog
                    .findViewById(R.id.help_screen);

            help_screen.setVisibility(View.GONE);

            ImageView help_iv_click = (ImageView) dialog
                    .findViewById(R.id.help_book);

            help_iv_click.setVisibility(View.VISIBLE);
            help_iv_click.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    SharedPreferences.Editor e = getPrefs.edit();
                    e.putBoolean("help_screen3", false);
                    dialog.dismiss();
                    e.commit();

                }
            });
        }
    }
    

    /**
     * Hands the current page index across a configuration change; onCreate reads it back through
     * getLastNonConfigurationInstance.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return mCurlView.getCurrentIndex();
    }


	/**
	 * Bitmap provider.
	 */
	private class PageProvider implements CurlView.PageProvider {

		// Bitmap resources.
		Drawable dw;
		/**
		 * Only index 0 is read, by loadBitmap for the cover page.
		 */
		private int[] mBitmapIds = {
				R.drawable.diary_home,
				R.drawable.diary_home
		};

		/**
		 * Counts the cover as a page, so one card gives 2 and no cards give 0.
		 */
		@Override
		public int getPageCount() {
			return path_list.size();
		}

		/**
		 * Draws page index into a new white width×height bitmap. The image is scaled to fit inside
		 * a 7-pixel margin while keeping its aspect ratio, then centred and framed by a 3-pixel
		 * grey border.
		 */
		private Bitmap loadBitmap(int width, int height, int index) {
			Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			b.eraseColor(0xFFFFFFFF);
			Canvas c = new Canvas(b);


			resultp = path_list.get(index);
			String image_path = resultp.get("path");
			Log.d("indexxxxx",""+index);
			Log.d("path_listtttttt",""+path_list.size());

		
			// Index 0 uses a bundled drawable; every other index decodes its file, halved while
			// it still covers the page, so a full-size camera photo does not fill the memory.
			if(index == 0){

				
				 dw = getResources().getDrawable(mBitmapIds[index]);

			}else
            {
            	     
		        
		        
               BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the file's dimensions into options, without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(image_path, options);
                options.inSampleSize =1;
                // Example: a 4000×3000 photo on a 1000×700 page. A sample of 2 gives 2000×1500 and
                // a sample of 4 gives 1000×750, and both still cover the page. A sample of 8 would
                // give 500×375, which fails the test, so the file decodes at 1000×750.
                while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height)
                	options.inSampleSize *= 2;
                // The second pass decodes the pixels at the sample size chosen above.
                options.inJustDecodeBounds = false;

                myBitmap = BitmapFactory.decodeFile(image_path, options);

                Log.d("myBitmap...",""+myBitmap);

                       dw = new BitmapDrawable(getResources(), myBitmap);
                       

            }
			

			int margin = 7;
			int border = 3;
			Rect r = new Rect(margin, margin, width - margin, height - margin);

			// Fits to the width first, then to the height if the image is too tall. Example: a
			// 400×600 page leaves r at 386×586, so imageWidth is 380, and a 1000×750 image gives
			// imageHeight 380*750/1000 = 285, which fits under 580.
			int imageWidth = r.width() - (border*2);
			int imageHeight = imageWidth * dw.getIntrinsicHeight() / dw.getIntrinsicWidth();
			if (imageHeight > r.height() - (border*2)) {
				imageHeight = r.height() - (border*2);
				imageWidth = imageHeight * dw.getIntrinsicWidth() / dw.getIntrinsicHeight();
			}
			// Centres the image plus its border inside r. Continuing the example, r.top becomes 7
			// + (586-285)/2 - 3 = 154 and r.bottom becomes 154+285+6 = 445.
			r.left += ((r.width() - imageWidth) / 2) - border;
			r.right = r.left + imageWidth + border + border;
			r.top += ((r.height() - imageHeight) / 2) - border;
			r.bottom = r.top + imageHeight + border + border;

			Paint p = new Paint();
			p.setColor(0xFFC0C0C0);
			// The grey rectangle is drawn first and the image covers its inner part, so only a
			// 3-pixel grey frame stays visible.
			c.drawRect(r, p);

			r.left += border;
			r.right -= border;
			r.top += border;
			r.bottom -= border;

			dw.setBounds(r);
			dw.draw(c);
			return b;
		}

		@Override
		public void updatePage(CurlPage page, int width, int height, int index) {

			
			
			int get_total_images = path_list.size();
			Log.d("memberlist..",""+get_total_images);
			
		
				
				// Only the pass where i equals index loads a texture, so each call renders just
				// the requested page; previousIndex ends as the previous page, with 0 wrapping to
				// the last page.
				for (int i = 0; i < (get_total_images) ; i++) {
					
					
					if(index == 0){
						
					    previousIndex =get_total_images-1;
					
						Log.d("thissssssss",""+previousIndex);
						
						
						
					}else{
						
					   
					    previousIndex =index-1;
						   Log.d("thissssssss",""+previousIndex);
						
					}
				

					if (index == i) {

						Bitmap front = loadBitmap(width, height, i);

						resultp1 = path_list.get(i);
						String image_path = resultp1.get("path");

						// getLastPagePath on the singleton now returns the path of the page drawn
						// most recently.
						gs.setLastPagePath(image_path);

						Log.d("image...path..", image_path);
						
						
						page.setTexture(front, 1);

					}
				}
				
				
			}
		
		
    }

    
     /**
      * Uses the shared action-bar menu but hides the add, book-view, search and delete items, and
      * forces the item at position 3 to be visible.
      */
     @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		
		
			getMenuInflater().inflate(R.menu.activity_main_actionbar, menu);
			plus_file = menu.findItem(R.id.plus);
			plus_file.setVisible(false);
			book_view = menu.findItem(R.id.book_view);
			book_view.setVisible(false);
			flip_view = menu.findItem(R.id.flip_view);
			 			
			plus_icon = menu.findItem(R.id.plus_icon1);
			help = menu.findItem(R.id.help);
			search_icon = menu.findItem(R.id.search_icon);
			search_icon.setVisible(false);
			menu.getItem(3).setVisible(true);
			
			
			delete = menu.findItem(R.id.delete);
			delete.setVisible(false);
			
			// plus_icon is reassigned, so the earlier plus_icon1 lookup is no longer held in this
			// field.
			plus_icon = menu.findItem(R.id.plus_icon);
	
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Opens the add-card screen, passing the title under key and the id under key1 in the same
		// bundle that came with the intent.
		case R.id.plus_icon1:

			Intent i = new Intent(CurlActivity.this,
					Add_Visiting_Card.class);
			bundleObject.putString("key", get_select_imagename);
			bundleObject.putString("key1", get_id);
			i.putExtras(bundleObject);
			startActivity(i);

			return true;

		// Opens the other book view with the same id and title under key2 and key3, and finishes
		// this activity so it drops off the back stack.
		case R.id.flip_view:

			Intent intent = new Intent(CurlActivity.this,
					Visiting_Card_Book.class);
			bundleObject.putString("key2", get_id);
			bundleObject.putString("key3", get_select_imagename);

			intent.putExtras(bundleObject);
			startActivity(intent);
			finish();

			return true;

		// Shows the help dialog on request. Tapping its image saves MAIN as Done and closes it;
		// help_screen3 is not changed on this path.
		case R.id.help:

			String PREFS_NAME = null;

			final Dialog dialog = new Dialog(CurlActivity.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(R.layout.main_help_screen);

			dialog.show();
			ImageView help_screen = (ImageView) dialog
					.findViewById(R.id.help_screen);

			help_screen.setVisibility(View.GONE);

			ImageView help_iv_click = (ImageView) dialog
					.findViewById(R.id.help_book);

			help_iv_click.setVisibility(View.VISIBLE);
			help_iv_click.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					SharedPreferences settings = getSharedPreferences(
							PREFS_NAME, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("MAIN", "Done");
					editor.commit();
					dialog.dismiss();

				}
			});

			return true;

		}
		return super.onOptionsItemSelected(item);
	
	
	}
     
     
    /**
     * Closes the progress dialog held statically by Visiting_Card_Home if it is showing. Any
     * exception, including a NullPointerException when that dialog was never created, is only
     * logged, and the normal back action always follows.
     */
    @Override
    public void onBackPressed() {
    	
    			
    	try{
    		if(Visiting_Card_Home.pDialog.isShowing()){
    			
    	    		
    			Visiting_Card_Home.pDialog.dismiss();
    			
    	    		Log.d("iff", "if");
    	    		
    	    	    		
    	    	}else{
    	    	   		
    	    	   		Log.d("else1", "eslw1");
    	    	   		
    	    	   	}
    	    	}catch(Exception e){
    	    		
    	    		Log.d("else11", "eslw11");
    	    	}		
    	
    	super.onBackPressed();
    	
}
}
