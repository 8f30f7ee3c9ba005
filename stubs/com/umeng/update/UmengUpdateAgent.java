// Plain stand-in for Umeng's UmengUpdateAgent (the app-store update check is not rebuilt): update()
// and forceUpdate() answer the listener last set, on the main thread, with UpdateStatus.No and a null
// response. No request is made and no dialog is shown. Like the original, the listeners are static,
// so one set by an earlier screen still hears later checks.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static UmengUpdateListener sUpdateListener;
	private static UmengDialogButtonListener sDialogListener;
	private static boolean sUpdateOnlyWifi = true;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		sUpdateOnlyWifi = onlyWifi;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sUpdateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		sDialogListener = listener;
	}

	public static void update(Context context) {
		answerNoUpdate();
	}

	public static void forceUpdate(Context context) {
		answerNoUpdate();
	}

	/** Would show the update dialog for an update; the stand-in never reports one, so this does nothing. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	private static void answerNoUpdate() {
		final UmengUpdateListener listener = sUpdateListener;
		if (listener == null) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				listener.onUpdateReturned(UpdateStatus.No, null);
			}
		});
	}
}
