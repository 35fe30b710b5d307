/*
 * Stand-in for RoboDemo (com.octo.android.robodemo), which no reachable registry serves:
 * hands the demo's labeled points to the demo screen and keeps its "never show again" flag.
 */
package com.octo.android.robodemo;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class RoboDemo {
	static final String EXTRA_DEMO_ID = "robodemo.demo_id";
	static final String EXTRA_POINTS = "robodemo.points";

	public static void prepareDemoActivityIntent(Intent intent, String demoId, ArrayList<LabeledPoint> points) {
		intent.putExtra(EXTRA_DEMO_ID, demoId);
		intent.putParcelableArrayListExtra(EXTRA_POINTS, points);
	}

	public static ArrayList<LabeledPoint> getLabeledPoints(Intent demoIntent) {
		return demoIntent.getParcelableArrayListExtra(EXTRA_POINTS);
	}

	public static boolean isNeverShowAgain(Context context, String demoId) {
		return context.getSharedPreferences("robodemo", Context.MODE_PRIVATE).getBoolean(demoId, false);
	}

	public static void setNeverShowAgain(Context context, Intent demoIntent) {
		context.getSharedPreferences("robodemo", Context.MODE_PRIVATE).edit()
				.putBoolean(demoIntent.getStringExtra(EXTRA_DEMO_ID), true).commit();
	}
}
