/*
 * Main tabbed screen: builds an ordered list of CustomTabs, always What's New first and Quotes and
 * Career last, with the categories switched on in UserPreferences in between. That list feeds both
 * MyFragmentPagerAdapter and the action bar tabs, so page i and tab i are the same entry. A
 * page-change listener and a tab listener keep the pager and the tabs in step, and each tab
 * selection sends an analytics screen view. The first-launch preference chooses between a timed
 * splash dialog and a one-time RoboDemo tutorial. An intent "URL" extra selects the matching tab,
 * and the back key asks before finishing.
 */
package com.zalnobex.successcds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zalnobex.misc.ComplexSwitch;
import com.zalnobex.misc.CustomTabs;
import com.zalnobex.misc.MyFragmentPagerAdapter;
import com.zalnobex.misc.MyPersonalPreferences;
import com.zalnobex.misc.RoboActionBarActivity;
import com.zalnobex.misc.UserPreferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.octo.android.robodemo.LabeledPoint;
import com.octo.android.robodemo.RoboDemo;

import java.util.ArrayList;

public class SwipableViewsActivity extends RoboActionBarActivity {

    ActionBar mActionbar;
    UserPreferences mUserPrefs;
    private ViewPager mPager;
    MyPersonalPreferences mPrefs, mPersonalPrefs;
    protected Dialog mSplashDialog;
    String getIntentedString = "";
    /**
     * Its order defines both the pager page positions and the tab positions; it is filled only by
     * AddItemsToTabList, before the adapter and tabs are created.
     */
    ArrayList<CustomTabs> mCustomTabList = new ArrayList<CustomTabs>();
    /**
     * Scratch reference that AddItemsToTabList reassigns for each new entry; the list keeps every
     * entry added.
     */
    CustomTabs mTabChild;


    /**
     * Assigned in onCreate before AddItemsFromList runs, because each tab is created with this
     * listener.
     */
    ActionBar.TabListener tabListener;
    private ArrayAdapter<String> arrayAdapter;
    private ListView listMain;
    private Button clearButton;

    private static final int ITEM_COUNT = 100;
    /**
     * Second gate next to RoboDemo's own never-show flag, so this activity instance starts the
     * demo at most once.
     */
    private boolean showDemo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Splash Screen logic.
        mPersonalPrefs = new MyPersonalPreferences(getApplicationContext());
        // The splash is a separate Dialog window, so it can be shown before setContentView and
        // stays over the layout while it loads.
        if (mPersonalPrefs.getFirstAppLaunch() == false) {
            showSplashScreen();
        }


        /*
         * Splash screen logic ends.	Everything ahead is actual.
		 */

        setContentView(R.layout.my_view_pager);
        mActionbar = getSupportActionBar(); // Get Reference to Action Bar

        // Must exist before AddItemsToTabList, which reads every category flag from it.
        mUserPrefs = new UserPreferences(getApplicationContext());
        mActionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS); // Specify this is tabbed action bar

        mPager = (ViewPager) findViewById(R.id.pager); // Get Reference to view pager

        FragmentManager fm = getSupportFragmentManager(); // Get Fragment Manager

        // The list has to be filled before the adapter is built from it and before the tabs are
        // added from it.
        AddItemsToTabList();//Logic to add items to array

        // Swiping the pager selects the tab at the same index; onTabSelected moves the pager in
        // the other direction.
        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener()// This
        // part will adjust itself to currently slided ViewPage
        {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                mActionbar.setSelectedNavigationItem(position); // If ViewPager
                // is slided set
                // SetNavigation
                // according to
                // it

            }
        };
        mPager.setOnPageChangeListener(pageChangeListener); // set listener for
        // ViewPage

        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(fm, mCustomTabList);

        mPager.setAdapter(fragmentPagerAdapter); // Set Adapter to the viewPager

        // This part allows showing tabs.
        mActionbar.setDisplayShowTitleEnabled(true);


        // The first addTab makes that tab selected, so onTabSelected runs during onCreate and the
        // opening tab is reported to analytics too.
        tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
            {

            }

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
            {
                mPager.setCurrentItem(tab.getPosition());
                Log.d("TAGGER!@#","" + tab.getText());
                // A tracker is built on each selection; the screen name is the tab text, which
                // carries the leading space added in AddItemsFromList.
                Tracker t = GoogleAnalytics.getInstance(SwipableViewsActivity.this).newTracker(R.xml.app_tracker);

                // Set screen name.
                t.setScreenName("" + tab.getText());

                // Send a screen view.
                t.send(new HitBuilders.AppViewBuilder().build());

            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

            }
        };


        AddItemsFromList(); // To add Tabs.




        // Demo path for the case where the first-launch flag is true; displayDemoIfNeeded then
        // saves it as false, so later launches take the splash path instead.
        if (mPersonalPrefs.getFirstAppLaunch() == true) {
            displayDemoIfNeeded();
        }

        /*
         * Following code is to bring this receiving app incident to particular tab.
		 */
        Bundle extras = getIntent().getExtras();
        // With no extras the pager stays on page 0. Otherwise the address is turned into a tab
        // name and the first tab whose tableName equals it is chosen. Example: tabs [whatsnew,
        // engineering, quotes, career] and a name equal to engineering's tableName set page 1, and
        // the page listener then selects tab 1; with no match, page 0 stays.
        if (extras != null) {
            String mUrl = extras.getString("URL");
            receivedName = ComplexSwitch.UrlToString(mUrl);
            Log.d("HELLOL:RECEIVED", mUrl + ":" + receivedName);
            for (int i = 0; i < mCustomTabList.size(); i++) {
                if (mCustomTabList.get(i).gettableName().equals(receivedName)) {
                    mPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Reports the stop of this activity to Google Analytics.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the splash if the activity is destroyed before the 3000 ms timer has run.
        removeSplashScreen();
    }


    String receivedName = "";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Picks the menu resource by platform level: Ice Cream Sandwich and newer inflate next,
        // older inflate previous.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            getMenuInflater().inflate(R.menu.next, menu);
        else
            getMenuInflater().inflate(R.menu.previous, menu);

        return true;
    }

    /**
     * Starts the AnimatedTutorial screen through RoboDemo only when RoboDemo's never-show flag is
     * unset and showDemo is still true, then clears showDemo and stores the first-launch flag as
     * false.
     */
    private void displayDemoIfNeeded() {
        boolean neverShowDemoAgain = RoboDemo.isNeverShowAgain(this, DEMO_ACTIVITY_ID);
        Log.d("neverShowDemoAgain", neverShowDemoAgain + ":" + showDemo);
        if (!neverShowDemoAgain && showDemo) {
            showDemo = false;
            // We will create an ArrayList of LabeledPoint
            ArrayList<LabeledPoint> arrayListPoints = new ArrayList<LabeledPoint>();
            // One labelled point with coordinates 0.28 and 0.5, carrying the first demo step's
            // text.
            LabeledPoint p = new LabeledPoint(this, .28f, .5f, getString(R.string.text_move_demo_step_1));
            arrayListPoints.add(p);

            // Then, create demo intent
            Intent intent = new Intent(this, AnimatedTutorial.class);

            // Add the LabeledPoint ArrayList to the Intent
            RoboDemo.prepareDemoActivityIntent(intent, DEMO_ACTIVITY_ID, arrayListPoints);

            startActivity(intent);
            mPersonalPrefs.saveFirstAppLaunch(false);
        }
    }

    /**
     * Key under which RoboDemo stores its never-show-again choice; the same value is passed to
     * both the check and the intent setup.
     */
    private static final String DEMO_ACTIVITY_ID = "demo-main-activity";

    /*
     * Removes the splash screen if it is showing.
     */
    protected void removeSplashScreen() {
        // The null check lets both the timer and onDestroy call this; whichever runs second does
        // nothing.
        if (mSplashDialog != null) {
            mSplashDialog.dismiss();
            mSplashDialog = null;

        }
    }

    /*
         * Logic to add tabs to tab list.
         */
    public void AddItemsToTabList() {

        // Each entry gets a title and icon, a tableName from ActualTitleToName on the title, and a
        // link from NameToUrl on that name; onCreate matches the URL extra against tableName.
        mTabChild = new CustomTabs();
        mTabChild.setTitle(getResources().getString(R.string.whatsnew));
        mTabChild.seticonId(R.drawable.education_news);
        mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.whatsnew)));
        mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.whatsnew))));
        mCustomTabList.add(mTabChild);


        // Optional categories, each added only when its preference is true, in this fixed order,
        // so a category's tab index depends on how many earlier ones are on.
        if (mUserPrefs.getadmission() == true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.admission));
            mTabChild.seticonId(R.drawable.mba);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.admission)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.admission))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getmba() == true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.mbaPgdmBba));
            mTabChild.seticonId(R.drawable.mba);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.mbaPgdmBba)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.mbaPgdmBba))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getengineering() == true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.engineering));
            mTabChild.seticonId(R.drawable.engg);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.engineering)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.engineering))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getmedical() == true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.medical));
            mTabChild.seticonId(R.drawable.mbbs);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.medical)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.medical))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getpgMedical() == true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.pgMedical));
            mTabChild.seticonId(R.drawable.pgmedical);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.pgMedical)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.pgMedical))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getlawEntranceAdmissions() == true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.lawEntranceAdmissions));
            mTabChild.seticonId(R.drawable.law);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.lawEntranceAdmissions)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.lawEntranceAdmissions))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getbanking() == true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.bankingPoClerical));
            mTabChild.seticonId(R.drawable.banking);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.bankingPoClerical)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.bankingPoClerical))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getupsc() == true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.upsc));
            mTabChild.seticonId(R.drawable.upscc);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.upsc)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.upsc))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getmca() == true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.mcaBca));
            mTabChild.seticonId(R.drawable.mca);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.mcaBca)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.mcaBca))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getphdAdmission() == true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.phdAdmission));
            mTabChild.seticonId(R.drawable.phd);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.phdAdmission)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.phdAdmission))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getdistanceEducationExams() == true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.distanceEducationAdmission));
            mTabChild.seticonId(R.drawable.distance);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.distanceEducationAdmission)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.distanceEducationAdmission))));
            mCustomTabList.add(mTabChild);
        }
        Log.d("EFFECT:SCHOOL",mUserPrefs.getschool()+":::");
        if (mUserPrefs.getschool()==true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.school));
            mTabChild.seticonId(R.drawable.mba);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.school)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.school))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getjobAlerts()==true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.jobAlerts));
            mTabChild.seticonId(R.drawable.jobs);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.jobAlerts)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.jobAlerts))));
            mCustomTabList.add(mTabChild);
        }
        if (mUserPrefs.getloans()==true) {
            mTabChild = new CustomTabs();
            mTabChild.setTitle(getResources().getString(R.string.loans));
            mTabChild.seticonId(R.drawable.jobs);
            mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.loans)));
            mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.loans))));
            mCustomTabList.add(mTabChild);
        }



        // These two are added without any preference check, so the list always has at least three
        // entries.
        mTabChild = new CustomTabs();
        mTabChild.setTitle(getResources().getString(R.string.quotes));
        mTabChild.seticonId(R.drawable.quotes);
        mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.quotes)));
        mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.quotes))));
        mCustomTabList.add(mTabChild);


        mTabChild = new CustomTabs();
        mTabChild.setTitle(getResources().getString(R.string.careerSelfImprovement));
        mTabChild.seticonId(R.drawable.career);
        mTabChild.settableName(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.careerSelfImprovement)));
        mTabChild.setLink(ComplexSwitch.NameToUrl(ComplexSwitch.ActualTitleToName(getApplicationContext(), getResources().getString(R.string.careerSelfImprovement))));
        mCustomTabList.add(mTabChild);

    }

    /*
     * Logic to add individual icon and texts to tabs from the List.
     */
    public void AddItemsFromList() {
        // Walks the list in order, so tab i here is page i in the adapter; a space is put before
        // each title.
        for (int i = 0; i < mCustomTabList.size(); i++) {
            CustomTabs mChild = mCustomTabList.get(i);
            Log.d("FROM LIST", mChild.getTitle() + ":" + i);
            ActionBar.Tab tab = mActionbar.newTab().setText(" " + mChild.getTitle()).setTabListener(tabListener);
            mActionbar.addTab(tab);
        }
    }

    public void setFullscreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }



/*
 * This part is to control back button to make it exit the application rather than directing to previous activity.
 */



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit dialog instead of going back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmationDialog();

        }
        // Returns true for back, so the key is consumed and the default back handling in super
        // never runs; every other key goes to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public void showExitConfirmationDialog() //makes exit confirmation dialog.
    {
        // The ContextThemeWrapper gives the dialog a light Holo theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_DialogWhenLarge));


		/*
		 * put alert message
		 */

        // Set the dialog title
        builder.setTitle("Admission Tweeks")

                // Set the action buttons
                .setMessage("Do you want to exit application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        // Finishes only this activity once the user confirms.
                        finish();

                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // Left empty: AlertDialog buttons close the dialog themselves, so No just
                    // returns to the tabs.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).setNeutralButton("Rate", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens a market: address built from this app's package name; the exit dialog is
                // closed but the activity keeps running.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=" + SwipableViewsActivity.this.getApplicationContext().getPackageName()));
                startActivity(i);
            }
        });

        AlertDialog alert = builder.create();

        alert.show();

    }


	/*
	 * Implementation of Splash Screen
	 */

    protected void showSplashScreen() {
        // Not cancelable, so the back key cannot close it; only removeSplashScreen does.
        mSplashDialog = new Dialog(this, R.style.SplashScreen);
        mSplashDialog.setContentView(R.layout.splash_page);
        mSplashDialog.setCancelable(false);
        mSplashDialog.show();

        // Remove the splash screen after 3 seconds
        final Handler handler = new Handler();
        // The Handler is created on the main thread here, so removeSplashScreen runs there 3000 ms
        // later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeSplashScreen();
            }
        }, 3000);
    }

}
