/*
 * Robolectric tests of the registration screen that runs on start. It obtains a messaging id and
 * posts it with the device's unique id to the served host, whose devices map records each id it
 * accepted. It then moves on to the choice screen. Flags stored in MyPersonalPreferences decide
 * which steps later starts skip.
 */
package com.zalnobex.successcds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zalnobex.misc.MyPersonalPreferences;
import com.zalnobex.successcds.DB.DbUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	@Rule
	public TemporaryFolder feeds = new TemporaryFolder();
	StubServer server;
	MyPersonalPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Keeps the server so tests can read which registration id it recorded for each device id.
		server = Launch.host(feeds.getRoot());
		prefs = new MyPersonalPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstStartRegistersWithTheServerAndOpensChoices() throws Exception {
		Robolectric.buildActivity(Gcm_Reg_Page.class).setup();

		// The looper is idled until the registration flag is set, for at most ten seconds.
		assertTrue(Launch.runUntil(() -> prefs.getREGcomplete()));
		assertEquals(ChoicesSelection.class.getName(), Launch.nextStartedActivity().getComponent().getClassName());
		assertFalse(prefs.getGCM_REGid().isEmpty());
		// The server must hold this device's registration id under its unique id, so both were
		// posted together.
		assertEquals(prefs.getGCM_REGid(), server.devices.get(prefs.getMyUniqueId()));
		assertEquals(DbUtils.DB_VERSION, prefs.getDbVersion());
	}

	@Test
	public void offlineStartRegistersNothing() {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		Robolectric.buildActivity(Gcm_Reg_Page.class).setup();

		// Offline, the screen only shows a toast: no flag is set, no id is saved and no next
		// screen starts.
		assertEquals("You need to have  a working internet/play store account", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.getGCMcomplete());
		assertEquals("", prefs.getGCM_REGid());
		assertNull(Launch.nextStartedActivity());
	}

	@Test
	public void laterStartPostsAgainUntilTheServerTakesIt() throws Exception {
		// With the current db version and GCM marked done, the screen skips those steps and only
		// posts, and with no registration id yet the post is refused.
		prefs.saveDbVersion(DbUtils.DB_VERSION);
		prefs.saveMyUniqueId("device-later");
		prefs.saveGCMcomplete(true);
		Gcm_Reg_Page page = Robolectric.buildActivity(Gcm_Reg_Page.class).setup().get();
		// no registration id yet: the server answers 0 and nothing moves on
		assertTrue(Launch.runUntil(() -> ShadowDialog.getLatestDialog() != null && page.pbarDialog == null));
		assertFalse(prefs.getREGcomplete());
		assertNull(Launch.nextStartedActivity());

		// Once an id is stored, a fresh start posts again and the server now records it.
		prefs.saveGCM_REGid("reg-later");
		Robolectric.buildActivity(Gcm_Reg_Page.class).setup();
		assertTrue(Launch.runUntil(() -> prefs.getREGcomplete()));
		assertEquals("reg-later", server.devices.get("device-later"));
	}

	@Test
	public void registeredStartGoesStraightToChoices() {
		prefs.saveDbVersion(DbUtils.DB_VERSION);
		prefs.saveGCMcomplete(true);
		prefs.saveREGcomplete(true);

		Robolectric.buildActivity(Gcm_Reg_Page.class).setup();

		assertEquals(ChoicesSelection.class.getName(), Launch.nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedGcmRegistrationRetriesOnlyWhenTheServiceIsUnavailable() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Gcm_Reg_Page page = Robolectric.buildActivity(Gcm_Reg_Page.class).setup().get();

		// The task's onSuccess is called directly with error strings; an authentication failure
		// leaves GCM incomplete and starts nothing.
		page.new RoboSyncTasker(app).onSuccess("Error :AUTHENTICATION_FAILED");
		assertFalse(prefs.getGCMcomplete());
		assertNull(Launch.nextStartedActivity());

		// A service-not-available error restarts the registration screen and finishes this one, so
		// registration is tried again.
		page.new RoboSyncTasker(app).onSuccess("Error :SERVICE_NOT_AVAILABLE");
		assertEquals(Gcm_Reg_Page.class.getName(), Launch.nextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}
}
