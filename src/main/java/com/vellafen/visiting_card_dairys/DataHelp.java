/*
 * Opens the app's SQLite database file data.db at schema version 1 and creates two tables on first
 * use. card_details has one row per card with name, category, imageid, favourite and image path
 * columns. home holds an image name per row. The column-name constants are shared with queries
 * elsewhere, such as CurlActivity's lookup by imageid.
 */
package com.vellafen.visiting_card_dairys;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelp extends SQLiteOpenHelper

{

	static String Data = "data.db";

	public DataHelp(Context context) {
		super(context, Data, null, 1);
	}

	public static final String CARD_DETAILS = "card_details";
	public static final String HOME = "home";
	public static final String FAVOURITE = "favourite";
	public static final String PATH = "path";
	public static final String NAME = "name";
	public static final String CATEGORY = "category";
	public static final String IMAGE_ID = "imageid";
	public static final String IMAGE_NAME = "imagename";
	
	public static final String ID = "_id";


	

	@Override
	public void onCreate(SQLiteDatabase db) {

		// _id autoincrements and every other column is text, so imageid is stored and compared as
		// text.
		String query = "Create table " + CARD_DETAILS + "( " + ID
				+ " integer primary key AUTOINCREMENT , " + NAME + " text ,"
				+ CATEGORY + " text ," + IMAGE_ID + " text ," + FAVOURITE + " text ," + PATH + " text)";

		db.execSQL(query);

		String query3 = "Create table " + HOME + "( " + ID + " integer primary key AUTOINCREMENT , "
				+ IMAGE_NAME + " text )";

		db.execSQL(query3);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onUpgrade only reruns onCreate, so its CREATE TABLE statements run again.
		onCreate(db);

	}

}
