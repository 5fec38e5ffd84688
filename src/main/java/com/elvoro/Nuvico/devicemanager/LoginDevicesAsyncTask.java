package com.elvoro.Nuvico.devicemanager;

import android.os.AsyncTask;

import com.elvoro.Nuvico.global.GlobalAppManager;

import org.devicesdk.DeviceNetSDK;

/**
 * Logs the app's devices in through the device SDK in the background, keeps each login handle on
 * its DeviceInfo (-1 where refused), then tells the listener on the UI thread.
 */
public class LoginDevicesAsyncTask extends AsyncTask<Object, Object, Object>
{
	public interface LoginDevicesFinishListener {
		public void onLoginFinishedUI();
	}

	private LoginDevicesFinishListener mListener;
	/* true: 已登录的设备也重新登录; false: 跳过已登录的设备 */
	private boolean mIsReLogin;

	public LoginDevicesAsyncTask(LoginDevicesFinishListener listener, boolean isReLogin)
	{
		mListener = listener;
		mIsReLogin = isReLogin;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		for (DeviceInfo device : GlobalAppManager.getInstance().getCloneDeviceList()) {
			if (!mIsReLogin && device.getUserID() >= 0) {
				continue;
			}
			int userID = DeviceNetSDK.getInstance().login(device.getAddress(), device.getPort(),
					device.getUserName(), device.getPassword());
			device.setUserID(userID);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		if (null != mListener) {
			mListener.onLoginFinishedUI();
		}
	}
}
