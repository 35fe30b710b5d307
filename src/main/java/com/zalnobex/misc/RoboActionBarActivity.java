package com.zalnobex.misc;

import android.support.v7.app.ActionBarActivity;

import com.google.inject.Key;

import java.util.HashMap;
import java.util.Map;

import roboguice.util.RoboContext;

//An ActionBarActivity that RoboGuice can scope to, so that its RoboFragments get injected.
public class RoboActionBarActivity extends ActionBarActivity implements RoboContext {
	protected HashMap<Key<?>, Object> scopedObjects = new HashMap<Key<?>, Object>();

	@Override
	public Map<Key<?>, Object> getScopedObjectMap() {
		return scopedObjects;
	}
}
