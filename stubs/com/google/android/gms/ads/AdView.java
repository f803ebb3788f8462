/*
 * Stand-in for the AdView of Google's mobile ads SDK, which no reachable registry serves.
 * It inflates from the layouts and keeps its listener, but loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// No ad network here: nothing is requested, so no listener callback fires.
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
