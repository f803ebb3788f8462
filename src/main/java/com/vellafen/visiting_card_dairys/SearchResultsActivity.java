/*
 * Runs a card search for each ACTION_SEARCH intent, whether that intent started the activity or
 * arrived later through onNewIntent, and shows the matching CARD_DETAILS rows in a ViewPager.
 * Display fills the static path_list and imagesData from one LIKE query and hands both lists to
 * FullScreenImageAdapter1 along with the query text. onCreate also sets the GetSet resume value to
 * "yes", which Visiting_Card_Book.onResume checks before collapsing its search view.
 */
package com.vellafen.visiting_card_dairys;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultsActivity extends Activity {

	DataHelp d;
	SQLiteDatabase sd;
	Cursor cursor;
	private TextView txtQuery;
	ActionBar actionBar;
	LinearLayout layout1;
	String query,pattern;
	ViewPager cardlist;
	ImageView search_image,unfavourite1;
	/**
	 * These lists are static, so they are shared with any other code that reads them; onCreate
	 * replaces them with new lists.
	 */
	static ArrayList<HashMap<String, String>> path_list;
	static ArrayList<ImageArray> imagesData;
	InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_results);
		actionBar=getActionBar();
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
		cardlist=(ViewPager)findViewById(R.id.pager);
		this.d = new DataHelp(this);
		path_list = new ArrayList<HashMap<String,String>>();
		imagesData = new ArrayList<ImageArray>();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		actionBar.setDisplayHomeAsUpEnabled(true);

		Log.d("query............", "query");
		txtQuery = (TextView) findViewById(R.id.textView1);
		search_image=(ImageView)findViewById(R.id.imageView1);
		unfavourite1=(ImageView)findViewById(R.id.image_unfavourite1);
		layout1=(LinearLayout)findViewById(R.id.linear1);
		GetSet.getInstance().setResumeValue("yes");
		handleIntent(getIntent());

	}
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes getIntent return the new search instead of the intent that started the
		// activity.
		setIntent(intent);
		handleIntent(intent);
	}
	public void handleIntent(Intent intent)
	{
		// Intents with any other action are ignored, and the earlier results stay on screen.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) 
		{
			/* FINDING QUERY ON SEARCH WIDGET */
			query = intent.getStringExtra(SearchManager.QUERY);
			Display(query);

		}
	}
	public void Display(String query)
	{
		// Wraps the query for a substring match: "ram" becomes "%ram%", which matches a name such
		// as "Vikram". The pattern goes in as a bound argument, so any % or _ the user types still
		// acts as a LIKE wildcard.
		pattern="%"+query+"%";
		Log.d("query", query);
		sd=d.getWritableDatabase();
		path_list.clear();
		imagesData.clear();
		String query_new="SELECT * FROM CARD_DETAILS where name like ?";
		cursor=sd.rawQuery(query_new, new String[]{pattern});
		Log.d("cursor", ""+cursor.getCount());
		// With two matches for "ram", the title reads: 2 result for this "ram".
		actionBar.setTitle(cursor.getCount()+" result for this "+"\""+query+"\"");
		if(cursor.getCount()!=0)
		{
			// path_list and imagesData grow in step, so index i of each describes the same row.
			// Both are emptied above, so a search arriving through onNewIntent replaces the earlier
			// results.
			while(cursor.moveToNext())
			{        
				   String path_list_string=cursor.getString(cursor.getColumnIndex("path"));
				   Log.d("path_list_string",path_list_string);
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

			// With no match the OK button closes the activity. The adapter below is still set,
			// with the emptied lists.
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setMessage("No Visiting Card Found...");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){public void onClick(DialogInterface d, int arg1){finish();}});
			builder.show();

		}
		// The cursor is closed before the adapter is built, because the lists already hold every
		// column value the adapter receives.
		cursor.close();

		// Visiting_Card_Book passes its category id and name here; this call passes null for both
		// and gives the search text as the fifth argument.
		FullScreenImageAdapter1 adapter=new FullScreenImageAdapter1(SearchResultsActivity.this,path_list,null,null,query,imagesData);
		cardlist.setAdapter(adapter);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// After finish, the call still falls through to the superclass handler.
			finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);

	}
	/**
	 * The focused view must be non-null here, because its window token is read directly.
	 */
	private void hideSoftKeyboard(SearchResultsActivity activity) {
		inputMethodManager.hideSoftInputFromWindow(
				activity.getCurrentFocus().getWindowToken(), 0);

	}
}
