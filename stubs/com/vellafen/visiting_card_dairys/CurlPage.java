/*
 * Stand-in for the page of the page-curl widget that CurlActivity uses, which no registry serves:
 * it only keeps the bitmap given for each side of the page (1 is the front).
 */
package com.vellafen.visiting_card_dairys;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class CurlPage {

	final SparseArray<Bitmap> mTextures = new SparseArray<Bitmap>();

	public void setTexture(Bitmap texture, int side) {
		mTextures.put(side, texture);
	}
}
