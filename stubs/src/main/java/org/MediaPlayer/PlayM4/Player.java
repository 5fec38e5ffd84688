/*
 * Stand-in for the PlayM4 video decoder and renderer, a native library that no registry serves.
 * It keeps each port's render window and gives a plain solid picture as a port's current frame;
 * it decodes and draws nothing.
 */
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;

import java.util.HashMap;

public class Player {
	private static final int PICTURE_WIDTH = 704;
	private static final int PICTURE_HEIGHT = 576;

	private static Player mInstance;

	private final HashMap<Integer, SurfaceHolder> mWindows = new HashMap<Integer, SurfaceHolder>();

	public static synchronized Player getInstance() {
		if (null == mInstance) {
			mInstance = new Player();
		}
		return mInstance;
	}

	/**
	 * Keeps the port's window, or clears it for a null holder. False for a negative port.
	 */
	public synchronized boolean setVideoWindow(int port, int regionNum, SurfaceHolder holder) {
		if (port < 0) {
			return false;
		}
		if (null == holder) {
			mWindows.remove(port);
		} else {
			mWindows.put(port, holder);
		}
		return true;
	}

	public synchronized SurfaceHolder getVideoWindow(int port) {
		return mWindows.get(port);
	}

	/**
	 * The port's current picture, or null for a negative port.
	 */
	public Bitmap getPicture(int port) {
		if (port < 0) {
			return null;
		}
		Bitmap picture = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.DKGRAY);
		return picture;
	}
}
