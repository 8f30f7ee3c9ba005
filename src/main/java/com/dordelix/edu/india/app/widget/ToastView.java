/*
 * Wraps a short system Toast so callers can set its gravity and show it through one small type.
 */
package com.dordelix.edu.india.app.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示（包着一个 android.widget.Toast）
 */
public class ToastView {

	private final Toast mToast;

	/**
	 * Private, so instances only come from makeText.
	 */
	private ToastView(Toast toast) {
		mToast = toast;
	}

	public static ToastView makeText(Context context, String text) {
		return new ToastView(Toast.makeText(context, text, Toast.LENGTH_SHORT));
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		mToast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		mToast.show();
	}
}
