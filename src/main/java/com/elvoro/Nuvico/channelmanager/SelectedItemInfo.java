package com.elvoro.Nuvico.channelmanager;

/**
 * One selected channel: device id, channel type and channel number. The selected id is -1 until
 * the database assigns one.
 */
public class SelectedItemInfo
{
	private long mSelectedID = -1;
	private long mDeviceID;
	private int mChannelType;
	private int mChannelNo;

	public void setSelectedID(long selectedID)
	{
		mSelectedID = selectedID;
	}

	public long getSelectedID()
	{
		return mSelectedID;
	}

	public void setDeviceID(long deviceID)
	{
		mDeviceID = deviceID;
	}

	public long getDeviceID()
	{
		return mDeviceID;
	}

	public void setChannelType(int channelType)
	{
		mChannelType = channelType;
	}

	public int getChannelType()
	{
		return mChannelType;
	}

	public void setChannelNo(int channelNo)
	{
		mChannelNo = channelNo;
	}

	public int getChannelNo()
	{
		return mChannelNo;
	}
}
