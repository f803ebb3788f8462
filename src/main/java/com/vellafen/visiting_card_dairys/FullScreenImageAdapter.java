/*
 * Serves FullScreenImage's ViewPager one ImageView page per card. Each page inflates
 * layout_fullscreen_image, loads the card's bitmap through ImageArray from the map's "path" entry,
 * and is added to the pager, which removes it again in destroyItem. The page view is itself the
 * key object, so isViewFromObject is a plain identity check.
 */
package com.vellafen.visiting_card_dairys;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page per card for FullScreenImage: the card's image, read from its path, fills the screen.
 */
public class FullScreenImageAdapter extends PagerAdapter {

	private Activity _activity;
	private ArrayList<HashMap<String, String>> _imagePaths;

	public FullScreenImageAdapter(Activity activity, ArrayList<HashMap<String, String>> imagePaths) {
		this._activity = activity;
		this._imagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		return _imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imgDisplay = (ImageView) _activity.getLayoutInflater().inflate(
				R.layout.layout_fullscreen_image, container, false);
		// Decoding goes through ImageArray, so these pages use the same inSampleSize as the card
		// list.
		ImageArray card = new ImageArray();
		card.path = _imagePaths.get(position).get("path");
		card.setBit();
		imgDisplay.setImageBitmap(card.bit);
		((ViewPager) container).addView(imgDisplay);
		return imgDisplay;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
