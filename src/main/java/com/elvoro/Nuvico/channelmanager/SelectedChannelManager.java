package com.elvoro.Nuvico.channelmanager;

import com.elvoro.Nuvico.database.DBEngine;
import com.elvoro.Nuvico.global.GlobalAppManager;

/**
 * Keeps GlobalAppManager's live selected-channel list in step with the database.
 */
public class SelectedChannelManager
{
	/**
	 * Refills the live selected list from the database.
	 */
	public synchronized boolean getAllSelected()
	{
		return GlobalAppManager.getInstance().getDbEngine().getAllSelected(GlobalAppManager.getInstance().getSelectedList());
	}

	/**
	 * With isSaveToDB, replaces the stored selections with the live list; the new ids are written
	 * back into the live items.
	 */
	public synchronized void reCreateAllSelected(boolean isSaveToDB)
	{
		if (isSaveToDB) {
			DBEngine dbEngine = GlobalAppManager.getInstance().getDbEngine();
			dbEngine.removeAllSelected();
			dbEngine.addAllSelected(GlobalAppManager.getInstance().getSelectedList());
		}
	}
}
