/*
 * Holds the fields of one pushed message. CloudInfoActivity reads the device name, channel name,
 * message type and calendar to build one line of the message page.
 */
package com.elvoro.Nuvico.cloudmessage;

import java.util.Calendar;

/**
 * One message from a notification.
 */
public class CloudMessageStruct {
	private String mMessageType;
	private int mMessageTypeIndex;
	private String mDeviceSerial;
	private String mDeviceName;
	private int mChannelNumber;
	private String mChannelName;
	/**
	 * Null until setCalendar runs. CloudInfoActivity calls getTime on it directly, so every listed
	 * message needs a time.
	 */
	private Calendar mCalendar;
	private String mVersion;

	public void setMessageType(String messageType) {
		mMessageType = messageType;
	}

	public String getMessageType() {
		return mMessageType;
	}

	public void setMessageTypeIndex(int index) {
		mMessageTypeIndex = index;
	}

	public void setDeviceSerial(String serial) {
		mDeviceSerial = serial;
	}

	public void setDeviceName(String deviceName) {
		mDeviceName = deviceName;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public void setChannelNumber(int channelNumber) {
		mChannelNumber = channelNumber;
	}

	public void setChannelName(String channelName) {
		mChannelName = channelName;
	}

	public String getChannelName() {
		return mChannelName;
	}

	/**
	 * @param timeInMillis the message time in milliseconds
	 */
	public void setCalendar(long timeInMillis) {
		// Each call makes a new Calendar in the default time zone and locale, so a Calendar
		// returned earlier is left unchanged. For example, 0 gives the epoch instant.
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(timeInMillis);
	}

	public Calendar getCalendar() {
		return mCalendar;
	}

	public void setVersion(String version) {
		mVersion = version;
	}
}
