/*
 * Menu screen whose three injected buttons open DayDayUpActivity, DayEveryWeekSchoolMainActivity
 * or EveryWeekYiZhan_Action. This screen stays on the back stack underneath.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;

public class DayEveryWeekMainActivity extends  BaseActivity{

	@ViewInject(R.id.btn_retua)
	Button btn_retua;
	@ViewInject(R.id.btn_gotoSchool)
	Button btn_gotoSchool;
	@ViewInject(R.id.to_action)
	Button to_action;
	/**
	 * One Intent is reused for every button. setClass replaces its target each time, and no extras
	 * are ever added.
	 */
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.day_weekmainteacher);
		ViewUtils.inject(this);
	}
	
	/**
	 * ViewUtils.inject in onCreate binds this handler to the three buttons as well as filling the
	 * fields.
	 */
	@OnClick({R.id.btn_retua,R.id.btn_gotoSchool,R.id.to_action})
	public void btnClick(View v){
		switch (v.getId()) {
		case R.id.btn_retua:
			intent.setClass(this, DayDayUpActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_gotoSchool:
			intent.setClass(this, DayEveryWeekSchoolMainActivity.class);
			startActivity(intent);
			break;
		case R.id.to_action:
			intent.setClass(this, EveryWeekYiZhan_Action.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
}
