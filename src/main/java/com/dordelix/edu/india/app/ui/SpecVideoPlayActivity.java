/*
 * Plays one video and, for a child account, limits how long it may run. onCreate reads the extras,
 * sets isChild from role code "4" and starts the limits through
 * downVoiceTimeFrom_DianShiVoiceZJJZAdapter. It then picks a local or remote source and starts
 * playback behind a spinner. Two limits run side by side: a Timer that fires after the voiceTime
 * extra in minutes, and checkTimeRunnable, which counts timeToCountDown down once a second on the
 * main thread. primatTime reports the remaining minutes through userModel when playback completes,
 * the screen pauses or back is pressed.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SpecVideoPlayActivity extends BaseActivity implements BusinessResponse{
	/** 对话框 */
	ProgressDialog dlg;
	/** 网络状态 请求 */
	UserModel userModel;
	/** 可启动定时器 */
	Timer timer;
	/** 播放器 */
	VideoView videoView;
	
	/** 孩子看视频限定的时间 */
	int canVoiceTimeInt = 0;
	/** 孩子实际播放的时间  */
	int havePlayTimeInt = 0;
	/** 播放开始时间 */
	long startTime = 0;
	boolean isChild;
	
	private Handler handler;
	/**
	 * Seconds left for checkTimeRunnable, taken from the timeToCountDown extra with 0 as default.
	 */
	int timeToCountDown = 0;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specvideoplay);
		handler = new Handler();
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		isChild = DataUtils.getUser(this).getRolecode().equals("4");
		String url = getIntent().getStringExtra("videoUrl");
		String videoAbsoluteUrl = getIntent().getStringExtra("videoAbsoluteUrl");
		this.timeToCountDown = getIntent().getIntExtra("timeToCountDown",0);
		
		downVoiceTimeFrom_DianShiVoiceZJJZAdapter();
		
		videoView = (VideoView) findViewById(R.id.specVideoVideoView);
		dealVoicePath(url,videoAbsoluteUrl);
		showPregressDlg();
		MediaController controller = new MediaController(this);
		videoView.setMediaController(controller);
		videoView.requestFocus();
		videoView.requestLayout();
		videoViewListener();
		videoView.start();
	}
	
	/** 本地视频路径 */
	public void dealVoicePath(String url,String videoAbsoluteUrl) {
		// A file at this path under the external storage root is played if it exists; otherwise
		// the absolute URL from the intent is used.
		File filePath = new File(Environment.getExternalStorageDirectory() + "/" + url);
		if (filePath.exists()) {
			videoView.setVideoPath(Environment.getExternalStorageDirectory() + "/" + url);
		} else {
			videoView.setVideoPath(videoAbsoluteUrl);
		}
	}

	public void showPregressDlg() {
		dlg = new ProgressDialog(this);
		dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dlg.setMessage("数据载入中，请稍候！");
		dlg.show();
	}
	
	/** 是否需要处理可视频的时间 */
	public void downVoiceTimeFrom_DianShiVoiceZJJZAdapter() {
		String canVoiceTime = getIntent().getStringExtra("voiceTime");
		// Limits start only for a child and only when voiceTime was passed; parseInt throws if the
		// value is not a whole number.
		if (canVoiceTime != null && isChild) {
			startTime = System.currentTimeMillis();
			canVoiceTimeInt = Integer.parseInt(canVoiceTime);
			timeTask();
			this.handler.post(checkTimeRunnable);
		}
	}
	
	
	
	private Runnable checkTimeRunnable = new Runnable(){
		@Override
		public void run() {
			// With the default of 0, the first run already reaches -1 and ends the screen. A value
			// of 600 lets about ten minutes play, since the runnable reschedules itself every 1000
			// ms.
			timeToCountDown--;
			if(timeToCountDown <= 0 ){
				ToastUtil.show(mContext,"您家长设定的影视娱乐时间已到，结束播放");
				SpecVideoPlayActivity.this.finish();
			}else{
				handler.postDelayed(this,1000);
			}
		}
	};

	/** 视频播放状况返回 */
	public void videoViewListener() {
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				dlg.cancel();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				dlg.cancel();
				// Returning false leaves the error to VideoView: it shows its error dialog, whose
				// button calls the completion listener.
				return false;
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				primatTime();
				SpecVideoPlayActivity.this.finish();
			}
		});
	}
	
	public void timeTask() {
		// A limit of 0 minutes schedules no timer and leaves timer null, which is why onDestroy
		// and onKeyDown check it.
		if (canVoiceTimeInt != 0) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The TimerTask runs on the Timer's own thread, so stopping the view, the
					// toast and finish are moved to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							videoView.stopPlayback();
							timer.cancel();
							ToastUtil.show(SpecVideoPlayActivity.this,"您看视频的时间已经用完了,赚取红花再来看吧!");
							SpecVideoPlayActivity.this.finish();
						}
					});
				}
			}, canVoiceTimeInt * 60 * 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		primatTime();
	}
	
	public void primatTime(){
		//家长不限制时间; a play whose limit was not started sends nothing
		if(!isChild || startTime == 0){
			return;
		}
		long endTime = System.currentTimeMillis();
		// Whole minutes played, truncated. For example, a 30-minute limit after 150 s gives 2
		// played and 28 left; under a minute counts as 1 played, and a negative result is sent as
		// 0. Each call measures from the same startTime, so a second call, such as onPause after
		// back, sends the remainder from that start again.
		havePlayTimeInt = (int) ((endTime - startTime) / (60 * 1000));
		User user = DataUtils.getUser(this);
		int time = canVoiceTimeInt - (havePlayTimeInt == 0 ? 1: havePlayTimeInt);
		userModel.setYiLeYuanManagerDate(user.getUid(), 1, time < 0 ? 0 : time);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		// Removing checkTimeRunnable stops the countdown from calling finish after the screen is
		// gone.
		handler.removeCallbacks(checkTimeRunnable);
	}

	/** 点击返回启动前一页并且终止播放 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back stops playback and the timer and reports the time before finishing; other keys
			// return false without calling super.
			videoView.stopPlayback();
			if (timer != null) {
				timer.cancel();
			}
			primatTime();
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		
	}
}
