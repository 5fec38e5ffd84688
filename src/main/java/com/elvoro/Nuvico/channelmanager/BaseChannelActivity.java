/*
 * Base for channel-list screens. doLoginDevices runs LoginDevicesAsyncTask, and when it finishes
 * it rebuilds the list data through the subclass's initListData, refreshes the adapter and resets
 * the list header.
 */
package com.elvoro.Nuvico.channelmanager;

import android.widget.BaseExpandableListAdapter;

import com.elvoro.Nuvico.component.BaseActivity;
import com.elvoro.Nuvico.component.ChannelExpandableListView;
import com.elvoro.Nuvico.devicemanager.LoginDevicesAsyncTask;

abstract public class BaseChannelActivity extends BaseActivity{

    protected ChannelExpandableListView mListView;
    protected BaseExpandableListAdapter mAdapter = null;
    
    abstract protected void initListData();
    
    /**
     * Subclasses must have set mAdapter and mListView before the task finishes, because the
     * callback uses both.
     */
    protected void doLoginDevices()
    {
    	new LoginDevicesAsyncTask(new LoginDevicesAsyncTask.LoginDevicesFinishListener() {
			@Override
			public void onLoginFinishedUI() {
				initListData();
				mAdapter.notifyDataSetChanged();
				mListView.resetHeaderStatus();
			}
		}, false).execute(null, null, null);
    }
}
