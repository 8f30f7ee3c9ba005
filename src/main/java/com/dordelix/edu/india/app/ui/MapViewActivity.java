/*
 * Shows one lesson's knowledge point, start time and address, all read from the serialized
 * "trainLesson" extra, and closes on the back button. No request is made; everything comes from
 * the intent.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.TrainLesson;

/**
 * 课程的上课地点：显示 extra "trainLesson" 的课程、时间和地址（不接地图服务）。
 */
public class MapViewActivity extends BaseActivity {

	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_knowledge_point)
	private TextView tv_knowledge_point;
	@ViewInject(R.id.tv_coach_time)
	private TextView tv_coach_time;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_view);
		ViewUtils.inject(this);
		// The caller must supply this extra; the three fields below are read from it directly.
		TrainLesson trainLesson = (TrainLesson) getIntent().getSerializableExtra("trainLesson");
		tv_title.setText(getResources().getString(R.string.title_map));
		tv_knowledge_point.setText(trainLesson.getKnowledgeName());
		tv_coach_time.setText(trainLesson.getStartTime());
		tv_address.setText(trainLesson.getAddress());
	}

	@OnClick({R.id.tv_back})
	public void viewOnclick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
