/*
 * Builds the message page from the messages queued in CloudGlobalManager: one text line each,
 * shown in a plain ListView created in code with no layout file.
 */
package com.elvoro.Nuvico.cloudmessage;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvoro.Nuvico.component.BaseActivity;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * The message page: one line for each queued message (device, channel, message type, time).
 */
public class CloudInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DateFormat format = DateFormat.getDateTimeInstance();
		ArrayList<String> lines = new ArrayList<String>();
		// The loop reads a copy taken when the page is created, so messages queued later appear
		// only when the page is made again. Each message's calendar must be set, since its time is
		// read without a null check.
		for (CloudMessageStruct message : CloudGlobalManager.getInstance().getMessageList()) {
			lines.add(message.getDeviceName() + "  " + message.getChannelName() + "  " + message.getMessageType()
					+ "  " + format.format(message.getCalendar().getTime()));
		}

		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
		setContentView(listView);
	}
}
