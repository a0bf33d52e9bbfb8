/*
 * Reads and writes a favorites table and a recently-played table through the readable (getRDb) and
 * writable (getWDb) handles of a SqliteUtils. Every database call runs inside
 * synchronized(DataDao.class), so all DataDao instances share one lock. Inserts use replace, which
 * overwrites a row on a key conflict instead of failing. Queries turn cursor rows into LocalAlbum
 * objects, and recent rows are ordered by an updatetime string.
 */
package com.renvovia.fm.sqlit;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvovia.fm.bean.LocalAlbum;

import java.util.ArrayList;

public class DataDao{
	
	/**
	 * Supplied by the caller; this class only borrows its database handles.
	 */
	private SqliteUtils sqliteUtils;
	public DataDao(SqliteUtils s){
		sqliteUtils = s;
	}
	
	/**
	 * Returns -1 without touching the database when name or icon is exactly "". A null value
	 * passes this guard, because "".equals(null) is false, and is stored as NULL. Otherwise
	 * returns the row id from replace, which is -1 if replace fails.
	 */
	public long insertFav( int id, String name, String icon) {
		if("".equals(name) || "".equals(icon))
			return -1;
		ContentValues cv = new ContentValues();
		cv.put("albumid", id);
		cv.put("albumname", name);
		cv.put("albumurl", icon);
		synchronized (DataDao.class) {
			return sqliteUtils.getWDb().replace("favorite",
					null, cv);
		}
	}
	
	/**
	 * The long id is bound as its decimal string, for example 42 becomes "42". Returns the count
	 * of deleted rows, which is 0 when nothing matched.
	 */
	public int delFav(long id){
		synchronized (DataDao.class) {
			return sqliteUtils.getWDb().delete("favorite",
					"albumid" + "=?",
					new String[] { Long.toString(id) });
		}
	}
	
	/**
	 * Returns the albumid of the first matching row, or -1 when the cursor is null or no row
	 * matches. A stored albumid of -1 therefore returns the same value as no match.
	 */
	public int queryFavById(int albumid) {

		String selection = "albumid" + "=?";
		String[] selectionArgs = { Long.toString(albumid) };

		synchronized (DataDao.class) {
			Cursor cursor = sqliteUtils.getRDb().query("favorite", null,
					selection, selectionArgs, null, null, null);

			if (cursor == null)
				return -1;

			int id = -1;

			if (cursor.getCount() > 0 && cursor.moveToFirst()) 
			{
				int curIndex = cursor.getColumnIndex("albumid");
				id = cursor.getInt(curIndex);
				
			}
			
			if (!cursor.isClosed())
				cursor.close();

			return id;
		}
	}
	
	/**
	 * Returns null when the query gives no cursor, and an empty list when the table has no rows.
	 */
	public ArrayList<LocalAlbum> queryFavs(){
		ArrayList<LocalAlbum> list = new ArrayList<LocalAlbum>();

		synchronized (DataDao.class)
		{
			Cursor cursor = sqliteUtils.getRDb().query("favorite", null, null,
					null, null, null, null);

			if (cursor == null)
			{
				return null;
			}

			if (cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false)
				{
					int curIndex = cursor.getColumnIndex("albumid");
					int aid = cursor.getInt(curIndex);
					
					curIndex = cursor.getColumnIndex("albumname");
					String name = cursor.getString(curIndex);
					
					curIndex = cursor.getColumnIndex("albumurl");
					String url = cursor.getString(curIndex);
					
					LocalAlbum album = new LocalAlbum();
					// When albumid is -1, a blank LocalAlbum is still added, so the list size
					// always equals the row count.
					if(aid != -1){
						album.setAlbumId(aid);
						album.setAlbumName(name);
						album.setAlbumIcon(url);
					}
					
					list.add(album);
					cursor.moveToNext();
				}

			}

			if (!cursor.isClosed())
				cursor.close();

			return list;
		}
	}
	
	/**
	 * Uses the same empty-string guard as insertFav. updatetime is the current time in
	 * milliseconds written as a decimal string, and a newer call for the same key replaces the
	 * older row.
	 */
	public long insertRecent( int id, String name, String icon, int paid, int trackid) {
		if("".equals(name) || "".equals(icon))
			return -1;
		String updateTime = "" + System.currentTimeMillis();
		ContentValues cv = new ContentValues();
		cv.put("albumid", id);
		cv.put("albumname", name);
		cv.put("albumurl", icon);
		cv.put("paid", paid);
		cv.put("trackid", trackid);

		cv.put("updatetime", updateTime);

		synchronized (DataDao.class) {
			return sqliteUtils.getWDb().replace("recent",
					null, cv);
		}
	}
	
	public ArrayList<LocalAlbum> queryRecents(){
		ArrayList<LocalAlbum> list = new ArrayList<LocalAlbum>();

		synchronized (DataDao.class)
		{
			// Descending text order puts the newest first only while the stored time strings have
			// the same digit count; no row limit is applied.
			Cursor cursor = sqliteUtils.getRDb().query("recent", null, null,
					null, null, null, " updatetime" + " DESC ");

			if (cursor == null)
			{
				return null;
			}

			if (cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false)
				{
					int curIndex = cursor.getColumnIndex("albumid");
					int aid = cursor.getInt(curIndex);
					curIndex = cursor.getColumnIndex("albumname");
					String name = cursor.getString(curIndex);
					
					curIndex = cursor.getColumnIndex("albumurl");
					String url = cursor.getString(curIndex);
					
					curIndex = cursor.getColumnIndex("paid");
					int paid = cursor.getInt(curIndex);
					
					curIndex = cursor.getColumnIndex("trackid");
					int tid = cursor.getInt(curIndex);
					
					LocalAlbum album = new LocalAlbum();
					if(aid != -1){
						album.setAlbumId(aid);
						album.setAlbumName(name);
						album.setAlbumIcon(url);
						album.setPaid(paid);
						album.setTrackid(tid);
					}
					
					list.add(album);
					
					cursor.moveToNext();
				}

			}

			if (!cursor.isClosed())
				cursor.close();

			return list;
		}
	}
	
	
	/**
	 * Returns the first recent row for pid as a LocalAlbum, or null when the cursor is null, no
	 * row matches, or that row's albumid is -1.
	 */
	public LocalAlbum queryRecentsAlbum(int pid) {
		synchronized (DataDao.class)
		{
			String selection = "albumid" + "=?";
			String[] selectionArgs = { String.valueOf(pid) };
			
			Cursor cursor = sqliteUtils.getRDb().query("recent", null, selection,
					selectionArgs, null, null, " updatetime" + " DESC ");

			if (cursor == null)
			{
				return null;
			}

			if (cursor.getCount() > 0 && cursor.moveToFirst()) 
			{
				
				
				int curIndex = cursor.getColumnIndex("albumid");
				int aid = cursor.getInt(curIndex);
				curIndex = cursor.getColumnIndex("albumname");
				String name = cursor.getString(curIndex);
				
				curIndex = cursor.getColumnIndex("albumurl");
				String url = cursor.getString(curIndex);
				
				curIndex = cursor.getColumnIndex("paid");
				int paid = cursor.getInt(curIndex);
				
				curIndex = cursor.getColumnIndex("trackid");
				int tid = cursor.getInt(curIndex);
				if(aid != -1){
				
					LocalAlbum album = new LocalAlbum();
					album.setAlbumId(aid);
					album.setAlbumName(name);
					album.setAlbumIcon(url);
					album.setPaid(paid);
					album.setTrackid(tid);
					
					// The cursor is closed here because this return skips the close below.
					if (!cursor.isClosed())
						cursor.close();
					
					return album;
				}
				
			}

			if (!cursor.isClosed())
				cursor.close();
			
			return null;
		}
	}
	
}
