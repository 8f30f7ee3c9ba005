/*
 * One compose screen serves three kinds of post chosen by the "type" extra, which decides the
 * heading, whether the title field shows, which fields are required and which UserModel call sends
 * the text. The call's reply reaches OnMessageResponse, which toasts the result and, on success,
 * opens the page for the posted kind before finishing. The listener added in onCreate is removed
 * in onDestroy.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 发表：type 1 光荣榜（sendGRBURL），2 论坛发新帖（sendBss，论坛为 code），3 回帖（replyBss，topicid、isActivity）。
 * 光荣榜和发新帖的页面打开本页时已经关闭，发表成功后重新打开它们；回帖时原页面还在，onResume 时会刷新。
 */
public class HonorFaBiaoActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.title)
	private TextView titleView;
	@ViewInject(R.id.fabiao_title_edit)
	private EditText titleEdit;
	@ViewInject(R.id.fabiao_content_edit)
	private EditText contentEdit;

	private int type;
	private String code;
	private String topicid;
	private String isActivity;
	private UserModel userModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_honorroll_fb);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		// A missing extra means 1, and any value other than 1 or 2 is handled as a reply in both
		// the heading and the send branch.
		type = intent.getIntExtra("type", 1);
		code = intent.getStringExtra("code");
		topicid = intent.getStringExtra("topicid");
		isActivity = intent.getStringExtra("isActivity");
		titleView.setText(type == 1 ? "Praise on the honour roll" : type == 2 ? "New topic" : "Reply");
		titleEdit.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
	}

	@OnClick({ R.id.retrun, R.id.fabiao_btn })
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.retrun:
			finish();
			break;
		case R.id.fabiao_btn:
			String content = contentEdit.getText().toString().trim();
			String title = titleEdit.getText().toString().trim();
			// Content is always required; the title is checked only for type 2, the one type whose
			// field is visible, so a reply with a hidden empty title passes.
			if (TextUtils.isEmpty(content) || (type == 2 && TextUtils.isEmpty(title))) {
				ToastUtil.show(this, "Please write something first.");
				return;
			}
			User user = DataUtils.getUser(this);
			if (type == 1) {
				userModel.addGlory(user.getUid(), content);
			} else if (type == 2) {
				userModel.addTopic(user.getUid(), code, title, content);
			} else {
				userModel.replyTopic(user.getUid(), topicid, content, isActivity);
			}
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// On failure the reply object is cast to BasicData for its message, so the model must
		// deliver that type on errors.
		if (!isSuccess) {
			ToastUtil.show(this, getString(R.string.tip_submit_failure) + ": " + ((BasicData) json).getMsg());
			return;
		}
		ToastUtil.show(this, getString(R.string.tip_submit_success));
		// Whole URLs are compared; a reply matches neither branch and only finishes.
		if (url.equals(UrlConstant.sendGRBURL)) {
			startActivity(new Intent(this, HonorRollActivity.class));
		} else if (url.equals(UrlConstant.sendBss)) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("code", code);
			startActivity(i);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removing the listener stops replies from reaching this activity after it is destroyed.
		userModel.removeResponseListener(this);
		super.onDestroy();
	}
}
