/*
 * Stand-in for the AdRequest of Google's mobile ads SDK, which no reachable registry serves.
 * A request carries nothing: the AdView stand-in loads no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
