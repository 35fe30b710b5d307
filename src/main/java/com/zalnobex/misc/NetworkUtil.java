/*
 * Reports, as a string flag, whether the device's active network is connected.
 */
package com.zalnobex.misc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	//"0" when no network is connected, "1" when one is.
	public static String getConnectivityStatusString(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// There is no active network info when the device has no default network, and one that
		// exists may still be connecting.
		if (activeNetwork == null || !activeNetwork.isConnected())
			return "0";
		return "1";
	}
}
