/*
 * Checks where the loader goes and what it stores on each kind of launch: a fresh install, a later
 * launch with stored data, upgrades from older version codes, and a back press while loading.
 * restartProcess closes the database, writes an old version code and the password-encryption flag
 * to system_config, and drops the singletons, so the next TestSupport.launch reads the file as a
 * new process would. storedPassword reads the password column straight from the file, for
 * comparison with what the loader decrypted.
 */
package com.elvoro.Nuvico.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import com.elvoro.Nuvico.TestSupport;
import com.elvoro.Nuvico.channelmanager.FavoriteInfo;
import com.elvoro.Nuvico.channelmanager.FavoriteItemInfo;
import com.elvoro.Nuvico.channelmanager.SelectedItemInfo;
import com.elvoro.Nuvico.devicemanager.DeviceInfo;
import com.elvoro.Nuvico.encrypt.StringEncrypter;
import com.elvoro.Nuvico.global.GlobalAppManager;
import com.elvoro.Nuvico.global.GlobalApplication;
import com.elvoro.Nuvico.newfeature.NewFeatureActivity;
import com.elvoro.Nuvico.realplay.RealPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	private Application mApp;

	@Before
	public void setUp() throws Exception {
		mApp = TestSupport.newProcess();
	}

	private SharedPreferences config() {
		return mApp.getSharedPreferences("system_config", Context.MODE_PRIVATE);
	}

	/** Ends this process's database, so the next launch reads the file as a new process would. */
	private void restartProcess(int oldVersionCode, boolean isEncrypted) throws Exception {
		// Closing first makes the next launch open the file through a new connection.
		GlobalAppManager.getInstance().getDbEngine().closeDB();
		// The version code tells the loader which upgrade steps apply, and password_encrypt tells
		// it whether stored passwords still need encrypting.
		config().edit().putInt("current_version_code", oldVersionCode).putBoolean("password_encrypt", isEncrypted).commit();
		TestSupport.newProcess();
	}

	private String storedPassword(SQLiteDatabase db, long deviceID) {
		// The device row is expected to exist, since the first row is read without checking.
		try (Cursor c = db.rawQuery("SELECT chDeviceLoginPwd FROM deviceinfo WHERE nDeviceID = ?", new String[] {String.valueOf(deviceID)})) {
			c.moveToFirst();
			return c.getString(0);
		}
	}

	@Test
	public void freshInstallOpensNewFeaturePageAndRecordsVersion() throws Exception {
		// A fresh install shows no password dialog, records 13 as the version code and marks the
		// process running.
		assertEquals(NewFeatureActivity.class.getName(), TestSupport.launch(new Intent()));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(13, config().getInt("current_version_code", 0));
		assertTrue(GlobalApplication.getInstance().isProcessRunning());
	}

	@Test
	public void laterLaunchLoadsDevicesFavoritesAndDropsStaleSelections() throws Exception {
		// Shop gets type 0 channel 1 and type 1 channel 2, and Home gets type 0 channel 1.
		DeviceInfo nvr = TestSupport.device("Shop", "192.0.2.1", 8000, "pw1", 0, 1, 1, 2);
		DeviceInfo dvr = TestSupport.device("Home", "192.0.2.2", 8000, "pw2", 0, 1);
		TestSupport.storeDevices(nvr, dvr);
		FavoriteInfo favorite = new FavoriteInfo(-1, "Doors");
		favorite.addFavoriteItem(new FavoriteItemInfo(-1, nvr.getID(), 1, 2, "", ""));
		favorite.addFavoriteItem(new FavoriteItemInfo(-1, dvr.getID(), 0, 1, "", ""));
		GlobalAppManager.getInstance().getDbEngine().addFavorite(favorite);
		ArrayList<SelectedItemInfo> selected = new ArrayList<SelectedItemInfo>();
		// Of these four selections, Shop 1/2 and Home 0/1 match stored channels, while Shop 0/9
		// names no such channel and Home's id plus 5 names no such device, so two are stale.
		for (long[] s : new long[][] {{nvr.getID(), 1, 2}, {nvr.getID(), 0, 9}, {dvr.getID() + 5, 0, 1}, {dvr.getID(), 0, 1}}) {
			SelectedItemInfo item = new SelectedItemInfo();
			item.setDeviceID(s[0]);
			item.setChannelType((int) s[1]);
			item.setChannelNo((int) s[2]);
			selected.add(item);
		}
		GlobalAppManager.getInstance().getDbEngine().addAllSelected(selected);
		// Version 13 with passwords already encrypted leaves no upgrade pending, and this launch
		// ends on the live page.
		restartProcess(13, true);

		assertEquals(RealPlayActivity.class.getName(), TestSupport.launch(new Intent()));

		GlobalAppManager manager = GlobalAppManager.getInstance();
		assertEquals(2, manager.getDeviceList().size());
		// The loader hands back passwords decrypted.
		assertEquals("pw1", manager.getDeviceList().get(0).getPassword());
		FavoriteInfo loaded = manager.getFavoriteManager().getFavoriteList().get(0);
		assertEquals("Doors", loaded.getName());
		FavoriteItemInfo first = loaded.getFavoriteItemVector().get(0);
		// The first item is Shop's type 1 channel 2, named from the loaded device list.
		assertEquals(Arrays.asList("Shop", "IPCamera 02"), Arrays.asList(first.getDeviceName(), first.getChannelName()));
		// the stale selections are gone from memory and from the database
		ArrayList<SelectedItemInfo> stored = new ArrayList<SelectedItemInfo>();
		manager.getDbEngine().getAllSelected(stored);
		// Memory and database both keep just the two valid selections, in their original order.
		for (ArrayList<SelectedItemInfo> list : Arrays.asList(manager.getSelectedList(), stored)) {
			assertEquals(2, list.size());
			assertEquals(2, list.get(0).getChannelNo());
			assertEquals(dvr.getID(), list.get(1).getDeviceID());
		}
	}

	@Test
	public void upgradeEncryptsPlainPasswordsAndRewritesOldDemoBelowVersion11() throws Exception {
		// Runs twice in one test. The closing restartProcess of the first pass resets the flag and
		// closes the file before the second pass stores its device.
		for (int oldVersion : new int[] {11, 10}) {
			DeviceInfo demo = TestSupport.device("Demo", "203.0.113.18", 8800, "demo" + oldVersion);
			TestSupport.storeDevices(demo);
			try (SQLiteDatabase db = TestSupport.rawDb()) {
				// Rewrites the password as plain text, matching password_encrypt false, so the
				// upgrade has something to encrypt.
				db.execSQL("UPDATE deviceinfo SET chDeviceLoginPwd = ? WHERE nDeviceID = ?", new Object[] {"demo" + oldVersion, demo.getID()});
			}
			restartProcess(oldVersion, false);

			assertEquals(NewFeatureActivity.class.getName(), TestSupport.launch(new Intent()));

			// The device just stored is last in the list; in the second pass the first pass's
			// device is still there ahead of it.
			DeviceInfo loaded = GlobalAppManager.getInstance().getDeviceList().get(GlobalAppManager.getInstance().getDeviceList().size() - 1);
			try (SQLiteDatabase db = TestSupport.rawDb()) {
				String stored = storedPassword(db, loaded.getID());
				// The stored value differs from the loaded password, but decrypting it gives that
				// password back, so the upgrade encrypted it once.
				assertNotEquals(loaded.getPassword(), stored);
				assertEquals(loaded.getPassword(), StringEncrypter.getInstance().decrypt(stored));
			}
			if (oldVersion == 11) {
				assertEquals(Arrays.asList("Demo", "203.0.113.18", "demo11"), Arrays.asList(loaded.getName(), loaded.getAddress(), loaded.getPassword()));
			} else {
				// Below version 11 the upgrade replaces this device's name, address and user name
				// with the values asserted here.
				assertEquals(Arrays.asList("Hangzhou, China", "203.0.113.5", "guest"), Arrays.asList(loaded.getName(), loaded.getAddress(), loaded.getUserName()));
			}
			restartProcess(oldVersion, false);
		}
	}

	@Test
	public void upgradeFromVersion12DoesNotEncryptTwice() throws Exception {
		DeviceInfo device = TestSupport.device("Shop", "192.0.2.1", 8000, "secret");
		TestSupport.storeDevices(device);
		// storeDevices already encrypted the password, and version 12 with the flag false must not
		// encrypt it again: one decrypt gives back "secret", and the flag ends up true.
		restartProcess(12, false);

		TestSupport.launch(new Intent());

		assertEquals("secret", GlobalAppManager.getInstance().getDeviceList().get(0).getPassword());
		try (SQLiteDatabase db = TestSupport.rawDb()) {
			assertEquals("secret", StringEncrypter.getInstance().decrypt(storedPassword(db, device.getID())));
		}
		assertTrue(config().getBoolean("password_encrypt", false));
	}

	@Test
	public void backPressWhileLoadingOpensNoPage() throws Exception {
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Waits up to 10 s of real time until the loader's background work marks the process as
		// running, so the back press lands while loading is underway.
		long deadline = System.currentTimeMillis() + 10000;
		while (!GlobalApplication.getInstance().isProcessRunning() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		// Both down and up are sent, as a real back key press would be.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		TestSupport.finishAsyncTasks();

		// The back press finishes the loader without opening a page and clears the process-running
		// mark.
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(GlobalApplication.getInstance().isProcessRunning());
	}
}
