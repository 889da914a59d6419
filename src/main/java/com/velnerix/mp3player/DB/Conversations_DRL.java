/*
 * SQL for the Bookmarks table, run on a database handle passed in by the caller. Loading turns
 * each row into a two-key map. Inserting asks GetMax for the next id, then writes the trimmed song
 * fields. Deleting removes rows by song id. Load, insert and delete catch their own exceptions and
 * return an empty list, false or zero instead of throwing.
 */
package com.velnerix.mp3player.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class Conversations_DRL {

	private static final String BOOKMARKS_TABLE_NAME = "Bookmarks";

	public static ArrayList<HashMap<String, String>> LoadBookMarks(
			SQLiteDatabase mDB) {
		ArrayList<HashMap<String, String>> allBookMarks = new ArrayList<HashMap<String, String>>();
		try {
			allBookMarks.clear();
			// Cursor indexes follow this array, so index 1 is Song_id and index 2 is Song_title;
			// Song_path is fetched but never put in the map.
			final String[] Columns = { "id",

			"Song_id", "Song_title", "Song_path" };

			Cursor DbReader = mDB.query(BOOKMARKS_TABLE_NAME, Columns, null, null,
					null, null, null);
			// An empty table skips the loop and returns an empty list.
			if (DbReader.moveToFirst()) {

				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					// ListClass reads "songTitle" as the song's index and shows "songPath" as its title.
					temp.put("songTitle", DbReader.getString(1));
					temp.put("songPath", DbReader.getString(2));
					allBookMarks.add(temp);
				} while (DbReader.moveToNext());
			}

			if (DbReader != null && !DbReader.isClosed()) {
				DbReader.close();

			}

		} catch (Exception e) {
			// Any failure drops rows already read, so callers get either every row or none.
			Log.e("BusBookMArks11", e.toString());
			allBookMarks.clear();
		}

		return allBookMarks;
	}
	
	
	
	public static int GetMax(SQLiteDatabase mDB){
		int id =0;
		 // With ids 1 to 5 stored this yields 6; if no row comes back, id stays 0.
		 String SQL = "select max(id)+1 from " + BOOKMARKS_TABLE_NAME;
			Cursor cr = mDB.rawQuery(SQL, null);
			if (cr != null && cr.moveToFirst()) {
				id = cr.getInt(0);
				cr.close();
			} else if( cr != null) {
				try {
					cr.close();
				} catch (Exception e) {}
		
		
	}   return id;
	}
		
		
		
		
		
		
		
		
		
		

	public static boolean InsertBookMark(String[] data, SQLiteDatabase mDB) {
		try {

			final ContentValues ctVal = new ContentValues();
			ctVal.clear();

			// The id is computed in a separate query before the insert rather than assigned by the
			// database.
			ctVal.put("id",GetMax(mDB));
			ctVal.put("Song_id", data[0].trim());
			ctVal.put("Song_title", data[1].trim());
			ctVal.put("Song_path", data[2].trim());
			// Insert failures, including a short data array, are logged and return false.
			mDB.insertOrThrow(BOOKMARKS_TABLE_NAME, null, ctVal);
			return true;

		} catch (Exception e) {
			Log.e("BusBookMArks", e.toString());
			return false;

		}
	}

	public static int DeletBookMark(String id , SQLiteDatabase mDB) {
		int i = 0;
		
		try{
			
			// Every row with this song id is removed, and the count of removed rows is returned;
			// on an exception i stays 0.
			i=mDB.delete(BOOKMARKS_TABLE_NAME,"Song_id=?",new String[] { id.trim() });
		}
		catch (Exception r){}
		return i;
	}

}
