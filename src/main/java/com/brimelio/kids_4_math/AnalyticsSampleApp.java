/*
 * An Application subclass that holds only a tracker property string, a static int set to 0, and an
 * enum naming three tracker kinds.
 */
package com.brimelio.kids_4_math;

import android.app.Application;

public class AnalyticsSampleApp extends Application {
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	public static int GENERAL_TRACKER = 0;

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
}
