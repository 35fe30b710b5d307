/*
 * Reads and writes one boolean per topic key in a private SharedPreferences file named
 * "USER_PREFERENCES". Each save method puts its key on the editor created in the constructor and
 * commits at once, writing synchronously. Each getter reads its key with a fixed default.
 * removeAll wipes every key, so later reads return those defaults.
 */
package com.zalnobex.misc;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {
	Context ctxt;
	SharedPreferences mSharedPreferences;
	/**
	 * One editor is created once and reused by every save method; each commit writes only that
	 * method's key.
	 */
	SharedPreferences.Editor mEditor;
	public UserPreferences(Context context) {
		ctxt = context;
		mSharedPreferences = ctxt.getSharedPreferences(
				"USER_PREFERENCES", Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
	}
	//SAVE Methods
	public void savewhatsnew(Boolean data) {
		// A null Boolean is unboxed for putBoolean and throws NullPointerException before anything
		// is written.
		mEditor.putBoolean("whatsnew", data);
		// commit() blocks until the write finishes, and its success flag is ignored.
		mEditor.commit();
	}
	
	public void savecareerSelfImprovement(Boolean data) {
		mEditor.putBoolean("careerSelfImprovement", data);
		mEditor.commit();
	}
	
	public void savequotes(Boolean data) {
		mEditor.putBoolean("quotes", data);
		mEditor.commit();
	}
	
	public void savephdAdmission(Boolean data) {
		mEditor.putBoolean("phdAdmission", data);
		mEditor.commit();
	}
	
	public void savedistanceEducationExams(Boolean data) {
		mEditor.putBoolean("distanceEducationExams", data);
		mEditor.commit();
	}
	
	public void saveengineering(Boolean data) {
		mEditor.putBoolean("engineering", data);
		mEditor.commit();
	}
	
	public void savemedical(Boolean data) {
		mEditor.putBoolean("medical", data);
		mEditor.commit();
	}
	
	public void savepgMedical(Boolean data) {
		mEditor.putBoolean("pgMedical", data);
		mEditor.commit();
	}
	
	public void savelawEntranceAdmissions(Boolean data) {
		mEditor.putBoolean("lawEntranceAdmissions", data);
		mEditor.commit();
	}
	
	public void savemba(Boolean data) {
		mEditor.putBoolean("mba", data);
		mEditor.commit();
	}
	
	public void savemca(Boolean data) {
		mEditor.putBoolean("mca", data);
		mEditor.commit();
	}
	
	public void savebanking(Boolean data) {
		mEditor.putBoolean("banking", data);
		mEditor.commit();
	}
	
	public void saveupsc(Boolean data) {
		mEditor.putBoolean("upsc", data);
		mEditor.commit();
	}
	
	public void savejobAlerts(Boolean data) {
		mEditor.putBoolean("jobAlerts", data);
		mEditor.commit();
	}
	
	public void saveloans(Boolean data) {
		mEditor.putBoolean("loans", data);
		mEditor.commit();
	}
	
	public void saveschool(Boolean data) {
		mEditor.putBoolean("school", data);
		mEditor.commit();
	}
	
	public void saveadmission(Boolean data) {
		mEditor.putBoolean("admission", data);
		mEditor.commit();
	}
	//GET Methods
	public Boolean getschool() {
		// school, admission and loans default to false until saved.
		return mSharedPreferences.getBoolean("school", false);
	}
	public Boolean getadmission() {
		return mSharedPreferences.getBoolean("admission", false);
	}
	public Boolean getloans() {
		return mSharedPreferences.getBoolean("loans", false);
	}
	public Boolean getwhatsnew() {
		// whatsnew, careerSelfImprovement and quotes default to true, unlike every other key here.
		return mSharedPreferences.getBoolean("whatsnew", true);
	}
	
	public Boolean getcareerSelfImprovement() {
		return mSharedPreferences.getBoolean("careerSelfImprovement", true);
	}
	
	public Boolean getquotes() {
		return mSharedPreferences.getBoolean("quotes", true);
	}
	
	public Boolean getphdAdmission() {
		// The remaining topic getters below all default to false when the key is missing.
		return mSharedPreferences.getBoolean("phdAdmission", false);
	}
	
	public Boolean getdistanceEducationExams() {
		return mSharedPreferences.getBoolean("distanceEducationExams", false);
	}
	
	public Boolean getengineering() {
		return mSharedPreferences.getBoolean("engineering", false);
	}
	
	public Boolean getmedical() {
		return mSharedPreferences.getBoolean("medical", false);
	}
	
	public Boolean getpgMedical() {
		return mSharedPreferences.getBoolean("pgMedical", false);
	}
	
	public Boolean getlawEntranceAdmissions() {
		return mSharedPreferences.getBoolean("lawEntranceAdmissions", false);
	}
	
	public Boolean getmba() {
		return mSharedPreferences.getBoolean("mba", false);
	}
	
	public Boolean getmca() {
		return mSharedPreferences.getBoolean("mca", false);
	}
	
	public Boolean getbanking() {
		return mSharedPreferences.getBoolean("banking", false);
	}
	
	public Boolean getupsc() {
		return mSharedPreferences.getBoolean("upsc", false);
	}
	
	public Boolean getjobAlerts() {
		return mSharedPreferences.getBoolean("jobAlerts", false);
	}
	//Remove Methods
	public void removeAll(){
		// A fresh editor is used here; after the clear, whatsnew, careerSelfImprovement and quotes
		// read true again and all other keys read false.
		mSharedPreferences.edit().clear().commit();
	}
}
