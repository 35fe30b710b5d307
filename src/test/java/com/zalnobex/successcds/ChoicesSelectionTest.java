/*
 * Robolectric tests of the category choice screen. Stored choices must appear in its check boxes,
 * and each click must save its category through UserPreferences. The proceed button must mark
 * options complete and open the tabs, and a screen whose options were completed earlier must
 * forward at once. Launch.nextStartedActivity reads the next activity the app asked to start.
 */
package com.zalnobex.successcds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.zalnobex.misc.MyPersonalPreferences;
import com.zalnobex.misc.UserPreferences;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChoicesSelectionTest {
	/**
	 * Both helpers read and write the same stored preferences the screen uses, so tests seed state
	 * before building the screen and read it back after clicks.
	 */
	UserPreferences choices = new UserPreferences(RuntimeEnvironment.getApplication());
	MyPersonalPreferences prefs = new MyPersonalPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void chosenCategoriesAreSavedAndProceedOpensTheTabs() {
		// Saved before the screen is built, so the screen's creation has to read it into the
		// medical box.
		choices.savemedical(true);
		ChoicesSelection screen = Robolectric.buildActivity(ChoicesSelection.class).setup().get();
		assertTrue(screen.medicalcb.isChecked());

		screen.findViewById(R.id.engineering).performClick();
		screen.findViewById(R.id.upsc).performClick();
		screen.findViewById(R.id.loanscb).performClick();
		// Medical started checked from the seed, so this click unchecks it and must save false, as
		// asserted below.
		screen.findViewById(R.id.medical).performClick();
		screen.findViewById(R.id.button).performClick();

		assertTrue(choices.getengineering() && choices.getupsc() && choices.getloans());
		assertFalse(choices.getmedical() || choices.getschool());
		assertTrue(prefs.getOPTIONScomplete());
		assertEquals(SwipableViewsActivity.class.getName(), Launch.nextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void selectAllChecksAndSavesEveryCategoryThenClearsThem() {
		ChoicesSelection screen = Robolectric.buildActivity(ChoicesSelection.class).setup().get();

		// The first click ticks and saves every category and the second clears them all; jobAlerts
		// is checked by its box as well as by its stored flag.
		screen.findViewById(R.id.selectAll).performClick();
		assertArrayEquals(all(true), saved());
		assertTrue(((CheckBox) screen.findViewById(R.id.jobAlertscb)).isChecked());

		screen.findViewById(R.id.selectAll).performClick();
		assertArrayEquals(all(false), saved());
		assertFalse(((CheckBox) screen.findViewById(R.id.jobAlertscb)).isChecked());
	}

	@Test
	public void chosenBeforePassesStraightOnToTheTabs() {
		prefs.saveOPTIONScomplete(true);
		Robolectric.buildActivity(ChoicesSelection.class).setup();
		assertEquals(SwipableViewsActivity.class.getName(), Launch.nextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Reads back the 14 stored category flags in a fixed order, for comparison against an
	 * all(true) or all(false) array.
	 */
	Boolean[] saved() {
		return new Boolean[] { choices.getloans(), choices.getphdAdmission(), choices.getdistanceEducationExams(),
				choices.getengineering(), choices.getmedical(), choices.getpgMedical(),
				choices.getlawEntranceAdmissions(), choices.getmba(), choices.getmca(), choices.getbanking(),
				choices.getupsc(), choices.getjobAlerts(), choices.getadmission(), choices.getschool() };
	}

	/**
	 * The length 14 must match the number of getters in saved(), or assertArrayEquals fails on
	 * size alone.
	 */
	static Boolean[] all(boolean value) {
		Boolean[] values = new Boolean[14];
		Arrays.fill(values, value);
		return values;
	}
}
