package com.elvoro.Nuvico;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.elvoro.Nuvico.cloudmessage.CloudGlobalManager;
import com.elvoro.Nuvico.devicemanager.ChannelInfo;
import com.elvoro.Nuvico.devicemanager.DeviceInfo;
import com.elvoro.Nuvico.global.GlobalAppManager;
import com.elvoro.Nuvico.global.GlobalApplication;
import com.elvoro.Nuvico.login.LoadingActivity;

import org.MediaPlayer.PlayM4.Player;
import org.devicesdk.DeviceNetSDK;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared test helpers: a fresh process, and waiting for the app's AsyncTasks. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Drops the process-wide singletons, as a new process would start without them. */
	public static Application newProcess() throws Exception {
		for (Class<?> c : new Class<?>[] {GlobalAppManager.class, CloudGlobalManager.class, DeviceNetSDK.class, Player.class}) {
			Field f = c.getDeclaredField("mInstance");
			f.setAccessible(true);
			f.set(null, null);
		}
		GlobalApplication.getInstance().setProcessRunning(false);
		return RuntimeEnvironment.getApplication();
	}

	/** Waits until every AsyncTask started so far has finished, then runs the main looper. */
	public static void finishAsyncTasks() throws InterruptedException {
		CountDownLatch latch = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
		assertTrue("AsyncTasks did not finish", latch.await(20, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches the loader with the intent, lets any loading finish and gives the page that it opened. */
	public static String launch(Intent intent) throws InterruptedException {
		Activity activity = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
		finishAsyncTasks();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		return (null == next) ? null : next.getComponent().getClassName();
	}

	/** A device with channels given as (type, number) pairs, named after their number. */
	public static DeviceInfo device(String name, String address, int port, String password, int... channels) {
		DeviceInfo device = new DeviceInfo();
		device.setName(name);
		device.setAddress(address);
		device.setPort(port);
		device.setUserName("admin");
		device.setPassword(password);
		for (int i = 0; i < channels.length; i += 2) {
			device.getSourceChannelList().add(new ChannelInfo(0, "0" + channels[i + 1], channels[i], channels[i + 1], true));
		}
		return device;
	}

	/** Stores the devices through the app's own database engine. */
	public static void storeDevices(DeviceInfo... devices) {
		GlobalAppManager.getInstance().initDB(RuntimeEnvironment.getApplication());
		for (DeviceInfo device : devices) {
			GlobalAppManager.getInstance().getDbEngine().addDevice(device);
		}
	}

	/** A second connection to the app's database file, to read or write rows as they are stored. */
	public static SQLiteDatabase rawDb() {
		String path = RuntimeEnvironment.getApplication().getDatabasePath("database.hik").getPath();
		return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
	}
}
