/*
 * Measures the screen and reads fixed resource sizes once at startup, storing each in the
 * GlobalApplication singleton for later layout work. It first marks the process as running. It
 * then derives the tablet flag, density, width and application height from the activity's display.
 * From these it computes the height left for video windows. Paddings of the live view backgrounds
 * and the size of the full-screen bar are stored last.
 */
package com.elvoro.Nuvico.login;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.elvoro.Nuvico.R;
import com.elvoro.Nuvico.global.GlobalApplication;
import com.elvoro.Nuvico.util.Utility;

public class LoginUtils {
	/**
	 * Needs an activity whose window manager and resources are available; isLandscape is only
	 * passed on to Utility.getApplicationDisplayHeight.
	 */
	public static void initAppInfo(Activity activity, boolean isLandscape) {
		// Set first, so LoadingActivity sees the process as running on its next onCreate even if a
		// later step throws.
		GlobalApplication.getInstance().setProcessRunning(true);
		
		// 初始化并存储APP的参数信息
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		boolean isTablet = Utility.isTablet(metrics);
		
		GlobalApplication.getInstance().setIsTablet(isTablet);
		
		DisplayMetrics resourceMetrics = activity.getResources().getDisplayMetrics();
		float density = resourceMetrics.density;

		GlobalApplication.getInstance().setScreenDensity(density);

		int screenWidth = display.getWidth();
		int appHeight = Utility.getApplicationDisplayHeight(activity, isTablet, isLandscape);

		GlobalApplication.getInstance().setScreenWidth(screenWidth);
		GlobalApplication.getInstance().setAppHeight(appHeight);

		/* 获得状态栏高度 */
		int statusbarHeight = Utility.getStatusbarHeight(activity);
		GlobalApplication.getInstance().setStatusBarHeight(statusbarHeight);

		/* 获得标题栏高度 */
		Drawable titleBar = GlobalApplication.getInstance().getResources().getDrawable(R.drawable.liveview_top_bar);
		// Intrinsic height is the drawable's own pixel height for the current density, not a
		// measured view height.
		int titleHeight = titleBar.getIntrinsicHeight();
		GlobalApplication.getInstance().setTitlebarHeight(titleHeight);

		/* 获得工具栏高度 */
		int toolbarHeight = (int) GlobalApplication.getInstance().getApplicationContext().getResources().getDimension(
				R.dimen.toolbar_height);
		GlobalApplication.getInstance().setToolbarHeight(toolbarHeight);

		/* 获得控件栏高度 */
		int controlHeight = (int) GlobalApplication.getInstance().getApplicationContext().getResources().getDimension(
				R.dimen.controlbar_height);
		GlobalApplication.getInstance().setControlbarHeight(controlHeight);

		/* 窗口边框之间宽度 */
		int surfaceSpace = (int) GlobalApplication.getInstance().getResources().getDimension(
				R.dimen.surface_container_space);
		GlobalApplication.getInstance().setSurfaceFramePadding(surfaceSpace);

		/* 窗口控件之间宽度 */
		int space = (int) GlobalApplication.getInstance().getResources().getDimension(R.dimen.window_container_space);
		GlobalApplication.getInstance().setWindowSpace(space);

		/* OSD窗口信息 */
		int windowInfoHeight = (int) GlobalApplication.getInstance().getResources().getDimension(R.dimen.window_text_height);
		GlobalApplication.getInstance().setWindowInfoHeight(windowInfoHeight);

		/* 获得各个窗口容器的高度 */
		int allWindowContainerHeight;
		// Example: an app height of 1200 with title 90, toolbar 60 and control 100 leaves 950
		// pixels for the window containers.
		if (isTablet) {
			allWindowContainerHeight = appHeight - titleHeight - toolbarHeight - controlHeight;
		} else {
			allWindowContainerHeight = appHeight - titleHeight - toolbarHeight - controlHeight; 
		}
		GlobalApplication.getInstance().setAllWindowContainerHeight(allWindowContainerHeight);

		/* 获得liveview_view_bg边距 */
		Rect liveRect = new Rect();
		Drawable liveDrawable = GlobalApplication.getInstance().getResources().getDrawable(R.drawable.liveview_view_bg);
		// getPadding fills the Rect with the drawable's padding insets. Each drawable gets its own
		// Rect because each one is stored.
		liveDrawable.getPadding(liveRect);
		GlobalApplication.getInstance().setLiveRect(liveRect);

		/* 获得liveview_control_bg边距 */
		Rect controlRect = new Rect();
		Drawable controlDrawable = GlobalApplication.getInstance().getResources().getDrawable(R.drawable.liveview_control_bg);
		controlDrawable.getPadding(controlRect);
		GlobalApplication.getInstance().setControlBarRect(controlRect);

		/* 获得liveview_skate_bg边距 */
		Rect intervalRect = new Rect();
		Drawable skateDrawable = GlobalApplication.getInstance().getResources().getDrawable(R.drawable.liveview_skate_bg);
		skateDrawable.getPadding(intervalRect);
		GlobalApplication.getInstance().SetSkateRect(intervalRect);

		//横屏
		int landscapeControlW = GlobalApplication.getInstance().getResources().getDrawable(R.drawable.fullscreen_bar).getIntrinsicWidth();
		GlobalApplication.getInstance().setLandscapeControlWidth(landscapeControlW);
		int landscapeControlH = GlobalApplication.getInstance().getResources().getDrawable(R.drawable.fullscreen_bar).getIntrinsicHeight();
		GlobalApplication.getInstance().setLandscapeControlHeight(landscapeControlH);
	}
}
