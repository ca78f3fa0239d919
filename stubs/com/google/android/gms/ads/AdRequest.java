/*
 * Stand-in for the Google Mobile Ads SDK class of this name, which no registry here serves.
 * It fetches nothing: an ad request only marks the ad that takes it as loaded.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
