package com.elvoro.Nuvico.cloudmessage;

import java.util.ArrayList;

/**
 * Keeps the messages queued from notifications for the message page.
 */
public class CloudGlobalManager {
	private static CloudGlobalManager mInstance;

	private final ArrayList<CloudMessageStruct> mMessageList = new ArrayList<CloudMessageStruct>();

	public static synchronized CloudGlobalManager getInstance() {
		if (null == mInstance) {
			mInstance = new CloudGlobalManager();
		}
		return mInstance;
	}

	public synchronized void addMessage(CloudMessageStruct message) {
		mMessageList.add(message);
	}

	/**
	 * A copy of the queued messages, oldest first.
	 */
	public synchronized ArrayList<CloudMessageStruct> getMessageList() {
		return new ArrayList<CloudMessageStruct>(mMessageList);
	}
}
