/*
 * Inserts, lists and deletes rows of the favoriteinfo table, where each row holds only an id and a
 * name plus reserved columns. The items belonging to a favorite live in a separate table handled
 * by FavoriteItemInfoAdapter, and nothing here touches them.
 */
package com.elvoro.Nuvico.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.Nuvico.channelmanager.FavoriteInfo;

import java.util.ArrayList;

public class FavoriteInfoAdapter {
	private static final String TAG = FavoriteInfoAdapter.class.getSimpleName();
	
	public static final String TABLE_NAME = "favoriteinfo";
	public static final String ID = "nFavoriteID";
	public static final String FAVORITENAME = "chFavoriteName";
	public static final String RESERVE1 = "nReserve1";
	public static final String RESERVE2 = "nReserve2";
	public static final String RESERVECHAR1 = "chReserve1";
	public static final String RESERVECHAR2 = "chReserve2";

	private String[] mTableHeader = {
	            ID,
	            FAVORITENAME,
	            RESERVE1,
	            RESERVE2,
	            RESERVECHAR1,
	            RESERVECHAR2
	            };
	
	private SQLiteDatabase mDb = null;
	
	public FavoriteInfoAdapter(SQLiteDatabase db){
		mDb = db;
	}
		
	/**
	 * 添加收藏夹
	 */
	public long addFavorite(FavoriteInfo favorite){
		// The id is not part of the values, so the returned row id, or -1 on failure, is the only
		// source of the new favorite's id.
		ContentValues initialValues = createFavoriteDbValues(favorite);
		long id = -1;
		try{
			id = mDb.insert(TABLE_NAME, null, initialValues);		
		}catch(Exception e){
		}		
		return id;
	}
	
	private ContentValues createFavoriteDbValues(FavoriteInfo favorite){
		ContentValues initialValues = new ContentValues();
		initialValues.put(FavoriteInfoAdapter.FAVORITENAME, favorite.getName());
		
		initialValues.put(FavoriteInfoAdapter.RESERVE1, 0);
		initialValues.put(FavoriteInfoAdapter.RESERVE2, 0);
		initialValues.put(FavoriteInfoAdapter.RESERVECHAR1, "");
		initialValues.put(FavoriteInfoAdapter.RESERVECHAR2, "");
		
		return initialValues;
	}
	
	/**
	 * 获取收藏夹列表
	 */
	public boolean getFavoriteList(ArrayList<FavoriteInfo> vector){
		// The list is cleared first. The result is false on a failed query and true otherwise,
		// even for an empty table. Only the id and name are read back; the reserved columns are
		// ignored.
		boolean result = false;
		
		vector.clear();
		Cursor dbCursor;		
		try{
			dbCursor = mDb.query(TABLE_NAME, mTableHeader, null, null, null, null, null);
			if(dbCursor == null){
				return false;
			}
		} catch(SQLiteException e){
			return result;
		}
		if(dbCursor.moveToFirst()){
			do{
				FavoriteInfo favorite = new FavoriteInfo();
				Long favoriteID    = dbCursor.getLong(0);
				String favoriteName  = dbCursor.getString(1);

				favorite.setID(favoriteID);
				favorite.setName(favoriteName);
				vector.add(favorite);
				
			}while(dbCursor.moveToNext());
		}
		dbCursor.close();		
		return true;
	}
	
	/**
	 * 删除收藏夹
	 */
	public boolean removeFavorite(long favoriteID){
		int row = -1;
		try{
			row = mDb.delete(TABLE_NAME, ID + "=" + favoriteID, null);
		}catch(Exception e){
		}		
		// Unlike DeviceInfoAdapter.removeDevice, this returns true only when at least one row was
		// deleted, so an unknown id gives false.
		return row > 0;
	}

}
