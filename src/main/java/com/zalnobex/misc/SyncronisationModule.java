/*
 * Downloads an RSS feed, stores each of its items in a named database table, and then tells the
 * app that the update happened. The public update methods set the shared URL and table fields and
 * start one of two RoboGuice background tasks. Both tasks run the same fetch-and-insert code in
 * call(). The activity task sends a broadcast when it ends, whatever the outcome. The service task
 * posts a status-bar notification only on success.
 */
package com.zalnobex.misc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zalnobex.successcds.DB.DbUtils;
import com.zalnobex.successcds.DB.SuccessCdsRssItem;
import com.zalnobex.successcds.R;
import com.zalnobex.successcds.SwipableViewsActivity;

import java.io.IOException;
import java.util.List;

import org.mcsoxford.rss.RSSFeed;
import org.mcsoxford.rss.RSSItem;
import org.mcsoxford.rss.RSSReader;

import roboguice.util.RoboAsyncTask;

public class SyncronisationModule {

	/**
	 * The id is fixed, so each new notification replaces the previous one instead of adding
	 * another.
	 */
	public static final int NOTIFICATION_ID = 1;
	/**
	 * Action of the completion broadcast; a receiver must filter on this exact string to hear
	 * about updates started from an activity.
	 */
	public static final String ACTION_STRING_ACTIVITY = "UpdateComplete";
	String mUrl,mTableName;
	Context mContext;
	NotificationCompat.Builder mBuilder;
	NotificationManager mNotificationManager;
	DbUtils mDbUtils;
	/**
	 * Items of the feed loaded most recently, written by whichever task's call() ran last.
	 */
	List<RSSItem > myList;

	/**
	 * If database creation throws IOException, the error is only logged and the module is still
	 * built.
	 */
	public SyncronisationModule(Context context,String urlLink,String TABLE_NAME) {
		mContext = context;
		mUrl = urlLink;
		mTableName = TABLE_NAME;
		mDbUtils = new DbUtils();
		try {
			DbUtils.createDatabaseIfNotExists(mContext);
		} catch (IOException e) {
			Log.d("EXCEPTION", e+"");
			e.printStackTrace();
		}
	}
	/**
	 * The task reads mUrl and mTableName when it runs, not when it is created, so these fields
	 * must be set before execute().
	 */
	public void updateFromActivity(String urlLink,String TABLE_NAME){
		mUrl = urlLink;
		mTableName = TABLE_NAME;
		Log.d("activity VARIABLES", mUrl+":"+mTableName);
		new getDataOnline(mContext).execute();
	}
	/**
	 * Same sequence as the activity path, but the task started here ends with a notification
	 * instead of a broadcast.
	 */
	public void updateFromService(String urlLink,String TABLE_NAME){
		mUrl = urlLink;
		mTableName = TABLE_NAME;
		Log.d("SERVICE VARIABLES", mUrl+":"+mTableName);
		new updateFromNotification(mContext).execute();
	}

	public String createNotificationMesaage(String msg){
		// The table name is turned into a display title before the fixed prefix is added, e.g.
		// "New Updates in " plus that title.
		return "New Updates in "+ComplexSwitch.nameToActualTitle(mContext, msg);
	}

	/**
	Sends a notification after the feed has been updated.
	 */

	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager)
				mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent tab = new Intent(mContext,SwipableViewsActivity.class);
		tab.putExtra("URL", mUrl);
		// Launching an activity from a non-activity context such as a service requires the
		// new-task flag.
		tab.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Log.d("SENT FROM UPDATER",mUrl);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so a tap opens the screen with the URL of the latest update.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, tab,
				PendingIntent.FLAG_UPDATE_CURRENT);
		String s=createNotificationMesaage(msg);

		mBuilder =
				new NotificationCompat.Builder(mContext)
				.setSmallIcon(R.drawable.success_logo)
				.setContentTitle(mContext.getResources().getText(R.string.app_name))
				.setStyle(new NotificationCompat.BigTextStyle()
				.bigText(s))
				.setContentText(s)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND)
				;

		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());



	}

	//Sends Broadcast that the update has finished
	private void sendBroadcast(){
		// The broadcast carries both the table and the URL so a receiver can tell which feed
		// finished.
		Intent new_intent = new Intent();
		new_intent.setAction(ACTION_STRING_ACTIVITY);
		new_intent.putExtra("TABLE_NAME", mTableName);
		new_intent.putExtra("URL", mUrl);
		mContext.sendBroadcast(new_intent);
		Log.d("BROADCAST SENT", "YES");
	}


	//Run in Activity
	public  class getDataOnline extends RoboAsyncTask<String>{

		protected getDataOnline(Context context) {
			super(context);
		}


		/**
		 * Runs on a background thread; any exception thrown here skips onSuccess and goes to
		 * onException and onThrowable.
		 */
		@Override
		public String call() throws Exception {
			Log.d("On Call", "fired");  

			RSSReader reader = new RSSReader();

			RSSFeed feed;
			// The finally block closes the reader whether or not load throws; on a throw the
			// exception propagates, so feed is never read unassigned.
			try {
				feed = reader.load(mUrl);
			} finally {
				reader.close();
			}

			myList = feed.getItems();
			Log.d("HELLO" , ""+myList.size() );

			// Walks the feed backwards, so the last item is inserted first: with 3 items the
			// indices are 2, 1, 0.
			for (int i = myList.size()-1; i >= 0; i--) {
				RSSItem itemMini = myList.get(i);
				SuccessCdsRssItem SingleItem = new SuccessCdsRssItem();
				Log.d("LINK", "abc:"+itemMini.getLink());
				Log.d("DESCRIPTION", "abc:"+itemMini.getDescription());
				Log.d("PubDate", "abc:"+itemMini.getPubDate());
				SingleItem.setPubDate(itemMini.getPubDate());
				SingleItem.setTitle(itemMini.getTitle());
				// If an item has no link, toString() throws; later items are skipped, while rows
				// already inserted stay.
				SingleItem.setLink(itemMini.getLink().toString());
				SingleItem.setDescription(itemMini.getDescription());
				mDbUtils.createRssEntryIntoParticularTable(mTableName, SingleItem);
			}
			// The empty result is used only in the success log.
			return "";
		}

		/**
		 * onFinally runs after success or failure, so the broadcast is sent even when the load or
		 * an insert failed, and receivers cannot tell which happened.
		 */
		@Override
		protected void onFinally() throws RuntimeException {
			super.onFinally();
			Log.d("On Finally", "fired");  
			sendBroadcast();
		}

		@Override
		protected void onSuccess(String t) throws Exception {
			super.onSuccess(t);
			Log.d("On Success", "fired"+t);  
		}

		@Override
		protected void onException(Exception e) throws RuntimeException {
			super.onException(e);
			Log.d("On Exception", "fired"+e);  

		}

		@Override
		protected void onInterrupted(Exception e) {
			super.onInterrupted(e);
			Log.d("On Interrupted", "fired"+e);  

		}

		@Override
		protected void onPreExecute() throws Exception {
			super.onPreExecute();
			Log.d("On PreExecute", "fired");  

		}

		@Override
		protected void onThrowable(Throwable t) throws RuntimeException {
			super.onThrowable(t);
			Log.d("On Throwable", "fired"+t);  

		}


	}



	//Run in services
	public  class updateFromNotification extends RoboAsyncTask<String>{

		protected updateFromNotification(Context context) {
			super(context);
		}

		/**
		 * Same fetch-and-insert steps as the activity task, but started from the service path.
		 */
		@Override
		public String call() throws Exception {
			Log.d("On Call", "fired");  

			RSSReader reader = new RSSReader();

			RSSFeed feed;
			try {
				feed = reader.load(mUrl);
			} finally {
				reader.close();
			}

			myList = feed.getItems();
			Log.d("HELLO" , ""+myList.size() );

			for (int i = myList.size()-1; i >= 0; i--) {
				RSSItem itemMini = myList.get(i);
				SuccessCdsRssItem SingleItem = new SuccessCdsRssItem();
				Log.d("LINK", "abc:"+itemMini.getLink());
				Log.d("DESCRIPTION", "abc:"+itemMini.getDescription());
				Log.d("PubDate", "abc:"+itemMini.getPubDate());
				SingleItem.setPubDate(itemMini.getPubDate());
				SingleItem.setTitle(itemMini.getTitle());
				SingleItem.setLink(itemMini.getLink().toString());
				SingleItem.setDescription(itemMini.getDescription());
				mDbUtils.createRssEntryIntoParticularTable(mTableName, SingleItem);
			}
			return "";
		}

		/**
		 * Sends no broadcast here, unlike the activity task.
		 */
		@Override
		protected void onFinally() throws RuntimeException {
			super.onFinally();
			Log.d("On Finally", "fired");  
		}

		/**
		 * A notification is posted only after every item was inserted; a failed fetch raises no
		 * notification.
		 */
		@Override
		protected void onSuccess(String t) throws Exception {
			super.onSuccess(t);
			Log.d("On Success", "fired"+t);  
			sendNotification(mTableName);
		}

		@Override
		protected void onException(Exception e) throws RuntimeException {
			super.onException(e);
			Log.d("On Exception", "fired"+e);  

		}

		@Override
		protected void onInterrupted(Exception e) {
			super.onInterrupted(e);
			Log.d("On Interrupted", "fired"+e);  

		}

		@Override
		protected void onPreExecute() throws Exception {
			super.onPreExecute();
			Log.d("On PreExecute", "fired");  

		}

		@Override
		protected void onThrowable(Throwable t) throws RuntimeException {
			super.onThrowable(t);
			Log.d("On Throwable", "fired"+t);  

		}


	}

}
