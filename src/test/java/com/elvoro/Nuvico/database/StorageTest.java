/*
 * Exercises the app's database engine directly: device rows with their channels, selected
 * channels, and the upgrade of a version 1 database file. Devices are written through
 * TestSupport.storeDevices and read back through getDeviceList, with passwords either decrypted or
 * as stored. Row counts for which the engine offers no reader come from a second raw connection to
 * the same file. Each test starts from a fresh process, so storeDevices opens the engine anew.
 */
package com.elvoro.Nuvico.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.Nuvico.TestSupport;
import com.elvoro.Nuvico.channelmanager.SelectedItemInfo;
import com.elvoro.Nuvico.devicemanager.ChannelInfo;
import com.elvoro.Nuvico.devicemanager.DeviceInfo;
import com.elvoro.Nuvico.global.GlobalAppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	private Application mApp;

	@Before
	public void setUp() throws Exception {
		mApp = TestSupport.newProcess();
	}

	private ArrayList<DeviceInfo> devices(boolean isNeedDecrypt) {
		ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
		// getDeviceList fills the given list, and the flag chooses whether stored passwords come
		// back decrypted.
		GlobalAppManager.getInstance().getDbEngine().getDeviceList(list, isNeedDecrypt);
		return list;
	}

	private int rows(SQLiteDatabase db, String table) {
		// The table name is joined into the SQL, so only the fixed names used below are passed in.
		try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	@Test
	public void devicesAreStoredWithTheirChannelsUpdatedAndRemoved() {
		// Shop gets type 0 channels 1 and 2, and Home gets a single type 1 channel 1.
		DeviceInfo shop = TestSupport.device("Shop", "192.0.2.1", 8000, "pw1", 0, 1, 0, 2);
		DeviceInfo home = TestSupport.device("Home", "192.0.2.2", 8001, "pw2", 1, 1);
		TestSupport.storeDevices(shop, home);
		DBEngine db = GlobalAppManager.getInstance().getDbEngine();

		ArrayList<DeviceInfo> list = devices(true);
		// Storing sets ids on the passed objects, and the list comes back in insert order.
		assertEquals(Arrays.asList(shop.getID(), home.getID()), Arrays.asList(list.get(0).getID(), list.get(1).getID()));
		assertEquals(Arrays.asList("pw1", "pw2"), Arrays.asList(list.get(0).getPassword(), list.get(1).getPassword()));
		assertEquals(2, list.get(0).getSourceChannelList().size());
		// Channels read back carry their owning device's id.
		assertEquals(home.getID(), list.get(1).getSourceChannelList().get(0).getDeviceID());
		// Read without decrypting, the password differs from its plain text, so it is stored
		// encrypted.
		assertNotEquals("pw1", devices(false).get(0).getPassword());

		shop.setName("Shop 2");
		shop.setPort(9000);
		// The changed name and port are written while the password still reads back as pw1.
		assertTrue(db.updateDevice(shop));
		// This channel's device, type 0 and number 2 match Shop's second channel, and that channel
		// takes the new name.
		assertTrue(db.updateChannel(new ChannelInfo(shop.getID(), "Door", 0, 2, true)));
		list = devices(true);
		assertEquals(Arrays.asList("Shop 2", 9000, "pw1"), Arrays.asList(list.get(0).getName(), list.get(0).getPort(), list.get(0).getPassword()));
		assertEquals("Door", list.get(0).getSourceChannelList().get(1).getName());

		// Removing a device also removes its channels: of the three channel rows, only Home's one
		// remains.
		assertTrue(db.removeDevice(shop.getID()));
		list = devices(true);
		assertEquals(1, list.size());
		assertEquals("Home", list.get(0).getName());
		try (SQLiteDatabase raw = TestSupport.rawDb()) {
			assertEquals(1, rows(raw, "channelinfo"));
		}
	}

	@Test
	public void selectedChannelsAreAddedListedAndRemoved() {
		TestSupport.storeDevices();
		DBEngine db = GlobalAppManager.getInstance().getDbEngine();
		ArrayList<SelectedItemInfo> selected = new ArrayList<SelectedItemInfo>();
		// Device ids 1, 2, 1 with channel numbers 1, 2, 3; no devices are stored, so these rows
		// need no matching device.
		for (long deviceID : new long[] {1, 2, 1}) {
			SelectedItemInfo item = new SelectedItemInfo();
			item.setDeviceID(deviceID);
			item.setChannelNo(selected.size() + 1);
			selected.add(item);
		}
		db.addAllSelected(selected);
		// addAllSelected sets the ids on the given items, 1 to 3 in a new table.
		assertEquals(Arrays.asList(1L, 2L, 3L), Arrays.asList(selected.get(0).getSelectedID(), selected.get(1).getSelectedID(), selected.get(2).getSelectedID()));

		ArrayList<SelectedItemInfo> stored = new ArrayList<SelectedItemInfo>();
		// The same list is passed again below and its size follows the table, so getAllSelected
		// replaces the list's content rather than appending to it.
		db.getAllSelected(stored);
		assertEquals(3, stored.size());
		assertEquals(3, stored.get(2).getChannelNo());

		// This removes the first and third rows and keeps device 2's row.
		assertTrue(db.removeSelectItemsByDeviceID(1));
		db.getAllSelected(stored);
		assertEquals(1, stored.size());
		assertEquals(2, stored.get(0).getDeviceID());
		assertTrue(db.removeAllSelected());
		db.getAllSelected(stored);
		assertEquals(0, stored.size());
	}

	@Test
	public void upgradeFromVersion1KeepsDevicesWithModesMappedAndEmptiesTheRest() throws Exception {
		// The file is written before the engine opens it, so initDB finds version 1 and upgrades
		// it.
		File file = mApp.getDatabasePath("database.hik");
		file.getParentFile().mkdirs();
		try (SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null)) {
			v1.execSQL("CREATE TABLE deviceinfo (nDeviceID INTEGER primary key autoincrement, chDeviceName text, chDeviceSerialNo text,"
					+ " nRegMode INTEGER, chDeviceAddr text, nDevicePort INTEGER, chDeviceLoginName text, chDeviceLoginPwd text,"
					+ " nChannelNum INTEGER, nDomainID INTEGER, nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 text, chReserve2 text)");
			v1.execSQL("CREATE TABLE favoriteinfo (nFavoriteID INTEGER primary key autoincrement, chFavoriteName text)");
			v1.execSQL("INSERT INTO favoriteinfo (chFavoriteName) VALUES ('Old')");
			String insert = "INSERT INTO deviceinfo (chDeviceName, nRegMode, chDeviceAddr, nDevicePort, chDeviceLoginName, chDeviceLoginPwd, nChannelNum, chReserve1)"
					+ " VALUES (?, ?, ?, ?, 'admin', 'pw', 4, ?)";
			// Modes 0, 1, 2 and 2; the two mode-2 rows differ in name, port and the host held in
			// chReserve1.
			v1.execSQL(insert, new Object[] {"ip0", 0, "192.0.2.10", 8000, ""});
			v1.execSQL(insert, new Object[] {"ip1", 1, "192.0.2.11", 8001, ""});
			v1.execSQL(insert, new Object[] {"cam", 2, "", 80, "www.ddns-server.example"});
			v1.execSQL(insert, new Object[] {"yard", 2, "", 81, "ddns.example.org"});
			v1.setVersion(1);
		}

		// With no devices, storeDevices only opens the database, which runs the upgrade.
		TestSupport.storeDevices();

		ArrayList<DeviceInfo> list = devices(true);
		assertEquals(4, list.size());
		int[] modes = new int[4];
		for (int i = 0; i < 4; i++) {
			modes[i] = list.get(i).getRegMode();
			assertEquals(Arrays.asList("admin", "pw", 4), Arrays.asList(list.get(i).getUserName(), list.get(i).getPassword(), list.get(i).getAnalogChannelCount()));
		}
		// Old modes 0 and 1 both become 1, while the two mode-2 rows become 0 for cam and 2 for
		// yard.
		assertEquals("[1, 1, 0, 2]", Arrays.toString(modes));
		assertEquals(Arrays.asList("192.0.2.11", 8001), Arrays.asList(list.get(1).getAddress(), list.get(1).getPort()));
		DeviceInfo yard = list.get(3);
		// For yard, the chReserve1 host becomes the DDNS address, the device name becomes the DDNS
		// marker, and the port is kept.
		assertEquals(Arrays.asList("ddns.example.org", "yard", 81), Arrays.asList(yard.getDDNSAddress(), yard.getDDNSMarker(), yard.getDDNSPort()));
		try (SQLiteDatabase raw = TestSupport.rawDb()) {
			// Every other table is empty after the upgrade, including favoriteinfo, which held a
			// row before.
			for (String table : new String[] {"channelinfo", "favoriteinfo", "favoriteiteminfo", "selectedchannel"}) {
				assertEquals(table, 0, rows(raw, table));
			}
		}
		// the first launch after the upgrade keeps the restored passwords
		TestSupport.launch(new Intent());
		assertEquals("pw", GlobalAppManager.getInstance().getDeviceList().get(0).getPassword());
	}
}
