/*
 * Static help screen showing a fixed layout; its only behaviour is the back button, which finishes
 * the activity.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;

/**
 * 星道使用说明：桌面快捷方式（HomeActivity / MainActivity 创建）打开的说明页。
 */
public class StarShineUsageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starshine_usage);
		// Injection binds the back view's click to onViewClick.
		ViewUtils.inject(this);
	}

	@OnClick(R.id.back)
	public void onViewClick(View v) {
		finish();
	}
}
