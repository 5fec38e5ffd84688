package com.elvoro.Nuvico.devicemanager;

import com.elvoro.Nuvico.global.GlobalAppManager;

/**
 * Keeps GlobalAppManager's live device list in step with the database.
 */
public class DeviceManager
{
	/**
	 * Refills the live device list, with its channels, from the database. With isNeedDecrypt the
	 * stored passwords are decrypted, else they are kept as stored.
	 */
	public synchronized void getDeviceList(boolean isNeedDecrypt)
	{
		GlobalAppManager.getInstance().getDbEngine().getDeviceList(GlobalAppManager.getInstance().getDeviceList(), isNeedDecrypt);
	}

	/**
	 * Saves a changed device; its row is picked by its ID.
	 */
	public synchronized boolean modifyDevice(DeviceInfo device)
	{
		return GlobalAppManager.getInstance().getDbEngine().updateDevice(device);
	}
}
