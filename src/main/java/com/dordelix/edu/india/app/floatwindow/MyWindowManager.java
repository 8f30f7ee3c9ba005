/*
 * Creates the small floating window once and keeps it in a static field that FloatWindowService
 * also clears on destroy. A second create call only makes the existing view visible. windowParams
 * builds the overlay placement that BetterFloatWindowManager uses as well.
 */
package com.dordelix.edu.india.app.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.ui.HomeActivity;

/**
 * 小悬浮窗：屏幕边上的一个小图标，点一下回到应用首页。
 * 页面隐藏它时直接改 smallWindow 的可见性；退出应用时置为 null。
 */
public class MyWindowManager {

	/** 小悬浮窗，没有创建时为 null */
	public static View smallWindow;

	/** 创建小悬浮窗并加到屏幕上（已经有了就只让它显示） */
	public static void createSmallWindow(final Context context) {
		if (smallWindow != null) {
			smallWindow.setVisibility(View.VISIBLE);
			return;
		}
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		smallWindow = LayoutInflater.from(context).inflate(R.layout.float_window_small, null);
		smallWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HomeActivity.class);
				// NEW_TASK allows starting from a non-activity context, and REORDER_TO_FRONT
				// brings an existing HomeActivity forward instead of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(intent);
			}
		});
		windowManager.addView(smallWindow, windowParams());
	}

	/** 悬浮在其他应用之上、不抢焦点、贴在屏幕左边中间 */
	static WindowManager.LayoutParams windowParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// From API 26 overlays must use TYPE_APPLICATION_OVERLAY, since TYPE_PHONE is no longer
		// allowed there; both need the permission to draw over other apps.
		params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		// A format with alpha keeps the transparent parts of the icon layout see-through.
		params.format = PixelFormat.RGBA_8888;
		// NOT_FOCUSABLE leaves key input with the app below, and NOT_TOUCH_MODAL passes touches
		// outside the icon to the windows behind it.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}
}
