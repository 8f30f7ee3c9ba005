/*
 * Lets a parent view and change a limit in minutes for the entry chosen by the "key" extra.
 * onCreate fetches the current value through UserModel, and its reply stores the value in time,
 * shows it and prefills the input. The confirm button sends a new value, and the setter's reply
 * updates time from the input and refreshes the hint.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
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
import com.dordelix.edu.india.app.pojo.LimitSetting;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.StringUtils;
import com.dordelix.edu.india.app.widget.ToastView;

/**
 * 益乐园管理-影视管理（key 1）/ 游戏管理（key 2）：家长看、改孩子还能看视频 / 玩游戏的分钟数。
 */
public class VoiceGameManagerActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.title)
	TextView mTitleTextView;
	@ViewInject(R.id.tv_hint)
	TextView mTimeTextView;
	@ViewInject(R.id.voicegame_minute_et)
	EditText mMinuteEditText;

	UserModel userModel;
	User user;
	/** 1 影视 2 游戏 */
	int key;
	/** 服务器上现在的分钟数 */
	String time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voicegamemanager);
		ViewUtils.inject(this);
		// Without the extra, the page treats itself as key 1.
		key = getIntent().getIntExtra("key", 1);
		mTitleTextView.setText(getString(key == 1 ? R.string.tip_spirit_ym_video_manager : R.string.tip_spirit_ym_game_manager));
		user = DataUtils.getUser(this);
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		userModel.getYiLeYuanRelaxTime(user.getUid(), key);
	}

	@OnClick({ R.id.back, R.id.btn_queding })
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_queding:
			String minute = mMinuteEditText.getText().toString().trim();
			if (StringUtils.isBlank(minute)) {
				ToastView.makeText(this, getString(R.string.tip_spirit_ym_null_minute)).show();
			} else if (minute.equals(time)) {
				ToastView.makeText(this, getString(R.string.tip_spirit_ym_setting_time_no_change)).show();
			} else {
				userModel.setGameVoiceTime(user.getUid(), key, Integer.parseInt(minute), null, null);
			}
			break;
		}
	}

	private void showTime() {
		mTimeTextView.setText(getString(key == 1 ? R.string.childCanVoiceNum : R.string.childCanPlayGameNum) + time
				+ getString(R.string.tip_spirit_ym_minute));
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.GET_YILEYUAN_RELAX_TIME)) {
			if (isSuccess) {
				time = ((LimitSetting) json).getTime();
				showTime();
				mMinuteEditText.setText(time);
			} else {
				mTimeTextView.setText(getString(R.string.tip_spirit_ym_null_time));
			}
		} else if (UrlConstant.SET_GAME_VOICE_URL.startsWith(url)) {
			if (isSuccess) {
				// The new value is read from the input again when the reply arrives, not taken
				// from the number that was sent.
				time = mMinuteEditText.getText().toString().trim();
				showTime();
				ToastView.makeText(this, getString(R.string.tip_spirit_ym_setting_success)).show();
			} else {
				ToastView.makeText(this, getString(R.string.tip_spirit_ym_setting_failure)).show();
			}
		}
	}
}
