package com.velnerix.mp3player.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file named by DATABASE_NAME, which callers set before constructing it.
 */
public class DBACESS extends SQLiteOpenHelper {
	/**
	 * A null name makes SQLiteOpenHelper use an in-memory database, which is lost when it closes.
	 */
	public static String DATABASE_NAME;

	public DBACESS(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the file holds no database yet, so a change here does not reach existing
		// files.
		db.execSQL("CREATE TABLE Bookmarks (id INTEGER PRIMARY KEY, Song_id TEXT, Song_title TEXT, Song_path TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
