/*
 * Shows the RSS items stored for one category, named by the "TITLE" fragment argument, as a list
 * whose rows open the item's link. That name picks the database table and, through ComplexSwitch,
 * the feed URL and the page title. Cached rows appear at once. An empty table calls refreshFX,
 * which starts SyncronisationModule behind a blocking progress dialog. The broadcast receiver
 * reloads the table and closes the dialog when the sync sends ACTION_STRING_ACTIVITY. Both paths
 * cap the table at 30 items and show the list reversed.
 */
package com.zalnobex.successcds;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnobex.misc.ComplexSwitch;
import com.zalnobex.misc.MyPersonalPreferences;
import com.zalnobex.misc.SyncronisationModule;
import com.zalnobex.successcds.DB.DbUtils;
import com.zalnobex.successcds.DB.SuccessCdsRssItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.mcsoxford.rss.RSSItem;

import roboguice.fragment.RoboFragment;

public class PagesFragment extends RoboFragment { 
	
	/**
	 * The same list object is handed to the adapter, so a click position indexes the item shown in
	 * that row.
	 */
	List<SuccessCdsRssItem> RssList=new ArrayList<SuccessCdsRssItem>() ;
	ArrayList<HashMap<String, String>> menuItems;
	Context myContext;
	ListView listView;
	ListView lv;

	DbUtils mDbUtils;
	MyPersonalPreferences mPersonalPrefs;
	String table_name;
	List<RSSItem> myList;
	String SiteName,URL;
    static final String KEY_ITEM = "item";
    static final String KEY_TITLE = "title";
    static final String KEY_PUBDATE = "pubDate";
    static final String KEY_DESC = "description";
    static final String KEY_LINK = "link";
    static final String KEY_THUMBNAIL = "thumbnail";
    
    public InterstitialAd interstitial;
 
	MyPersonalAdapter myAdapter;
	View rootView;
	Intent i;
	ProgressDialog pbarDialog;
	boolean	mBoolean=true;
	Dialog d;
	ImageView addCategory,more,myEvents,intel,home,contact_us,rateApp,shareApp,refresh;

	TextView	mTitle;
	
	
	String uri;
	/**
	 * Per-instance guard: set by registermyreceiver and checked in onDestroy, so
	 * unregisterReceiver is only called after a registration.
	 */
	boolean receiverRegistered=false;
	private Tracker tracker;
	
	//call broadcast receiver to collect resultant arraylist
	private BroadcastReceiver serviceReceiver= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("BROADCAST RECEIVED","YES");

			// The sync has written new rows, so the whole table is read again rather than merged
			// into the old list.
			RssList=mDbUtils.getListOfAllRssItemsFromParticularTable(table_name);

			if(RssList.size()>30)
			{
				// Deletes the first size-30 entries by title, keeping the last 30. For example, 35
				// rows delete indexes 0 to 4, and the table is then reread.
				for(int i=0;i<RssList.size()-30;i++)
				{
					mDbUtils.deleteParticularRssItemFromParticularTable(table_name, RssList.get(i).getTitle());
				}
				RssList=mDbUtils.getListOfAllRssItemsFromParticularTable(table_name);
			}
			
		
			//Data updated > so make it available
			Collections.reverse(RssList);
			// reverse above works in place, so the adapter shows the last stored rows first and
			// RssList stays index-aligned with it.
			myAdapter=new  MyPersonalAdapter(myContext,RssList);
			
			// The listener reads the RssList field at click time. A row with an empty Link does
			// nothing.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if(!RssList.get(position).Link.equals(""))
					{
					Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(RssList.get(position).Link));
					getActivity().startActivity(intent);
					}
					
					Log.d("CHECK","z");
				}
			});

			
			
			listView.setAdapter(myAdapter);
			
			
			//StopProgressBar
			StopDialogProgress();
			
		}
	};
	
	  
	
	/**
	 * The inflated view, the table name and the receiver registration must all exist before
	 * refreshFX can run, which is why the list is loaded last.
	 */
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		
			 rootView = inflater.inflate(R.layout.activity_main,container, false);
	        
	        shareApp=(ImageView) rootView.findViewById(R.id.shareImage);
	        addCategory=(ImageView) rootView.findViewById(R.id.addCategory);
	        refresh=(ImageView) rootView.findViewById(R.id.refreshImage);

	        mPersonalPrefs=new MyPersonalPreferences(getActivity());

	        shareApp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND); 
					sharingIntent.setType("text/plain"); 
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download 'Admission Tweeks' by Example Apps"); 
					sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_play_store_link)); 
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
				}
			});
	        addCategory.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent i=new Intent(getActivity(),ChoicesSelection.class);
					// The options flag is cleared before ChoicesSelection opens, and the host
					// activity is finished so this page is not left behind it.
					mPersonalPrefs.saveOPTIONScomplete(false);
					startActivity(i);
					getActivity().finish();
					
				}
			});
	        
	        refresh.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					refreshFX();
					
				}
			});
		
		// Requires a "TITLE" argument; it names both the table read here and the feed URL given to
		// the sync.
		table_name=getArguments().getString("TITLE");
		
		uri=ComplexSwitch.NameToUrl(table_name);
		
		Log.d("EFFECT", ""+uri+":"+table_name);
		
		
		Log.d("EFFECT", "ACTION BAR TITLE:"+ComplexSwitch.nameToActualTitle(getActivity(), table_name)+":"+table_name);
		
		 mTitle=(TextView) rootView.findViewById(R.id.pageTitle);
		 mTitle.setText(ComplexSwitch.nameToActualTitle(getActivity(), table_name));
		
		 listView=(ListView) rootView.findViewById(R.id.pull_to_refresh_listview);
		myContext=getActivity();
		
		// Registered before any refresh starts, so a broadcast sent by a quick sync is not missed.
		if(receiverRegistered==false)
			registermyreceiver();

		
		RssList=new ArrayList<SuccessCdsRssItem>();
		
		mDbUtils=new DbUtils();
		try {
			DbUtils.createDatabaseIfNotExists(myContext);
		} catch (IOException e1) {
			
			Log.d("EXCEPTION",""+e1);
		}
		RssList=	mDbUtils.getListOfAllRssItemsFromParticularTable(table_name);

		// Nothing is cached yet: start a sync and let the receiver fill the list.
		if(RssList.size()==0)
		{
			refreshFX();
		}
		else
		{
		
			//check size
			
			if(RssList.size()>30)
			{
				// Same 30-item cap as in the receiver: the first size-30 rows are deleted by
				// title, then the table is reread.
				for(int i=0;i<RssList.size()-30;i++)
				{
					mDbUtils.deleteParticularRssItemFromParticularTable(table_name, RssList.get(i).getTitle());
				}
				
				RssList=mDbUtils.getListOfAllRssItemsFromParticularTable(table_name);
			}
			
			// Reversed in place, so the adapter and the click listener see the same order.
			Collections.reverse(RssList);
			
			myAdapter=new  MyPersonalAdapter(myContext,RssList);
			
			Log.d("CHECK","2");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(!RssList.get(position).Link.equals(""))
				{
				Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(RssList.get(position).Link));
				getActivity().startActivity(intent);
				}
				
				Log.d("CHECK","z");
			}
		});
		
		listView.setAdapter(myAdapter);
		
		 // The banner ad is requested only on this branch, when cached items exist.
		 AdView mAdView = (AdView) rootView.findViewById(R.id.ad1);
		 AdRequest adRequest = new AdRequest.Builder().build();
		    mAdView.loadAd(adRequest);
		}
				return rootView;
	}
	
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // getArguments must already hold "TITLE" when the fragment is created.
	    Log.d("TAGGER", getArguments().getString("TITLE"));
	  }
	  
	  @Override
	  public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	
	  }

	 @Override
	 public void onPause() {
	     super.onPause();
	 }

	 @Override
	 public void onResume() {
	     super.onResume();
	  	 }
	 
	 /**
	  * The dialog is shown before the update starts; it stays up until the receiver or onDestroy
	  * calls StopDialogProgress.
	  */
	 public void refreshFX()
	 {
		 SyncronisationModule	 mUpdateModule	=	new SyncronisationModule(myContext,uri,table_name);
			
			startDialogProgress();
						mUpdateModule.updateFromActivity(uri, table_name);
	 }
	 
	 @Override
	public void onDestroy() {
		
		super.onDestroy();
		// Closes a still-open sync dialog and unregisters the receiver, so no broadcast reaches a
		// destroyed fragment.
		StopDialogProgress();
		if(receiverRegistered==true)
		{
			getActivity().unregisterReceiver(serviceReceiver);
			
		}
	}
	 
	 public void startDialogProgress()
		{
			// Indeterminate and not cancelable, so the list cannot be used until the sync
			// broadcast arrives.
			pbarDialog = ProgressDialog.show(getActivity(), "", "Updating. Please wait ... ", true);
			pbarDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			pbarDialog.setCancelable(false);
		}

		public void StopDialogProgress()
		{
			// Null-checked and then cleared, so the receiver and onDestroy can both call it safely
			// in any order.
			if ( pbarDialog != null) {
				pbarDialog.cancel();
				pbarDialog.dismiss();
				pbarDialog  = null;
			}
		}
		
		/**
		 * The flag is set only after registerReceiver, so onDestroy unregisters exactly what was
		 * registered.
		 */
		public void registermyreceiver()
		 {
		 	 if(serviceReceiver!=null)
		 	 {
		 		 IntentFilter intentFilter = new IntentFilter(SyncronisationModule.ACTION_STRING_ACTIVITY);
		 		myContext.registerReceiver(serviceReceiver, intentFilter);
		 		receiverRegistered=true;
		 	 }
		 }
	
	
}
