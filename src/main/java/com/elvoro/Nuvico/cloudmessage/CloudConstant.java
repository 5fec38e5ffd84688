package com.elvoro.Nuvico.cloudmessage;

/**
 * Keys of a pushed message's extras.
 */
public class CloudConstant {
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXT = "ext";
}
