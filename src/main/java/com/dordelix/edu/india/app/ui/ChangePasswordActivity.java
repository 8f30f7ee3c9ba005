/*
 * Changes the password of the logged-in user or, when the screen is started with the extra
 * "KEY_CHILD", of that user's child. The old-password field is filled from the stored user, and in
 * child mode it is filled again from the child record that arrives in OnMessageResponse.
 * Submitting checks the inputs, asks for confirmation in a dialog, and then POSTs the new password
 * with an auth header built from the stored login. When the request succeeds, the locally saved
 * password is updated only if the screen is not in child mode.
 */
package com.dordelix.edu.india.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.Authcode;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsValidate;

/**
 * 
 * @类说明：修改密码
 * 
 */
public class ChangePasswordActivity extends BaseActivity implements
		BusinessResponse {
	String TAG = ChangePasswordActivity.class.getSimpleName();
	/**
	 * Starts as the stored login; in child mode OnMessageResponse replaces it with the child, and
	 * from then on the uid and the old-password check in viewOnClick apply to the child.
	 */
	User user;// 源用户数据
	@ViewInject(R.id.change_newPsw)
	private EditText newPswEdit;// 新密码
	@ViewInject(R.id.changeAgain_newPsw)
	private EditText againNewPswEdit;// 新密码
	@ViewInject(R.id.change_oldPsw)//老密码域
	private EditText oldPswEdit;
	private UserModel mUserModel;
	private String key;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		ViewUtils.inject(this);
		user = DataUtils.getUser(this);
		oldPswEdit.setText(user.getPassword());
		
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		// Only the exact value "KEY_CHILD" turns on child mode; a missing extra leaves key null,
		// which means the user is changing their own password.
		key=getIntent().getStringExtra("KEY_CHILD");//修改孩子信息时，传递的信息
		if(key!=null && "KEY_CHILD".equals(key) && user!=null)//获取孩子信息学唱密码用
			mUserModel.getMyChild(String.valueOf(user.getUid()));
	}

	public void viewOnClick(View view) {
		switch (view.getId()) {
		case R.id.changePsw_backBtn:
			finish();
			break;
		case R.id.changePsw_promitBtn: {
			String newPsw = newPswEdit.getText().toString();//新密码
			String againNewPsw = againNewPswEdit.getText().toString();//重复密码
			String oldPsw=oldPswEdit.getText().toString();//旧密码
			final long uid = user.getUid();
			// Checks run in order: old password matches, new password equals the repeat, length is
			// at least 6; the first check that fails shows its toast, and the network is checked
			// only after all of them pass.
			if (authNewPassword(newPsw, againNewPsw, oldPsw,user.getPassword())) {
				if (!ToolsValidate.hasInternetConnected(this)) {
					ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
					return;
				}
				changePswDlg(uid, newPsw);
			}
			break;
		}
		}
	}

	/**
	 * The dialog has only a positive button, so changePsw runs only when the user confirms.
	 */
	public void changePswDlg(final long uid, final String newPsw){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(getResources().getString(R.string.tip_submit_success));
		alertDialog.setTitle(getResources().getString(R.string.tip_tip));
		alertDialog.setPositiveButton(getResources().getString(R.string.tip_submit), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {
				changePsw(uid, newPsw);
				dialog.dismiss();
				
			}

		});
		alertDialog.create().show();
	}
	
	public boolean authNewPassword(String newPassword,String againNewPsw,String oldPsw,String saveLocalPsw){
		boolean isPass = true;
		// An exact, case-sensitive comparison against the password held in the user field.
		if(!saveLocalPsw.equals(oldPsw)){
			isPass = false;
			ToastUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.title_spirit_bi_orgin_password_error));
			return isPass;
		}
		if (!newPassword.equals(againNewPsw)){
			isPass = false;
			ToastUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.title_spirit_bi_password_not_same));
			return isPass;
		}
		// Both strings are already equal at this point, so this is really one length check:
		// "12345" is rejected and "123456" passes.
		if(newPassword.length()<6 || againNewPsw.length()<6){
			isPass = false;
			ToastUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.title_spirit_bi_more_than_6));
			return isPass;
		}
		return isPass;
	}

	public void changePsw(final long uid, final String newPsw) {
		AsyncHttpClient client = new AsyncHttpClient();
		// The auth header always comes from the stored login, even in child mode, where the uid
		// being changed is the child's.
		User user = DataUtils.getUser(ChangePasswordActivity.this);
		if (user != null) {
			String userAuth = Authcode.authcodeEncode(user.getUsername() + ":" + user.getPassword(), "AUTHCODE_KEY");
			client.addHeader("auth", userAuth);
		}
		String url = "http://client.edu-app.example/ws/user.do?action=setPwd";
		RequestParams params = new RequestParams();
		params.add("uid", String.valueOf(uid)); 
		params.add("pwd", newPsw);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				Log.v(TAG, "onSuccess");
				ToastUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.tip_modify_success));
				// In child mode the stored credentials belong to the parent, so they are left
				// alone; otherwise the new password is saved so that later auth headers match.
				if(key==null || !"KEY_CHILD".equals(key)){//如果key==null(not的意思) 表示修改自身密码 ，然后改本地保存的密码
					User user = DataUtils.getUser(ChangePasswordActivity.this);
					user.setPassword(newPsw);
					DataUtils.saveUser(user, ChangePasswordActivity.this);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				ToastUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.tip_modify_failure));
				Log.e(TAG, "onFailure error : " + error.toString()
						+ " content : " + content);
				Log.i("login********", "false");
			}
		});

	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		// Only the getMyChild response is handled; any other URL is ignored.
		if(url.equals(UrlConstant.getMyChild)){
			if(isSuccess){
				 ResponseMsg<User> resp = (ResponseMsg<User>)jo;
				 // Replacing the field here switches the whole screen to the child; a null child
				 // leaves the field null, and the toast asks the user to add a child.
				 user=resp.getT();
				 if(user!=null)
				 oldPswEdit.setText(user.getPassword());
				 else
				 ToastUtil.show(mContext, getResources().getString(R.string.title_spirit_have_no_chidlren_and_add));
			}else{
				ToastUtil.show(mContext, getResources().getString(R.string.title_spirit_have_no_chidlren_and_add));
			}
		}
		
	}

}
