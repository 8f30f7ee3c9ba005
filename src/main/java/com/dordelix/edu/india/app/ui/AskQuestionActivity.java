/*
 * Q&A chat for one session: the "uuid" extra names the session and the "teacherName" extra is
 * shown as the header. onCreate loads the thread with getAskChat, and the send button posts the
 * typed question. Results arrive in OnMessageResponse, which acts only on the
 * HOUSE_ASK_OFFLINE_CHAT URL.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.adapter.ChatAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.Message;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.List;

/**
 * 在线答疑: 一对一课堂（extra "uuid"）里向老师（"teacherName"）提问, 列出课堂里的提问和回答（HOUSE_ASK_OFFLINE_CHAT）.
 */
public class AskQuestionActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.lv_content)
	private ListView lv_content;
	@ViewInject(R.id.et_question)
	private EditText et_question;

	private UserModel mUserModel;
	private long uid;
	private String uuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ask_question);
		ViewUtils.inject(this);
		// uuid is sent with both the load and the ask request, so every question is tied to the
		// session the screen was opened for.
		uuid = getIntent().getStringExtra("uuid");
		tv_title.setText(getResources().getString(R.string.title_sp_online_qa));
		tv_name.setText(getIntent().getStringExtra("teacherName"));
		uid = DataUtils.getUser(mContext).getUid();
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		// The listener is registered before this request, so its answer reaches OnMessageResponse.
		mUserModel.getAskChat(uid, uuid);
	}

	@OnClick({ R.id.tv_back, R.id.btn_send })
	public void viewOnclick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.btn_send:
			String question = et_question.getText().toString().trim();
			// The text is trimmed first, so a question of only spaces counts as empty and nothing
			// is sent.
			if ("".equals(question)) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_ask_question_empty));
			} else {
				mUserModel.askQuestion(uid, uuid, question);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (UrlConstant.HOUSE_ASK_OFFLINE_CHAT.equals(url)) {
			if (isSuccess) {
				// Every success for this URL clears the input and replaces the whole list with a
				// new adapter over the returned messages.
				et_question.setText("");
				lv_content.setAdapter(new ChatAdapter(mContext, (List<Message>) json));
				// Scrolls to the last row so the newest message is in view; with 5 messages this
				// selects index 4.
				lv_content.setSelection(lv_content.getCount() - 1);
			} else {
				// On failure the payload is expected to be a BasicData, and its message is shown
				// as the toast.
				ToastUtil.show(mContext, ((BasicData) json).getMsg());
			}
		}
	}
}
