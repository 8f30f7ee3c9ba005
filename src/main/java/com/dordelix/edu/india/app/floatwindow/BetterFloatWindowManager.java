/*
 * Manages a floating icon held in a static field. Create inflates the icon, wires a tap to open
 * BetterEducationActivity and adds it with the overlay params shared with the small window. The
 * visibility setter and remove act on it only while the field is non-null.
 */
package com.dordelix.edu.india.app.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.ui.BetterEducationActivity;

/**
 * 百特悬浮窗（阿福童组件）：一个悬浮的百特图标，点一下打开百特教育。
 */
public class BetterFloatWindowManager {

	/** 百特悬浮窗，没有创建时为 null */
	public static View mBetterFloatWindowView;

	public static void setBetterFloatWindowViewVisible(boolean visible) {
		if (mBetterFloatWindowView != null) {
			mBetterFloatWindowView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** 创建百特悬浮窗并加到屏幕上 */
	public static void createBetterFloatWindow(final Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mBetterFloatWindowView = LayoutInflater.from(context).inflate(R.layout.float_window_betterl, null);
		mBetterFloatWindowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BetterEducationActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is required because the context may not be an activity,
				// e.g. an application or service context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		// Uses the same placement as the small window, so this icon also sits at the left edge,
		// vertically centered.
		windowManager.addView(mBetterFloatWindowView, MyWindowManager.windowParams());
	}

	/** 从屏幕上移除百特悬浮窗 */
	public static void removeBetterFloatWindowView(Context context) {
		if (mBetterFloatWindowView != null) {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(mBetterFloatWindowView);
			// Clearing the field makes later visibility and remove calls do nothing until the icon
			// is created again.
			mBetterFloatWindowView = null;
		}
	}
}
