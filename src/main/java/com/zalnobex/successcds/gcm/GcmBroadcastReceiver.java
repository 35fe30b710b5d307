package com.zalnobex.successcds.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	@Override 
	public void onReceive(Context context, Intent intent)
	{
		Log.d("finally","push works");
		// Explicitly specify that GcmIntentService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(),GcmIntentService.class.getName());
		
		Log.d("finally","push works2");
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, (intent.setComponent(comp)));
		Log.d("finally","push works3");
		// Reports success when the broadcast is delivered as an ordered broadcast.
		setResultCode(Activity.RESULT_OK);
		Log.d("finally","push works4");
	}
}
