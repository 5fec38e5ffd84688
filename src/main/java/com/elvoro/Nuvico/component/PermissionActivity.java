package com.elvoro.Nuvico.component;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elvoro.Nuvico.R;
import com.elvoro.Nuvico.info.InfoManager;
import com.elvoro.Nuvico.login.OnValidListener;

/**
 * A page behind the app password. Subclasses set mPassword and show mPasswordDialog; the dialog
 * checks the entry and reports the result to onValidity.
 */
public abstract class PermissionActivity extends BaseActivity implements OnValidListener {
	protected String mPassword = "";
	protected Dialog mPasswordDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPasswordDialog = new Dialog(this);
		mPasswordDialog.setTitle(R.string.kPasswordTitle);
		mPasswordDialog.setContentView(R.layout.password_dialog);
		// The check cannot be passed by cancelling the dialog.
		mPasswordDialog.setCancelable(false);
		final EditText passwordEdit = mPasswordDialog.findViewById(R.id.password_edit);
		mPasswordDialog.findViewById(R.id.password_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPassword(passwordEdit.getText().toString());
			}
		});
	}

	/**
	 * An empty or wrong entry shows its message and keeps the dialog; the right one closes it.
	 */
	private void checkPassword(String password) {
		InfoManager infoManager = new InfoManager(this);
		if (password.length() == 0) {
			Toast.makeText(this, infoManager.getErrorStringByID(InfoManager.ERROR_APPLICATION_PASSWORD_NULL), Toast.LENGTH_SHORT).show();
		} else if (!password.equals(mPassword)) {
			Toast.makeText(this, infoManager.getErrorStringByID(InfoManager.ERROR_APPLICATION_PASSWORD_WRONG), Toast.LENGTH_SHORT).show();
			onValidity(false);
		} else {
			mPasswordDialog.dismiss();
			onValidity(true);
		}
	}
}
