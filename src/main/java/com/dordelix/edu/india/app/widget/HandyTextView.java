/*
 * A TextView subclass that only passes the three standard constructors to TextView, so it can be
 * created in code or inflated from layout XML. It adds no behavior of its own.
 */
package com.dordelix.edu.india.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 列表项里用的 TextView
 */
public class HandyTextView extends TextView {

	public HandyTextView(Context context) {
		super(context);
	}

	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
