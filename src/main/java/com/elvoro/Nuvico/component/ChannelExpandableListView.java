package com.elvoro.Nuvico.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elvoro.Nuvico.R;

/**
 * The channel list, with a header that shows while the list refreshes.
 */
public class ChannelExpandableListView extends ExpandableListView {
	private TextView mHeaderView;

	public ChannelExpandableListView(Context context) {
		super(context);
		initHeader(context);
	}

	public ChannelExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public ChannelExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}

	private void initHeader(Context context) {
		mHeaderView = new TextView(context);
		mHeaderView.setText(R.string.kRefreshing);
		addHeaderView(mHeaderView, null, false);
		resetHeaderStatus();
	}

	/**
	 * Puts the header back to its normal, hidden state.
	 */
	public void resetHeaderStatus() {
		mHeaderView.setVisibility(View.GONE);
	}
}
