/*
 * A named favorite group that holds FavoriteItemInfo channel entries and an optional view. setID
 * copies a new group id into every item already held. addFavoriteItem rejects null items and items
 * that match an existing one by device, channel type and channel number.
 * updateFavoriteByDeleteDevice removes every item belonging to a given device.
 */
package com.elvoro.Nuvico.channelmanager;

import android.view.View;

import java.util.Vector;

public class FavoriteInfo
{
	/**
	 * -1 from the no-argument constructor means the group has no id yet.
	 */
	private long mID;
    private String mFavoriteName;
    
    private Vector<FavoriteItemInfo> mFavoriteItemVector;
    
    private View mFavoriteView;

    public FavoriteInfo ()
    {
    	mID = -1;
        mFavoriteName = "";
        mFavoriteItemVector = new Vector<FavoriteItemInfo>();
    }

    public FavoriteInfo (long favoriteID, String name)
    {
        mID = favoriteID;
        mFavoriteName = name;
        mFavoriteItemVector = new Vector<FavoriteItemInfo>();
    }

    /**
     * Items added earlier keep whatever favorite id they carried until this call rewrites all of
     * them.
     */
    public void setID(long favoriteID)
    {
        mID = favoriteID;
        
        for (FavoriteItemInfo item : mFavoriteItemVector) {
        	item.setFavoriteID(mID);
        }
    }

    public long getID()
    {
        return mID;
    }

    public void setName(String name)
    {
        mFavoriteName = name;
    }

    public String getName()
    {
        return mFavoriteName;
    }
    
    public boolean addFavoriteItem(FavoriteItemInfo item)
    {
    	boolean bResult = false;
    	
    	if (null != item) {
    		for (FavoriteItemInfo info : mFavoriteItemVector) {
    			// A duplicate by isSame makes the add fail with false and leaves the list
    			// unchanged.
    			if (item.isSame(info)) {
    				return bResult;
    			}
    		}
    		
    		mFavoriteItemVector.add(item);
    		bResult = true;
    	}
    	
    	return bResult;
    }
    
    public void updateFavoriteByDeleteDevice(long deviceID)
    {
        // Filtering into a copy and then clearing and refilling keeps the same Vector object, so
        // references obtained from getFavoriteItemVector stay current.
        Vector<FavoriteItemInfo> favoriteVector = new Vector<FavoriteItemInfo>();
    	
        for (FavoriteItemInfo item : mFavoriteItemVector)
        {
            if (item.getDeviceID() != deviceID) {
                favoriteVector.add(item);
            }
        }

        mFavoriteItemVector.clear();
        
        for (FavoriteItemInfo item : favoriteVector)
        {
        	mFavoriteItemVector.add(item);
        }
    }
    
    /**
     * Returns the live vector, not a copy, so changes made by callers affect this group.
     */
    public Vector<FavoriteItemInfo> getFavoriteItemVector()
    {
    	return mFavoriteItemVector;
    }
    
    public void setFavoriteView(View v) {
    	mFavoriteView = v;
    }
    
    public View getFavoriteView() {
    	return mFavoriteView;
    }
    
}
