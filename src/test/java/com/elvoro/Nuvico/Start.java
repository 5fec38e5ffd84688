package com.elvoro.Nuvico;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the manifest's launcher activity on a fresh install, as
 * Android does, with Robolectric as the host, and prints the screen that it opened next.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() throws Exception {
		Application app = TestSupport.newProcess();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		System.out.println("Started " + activityClass.getName());

		Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
		TestSupport.finishAsyncTasks();
		Intent next = shadowOf(activity).getNextStartedActivity();
		System.out.println(activityClass.getSimpleName() + " opened " + (null == next ? "no page" : next.getComponent().getClassName()));
	}
}
