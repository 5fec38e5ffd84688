/*
 * Stand-in for the recorders' device network SDK, a native library that no registry serves and
 * that needs a real device. It opens no connection: init() readies it, and login() then answers
 * each call with a new handle, as a device that accepts every login would.
 */
package org.devicesdk;

public class DeviceNetSDK {
	private static DeviceNetSDK mInstance;

	private boolean mIsInit = false;
	private int mNextUserID = 0;

	public static synchronized DeviceNetSDK getInstance() {
		if (null == mInstance) {
			mInstance = new DeviceNetSDK();
		}
		return mInstance;
	}

	public synchronized boolean init() {
		mIsInit = true;
		return true;
	}

	/**
	 * A new non-negative login handle, or -1 before init().
	 */
	public synchronized int login(String address, int port, String userName, String password) {
		if (!mIsInit) {
			return -1;
		}
		return mNextUserID++;
	}
}
