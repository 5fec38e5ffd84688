/*
 * Persists each device's channel rows in the channelinfo table, using a SQLiteDatabase owned and
 * opened by the caller. getDeviceDbValues maps one ChannelInfo to one row keyed by device ID and
 * channel number. getChannelList maps the rows back into ChannelInfo objects tied to their
 * DeviceInfo. Callers replace a device's channels by calling removeChannels and then addChannels.
 */
package com.elvoro.Nuvico.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.Nuvico.devicemanager.ChannelInfo;
import com.elvoro.Nuvico.devicemanager.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelInfoAdapter {

	private static final String TAG = ChannelInfoAdapter.class.getSimpleName();

	public static final String TABLE_NAME = "channelinfo";

	public static final String DEVICEID = "nDeviceID";
	public static final String CHANNELNO = "nChannelNo";
	public static final String CHANNELNAME = "chChannelName";
	public static final String CHANNELTYPE = "nChannelType";
	public static final String ENABLE = "nEnable";
	public static final String UPDATENAME = "nUpdateName";
	public static final String RESERVE1 = "nReserve1";
	public static final String RESERVE2 = "nReserve2";
	public static final String RESERVECHAR1 = "chReserve1";
	public static final String RESERVECHAR2 = "chReserve2";

	/**
	 * The column order fixes the cursor indexes read in getChannelList: index 0 is the device ID,
	 * 4 and 5 are the flags, and 6 is the reserve column that holds stream type.
	 */
	private final String[] mTableHeader = { DEVICEID, CHANNELNO, CHANNELNAME, CHANNELTYPE, ENABLE, UPDATENAME, RESERVE1,
			RESERVE2, RESERVECHAR1, RESERVECHAR2 };
	private SQLiteDatabase mDb = null;

	public ChannelInfoAdapter(SQLiteDatabase db) {
		mDb = db;
	}

	/**
	 * True says only that device was non-null; each addChannel result is discarded.
	 * getSourceChannelList must not return null.
	 */
	public boolean addChannels(DeviceInfo device) {
		if (device != null) {
			List<ChannelInfo> channelList = device.getSourceChannelList();
			for (Iterator<ChannelInfo> iter = channelList.iterator(); iter.hasNext();) {
				addChannel(device.getID(), iter.next());
			}

			return true;
		}

		return false;
	}

	public boolean addChannel(long deviceID, ChannelInfo channel) {
		boolean isSuccess = false;

		if (channel != null) {
			try {
				// insert returns -1 on a write or constraint failure instead of throwing, and any
				// exception thrown is also mapped to false.
				isSuccess = (-1 != mDb.insert(TABLE_NAME, null, getDeviceDbValues(deviceID, channel)));
			} catch (Exception e) {
				isSuccess = false;
			}
		}

		return isSuccess;
	}

	public boolean updateChannel(ChannelInfo channel) {
		ContentValues value = getDeviceDbValues(channel.getDeviceID(), channel);
		int row = -1;
		try {
			// Rows are matched on the device ID and channel number pair, so channel.getDeviceID()
			// must be set. The table has no unique key, so every row with that pair is rewritten.
			row = mDb.update(TABLE_NAME, value, DEVICEID + "=" + channel.getDeviceID() + " and " + CHANNELNO + "="
					+ channel.getChannelNo(), null);
		} catch (Exception e) {

		}
		return (row > -1);
	}

	public boolean removeChannels(long deviceId) {

		boolean bFlg = false;
		try {
			// If delete throws, setTransactionSuccessful is skipped and endTransaction in finally
			// rolls back. True means the delete ran, even if it matched zero rows.
			mDb.beginTransaction();
			mDb.delete(TABLE_NAME, DEVICEID + "=?", new String[] { String.valueOf(deviceId) });
			mDb.setTransactionSuccessful();
			bFlg = true;
		} catch (Exception e) {

		} finally {
			mDb.endTransaction();
		}
		return bFlg;
	}

	public ArrayList<ChannelInfo> getChannelList(DeviceInfo device) {
		long deviceID = device.getID();
		ArrayList<ChannelInfo> channelList = new ArrayList<ChannelInfo>();

		Cursor dbCursor;
		try {
			dbCursor = mDb.query(TABLE_NAME, mTableHeader, DEVICEID + "=" + deviceID, null, null, null, null);
		} catch (SQLiteException e) {
			// Only SQLiteException is caught here; a failed query returns an empty list, never
			// null.
			return channelList;
		}

		if (dbCursor.moveToFirst()) {
			do {
				long devID = dbCursor.getLong(0);
				int channelNo = dbCursor.getInt(1);
				String channelName = dbCursor.getString(2);
				int channelType = dbCursor.getInt(3);
				boolean enable = (dbCursor.getInt(4) != 0);
				boolean isNameUpdated = (dbCursor.getInt(5) != 0);
				// Stream type is read from nReserve1, the column where getDeviceDbValues stores
				// it.
				int streamType = dbCursor.getInt(6);

				ChannelInfo channel = new ChannelInfo(devID, channelName, channelType, channelNo, enable);
				// Each channel is linked to the DeviceInfo passed in, not to one looked up by
				// devID.
				channel.setDevice(device);
				channel.setChannelNo(channelNo);
				channel.setChannelType(channelType);
				channel.setIsNameUpdated(isNameUpdated);
				channel.setStreamType(streamType);
				channelList.add(channel);
			} while (dbCursor.moveToNext());
		}

		dbCursor.close();
		return channelList;
	}

	private ContentValues getDeviceDbValues(long deviceID, ChannelInfo channel) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(DEVICEID, deviceID);
		initialValues.put(CHANNELNO, channel.getChannelNo());
		initialValues.put(CHANNELNAME, channel.getName());
		initialValues.put(CHANNELTYPE, channel.getChannelType());
		// Booleans are stored as 1 or 0; getChannelList reads any non-zero value back as true.
		if (channel.isEnable()) {
			initialValues.put(ENABLE, 1);
		} else {
			initialValues.put(ENABLE, 0);
		}

		if (channel.isNameUpdated()) {
			initialValues.put(UPDATENAME, 1);
		} else {
			initialValues.put(UPDATENAME, 0);
		}

		initialValues.put(RESERVE1, channel.getStreamType());
		// The unused reserve columns get the same fixed values on every insert and update.
		initialValues.put(RESERVE2, 0);
		initialValues.put(RESERVECHAR1, "");
		initialValues.put(RESERVECHAR2, "");

		return initialValues;
	}

}
