/*
 * Password recovery in two requests: one button asks the server to text a code to the entered
 * mobile number, the other submits number and code. Both replies come back through UserModel to
 * OnMessageResponse, which routes them by URL prefix; a successful check passes the returned uid
 * to PromitLostPswActivity and closes this screen.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsValidate;

/**
 * 找回密码：手机号 + 短信验证码，验证通过后到 PromitLostPswActivity 设置新密码
 */
public class LostPasswordActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.login_user)
	private EditText mPhoneEditText;
	@ViewInject(R.id.register_input_msg_authentication)
	private EditText mCodeEditText;
	@ViewInject(R.id.register_get_msg_authentication)
	private Button mGetCodeBtn;

	private UserModel mUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lostpassword);
		ViewUtils.inject(this);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
	}

	@OnClick({ R.id.register_get_msg_authentication, R.id.login_btn })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.register_get_msg_authentication:
			if (checkPhone()) {
				// 等短信的应答回来再放开按钮
				mGetCodeBtn.setEnabled(false);
				mUserModel.getMsgAuther(mPhoneEditText.getText().toString());
			}
			break;
		case R.id.login_btn:
			if (checkPhone() && !ToolsValidate.isNumber(mCodeEditText, "验证码")) {
				mUserModel.lostPassword(mPhoneEditText.getText().toString(), mCodeEditText.getText().toString());
			}
			break;
		}
	}

	/**
	 * Short-circuits, so the mobile-number format is only checked once the field is not empty.
	 */
	private boolean checkPhone() {
		return !ToolsValidate.isEmpty(mPhoneEditText, "登录名") && ToolsValidate.isMobileNumber(mPhoneEditText);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Prefix matching lets the reply URL carry query parameters after the constant.
		if (url.startsWith(UrlConstant.SMSAUTHER)) {
			// Re-enabled on success and failure alike, so a failed send can be retried at once.
			mGetCodeBtn.setEnabled(true);
			ToastUtil.show(this, isSuccess ? "The SMS code has been sent" : "Could not send the SMS code");
		} else if (url.startsWith(UrlConstant.LOSTPASSWORD)) {
			if (isSuccess) {
				Intent intent = new Intent(this, PromitLostPswActivity.class);
				// On success the reply is a User and only its uid is forwarded; on failure it is
				// read as BasicData for the server's message.
				intent.putExtra("uid", ((User) json).getUid());
				startActivity(intent);
				finish();
			} else {
				ToastUtil.show(this, ((BasicData) json).getMsg());
			}
		}
	}
}
