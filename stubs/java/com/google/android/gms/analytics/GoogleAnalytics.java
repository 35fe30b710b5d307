/* Plain stand-in for Google Analytics: trackers keep the hits they send; nothing leaves the device. */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
	static final GoogleAnalytics INSTANCE = new GoogleAnalytics();
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public Tracker newTracker(int configResId) {
		return new Tracker(this);
	}

	public void reportActivityStop(Activity activity) {
	}
}
