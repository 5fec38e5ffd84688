package com.elvoro.Nuvico.util;

import android.graphics.Bitmap;

import org.MediaPlayer.PlayM4.Player;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a player port's current picture.
 */
public class CaptureUtil {
	/* 缩略图宽度 */
	private static final int THUMBNAIL_WIDTH = 160;

	/**
	 * Writes the port's current picture to savePath as a JPEG, and a scaled-down copy to
	 * thumbSavePath. False when the player gives no picture or a file can't be written.
	 */
	public static boolean capturePictureAndThumbnails(int port, String savePath, String thumbSavePath) {
		Bitmap picture = Player.getInstance().getPicture(port);
		if (null == picture) {
			return false;
		}

		int thumbHeight = Math.max(1, picture.getHeight() * THUMBNAIL_WIDTH / picture.getWidth());
		Bitmap thumbnail = Bitmap.createScaledBitmap(picture, THUMBNAIL_WIDTH, thumbHeight, true);
		return saveJpeg(picture, savePath) && saveJpeg(thumbnail, thumbSavePath);
	}

	private static boolean saveJpeg(Bitmap bitmap, String path) {
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(path);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		} catch (IOException e) {
			return false;
		} finally {
			if (null != stream) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
