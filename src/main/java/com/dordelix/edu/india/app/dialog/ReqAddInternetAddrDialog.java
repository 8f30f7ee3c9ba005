/*
 * Shows a dialog for a website name and address, checks both and saves them through UserModel. The
 * dialog's own listener handles the save reply. When the opening context also implements
 * BusinessResponse it is registered on the same model, so it receives the list fetched after a
 * successful save. Closing through dismiss unregisters only the dialog.
 */
package com.dordelix.edu.india.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 添加一个允许孩子访问的网址（名称 + 地址）。保存成功后重新取列表，
 * 打开它的页面（InternetManagerActivity）也收到这个列表并刷新。
 */
public class ReqAddInternetAddrDialog extends Dialog implements BusinessResponse {

	private Context mContext;
	private UserModel mUserModel;
	private User user;
	private EditText et_website_name;
	private EditText et_website_address;

	public ReqAddInternetAddrDialog(Context context) {
		super(context);
		mContext = context;
		setContentView(R.layout.dialog_req_add_internet_addr);
		et_website_name = (EditText) findViewById(R.id.et_website_name);
		et_website_address = (EditText) findViewById(R.id.et_website_address);
		((Button) findViewById(R.id.btn_dialog_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		((Button) findViewById(R.id.btn_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		user = DataUtils.getUser(context);
		mUserModel = new UserModel(context);
		mUserModel.addResponseListener(this);
		// Registering the context lets it receive the list fetched after a save without the dialog
		// passing the list on.
		if (context instanceof BusinessResponse) {
			mUserModel.addResponseListener((BusinessResponse) context);
		}
	}

	private void save() {
		String name = et_website_name.getText().toString().trim();
		String addr = et_website_address.getText().toString().trim();
		// Both fields must be non-empty after trimming; an empty one stops at the toast.
		if (name.length() == 0 || addr.length() == 0) {
			ToastUtil.show(mContext, mContext.getResources().getString(R.string.tips_entertainment_website_empty));
			return;
		}
		// The address must match Android's Patterns.WEB_URL; the name has no check beyond being
		// non-empty.
		if (!Patterns.WEB_URL.matcher(addr).matches()) {
			ToastUtil.show(mContext, mContext.getResources().getString(R.string.tips_entertainment_website_malformed));
			return;
		}
		mUserModel.saveSettingUrl(user.getUid(), name, addr);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.SAVE_SETTING_URL)) {
			if (isSuccess) {
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_submit_success));
				// The dialog unregisters before fetching, so only the context, if registered,
				// handles the list reply.
				mUserModel.removeResponseListener(this);
				mUserModel.getSettingUrlList(String.valueOf(user.getUid()));
				// super.dismiss skips the override because the listener was already removed just
				// above.
				super.dismiss();
			} else {
				// json is expected to be BasicData carrying the server's message; the dialog stays
				// open for another try.
				ToastUtil.show(mContext, ((BasicData) json).getMsg());
			}
		}
	}

	@Override
	public void dismiss() {
		// Every other way of closing, including the cancel button, removes the dialog's listener
		// so a late save reply is not handled by a closed dialog.
		mUserModel.removeResponseListener(this);
		super.dismiss();
	}
}
