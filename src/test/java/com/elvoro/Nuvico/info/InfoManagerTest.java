/*
 * Checks that InfoManager maps error ids to English text from resources: several ids share one
 * text, and an id without its own text comes back as "Error code: " plus its value.
 */
package com.elvoro.Nuvico.info;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoManagerTest {
	private final InfoManager mInfo = new InfoManager(RuntimeEnvironment.getApplication());

	@Test
	public void errorIdGivesItsTextFromResources() {
		assertEquals("Wrong password.", mInfo.getErrorStringByID(InfoManager.ERROR_APPLICATION_PASSWORD_WRONG));
		assertEquals("No recording was found.", mInfo.getErrorStringByID(1001));
		assertEquals("Failed to connect to the device.", mInfo.getErrorStringByID(0x7));
	}

	@Test
	public void sharedIdsGiveOneTextAndUnknownIdsTheGenericLabel() {
		// Each pair must give the same text.
		int[][] shared = {{InfoManager.ERROR_DEVICE_ALIAS_NULL, InfoManager.ERROR_DEVICE_MARK_NULL},
				{InfoManager.ERROR_APPLICATION_OLD_PASSWORD_WRONG, InfoManager.ERROR_APPLICATION_PASSWORD_WRONG},
				{0x2, 0xd}, {0x5, 0x1AA}};
		for (int[] ids : shared) {
			assertEquals(mInfo.getErrorStringByID(ids[0]), mInfo.getErrorStringByID(ids[1]));
		}
		// This named constant has no text of its own, so it falls back to the generic label with
		// its value.
		assertEquals("Error code: 8000", mInfo.getErrorStringByID(InfoManager.ERROR_PLAYSDK_START_LIVE_FAIL));
		assertEquals("Error code: 12345", mInfo.getErrorStringByID(12345));
	}
}
