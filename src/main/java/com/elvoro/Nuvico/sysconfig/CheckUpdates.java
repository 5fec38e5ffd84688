package com.elvoro.Nuvico.sysconfig;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version information of the installed app.
 */
public class CheckUpdates {
	/**
	 * The installed package's versionCode, or 0 when it can't be read.
	 */
	public static int getCurVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
