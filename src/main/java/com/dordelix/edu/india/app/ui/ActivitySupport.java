/*
 * Base fragment activity that loads the day_weekmain layout, binds the shared views in it and
 * reports each lifecycle step to StarApplication. Every lifecycle override calls super first and
 * then the matching application callback. Subclasses can rely on mBitmapUtils and the layout
 * fields only after this onCreate has run. The back image is wired to onClick, which finishes the
 * activity.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.StarApplication;

/**Activity 基础类**/
public class ActivitySupport extends FragmentActivity implements View.OnClickListener {
	protected StarApplication mApplication;

	public BitmapUtils mBitmapUtils;
	public RelativeLayout mContextRelativeLayout;
	protected ImageView mImageView;
	protected LinearLayout mRightLinearLayout;
	RelativeLayout mRootRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.day_weekmain);
		// The cast requires the application object to be a StarApplication; otherwise it throws
		// ClassCastException.
		mApplication = (StarApplication) getApplication();
		mApplication.onActivityCreated(this, savedInstanceState);
		initWeiget();
	}

	private void initWeiget() {
		// The BitmapUtils comes from the application, so activities share one instance instead of
		// each building its own.
		mBitmapUtils = mApplication.getBitmapUtils();
		//布局容器
		mContextRelativeLayout = (RelativeLayout)findViewById(R.id.qnxz_content_root);
		mImageView = (ImageView) findViewById(R.id.back);
		mRootRelativeLayout = (RelativeLayout) findViewById(R.id.common_root);
		mRightLinearLayout = (LinearLayout) findViewById(R.id.bar_left);
		// Only the back image gets this listener; a subclass that overrides onClick must handle
		// R.id.back itself if back should still close the screen.
		mImageView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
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
