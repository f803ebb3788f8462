package com.vellafen.visiting_card_dairys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One card's image: path is the card's file, and setBit loads its bitmap, subsampled by
 * Visiting_Card_Home.sampleSize like the card list.
 */
public class ImageArray {

	String path;
	Bitmap bit;

	public void setBit() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = Visiting_Card_Home.sampleSize;
		bit = BitmapFactory.decodeFile(path, options);
	}
}
