package com.elvoro.Nuvico.realplay;

import android.os.AsyncTask;
import android.os.SystemClock;

/**
 * Runs until cancelled. Once HIDE_TIME has passed since the last action (or since the start), it
 * calls onUpdate once on the UI thread, then waits for the next action.
 */
public class LandscapeBarHideTask extends AsyncTask<Object, Object, Object>
{
	public interface IPostExecuteListener {
		public void onUpdate();
	}

	/* 无操作多久后隐藏 (毫秒) */
	private static final long HIDE_TIME = 5000;
	private static final long CHECK_INTERVAL = 100;

	private final IPostExecuteListener mListener;
	private volatile long mLastActionTime;
	private volatile boolean mIsUpdated = false;

	public LandscapeBarHideTask(IPostExecuteListener listener)
	{
		mListener = listener;
		resetActionTime();
	}

	public void resetActionTime()
	{
		mLastActionTime = SystemClock.uptimeMillis();
		mIsUpdated = false;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		while (!isCancelled()) {
			if (!mIsUpdated && SystemClock.uptimeMillis() - mLastActionTime >= HIDE_TIME) {
				mIsUpdated = true;
				publishProgress();
			}
			try {
				Thread.sleep(CHECK_INTERVAL);
			} catch (InterruptedException e) {
				break;
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		if (!isCancelled()) {
			mListener.onUpdate();
		}
	}
}
