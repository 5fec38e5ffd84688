/*
 * One favorite channel entry, recording which device and channel it points to, the id of the
 * favorite group that owns it, display names and a stream type. Identity for duplicate checks is
 * the device id, channel type and channel number only. isSame ignores names, stream type and the
 * group id.
 */
package com.elvoro.Nuvico.channelmanager;

public class FavoriteItemInfo
{
	private long mFavoriteID;
	private String mDeviceName;
    private long mDeviceID;
    private String mChannelName;
    private int mChannelType;
    private int mChannelNo;
    private int mStreamType;

    public FavoriteItemInfo ()
    {
    	// The favorite id defaults to -1 for no group, the numbers default to 0 and the names to
    	// empty strings.
    	mFavoriteID = -1;
        mDeviceID = 0;
        mChannelType = 0;
        mChannelNo = 0;
        mStreamType = 0;
        mDeviceName = "";
        mChannelName = "";
    }

    /**
     * The stream type is not set here, so it keeps the int default of 0. Names are stored as
     * given.
     */
    public FavoriteItemInfo (long favoriteID, long deviceID, int channelType, int channelNo, String deviceName, String channelName)
    {
    	mFavoriteID = favoriteID;
    	mDeviceID = deviceID;
        mChannelType = channelType;
        mChannelNo = channelNo;
        mDeviceName = deviceName;
        mChannelName = channelName;
    }
    
    public void setFavoriteID(long favoriteID)
    {
    	mFavoriteID = favoriteID;
    }

    public long getFavoriteID()
    {
        return mFavoriteID;
    }
    
    public void setDeviceID(long deviceID)
    {
    	mDeviceID = deviceID;
    }
    
    public long getDeviceID()
    {
    	return mDeviceID;
    }
    
    public void setChannelNo(int channelNo)
    {
    	mChannelNo = channelNo;
    }
    
    public int getChannelNo()
    {
    	return mChannelNo;
    }
    
    public void setChannelType(int channelType)
    {
    	mChannelType = channelType;
    }
    
    public int getChannelType()
    {
    	return mChannelType;
    }
    
    public void setStreamType(int streamType)
    {
    	mStreamType = streamType;
    }
    
    public int getStreamType()
    {
        return mStreamType;
    }
    
    public void setChannelName(String channelName)
    {
    	mChannelName = channelName;
    }
    
    public String getChannelName()
    {
    	return mChannelName;
    }
    
    public void setDeviceName(String deviceName)
    {
    	mDeviceName = deviceName;
    }
    
    public String getDeviceName()
    {
        return mDeviceName;
    }

    public boolean isSame(FavoriteItemInfo item)
    {
    	// For example, two items with device 5, type 0 and channel 3 match even if their names or
    	// stream types differ. A null argument throws NullPointerException.
    	return (item.getDeviceID() == getDeviceID()  && item.getChannelType() == getChannelType() && item.getChannelNo() == getChannelNo());
    }
    
}
