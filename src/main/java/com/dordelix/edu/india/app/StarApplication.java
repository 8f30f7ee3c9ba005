/*
 * Holds one image loader for the whole process, built on first request, and implements every
 * activity lifecycle callback with an empty body. The loader is the only state kept here; the
 * callbacks neither read nor change it.
 */
package com.dordelix.edu.india.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lidroid.xutils.BitmapUtils;

/** 应用入口: 共享的图片加载器; 各 Activity 把自己的生命周期交到这里. */
public class StarApplication extends Application implements Application.ActivityLifecycleCallbacks {
	private BitmapUtils mBitmapUtils;

	/**
	 * Creates the loader on the first call, bound to the application object, and returns that same
	 * instance on every later call, so all callers share one loader.
	 */
	public BitmapUtils getBitmapUtils() {
		if (mBitmapUtils == null) {
			mBitmapUtils = new BitmapUtils(this);
		}
		return mBitmapUtils;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}
}
