/*
 * Serves as the single entry point to the app's SQLite store. openDB builds the helper, gets one
 * writable database and creates five table adapters that share it, and every other method
 * delegates to those adapters. Compound operations keep related tables in step, such as inserting
 * a device and then its channels, or loading favorites and then their items. openDB must run
 * before any other call, because the adapters stay null until then.
 */
package com.elvoro.Nuvico.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.Nuvico.channelmanager.FavoriteInfo;
import com.elvoro.Nuvico.channelmanager.SelectedItemInfo;
import com.elvoro.Nuvico.devicemanager.ChannelInfo;
import com.elvoro.Nuvico.devicemanager.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class DBEngine {
	public final static String TAG = DBEngine.class.getSimpleName();

	private Context mContext;
	private DatabaseHelper mDatabaseHelper;
	private SQLiteDatabase mDB;
	/**
	 * This flag guards openDB and closeDB, so repeated calls to either do nothing.
	 */
	private boolean mIsDbOpened = false;

	private DeviceInfoAdapter mDeviceInfoAdapter;
	private ChannelInfoAdapter mChannelInfoAdapter;
	private FavoriteInfoAdapter mFavoriteInfoAdapter;
	private FavoriteItemInfoAdapter mFavoriteItemInfoAdapter;
	private SelectedChannelAdapter mSelectedChannelAdapter;

	public DBEngine(Context context) {
		this.mContext = context;
	}

	/**
	 * Always returns true; a failure in getWritableDatabase surfaces as an exception instead.
	 */
	public boolean openDB() {
		if (!this.isDBOpened()) {
			mDatabaseHelper = new DatabaseHelper(mContext);
			mDB = mDatabaseHelper.getWritableDatabase();
			this.setDBOpened(true);
			mDeviceInfoAdapter = new DeviceInfoAdapter(mDB);
			mChannelInfoAdapter = new ChannelInfoAdapter(mDB);
			mFavoriteInfoAdapter = new FavoriteInfoAdapter(mDB);
			mFavoriteItemInfoAdapter = new FavoriteItemInfoAdapter(mDB);
			mSelectedChannelAdapter = new SelectedChannelAdapter(mDB);
		}

		return true;
	}

	public void closeDB() {
		if (this.isDBOpened()) {
			// Closing the helper closes mDB, but the adapters still hold it. Call openDB again
			// before further use; it then builds fresh adapters.
			mDatabaseHelper.close();
			this.setDBOpened(false);
		}
	}

	public long addDevice(DeviceInfo device) {
		long deviceID;

		if (device == null) {
			deviceID = -1;
		} else {
		    // The adapter returns the new row ID or -1. On success the ID is set on the device
		    // before its channels are written, because channel rows are keyed by it.
		    deviceID = mDeviceInfoAdapter.addDevice(device);
		    if (-1 == deviceID) {
                deviceID = -1;
            } else {
                device.setID(deviceID);
                reCreateDeviceChannels(device);
                
            }
		}

		return deviceID;
	}

	public boolean updateDevice(DeviceInfo device) {
		if (device == null) {
			return false;
		}

		return mDeviceInfoAdapter.updateDevice(device);
	}

	public boolean removeDevice(long devID) {

		boolean isSuccess = false;

		// Channels are removed only after the device row delete succeeds, and channel removal gets
		// one retry.
		if (this.isDBOpened() && mDeviceInfoAdapter.removeDevice(devID)) {
		    
			isSuccess = true;
			if (!mChannelInfoAdapter.removeChannels(devID)) {
                isSuccess |= mChannelInfoAdapter.removeChannels(devID);
            }
			
		}

		return isSuccess;
	}

	public boolean reCreateDeviceChannels(DeviceInfo device) {
		boolean isSuccess = false;

		if (device != null) {
			// Example: if removeChannels fails, && skips addChannels, so the old rows stay and
			// false is returned. Otherwise the result is addChannels', which is true for any
			// non-null device.
			isSuccess = mChannelInfoAdapter.removeChannels(device.getID());
			isSuccess = isSuccess && mChannelInfoAdapter.addChannels(device);
		}

		return isSuccess;
	}

	public boolean updateChannel(ChannelInfo channel) {
		if (channel == null) {
			return false;
		}

		return mChannelInfoAdapter.updateChannel(channel);
	}

	public boolean removeDeviceChannels(long deviceID) {
		return mChannelInfoAdapter.removeChannels(deviceID);
	}

	public void getDeviceList(ArrayList<DeviceInfo> deviceList, boolean isNeedDecrypt) {
		// The adapter fills deviceList first, and then each device gets its channel list through
		// one query per device.
		mDeviceInfoAdapter.getDeviceList(deviceList, isNeedDecrypt);

		// query for channel information
		for (Iterator<DeviceInfo> deviceIterator = deviceList.iterator(); deviceIterator.hasNext();) {
			DeviceInfo device = deviceIterator.next();

			ArrayList<ChannelInfo> channelList = mChannelInfoAdapter.getChannelList(device);
			device.setSourceChannelList(channelList);
		}
	}

	public long addFavorite(FavoriteInfo favorite) {
		long favoriteID;
		if (favorite == null) {
			favoriteID = -1;
		} else {
			favoriteID = mFavoriteInfoAdapter.addFavorite(favorite);
			if (-1 == favoriteID) {
				favoriteID = -1;
			} else {
				// Items are keyed by the new favorite ID, so it is set on the object before
				// addFavoriteItems runs; that call's result is not checked.
				favorite.setID(favoriteID);
				mFavoriteItemInfoAdapter.addFavoriteItems(favorite);
			}
		}

		return favoriteID;
	}

	public boolean removeFavorite(long favoriteID) {
		// && short-circuits, so items are removed only when the favorite row delete reports
		// success.
		return mFavoriteInfoAdapter.removeFavorite(favoriteID) && mFavoriteItemInfoAdapter.removeAllFavoriteItem(favoriteID);
	}

	public boolean removeFavoriteItemsByDeviceID(long deviceID) {
		return mFavoriteItemInfoAdapter.removeAllFavoriteItemsBySameDeviceID(deviceID);
	}
	
	public boolean removeSelectItemsByDeviceID(long deviceID){
		return mSelectedChannelAdapter.removeSelects(deviceID);
	}

	public void getAllFavorites(ArrayList<FavoriteInfo> favoriteList) {
		mFavoriteInfoAdapter.getFavoriteList(favoriteList);

		// query for favorite items
		for (Iterator<FavoriteInfo> iterator = favoriteList.iterator(); iterator.hasNext();) {
			FavoriteInfo favorite = iterator.next();

			mFavoriteItemInfoAdapter.getFavoriteItemList(favorite);
		}
	}

	public void addAllSelected(ArrayList<SelectedItemInfo> list){
		for (Iterator<SelectedItemInfo> iterator = list.iterator(); iterator.hasNext();) {
			SelectedItemInfo selectedItemInfo = iterator.next();
			long selectedID = mSelectedChannelAdapter.addSelected(selectedItemInfo);
			// Each item gets the ID returned by addSelected, written back in list order.
			selectedItemInfo.setSelectedID(selectedID);
		}
	}
	
	public boolean removeAllSelected(){
		return mSelectedChannelAdapter.removeAllSelected();
	}
	
	public boolean getAllSelected(ArrayList<SelectedItemInfo> list){
		return mSelectedChannelAdapter.getAllSelected(list);
	}
	
	private boolean isDBOpened() {
		return this.mIsDbOpened;
	}

	private void setDBOpened(boolean isOpen) {
		this.mIsDbOpened = isOpen;
	}

}
