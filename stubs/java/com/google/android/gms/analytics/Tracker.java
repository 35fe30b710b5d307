/* Plain stand-in for Google Analytics' Tracker. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	final GoogleAnalytics analytics;
	String screenName;

	Tracker(GoogleAnalytics analytics) {
		this.analytics = analytics;
	}

	public void setScreenName(String name) {
		screenName = name;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(hit);
		sent.put("&cd", screenName);
		// Only recorded; the real Tracker sends hits out.
		analytics.hits.add(sent);
	}
}
