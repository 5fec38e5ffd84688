/*
 * Carries a recorder's connection settings, channel layout and login state between the database
 * and the live device list. DeviceManager saves a device back to the database, and
 * LoginDevicesAsyncTask reads the address, port, user name and password to log in, then writes the
 * handle back.
 */
package com.elvoro.Nuvico.devicemanager;

import java.util.ArrayList;

/**
 * One recorder as stored in the deviceinfo table, with its channels. Text fields start as "",
 * since the table refuses a null name or DDNS marker.
 */
public class DeviceInfo
{
	/**
	 * Stays -1 until setID stores another value.
	 */
	private long mID = -1;
	private String mName = "";
	private String mSerialNo = "";
	private int mType;
	private int mRegMode;
	private String mAddress = "";
	private int mPort;
	private String mUserName = "";
	/**
	 * Holds whatever text the loader put in. DeviceManager.getDeviceList decrypts stored passwords
	 * only when asked, and LoginDevicesAsyncTask passes this value to the SDK unchanged, so a
	 * device loaded without decryption logs in with the stored text.
	 */
	private String mPassword = "";
	/**
	 * The analog, IP and zero channel kinds each have a count and start number pair. The values
	 * are stored as given, with no check that they are non-negative.
	 */
	private int mAnalogChannelCount;
	private int mAnalogStartChannelNo;
	private int mIPChannelCount;
	private int mIPStartChannelNo;
	private int mZeroChannelCount;
	private int mZeroStartChannelNo;
	private String mDDNSAddress = "";
	private String mDDNSMarker = "";
	private int mDDNSPort;
	private int mAlarmExportFlag;
	private int mMsgPushRcvFlag;
	private int mDomainID;
	private int mHTTPPort;
	/**
	 * Starts as an empty list and is null only if setSourceChannelList is given null. The setter
	 * keeps the caller's list itself and the getter returns it, so changes made through either
	 * reference are shared.
	 */
	private ArrayList<ChannelInfo> mSourceChannelList = new ArrayList<ChannelInfo>();
	/* 登录句柄, -1 表示未登录 */
	private int mUserID = -1;

	public void setID(long id) {
		mID = id;
	}
	public long getID() {
		return mID;
	}

	public void setName(String name) {
		mName = name;
	}
	public String getName() {
		return mName;
	}

	public void setSerialNo(String serialNo) {
		mSerialNo = serialNo;
	}
	public String getSerialNo() {
		return mSerialNo;
	}

	public void setType(int type) {
		mType = type;
	}
	public int getType() {
		return mType;
	}

	public void setRegMode(int regMode) {
		mRegMode = regMode;
	}
	public int getRegMode() {
		return mRegMode;
	}

	public void setAddress(String address) {
		mAddress = address;
	}
	public String getAddress() {
		return mAddress;
	}

	public void setPort(int port) {
		mPort = port;
	}
	public int getPort() {
		return mPort;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}
	public String getUserName() {
		return mUserName;
	}

	public void setPassword(String password) {
		mPassword = password;
	}
	public String getPassword() {
		return mPassword;
	}

	public void setAnalogChannelCount(int count) {
		mAnalogChannelCount = count;
	}
	public int getAnalogChannelCount() {
		return mAnalogChannelCount;
	}

	public void setAnalogStartChannelNo(int channelNo) {
		mAnalogStartChannelNo = channelNo;
	}
	public int getAnalogStartChannelNo() {
		return mAnalogStartChannelNo;
	}

	public void setIPChannelCount(int count) {
		mIPChannelCount = count;
	}
	public int getIPChannelCount() {
		return mIPChannelCount;
	}

	public void setIPStartChannelNo(int channelNo) {
		mIPStartChannelNo = channelNo;
	}
	/**
	 * Returns mIPStartChannelNo, the value stored by setIPStartChannelNo.
	 */
	public int getIPStartChan() {
		return mIPStartChannelNo;
	}

	public void setZeroChannelCount(int count) {
		mZeroChannelCount = count;
	}
	public int getZeroChannelCount() {
		return mZeroChannelCount;
	}

	public void setZeroStartChannelNo(int channelNo) {
		mZeroStartChannelNo = channelNo;
	}
	public int getZeroStartChannelNo() {
		return mZeroStartChannelNo;
	}

	public void setDDNSAddress(String address) {
		mDDNSAddress = address;
	}
	public String getDDNSAddress() {
		return mDDNSAddress;
	}

	public void setDDNSMarker(String marker) {
		mDDNSMarker = marker;
	}
	public String getDDNSMarker() {
		return mDDNSMarker;
	}

	public void setDDNSPort(int port) {
		mDDNSPort = port;
	}
	public int getDDNSPort() {
		return mDDNSPort;
	}

	public void setAlarmExportFlag(int flag) {
		mAlarmExportFlag = flag;
	}
	public int getAlarmExportFlag() {
		return mAlarmExportFlag;
	}

	public void setMsgPushRcvFlag(int flag) {
		mMsgPushRcvFlag = flag;
	}
	public int getMsgPushRcvFlag() {
		return mMsgPushRcvFlag;
	}

	public void setDomainID(int domainID) {
		mDomainID = domainID;
	}

	public void setHTTPPort(int port) {
		mHTTPPort = port;
	}
	public int getHTTPPort() {
		return mHTTPPort;
	}

	public void setSourceChannelList(ArrayList<ChannelInfo> list) {
		mSourceChannelList = list;
	}
	public ArrayList<ChannelInfo> getSourceChannelList() {
		return mSourceChannelList;
	}

	/**
	 * LoginDevicesAsyncTask stores the SDK's login result here. Unless it is re-logging, it skips
	 * a device whose value is 0 or more, so a handle is replaced only while this is negative.
	 */
	public void setUserID(int userID) {
		mUserID = userID;
	}
	public int getUserID() {
		return mUserID;
	}
}
