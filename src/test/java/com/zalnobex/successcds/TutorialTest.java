/*
 * Robolectric tests of the first-launch tutorial. On first launch the tabs start AnimatedTutorial,
 * and openTabs builds that screen from the started intent. The tests check the first point's text
 * and place, that the first-launch flag is cleared so the tutorial shows once, and that the
 * never-show-again choice is stored under "demo-main-activity".
 */
package com.zalnobex.successcds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.octo.android.robodemo.RoboDemo;
import com.zalnobex.misc.MyPersonalPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	@Rule
	public TemporaryFolder feeds = new TemporaryFolder();
	Application app = RuntimeEnvironment.getApplication();
	MyPersonalPreferences prefs = new MyPersonalPreferences(app);

	@Before
	public void setUp() throws Exception {
		Launch.host(feeds.getRoot());
	}

	/** Opens the tabs and returns the demo screen they start, or null. */
	AnimatedTutorial openTabs() {
		Robolectric.buildActivity(SwipableViewsActivity.class).setup();
		Intent started = Launch.nextStartedActivity();
		// Returns null when nothing, or some other activity, was started, so a test can assert
		// that the tutorial did not appear.
		if (started == null || !started.getComponent().getClassName().equals(AnimatedTutorial.class.getName()))
			return null;
		return Robolectric.buildActivity(AnimatedTutorial.class, started).setup().get();
	}

	@Test
	public void firstOpeningShowsTheTutorialOnce() {
		AnimatedTutorial demo = openTabs();
		assertFalse(prefs.getFirstAppLaunch());
		TextView point = (TextView) ((ViewGroup) demo.findViewById(R.id.drawView_move_content_demo)).getChildAt(0);
		assertEquals(app.getString(R.string.text_move_demo_step_1), point.getText());
		// The first point sits at 0.28 of the screen width and half its height; a tolerance of 1
		// pixel allows for float rounding.
		assertEquals(.28f * app.getResources().getDisplayMetrics().widthPixels, point.getX(), 1);
		assertEquals(.5f * app.getResources().getDisplayMetrics().heightPixels, point.getY(), 1);
		// The point's marker has a size and sits beside its text, not below a label that fills the screen
		assertTrue(point.getCompoundDrawables()[0].getIntrinsicWidth() > 0);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, point.getLayoutParams().height);

		demo.findViewById(R.id.ok).performClick();
		assertTrue(demo.isFinishing());
		// OK with the box unticked stores no flag, so the later null comes only from first launch
		// now being false.
		assertFalse(RoboDemo.isNeverShowAgain(app, "demo-main-activity"));
		assertNull(openTabs());
	}

	@Test
	public void neverShowAgainIsHonoured() {
		AnimatedTutorial demo = openTabs();
		demo.findViewById(R.id.neverAgain).performClick();
		demo.findViewById(R.id.ok).performClick();
		assertTrue(RoboDemo.isNeverShowAgain(app, "demo-main-activity"));

		// First launch is set again, so only the stored never-show-again flag keeps the tutorial
		// away.
		prefs.saveFirstAppLaunch(true);
		assertNull(openTabs());
	}
}
