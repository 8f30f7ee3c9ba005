// Replacement for the PullToRefresh library's PullToRefreshGridView, written for this app: a
// PullToRefreshBase around a real GridView, usable from XML. The GridView gets the XML element's
// attributes (numColumns, spacing, ...), except id, padding, background and visibility,
// which stay on the wrapper.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}
}
