/*
 * Runs GCMIntentService under Robolectric, once on a pushed message and once on a registration
 * error. Each test checks the action and extras of the single broadcast the service sends.
 */
package com.elvoro.Nuvico;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	/** Hands the intent to the service as the push client does, and gives the one broadcast it sent. */
	private Intent handle(Intent intent) {
		// create followed by handleIntent runs the service's intent handling synchronously on the
		// test thread, so the broadcasts are recorded before the next line reads them.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, sent.size());
		return sent.get(0);
	}

	@Test
	public void pushedMessageIsBroadcastWithItsExtText() {
		// The extras use the "message" and "ext" keys that CloudConstant defines. The test expects
		// the service to copy them into the NOTIFICATION_MESSAGE and NOTIFICATION_EXT keys.
		Intent sent = handle(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Motion at Door").putExtra("ext", "ch=2"));
		assertEquals("com.elvoro.Nuvico.cloudmessage.CloudMessageReceiver", sent.getAction());
		assertEquals("Motion at Door", sent.getStringExtra("NOTIFICATION_MESSAGE"));
		assertEquals("ch=2", sent.getStringExtra("NOTIFICATION_EXT"));
	}

	@Test
	public void registrationErrorIsBroadcastUnderErrorInfo() {
		Intent sent = handle(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals("com.elvoro.Nuvico.cloudmessage.ERROR_INFO", sent.getAction());
		assertEquals("SERVICE_NOT_AVAILABLE", sent.getStringExtra("get_registerid_error"));
	}
}
