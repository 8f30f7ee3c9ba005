/*
 * Menu screen with a back button and three buttons, each opening one of the child pages: behaviour
 * record, behaviour suggestions and growth suggestions.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;

/**
 * 关于孩子：行为记录、行为指导建议、成长建议三个入口。
 */
public class AboutChildActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_child);
		// Must follow setContentView, because xUtils binds the @OnClick ids against views in the
		// layout that is already set.
		ViewUtils.inject(this);
	}

	@OnClick({ R.id.back, R.id.btn_about_child_record, R.id.btn_about_child_behavior_suggest,
			R.id.btn_about_child_growth_suggest })
	public void onViewClick(View v) {
		// Each id in the @OnClick list has its own case. A new button needs its id both in the
		// annotation and here.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_about_child_record:
			startActivity(new Intent(this, AboutChlidBehaviorRecord.class));
			break;
		case R.id.btn_about_child_behavior_suggest:
			startActivity(new Intent(this, AboutChlidBehaviorSuggest.class));
			break;
		case R.id.btn_about_child_growth_suggest:
			startActivity(new Intent(this, AboutChlidGrowthSuggest.class));
			break;
		}
	}
}
