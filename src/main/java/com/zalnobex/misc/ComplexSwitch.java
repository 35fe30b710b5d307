/*
 * Converts each feed category between three forms: its DbUtils table name, its title from a string
 * resource, and its feed URL under FEED_HOST. NAMES and TITLES are parallel arrays, so the entry
 * at index i of one belongs with index i of the other, and both must keep the same order and
 * length. Every lookup is a linear scan that returns "" when nothing matches, and ifSubscribed
 * reads that category's flag from UserPreferences.
 */
package com.zalnobex.misc;

import android.content.Context;

import com.zalnobex.successcds.DB.DbUtils;
import com.zalnobex.successcds.R;

//Switches between a category's table name, its title and its feed URL.
public class ComplexSwitch {

	public static final String FEED_HOST = "http://feeds.admission-tweeks.example/rss/";

	/**
	 * Keep this order in step with TITLES: a name added here without a matching title makes
	 * nameToActualTitle read past the end of TITLES.
	 */
	static final String[] NAMES = { DbUtils.TABLE_WHATS_NEW, DbUtils.TABLE_ADMISSION, DbUtils.TABLE_MBA_PGDM_BBA,
			DbUtils.TABLE_ENGINEERING, DbUtils.TABLE_MEDICAL, DbUtils.TABLE_PG_MEDICAL, DbUtils.TABLE_LAW_ENTRANCE,
			DbUtils.TABLE_BANKING_PO_CLERICAL, DbUtils.TABLE_UPSC, DbUtils.TABLE_MCA_BCA, DbUtils.TABLE_PHD_ADMISSION,
			DbUtils.TABLE_DISTANCE_EDUCATION_ADMISSION, DbUtils.TABLE_SCHOOL, DbUtils.TABLE_JOB_ALERTS,
			DbUtils.TABLE_LOANS, DbUtils.TABLE_QUOTES, DbUtils.TABLE_CAREER_SELF_IMPROVEMENT };

	static final int[] TITLES = { R.string.whatsnew, R.string.admission, R.string.mbaPgdmBba,
			R.string.engineering, R.string.medical, R.string.pgMedical, R.string.lawEntranceAdmissions,
			R.string.bankingPoClerical, R.string.upsc, R.string.mcaBca, R.string.phdAdmission,
			R.string.distanceEducationAdmission, R.string.school, R.string.jobAlerts,
			R.string.loans, R.string.quotes, R.string.careerSelfImprovement };

	/**
	 * The first equal name picks the title at the same index, so a name equal to
	 * DbUtils.TABLE_UPSC (index 8) gives the text of R.string.upsc; an unknown or null name gives
	 * "".
	 */
	public static String nameToActualTitle(Context context, String name) {
		for (int i = 0; i < NAMES.length; i++)
			if (NAMES[i].equals(name))
				return context.getString(TITLES[i]);
		return "";
	}

	/**
	 * Titles are compared in the context's current language, so a title saved under another locale
	 * finds no match and gives "".
	 */
	public static String ActualTitleToName(Context context, String title) {
		for (int i = 0; i < NAMES.length; i++)
			if (context.getString(TITLES[i]).equals(title))
				return NAMES[i];
		return "";
	}

	public static String NameToUrl(String name) {
		// No check is made that the name is known, so any string n becomes FEED_HOST + n + ".xml".
		return FEED_HOST + name + ".xml";
	}

	/**
	 * Builds each known name's URL and keeps the first exact string match, so the same URL with
	 * other letter case or extra query text gives "".
	 */
	public static String UrlToString(String url) {
		for (String name : NAMES)
			if (NameToUrl(name).equals(url))
				return name;
		return "";
	}

	public static boolean ifSubscribed(Context context, String name) {
		UserPreferences prefs = new UserPreferences(context);
		// A null name throws NullPointerException here, because Java switches on a String by
		// calling its hashCode; unknown names fall to default and give false.
		switch (name) {
		case DbUtils.TABLE_WHATS_NEW: return prefs.getwhatsnew();
		case DbUtils.TABLE_ADMISSION: return prefs.getadmission();
		case DbUtils.TABLE_MBA_PGDM_BBA: return prefs.getmba();
		case DbUtils.TABLE_ENGINEERING: return prefs.getengineering();
		case DbUtils.TABLE_MEDICAL: return prefs.getmedical();
		case DbUtils.TABLE_PG_MEDICAL: return prefs.getpgMedical();
		case DbUtils.TABLE_LAW_ENTRANCE: return prefs.getlawEntranceAdmissions();
		case DbUtils.TABLE_BANKING_PO_CLERICAL: return prefs.getbanking();
		case DbUtils.TABLE_UPSC: return prefs.getupsc();
		case DbUtils.TABLE_MCA_BCA: return prefs.getmca();
		case DbUtils.TABLE_PHD_ADMISSION: return prefs.getphdAdmission();
		case DbUtils.TABLE_DISTANCE_EDUCATION_ADMISSION: return prefs.getdistanceEducationExams();
		case DbUtils.TABLE_SCHOOL: return prefs.getschool();
		case DbUtils.TABLE_JOB_ALERTS: return prefs.getjobAlerts();
		case DbUtils.TABLE_LOANS: return prefs.getloans();
		case DbUtils.TABLE_QUOTES: return prefs.getquotes();
		case DbUtils.TABLE_CAREER_SELF_IMPROVEMENT: return prefs.getcareerSelfImprovement();
		default: return false;
		}
	}
}
