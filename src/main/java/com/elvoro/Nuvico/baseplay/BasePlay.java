/*
 * Abstract base for a playback session that ties a player port to a SurfaceHolder and to a
 * RecordManager. mPlayPort stays -1 until a subclass opens the player. While it is -1, saving,
 * capture and surface binding are skipped and isPlaying reports false. Surface callbacks attach
 * the holder to the port when the surface is created and detach it when the surface is destroyed.
 * Header bytes kept by subclasses are handed to the recorder when saving starts.
 */
package com.elvoro.Nuvico.baseplay;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.elvoro.Nuvico.record.RecordManager;
import com.elvoro.Nuvico.util.CaptureUtil;

import org.MediaPlayer.PlayM4.Player;

public abstract class BasePlay implements SurfaceHolder.Callback
{
	/**
	 * 2*1024*1024 gives 2097152 bytes, a 2 MiB buffer.
	 */
	protected static final int PLAYBUF_SIZE = 2*1024*1024;
	
	/**
	 * -1 means no player is open; the checks below compare against -1 or test for less than 0.
	 */
	protected int  mPlayHandle = -1;
	protected int  mPlayPort = -1;
	
	protected SurfaceHolder mSurfaceHolder;
	
	protected final RecordManager mRecordManager = new RecordManager();
	
	/**
	 * Passed unchanged to startRecord, so these should hold the stream header before startSave is
	 * called.
	 */
	protected byte[] mDataHeadBuffer;
	protected int    mHeadDataSize;
	
	private boolean mIsSoundOn = true;
	
	/**
	 * Only changed through setPlayActionFinish; nothing in this class reads it.
	 */
	private boolean mIsPlayActionFinish = false;
	
	protected abstract boolean openPlayer(byte[] header, int headerSize);
	protected abstract void closePlayer();
	
	public abstract boolean openSound();
	public abstract void stopSound();
	
	public BasePlay() {
		
	}
	
	public RecordManager getRecordManager() {
		return mRecordManager;
	}
	
	public boolean startSave(String path, int devID) {
    	boolean result = false;
    	// Without an open port, recording is refused and false is returned.
    	if (mPlayPort < 0) {
    		return result;
    	}
		result = mRecordManager.startRecord(path, devID, mPlayPort, mDataHeadBuffer, mHeadDataSize);
		return result;
	}
	
	public void stopSave() {
		if(-1 != mPlayPort) {
			mRecordManager.stopRecord();
		}
	}
	
    @Override
	public void surfaceCreated(SurfaceHolder holder)
	{
    	Surface surface = holder.getSurface();
        if ((-1 == mPlayPort) || (!surface.isValid())) {
        }
		else {
			// Window index 0 is bound to the holder; the result of the call is not acted on.
			if (Player.getInstance().setVideoWindow(mPlayPort, 0, holder) == true) {
			}
    	}
    }
    
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
	}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
    	if ((-1 == mPlayPort) || (!holder.getSurface().isValid())) {
        }
		else {
			// Passing null unbinds the window from the port while the surface is still valid.
			if (Player.getInstance().setVideoWindow(mPlayPort, 0, null) == true) {
			}
    	}
    }
    
	public boolean capturePictrue(String savePath, String thumbSavePath){
    	if (-1 == mPlayPort) {
    		return false;
    	}
    	boolean bRet = CaptureUtil.capturePictureAndThumbnails(mPlayPort, savePath, thumbSavePath);
    	return bRet;
	}
	
	public int getPlayPort() {
		return mPlayPort;
	}
	
	public boolean isPlaying() {
		// Any port of 0 or more counts as playing, so port 0 returns true.
		return (mPlayPort < 0) ? false : true;
	}
	
	public void setSoundOn(boolean isOn) {
		mIsSoundOn = isOn;
	}
	
	public boolean isSoundOn() {
		return mIsSoundOn;
	}
	
	public boolean isPlayActionFinish() {
		return mIsPlayActionFinish;
	}

	public void setPlayActionFinish(boolean isPlayActionFinish)
	{
		mIsPlayActionFinish = isPlayActionFinish;
	}
}
