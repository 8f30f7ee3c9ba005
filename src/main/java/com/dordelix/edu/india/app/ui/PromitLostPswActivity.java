/*
 * Collects a new password twice, validates it, and submits it through UserModel.changePsw together
 * with the uid from the launching Intent. The activity registers itself as the model's
 * BusinessResponse listener in onCreate and removes itself in onDestroy. OnMessageResponse handles
 * the result: for the change-password URL, success writes the new password into the stored user
 * and opens LoginActivity. mLoadingDialog is created for each submission and dismissed on any
 * response.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsValidate;
import com.dordelix.edu.india.app.widget.FlippingLoadingDialog;

public class PromitLostPswActivity extends BaseActivity implements
		BusinessResponse {
	@ViewInject(R.id.login_user)
	private EditText mUserEditText;
	@ViewInject(R.id.login_pass)
	private EditText mPassEditText;
	UserModel userModel;
	long uid = 0;
	private final static String TAG = PromitLostPswActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promitnewpsw);
		ViewUtils.inject(this);
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		// uid stays 0 when the Intent carries no uid extra.
		uid = getIntent().getLongExtra("uid", 0);
	}
	private FlippingLoadingDialog mLoadingDialog;
	@OnClick(R.id.login_btn)
	public void onViewClick(View v){
		switch (v.getId()) {
		case R.id.login_btn:
			if (checkData()) {
				String name = mUserEditText.getText().toString();
				// The network check runs only after checkData passes, so invalid input never
				// triggers the network toast.
				if(!ToolsValidate.hasInternetConnected(this)){
		    		ToastUtil.show(this, "请检查网络连接");
		    		return;
		    	}
				mLoadingDialog = new FlippingLoadingDialog(this, "数据处理中...");
				mLoadingDialog.hideBottom();
				mLoadingDialog.hideTitle();
				mLoadingDialog.setCanceledOnTouchOutside(false);
				mLoadingDialog.setText("数据处理中...");
				mLoadingDialog.show();
				userModel.changePsw(uid,name);
				
			}
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		try{
			userModel.removeResponseListener(this);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private boolean checkData(){
		boolean result = true;
		// Checks run in order and stop at the first failure: an empty field, fewer than 6
		// characters, then the ToolsValidate.isEquals test on both fields. The submit goes ahead
		// only when none of the three trips.
		if(ToolsValidate.isEmpty(mUserEditText,  "密码"))
			result = false;
		else if(mUserEditText.getText().length() < 6)
			result = false;
		else if(ToolsValidate.isEquals(mPassEditText,  mUserEditText,"两次密码") )
			result = false;
		return result;
	}

	@Override
	public void OnMessageResponse(String url,Object json, boolean isSuccess) {
		if(mLoadingDialog != null)
			mLoadingDialog.dismiss();
		// Responses for other URLs only close the dialog and are otherwise ignored.
		if (url.startsWith(UrlConstant.CHANGEPASSWORD)) {
			if (isSuccess) {
				User user = DataUtils.getUser(this);
				// The stored user is updated with the new password so later authenticated requests
				// use it.
				user.setPassword(mUserEditText.getText().toString());
				DataUtils.saveUser(user, this);
				
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				this.finish();
				
			}  else {
				ToastUtil.show(this, "提交失败！");
			}
		} 

	}
}
