/*
 * Stand-in for the Google Mobile Ads SDK full-screen ad, which no registry here serves. Loading
 * marks it loaded at once; showing it prints one line instead of an ad and uses the ad up, so
 * it must be loaded again before it shows again.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		System.out.println("InterstitialAd " + adUnitId);
		loaded = false;
	}
}
