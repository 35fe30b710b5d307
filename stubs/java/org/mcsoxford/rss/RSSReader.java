/*
 * Stand-in for android-rss (org.mcsoxford.rss), which no reachable registry serves:
 * fetches a URL and reads the items of its RSS 2.0 channel. A failed fetch throws.
 */
package org.mcsoxford.rss;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RSSReader {

	public RSSFeed load(String uri) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
			InputStream in = connection.getInputStream();
			NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("item");
			RSSFeed feed = new RSSFeed();
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				feed.items.add(new RSSItem(text(item, "title"), text(item, "link"), text(item, "description"),
						text(item, "pubDate")));
			}
			return feed;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Not an RSS feed: " + uri, e);
		} finally {
			connection.disconnect();
		}
	}

	static String text(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	/**
	 * This stub leaves close empty, because load disconnects each of its own connections; the
	 * android-rss RSSReader shuts down its HTTP client here instead.
	 */
	public void close() {
	}
}
