/*
 * Checks the live page's landscape control bar, read through its mIsLandscapeShow field: turning
 * to landscape shows it, a hide task hides it after idle time, a touch restarts that wait,
 * portrait hides it at once, and a stopped page hides nothing. Orientation changes through
 * Robolectric qualifiers plus a configuration change. Time passes by moving the shadow clock and
 * then sleeping real time, so the hide task gets to check before the main looper runs what it
 * posted.
 */
package com.elvoro.Nuvico.baseplay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elvoro.Nuvico.TestSupport;
import com.elvoro.Nuvico.realplay.RealPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RealPlayActivityTest {
	private ActivityController<RealPlayActivity> mController;

	@Before
	public void setUp() throws Exception {
		TestSupport.newProcess();
		// setup() drives create, start and resume, and tearDown closes the controller so each
		// test's page is destroyed.
		mController = Robolectric.buildActivity(RealPlayActivity.class).setup();
	}

	@After
	public void tearDown() {
		mController.close();
	}

	private boolean isBarShown() {
		return mController.get().mIsLandscapeShow;
	}

	private void turn(String orientation) {
		// The "+" prefix adds the qualifier to the current ones instead of replacing them.
		RuntimeEnvironment.setQualifiers("+" + orientation);
		mController.configurationChange();
	}

	/** Lets the clock run on, then gives the hide task time to look (it looks every 100 ms). */
	private void passSeconds(int seconds) throws InterruptedException {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
		// The clock jump alone does not run the task; 500 ms of real time covers several of its
		// 100 ms checks.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void landscapeBarHidesAfterIdleTime() throws Exception {
		turn("land");
		assertTrue(isBarShown());
		passSeconds(6);
		assertFalse(isBarShown());
	}

	@Test
	public void touchRestartsTheWaitAndPortraitHidesAtOnce() throws Exception {
		turn("land");
		// A touch at 3 s restarts the wait: 3 s later (6 s after turning) the bar still shows, and
		// 3 s after that it is hidden. So the idle limit lies above 3 s and at most 6 s.
		passSeconds(3);
		long now = SystemClock.uptimeMillis();
		mController.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		passSeconds(3);
		assertTrue(isBarShown());
		passSeconds(3);
		assertFalse(isBarShown());

		turn("land");
		assertTrue(isBarShown());
		turn("port");
		assertFalse(isBarShown());
	}

	@Test
	public void stoppedPageHidesNothingAndHidesAgainOnceRestarted() throws Exception {
		turn("land");
		// While stopped, even 6 s leave the bar shown; after restart and resume the hide task
		// works again.
		mController.pause().stop();
		passSeconds(6);
		assertTrue(isBarShown());
		mController.restart().resume();
		passSeconds(6);
		assertFalse(isBarShown());
	}
}
