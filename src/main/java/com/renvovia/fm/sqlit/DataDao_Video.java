/*
 * Gives the video side the same favorite and recent storage through SqliteUtils, building
 * LocalAlbum_Video objects. Recent rows carry a curindex instead of paid and trackid. It locks on
 * DataDao_Video.class, a different monitor from DataDao's, and adds a ten-row cap on recents and a
 * call that clears them.
 */
package com.renvovia.fm.sqlit;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvovia.fm.bean.LocalAlbum_Video;

import java.util.ArrayList;

public class DataDao_Video{
	
	private SqliteUtils sqliteUtils;
	public DataDao_Video(SqliteUtils s){
		sqliteUtils = s;
	}

	/**
	 * Returns -1 when name or icon is exactly "", and null passes this guard. Otherwise returns
	 * the row id from replace.
	 */
	public long insertFav( int id, String name, String icon) {
		if("".equals(name) || "".equals(icon))
			return -1;
		ContentValues cv = new ContentValues();
		cv.put("albumid", id);
		cv.put("albumname", name);
		cv.put("albumurl", icon);
		synchronized (DataDao_Video.class) {
			return sqliteUtils.getWDb().replace("favorite",
					null, cv);
		}
	}
	
	/**
	 * The int id is widened to long only to make the bind string, so 7 becomes "7". Returns the
	 * count of deleted rows.
	 */
	public int delFav(int id){
		synchronized (DataDao_Video.class) {
			return sqliteUtils.getWDb().delete("favorite",
					"albumid" + "=?",
					new String[] { Long.toString(id) });
		}
	}
	
	/**
	 * Declared long but only ever yields an int albumid or -1. It returns -1 for a null cursor or
	 * no match.
	 */
	public long queryFavById(int albumid) {

		String selection = "albumid" + "=?";
		String[] selectionArgs = { Long.toString(albumid) };

		synchronized (DataDao_Video.class) {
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
	 * Returns null for a null cursor and an empty list when there are no rows. A row with albumid
	 * -1 still adds a blank LocalAlbum_Video.
	 */
	public ArrayList<LocalAlbum_Video> queryFavs(){
		ArrayList<LocalAlbum_Video> list = new ArrayList<LocalAlbum_Video>();

		synchronized (DataDao_Video.class)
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
					
					LocalAlbum_Video album = new LocalAlbum_Video();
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
	 * Also rejects a negative index with -1, while 0 is accepted. updatetime is the current
	 * millisecond count as a string.
	 */
	public long insertRecent( int id, String name, String icon, int index) {
		if(("".equals(name)) || ("".equals(icon)) || (index < 0))
			return -1;
		String updateTime = "" + System.currentTimeMillis();
		ContentValues cv = new ContentValues();
		cv.put("albumid", id);
		cv.put("albumname", name);
		cv.put("albumurl", icon);
		cv.put("curindex", index);
		cv.put("updatetime", updateTime);

		synchronized (DataDao_Video.class) {
			return sqliteUtils.getWDb().replace("recent",
					null, cv);
		}
	}
	
	public ArrayList<LocalAlbum_Video> queryRecents(){
		ArrayList<LocalAlbum_Video> list = new ArrayList<LocalAlbum_Video>();

		synchronized (DataDao_Video.class)
		{
			// The orderBy text carries "limit 0,10", which lands after ORDER BY in the SQL, so at
			// most ten rows are returned: offset 0, count 10, newest first by text order.
			Cursor cursor = sqliteUtils.getRDb().query("recent", null, null,
					null, null, null, " updatetime" + " DESC limit 0,10 ");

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
					
					curIndex = cursor.getColumnIndex("curindex");
					int index = cursor.getInt(curIndex);
					
					LocalAlbum_Video album = new LocalAlbum_Video();
					// When albumid is -1, the fields are skipped but the blank object is still
					// listed, which keeps the list aligned with the cursor rows.
					if(aid != -1){
						album.setAlbumId(aid);
						album.setAlbumName(name);
						album.setAlbumIcon(url);
						album.setCurIndex(index);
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
	 * Removes every row from recent under the class lock; the null where clause selects all rows.
	 */
	public int delAllRecent(){
		synchronized (DataDao_Video.class) {
			return sqliteUtils.getWDb().delete("recent",null,null);
		}
	}
	
	
	
}
