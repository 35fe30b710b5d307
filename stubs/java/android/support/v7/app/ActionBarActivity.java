/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no reachable registry serves: a support
 * FragmentActivity whose support action bar works through the framework's own action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
	private ActionBar mActionBar;

	public ActionBar getSupportActionBar() {
		// Null when the framework has no action bar, unlike appcompat, which brings its own on
		// older Android.
		if (mActionBar == null && getActionBar() != null)
			mActionBar = new ActionBar(this, getActionBar());
		return mActionBar;
	}
}
