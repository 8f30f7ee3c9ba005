/*
 * Lets the user answer an appeal. The appeal id and text arrive as intent extras, and the typed
 * reply is sent through UserModel. The server result comes back to OnMessageResponse, because
 * onCreate registers this activity as the model's response listener. On a success code the
 * activity returns RESULT_OK to its caller and closes.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 申诉处理
 *
 */
public class AppealDealActivity extends BaseActivity implements BusinessResponse{
	private static final String TAG = AppealDealActivity.class.getSimpleName();
    @ViewInject(R.id.tv_appeal_content)
	private TextView tv_appeal_content;						//申诉内容
	@ViewInject(R.id.et_appeal_reply)
	private EditText et_appeal_reply;						//申诉回复
	@ViewInject(R.id.tv_appeal_reply)
	private TextView tv_appeal_reply;						//确定
	
	private UserModel mUserModel;							//申诉回复model
	private String appealId;								//申诉ID
	private String appealContent;							//申诉内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appeal_deal);
		ViewUtils.inject(this);
		appealId = getIntent().getStringExtra("appealId");
		appealContent=getIntent().getStringExtra("appealContent");
		// A missing extra shows empty text instead of the layout's default.
		if (appealContent!=null){
			tv_appeal_content.setText(appealContent);
		}else{
			tv_appeal_content.setText("");
		}
		// The listener must be registered before any reply click, or the result would never reach
		// OnMessageResponse.
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
	}
	
	@OnClick(R.id.tv_appeal_reply)
	public void onClick(View view) {
		// Trimming first means a reply of only spaces is rejected as empty.
		String appealReplyStr = et_appeal_reply.getText().toString().trim();
		if (TextUtils.isEmpty(appealReplyStr)) {
			ToastUtil.show(this, "回复申诉不可为空！");
			return;
		} else {
			mUserModel.handleAppeal(appealId, appealReplyStr);
		}
		
	}
	
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The listener may receive results of other requests; only URLs starting with the
		// reply-appeal action are handled here.
		if (url.startsWith("http://client.edu-app.example/ws/user.do?action=replyAppeal")) {
			if (isSuccess) {
				ResponseMsg<Object> response = (ResponseMsg<Object>)json;
				Log.i(TAG, "====>>REPLY_APPEAL " + response.toString());
				// Code 1000 counts as success; any other code, like a transport failure, only
				// shows a toast and keeps the screen open for another try.
				if (response!=null && response.getCode()==1000) {
					ToastUtil.show(this, "处理申诉成功！");
					setResult(RESULT_OK);
					finish();
				}else {
					ToastUtil.show(this, "处理申诉失败！");
				}
			}else {
				ToastUtil.show(this, "处理申诉失败！");
			}
		}
		
	}
}
