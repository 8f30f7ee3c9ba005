package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.util.CommonUtils;

import java.text.DateFormatSymbols;

/**
 * 每周一站 at school: the school's page of one weekday. "WEEKOFDATE" is 1 = Monday .. 7 = Sunday
 * (CommonUtils.getDayOfWeek()); without it, today.
 */
public class DayEveryWeekSchoolMainActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView mDayTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.day_weekschoolmain);
		ViewUtils.inject(this);
		int week = getIntent().getIntExtra("WEEKOFDATE", CommonUtils.getDayOfWeek());
		// Calendar counts Sunday as 1, Monday as 2.
		mDayTextView.setText(new DateFormatSymbols().getWeekdays()[week % 7 + 1]);
	}

	@OnClick(R.id.retrun)
	public void btnClick(View v) {
		finish();
	}
}
