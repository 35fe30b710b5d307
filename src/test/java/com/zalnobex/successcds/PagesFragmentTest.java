/*
 * Robolectric tests of one feed page and the database store behind it. Each test serves a
 * temporary folder through Launch.host and writes RSS files there with writeFeed. It then opens
 * the tabs activity, takes its first page fragment and idles the main looper with Launch.runUntil
 * until the background download has filled the list. Clearing the first-launch flag in setUp keeps
 * the tabs from starting the tutorial. The last test drives DbUtils directly and uses the
 * framework's list of open databases to check that no store call leaves a handle open.
 */
package com.zalnobex.successcds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnobex.misc.MyPersonalPreferences;
import com.zalnobex.successcds.DB.DbUtils;
import com.zalnobex.successcds.DB.SuccessCdsRssItem;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PagesFragmentTest {
	@Rule
	public TemporaryFolder feeds = new TemporaryFolder();
	MyPersonalPreferences prefs = new MyPersonalPreferences(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() throws Exception {
		// Points the app's database path at its data folder and serves this test's own temporary
		// folder, so every test starts with fresh feeds.
		Launch.host(feeds.getRoot());
		prefs.saveFirstAppLaunch(false);
	}

	/** An RSS 2.0 feed of count items, newest first, item n published n days into 2026. */
	static void writeFeed(File folder, String table, int count) throws IOException {
		// The pubDate field needs RFC 822 text with English day and month names, so Locale.US is
		// fixed whatever the machine's locale.
		SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
		StringBuilder rss = new StringBuilder("<rss version=\"2.0\"><channel><title>" + table + "</title>");
		// Items are written from count down to 1, so the newest comes first; with a count of 3 the
		// file holds Item 3, Item 2, Item 1, each one day (86400000 ms) apart.
		for (int n = count; n >= 1; n--)
			rss.append("<item><title>Item " + n + "</title><link>http://news.example/" + n + "</link><description>About "
					+ n + "</description><pubDate>" + rfc822.format(1767225600000L + n * 86400000L) + "</pubDate></item>");
		Files.write(new File(folder, table + ".xml").toPath(), (rss + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
	}

	PagesFragment firstPage() {
		SwipableViewsActivity tabs = Robolectric.buildActivity(SwipableViewsActivity.class).setup().get();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// position 0 finds the first tab's page.
		return (PagesFragment) tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
	}

	static TextView title(ListView list, int row) {
		// Asks the adapter for the row view directly, so the check does not depend on which rows
		// the list has laid out.
		return (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.rowTitle);
	}

	@Test
	public void pageDownloadsItsFeedListsItNewestFirstAndRefreshesWithoutDuplicates() throws Exception {
		writeFeed(feeds.getRoot(), DbUtils.TABLE_WHATS_NEW, 3);
		PagesFragment page = firstPage();
		assertEquals("What's New", ((TextView) page.rootView.findViewById(R.id.pageTitle)).getText());
		// The tabs' splash dialog is shown first, so the page's progress dialog is the second one
		// shown.
		Dialog updating = ShadowDialog.getShownDialogs().get(1);
		assertEquals("Updating. Please wait ... ", shadowOf((ProgressDialog) updating).getMessage());

		// The rows appear only after the background download posts back, so the looper is idled
		// until three rows show or ten seconds pass.
		assertTrue(Launch.runUntil(() -> page.listView.getCount() == 3));
		assertFalse(updating.isShowing());
		assertEquals("Item 3", title(page.listView, 0).getText());
		// Item 3 is the first row, and its date is stored in the "yyyy-MM-dd HH:mm:ss" form rather
		// than the feed's RFC 822 text.
		assertEquals("2026-01-04 00:00:00", page.RssList.get(0).getPubDate());

		// Row 1 is Item 2 in newest-first order, so the view intent must carry Item 2's link.
		shadowOf(page.listView).performItemClick(1);
		assertEquals("http://news.example/2", Launch.nextStartedActivity().getDataString());

		// A refresh downloads the same three items again, so a table that still holds 3 rows shows
		// no duplicates were stored.
		page.refresh.performClick();
		assertTrue(Launch.runUntil(() -> page.pbarDialog == null));
		assertEquals(3, new DbUtils().getListOfAllRssItemsFromParticularTable(DbUtils.TABLE_WHATS_NEW).size());

		page.shareApp.performClick();
		Intent share = Launch.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals(page.getString(R.string.app_play_store_link), share.getStringExtra(Intent.EXTRA_TEXT));

		// Add category must clear the options-complete flag, or the choice screen would forward
		// straight back to the tabs.
		page.addCategory.performClick();
		assertFalse(prefs.getOPTIONScomplete());
		assertEquals(ChoicesSelection.class.getName(), Launch.nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onlyTheThirtyNewestItemsStay() throws Exception {
		// With 35 items and a cap of 30, Item 35 down to Item 6 stay and Items 5 to 1 are dropped,
		// from both the list and the table.
		writeFeed(feeds.getRoot(), DbUtils.TABLE_WHATS_NEW, 35);
		PagesFragment page = firstPage();

		assertTrue(Launch.runUntil(() -> page.listView.getCount() == 30));
		assertEquals("Item 35", title(page.listView, 0).getText());
		assertEquals("Item 6", title(page.listView, 29).getText());
		assertEquals(30, new DbUtils().getListOfAllRssItemsFromParticularTable(DbUtils.TABLE_WHATS_NEW).size());
	}

	@Test
	public void aMissingFeedEndsTheWaitAndLeavesTheListEmpty() throws Exception {
		// No feed file is written, so the download fails; the wait still has to end with an
		// adapter set, no dialog and no rows.
		PagesFragment page = firstPage();

		assertTrue(Launch.runUntil(() -> page.listView.getAdapter() != null));
		assertNull(page.pbarDialog);
		assertEquals(0, page.listView.getCount());
	}

	@Test
	public void leavingWhileUpdatingTakesTheDialogDown() throws Exception {
		ActivityController<SwipableViewsActivity> screen = Robolectric.buildActivity(SwipableViewsActivity.class).setup();
		PagesFragment page = (PagesFragment) screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		// Waits out the first download, then reopens the dialog by hand so that the destroy comes
		// while it is known to be showing.
		assertTrue(Launch.runUntil(() -> page.pbarDialog == null));
		page.startDialogProgress();
		Dialog updating = page.pbarDialog;
		screen.pause().stop().destroy();
		assertFalse(updating.isShowing());
	}

	/** The app's database handles still open, from the framework's own list of them. */
	@SuppressWarnings("unchecked")
	static long openDatabases() throws Exception {
		// getActiveDatabases is a private static framework method, reached by reflection;
		// invoke(null) suits a static method.
		Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
		active.setAccessible(true);
		// Counts only open handles on the app's own database file, so other databases cannot
		// change the result.
		return ((List<SQLiteDatabase>) active.invoke(null)).stream()
				.filter(db -> db.isOpen() && db.getPath().equals(DbUtils.DB_PATH + DbUtils.DB_NAME)).count();
	}

	@Test
	public void storeCallsCloseTheirDatabaseAndAMissingIdGivesNull() throws Exception {
		DbUtils.createDatabaseIfNotExists(RuntimeEnvironment.getApplication());
		DbUtils store = new DbUtils();
		SuccessCdsRssItem item = new SuccessCdsRssItem();
		item.setTitle("Item 1");
		item.setPubDate("2026-01-02 00:00:00");
		long id = store.createRssEntryIntoParticularTable(DbUtils.TABLE_WHATS_NEW, item);
		assertEquals("Item 1", store.getSingleRssFromParticularTable(DbUtils.TABLE_WHATS_NEW, id).getTitle());
		// Only one row exists, so id + 1 was never inserted and the lookup must give null.
		assertNull(store.getSingleRssFromParticularTable(DbUtils.TABLE_WHATS_NEW, id + 1));
		assertEquals(1, store.getListOfAllRssItemsFromParticularTable(DbUtils.TABLE_WHATS_NEW).size());
		// Deletion goes by title; the item is then inserted again so that deleteAll has a row to
		// remove.
		store.deleteParticularRssItemFromParticularTable(DbUtils.TABLE_WHATS_NEW, "Item 1");
		store.createRssEntryIntoParticularTable(DbUtils.TABLE_WHATS_NEW, item);
		store.deleteAllRssItemsFromParticularTable(DbUtils.TABLE_WHATS_NEW);
		assertEquals(0, store.getListOfAllRssItemsFromParticularTable(DbUtils.TABLE_WHATS_NEW).size());

		// Runs after every store method has been called, so any call that left its handle open
		// shows up as a nonzero count.
		assertEquals(0, openDatabases());
	}
}
