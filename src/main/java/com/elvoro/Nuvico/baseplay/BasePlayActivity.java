/*
 * Base activity for playback screens that tracks whether a landscape control bar is shown and runs
 * a LandscapeBarHideTask that hides it. The task starts in onStart and on every configuration
 * change, but only when none is running. It is cancelled in onStop. Each touch resets the task's
 * action time, and the task's onUpdate callback hides the bar.
 */
package com.elvoro.Nuvico.baseplay;

import android.content.res.Configuration;
import android.view.MotionEvent;

import com.elvoro.Nuvico.component.BaseActivity;
import com.elvoro.Nuvico.global.GlobalApplication;
import com.elvoro.Nuvico.realplay.LandscapeBarHideTask;

abstract public class BasePlayActivity extends BaseActivity
{
	
	protected LandscapeBarHideTask mLandscapebarControlTask;
	
	protected boolean mIsLandscapeShow = false;
	
	protected void hideLandscapebar() {
		setLandscapebarShow(false);
	}
	
	/**
	 * Showing works only while a task exists, so after onStop this call does nothing.
	 */
	protected void showLandscapebar() {
		if (null != mLandscapebarControlTask) {
			setLandscapebarShow(true);
			mLandscapebarControlTask.resetActionTime();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		startLandbarHideTask();
	}
	
	@Override
	protected void onStop() {
		stopLandbarHideTask();
		super.onStop();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// The task is started first because showLandscapebar does nothing while no task exists.
		startLandbarHideTask();
		
		if (GlobalApplication.getInstance().isLandScape()) {
			showLandscapebar();
		}
		else {
			hideLandscapebar();
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (null != mLandscapebarControlTask) {
			mLandscapebarControlTask.resetActionTime();
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	protected void showOrHide() {
		if (isLandscapebarShow()) {
			hideLandscapebar();
		}
		else {
			showLandscapebar();
		}
	}
	
	private void setLandscapebarShow(boolean isShow) {
		mIsLandscapeShow = isShow;
	}
	
	private boolean isLandscapebarShow() {
		return mIsLandscapeShow;
	}
	
	private void startLandbarHideTask() {
		if (null == mLandscapebarControlTask) {
			mLandscapebarControlTask = new LandscapeBarHideTask(new LandscapeBarHideTask.IPostExecuteListener() {
				@Override
				public void onUpdate()
				{
					hideLandscapebar();
				}
			});
			// Started with null parameters; a new task is made only after stopLandbarHideTask has
			// cleared the field.
			mLandscapebarControlTask.execute(null, null, null);
		}
	}
	
	private void stopLandbarHideTask() {
		if (null != mLandscapebarControlTask) {
			// cancel(false) does not interrupt a step that is already running. Clearing the field
			// lets the next start create a fresh task.
			mLandscapebarControlTask.cancel(false);
			mLandscapebarControlTask = null;
		}
	}
}
