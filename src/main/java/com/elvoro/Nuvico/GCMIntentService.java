/*
 * Relays cloud push events to the rest of the app as broadcasts. A registration error goes out on
 * the ERROR_INFO action carrying the error id. Each incoming message has its message and ext
 * extras copied into a broadcast to the CloudMessageReceiver action. Registration and
 * unregistration callbacks do nothing.
 */
package com.elvoro.Nuvico;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.elvoro.Nuvico.cloudmessage.CloudConstant;

public class GCMIntentService extends GCMBaseIntentService {
	public static String KEY_MESSAGE = "message";
	public static String KEY_EXT = "ext";

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

	@Override
	protected void onError(Context context, String errorId) {
		Intent i = new Intent("com.elvoro.Nuvico.cloudmessage.ERROR_INFO");
		i.putExtra("get_registerid_error", errorId);
		context.sendBroadcast(i);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		super.onDeletedMessages(context, total);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra(CloudConstant.KEY_MESSAGE);
        String ext = intent.getStringExtra(CloudConstant.KEY_EXT);
		Intent i = new Intent("com.elvoro.Nuvico.cloudmessage.CloudMessageReceiver");
		// The id and API key extras are always sent empty, so receivers get real content only in
		// the message and ext extras.
		i.putExtra("NOTIFICATION_ID", "");
		i.putExtra("NOTIFICATION_API_KEY", "");
		i.putExtra("NOTIFICATION_MESSAGE", message);
        i.putExtra("NOTIFICATION_EXT", ext);
		context.sendBroadcast(i);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
