/*
 * Lets a parent choose whether the pad may be used, and between which start and end times, then
 * saves the choice through UserModel with the pad type. The dialog shows defaults at once, asks
 * the server for the stored setting and redraws when it arrives. The old values it keeps let save
 * skip a request when nothing changed. Both replies arrive at OnMessageResponse, and dismiss
 * removes the listener.
 */
package com.dordelix.edu.india.app.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.LimitSetting;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.service.TimeControlService;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 设置孩子使用平板的时间：可以使用（在开始、结束时间之间）或不能使用。
 * 打开时读出已有的设置，确定后保存到服务器；孩子端的 TimeControlService 按它关机。
 */
public class ReqSetPadUseTimeDialog extends Dialog implements BusinessResponse {

	private Context mContext;
	private UserModel mUserModel;
	private User user;
	private RadioButton rb_pad_can_play;
	private RadioButton rb_pad_not_play;
	private TextView tv_pad_start_time;
	private TextView tv_pad_end_time;
	// 已保存的设置，没有改动时不再提交
	private String oldTime = "1";
	private String oldStart = "08:00";
	private String oldEnd = "21:00";

	public ReqSetPadUseTimeDialog(Context context) {
		super(context);
		mContext = context;
		setContentView(R.layout.dialog_req_set_pad_usetime);
		rb_pad_can_play = (RadioButton) findViewById(R.id.rb_pad_can_play);
		rb_pad_not_play = (RadioButton) findViewById(R.id.rb_pad_not_play);
		tv_pad_start_time = (TextView) findViewById(R.id.tv_pad_start_time);
		tv_pad_end_time = (TextView) findViewById(R.id.tv_pad_end_time);
		// Shows the defaults right away, before the request at the end of the constructor is
		// answered.
		showSetting();
		tv_pad_start_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseTime(tv_pad_start_time, R.string.tip_spirit_ym_setting_pad_use_start_time);
			}
		});
		tv_pad_end_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseTime(tv_pad_end_time, R.string.tip_spirit_ym_setting_pad_use_end_time);
			}
		});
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
		// Requested last, after the listener is registered, so the reply reaches this dialog.
		mUserModel.getYiLeYuanRelaxTime(user.getUid(), TimeControlService.TYPE_PAD);
	}

	private void showSetting() {
		// Both radio buttons are set from one value, so exactly one is checked, e.g. "0" or null
		// checks not-play.
		rb_pad_can_play.setChecked("1".equals(oldTime));
		rb_pad_not_play.setChecked(!"1".equals(oldTime));
		tv_pad_start_time.setText(oldStart);
		tv_pad_end_time.setText(oldEnd);
	}

	private void chooseTime(final TextView tv, int titleRes) {
		// Seeds the picker from the shown text, which must be "HH:mm"; text without a colon or
		// digits makes the index or parseInt throw.
		String[] hm = tv.getText().toString().split(":");
		TimePickerDialog picker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Zero-padded 24-hour text, e.g. 7 and 5 become "07:05", so it parses back in
				// chooseTime and compares equal to stored values in the same format.
				tv.setText(String.format("%02d:%02d", hourOfDay, minute));
			}
		}, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), true);
		picker.setTitle(mContext.getResources().getString(titleRes));
		picker.show();
	}

	private void save() {
		// Sends "1" for can-play and "0" otherwise. E.g. stored "1", 08:00 and 21:00 with nothing
		// touched gives the no-change toast and no request.
		String time = rb_pad_can_play.isChecked() ? "1" : "0";
		String start = tv_pad_start_time.getText().toString();
		String end = tv_pad_end_time.getText().toString();
		if (time.equals(oldTime) && start.equals(oldStart) && end.equals(oldEnd)) {
			ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_spirit_ym_setting_time_no_change));
			return;
		}
		// time is parsed back to an int because the model takes the flag as a number.
		mUserModel.setGameVoiceTime(user.getUid(), TimeControlService.TYPE_PAD, Integer.parseInt(time), start, end);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.GET_YILEYUAN_RELAX_TIME)) {
			// A failed fetch keeps the defaults and shows no message.
			if (isSuccess) {
				LimitSetting setting = (LimitSetting) json;
				oldTime = setting.getTime();
				// Start and end are replaced together, keyed on start alone, so a missing start
				// leaves both defaults in place.
				if (setting.getStart_time() != null) {
					oldStart = setting.getStart_time();
					oldEnd = setting.getEnd_time();
				}
				showSetting();
			}
		} else if (url.equals(UrlConstant.SET_GAME_VOICE_URL)) {
			if (isSuccess) {
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_spirit_ym_setting_success));
				// This goes through the override, so the listener is removed.
				dismiss();
			} else {
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_spirit_ym_setting_failure));
			}
		}
	}

	@Override
	public void dismiss() {
		// Removing the listener on every close keeps a late reply from updating a closed dialog.
		mUserModel.removeResponseListener(this);
		super.dismiss();
	}
}
