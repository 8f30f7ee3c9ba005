/*
 * Started service that enforces the parent's tablet time limit. Each start asks UserModel for the
 * limit of type TYPE_PAD. The answer comes back in OnMessageResponse, which either shuts down at
 * once or schedules the shutdown broadcast for the end of today's allowed window. Only one
 * shutdown is ever pending, because each answer and onDestroy first cancel the earlier one.
 */
package com.dordelix.edu.india.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.LimitSetting;
import com.dordelix.edu.india.app.ui.HomeActivity;
import com.dordelix.edu.india.app.util.DataUtils;

import java.util.Calendar;

/**
 * 孩子使用时间控制：读出家长设置的平板使用时间（ReqSetPadUseTimeDialog），
 * 不能使用或不在时间段内时马上、否则到结束时间时发出关机广播 SHUT_DOWN。
 */
public class TimeControlService extends Service implements BusinessResponse {

	/** 平板使用时间在 yipark 限制里的类型（1 视频，2 游戏） */
	public static final int TYPE_PAD = 3;

	private UserModel mUserModel;
	private Handler mHandler = new Handler();
	/**
	 * One shared Runnable lets removeCallbacks cancel exactly the shutdown that was posted
	 * earlier.
	 */
	private Runnable mShutdown = new Runnable() {
		@Override
		public void run() {
			sendBroadcast(new Intent(HomeActivity.AutoShutdownReceiver.ACTION_SHUT_DOWN), HomeActivity.BROADCAST_PERMISSION);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The request is sent anew on every start command, so restarting the service reloads the
		// limit and resets the timer.
		mUserModel.getYiLeYuanRelaxTime(DataUtils.getUser(this).getUid(), TYPE_PAD);
		// START_STICKY asks Android to recreate the service after killing it. The intent is not
		// read here, so a null intent on that restart does no harm.
		return START_STICKY;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.GET_YILEYUAN_RELAX_TIME) && isSuccess) {
			LimitSetting setting = (LimitSetting) json;
			// A failed answer skips this whole block, so any shutdown already scheduled stays in
			// place.
			mHandler.removeCallbacks(mShutdown);
			long now = System.currentTimeMillis();
			long start = todayAt(setting.getStart_time());
			long end = todayAt(setting.getEnd_time());
			// Shuts down at once when use is not allowed ("1" means allowed) or now is outside
			// [start, end). With start 08:00 and end 20:00, 07:59 and 20:00 both shut down
			// immediately.
			if (!"1".equals(setting.getTime()) || now < start || now >= end) {
				mHandler.post(mShutdown);
			} else {
				// With end 20:00 and now 19:30, the delay is 1,800,000 ms, so the broadcast fires
				// at 20:00.
				mHandler.postDelayed(mShutdown, end - now);
			}
		}
	}

	/** 今天 "HH:mm" 的时刻（毫秒） */
	private static long todayAt(String hm) {
		// Expects "HH:mm" with both parts numeric. Any other form throws on parts[1] or in
		// parseInt. The date stays today, so an end time at or before the start time leaves an
		// empty window.
		String[] parts = hm.split(":");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a pending shutdown from firing after the service is gone, and unhooks the listener
		// so UserModel no longer calls back into it.
		mHandler.removeCallbacks(mShutdown);
		mUserModel.removeResponseListener(this);
	}
}
