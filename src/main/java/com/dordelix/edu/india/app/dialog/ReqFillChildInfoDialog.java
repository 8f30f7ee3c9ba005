/*
 * Collects five child fields in a dialog, requires all of them to be non-empty after trimming, and
 * submits them with the stored user's id through UserModel. The dialog listens for the
 * QinRenTuan_AddUser reply: on success it shows a toast, unregisters and closes; on failure it
 * shows the server's message and stays open.
 */
package com.dordelix.edu.india.app.dialog;

import android.app.Dialog;
import android.content.Context;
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
 * 家长还没有孩子账号时，填写孩子的姓名、年龄、学校、手机号和地址，添加到家里。
 */
public class ReqFillChildInfoDialog extends Dialog implements BusinessResponse {

	private Context mContext;
	private UserModel mUserModel;
	private EditText et_child_name;
	private EditText et_child_age;
	private EditText et_child_school;
	private EditText et_child_phone;
	private EditText et_child_address;

	public ReqFillChildInfoDialog(Context context) {
		super(context);
		mContext = context;
		setContentView(R.layout.dialog_fill_child_info);
		et_child_name = (EditText) findViewById(R.id.et_child_name);
		et_child_age = (EditText) findViewById(R.id.et_child_age);
		et_child_school = (EditText) findViewById(R.id.et_child_school);
		et_child_phone = (EditText) findViewById(R.id.et_child_phone);
		et_child_address = (EditText) findViewById(R.id.et_child_address);
		((Button) findViewById(R.id.btn_dialog_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		mUserModel = new UserModel(context);
		mUserModel.addResponseListener(this);
	}

	private void submit() {
		String name = et_child_name.getText().toString().trim();
		String age = et_child_age.getText().toString().trim();
		String school = et_child_school.getText().toString().trim();
		String phone = et_child_phone.getText().toString().trim();
		String address = et_child_address.getText().toString().trim();
		// All five must be filled; age and phone go out as typed strings with no format check.
		if (name.length() == 0 || age.length() == 0 || school.length() == 0 || phone.length() == 0
				|| address.length() == 0) {
			ToastUtil.show(mContext, mContext.getResources().getString(R.string.title_dd_consolidate_please_input_info_completely));
			return;
		}
		// The user is read when submitting, so the id sent is that of the user stored at that
		// moment.
		User user = DataUtils.getUser(mContext);
		mUserModel.addChildInfo(user.getUid(), name, age, school, phone, address);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.QinRenTuan_AddUser)) {
			if (isSuccess) {
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_submit_success));
				// Unregisters before closing so later replies from this model are not handled by a
				// closed dialog.
				mUserModel.removeResponseListener(this);
				dismiss();
			} else {
				// json is expected to be BasicData carrying the server's message.
				ToastUtil.show(mContext, ((BasicData) json).getMsg());
			}
		}
	}
}
