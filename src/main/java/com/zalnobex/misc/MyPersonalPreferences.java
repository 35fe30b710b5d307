/*
 * Stores one-time setup flags, a database version, a unique id and a GCM registration id in the
 * app-private preferences file "MY_PERSONAL_PREFERENCES". Each save writes a single key and
 * commits at once. Each get returns a default when the key is absent.
 */
package com.zalnobex.misc;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPersonalPreferences {
	Context ctxt;
	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor;
	public MyPersonalPreferences(Context context) {
		ctxt = context;
		mSharedPreferences = ctxt.getSharedPreferences(
				"MY_PERSONAL_PREFERENCES", Context.MODE_PRIVATE);
		// One editor serves every save for the life of this object.
		mEditor = mSharedPreferences.edit();
	}
	//SAVE Methods
	public void saveOPTIONScomplete(Boolean data) {
		// A null Boolean is unboxed here and throws NullPointerException.
		mEditor.putBoolean("OPTIONScomplete", data);
		// commit writes to disk before returning; its success result is not checked.
		mEditor.commit();
	}

	public void saveDbVersion(String data) {
		mEditor.putString("DbVersion", data);
		mEditor.commit();
	}

	public void saveMyUniqueId(String data) {
		mEditor.putString("MyUniqueId", data);
		mEditor.commit();
	}

	public void saveGCMcomplete(Boolean data) {
		mEditor.putBoolean("GCMcomplete", data);
		mEditor.commit();
	}

	public void saveREGcomplete(Boolean data) {
		mEditor.putBoolean("REGcomplete", data);
		mEditor.commit();
	}

	public void saveGCM_REGid(String data) {
		mEditor.putString("GCM_REGid", data);
		mEditor.commit();
	}

	public void saveFirstAppLaunch(Boolean data) {
		mEditor.putBoolean("FirstAppLaunch", data);
		mEditor.commit();
	}
	//GET Methods
	public Boolean getOPTIONScomplete() {
		return mSharedPreferences.getBoolean("OPTIONScomplete", false);
	}

	public String getDbVersion() {
		return mSharedPreferences.getString("DbVersion", "");
	}

	public String getMyUniqueId() {
		return mSharedPreferences.getString("MyUniqueId", "");
	}

	public Boolean getGCMcomplete() {
		return mSharedPreferences.getBoolean("GCMcomplete", false);
	}

	public Boolean getREGcomplete() {
		return mSharedPreferences.getBoolean("REGcomplete", false);
	}

	public String getGCM_REGid() {
		return mSharedPreferences.getString("GCM_REGid", "");
	}

	public Boolean getFirstAppLaunch() {
		// Defaults to true, unlike the other flags, so an install that has saved nothing yet
		// counts as a first launch.
		return mSharedPreferences.getBoolean("FirstAppLaunch", true);
	}
	//Remove Methods
	public void removeAll(){
		// Clears every key in this file, so afterwards getFirstAppLaunch reads true again and the
		// ids read "".
		mSharedPreferences.edit().clear().commit();
	}
}
