/*
 * Turns numeric error codes into user-facing text, using string resources and the Context given at
 * construction. The app's own codes are named constants grouped by feature into ranges from 8000
 * up. A set of small literal codes map to kNetDvr* strings. Any code without a case becomes the
 * generic error-code text followed by the number. The class keeps no state besides the Context, so
 * one instance serves any number of lookups.
 */
package com.elvoro.Nuvico.info;

import android.content.Context;

import com.elvoro.Nuvico.R;

public class InfoManager {
	/**
	 * Only some of these constants have a case in getErrorStringByID. The rest, such as this one,
	 * fall through to the default text.
	 */
	public static final int ERROR_PLAYSDK_START_LIVE_FAIL = 8000;
	public static final int ERROR_SURFACE_INVALID = 8002;
	public static final int ERROR_DEVICE_NOT_LOGIN = 8004;
	public static final int ERROR_CLOSE_BEFORE_OPEN = 8005;
	public static final int ERROR_SEARCH_PLAYBACK_FILE_FAIL = 8010;
	public static final int ERROR_PLAYBACK_PLAYSDK_START_FAIL = 8011;

	public static final int ERROR_TWO_WAY_TALK_EXCEPTION = 8020;
	public static final int ERROR_TWO_WAY_TALK_FAIL = 8021;
	public static final int ERROR_TWO_WAY_TALK_OCCUPY = 8022;
	public static final int ERROR_TWO_WAY_TALK_AUDIO_ERROR = 8023;

	public static final int ERROR_BOOKMARK_NAME_NULL = 8080;
	public static final int ERROR_BOOKMARK_NAME_EXIST = 8081;
	public static final int ERROR_BOOKMARK_NUM_FULL = 8082;
	public static final int ERROR_FAVORITE_NO_SELECTED_CHANNEL = 8083;
	/**
	 * Declared with the bookmark codes but numbered 8070. Ids are compared by value, so only the
	 * number matters.
	 */
	public static final int ERROR_SELECTED_MAX = 8070;

	public static final int ERROR_DEVICE_NAME_NULL = 8030;
	public static final int ERROR_DEVICE_NAME_EXIST = 8031;
	public static final int ERROR_DEVICE_ADDR_NULL = 8032;
	public static final int ERROR_SERVER_ADDR_NULL = 8033;
	public static final int ERROR_DEVICE_ALIAS_NULL = 8034;
	public static final int ERROR_DEVICE_MARK_NULL = 8035;
	public static final int ERROR_PORT_NULL = 8036;
	public static final int ERROR_USER_NAME_NULL = 8037;
	public static final int ERROR_PASSWORD_NULL = 8038;
	public static final int ERROR_PORT_INVALID = 8039;
	public static final int ERROR_DEVICE_EXIST = 8040;
	public static final int ERROR_DEVICE_NUM_FULL = 8041;

	public static final int ERROR_APPLICATION_PASSWORD_NULL = 8090;
	public static final int ERROR_APPLICATION_OLD_PASSWORD_WRONG = 8091;
	public static final int ERROR_APPLICATION_PASSWORD_WRONG = 8092;
	public static final int ERROR_APPLICATION_PASSWORD_NOT_MATCH = 8093;
	
	public static final int ERROR_CLOUDMESSAGE_DEVICE_NOT_SUPPORT = 8100;

	/**
	 * Used by every lookup. It must be non-null, or each getString call below throws
	 * NullPointerException.
	 */
	private Context mContext;

	public InfoManager(Context context) {
		mContext = context;
	}

	/**
	 * Resolves id with a single switch. Every branch, including default, assigns str, so the null
	 * start value is never returned. Some ids share one resource: the alias and mark codes share
	 * one, and the old and current wrong-password codes share another.
	 */
	public String getErrorStringByID(int id) {
		String str = null;
		switch (id) {
		case ERROR_TWO_WAY_TALK_EXCEPTION:
			str = mContext.getString(R.string.kErrorIntercomException);
			break;

		case ERROR_TWO_WAY_TALK_FAIL:
			str = mContext.getString(R.string.kErrorStartIntercomFail);
			break;

		case ERROR_TWO_WAY_TALK_OCCUPY:
			str = mContext.getString(R.string.kNetDvrErrorDvrVoiceOpened);
			break;

		case ERROR_DEVICE_NAME_NULL:
			str = mContext.getString(R.string.kErrorDeviceNameNull);
			break;

		case ERROR_DEVICE_NAME_EXIST:
			str = mContext.getString(R.string.kErrorDeviceNameExist);
			break;

		case ERROR_DEVICE_ADDR_NULL:
			str = mContext.getString(R.string.kErrorDeviceAddrNull);
			break;

		case ERROR_SERVER_ADDR_NULL:
			str = mContext.getString(R.string.kErrorDdnsAddrNull);
			break;

		case ERROR_DEVICE_ALIAS_NULL:
		case ERROR_DEVICE_MARK_NULL:
			str = mContext.getString(R.string.kErrorDdnsIdentityNull);
			break;

		case ERROR_PORT_NULL:
			str = mContext.getString(R.string.kErrorDevicePortNull);
			break;

		case ERROR_USER_NAME_NULL:
			str = mContext.getString(R.string.kErrorDeviceUserNameNull);
			break;

		case ERROR_PASSWORD_NULL:
			str = mContext.getString(R.string.kErrorApplicationPasswordNull);
			break;

		case ERROR_PORT_INVALID:
			str = mContext.getString(R.string.kErrorDevicePortRange);
			break;

		case ERROR_DEVICE_EXIST:
			str = mContext.getString(R.string.kErrorDeviceExist);
			break;

		case ERROR_DEVICE_NUM_FULL:
			str = mContext.getString(R.string.kErrorDeviceNumFull);
			break;

		case ERROR_APPLICATION_PASSWORD_NULL:
			str = mContext.getString(R.string.kErrorApplicationPasswordNull);
			break;

		case ERROR_APPLICATION_OLD_PASSWORD_WRONG:
			str = mContext.getString(R.string.kErrorApplicationPasswordWrong);
			break;

		case ERROR_APPLICATION_PASSWORD_WRONG:
			str = mContext.getString(R.string.kErrorApplicationPasswordWrong);
			break;

		case ERROR_APPLICATION_PASSWORD_NOT_MATCH:
			str = mContext.getString(R.string.kErrorApplicationPasswordNotMatch);
			break;

		case ERROR_BOOKMARK_NAME_NULL:
			str = mContext.getString(R.string.kErrorFavoriteNameNull);
			break;

		case ERROR_BOOKMARK_NAME_EXIST:
			str = mContext.getString(R.string.kErrorFavoriteNameExist);
			break;

		case ERROR_BOOKMARK_NUM_FULL:
			str = mContext.getString(R.string.kErrorFavoriteNumFull);
			break;
			
		case ERROR_SELECTED_MAX:
			str = mContext.getString(R.string.kSelectTooManyChannels);
			break;

		// From here the cases use literal values below the app's 8000 range and map to kNetDvr*
		// resources. 0x2 and 0xd share one message, as do 0x5 and 0x1AA further down.
		case 0x01:
			str = mContext.getString(R.string.kNetDvrErrorPasswordError);
			break;

		case 0x2:
		case 0xd:
			str = mContext.getString(R.string.kNetDvrErrorOperNoPermit);
			break;

		case 0x4:
			str = mContext.getString(R.string.kNetDvrErrorChannelError);
			break;

		case 0x7: // NET_DVR_NETWORK_FAIL_CONNECT
			str = mContext.getString(R.string.kNetDvrErrorNetworkConnectFail);
			break;

		case 0x8: // NET_DVR_NETWORK_SEND_ERROR
			str = mContext.getString(R.string.kNetDvrErrorNetworkSendError);
			break;

		case 0x9: // NET_DVR_NETWORK_RECV_ERROR
			str = mContext.getString(R.string.kNetDvrErrorNetworkRecvError);
			break;

		case 0xa: // NET_DVR_NETWORK_RECV_TIMEOUT
			str = mContext.getString(R.string.kNetDvrErrorNetworkRecvTimeOut);
			break;

		case 0xb: // NET_DVR_NETWORK_ERRORDATA
			str = mContext.getString(R.string.kNetDvrErrorNetworkErrorData);
			break;

		case 0x5:
		case 0x1AA:
			str = mContext.getString(R.string.kNetDvrErrorOverMaxLink);
			break;

		case 0x17:
			str = mContext.getString(R.string.kNetDvrErrorNoSupport);
			break;

		case 0x60: // NET_DVR_DDNS_DEVOFFLINE
			str = mContext.getString(R.string.kNetDvrErrorDdnsDevOffline);
			break;

		case 0x34: // NET_DVR_USERS_FULL
			str = mContext.getString(R.string.kNetDvrErrorMaxUserNum);
			break;

		case 0x191:
			str = mContext.getString(R.string.kNetDvrErrorNoEnoughPri);
			break;
			
		case ERROR_CLOUDMESSAGE_DEVICE_NOT_SUPPORT:
			str = mContext.getString(R.string.kNonsupportGCM);
			break;

		// A plain literal with no named constant; it maps to the no-recording message.
		case 1001:
			str = mContext.getString(R.string.kErrorPlaybackNoRecording);
			break;

		// Unlisted ids, including negative ones, get the number appended. For example,
		// ERROR_PLAYSDK_START_LIVE_FAIL yields the kErrorCode text, a colon, a space and 8000.
		default:
			String error = mContext.getString(R.string.kErrorCode);
			str = error + ": " + id;
			break;
		}
		return str;
	}
}
