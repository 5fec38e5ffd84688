package com.elvoro.Nuvico.global;

import android.content.Context;

import com.elvoro.Nuvico.channelmanager.FavoriteManager;
import com.elvoro.Nuvico.channelmanager.SelectedChannelManager;
import com.elvoro.Nuvico.channelmanager.SelectedItemInfo;
import com.elvoro.Nuvico.database.DBEngine;
import com.elvoro.Nuvico.devicemanager.DeviceInfo;
import com.elvoro.Nuvico.devicemanager.DeviceManager;

import org.devicesdk.DeviceNetSDK;

import java.util.ArrayList;

/**
 * Holds the app's shared state: the database, the managers, and the live device and selected
 * channel lists that those managers fill.
 */
public class GlobalAppManager {
	private static GlobalAppManager mInstance;

	private DBEngine mDbEngine;
	private final DeviceManager mDeviceManager = new DeviceManager();
	private final FavoriteManager mFavoriteManager = new FavoriteManager();
	private final SelectedChannelManager mSelectedChannelManager = new SelectedChannelManager();

	private final ArrayList<DeviceInfo> mDeviceList = new ArrayList<DeviceInfo>();
	private final ArrayList<SelectedItemInfo> mSelectedList = new ArrayList<SelectedItemInfo>();

	public static synchronized GlobalAppManager getInstance() {
		if (null == mInstance) {
			mInstance = new GlobalAppManager();
		}
		return mInstance;
	}

	/**
	 * 初始化数据库: one engine for the process, on the application context.
	 */
	public synchronized void initDB(Context context) {
		if (null == mDbEngine) {
			mDbEngine = new DBEngine(context.getApplicationContext());
		}
		mDbEngine.openDB();
	}

	public DBEngine getDbEngine() {
		return mDbEngine;
	}

	public DeviceManager getDeviceManager() {
		return mDeviceManager;
	}

	public FavoriteManager getFavoriteManager() {
		return mFavoriteManager;
	}

	public SelectedChannelManager getSelectedChannelManager() {
		return mSelectedChannelManager;
	}

	/**
	 * The live list, not a copy.
	 */
	public ArrayList<DeviceInfo> getDeviceList() {
		return mDeviceList;
	}

	/**
	 * A copy of the list; the DeviceInfo objects are shared.
	 */
	public ArrayList<DeviceInfo> getCloneDeviceList() {
		return new ArrayList<DeviceInfo>(mDeviceList);
	}

	/**
	 * The live list, not a copy.
	 */
	public ArrayList<SelectedItemInfo> getSelectedList() {
		return mSelectedList;
	}

	/**
	 * 初始化设备网络SDK
	 */
	public void configNetSDK(Context context) {
		DeviceNetSDK.getInstance().init();
	}
}
