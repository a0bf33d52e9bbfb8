/*
 * Names the database file and its version, and lets SQLiteOpenHelper create the schema the first
 * time the file is opened. onCreate builds the favorite and recent tables in one transaction, each
 * keyed by albumid as an integer primary key. onUpgrade only logs, so raising DB_VERSION changes
 * no tables.
 */
package com.renvovia.fm.sqlit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "jx_app_video.db"; // 数据库名称

	public static final int DB_VERSION = 1; // 数据库版本

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		Log.d("jx", "DatabaseHelper DatabaseHelper");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("jx", "DatabaseHelper onCreate beginTransaction");
		// The two CREATE statements commit together. If either throws, setTransactionSuccessful is
		// skipped and endTransaction rolls both back.
		db.beginTransaction();
		try
		{
			db.execSQL("CREATE TABLE IF NOT EXISTS favorite(albumid integer primary key, albumname text, albumurl text )");
			db.execSQL("CREATE TABLE IF NOT EXISTS recent(albumid integer primary key,albumname text, albumurl text, curindex integer, updatetime text )");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		Log.d("jx", "DatabaseHelper onCreate endTransaction");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only writes a log line, so an existing database keeps its old tables.
		Log.d("jx", "DatabaseHelper onCreate success");
	}
}
