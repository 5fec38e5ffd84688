/*
 * Stores the channel entries of a favorite in the favoriteiteminfo table, keyed by nFavoriteID and
 * nDeviceID, and loads them back into a FavoriteInfo. Writing copies every item of a FavoriteInfo
 * one insert at a time. Reading appends the stored items to the FavoriteInfo passed in. The two
 * remove methods delete by favorite or by device inside a transaction.
 */
package com.elvoro.Nuvico.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.Nuvico.channelmanager.FavoriteInfo;
import com.elvoro.Nuvico.channelmanager.FavoriteItemInfo;

public class FavoriteItemInfoAdapter {
	private static final String TAG = "FavoriteItemAdapter";
	
	public static final String TABLE_NAME = "favoriteiteminfo";
	public static final String FAVORITEID = "nFavoriteID";
	public static final String DEVICEID = "nDeviceID";
	public static final String CHANNELTYPE = "nChannelType";
	public static final String CHANNELNO = "nChannelNo";
	public static final String STREAMTYPE = "nStreamType";
	public static final String RESERVE1 = "nReserve1";
	public static final String RESERVE2 = "nReserve2";
	public static final String RESERVECHAR1 = "chReserve1";
	public static final String RESERVECHAR2 = "chReserve2";
	
	
	private final String[] mTableHeader = {
                FAVORITEID,
                DEVICEID,
                CHANNELTYPE,
                CHANNELNO,
                STREAMTYPE,
                RESERVE1,
                RESERVE2,
                RESERVECHAR1,
                RESERVECHAR2
        };
	
	private SQLiteDatabase mDb = null;
	
	public FavoriteItemInfoAdapter(SQLiteDatabase db){
		mDb = db;
	}
		
	/**
	 * 添加收藏夹项
	 */
	public boolean addFavoriteItems(FavoriteInfo favorite){
		// Each item is inserted on its own with no transaction, and the per-item result is
		// discarded. True therefore means only that favorite was non-null, and a failed insert
		// leaves the other items in place.
		if(favorite != null){
			for(FavoriteItemInfo item : favorite.getFavoriteItemVector()){
				addFavoriteItem(item);
			}			
			return true;
		}
		return false;
	}
	
	/**
	 * 添加收藏夹项
	 */
	private boolean addFavoriteItem(FavoriteItemInfo item){
		ContentValues initialValues = createFavoriteItemDbValues(item);		
		long id = -1;
		try{
			id = mDb.insert(TABLE_NAME, null, initialValues);
		}catch(Exception e){
		}		
		return id > -1;
	}
	
	private ContentValues createFavoriteItemDbValues(FavoriteItemInfo item){
		ContentValues initialValues = new ContentValues();
		// The favorite id is taken from the item, not from the enclosing FavoriteInfo.
		// getFavoriteItemList filters by favorite.getID(), so an item carrying a different id will
		// not be loaded back with that favorite.
		initialValues.put(FavoriteItemInfoAdapter.FAVORITEID, item.getFavoriteID());
		initialValues.put(FavoriteItemInfoAdapter.DEVICEID, item.getDeviceID());
		initialValues.put(FavoriteItemInfoAdapter.CHANNELTYPE, item.getChannelType());
		initialValues.put(FavoriteItemInfoAdapter.CHANNELNO, item.getChannelNo());
		initialValues.put(FavoriteItemInfoAdapter.STREAMTYPE, item.getStreamType());
		
		initialValues.put(FavoriteItemInfoAdapter.RESERVE1, 0);
		initialValues.put(FavoriteItemInfoAdapter.RESERVE2, 0);
		initialValues.put(FavoriteItemInfoAdapter.RESERVECHAR1, "");
		initialValues.put(FavoriteItemInfoAdapter.RESERVECHAR2, "");
		
		return initialValues;
	}

	
	/**
	 * 获取收藏夹项列表
	 */
	public boolean getFavoriteItemList(FavoriteInfo favorite){
		boolean result = false;
		
		Cursor dbCursor;
		try{
			// The favorite id is concatenated into the selection, so id 3 selects nFavoriteID=3.
			dbCursor = mDb.query(TABLE_NAME, mTableHeader, FAVORITEID + "=" + favorite.getID(), null, null, null, null);
			if(dbCursor == null){
				return false;
			}
		}catch(SQLiteException e){
			return result;
		}
		
		// Rows are appended through favorite.addFavoriteItem, and nothing here clears the
		// favorite's items first. The reserved columns are not read.
		if(dbCursor.moveToFirst()){
			do{
				FavoriteItemInfo favoriteItem = new FavoriteItemInfo();			
				favoriteItem.setFavoriteID(dbCursor.getLong(0));
				favoriteItem.setDeviceID(dbCursor.getLong(1));
				favoriteItem.setChannelType(dbCursor.getInt(2));
				favoriteItem.setChannelNo(dbCursor.getInt(3));
				favoriteItem.setStreamType(dbCursor.getInt(4));
				favorite.addFavoriteItem(favoriteItem);
			}while(dbCursor.moveToNext());
		}
		dbCursor.close();		
		return true;
	}
	
	public boolean removeAllFavoriteItem(long favoriteID){
		boolean bFlg = false;
		// endTransaction in finally commits only if setTransactionSuccessful ran. bFlg turns true
		// only when delete returned without throwing, however many rows it removed.
		mDb.beginTransaction();
		try {
			mDb.delete(TABLE_NAME, FAVORITEID + "=?", new String[]{ String.valueOf(favoriteID) });
			mDb.setTransactionSuccessful();
			bFlg = true;
		} catch (Exception e) {
		} finally{
			mDb.endTransaction();
		}
		return bFlg;
		
	}
	
	/**
	 * 删除所有有相同deviceID所有收藏夹
	 */
	public boolean removeAllFavoriteItemsBySameDeviceID(long deviceID){
		// Removes a device's channels from every favorite at once, leaving the favoriteinfo rows
		// themselves in place.
		boolean bFlg = false;
		mDb.beginTransaction();
		try {
			mDb.delete(TABLE_NAME, DEVICEID + "=?", new String[]{ String.valueOf(deviceID) });
			mDb.setTransactionSuccessful();
			bFlg = true;
		} catch (Exception e) {
		} finally{
			mDb.endTransaction();
		}
		return bFlg;
		
	}

}
