/*
 * Shows the big_class screen, counts a click under the SRXB function type on creation, and routes
 * three buttons: return finishes, bao_ming opens TenPsonGrad_SingleUpActivity and fu_dao opens
 * DayCoachSuccessActivity.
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

public class DayBigClassActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_class);
		User u = DataUtils.getUser(this);
		UserModel userModel = new UserModel(this);
		userModel.countClicks(u.getUid(), FuncConstants.SRXB.getType());
	}

	/**
	 * Switches on the clicked view's id; ids other than the three handled do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bigclass_return:
			DayBigClassActivity.this.finish();
			break;
		case R.id.bao_ming:
			Intent intent2 = new Intent(DayBigClassActivity.this, TenPsonGrad_SingleUpActivity.class);
			startActivity(intent2);
			break;
		case R.id.fu_dao:
			Intent intent = new Intent(DayBigClassActivity.this, DayCoachSuccessActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
