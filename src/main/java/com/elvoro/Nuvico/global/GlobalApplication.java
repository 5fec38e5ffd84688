/*
 * Gives the process a static handle to the Application and holds a running flag plus a set of
 * screen and layout measurements. The measurements have only setters here, and each stores its
 * value as given. The orientation is read fresh from the resources on every call.
 */
package com.elvoro.Nuvico.global;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Rect;

/**
 * The application object. It keeps the process-running flag and the screen metrics that
 * LoginUtils caches for the layout code.
 */
public class GlobalApplication extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null before the framework creates the
	 * application object.
	 */
	private static GlobalApplication mInstance;

	/**
	 * Stays false until setProcessRunning(true) is called. Nothing here resets it, and as a plain
	 * field it is lost when the process is recreated.
	 */
	private boolean mIsProcessRunning = false;

	private boolean mIsTablet;
	private float mScreenDensity;
	private int mScreenWidth;
	private int mAppHeight;
	private int mStatusBarHeight;
	private int mTitlebarHeight;
	private int mToolbarHeight;
	private int mControlbarHeight;
	private int mSurfaceFramePadding;
	private int mWindowSpace;
	private int mWindowInfoHeight;
	private int mAllWindowContainerHeight;
	/**
	 * The rectangles are kept by reference, so later changes to a passed Rect show here too.
	 */
	private Rect mLiveRect;
	private Rect mControlBarRect;
	private Rect mSkateRect;
	private int mLandscapeControlWidth;
	private int mLandscapeControlHeight;

	public static GlobalApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public boolean isProcessRunning() {
		return mIsProcessRunning;
	}

	public void setProcessRunning(boolean isRunning) {
		mIsProcessRunning = isRunning;
	}

	/**
	 * 当前是否为横屏
	 */
	public boolean isLandScape() {
		// Reads the configuration at the time of the call rather than a cached value, so the
		// result follows rotations. Any orientation other than landscape, including undefined,
		// returns false.
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public void setIsTablet(boolean isTablet) {
		mIsTablet = isTablet;
	}

	public void setScreenDensity(float density) {
		mScreenDensity = density;
	}

	public void setScreenWidth(int width) {
		mScreenWidth = width;
	}

	public void setAppHeight(int height) {
		mAppHeight = height;
	}

	public void setStatusBarHeight(int height) {
		mStatusBarHeight = height;
	}

	public void setTitlebarHeight(int height) {
		mTitlebarHeight = height;
	}

	public void setToolbarHeight(int height) {
		mToolbarHeight = height;
	}

	public void setControlbarHeight(int height) {
		mControlbarHeight = height;
	}

	public void setSurfaceFramePadding(int padding) {
		mSurfaceFramePadding = padding;
	}

	public void setWindowSpace(int space) {
		mWindowSpace = space;
	}

	public void setWindowInfoHeight(int height) {
		mWindowInfoHeight = height;
	}

	public void setAllWindowContainerHeight(int height) {
		mAllWindowContainerHeight = height;
	}

	public void setLiveRect(Rect rect) {
		mLiveRect = rect;
	}

	public void setControlBarRect(Rect rect) {
		mControlBarRect = rect;
	}

	public void SetSkateRect(Rect rect) {
		mSkateRect = rect;
	}

	public void setLandscapeControlWidth(int width) {
		mLandscapeControlWidth = width;
	}

	public void setLandscapeControlHeight(int height) {
		mLandscapeControlHeight = height;
	}
}
