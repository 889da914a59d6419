/*
 * Static bookmark access that sits in front of the SQL code: each public call records the given
 * Context, makes sure the shared database handle is open, then hands that handle to
 * Conversations_DRL to read, insert or delete. The handle and its helper are static fields shared
 * by every caller. close() dereferences mDB, so it needs a prior call that opened the database.
 */
package com.velnerix.mp3player.DB;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class Conversations_DAL extends Activity{
		private static String DATABASE_NAME = "MP3_APP.db";
		private static SQLiteDatabase mDB;
		
	    // database access helper
		private static DBACESS mDbAccess = null;
		public static Context context;

		public static void close() {
			mDB.close();
		}

		public static void CheckConnectionState(Context c) {

			// The database is reopened only when it is missing or closed, so later calls reuse one
			// handle and a handle closed by close() is rebuilt on next use.
			if (mDB == null || !mDB.isOpen()) {
				DBACESS.DATABASE_NAME = DATABASE_NAME;
				mDbAccess = new DBACESS(c);
				mDB = mDbAccess.getReadableDatabase();
			}
		}
		

		// return all bookmarks as (songTitle, songPath) maps
		public static ArrayList<HashMap<String, String>> LoadBookMarks(Context c) {
			context = c;
			CheckConnectionState(context);		
			
			return Conversations_DRL.LoadBookMarks(mDB);
		}
		
		
		/**
		 * data must hold song id, title and path in that order; returns whether it was saved.
		 */
		public static boolean InsertBookMark(Context c, String[] data) {
			context = c;
			CheckConnectionState(context);		
			return Conversations_DRL.InsertBookMark(data,mDB);
			
		}
	
		public static int DeletBookMark(Context c, String data) {
			context = c;
			CheckConnectionState(context);		
		return	Conversations_DRL.DeletBookMark(data,mDB);
			
		}
		
	    
	    
	    
	    
}
