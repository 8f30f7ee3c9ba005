/*
 * A base screen that passes each lifecycle step it overrides on to the application object, always
 * after the framework's own handling, and exposes the activity itself as mContext for subclasses.
 * The application must be a StarApplication, because onCreate casts it, and every later callback
 * uses the reference stored there.
 */
package com.dordelix.edu.india.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dordelix.edu.india.app.StarApplication;

/** Activity 基础类: 提供 mContext, 并把生命周期交给 StarApplication. */
public class BaseActivity extends Activity {
	private StarApplication mApplication;
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the manifest's application class is not a StarApplication, this cast throws
		// ClassCastException.
		mApplication = (StarApplication) getApplication();
		mContext = this;
		mApplication.onActivityCreated(this, savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mApplication.onActivitySaveInstanceState(this, outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mApplication.onActivityStarted(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mApplication.onActivityResumed(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mApplication.onActivityPaused(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mApplication.onActivityStopped(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApplication.onActivityDestroyed(this);
	}
}
