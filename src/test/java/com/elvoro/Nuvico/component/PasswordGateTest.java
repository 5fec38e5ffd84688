/*
 * Checks the password dialog that the loader shows when an app password is stored in
 * system_config. setUp stores the password and starts the loader, whose latest dialog must be
 * showing; enter types into the dialog's field and presses its confirm button. Only the right
 * password closes the dialog and lets loading go on.
 */
package com.elvoro.Nuvico.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.elvoro.Nuvico.R;
import com.elvoro.Nuvico.TestSupport;
import com.elvoro.Nuvico.global.GlobalApplication;
import com.elvoro.Nuvico.login.LoadingActivity;
import com.elvoro.Nuvico.newfeature.NewFeatureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordGateTest {
	private LoadingActivity mActivity;
	private Dialog mDialog;

	@Before
	public void setUp() throws Exception {
		Application app = TestSupport.newProcess();
		// commit writes at once, so the value is stored before the loader reads it.
		app.getSharedPreferences("system_config", Context.MODE_PRIVATE).edit().putString("password", "2468").commit();
		mActivity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		mDialog = ShadowDialog.getLatestDialog();
		assertTrue(mDialog.isShowing());
	}

	private void enter(String password) {
		((EditText) mDialog.findViewById(R.id.password_edit)).setText(password);
		mDialog.findViewById(R.id.password_confirm).performClick();
	}

	@Test
	public void rightPasswordStartsLoading() throws Exception {
		enter("2468");
		assertFalse(mDialog.isShowing());
		// Loading runs as an AsyncTask; with no version recorded it ends on the new-feature page.
		TestSupport.finishAsyncTasks();
		assertEquals(NewFeatureActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyOrWrongPasswordShowsItsMessageAndKeepsTheGate() throws Exception {
		// Each pair holds what is typed and the toast that must follow; both keep the dialog open.
		for (String[] entry : new String[][] {{"", "Please enter the password."}, {"1357", "Wrong password."}}) {
			enter(entry[0]);
			assertEquals(entry[1], ShadowToast.getTextOfLatestToast());
			assertTrue(mDialog.isShowing());
		}
		// Waiting for the tasks shows that no loading started: the process is not marked running
		// and no page opened.
		TestSupport.finishAsyncTasks();
		assertFalse(GlobalApplication.getInstance().isProcessRunning());
		assertNull(shadowOf(mActivity).getNextStartedActivity());
	}
}
