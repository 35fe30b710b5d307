/*
 * Feeds a pager from a list of CustomTabs that it holds by reference, so getCount follows the
 * caller's list as it grows or shrinks. FragmentPagerAdapter calls getItem only for positions
 * whose fragment it has not yet created.
 */
package com.zalnobex.misc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnobex.successcds.PagesFragment;

import java.util.ArrayList;

//One PagesFragment a tab, told its table name under "TITLE".
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	ArrayList<CustomTabs> mTabs;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<CustomTabs> tabs) {
		super(fm);
		mTabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		PagesFragment page = new PagesFragment();
		Bundle args = new Bundle();
		args.putString("TITLE", mTabs.get(position).gettableName());
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}
}
