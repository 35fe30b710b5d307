/*
 * Stand-in for android-rss's RSSItem. The publication date is given as yyyy-MM-dd HH:mm:ss (UTC),
 * so that it sorts in date order where the app stores and orders it as text.
 */
package org.mcsoxford.rss;

import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class RSSItem {
	final String title, link, description, pubDate;

	RSSItem(String title, String link, String description, String pubDate) {
		this.title = title;
		this.link = link;
		this.description = description;
		this.pubDate = sortable(pubDate);
	}

	public String getTitle() {
		return title;
	}

	public Uri getLink() {
		return Uri.parse(link);
	}

	public String getDescription() {
		return description;
	}

	public String getPubDate() {
		return pubDate;
	}

	static String sortable(String pubDate) {
		SimpleDateFormat sortable = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		sortable.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return sortable.format(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(pubDate));
		} catch (ParseException e) {
			return pubDate;
		}
	}
}
