/*
 * Runs the app's first-launch flow: it keeps a per-install unique ID in preferences, gets a GCM
 * registration ID, and posts both to the app server before handing off to ChoicesSelection. Two
 * preference flags, GCM complete and REG complete, decide on each launch which step resumes.
 * RoboSyncTasker does the GCM registration off the UI thread and, on success, starts RegisterUser.
 * RegisterUser's server reply of "1" sets the second flag. The fields regId, myUniqueID, response
 * and pbarDialog are shared between the activity and both inner tasks.
 */
package com.zalnobex.successcds;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zalnobex.successcds.gcm.CommonUtilities;
import com.zalnobex.misc.MyPersonalPreferences;
import com.zalnobex.misc.NetworkUtil;
import com.zalnobex.misc.UDID;
import com.zalnobex.successcds.DB.DbUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import roboguice.util.RoboAsyncTask;

public class Gcm_Reg_Page extends Activity {
	
	Button proceedButton;
	
	String randomToken;
	MyPersonalPreferences mPersonalPrefs;
	Context context;
	String response;
	GoogleCloudMessaging gcm;
	String regId,myUniqueID;
	ProgressDialog pbarDialog;
	
/**
 * Request code given to the Play services error dialog so that its result can be told apart from
 * other requests.
 */
public	int PLAY_SERVICES_RESOLUTION_REQUEST=9000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);


	    mPersonalPrefs=new MyPersonalPreferences(getApplicationContext());
	    
	    // Runs before any flag below is read: when the stored database version differs from
	    // DbUtils.DB_VERSION, all saved preferences are removed first.
	    if(!mPersonalPrefs.getDbVersion().equals(DbUtils.DB_VERSION))
	    {
	    	mPersonalPrefs.removeAll();
	    }

	    context=getApplicationContext();

	   //generateUYID (logic) at first launch and storing it to Sharedpreferences for future references
	    if(mPersonalPrefs.getMyUniqueId().length()==0)
	    {
	    	// No stored ID yet: a new one comes from UDID and is saved, so later launches take the
	    	// else branch and reuse the same value.
	    	UDID mUdid=new UDID();
		    
		    myUniqueID=mUdid.getUDID(getApplicationContext());
		    
		    Log.d("UNIQUE ID",myUniqueID);
		    
		    mPersonalPrefs.saveMyUniqueId(myUniqueID);
	    }
	    else
	    {
	    	myUniqueID=mPersonalPrefs.getMyUniqueId();
	    	Log.d("existing:UNIQUE ID",myUniqueID);
	    }
	    
	    //checkAppBootStatus
	    
	    if(mPersonalPrefs.getGCMcomplete())
	    {
	    	// GCM is already done. If the server also confirmed, go straight to ChoicesSelection;
	    	// otherwise resend the stored IDs through RegisterUser. No layout is set on this path;
	    	// only RegisterUser's progress dialog appears.
	    	if(mPersonalPrefs.getREGcomplete())
	    	{
	    		//Activate ChoicesSelection 
	    		Intent i=new Intent(this, ChoicesSelection.class);
				startActivity(i);
	    		
	    	}
	    	else
	    	{
	    		Log.d("REGID", ""+mPersonalPrefs.getGCM_REGid());
	    		Log.d("MYUNIQUEID", ""+mPersonalPrefs.getMyUniqueId());
	    		RegisterUser mRegisterUser=new RegisterUser(getApplicationContext());
	    		mRegisterUser.execute();
	    	}
	    	
	    }
	    else
	    {
	    	// Neither step is done: show the splash and make sure the database exists. GCM
	    	// registration starts only when the network status string is not "0" and Play services
	    	// are usable; otherwise the user only gets a toast.
	    	setContentView(R.layout.splash_page);
	    	
			try {
				DbUtils.createDatabaseIfNotExists(getApplicationContext());
			} catch (IOException e2) {
				// A database creation failure is only printed; registration still goes ahead.
				e2.printStackTrace();
			}
			
			if( ! NetworkUtil.getConnectivityStatusString(this).equals("0") && checkPlayServices())
			{
				gcmCheckup();
			}
			else
			{
				 Toast.makeText(getApplicationContext(),"You need to have  a working internet/play store account", Toast.LENGTH_SHORT).show();
			}
	    }
	    
	}												
	/**
	 * Window features must be requested before setContentView, so this only takes effect if called
	 * before a layout is set.
	 */
	public void setFullscreen() {
		
	    // Requests that the activity be run in portrait mode.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    // Remove the title bar
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // Remove the status bar from the screen
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		// Once the server has confirmed registration, the activity closes itself on pause, so
		// coming back from ChoicesSelection does not land on this page again.
		if(mPersonalPrefs.getREGcomplete())
			finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void gcmCheckup(){
		
		 // An empty stored ID means GCM registration has not succeeded yet. In that case a token
		 // is made and registration runs in the background; otherwise the user moves on to
		 // ChoicesSelection.
		 regId=getRegistrationId(context);
		 if (regId.length()==0){
			 Log.d("No Reg Present","123");
			 randomToken=generateToken();
			 registerBackground();
			}
		 else{
			 Log.d("Reg Present:regId",""+regId);
			 Intent openMainActivity= new Intent(Gcm_Reg_Page.this, ChoicesSelection.class);
	            startActivity(openMainActivity);
		 }
			
			// This is assigned after the background task has been started, so RoboSyncTasker.call
			// may still find gcm null and fetch its own instance.
			gcm = GoogleCloudMessaging.getInstance(this);
		 
	}
	 /**
	  * Returns true only when Play services report SUCCESS. A recoverable error shows Google's
	  * fix-up dialog, and an unrecoverable one finishes the activity; both return false.
	  */
	 private boolean checkPlayServices() {
	        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	        if (resultCode != ConnectionResult.SUCCESS) {
	            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
					GooglePlayServicesUtil.getErrorDialog(resultCode, this,
		                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
	            } else {
	                Log.i("SORRY", "This device is not supported.");
	                finish();
	            }
	            return false;
	        }
	        return true;
	    }
    /**
     * Stores the registration ID in the application's preferences.
     *
     * @param context application's context.
     * @param regId registration ID
     */
    private void setRegistrationId(Context context, String regId) {
        
        mPersonalPrefs.saveGCM_REGid(regId);
    }
    private String getRegistrationId(Context context) {
        
        return mPersonalPrefs.getGCM_REGid();
    }
  
    private void registerBackground() {
    	
    	// Registration is network I/O, so it runs in a RoboAsyncTask rather than on the UI thread.
    	RoboSyncTasker mRoboSyncTasker=new RoboSyncTasker(getApplicationContext());
		mRoboSyncTasker.execute();
		
        
    }
	public void AppNavigation(){
	}
 /**
  * Background GCM registration. call returns a message string rather than throwing for
  * IOException, and onSuccess reads that message to decide between retrying, chaining to
  * RegisterUser, or doing nothing.
  */
 public class	RoboSyncTasker extends  RoboAsyncTask<String> {

	protected RoboSyncTasker(Context context) {
		super(context);
		
	}

	
	@Override
	public String call() throws Exception {
		Log.d("On Call","fired");
		
		String msg = "";
        try 
        {
            // gcmCheckup may not have set gcm yet when this runs, so the instance is fetched here
            // if needed.
            if (gcm == null) 
            {
                gcm = GoogleCloudMessaging.getInstance(context);
            }
            //gcm registration id obtained here
            regId = gcm.register(CommonUtilities.SENDER_ID);
            msg = "Device registered, registration id=" + regId;
             Log.d("Device registered, registration id=","new reg:"+regId);
             // Saving the ID lets RegisterUser and later launches read it from preferences.
             setRegistrationId(context, regId);
       
        } 
        catch (IOException ex) {
            // The "Error :" prefix is what onSuccess tests to tell a failure from a registration
            // message.
            msg = "Error :" + ex.getMessage();
           
        }
        return msg;
      	    			
	}


	@Override
	protected void onException(Exception e) throws RuntimeException {
		super.onException(e);
		Log.d("On Exception","fired"+e);
	}

	@Override
	protected void onFinally() throws RuntimeException {
		super.onFinally();
		Log.d("On Finally","fired");
	}

	@Override
	protected void onInterrupted(Exception e) {
		super.onInterrupted(e);
		Log.d("On Interrupted","fired"+e);
	}

	@Override
	protected void onPreExecute() throws Exception {
		super.onPreExecute();
		Log.d("On PreExecute","fired");
	}

	@Override
	protected void onSuccess(String t) throws Exception {

		super.onSuccess(t);
		Log.d("On Success","fired"+t);
		
			// Tested before the "Error :" check, because an IOException message of
			// SERVICE_NOT_AVAILABLE arrives as "Error :SERVICE_NOT_AVAILABLE". That case restarts
			// this activity so the whole check runs again.
			if(t.contains("SERVICE_NOT_AVAILABLE"))
		   {
			   Intent i=new Intent(Gcm_Reg_Page.this, Gcm_Reg_Page.class);
			   startActivity(i);
			   finish();
		   }
			else if (!t.startsWith("Error :"))
		   {
			   // The GCM flag is set before the server call, so if that call fails the next launch
			   // skips straight to RegisterUser.
			   mPersonalPrefs.saveGCMcomplete(true);
			   RegisterUser mRegisterUser=new RegisterUser(getApplicationContext());
	    		mRegisterUser.execute();
		   }
		
	}
	

	@Override
	protected void onThrowable(Throwable t) throws RuntimeException {
		super.onThrowable(t);
		
		Log.d("On Throwable","fired"+t);
	}
	
}
	
 /**
  * Posts the unique ID and GCM ID to CommonUtilities.SERVER_URL as multipart form fields. A modal
  * dialog is shown while it runs, and the server's reply decides whether registration is marked
  * complete.
  */
 public class	RegisterUser extends  RoboAsyncTask<String> {

	protected RegisterUser(Context context) {
		super(context);
	}

	
	@Override
	public String call() throws Exception {
		Log.d("On Call","fired");
		
		 HttpClient client=new DefaultHttpClient();
		    HttpPost post=new HttpPost(CommonUtilities.SERVER_URL);
		    MultipartEntity reqEntity = new MultipartEntity();
		    Log.d("SENT VALUES", regId+":"+myUniqueID);
		    // Both values are read from preferences, not from the fields logged above, so this
		    // also works on the relaunch path where regId was never set.
		    reqEntity.addPart("unique_id", new StringBody(mPersonalPrefs.getMyUniqueId()));
		    reqEntity.addPart("gcm_regid", new StringBody(mPersonalPrefs.getGCM_REGid()));
		   post.setEntity(reqEntity);
		    HttpResponse res = client.execute(post);
		    HttpEntity resentity = res.getEntity();
		    // The body is kept in the response field for onSuccess; call itself returns null, so t
		    // in onSuccess is always null.
		    response = EntityUtils.toString(resentity);
		    Log.d("IMG", response);
		
		return null;
	}


	@Override
	protected void onFinally() throws RuntimeException {
		super.onFinally();
		Log.d("On Finally","fired");
		// Runs whether the post succeeded or failed, so the non-cancelable dialog never stays on
		// screen; nulling it makes a second call a no-op.
		if (  pbarDialog != null) {
			pbarDialog.cancel();
			pbarDialog.dismiss();
			pbarDialog =  null;
		}
	}

	@Override
	protected void onSuccess(String t) throws Exception {

		super.onSuccess(t);
		Log.d("On Success","fired"+t);
		Log.d("On Success:order","1");
		
		// Only an exact body of "1" counts as success. Any other reply leaves REG complete false,
		// so the next launch retries the post.
		if(response.equals("1"))
		{
			mPersonalPrefs.saveREGcomplete(true);
			
			Intent i=new Intent(Gcm_Reg_Page.this, ChoicesSelection.class);
			startActivity(i);
			
		}
		
	}
		
	

	@Override
	protected void onException(Exception e) throws RuntimeException {
		super.onException(e);
		Log.d("On Exception","fired"+e);
	}

	@Override
	protected void onInterrupted(Exception e) {
		super.onInterrupted(e);
		Log.d("On Interrupted","fired"+e);
	}

	@Override
	protected void onPreExecute() throws Exception {
		super.onPreExecute();
		Log.d("On PreExecute","fired");
		// Not cancelable, so the user cannot leave the page while the post is in flight; onFinally
		// closes it.
		pbarDialog = ProgressDialog.show(Gcm_Reg_Page.this, "", "Activating, please wait ... ", true);
         pbarDialog.setCancelable(false);
	}

	@Override
	protected void onThrowable(Throwable t) throws RuntimeException {
		super.onThrowable(t);
		
		Log.d("On Throwable","fired"+t);
	}
		

}
	/**
	 * Draws ten distinct values in 0..9998 (nextInt redraws on a repeat) and returns only the
	 * first, zero-padded to four digits; e.g. 42 becomes "0042", while 1234 stays "1234".
	 */
	public String generateToken(){
		
		Random r = new Random();
	 
	   List<Integer> codes = new ArrayList<Integer>();
	   for (int i = 0; i < 10; ++i) {
	
	       int x =  r.nextInt(9999);
	
	       while (codes.contains(x))
	
	          x = r.nextInt(9999);
	
	            
	
	       codes.add(x);
	
	  } 
	   
	   String str=String.format("%04d", codes.get(0));
	   
		   Log.d("TOKEN",""+str);
		
	   return str;
   }
	


}
