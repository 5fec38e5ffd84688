/*
 * Keeps favorite groups in memory in step with a database reached through GlobalAppManager's db
 * engine. Every public method is synchronized on the manager. addFavorite writes to the database
 * first and keeps the group in memory only when the returned id is not -1. removeFavorite deletes
 * from the database, then drops the first in-memory group with that id. getAllFavorites loads
 * groups into the current list and fills each item's device and channel names from the global
 * device list.
 */
package com.elvoro.Nuvico.channelmanager;

import com.elvoro.Nuvico.devicemanager.ChannelInfo;
import com.elvoro.Nuvico.devicemanager.DeviceInfo;
import com.elvoro.Nuvico.global.GlobalAppManager;

import java.util.ArrayList;
import java.util.Iterator;

public class FavoriteManager
{
	private static final String TAG = "BookmarkManager";
	
    private ArrayList<FavoriteInfo> mFavoriteList;
    
    public FavoriteManager ()
    {
    	mFavoriteList = new ArrayList<FavoriteInfo>();
    }
    
    /**
     * Stores the caller's list object itself, so later changes the caller makes to it are seen
     * here.
     */
    public synchronized void setFavoriteList(ArrayList<FavoriteInfo> list)
    {
    	mFavoriteList = list;
    }
    
    public synchronized ArrayList<FavoriteInfo> getFavoriteList()
    {
    	// ArrayList.clone is shallow: the list is new, but the FavoriteInfo objects are shared
    	// with the manager.
    	return (ArrayList<FavoriteInfo>)mFavoriteList.clone();
    }
    
    public synchronized boolean addFavorite(FavoriteInfo favoriteInfo)
    {
        boolean bResult = false;
        
    	// At most 32 groups are allowed, so with 32 held a 33rd is refused. Names must be unique
    	// by exact, case-sensitive equals.
    	if ((favoriteInfo != null) && (mFavoriteList.size() < 32) && (!favoriteExist(favoriteInfo.getName())))
    	{
    		long favoriteID = GlobalAppManager.getInstance().getDbEngine().addFavorite(favoriteInfo);
    		if (-1 != favoriteID)
    		{
    			mFavoriteList.add(favoriteInfo);
    			bResult = true;
    		}
    	}
    	
        return bResult;
    }
    
    public synchronized void removeFavorite(long favoriteID)
    {
    	//delete from db
    	GlobalAppManager.getInstance().getDbEngine().removeFavorite(favoriteID);
    	//delete from memory
		Iterator<FavoriteInfo> iter = mFavoriteList.iterator();
		while (iter.hasNext())
		{
			FavoriteInfo info = iter.next();
			if (info.getID() == favoriteID)
			{
				iter.remove();
				// Only the first group with a matching id is removed.
				break;
			}
		}
    }
    
    public synchronized void getAllFavorites()
    {
    	ArrayList<FavoriteInfo> favoriteList = mFavoriteList;
    	// The engine fills the same list object held as mFavoriteList, so the loop below walks the
    	// stored groups.
    	GlobalAppManager.getInstance().getDbEngine().getAllFavorites(favoriteList);
    	
    	for (FavoriteInfo favorite : favoriteList)
    	{
    		for (FavoriteItemInfo item : favorite.getFavoriteItemVector())
    		{
    			// Names stay empty when no device matches. When the device matches but no channel
    			// does, only the device name is set.
    			String deviceName = "";
    			String channelName = "";
    			ArrayList<DeviceInfo> deviceList = GlobalAppManager.getInstance().getDeviceList();
    			for (DeviceInfo device : deviceList) {
    				if (device.getID() == item.getDeviceID())
    				{
    					deviceName = device.getName();
    					ArrayList<ChannelInfo> channelVector = device.getSourceChannelList();
    					for (ChannelInfo channel : channelVector) {
    						if ((channel.getChannelType() == item.getChannelType()) && (channel.getChannelNo() == item.getChannelNo()))
    						{
    							channelName = ChannelInfo.getChannelName(item.getChannelType(), channel.getName(), channel.isNameUpdated());
    							break;
    						}
    					}
    					// Stops at the first device with the item's id, whether or not a channel
    					// matched.
    					break;
    				}
    			}
    			
    			item.setDeviceName(deviceName);
    			item.setChannelName(channelName);
    		}
    	}
    }

    public synchronized boolean favoriteExist(String name)
    {
    	Iterator<FavoriteInfo> iter = mFavoriteList.iterator();
    	while (iter.hasNext())
    	{
    		FavoriteInfo info = iter.next();
    		if (info.getName().equals(name))
    		{
    			return true;
    		}
    	}
    	return false;
    }
    
}
