/*
 * Shows visiting cards in a ViewPager in one of two modes. When started with extras, it lists the
 * CARD_DETAILS rows whose imageid matches the id in "key2". When started without extras, it lists
 * the rows marked 'favourite'. Display and DisplayFavourites fill the static path_list and
 * imagesData in step and pass both to FullScreenImageAdapter1; the delete icon removes the card
 * whose id FullScreenImageAdapter1.id holds, then reloads. onResume runs onCreate again, so every
 * return to the screen rebuilds the views and requeries the cards.
 */
package com.vellafen.visiting_card_dairys;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class Visiting_Card_Book extends Activity{
	DataHelp d;
	SQLiteDatabase sd;
	static ArrayList<HashMap<String, String>> path_list;
	ArrayList<String> resultList ; 
	boolean doubleBackToExitPressedOnce;
	/**
	 * These menu items are static and set only in onCreateOptionsMenu, so they are null until the
	 * menu is first built.
	 */
	static MenuItem plus_file;
	static MenuItem help,search_icon,plus_icon1;
	static MenuItem menu_icon;
	static MenuItem delete_icon_action,book_view,flip_view,myfavourite;
	Bundle bundleObject;
	String path_list_string;
	/**
	 * These are static, so they keep the last category's values even when the activity is started
	 * for favourites without extras.
	 */
	static String get_id,get_select_imagename;
	static SearchView searchView;
	/**
	 * Created only by the My Favourite menu item; until then it is null.
	 */
	static ProgressDialog pDialog;
	static ArrayList<ImageArray> imagesData;
	Drawable drawable;
	ViewPager cardlist;
	static ImageView plus_icon;
	Dialog dialog;
	static ImageView delete_icon;
	TextView nocard,card_name,add_your_card;
	

	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visiting__card__book);
		delete_icon=(ImageView)findViewById(R.id.dlete_icon);
		delete_icon.setVisibility(View.INVISIBLE);

		card_name=(TextView)findViewById(R.id.textView1);
		nocard=(TextView)findViewById(R.id.nocard);
		add_your_card=(TextView)findViewById(R.id.add_your_card);

		ActionBar bar = getActionBar();
		bar.setTitle(get_select_imagename);
		// bundleObject is assigned from the intent only further down, so on the first onCreate
		// this test always sees null and the title becomes "My Favourite". When onResume reruns
		// onCreate, the test sees the extras kept from the earlier pass.
		if(bundleObject==null)
		{
			bar.setTitle("My Favourite");
		}
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		this.d = new DataHelp(this);
		// Fresh lists on each onCreate keep path_list, which Display never clears, in step with
		// imagesData on a rerun from onResume.
		path_list = new ArrayList<HashMap<String,String>>();
		imagesData = new ArrayList<ImageArray>();

		cardlist=(ViewPager)findViewById(R.id.pager);
		
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Only onAdLoaded does real work: it makes the ad view visible once an ad arrives.
		adView.setAdListener(new AdListener() {
			    @Override
			    public void onAdClosed() {
			        // Code to be executed when the ad is closed.
			    	Toast.makeText(Visiting_Card_Book.this, "onAdClosed", Toast.LENGTH_SHORT).show();
			    }

			    @Override
			    public void onAdFailedToLoad(int errorCode) {
			        // Code to be executed when an ad request fails.
			    }

			    @Override
			    public void onAdLeftApplication() {
			        // Code to be executed when the user has left the app.
			    }

			    @Override
			    public void onAdOpened() {
			        // Code to be executed when the ad is displayed.
			    }

			    @Override
			    public void onAdLoaded() {
			        // Code to be executed when an ad finishes loading.
			    	 Log.d("ON ADLOAD", "onAdLoaded");
	            	 adView.setVisibility(View.VISIBLE);
			    }

				
			});
		bundleObject=getIntent().getExtras();
		if(bundleObject!=null)
		{
			resultList = (ArrayList<String>) bundleObject.getSerializable("key1");
			// "key2" holds the category id that is matched against imageid, and "key3" holds the
			// name shown on screen.
			get_id =bundleObject.getString("key2");
			get_select_imagename =bundleObject.getString("key3");
			card_name.setText(get_select_imagename);
			Log.d("Entry.....yyyyy", get_select_imagename);
		}

		sd = getApplicationContext().openOrCreateDatabase("data.db",SQLiteDatabase.CREATE_IF_NECESSARY, null);
		
		delete_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sd=d.getWritableDatabase();
				// path_list is emptied before Display appends the remaining rows; Display clears
				// imagesData itself.
				path_list.clear();
				sd.delete("card_details", "_id=?", new String[]{FullScreenImageAdapter1.id});
				Toast.makeText(getApplicationContext(), "delete successfully", Toast.LENGTH_SHORT).show();
				// Always reloads through Display with get_id, which is the category query,
				// whichever mode the screen is in.
				Display(get_id,sd);
				sd.close();
			}
		});
		if(bundleObject==null)
		{
			DisplayFavourites();
		}
		else
		{
			Display(get_id,sd);
		}
	}

	/**
	 * Queries through DataHelp's readable database instead of the sd argument. With no match, the
	 * pager is hidden, the "no card" texts stay visible, and the adapter is still set with
	 * whatever path_list holds.
	 */
	public  void Display(String getID, SQLiteDatabase sd) 
	{
		sd=this.d.getReadableDatabase();
		imagesData.clear();
		Log.d("iddd", getID);
		String query= "SELECT * FROM CARD_DETAILS where imageid= ?";
		Cursor cursor=sd.rawQuery(query, new String[]{getID});
		Log.d("cursor", ""+cursor.getCount());
		if(cursor.getCount()!=0)
		{
			nocard.setVisibility(View.GONE);
			add_your_card.setVisibility(View.GONE);
			while(cursor.moveToNext())
			{        
				   path_list_string=cursor.getString(cursor.getColumnIndex("path"));
				   String card_name=cursor.getString(cursor.getColumnIndex("name")); 
				   String id=cursor.getString(cursor.getColumnIndex("_id"));
				   String favourite=cursor.getString(cursor.getColumnIndex("favourite"));
				   String categories=cursor.getString(cursor.getColumnIndex("category"));
				   String image_id=cursor.getString(cursor.getColumnIndex("imageid"));
				   
				   ImageArray data=new ImageArray();
				   data.path=path_list_string;
				   data.setBit();
				   imagesData.add(data);

				   HashMap<String,String> status1 = new HashMap<String, String>();
				   status1.put("path", path_list_string);
				   status1.put("name", card_name);
				   status1.put("_id", id);
				   status1.put("favourite", favourite);
				   status1.put("category", categories);
				   status1.put("imageid", image_id);
				   path_list.add(status1);
				   
				   Log.d("Entry.....path", ""+path_list);
				
			}
		}
		else
		{
			cardlist.setVisibility(View.GONE);
		}
		cursor.close();

		// Passes the category id and name, plus null in the slot where SearchResultsActivity
		// passes its query and DisplayFavourites passes "one".
		FullScreenImageAdapter1 adapter=new FullScreenImageAdapter1(Visiting_Card_Book.this,path_list,get_id,get_select_imagename,null, imagesData);
		cardlist.setAdapter(adapter);
		cardlist.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
		/**
		 * Copies rows into the lists the same way Display does, but selects rows whose favourite
		 * column holds the literal 'favourite', and passes "one" as the adapter's fifth argument.
		 */
		void DisplayFavourites() 
		{
			sd=this.d.getReadableDatabase();
			imagesData.clear();
			String query= "SELECT * FROM CARD_DETAILS where favourite= 'favourite'";
			Cursor cursor=sd.rawQuery(query, null);
			Log.d("cursor", ""+cursor.getCount());
			if(cursor.getCount()!=0)
			{
				nocard.setVisibility(View.GONE);
				add_your_card.setVisibility(View.GONE);
				while(cursor.moveToNext())
				{        
					   path_list_string=cursor.getString(cursor.getColumnIndex("path"));
					   String card_name=cursor.getString(cursor.getColumnIndex("name")); 
					   String id=cursor.getString(cursor.getColumnIndex("_id"));
					   String favourite=cursor.getString(cursor.getColumnIndex("favourite"));
					   String categories=cursor.getString(cursor.getColumnIndex("category"));
					   String image_id=cursor.getString(cursor.getColumnIndex("imageid"));
					   
					   ImageArray data=new ImageArray();
					   data.path=path_list_string;
					   data.setBit();
					   imagesData.add(data);
					   
					   HashMap<String,String> status1 = new HashMap<String, String>();
					   status1.put("path", path_list_string);
					   status1.put("name", card_name);
					   status1.put("_id", id);
					   status1.put("favourite", favourite);
					   status1.put("category", categories);
					   status1.put("imageid", image_id);
					   path_list.add(status1);
					   
					   Log.d("Entry.....path", ""+path_list);
					
				}
			}
			else
			{
				cardlist.setVisibility(View.GONE);
			}
			cursor.close();

			FullScreenImageAdapter1 adapter=new FullScreenImageAdapter1(Visiting_Card_Book.this,path_list,get_id,get_select_imagename,"one",imagesData);
			cardlist.setAdapter(adapter);
			cardlist.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Bundle bundle = new Bundle();
		// Reruns onCreate with an empty Bundle, so the layout, views, adapter and listeners are
		// rebuilt on every resume. bundleObject is then re-read from getIntent, not from this
		// Bundle.
		this.onCreate(bundle);
		GetSet gs=GetSet.getInstance();
		String resume=gs.getResumeValue();
		// SearchResultsActivity sets this value to "yes"; while it is non-null, each resume resets
		// the search view.
		if(resume!=null)
		{
			try
			{
				// searchView is static and set only in onCreateOptionsMenu; if it is still null,
				// this call throws and the empty catch skips the reset.
				if(!searchView.isIconified())
				{
					this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					searchView.setQuery("", false);
					searchView.setIconified(true);
					searchView.clearFocus();
					Log.d("iffff", "iffffff");
				}
				else
				{
					Log.d("elseee", "elseeee");

					searchView.setIconified(true);
				}
			}
			catch(Exception e)
			{

			}
		}
		final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// "help_screen2" defaults to true, so the help dialog appears on every resume until its
		// flip image is tapped, which stores false.
		boolean firstrun = getPrefs.getBoolean("help_screen2", true);
		if(firstrun){
			Log.d("in..oncrieate", "in on crieatre");
			final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(R.layout.main_help_screen);
			dialog.show();
			ImageView help_iv_click1 = (ImageView) dialog.findViewById(R.id.help_flip);
			help_iv_click1.setVisibility(View.VISIBLE);
			help_iv_click1.setOnClickListener( new OnClickListener() {
				public void onClick(View v) {
					SharedPreferences.Editor edit = getPrefs.edit();
					edit.putBoolean("help_screen2", false);
					Log.d("on click", "on click");
					dialog.dismiss();
					edit.commit();
				}
			});
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main_actionbar, menu);
		plus_icon1 = menu.findItem(R.id.plus_icon1);
		delete_icon_action = menu.findItem(R.id.delete);
		book_view = menu.findItem(R.id.book_view);
		menu_icon = menu.findItem(R.id.menu_icon);
		
		flip_view = menu.findItem(R.id.flip_view);
		search_icon= menu.findItem(R.id.search_icon);
		plus_file = menu.findItem(R.id.plus);
		
		flip_view.setVisible(false);
		help= menu.findItem(R.id.help);
		myfavourite=menu.findItem(R.id.myfavourite);
		myfavourite.setVisible(true);
		plus_icon1.setVisible(true);
		
		delete_icon_action.setVisible(false);
		plus_file.setVisible(false);
		
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) menu.findItem(R.id.search_icon).getActionView();
		// Looks up the platform's own search button id by name so that its icon can be replaced.
		int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
		ImageView v = (ImageView) searchView.findViewById(searchImgId);
		v.setImageResource(R.drawable.search_icon);
		searchView.setSearchableInfo(searchManager .getSearchableInfo(getComponentName()));

		// Without extras there is no category id, so the add, menu and search items are hidden.
		if(bundleObject==null)
		{
			plus_icon1.setVisible(false);
			menu_icon.setVisible(false);
			search_icon.setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent i;
		String PREFS_NAME;
		Dialog dialog;
		switch (item.getItemId())
		{

		case android.R.id.home:
			try
			{
				// Finishes directly when neither dialog is showing; otherwise dismisses both. If a
				// dialog is null, the call on it throws and the catch finishes instead.
				if(!(Visiting_Card_Home.pDialog.isShowing()||(pDialog.isShowing())))	 
				{
					Log.d("else", "else");

					finish();
				}
				else
				{
					Visiting_Card_Home.pDialog.dismiss();
					pDialog.dismiss();
					Log.d("iff", "iff");
				}	 
			}
			catch(Exception e)
			{
				finish();
			}

			// Runs on every path, so the activity closes even when the dialogs were only
			// dismissed.
			finish();
			break;
			

		case R.id.plus_icon1:
			Log.d("Item ID", ""+item.getItemId());
			i=new Intent(Visiting_Card_Book.this,Add_Visiting_Card.class);

			// bundleObject is non-null here, because onCreateOptionsMenu hides plus_icon1 when
			// there are no extras. The add screen gets the name under "key" and the id under
			// "key1", not the "key2"/"key3" keys this activity reads.
			bundleObject.putString("key", get_select_imagename);
			bundleObject.putString("key1", get_id);

			i.putExtras(bundleObject);
			startActivity(i);
			
			finish();      
			break;
			
		case R.id.menu_icon:
			break;


		case R.id.book_view:
			i=new Intent(Visiting_Card_Book.this,CurlActivity.class);
			
			// CurlActivity receives the id and name under the same "key2" and "key3" keys this
			// activity reads.
			bundleObject.putString("key2", get_id);
			bundleObject.putString("key3", get_select_imagename);
			
			i.putExtras(bundleObject);
			
			startActivity(i);
			
			finish();
			break;


		case R.id.help:
			PREFS_NAME = null;
			 // Uses the same layout as the first-run dialog, but hides the help_screen image and
			 // writes "MAIN" = "Done" instead of "help_screen2", so the first-run check is
			 // unaffected.
			 dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			 dialog.setContentView(R.layout.main_help_screen);
			dialog.show();
			ImageView help_iv_click = (ImageView) dialog.findViewById(R.id.help_screen);
			help_iv_click.setVisibility(View.GONE);
			ImageView help_iv_click1 =(ImageView) dialog.findViewById(R.id.help_flip);
			help_iv_click1.setVisibility(View.VISIBLE);

			help_iv_click1.setOnClickListener( new OnClickListener() { 
				public void onClick( View v ) {
					SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("MAIN","Done");


					editor.commit();
					dialog.dismiss(); 

				}
			});

			break;

		case R.id.myfavourite:
			// Shown before this activity restarts without extras, which opens it in favourites
			// mode. The dialog is static, so the back and home handlers of the new instance can
			// dismiss it.
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Loading.....");
			pDialog.setCancelable(false);
			pDialog.show();
			Intent i1 = new Intent(Visiting_Card_Book.this,Visiting_Card_Book.class);
			
			startActivity(i1);
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;

	}
	@Override
	public void onBackPressed()
	{
		try
		{
			// Uses the same dialog check as the home button, but goes back in both branches. When
			// a dialog is null the check throws, and the catch instead collapses an open search
			// view and shows plus_file again, or goes back if the view is already collapsed.
			if(!(Visiting_Card_Home.pDialog.isShowing()||(pDialog.isShowing())))
			{
				Log.d("else1", "eslw1");
				super.onBackPressed();
			}
			else
			{
				Visiting_Card_Home.pDialog.dismiss();
				pDialog.dismiss();
				Log.d("iff", "if");
				super.onBackPressed();
			}
		}
		catch(Exception e)
		{
			Log.d("else11", "eslw11");
			if(!searchView.isIconified())
			{
				Log.d("iff11", "if11");
				doubleBackToExitPressedOnce = false;
				searchView.setQuery("", false);
				searchView.setIconified(true);
				searchView.clearFocus();
				plus_file.setVisible(true);
				this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
			else
			{
				Log.d("else", "eslw");
				super.onBackPressed();
				
			}
		}
	}

}
