/*
 * Keeps the app's SQLite database, which ships as an asset, on the device, and reads and writes
 * RSS rows in its feed tables. createDatabaseIfNotExists must run first. It copies the asset into
 * DB_PATH when the folder or file is missing, or when the version saved in preferences differs
 * from DB_VERSION. Each data method then opens its own read-write connection through getStaticDb
 * and runs one statement or query on the table name passed in. It maps rows to and from
 * SuccessCdsRssItem by the Description, Link, PubDate and Title columns, and closes that
 * connection before returning.
 */
package com.zalnobex.successcds.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalnobex.misc.MyPersonalPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    // Logcat tag
    public static String LOG = "LOGGER";

	 /**
	  * Absolute folder used by both the copy and openDatabase; DB_NAME is appended to it with no
	  * separator, so the trailing slash is required.
	  */
	 public static String DB_PATH =  "/data/data/com.zalnobex.successcds/databases/";
    public static String DB_NAME =  "success.db";
    public SQLiteDatabase myDataBase;
    /**
     * Set on each call to createDatabaseIfNotExists; it supplies the saved version that decides
     * whether the asset is copied again.
     */
    static MyPersonalPreferences mPrefs;
    final public String DB_Internal = "success";
    /**
     * Compared as a string with the version saved in preferences; raising it makes the next
     * createDatabaseIfNotExists reset the preferences and replace the database file.
     */
    public static String DB_VERSION = "3";
    // Table Names
    public static final String TABLE_WHATS_NEW = "whatsnew";
    public static final String TABLE_QUOTES = "quotes"; 
    public static final String TABLE_JOB_ALERTS = "jobAlerts";
    public static final String TABLE_ADMISSION_TEST_ALERTS = "admissionEntranceTestAlerts";
    public static final String TABLE_YOUTUBE_ENGLISH_ACADEMY = "youtubeEnglishAcademy";
    public static final String TABLE_YOUTUBE_SUCCESS_CDS = "youtubeSuccessCds";
    public static final String TABLE_UPSC = "upsc";
    public static final String TABLE_ADMISSION = "admission";
    public static final String TABLE_DISTANCE_EDUCATION_ADMISSION = "distanceEducationAdmission";
    public static final String TABLE_ENGINEERING = "engineering";
    public static final String TABLE_SCHOOL = "school";
    public static final String TABLE_LAW_ENTRANCE = "lawEntrance";
    public static final String TABLE_PG_MEDICAL = "pgMedical";
    public static final String TABLE_MEDICAL = "medical";
    public static final String TABLE_PHD_ADMISSION = "phdAdmission";
    public static final String TABLE_LOANS = "loans";
    public static final String TABLE_MCA_BCA = "mcaBca";
    public static final String TABLE_CAREER_SELF_IMPROVEMENT = "careerSelfImprovement";
    public static final String TABLE_MBA_PGDM_BBA = "mbaPgdmBba";
    public static final String TABLE_BANKING_PO_CLERICAL = "bankingPoClerical";
    
    
    // Common column names
    public static final String KEY_ID = "id";

    // RSS Table - column names
    public static final String KEY_DESCRIPTION = "Description";
    public static final String KEY_LINK = "Link";
    public static final String KEY_PUBDATE = "PubDate";
    public static final String KEY_TITLE = "Title";


    
    File dest = new File(DB_PATH,DB_PATH);
	
	 

    //Copies the db from the assets when it is missing or its version changed.
    public static void createDatabaseIfNotExists(Context context) throws IOException {
    	boolean doCopy = false;
    	mPrefs =new MyPersonalPreferences(context);
    	File dbPath = new File(DB_PATH);
		File dbFile = new File(DB_PATH + DB_NAME);
		// A freshly made folder cannot hold the file yet, so a copy is needed; mkdir creates only
		// this last folder, not missing parents.
		if (!dbPath.exists()) {
			dbPath.mkdir();
			doCopy = true;
		} else if (!dbFile.exists()) {
			doCopy = true;
		} else {
			boolean doUpgrade = false;
			Log.d("DB",mPrefs.getDbVersion() + ":" +DB_VERSION);
			// Example: preferences hold "2" and DB_VERSION is "3", so the old file is deleted, the
			// asset is copied and "3" is saved; equal strings leave the file untouched.
			if (!mPrefs.getDbVersion().equals(DB_VERSION)) {
				doUpgrade = true;
			}
			Log.d("DB",String.valueOf(doUpgrade));
			if (doUpgrade) {
				// Preferences are reset before the old file is deleted; the version is written
				// back only after the copy below completes.
				mPrefs.removeAll();
				dbFile.delete();
				doCopy = true;
			}
		}
		if (doCopy) {

			// If opening the asset or writing the file throws, the IOException leaves the method
			// before the version is saved.
			try (InputStream myInput = context.getAssets().open(DB_NAME);
			
			// Open the db file as the output stream
			OutputStream myOutput = new FileOutputStream(dbFile)) {

			// transfer bytes from the input file to the output file
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop; a 2500-byte asset is written
			// as 1024, 1024 and 452 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Flush; the streams close as the try ends
			myOutput.flush();
			}
			// Saving only after a finished copy ties the stored version to the file now on disk.
			mPrefs.saveDbVersion(DB_VERSION);
			
		}

    }

    public void deleteAllRssItemsFromParticularTable(String ParticularTableName)
    {
		SQLiteDatabase db = getStaticDb();
		// A null where clause means no filter, so every row of the named table is removed.
		db.delete(ParticularTableName, null, null);
		db.close();
    	
    }
    
    public void deleteParticularRssItemFromParticularTable(String ParticularTableName,String title)
    {
		// The title is bound as a parameter, so every row whose Title equals it is deleted,
		// possibly several; the table name is pasted into the SQL as given.
		String deleteQuery = "DELETE FROM "+ ParticularTableName +" WHERE " + KEY_TITLE + " = ?";
        SQLiteDatabase db = getStaticDb();
        db.execSQL(deleteQuery, new Object[] { title });
        db.close();

    	
    }
    
    /**
     * Gets the static db.
     * 
     * @return the static db
     */
    public static SQLiteDatabase getStaticDb() {
        // Returns a new connection on each call, which the caller owns and must close; without the
        // CREATE flag, opening fails if the file has not been put in place.
        return SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    /*
     * Inserting an RSS item, ignoring conflicting rows
     */
    public long createRssEntryIntoParticularTable(String ParticularTableName,SuccessCdsRssItem OBJ) {
        SQLiteDatabase db = getStaticDb();

        ContentValues values = new ContentValues();
        values.put(KEY_DESCRIPTION, OBJ.getDescription());
        values.put(KEY_LINK, OBJ.getLink());
        values.put(KEY_PUBDATE, OBJ.getPubDate());
        values.put(KEY_TITLE, OBJ.getTitle());
        
        // Returns the new row id, or -1 when a constraint conflict makes SQLite skip the row; the
        // item's id field is not stored.
        long rowId = db.insertWithOnConflict(ParticularTableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close();

        return rowId;
    }
    
   
    /*
     * get single RSS item
     */
    public SuccessCdsRssItem getSingleRssFromParticularTable(String ParticularTableName,long id) {
    	SQLiteDatabase db = getStaticDb();
 
        String selectQuery = "SELECT  * FROM " + ParticularTableName + " WHERE "
                + KEY_ID + " = " + id;
 
        Log.e(LOG, selectQuery);
 
        Cursor c = db.rawQuery(selectQuery, null);
 
        SuccessCdsRssItem obj = null;
        // Only the first matching row is read; the method returns null when no row has that id.
        if (c.moveToFirst()) {
            obj = new SuccessCdsRssItem();
            obj.setDescription(c.getString(c.getColumnIndex(KEY_DESCRIPTION)));
            obj.setLink(c.getString(c.getColumnIndex(KEY_LINK)));
            obj.setPubDate(c.getString(c.getColumnIndex(KEY_PUBDATE)));
            obj.setTitle(c.getString(c.getColumnIndex(KEY_TITLE)));
        }
        c.close();
        db.close();
        return obj;
    }
    
 
    /**
     * getting all RSS items ordered by publication date
     * */
    public List<SuccessCdsRssItem> getListOfAllRssItemsFromParticularTable(String ParticularTableName) {
        List<SuccessCdsRssItem> rssItems = new ArrayList<SuccessCdsRssItem>();
        // Rows come back ordered by the stored PubDate values as SQLite compares them, so the list
        // is chronological only if the stored values sort that way.
        String selectQuery = "SELECT  * FROM " + ParticularTableName + " ORDER BY " + KEY_PUBDATE;
        String mQuery = "SELECT " + KEY_PUBDATE + " FROM " + ParticularTableName;
 
        Log.e(LOG, selectQuery);
 
        SQLiteDatabase db = getStaticDb();
        // A second connection runs a query that only logs each stored PubDate; it is closed before
        // the main query runs on db.
        SQLiteDatabase db2 = getStaticDb();
        Cursor c2 = db2.rawQuery(mQuery, null);
    	// logging the publication dates of all rows
        if (c2.moveToFirst()) {
            do {
                Log.d("HELLL", c2.getString(c2.getColumnIndex(KEY_PUBDATE)));
            } while (c2.moveToNext());
        }
        c2.close();
        db2.close();
        
        Cursor c = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                SuccessCdsRssItem obj = new SuccessCdsRssItem();
                obj.setDescription(c.getString(c.getColumnIndex(KEY_DESCRIPTION)));
                obj.setLink(c.getString(c.getColumnIndex(KEY_LINK)));
                obj.setPubDate(c.getString(c.getColumnIndex(KEY_PUBDATE)));
                obj.setTitle(c.getString(c.getColumnIndex(KEY_TITLE)));

                // adding to list
                rssItems.add(obj);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return rssItems;
    }
     
    
    /*
     * Closing database
     */
    public void closeDB() {
        // Closes only the connection held in myDataBase, if set and open; connections from
        // getStaticDb are closed by the methods that opened them.
        SQLiteDatabase db = myDataBase;
        if (db != null && db.isOpen())
            db.close();
    }
}
