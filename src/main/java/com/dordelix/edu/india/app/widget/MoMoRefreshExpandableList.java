/*
 * An ExpandableListView that adds only constructors and the PinnedHeaderAdapter contract. An
 * adapter reports the header state for a position and fills a header view for that position with a
 * given alpha.
 */
package com.dordelix.edu.india.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 分组列表，适配器通过 PinnedHeaderAdapter 说明每个位置的组头状态
 */
public class MoMoRefreshExpandableList extends ExpandableListView {

	public MoMoRefreshExpandableList(Context context) {
		super(context);
	}

	public MoMoRefreshExpandableList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoMoRefreshExpandableList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface PinnedHeaderAdapter {
		/** 0 组头不显示，1 显示，2 正被下一组顶上去 */
		int getPinnedHeaderState(int position);

		/**
		 * Gets the header view to fill, the list position, and an alpha value to draw it with.
		 */
		void configurePinnedHeader(View header, int position, int alpha);
	}
}
