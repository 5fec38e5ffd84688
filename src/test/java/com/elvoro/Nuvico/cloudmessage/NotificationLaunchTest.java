/*
 * Checks where the loader goes when started from a cloud notification. The message travels in
 * intent extras, and the page opened next is read from the loader. The message page is then built
 * alone, and the toString of its list items gives the stored lines.
 */
package com.elvoro.Nuvico.cloudmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvoro.Nuvico.TestSupport;
import com.elvoro.Nuvico.newfeature.NewFeatureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationLaunchTest {
	private SharedPreferences mConfig;

	@Before
	public void setUp() throws Exception {
		mConfig = TestSupport.newProcess().getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Recording 13 as the current version code keeps the launch from counting as an upgrade,
		// so the notification can reach the message page.
		mConfig.edit().putInt("current_version_code", 13).commit();
	}

	private Intent notification(String device, String channel) {
		return new Intent().putExtra("IS_FROM_CLOUDMESSAGE", true).putExtra("notification_message_type", "Motion")
				.putExtra("notification_device_name", device).putExtra("notification_channel_name", channel)
				.putExtra("notification_message_time", 1700000000000L);
	}

	private List<String> messagePageLines() {
		Activity page = Robolectric.buildActivity(CloudInfoActivity.class).setup().get();
		// The list is taken as the first child of the content view, so it must be the page's root
		// view.
		ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			lines.add(list.getAdapter().getItem(i).toString());
		}
		return lines;
	}

	@Test
	public void launchFromNotificationOpensMessagePageWithThatMessage() throws Exception {
		assertEquals(CloudInfoActivity.class.getName(), TestSupport.launch(notification("Shop", "Door")));
		List<String> lines = messagePageLines();
		assertEquals(1, lines.size());
		// Fields are joined by two spaces; the time part is not checked.
		assertTrue(lines.get(0), lines.get(0).startsWith("Shop  Door  Motion  "));
	}

	@Test
	public void runningProcessGoesStraightToMessagesOrClosesAndUpgradeWins() throws Exception {
		// This first launch loads and marks the process as running.
		TestSupport.launch(notification("Shop", "Door"));
		// the process runs now: no loading
		assertEquals(CloudInfoActivity.class.getName(), TestSupport.launch(notification("Home", "Gate")));
		List<String> lines = messagePageLines();
		assertEquals(2, lines.size());
		assertTrue(lines.get(1), lines.get(1).startsWith("Home  Gate  "));
		// With the process running, a plain launch just closes the loader and opens no page.
		assertNull(TestSupport.launch(new Intent()));

		// Version code 12, below the 13 the loader records, makes this launch count as an upgrade,
		// and the new-feature page wins over the notification.
		mConfig.edit().putInt("current_version_code", 12).commit();
		TestSupport.newProcess();
		assertEquals(NewFeatureActivity.class.getName(), TestSupport.launch(notification("Shop", "Door")));
	}
}
