/*
 * Robolectric tests of the tabbed screen. setUp serves an empty folder, clears first launch so
 * that no tutorial starts, and chooses engineering and loans. The tests check the tab set, which
 * is What's New, the chosen categories, then Quotes and Career & Self Improvement, and that tabs
 * and pager follow each other. They also check that a feed URL in the intent selects its tab, when
 * the splash goes, and the back-key exit dialog.
 */
package com.zalnobex.successcds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.zalnobex.misc.ComplexSwitch;
import com.zalnobex.misc.MyPersonalPreferences;
import com.zalnobex.misc.UserPreferences;
import com.zalnobex.successcds.DB.DbUtils;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SwipableViewsTest {
	@Rule
	public TemporaryFolder feeds = new TemporaryFolder();
	UserPreferences choices = new UserPreferences(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() throws Exception {
		Launch.host(feeds.getRoot());
		new MyPersonalPreferences(RuntimeEnvironment.getApplication()).saveFirstAppLaunch(false);
		choices.saveengineering(true);
		choices.saveloans(true);
	}

	@Test
	public void chosenCategoriesGetATabEachAndTabsFollowThePager() {
		SwipableViewsActivity tabs = Robolectric.buildActivity(SwipableViewsActivity.class).setup().get();
		// The splash shows on start and is cleared after three seconds of looper time; idleFor
		// moves the clock, so the test does not really wait.
		assertTrue(tabs.mSplashDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(tabs.mSplashDialog);

		ActionBar bar = tabs.getActionBar();
		String[] titles = { "What's New", "Engineering", "Loans", "Quotes", "Career & Self Improvement" };
		assertEquals(titles.length, bar.getTabCount());
		for (int i = 0; i < titles.length; i++)
			assertEquals(" " + titles[i], bar.getTabAt(i).getText());

		// Index 3 is Quotes, after What's New, Engineering and Loans; selecting the tab must move
		// the pager to it.
		bar.getTabAt(3).select();
		assertEquals(3, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());
		List<Map<String, String>> hits = GoogleAnalytics.getInstance(tabs).hits;
		// The last recorded analytics hit must carry the selected tab's text, leading space
		// included, under "&cd".
		assertEquals(" Quotes", hits.get(hits.size() - 1).get("&cd"));

		((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
		// The reverse direction: moving the pager selects the matching tab.
		assertEquals(1, bar.getSelectedNavigationIndex());
	}

	@Test
	public void aFeedUrlOpensOnItsCategoryTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipableViewsActivity.class)
				.putExtra("URL", ComplexSwitch.NameToUrl(DbUtils.TABLE_LOANS));
		ActivityController<SwipableViewsActivity> screen = Robolectric.buildActivity(SwipableViewsActivity.class, intent).setup();
		SwipableViewsActivity tabs = screen.get();
		// Loans is the third tab, index 2, after What's New and Engineering.
		assertEquals(2, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());

		// leaving within the splash's three seconds takes the splash down with the screen
		Dialog splash = tabs.mSplashDialog;
		// Destroyed inside the splash's three seconds, before the looper has run its timer.
		screen.pause().stop().destroy();
		assertFalse(splash.isShowing());
	}

	@Test
	public void backAsksBeforeExitingAndRateOpensTheStore() {
		SwipableViewsActivity tabs = Robolectric.buildActivity(SwipableViewsActivity.class).setup().get();
		tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit application?", shadowOf(dialog).getMessage());

		// The neutral button opens the app's store page for rating.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.zalnobex.successcds", Launch.nextStartedActivity().getDataString());

		// The positive button confirms the exit and finishes the screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabs.isFinishing());

		// other keys, such as volume, go on to the system
		assertFalse(tabs.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}
}
