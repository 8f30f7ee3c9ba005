/*
 * Registers a user by phone number and password confirmed with an SMS code. checkData validates
 * the form; one button asks UserModel to send the code and the other submits the registration.
 * Both answers return through OnMessageResponse and are told apart by url prefix. A sent code
 * starts a 60-second Timer that updates the code button every second on the UI thread and
 * re-enables it at zero. Code requests are refused once DataUtils reports the daily count reached,
 * and each successful send adds to that count.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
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
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsValidate;
import com.dordelix.edu.india.app.widget.ToastView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 *  
 */
public class RegisterActivity extends BaseActivity implements BusinessResponse{

	@ViewInject(R.id.register_user)
	private EditText mUserEditText;
	@ViewInject(R.id.register_pass)
	private EditText mPassEditText;
	@ViewInject(R.id.register_repeat_pass)
	private EditText mRepeatPassEditText;
	
	@ViewInject(R.id.register_btn)
	private Button register_btn;
	
	@ViewInject(R.id.register_get_msg_authentication)
	private Button register_get_msg_authentication;//获取短信验证码
	@ViewInject(R.id.register_input_msg_authentication)
	private EditText register_input_msg_authentication;//短信验证码输入框
	
	
	private UserModel mUserModel;
	
	/**
	 * Only one progress dialog exists at a time. Each show replaces the previous one.
	 */
	ProgressDialog dialog ;//加载对话框
	
	public void showProgressDialog(String promitMsg){
		// Cancels a dialog that is still open so two never stack.
		if(dialog!=null){
			dialog.cancel();
			
		}
		dialog = ProgressDialog.show(this, null, promitMsg, true, true);
	}
	
	public void dismissDialog(){
		if(dialog!=null){
			dialog.cancel();
		}
		// Cleared even when already null, so the next show starts fresh.
		dialog = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
	}
	
	@OnClick({R.id.register_btn,R.id.register_get_msg_authentication})
	public void OnViewClick(View v){
		switch(v.getId()){
		   case R.id.register_get_msg_authentication:

			   if(checkData()){
				   if(!DataUtils.canRegisterMoreToday(this, "register")){
					   ToastUtil.show(this, "您今天已经注册超过五次了，明天再来吧!");
					   return;
				   }
				    showProgressDialog("正在获取短信验证码");
				    
					// The button stays disabled until the SMS answer arrives. A failure re-enables
					// it at once; a success re-enables it when the countdown reaches zero.
					register_get_msg_authentication.setEnabled(false);
					
					String phone = mUserEditText.getText().toString();
					//获取短信验证码
					mUserModel.getMsgAuther(phone);
				}
			   break;
		case R.id.register_btn:
			if(checkData() && !ToolsValidate.isNumber(register_input_msg_authentication, "验证码")){
				// Before submitting, the countdown is stopped and the code button restored, so a
				// new code can be requested at once if registration fails.
				if(timer!=null)
				timer.cancel();
				register_get_msg_authentication.setEnabled(true);
				register_get_msg_authentication.setText(getResources()
						.getString(R.string.register_get_msg_authentication));
				showProgressDialog("正在注册,请稍等");
				String name = mUserEditText.getText().toString();
				String password = mPassEditText.getText().toString();
				String code = register_input_msg_authentication.getText().toString();
				mUserModel.reg(name, password, code);
			}else{
				ToastUtil.show(this, "请检查输入的信息是否无误!");
			}
			break;
		}
	}
	
	
	private boolean checkData(){
		// The five checks are joined with && and evaluation stops at the first one that fails.
		boolean checked = false;
		
		if(!ToolsValidate.isEmpty(mUserEditText,"登录名")
				&& !ToolsValidate.isEmpty(mPassEditText,"密码")
				&& !ToolsValidate.isNumber(mPassEditText,"密码")
				&& ToolsValidate.isMobileNumber(mUserEditText)
				&& !ToolsValidate.isEquals(mPassEditText,mRepeatPassEditText,"两次密码")){
			 checked = true;
		}
			
		return checked;
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		
	    
		    // The dialog is dismissed for every response, before the url is examined.
		    dismissDialog();
			if(url.startsWith("http://client.edu-app.example/ws/user.do?action=add")){
				User user = (User)jo;
				if(isSuccess){
					if (timer != null) {
						timer.cancel();
					}
					register_get_msg_authentication.setEnabled(true);
					register_get_msg_authentication.setText(getResources()
							.getString(R.string.register_get_msg_authentication));
					
					//保存用户信息
					DataUtils.saveUser(user,this);
					ToastView.makeText(this, getResources().getString(R.string.reg_success)).show();
					finish();
				}else if(user!=null){
					BasicData mBasicData=user.getBasicDatas();
					if(mBasicData!=null){
						ToastView.makeText(this, mBasicData.getMsg()).show();
					}
				}
				
			}else if (url.startsWith(UrlConstant.SMSAUTHER)){

				// Any running countdown is stopped on every SMS answer, before a new one may
				// start.
				if (timer != null) {
					timer.cancel();
				}
				
				if(isSuccess){
					ToastView mToastView = ToastView.makeText(this ,"验证码的有效时间为20分钟");
					mToastView.setGravity(Gravity.CENTER, 0, 0);
					mToastView.show();
					 // The daily count grows only when a code is actually sent, so failed requests
					 // do not use it up.
					 DataUtils.registerAddCount(this, "register");
					 msgAutherTimer();
				}else{
					//非正常情况下结束倒计时，使按钮可用
					register_get_msg_authentication.setEnabled(true);
				   if(jo!=null){
					   // The message is the text from two characters past the last colon up to the
					   // last quote. For {"msg":"abc"} that is substring(8, 11), which gives abc.
					   String errorMsg = jo.toString();
					   ToastUtil
						.show(this,
								errorMsg.substring(
										errorMsg.lastIndexOf(":") + 2,
										errorMsg.lastIndexOf("\"")));
				   }else{
					   ToastUtil.show(this,
								"提交数据失败!");
					}
					//重新获取短信验证码
					register_get_msg_authentication.setText(getResources()
							.getString(R.string.register_repeat_get_msg_authentication));
				}
			}
		
	}
	
	/**
	 * Shared by the timer thread, which decrements it, and the UI runnable, which displays it.
	 */
	int timeCount = 60;
	Timer timer = null;
	public void msgAutherTimer(){
		// Reset to 60 on every start, so a new code restarts the full countdown.
		timeCount = 60;
		timer = new Timer();
		// No initial delay and a 1000 ms period, so the first tick runs at once and shows 59.
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				timeCount--;
				// At zero the timer cancels itself, and the posted runnable restores and
				// re-enables the button.
				if(timeCount<=0){
					timer.cancel();
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						register_get_msg_authentication.setText("倒计时:" + timeCount + "秒");
						if(timeCount<=0){
							register_get_msg_authentication.setEnabled(true);
							register_get_msg_authentication.setText(getResources()
									.getString(R.string.register_repeat_get_msg_authentication));
							timer.cancel();
						}
					}
				});
			}
		}, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // Stops the countdown so it posts no further button updates after the screen is
		 // destroyed.
		 if(timer!=null){
			 timer.cancel();
		 }
	}
	
}
