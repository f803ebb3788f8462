/*
 * Static lookup tables: getValue reads an 81-entry repeating 0,1,2 pattern and getImage a 9-entry
 * 0,1,2 cycle. A position outside those ranges throws ArrayIndexOutOfBoundsException.
 */
package com.vellafen.visiting_card_dairys;

import android.util.Log;

public class FileImageArray {

	static int[] valueArray = { 0, 1, 2, 2, 0, 1, 1, 2, 0,
		0, 1, 2, 2, 0, 1, 1, 2, 0,
		0, 1, 2, 2, 0, 1, 1, 2, 0,
		0, 1, 2, 2, 0, 1, 1, 2, 0,
		0, 1, 2, 2, 0, 1, 1, 2, 0,
		0, 1, 2, 2, 0, 1, 1, 2, 0,
		0, 1, 2, 2, 0, 1, 1, 2, 0,
		0, 1, 2, 2, 0, 1, 1, 2, 0,
		0, 1, 2, 2, 0, 1, 1, 2, 0 };

static int[] imageArray = { 0, 1, 2, 
	0, 1, 2, 
	0, 1, 2 }; 
	

    static int getValue(int position) {
            
    	Log.d("aaaaaaaaaaaa",""+position);
    	return valueArray[position];

    }
    static int getImage(int position) {
        
		return imageArray[position];
    }
}
