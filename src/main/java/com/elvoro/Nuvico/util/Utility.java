package com.elvoro.Nuvico.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen helpers.
 */
public class Utility {
	/* 平板的最小宽度 (dp) */
	private static final int TABLET_MIN_WIDTH_DP = 600;

	/**
	 * A tablet has a smallest width of at least 600 dp.
	 */
	public static boolean isTablet(DisplayMetrics metrics) {
		return Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density >= TABLET_MIN_WIDTH_DP;
	}

	/**
	 * The display height for the given orientation, less the status bar.
	 */
	public static int getApplicationDisplayHeight(Activity activity, boolean isTablet, boolean isLandscape) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		return (isLandscape ? shortSide : longSide) - getStatusbarHeight(activity);
	}

	public static int getStatusbarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return (id > 0) ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
