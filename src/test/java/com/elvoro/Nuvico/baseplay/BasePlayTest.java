/*
 * Exercises the recording, snapshot and render-window calls of the player base class through a
 * stub subclass whose open, close and sound hooks just succeed, so only the base class's own
 * handling of port, header and files is tested. Each test builds a fresh stub with the player
 * helper, then checks files written under a per-test temporary folder or the holder that the
 * shared Player singleton keeps for that port. The tests treat port -1 as a closed player.
 */
package com.elvoro.Nuvico.baseplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.MediaPlayer.PlayM4.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BasePlayTest {
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	/** A player with the given port open and a 4-byte stream header. */
	private static BasePlay player(int port) {
		// These overrides return success without any native playback, so the results depend only
		// on BasePlay itself.
		BasePlay play = new BasePlay() {
			protected boolean openPlayer(byte[] header, int headerSize) {
				return true;
			}
			protected void closePlayer() {
			}
			public boolean openSound() {
				return true;
			}
			public void stopSound() {
			}
		};
		play.mPlayPort = port;
		// Six bytes are allocated but mHeadDataSize is 4, so a recording must begin with exactly
		// "IMKH" and not with the two trailing zeros.
		play.mDataHeadBuffer = new byte[] {'I', 'M', 'K', 'H', 0, 0};
		play.mHeadDataSize = 4;
		return play;
	}

	private static SurfaceHolder validHolder() {
		// The fake holder hands out this real Surface object, so surfaceCreated sees a holder with
		// a non-null surface.
		final Surface surface = new Surface(new SurfaceTexture(0));
		return new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Surface getSurface() {
				return surface;
			}
		};
	}

	@Test
	public void recordWritesTheHeaderFirstAndStops() throws Exception {
		BasePlay play = player(2);
		String path = mFolder.getRoot() + "/record/2/clip.mp4";
		assertTrue(play.startSave(path, 1));
		// While one save runs, a second startSave is refused, even to a different path.
		assertFalse(play.startSave(mFolder.getRoot() + "/other.mp4", 1));
		play.stopSave();
		// No stream data was fed, so after stopping, the file holds the header and nothing else.
		assertArrayEquals("IMKH".getBytes(), Files.readAllBytes(new File(path).toPath()));
		// Stopping releases the recorder, so a new save may start again.
		assertTrue(play.startSave(mFolder.getRoot() + "/other.mp4", 1));
		play.stopSave();
	}

	@Test
	public void captureWritesAPictureAndASmallerThumbnail() {
		String picture = mFolder.getRoot() + "/pic.jpg";
		String thumbnail = mFolder.getRoot() + "/thumb.jpg";
		assertTrue(player(2).capturePictrue(picture, thumbnail));
		Bitmap big = BitmapFactory.decodeFile(picture);
		Bitmap small = BitmapFactory.decodeFile(thumbnail);
		assertTrue(small.getWidth() < big.getWidth());
		// The third argument is the tolerance, so the thumbnail must keep the picture's aspect
		// ratio within about one pixel of rounding: a 100x50 picture with a 40x20 thumbnail gives
		// 2000 on both sides.
		assertEquals(big.getWidth() * small.getHeight(), big.getHeight() * small.getWidth(), big.getWidth());
	}

	@Test
	public void surfaceAttachesAndDetachesTheRenderWindow() {
		BasePlay play = player(3);
		SurfaceHolder holder = validHolder();
		play.surfaceCreated(holder);
		// Player keeps one window per port, so port 3 shows attach and detach apart from the ports
		// of the other tests.
		assertEquals(holder, Player.getInstance().getVideoWindow(3));
		play.surfaceDestroyed(holder);
		assertNull(Player.getInstance().getVideoWindow(3));
	}

	@Test
	public void closedPortOrUnwritableFileDoesNothing() throws Exception {
		BasePlay closed = player(-1);
		String path = mFolder.getRoot() + "/clip.mp4";
		// A closed port refuses both the save and the snapshot, creates no file and sets no
		// window.
		assertFalse(closed.startSave(path, 1));
		closed.stopSave();
		assertFalse(closed.capturePictrue(path, path));
		closed.surfaceCreated(validHolder());
		assertNull(Player.getInstance().getVideoWindow(-1));
		assertFalse(new File(path).exists());

		// A plain file used as a folder makes every path below it unwritable, so both calls must
		// return false.
		File notAFolder = mFolder.newFile("file");
		assertFalse(player(2).startSave(notAFolder + "/clip.mp4", 1));
		assertFalse(player(2).capturePictrue(notAFolder + "/pic.jpg", path));
	}
}
