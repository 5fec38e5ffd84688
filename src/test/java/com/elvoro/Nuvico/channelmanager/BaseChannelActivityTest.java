/*
 * Checks that the channel page's refresh, doLoginDevices, logs each stored device in and then
 * rebuilds the list on the UI thread. ChannelPage swaps in a list view and an adapter that record
 * each call, noting any call made off the main looper, and it stubs initListData. The test then
 * expects the order initListData, notifyDataSetChanged, resetHeaderStatus with no off-thread mark,
 * and reads each device's login handle from the global list.
 */
package com.elvoro.Nuvico.channelmanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.SimpleExpandableListAdapter;

import com.elvoro.Nuvico.TestSupport;
import com.elvoro.Nuvico.component.ChannelExpandableListView;
import com.elvoro.Nuvico.devicemanager.DeviceInfo;
import com.elvoro.Nuvico.global.GlobalAppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseChannelActivityTest {
	/** A channel page that records, with the thread, what the refresh calls. */
	public static class ChannelPage extends BaseChannelActivity {
		/**
		 * Filled from whatever thread calls record; it is read only after finishAsyncTasks has
		 * waited for the background work.
		 */
		final List<String> mCalls = new ArrayList<String>();

		private void record(String call) {
			mCalls.add(call + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the UI thread"));
		}

		@Override
		protected void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// These are set after super.onCreate, so the refresh uses these recording versions.
			mListView = new ChannelExpandableListView(this) {
				@Override
				public void resetHeaderStatus() {
					record("resetHeaderStatus");
					super.resetHeaderStatus();
				}
			};
			// An empty adapter with no layouts; only its notify call matters.
			mAdapter = new SimpleExpandableListAdapter(this, Collections.<java.util.Map<String, ?>>emptyList(), 0, new String[0], new int[0],
					Collections.<List<? extends java.util.Map<String, ?>>>emptyList(), 0, new String[0], new int[0]) {
				@Override
				public void notifyDataSetChanged() {
					record("notifyDataSetChanged");
					super.notifyDataSetChanged();
				}
			};
		}

		@Override
		protected void initListData() {
			record("initListData");
		}
	}

	private DeviceInfo mShop;
	private DeviceInfo mHome;

	@Before
	public void setUp() throws Exception {
		TestSupport.newProcess();
		mShop = TestSupport.device("Shop", "192.0.2.1", 8000, "pw");
		mHome = TestSupport.device("Home", "192.0.2.2", 8000, "pw");
		// Both devices are stored in this order, so the global list holds Shop before Home.
		TestSupport.storeDevices(mShop, mHome);
	}

	private List<String> refresh() throws Exception {
		ChannelPage page = Robolectric.buildActivity(ChannelPage.class).setup().get();
		// Calls made during setup are cleared, so only the refresh's calls count.
		page.mCalls.clear();
		page.doLoginDevices();
		TestSupport.finishAsyncTasks();
		// Matching the exact string also proves that no call carried the off-thread suffix.
		assertEquals("[initListData, notifyDataSetChanged, resetHeaderStatus]", page.mCalls.toString());
		List<String> handles = new ArrayList<String>();
		for (DeviceInfo device : GlobalAppManager.getInstance().getDeviceList()) {
			handles.add(device.getName() + " " + device.getUserID());
		}
		return handles;
	}

	@Test
	public void refreshLogsTheDevicesInThenRebuildsTheList() throws Exception {
		// Launching through the loader prepares the process first, after which the logins succeed
		// and give user ids 0 and 1 in list order.
		TestSupport.launch(new Intent());
		assertEquals("[Shop 0, Home 1]", refresh().toString());
	}

	@Test
	public void withoutTheSdkConfiguredLoginsAreRefusedAndTheListStillRebuilt() throws Exception {
		// Loads the device list straight from the database, without the loader, so each login is
		// refused with -1 while the list is still rebuilt.
		GlobalAppManager.getInstance().getDeviceManager().getDeviceList(true);
		assertEquals("[Shop -1, Home -1]", refresh().toString());
	}
}
