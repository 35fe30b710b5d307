package com.zalnobex.successcds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalnobex.successcds.DB.DbUtils;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The start: the host's part of running the app (mvn -q test -Dtest=Launch). Starts the stub
 * server, points the app's database at its data folder, launches the launcher activity, runs the
 * main looper while background work finishes, starts each activity the app asks for and prints
 * what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	static StubServer host(File feedFolder) throws IOException {
		// Set before the server starts and before any activity opens the database, so the file
		// goes under this app's data folder.
		DbUtils.DB_PATH = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/databases/";
		return StubServer.start(feedFolder);
	}

	/** Runs the main looper until done holds, for 10 seconds at the most. */
	static boolean runUntil(BooleanSupplier done) throws InterruptedException {
		// Sleeps 20 ms between passes so background threads can run. The deadline is checked after
		// done, so a condition that turns true on the last pass still counts.
		for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
			// Runs the tasks that background work has posted back to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
		}
	}

	static Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void start() throws Exception {
		host(new File("target/feeds"));
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> shown = null;
		while (next != null) {
			// The shown screen is paused and stopped before the next is built, as when one
			// activity starts another.
			if (shown != null)
				shown.pause().stop();
			shown = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			final Intent[] started = new Intent[1];
			// The result is ignored: if nothing starts within 10 seconds, started stays null and
			// the loop ends after this screen.
			runUntil(() -> (started[0] = nextStartedActivity()) != null);
			System.out.println("== " + shown.get().getClass().getSimpleName());
			print(shown.get().getWindow().getDecorView());
			// The latest toast of the whole run, so one toast can print again under later screens.
			if (ShadowToast.getTextOfLatestToast() != null)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			next = started[0];
		}
	}

	/**
	 * A non-visible group prints nothing, children included. Each group prints one line for its
	 * direct children, then recurses into them.
	 */
	static void print(View view) {
		if (!(view instanceof ViewGroup) || view.getVisibility() != View.VISIBLE)
			return;
		ViewGroup group = (ViewGroup) view;
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// A CompoundButton is also a TextView, so a checkbox gets its mark and then its text.
			if (child instanceof CompoundButton)
				line.append(((CompoundButton) child).isChecked() ? "[x] " : "[ ] ");
			if (child instanceof TextView)
				line.append(((TextView) child).getText()).append("  ");
		}
		if (line.length() > 0)
			System.out.println("  " + line.toString().trim());
		for (int i = 0; i < group.getChildCount(); i++)
			print(group.getChildAt(i));
	}
}
