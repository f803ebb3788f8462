/*
 * Builds a grid with one cell per map in From, and labels each cell with that map's "imagename"
 * value. Every cell except the last gets a drawable from Imaage_album, at the index
 * FileImageArray.getValue returns for its position. The last cell gets the plus drawable.
 */
package com.vellafen.visiting_card_dairys;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageAdapter extends BaseAdapter{

	private Context mContext;
	static HashMap <String, String> diary = new HashMap<String, String>();
	 int image_album_len;
	ArrayList<HashMap<String, String>> From;
	static String position_last;

	/**
	 * There are seven entries, so the index FileImageArray.getValue returns must be from 0 to 6.
	 */
	private final int[] Imaage_album = {R.drawable.six , R.drawable.two, R.drawable.five, R.drawable.five, R.drawable.six, R.drawable.two, R.drawable.two};

	private final String[] static_categori_name = {"Shopping", "Shop","School", "Hospitals", "Consultancy", "Collages", "Bank"};

		

	    // Constructor
	    public ImageAdapter(Context c, ArrayList<HashMap<String, String>> val ){
	        // The caller's list is kept without copying, so later changes to it show up in
	        // getCount and getView.
	        mContext = c;
	        image_album_len=Imaage_album.length;
	       this.From=val;
		
	    }
	    @Override
	    public int getCount() {
	        // The count includes the trailing plus cell: 5 maps give card cells at positions 0 to
	        // 3 and the plus cell at position 4, and an empty list gives no cells.
	        return From.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        // Returns the boxed position, not the map stored at that position.
	        return position;
	    }

	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }

	    // inflate a new grid cell for each item referenced by the Adapter
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	            View grid; 
	            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ImageView folder;
				TextView categore_name;
				// convertView is never reused, so every call inflates a fresh cell.
				grid = inflater.inflate(R.layout.greed_list_item, parent, false);
				categore_name = (TextView) grid.findViewById(R.id.textView1);
				folder = (ImageView) grid.findViewById(R.id.imageView1);
				folder.setPadding(0, 0, 0, 0);
				
				// diary is static, so after each call it holds the map of the most
				// recently built cell, shared by every instance.
				diary = From.get(position);
				categore_name.setText(diary.get("imagename"));
				Log.d("Length", String.valueOf(diary.get("_id")));
				if(position==From.size()-1)
					{
						// the last cell is the "add" item
						folder.setImageResource(R.drawable.plus_file2);
						Log.d("Array Length", ""+From.size());

						
						
				}
				else{
					int i =FileImageArray.getValue(position);
					Log.d("nnnneeeewwwwww", ""+position);
					folder.setImageResource(Imaage_album[i]);
					categore_name.setText(diary.get("imagename"));
				}
				
	        return grid;
	    }
}
