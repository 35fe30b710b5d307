/*
 * Robolectric tests of push handling from broadcast to notification. push sends the receive
 * broadcast, idles the main looper and checks that GcmIntentService was started, then runs that
 * service's handleIntent on the started intent. setUp serves two-item feeds for engineering and
 * medical but chooses only engineering. A push for the chosen category is downloaded, stored and
 * notified, while the other is ignored.
 */
package com.zalnobex.successcds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalnobex.misc.ComplexSwitch;
import com.zalnobex.misc.UserPreferences;
import com.zalnobex.successcds.DB.DbUtils;
import com.zalnobex.successcds.gcm.GcmIntentService;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Rule
	public TemporaryFolder feeds = new TemporaryFolder();
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Inspected through its Robolectric shadow to count and read posted notifications.
	 */
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void setUp() throws Exception {
		Launch.host(feeds.getRoot());
		DbUtils.createDatabaseIfNotExists(app);
		new UserPreferences(app).saveengineering(true);
		PagesFragmentTest.writeFeed(feeds.getRoot(), DbUtils.TABLE_ENGINEERING, 2);
		PagesFragmentTest.writeFeed(feeds.getRoot(), DbUtils.TABLE_MEDICAL, 2);
	}

	/** Delivers a push message as the device would: to the receiver, which starts the service. */
	void push(String price) {
		push(new Intent().putExtra("price", price));
	}

	void push(Intent message) {
		// The receive action with the package as category is the form a push arrives in; the next
		// assertion fails if no receiver started the service.
		app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// The service is built and run on this thread, so handleIntent has returned before push
		// does; downloads it starts may still need runUntil.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
	}

	@Test
	public void pushForAChosenCategoryStoresItsFeedAndNotifies() throws Exception {
		// The price extra carries the table name, here the engineering table the user chose.
		push(DbUtils.TABLE_ENGINEERING);

		assertTrue(Launch.runUntil(() -> shadowOf(notifications).size() == 1));
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("New Updates in Engineering", shadowOf(posted).getContentText());
		Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(SwipableViewsActivity.class.getName(), opens.getComponent().getClassName());
		// The notification opens the tabs with that table's feed URL, which selects its category
		// tab, as SwipableViewsTest checks for loans.
		assertEquals(ComplexSwitch.NameToUrl(DbUtils.TABLE_ENGINEERING), opens.getStringExtra("URL"));
		// Masks out other flags: only FLAG_ACTIVITY_NEW_TASK must be set, which starting an
		// activity from outside an activity requires.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opens.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals(2, new DbUtils().getListOfAllRssItemsFromParticularTable(DbUtils.TABLE_ENGINEERING).size());
	}

	@Test
	public void pushForACategoryNotChosenStoresAndPostsNothing() throws Exception {
		push(DbUtils.TABLE_MEDICAL);

		// Waits the full ten seconds for a notification that should never come, so even a late one
		// fails the next assertion.
		Launch.runUntil(() -> shadowOf(notifications).size() > 0);
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(0, new DbUtils().getListOfAllRssItemsFromParticularTable(DbUtils.TABLE_MEDICAL).size());
	}

	@Test
	public void registrationMessageIsNotifiedAndOpensTheChoices() {
		// A price that is the registration text rather than a table name is shown as it stands and
		// opens the choice screen.
		push("Your Device has been successfully Registered");

		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		assertEquals("Your Device has been successfully Registered", shadowOf(posted.get(0)).getContentText());
		assertEquals(ChoicesSelection.class.getName(),
				shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void messagesWithoutAPriceNotifyOnlyTheirErrors() {
		// An error message type gives a notification starting "Send error: "; the second message
		// has neither price nor type and adds none, so the count stays at 1.
		push(new Intent().putExtra("message_type", GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR).putExtra("from", "gcm"));
		assertTrue(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString().startsWith("Send error: "));

		push(new Intent().putExtra("from", "gcm"));
		assertEquals(1, shadowOf(notifications).size());
	}
}
