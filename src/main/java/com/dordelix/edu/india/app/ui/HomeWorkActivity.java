/*
 * Homework subject menu. onCreate hides the remark button and counts one click for the stored
 * user. onClick opens WebViewActivity with code "jtzy" and a subject number. onClick has no xUtils
 * annotation and the class sets no listeners, so taps reach it only where views are wired to it
 * elsewhere.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

/***
 * 
 * 家庭作业 MainActivity
 * 
 */
public class HomeWorkActivity extends BaseActivity {

	/**
	 * Looked up in initView, not injected.
	 */
	private Button btn_homework_remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework);
		initView();
		
		User user = DataUtils.getUser(this);
		UserModel userModel = new UserModel(this);
		userModel.countClicks(user.getUid(), FuncConstants.JTZY.getType());
	}

	private void initView() {

		btn_homework_remark = (Button) findViewById(R.id.btn_homework_remark);
		// INVISIBLE rather than GONE, so the button keeps its space in the layout but receives no
		// taps.
		btn_homework_remark.setVisibility(View.INVISIBLE);
	}

	// 按钮的监听事件
	public void onClick(View v) {
		// One Intent is built per tap; the back and default cases never use it.
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		// 语文
		case R.id.btn_homework_yuwen:
			intent.putExtra("isCreate", false);
			intent.putExtra("title", "语文");
			intent.putExtra("code", "jtzy");
			// The three subject cases differ only in title and this number: 1 for 语文, 2 for 数学 and
			// 3 for 英语.
			intent.putExtra("subject", 1);
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
			break;
		// 数学
		case R.id.btn_homework_shuxue:
			intent.putExtra("isCreate", false);
			intent.putExtra("title", "数学");
			intent.putExtra("code", "jtzy");
			intent.putExtra("subject", 2);
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
			break;

		// 英语
		case R.id.btn_homework_yingyu:

			intent.putExtra("isCreate", false);
			intent.putExtra("title", "英语");
			intent.putExtra("code", "jtzy");
			intent.putExtra("subject", 3);
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
			break;
		// 老师评语
		case R.id.btn_homework_remark:
			// Opens LookRemarkActivity with no extras.
			intent.setClass(this, LookRemarkActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
