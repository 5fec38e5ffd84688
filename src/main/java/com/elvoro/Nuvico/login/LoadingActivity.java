/*
 * Startup screen that decides where the app goes on launch and, when needed, runs the loading work
 * in the background. onCreate chooses one of four paths: show the password prompt, jump to the
 * cloud message screen, finish at once, or start LoadingTask. A true result reported to onValidity
 * also starts LoadingTask. LoadingTask sets up screen metrics, the database, the SDK and the
 * device, favourite and selected-channel lists, migrates stored data on a version change, prunes
 * stale channel selections and keeps the screen up for at least LOAD_MIN_TIME. On completion it
 * opens the new-feature, cloud message or live view screen, unless the back key set mIsExit.
 */
package com.elvoro.Nuvico.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.elvoro.Nuvico.R;
import com.elvoro.Nuvico.channelmanager.SelectedChannelManager;
import com.elvoro.Nuvico.channelmanager.SelectedItemInfo;
import com.elvoro.Nuvico.cloudmessage.CloudGlobalManager;
import com.elvoro.Nuvico.cloudmessage.CloudInfoActivity;
import com.elvoro.Nuvico.cloudmessage.CloudMessageStruct;
import com.elvoro.Nuvico.component.PermissionActivity;
import com.elvoro.Nuvico.devicemanager.ChannelInfo;
import com.elvoro.Nuvico.devicemanager.DeviceInfo;
import com.elvoro.Nuvico.devicemanager.DeviceManager;
import com.elvoro.Nuvico.global.GlobalAppManager;
import com.elvoro.Nuvico.global.GlobalApplication;
import com.elvoro.Nuvico.newfeature.NewFeatureActivity;
import com.elvoro.Nuvico.playback.TimeBarShowInfo;
import com.elvoro.Nuvico.realplay.RealPlayActivity;
import com.elvoro.Nuvico.sysconfig.CheckUpdates;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends PermissionActivity {
	public String TAG = "LoadingActivity";
	private static final String DEMO_NAME = "Hangzhou, China";
	private static final int DEMO_PORT = 8800;
	private static final String OLD_DEMO_IP = "203.0.113.18";
	private static final int OLD_DEMO_PORT = 8800;
	private static final String DEMO_IP = "203.0.113.5";
	private static final String DEMO_USERNAME = "guest";
	private static final String DEMO_PASSWORD = "DEMO_PASSWORD_PLACEHOLDER";
	/**
	 * Stored version codes below this have old demo device entries rewritten to the current demo
	 * settings.
	 */
	private static final int CHANGE_DEMO_VERSION = 11;
	/**
	 * An upgrade from exactly this stored version code marks passwords as already encrypted before
	 * the flag is read.
	 */
	private static final int ENCRYPT_VERSION = 12;
	/**
	 * Copied from GlobalApplication in onCreate. It is true when initAppInfo already ran in this
	 * process and the back key has not cleared it since.
	 */
	private boolean mIsProcessRunning;
	/**
	 * Set in LoadingTask on a version change and read in onPostExecute; AsyncTask makes the
	 * background write visible there.
	 */
	private boolean mIsFirstRunningApp = false;
	private boolean mIsFromNotify = false;
	/**
	 * Set by the back key so pending navigation only closes this screen; onStart clears it when
	 * the screen becomes visible again.
	 */
	private boolean mIsExit = false;

	/* 至少要载入的时段 */
	private static final long LOAD_MIN_TIME = 1800;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		Intent i = getIntent();
		boolean isSetPassword = false;
		SharedPreferences preference = getSharedPreferences("system_config", Context.MODE_PRIVATE);
		if (preference != null) {
			mPassword = preference.getString("password", "");
			if (mPassword.length() == 0) {
				isSetPassword = false;
			} else {
				isSetPassword = true;
			}
		}

		mIsProcessRunning = GlobalApplication.getInstance().isProcessRunning();
		mIsFromNotify = isFromNotify(i);
		if (mIsFromNotify) {
			addNotifyMessage(i);
		}

		// A non-empty stored password on a fresh start shows the prompt, and loading waits for
		// onValidity. An empty string counts as no password.
		if (!mIsProcessRunning && isSetPassword) {
			mPasswordDialog.show();
		} else {
			if (mIsProcessRunning) { // 确保进程真的孕育中
				if (mIsFromNotify) {
					startMessageInfoActivity();
				} else {
					// A running process reached this point without the notification flag. The
					// stack trace is logged and the screen closes with no navigation.
					try {
						throw new Exception("ERROR: LOADING FROM OTHER APPLICATION!");
					} catch (Exception e) {
						e.printStackTrace();
						finish();
					}
				}
			} else {
				// Loading runs off the UI thread; the three null params are ignored by
				// doInBackground.
				new LoadingTask().execute(null, null, null);
			}
		}
	}

	@Override
	protected void onStart() {
		mIsExit = false;	
		
		super.onStart();
	}

	/* 打开视频预览页面 */
	private void startMainActivity() {
		// mIsExit only suppresses starting the next screen; finish runs either way, so this screen
		// is closed in both cases.
		if (!mIsExit) {
			Intent intent = new Intent();
			intent.setClass(LoadingActivity.this, RealPlayActivity.class);
			startActivity(intent);
		}

		finish();
	}

	/* 打开新功能介绍页面 */
	private void startNewfeatureActivity() {
		if (!mIsExit) {
			Intent intent = new Intent();
			intent.setClass(LoadingActivity.this, NewFeatureActivity.class);
			startActivity(intent);
		}

		finish();
	}
	
	/* 打开云消息页面 */
	private void startMessageInfoActivity() {
		if (!mIsExit) {
			Intent intent = new Intent();
			intent.setClass(LoadingActivity.this, CloudInfoActivity.class);
			startActivity(intent);
		}

		finish();
	}

	/**
	 * A null intent and a missing extra both read as false.
	 */
	private boolean isFromNotify(Intent i) {
		if (i != null) {
			return i.getBooleanExtra("IS_FROM_CLOUDMESSAGE", false);
		}
		
		return false;
	}

	private class LoadingTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			/* 当前程序启动的时间 */
			long startRunTime = System.currentTimeMillis();

			/* 初始化APP信息 */
			LoginUtils.initAppInfo(LoadingActivity.this, false);

			/* 初始化DB */
			GlobalAppManager.getInstance().initDB(LoadingActivity.this);

			/* 每次启动，都判断是否为第一次运行新版本 */
			SharedPreferences preference = getSharedPreferences(
					"system_config", Context.MODE_PRIVATE); // 创建配置文件
			int oldVersionCode = preference.getInt("current_version_code", 0);
			int curVersionCode = CheckUpdates
					.getCurVersionCode(LoadingActivity.this);

			// A fresh install reads 0, so it also counts as a version change and later passes the
			// CHANGE_DEMO_VERSION check. The flags are committed synchronously before the
			// migration below.
			if (oldVersionCode < curVersionCode) { // 如果是新版本
				mIsFirstRunningApp = true;

				// 记录最新版本代码
				SharedPreferences.Editor editor = preference.edit();
				editor.putInt("current_version_code", curVersionCode); // 最新版本代码
				editor.putBoolean("real_play", true);
				editor.putBoolean("check_channel", true); 
				editor.putBoolean("start_live", true);
				editor.commit();

				/* 每次启动，都判断是否升级到带密码加密选项的版本 */
				String packageName = GlobalApplication.getInstance().getPackageName();
				boolean isEncrypt = false;
				// Only under this package name does an upgrade from ENCRYPT_VERSION set the flag
				// early. The read below then sees true, and the list is loaded with true.
				if ("com.elvoro.Nuvico".equals(packageName)) {
					if (ENCRYPT_VERSION == oldVersionCode) {
						setDevicePasswordEncrypt();
					}
				}
				/* 获得密码加密设置 */
				isEncrypt = preference.getBoolean("password_encrypt", false);

				/* 未加密则加密 ； 已经加密，则不重复加密 */
				if (!isEncrypt) {
					// While the flag is still false, the list is loaded with false and the flag is
					// then set, so later upgrades take the true branch.
					GlobalAppManager.getInstance().getDeviceManager().getDeviceList(false);
					setDevicePasswordEncrypt();
				} else {
					GlobalAppManager.getInstance().getDeviceManager().getDeviceList(true);
				}

				DeviceManager deviceManager = GlobalAppManager.getInstance().getDeviceManager();
				List<DeviceInfo> deviceList = GlobalAppManager.getInstance().getDeviceList();
				// Every device is passed to modifyDevice, not only rewritten demo entries.
				// Example: with stored version 10, a device at OLD_DEMO_IP on port 8800 gets the
				// new name, address, port and credentials. From stored version 11 up, it is left
				// as is.
				for (DeviceInfo d : deviceList) {
					if (oldVersionCode < CHANGE_DEMO_VERSION // 修改Demo版本以后不需要再
							&& d.getAddress().equals(OLD_DEMO_IP)
							&& d.getPort() == OLD_DEMO_PORT) {
						d.setName(DEMO_NAME);
						d.setAddress(DEMO_IP);
						d.setPort(DEMO_PORT);
						d.setUserName(DEMO_USERNAME);
						d.setPassword(DEMO_PASSWORD);
					}

					deviceManager.modifyDevice(d);
				}
			}
			
			/* 初始化SDK */
			GlobalAppManager.getInstance().configNetSDK(LoadingActivity.this);

			/* 初始化设备列表,则从getDeviceList()取得设备列表 */
			GlobalAppManager.getInstance().getDeviceManager().getDeviceList(true);

			/* 初始化收藏，从getAllFavorites()取得收藏列表 */
			GlobalAppManager.getInstance().getFavoriteManager().getAllFavorites();

			/* 初始化选择的频道 */
			GlobalAppManager.getInstance().getSelectedChannelManager().getAllSelected();

			List<SelectedItemInfo> deleteList = new ArrayList<SelectedItemInfo>();
			// A selection survives only if a device with its ID exists and has a source channel of
			// the same type and number. Failing selections are collected and removed after the
			// loop, so the list is not changed while it is iterated.
			for (SelectedItemInfo select : GlobalAppManager.getInstance().getSelectedList()) {
				/* 看看select是否有设备过期了 */
				boolean isExist = false;
				for (DeviceInfo d : GlobalAppManager.getInstance().getCloneDeviceList()) {
					if (d.getID() != select.getDeviceID()) {
						continue;
					}

					for (ChannelInfo c : d.getSourceChannelList()) {
						if (c.getChannelType() == select.getChannelType()
								&& c.getChannelNo() == select.getChannelNo()) {
							isExist = true;
							break;
						}
					}

					// Stops at the first device with a matching ID whether or not a channel
					// matched, so later devices with the same ID are not checked.
					break;
				}

				if (!isExist) {
					deleteList.add(select);
				}
			}

			// reCreateAllSelected runs only when something was removed.
			if (deleteList.size() > 0) {
				/* 删除过期的选择频道 */
				GlobalAppManager.getInstance().getSelectedList().removeAll(deleteList);
				SelectedChannelManager m = GlobalAppManager.getInstance().getSelectedChannelManager();
				m.reCreateAllSelected(true);
			}

			/* 实时程序最短启动时间 */
			long spaceTime = System.currentTimeMillis() - startRunTime;
			// Example: if the work took 500 ms, the task sleeps 1300 ms, so the screen shows for
			// about 1800 ms. Work longer than LOAD_MIN_TIME adds no delay, and an interrupt just
			// ends the wait early.
			if (spaceTime < LOAD_MIN_TIME) {
				try {
					Thread.sleep(LOAD_MIN_TIME - spaceTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			/* 设置默认的搜索日期 */
			TimeBarShowInfo.setDefaultSearchCalendar();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A version change takes precedence over a notification launch, though onCreate has
			// already added the message to CloudGlobalManager.
			if (mIsFirstRunningApp) {
				startNewfeatureActivity();
			} else {
				if (mIsFromNotify) {
					startMessageInfoActivity();
				} else {
					startMainActivity();
				}
			}
		}
	}

	@Override
	public void onValidity(boolean validity) {
		if (validity) {
			new LoadingTask().execute(null, null, null);
		}
	}
	
	private void addNotifyMessage(Intent i) {
		// Called only when IS_FROM_CLOUDMESSAGE was true, so the extras bundle exists. Absent keys
		// read as null for strings and 0 for numbers.
		Bundle bundle = i.getExtras();
		String messageType = bundle.getString("notification_message_type");
		int messageTypeIndex = bundle.getInt("notification_message_type_index");
		String deviceSerial = bundle.getString("notification_device_serial");
		String deviceName = bundle.getString("notification_device_name");
		int channelNumber = bundle.getInt("notification_channel_number");
		String channelName = bundle.getString("notification_channel_name");
		String version = bundle.getString("notification_version");
		long time = bundle.getLong("notification_message_time");
		
		CloudMessageStruct struct = new CloudMessageStruct();
		struct.setMessageType(messageType);
		struct.setMessageTypeIndex(messageTypeIndex);
		struct.setDeviceSerial(deviceSerial);
		struct.setDeviceName(deviceName);
		struct.setChannelNumber(channelNumber);
		struct.setChannelName(channelName);
		struct.setCalendar(time);
		struct.setVersion(version);
		
		CloudGlobalManager.getInstance().addMessage(struct);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clearing the running flag makes the next launch go through the full load again instead
		// of the already-running branch.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mIsExit = true;
			GlobalApplication.getInstance().setProcessRunning(false);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * commit writes synchronously, so the flag is stored before the caller goes on.
	 */
	private void setDevicePasswordEncrypt() {
		SharedPreferences preference = getSharedPreferences("system_config", Context.MODE_PRIVATE); // 创建配置文件
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("password_encrypt", true);
		editor.commit();
	}
}
