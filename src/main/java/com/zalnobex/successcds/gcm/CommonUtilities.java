package com.zalnobex.successcds.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Constants shared by the push classes. SENDER_ID is also passed to the IntentService constructor
 * in GcmIntentService.
 */
public final class CommonUtilities {
 
    // server registration url
        public static final String SERVER_URL = "http://www.push-server.example/bookme/mobile_interface/insert_user.php"; 
 
    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    
    /**
     * Tag used on log messages.
     */
    public static final String TAG = "Push App Pro";
    
    /**
     * A receiver for this action reads the message text from the extra named by EXTRA_MESSAGE.
     */
    public static final String DISPLAY_MESSAGE_ACTION = "com.example.pushapp.pro.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
 
    /**
     * Builds the intent for displaying a message; it is not sent.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
    }
 
}
