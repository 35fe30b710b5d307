/*
 * Presents a checklist of content categories and stores each box's state as a boolean in
 * UserPreferences, so the user's choices survive restarts. Tapping a row flips its checkbox, and
 * every checkbox change comes back through onCheckedChanged, which is the single place that writes
 * a category flag. The select-all box sets every category at once. The continue row records in
 * MyPersonalPreferences that the choices were made and moves on to SwipableViewsActivity. Once
 * that flag is set, onCreate jumps straight to that screen on later launches.
 */
package com.zalnobex.successcds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zalnobex.misc.MyPersonalPreferences;
import com.zalnobex.misc.UserPreferences;

/**
 * Acts as the listener for both the clickable rows and their checkboxes, so that either way of
 * choosing ends in the same save path.
 */
public class ChoicesSelection extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	
	Intent testIntent;
	LinearLayout container,rowItem;
	LayoutInflater mLayoutInflator;
	/**
	 * Each category row pairs with the checkbox of the same name plus "cb" on the next line;
	 * button is the continue row, and mSelectAll drives the select-all box.
	 */
	LinearLayout button,loans,mSelectAll,phdAdmission,distanceEducationAdmission,engineering,medical,pgMedical,lawEntranceAdmissions,mbaPgdmBba,mcaBca,bankingPoClerical,upsc,school,admission,jobAlerts;
	CheckBox loanscb,mSelectAllcb,phdAdmissioncb,distanceEducationAdmissioncb, engineeringcb, medicalcb, pgMedicalcb, lawEntranceAdmissionscb, mbaPgdmBbacb, mcaBcacb, bankingPoClericalcb, upsccb, jobAlertscb, schoolcb, admissioncb;
	/**
	 * mUserPrefs holds one flag per category; mPersonalPrefs holds the flag that says the options
	 * screen has been completed.
	 */
	MyPersonalPreferences mPersonalPrefs;UserPreferences mUserPrefs;

	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.choices_available);
		
		mUserPrefs = new UserPreferences(getApplicationContext());
		
		mLayoutInflator = getLayoutInflater();
		mUserPrefs = new UserPreferences(getApplicationContext());
		mPersonalPrefs = new MyPersonalPreferences(getApplicationContext());
		
		// With the options already completed, the next screen is started at once. Setup below
		// still runs, and the onPause override finishes this activity when the new screen covers
		// it.
		if(mPersonalPrefs.getOPTIONScomplete()){
			Intent i = new Intent(this,SwipableViewsActivity.class);
			startActivity(i);
		
			}
		// LinkViews must run first, because initialiseCheck dereferences the checkbox fields it
		// assigns.
		LinkViews();
		// Listeners are already attached here, so any box whose stored state differs from the
		// layout default fires onCheckedChanged, which writes the same value back to preferences.
		initialiseCheck();
	}

	/**
	 * Looks up every row and checkbox by id and registers this activity as their listener. A
	 * missing id in choices_available leaves a null field, which fails at the first
	 * setOn...Listener call on it.
	 */
	public void LinkViews()
	{   
		button = (LinearLayout)findViewById(R.id.button);
			 
		loans = (LinearLayout)findViewById(R.id.loans);	
		mSelectAll = (LinearLayout)findViewById(R.id.selectAll);	
		
		phdAdmission = (LinearLayout)findViewById(R.id.phdAdmission);
		distanceEducationAdmission = (LinearLayout)findViewById(R.id.distanceEducationAdmission);
		engineering = (LinearLayout)findViewById(R.id.engineering);
		medical = (LinearLayout)findViewById(R.id.medical);
		pgMedical = (LinearLayout)findViewById(R.id.pgMedical);lawEntranceAdmissions = (LinearLayout)findViewById(R.id.lawEntranceAdmissions);
		mbaPgdmBba = (LinearLayout)findViewById(R.id.mbaPgdmBba);
		mcaBca = (LinearLayout)findViewById(R.id.mcaBca);
		bankingPoClerical = (LinearLayout)findViewById(R.id.bankingPoClerical);
		upsc = (LinearLayout)findViewById(R.id.upsc);
		school = (LinearLayout)findViewById(R.id.school);
		admission = (LinearLayout)findViewById(R.id.admission);
		jobAlerts = (LinearLayout)findViewById(R.id.jobAlerts);
				
		
		loans.setOnClickListener(this);
		button.setOnClickListener(this);
		mSelectAll.setOnClickListener(this);
		
		phdAdmission.setOnClickListener(this);
		distanceEducationAdmission.setOnClickListener(this);
		engineering.setOnClickListener(this);
		medical.setOnClickListener(this);
		pgMedical.setOnClickListener(this);
		lawEntranceAdmissions.setOnClickListener(this);
		mbaPgdmBba.setOnClickListener(this);
		mcaBca.setOnClickListener(this);
		bankingPoClerical.setOnClickListener(this);
		upsc.setOnClickListener(this);
		jobAlerts.setOnClickListener(this);
		school.setOnClickListener(this);
		admission.setOnClickListener(this);
		
		loanscb = (CheckBox)findViewById(R.id.loanscb);	
		mSelectAllcb = (CheckBox)findViewById(R.id.selectAllcb);
		phdAdmissioncb = (CheckBox)findViewById(R.id.phdAdmissioncb);
		distanceEducationAdmissioncb = (CheckBox)findViewById(R.id.distanceEducationAdmissioncb);
		engineeringcb = (CheckBox)findViewById(R.id.engineeringcb);
		medicalcb = (CheckBox)findViewById(R.id.medicalcb);
		pgMedicalcb = (CheckBox)findViewById(R.id.pgMedicalcb);lawEntranceAdmissionscb = (CheckBox)findViewById(R.id.lawEntranceAdmissionscb);
		mbaPgdmBbacb = (CheckBox)findViewById(R.id.mbaPgdmBbacb);
		mcaBcacb = (CheckBox)findViewById(R.id.mcaBcacb);
		bankingPoClericalcb = (CheckBox)findViewById(R.id.bankingPoClericalcb);
		upsccb = (CheckBox)findViewById(R.id.upsccb);
		jobAlertscb = (CheckBox)findViewById(R.id.jobAlertscb);
		schoolcb = (CheckBox)findViewById(R.id.schoolcb);
		admissioncb = (CheckBox)findViewById(R.id.admissioncb);
		
		// The select-all box has no stored flag of its own; it only takes part through the cascade
		// in onCheckedChanged.
		loanscb.setOnCheckedChangeListener(this);
		
		schoolcb.setOnCheckedChangeListener(this);
		admissioncb.setOnCheckedChangeListener(this);
		mSelectAllcb.setOnCheckedChangeListener(this);
		phdAdmissioncb.setOnCheckedChangeListener(this);		
		distanceEducationAdmissioncb.setOnCheckedChangeListener(this);
		engineeringcb.setOnCheckedChangeListener(this);
		medicalcb.setOnCheckedChangeListener(this);
		pgMedicalcb.setOnCheckedChangeListener(this);
		lawEntranceAdmissionscb.setOnCheckedChangeListener(this);
		mbaPgdmBbacb.setOnCheckedChangeListener(this);
		mcaBcacb.setOnCheckedChangeListener(this);
		bankingPoClericalcb.setOnCheckedChangeListener(this);
		upsccb.setOnCheckedChangeListener(this);
		jobAlertscb.setOnCheckedChangeListener(this);
		
		
	}
	
	/**
	 * Restores the fourteen category boxes from stored flags. The select-all box is not restored
	 * and keeps whatever state the layout gives it.
	 */
	public void initialiseCheck()
	{
		
		phdAdmissioncb.setChecked(mUserPrefs.getphdAdmission());
		schoolcb.setChecked(mUserPrefs.getschool());
		admissioncb.setChecked(mUserPrefs.getadmission());
		loanscb.setChecked(mUserPrefs.getloans());
		distanceEducationAdmissioncb.setChecked(mUserPrefs.getdistanceEducationExams());
		engineeringcb.setChecked(mUserPrefs.getengineering());
		medicalcb.setChecked(mUserPrefs.getmedical());
		pgMedicalcb.setChecked(mUserPrefs.getpgMedical());
		lawEntranceAdmissionscb.setChecked(mUserPrefs.getlawEntranceAdmissions());
		mbaPgdmBbacb.setChecked(mUserPrefs.getmba());
		mcaBcacb.setChecked(mUserPrefs.getmca());
		bankingPoClericalcb.setChecked(mUserPrefs.getbanking());
		upsccb.setChecked(mUserPrefs.getupsc());
		jobAlertscb.setChecked(mUserPrefs.getjobAlerts());
	     	
	}
	
	/**
	 * Row taps never write preferences directly; they only invert the matching checkbox. For
	 * example, tapping the engineering row while engineeringcb is unchecked calls
	 * setChecked(true), which triggers onCheckedChanged for engineeringcb with true and so
	 * saveengineering(true).
	 */
	@Override
	public void onClick(View v) {
		 Log.d("Click:Changed","Yes");
		switch(v.getId())
		{   
		case R.id.phdAdmission:
			if(phdAdmissioncb.isChecked())
			{
				phdAdmissioncb.setChecked(false);
			}
			else{
				phdAdmissioncb.setChecked(true);
			}
			break;
		case R.id.distanceEducationAdmission:
			if(distanceEducationAdmissioncb.isChecked())
			{
				distanceEducationAdmissioncb.setChecked(false);
			}
			else{
				distanceEducationAdmissioncb.setChecked(true);
			}
			break;
		case R.id.engineering:
			if(engineeringcb.isChecked())
			{
				engineeringcb.setChecked(false);
			}
			else{
				engineeringcb.setChecked(true);
			}
			break;
		case R.id.medical:
			if(medicalcb.isChecked())
			{
				medicalcb.setChecked(false);
			}
			else{
				medicalcb.setChecked(true);
			}
			break;
		case R.id.pgMedical:
			if(pgMedicalcb.isChecked())
			{
				pgMedicalcb.setChecked(false);
			}
			else{
				pgMedicalcb.setChecked(true);
			}
			break;
		case R.id.lawEntranceAdmissions:
			if(lawEntranceAdmissionscb.isChecked())
			{
				lawEntranceAdmissionscb.setChecked(false);
			}
			else{
				lawEntranceAdmissionscb.setChecked(true);
			}
			break;
		case R.id.mbaPgdmBba:
			if(mbaPgdmBbacb.isChecked())
			{
				mbaPgdmBbacb.setChecked(false);
			}
			else{
				mbaPgdmBbacb.setChecked(true);
			}
			break;
		case R.id.mcaBca:
			if(mcaBcacb.isChecked())
			{
				mcaBcacb.setChecked(false);
			}
			else{
				mcaBcacb.setChecked(true);
			}
			
			break;
		case R.id.school:
			if(schoolcb.isChecked())
			{
				schoolcb.setChecked(false);
			}
			else{
				schoolcb.setChecked(true);
			}
			break;
		case R.id.bankingPoClerical:
			if(bankingPoClericalcb.isChecked())
			{
				bankingPoClericalcb.setChecked(false);
			}
			else{
				bankingPoClericalcb.setChecked(true);
			}
			
			break;
		case R.id.upsc:
			if(upsccb.isChecked())
			{
				upsccb.setChecked(false);
			}
			else{
				upsccb.setChecked(true);
			}
			break;
		case R.id.admission:
			if(admissioncb.isChecked())
			{
				admissioncb.setChecked(false);
			}
			else{
				admissioncb.setChecked(true);
			}
			break;
		case R.id.jobAlerts:
			if(jobAlertscb.isChecked())
			{
				jobAlertscb.setChecked(false);
			}
			else{
				jobAlertscb.setChecked(true);
			}
			break;
			
		case R.id.loans:
			if(loanscb.isChecked())
			{
				loanscb.setChecked(false);
			}
			else{
				loanscb.setChecked(true);
			}
			break;
			
			
		// Toggling the select-all box here sets off the cascade in onCheckedChanged that sets or
		// clears every category.
		case R.id.selectAll:
			if(mSelectAllcb.isChecked())
				{
					mSelectAllcb.setChecked(false);
				}
			else
					{
						mSelectAllcb.setChecked(true);
					}
			break;
		case R.id.button:
		{
		 // The completion flag is saved before leaving, so the check in onCreate sends later
		 // launches straight to SwipableViewsActivity.
		 mPersonalPrefs.saveOPTIONScomplete(true);
			Intent i = new Intent(this,SwipableViewsActivity.class);
			startActivity(i);
			// finish removes this screen, so Back from the next screen does not return to the
			// checklist.
			finish();
		break;
		}
		// Taps on any other view are ignored.
		default:
		;}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.d("Check:Changed",buttonView.getId()+":::"+isChecked);
		switch(buttonView.getId())
		{
		// All fourteen flags are saved first, then each box is set to match. Every setChecked that
		// actually changes a box re-enters this method through that box's own case and saves the
		// same value a second time.
		case R.id.selectAllcb:
			if(isChecked)
				{
				mUserPrefs.saveloans(true);mUserPrefs.savephdAdmission(true);
					mUserPrefs.savedistanceEducationExams(true);
					mUserPrefs.saveengineering(true);
					mUserPrefs.savemedical(true);
					mUserPrefs.savepgMedical(true);
					mUserPrefs.savelawEntranceAdmissions(true);
					mUserPrefs.savemba(true);
					mUserPrefs.savemca(true);
					mUserPrefs.savebanking(true);
					mUserPrefs.saveupsc(true);
					mUserPrefs.savejobAlerts(true);
					mUserPrefs.saveadmission(true);
					mUserPrefs.saveschool(true);
					phdAdmissioncb.setChecked(true);loanscb.setChecked(true);
					distanceEducationAdmissioncb.setChecked(true);
					engineeringcb.setChecked(true);
					medicalcb.setChecked(true);
					pgMedicalcb.setChecked(true);
					lawEntranceAdmissionscb.setChecked(true);
					mbaPgdmBbacb.setChecked(true);
					mcaBcacb.setChecked(true);
					bankingPoClericalcb.setChecked(true);
					upsccb.setChecked(true);
					jobAlertscb.setChecked(true);
					schoolcb.setChecked(true);
					admissioncb.setChecked(true);
				}
			else 
					{
					// Clearing select-all clears every category, including ones the user had
					// ticked one by one. For example, with only medical and upsc ticked,
					// unchecking select-all stores false for both of them as well.
					mUserPrefs.saveloans(false);
					mUserPrefs.savephdAdmission(false);
					mUserPrefs.savedistanceEducationExams(false);
					mUserPrefs.saveengineering(false);
					mUserPrefs.savemedical(false);
					mUserPrefs.savepgMedical(false);
					mUserPrefs.savelawEntranceAdmissions(false);
					mUserPrefs.savemba(false);
					mUserPrefs.savemca(false);
					mUserPrefs.savebanking(false);
					mUserPrefs.saveupsc(false);
					mUserPrefs.savejobAlerts(false);
					mUserPrefs.saveadmission(false);
					mUserPrefs.saveschool(false);
						loanscb.setChecked(false);
						phdAdmissioncb.setChecked(false);
						distanceEducationAdmissioncb.setChecked(false);
						engineeringcb.setChecked(false);
						medicalcb.setChecked(false);
						pgMedicalcb.setChecked(false);
						lawEntranceAdmissionscb.setChecked(false);
						mbaPgdmBbacb.setChecked(false);
						mcaBcacb.setChecked(false);
						bankingPoClericalcb.setChecked(false);
						upsccb.setChecked(false);
						jobAlertscb.setChecked(false);
						schoolcb.setChecked(false);
						admissioncb.setChecked(false);
						}
			                break;			
		// Each single-category case stores isChecked under its own flag and never changes
		// mSelectAllcb, so the select-all box can show a state that no longer matches the
		// individual boxes.
		case R.id.loanscb:
			if(isChecked)
				mUserPrefs.saveloans(true);
			else
				mUserPrefs.saveloans(false);
			break;						

		case R.id.phdAdmissioncb:
			if(isChecked)
				mUserPrefs.savephdAdmission(true);
			else
				mUserPrefs.savephdAdmission(false);
			break;			
		

		// Some box ids map to setters with other names: distanceEducationAdmissioncb to
		// savedistanceEducationExams, mbaPgdmBbacb to savemba, mcaBcacb to savemca and
		// bankingPoClericalcb to savebanking. Keep them in step with the getters used in
		// initialiseCheck.
		case R.id.distanceEducationAdmissioncb:
			if(isChecked)
				mUserPrefs.savedistanceEducationExams(true);
			else
				mUserPrefs.savedistanceEducationExams(false);
			break;
		

		case R.id.engineeringcb:
			if(isChecked)
				mUserPrefs.saveengineering(true);
			else
				mUserPrefs.saveengineering(false);
			break;
		

		case R.id.medicalcb:
			if(isChecked)
				mUserPrefs.savemedical(true);
			else
				mUserPrefs.savemedical(false);
			break;
		

		case R.id.pgMedicalcb:
			if(isChecked)
				mUserPrefs.savepgMedical(true);
			else
				mUserPrefs.savepgMedical(false);
			break;
		

		case R.id.lawEntranceAdmissionscb:
			if(isChecked)
				mUserPrefs.savelawEntranceAdmissions(true);
			else
				mUserPrefs.savelawEntranceAdmissions(false);
			break;
		

		case R.id.mbaPgdmBbacb:
			if(isChecked)
				mUserPrefs.savemba(true);
			else
				mUserPrefs.savemba(false);
			break;
		

		case R.id.mcaBcacb:
			if(isChecked)
				mUserPrefs.savemca(true);
			else
				mUserPrefs.savemca(false);
			break;
		

		case R.id.bankingPoClericalcb:
			if(isChecked)
				mUserPrefs.savebanking(true);
			else
				mUserPrefs.savebanking(false);
			break;
		

		case R.id.upsccb:
			if(isChecked)
				mUserPrefs.saveupsc(true);
			else
				mUserPrefs.saveupsc(false);
			break;
		

		case R.id.jobAlertscb:
			if(isChecked)
				mUserPrefs.savejobAlerts(true);
			else
				mUserPrefs.savejobAlerts(false);
			break;						
		

		case R.id.admissioncb:
			if(isChecked)
				mUserPrefs.saveadmission(true);
			else
				mUserPrefs.saveadmission(false);
			break;
					
		

		case R.id.schoolcb:
			if(isChecked)
				mUserPrefs.saveschool(true);
			else
				mUserPrefs.saveschool(false);
			break;
		}			
	}
	
	/**
	 * The activity is finished whenever it leaves the foreground, so it never stays in the back
	 * stack. Any return goes through onCreate again and re-reads the stored flags.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		finish();
	}
	/**
	 * requestWindowFeature must be called before setContentView, so this helper only works if it
	 * is called in onCreate ahead of that call; calling it later raises a runtime exception.
	 */
	public void setFullscreen()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
