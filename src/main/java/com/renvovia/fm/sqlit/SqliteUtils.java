/*
 * Builds one DatabaseHelper for the whole process on first use, then hands out its writable or
 * readable database.
 */
package com.renvovia.fm.sqlit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * One DatabaseHelper per process; DataDao and DataDao_Video take their databases from here.
 */
public class SqliteUtils {

	private static SqliteUtils mInstance;
	private DatabaseHelper mHelper;

	private SqliteUtils(Context context) {
		// The application context keeps the helper from holding an activity alive.
		mHelper = new DatabaseHelper(context.getApplicationContext());
	}

	/**
	 * Synchronized so that two threads calling first cannot build two helpers; after that first
	 * call the context argument is ignored.
	 */
	public static synchronized SqliteUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SqliteUtils(context);
		}
		return mInstance;
	}

	public SQLiteDatabase getWDb() {
		return mHelper.getWritableDatabase();
	}

	public SQLiteDatabase getRDb() {
		return mHelper.getReadableDatabase();
	}
}
