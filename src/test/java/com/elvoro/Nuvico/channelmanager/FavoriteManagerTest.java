/*
 * Checks that favorites survive a process restart, and checks the limits the favorite manager
 * enforces. Favorites are built in memory and added through the manager, then read back by reload.
 * reload closes the database, drops the singletons, reopens the database, and loads devices before
 * favorites so that each item can take its device and channel names. Items whose device is not
 * stored come back with empty names.
 */
package com.elvoro.Nuvico.channelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.Nuvico.TestSupport;
import com.elvoro.Nuvico.devicemanager.DeviceInfo;
import com.elvoro.Nuvico.global.GlobalAppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteManagerTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.newProcess();
	}

	private static FavoriteInfo favorite(String name, long... deviceIDs) {
		FavoriteInfo favorite = new FavoriteInfo();
		favorite.setName(name);
		for (long deviceID : deviceIDs) {
			// Each item gets channel type 0 and number 1, with -1 as an unset id; its names stay
			// empty until they are filled in on load.
			favorite.addFavoriteItem(new FavoriteItemInfo(-1, deviceID, 0, 1, "", ""));
		}
		return favorite;
	}

	/** Loads the stored favorites as a new process does at launch. */
	private static ArrayList<FavoriteInfo> reload() throws Exception {
		// Closing first means the file is read through a new connection, as after a real restart.
		GlobalAppManager.getInstance().getDbEngine().closeDB();
		TestSupport.newProcess();
		TestSupport.storeDevices();
		// Devices must be loaded before favorites, since the item names come from the device list.
		GlobalAppManager.getInstance().getDeviceManager().getDeviceList(true);
		GlobalAppManager.getInstance().getFavoriteManager().getAllFavorites();
		return GlobalAppManager.getInstance().getFavoriteManager().getFavoriteList();
	}

	private static List<String> names(FavoriteItemInfo item) {
		return Arrays.asList(item.getDeviceName(), item.getChannelName());
	}

	@Test
	public void favoritesAreStoredAndLoadedWithDeviceAndChannelNames() throws Exception {
		DeviceInfo shop = TestSupport.device("Shop", "192.0.2.1", 8000, "pw", 0, 1, 1, 2);
		TestSupport.storeDevices(shop);
		// shop.getID() + 1 names a device that is never stored, which gives the item with empty
		// names.
		FavoriteInfo doors = favorite("Doors", shop.getID(), shop.getID() + 1);
		assertTrue(doors.addFavoriteItem(new FavoriteItemInfo(-1, shop.getID(), 1, 2, "", "")));
		// The same device, type and number is refused again even with other names, so those three
		// identify an item.
		assertFalse(doors.addFavoriteItem(new FavoriteItemInfo(-1, shop.getID(), 1, 2, "Shop", "IP")));
		assertTrue(GlobalAppManager.getInstance().getFavoriteManager().addFavorite(doors));

		ArrayList<FavoriteInfo> loaded = reload();
		assertEquals(1, loaded.size());
		assertEquals(doors.getID(), loaded.get(0).getID());
		List<FavoriteItemInfo> items = loaded.get(0).getFavoriteItemVector();
		assertEquals(3, items.size());
		// Type 0 channels are named "Camera" and type 1 channels "IPCamera", each followed by the
		// channel name "01" or "02" that TestSupport.device gives.
		assertEquals(Arrays.asList("Shop", "Camera 01"), names(items.get(0)));
		assertEquals(Arrays.asList("", ""), names(items.get(1)));
		assertEquals(Arrays.asList("Shop", "IPCamera 02"), names(items.get(2)));
	}

	@Test
	public void addRefusesThe33rdAndARepeatedNameAndRemovalsReachTheDatabase() throws Exception {
		TestSupport.storeDevices();
		FavoriteManager manager = GlobalAppManager.getInstance().getFavoriteManager();
		// 31 favorites plus F31 make 32 in total. A repeated name is refused before the limit is
		// reached, and the 33rd favorite is refused whatever its name.
		for (int i = 0; i < 31; i++) {
			assertTrue(manager.addFavorite(favorite("F" + i, 1, 2)));
		}
		assertFalse(manager.addFavorite(favorite("F5")));
		assertTrue(manager.addFavorite(favorite("F31", 1, 2)));
		assertFalse(manager.addFavorite(favorite("F32")));

		// Removing the first favorite leaves 31, with F1 now first.
		manager.removeFavorite(manager.getFavoriteList().get(0).getID());
		assertEquals(31, manager.getFavoriteList().size());
		// This drops device 1 from the first favorite in memory; the database call then removes
		// device 1's items for every favorite, so after reload each favorite keeps only its
		// device-2 item.
		manager.getFavoriteList().get(0).updateFavoriteByDeleteDevice(1);
		assertEquals(2, manager.getFavoriteList().get(0).getFavoriteItemVector().get(0).getDeviceID());
		assertTrue(GlobalAppManager.getInstance().getDbEngine().removeFavoriteItemsByDeviceID(1));

		ArrayList<FavoriteInfo> loaded = reload();
		assertEquals(31, loaded.size());
		assertEquals("F1", loaded.get(0).getName());
		for (FavoriteInfo favorite : loaded) {
			assertEquals(1, favorite.getFavoriteItemVector().size());
			assertEquals(2, favorite.getFavoriteItemVector().get(0).getDeviceID());
		}
	}
}
