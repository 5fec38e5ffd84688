package com.elvoro.Nuvico.devicemanager;

/**
 * One channel of a device, as stored in the channelinfo table. The channel type is 0 for an
 * analog channel, 1 for an IP channel and 2 for a zero channel.
 */
public class ChannelInfo
{
	private static final String[] DEFAULT_NAME_PREFIX = {"Camera", "IPCamera", "ZeroChannel"};

	private long mDeviceID;
	private DeviceInfo mDevice;
	private String mName;
	private int mChannelType;
	private int mChannelNo;
	private boolean mIsEnable;
	private boolean mIsNameUpdated = false;
	private int mStreamType = 0;

	public ChannelInfo(long deviceID, String name, int channelType, int channelNo, boolean enable)
	{
		mDeviceID = deviceID;
		mName = name;
		mChannelType = channelType;
		mChannelNo = channelNo;
		mIsEnable = enable;
	}

	/**
	 * The name to show: the stored name once the device has updated it, else a default made from
	 * the channel type and the stored name, such as "IPCamera 01".
	 */
	public static String getChannelName(int type, String name, boolean isNameUpdated)
	{
		if (isNameUpdated) {
			return name;
		}
		String prefix = (type >= 0 && type < DEFAULT_NAME_PREFIX.length) ? DEFAULT_NAME_PREFIX[type] : "Channel";
		return prefix + " " + name;
	}

	public long getDeviceID()
	{
		return mDeviceID;
	}

	public void setDevice(DeviceInfo device)
	{
		mDevice = device;
	}

	public String getName()
	{
		return mName;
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

	public boolean isEnable()
	{
		return mIsEnable;
	}

	public void setIsNameUpdated(boolean isNameUpdated)
	{
		mIsNameUpdated = isNameUpdated;
	}

	public boolean isNameUpdated()
	{
		return mIsNameUpdated;
	}

	public void setStreamType(int streamType)
	{
		mStreamType = streamType;
	}

	public int getStreamType()
	{
		return mStreamType;
	}
}
