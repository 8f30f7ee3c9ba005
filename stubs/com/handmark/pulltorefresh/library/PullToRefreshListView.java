// Replacement for the PullToRefresh library's PullToRefreshListView, written for this app: a
// PullToRefreshBase around a real ListView, usable from XML. The ListView gets the XML element's
// attributes (divider, cacheColorHint, ...), except id, padding, background and visibility,
// which stay on the wrapper. Like the library's, the ListView holds one header row (where the
// library shows its loading indicator), so adapter positions start at 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}
}
