/*
 * Stand-in for the Google Mobile Ads SDK banner view, which no registry here serves. It is a
 * plain empty view that takes its ad unit id from the layout attribute adUnitId and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private String adUnitId;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adUnitId = attrs.getAttributeValue(null, "adUnitId");
	}

	public void loadAd(AdRequest adRequest) {
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
