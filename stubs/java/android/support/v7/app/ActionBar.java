/*
 * Stand-in for appcompat-v7's ActionBar: tabs mode on top of the framework's android.app.ActionBar,
 * handing its tab listeners a support FragmentTransaction as appcompat does.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentTransaction;

public class ActionBar {
	public static final int NAVIGATION_MODE_TABS = android.app.ActionBar.NAVIGATION_MODE_TABS;

	final ActionBarActivity mActivity;
	final android.app.ActionBar mBar;

	ActionBar(ActionBarActivity activity, android.app.ActionBar bar) {
		mActivity = activity;
		mBar = bar;
	}

	public void setNavigationMode(int mode) {
		mBar.setNavigationMode(mode);
	}

	public void setDisplayShowTitleEnabled(boolean showTitle) {
		mBar.setDisplayShowTitleEnabled(showTitle);
	}

	public void setSelectedNavigationItem(int position) {
		mBar.setSelectedNavigationItem(position);
	}

	public Tab newTab() {
		return new Tab(mBar.newTab());
	}

	public void addTab(Tab tab) {
		mBar.addTab(tab.mTab);
	}

	public interface TabListener {
		void onTabSelected(Tab tab, FragmentTransaction ft);

		void onTabUnselected(Tab tab, FragmentTransaction ft);

		void onTabReselected(Tab tab, FragmentTransaction ft);
	}

	static final int SELECTED = 0, UNSELECTED = 1, RESELECTED = 2;

	public class Tab implements android.app.ActionBar.TabListener {
		final android.app.ActionBar.Tab mTab;
		TabListener mListener;

		Tab(android.app.ActionBar.Tab tab) {
			mTab = tab;
		}

		public Tab setText(CharSequence text) {
			mTab.setText(text);
			return this;
		}

		public CharSequence getText() {
			return mTab.getText();
		}

		public int getPosition() {
			return mTab.getPosition();
		}

		public Tab setTabListener(TabListener listener) {
			mListener = listener;
			mTab.setTabListener(this);
			return this;
		}

		@Override
		public void onTabSelected(android.app.ActionBar.Tab tab, android.app.FragmentTransaction unused) {
			dispatch(SELECTED);
		}

		@Override
		public void onTabUnselected(android.app.ActionBar.Tab tab, android.app.FragmentTransaction unused) {
			dispatch(UNSELECTED);
		}

		@Override
		public void onTabReselected(android.app.ActionBar.Tab tab, android.app.FragmentTransaction unused) {
			dispatch(RESELECTED);
		}

		void dispatch(int event) {
			FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
			if (event == SELECTED)
				mListener.onTabSelected(this, ft);
			else if (event == UNSELECTED)
				mListener.onTabUnselected(this, ft);
			else
				mListener.onTabReselected(this, ft);
			if (!ft.isEmpty())
				ft.commit();
		}
	}
}
