/*
 * Runs as a started, unbound service that shows the small floating window on each start command
 * and removes it from the screen when the service is destroyed.
 */
package com.dordelix.edu.india.app.floatwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

/**
 * 悬浮窗服务：启动时显示小悬浮窗，停止时把它从屏幕上移除。
 */
public class FloatWindowService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated starts do not add more views, because createSmallWindow only makes an existing
		// window visible.
		MyWindowManager.createSmallWindow(getApplicationContext());
		// START_STICKY asks the system to recreate the service after it is killed, which shows the
		// window again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (MyWindowManager.smallWindow != null) {
			((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
					.removeView(MyWindowManager.smallWindow);
			// Cleared so a later start creates and adds a new view.
			MyWindowManager.smallWindow = null;
		}
	}
}
