package com.elvoro.Nuvico.record;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a player's stream to a file: the stream header first, then the stream. One record at a
 * time.
 */
public class RecordManager {
	private FileOutputStream mRecordStream;

	/**
	 * Creates the file (and its folder), writes the first headerSize bytes of the header and keeps
	 * the file open. False while a record runs, or when the file can't be made.
	 */
	public synchronized boolean startRecord(String path, int devID, int port, byte[] header, int headerSize) {
		if (null != mRecordStream) {
			return false;
		}

		File file = new File(path);
		File folder = file.getParentFile();
		if (null != folder) {
			folder.mkdirs();
		}

		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			if (null != header && headerSize > 0) {
				stream.write(header, 0, headerSize);
			}
		} catch (IOException e) {
			closeQuietly(stream);
			return false;
		}

		mRecordStream = stream;
		return true;
	}

	public synchronized void stopRecord() {
		closeQuietly(mRecordStream);
		mRecordStream = null;
	}

	private static void closeQuietly(FileOutputStream stream) {
		if (null != stream) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
