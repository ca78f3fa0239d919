package com.brimelio.util;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State shared by every screen: the app font, loaded once by CategoryActivity, and whether ads
 * are shown.
 */
public class Common {

	public static Typeface englishfont_regular;

	/** Set by CategoryActivity at start: true while the ad-free purchase flag is unset. */
	public static boolean isAds;

	public static boolean isConnectionAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
