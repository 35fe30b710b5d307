/*
 * Handles push messages that GcmBroadcastReceiver hands over while holding a wake lock, on the
 * IntentService worker thread. System message types and the registration confirmation become a
 * notification that opens ChoicesSelection. Any other payload in the "price" extra is treated as a
 * table name. ComplexSwitch maps it to a feed URL, and SyncronisationModule syncs it when the user
 * is subscribed to that table. The finally block releases the wake lock whether or not handling
 * succeeds.
 */
package com.zalnobex.successcds.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zalnobex.misc.ComplexSwitch;
import com.zalnobex.misc.SyncronisationModule;
import com.zalnobex.successcds.ChoicesSelection;
import com.zalnobex.successcds.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {

	public static final String ACTION_STRING_ACTIVITY = "updateComplete";
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	public static final String TAG = "NOTIFICATION";
	String mUrl,mTable_name;
	String arrayName = "data";
	static String SENDER_ID = CommonUtilities.SENDER_ID;
	SharedPreferences spref;
	NotificationCompat.Builder mBuilder;
	String dataresponse,notifyId;
	JSONArray jArray;
	ProgressDialog pbarDialog;
	SharedPreferences.Editor sedit;
	int mynotificationId = -1;
	Boolean syncProcessRunning = false;
	
	//GCMintent service Contructor
	public GcmIntentService()
	{
		// IntentService uses this string to name its worker thread.
		super(SENDER_ID);
		Log.d("finally","push works servicexxx");
	}

	//Here we handle the intent from our broadcast reciever and filter what type of message it carries.
	@Override
	protected void onHandleIntent(Intent intent)
	{
		try {
		spref = getSharedPreferences("GCM",Context.MODE_PRIVATE);
		Log.d("finally","push works servicexxx");
		 sedit = spref.edit();
				Bundle extras = intent.getExtras();
				// A missing "price" extra yields an empty string rather than null, so the equals
				// checks below do not throw.
				String msg = intent.getExtras().getString("price", "");
				Log.d("finally",msg);
				GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
				String messageType = gcm.getMessageType(intent);
					// An intent with no extras is otherwise ignored, though the wake lock is still
					// released.
					if (!extras.isEmpty())
					{     
						if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
						{
							sendNotification("Send error: " + extras.toString());
						}
						else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
						{
							sendNotification("Deleted messages on server: " + extras.toString());
						}
						else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
						{
							Log.d("MESSAGE:NOTIFICATION",msg);
							// Only this exact text is shown to the user; every other data message
							// is taken as the name of a table to refresh.
							if(msg.equals("Your Device has been successfully Registered"))
							{
								sendNotification(msg);
							}
							else
							{
								mTable_name = msg;
								mUrl = ComplexSwitch.NameToUrl(mTable_name);
								Log.d("notification",mTable_name + ":"+ mUrl);
								if (ComplexSwitch.ifSubscribed(getApplicationContext(), mTable_name))
								{
									Log.d("hello","subscribed");
									SyncronisationModule mUpdateModule = new SyncronisationModule(getApplicationContext(),mUrl,mTable_name);
									mUpdateModule.updateFromService(mUrl, mTable_name);
									
								}
									
							}
						} 

					}
		} finally {
	// Must run on every path, including exceptions, or the wake lock taken by startWakefulService
	// is never released.
	GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	//Here we define what type(style) of notification we want to send and what should it say
	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent tab = new Intent(this, ChoicesSelection.class);
		Log.d("services",String.valueOf(mynotificationId));
		

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,tab, 0);

		mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.success_logo)
		.setContentTitle(getResources().getText(R.string.app_name))
		.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
		.setContentText(msg)
		.setAutoCancel(true)
		.setDefaults(Notification.DEFAULT_SOUND);
		
		mBuilder.setContentIntent(contentIntent);
		// The fixed id means each new notification replaces the previous one instead of stacking.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

	//Not used here but can be utilised if there is need to tell some activity about some event
	private void sendBroadcast() {
		Intent new_intent = new Intent();
		new_intent.setAction(ACTION_STRING_ACTIVITY);           
		sendBroadcast(new_intent);
	}

	
	//If the GCM message had some JSON data this needs to be parsed
	public JSONArray JSONparser(String response) 
	{
		try 
		{
			JSONObject jObj = new JSONObject(response);
			Log.d("JSON", "act9");
			// Takes the array under the "data" key; invalid JSON or a missing key leaves jArray
			// null, and that null is returned.
			jArray= jObj.getJSONArray(arrayName);
		}
		catch(JSONException e) 
		{
			Log.d("JSON3", e+"");
			e.printStackTrace();
			jArray = null;
		}
		return jArray;
	}

	

}
