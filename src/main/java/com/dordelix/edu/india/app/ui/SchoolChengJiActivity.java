/*
 * Shows a layout and reports one click under FuncConstants.XXCJ for the signed-in user. Its return
 * button replaces this screen with DayDayUpActivity.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

/**
 * 学校成绩界面
 */
public class SchoolChengJiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_chengji);
		User user = DataUtils.getUser(this);
		//上传点击次数
		UserModel userModel = new UserModel(this);
		userModel.countClicks(user.getUid(), FuncConstants.XXCJ.getType());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_school_chengji_retu:
			Intent intent = new Intent(this, DayDayUpActivity.class);
			// 关闭当前activity
			this.finish();
			startActivity(intent);
			break;
		}
	}

}
