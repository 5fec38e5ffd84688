/*
 * Keeps the selected channels in the selectedchannel table, one row per device id, channel type
 * and channel number. Rows are added one at a time, read all together into a caller's list, and
 * removed either for one device or all at once. nSelectedID is never written here and is only read
 * back.
 */
package com.elvoro.Nuvico.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.Nuvico.channelmanager.SelectedItemInfo;

import java.util.ArrayList;

public class SelectedChannelAdapter {
	public static final String TAG = SelectedChannelAdapter.class.getSimpleName();
	
	public static final String TABLE_NAME = "selectedchannel";
	public static final String SELECTEDID = "nSelectedID";
	public static final String DEVICEID = "nDeviceID";
	public static final String CHANNELTYPE = "nChannelType";
	public static final String CHANNELNO= "nChannelNo";
	public static final String RESERVE1 = "nReserve1";
	public static final String RESERVE2 = "nReserve2";
	public static final String RESERVECHAR1 = "chReserve1";
	public static final String RESERVECHAR2 = "chReserve2";
	
	private final String[] mTableHeader = {
			SELECTEDID,
			DEVICEID,
			CHANNELTYPE,
			CHANNELNO,
			
			RESERVE1,
			RESERVE2,
			RESERVECHAR1,
			RESERVECHAR2
		};	
	
	private SQLiteDatabase mDb = null;
	
	public SelectedChannelAdapter(SQLiteDatabase db){
		mDb = db;
	}
	
	/**
	 * nSelectedID is left out, so any value a SelectedItemInfo holds for it is not stored. The
	 * reserved columns get 0 and empty strings.
	 */
	private ContentValues createSelectedDBValues(SelectedItemInfo item){
		ContentValues initialValues = new ContentValues();
		initialValues.put(SelectedChannelAdapter.DEVICEID, item.getDeviceID());
		initialValues.put(SelectedChannelAdapter.CHANNELTYPE, item.getChannelType());
		initialValues.put(SelectedChannelAdapter.CHANNELNO, item.getChannelNo());
		
		initialValues.put(RESERVE1, 0);
		initialValues.put(RESERVE2, 0);
		initialValues.put(RESERVECHAR1, "");
		initialValues.put(RESERVECHAR2, "");
		
		return initialValues;
	}
	
	
	public long addSelected(SelectedItemInfo select){
		ContentValues initialValues = createSelectedDBValues(select);
		
		long id = -1;
		try{
			id = mDb.insert(TABLE_NAME, null, initialValues);
		}catch(Exception e){
		}		
		// Returns the new row id, or -1 when insert fails or throws.
		return id;
	}
	
	/**
	 * 根据设备id删除对应数据
	 */
	public boolean removeSelects(long deviceId){
		boolean bFlg = false;
		
		try {
			mDb.beginTransaction();
			// The device id is bound as a selection argument. True means only that the delete did
			// not throw, even if the device had no rows.
			mDb.delete(TABLE_NAME, DEVICEID + "=?", new String[]{String.valueOf(deviceId)});
			mDb.setTransactionSuccessful();
			bFlg = true;
		} catch (Exception e) {
		}finally{
			mDb.endTransaction(); 
		}
		return bFlg;
	}
	
	/**
	 * 获取选中通道列表
	 */
	public boolean getAllSelected(ArrayList<SelectedItemInfo> list){
		boolean result = false;
		
		// The list is cleared first and refilled with every row. The result is false only when the
		// query fails; an empty table gives true with an empty list.
		list.clear();
		Cursor dbCursor;
		try{
			dbCursor = mDb.query(TABLE_NAME, mTableHeader, null, null, null, null, null);
			if(dbCursor == null){
				return false;
			}
			
		}catch(SQLiteException e){
			return result;
		}
		if(dbCursor.moveToFirst()){
			do{
				SelectedItemInfo selected = new SelectedItemInfo();
				Long selectedID = dbCursor.getLong(0);
				Long deviceID = dbCursor.getLong(1);
				int channelType = dbCursor.getInt(2);
				int channelNo = dbCursor.getInt(3);
				
				selected.setSelectedID(selectedID);
				selected.setDeviceID(deviceID);
				selected.setChannelType(channelType);
				selected.setChannelNo(channelNo);
				
				list.add(selected);
			}while(dbCursor.moveToNext());
		}
		dbCursor.close();		
		
		return true;
	}
	
	/**
	 * 删除所有的选中通道
	 */
	public boolean removeAllSelected(){
		int row = -1;
		try{
			// A null where clause deletes every row. As with DeviceInfoAdapter.removeDevice, the
			// result is true unless delete throws, even for a table that was already empty.
			row = mDb.delete(TABLE_NAME, null, null);
		}catch(Exception e){
		}
		return row > -1;
	}
	
}
