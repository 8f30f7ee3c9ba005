/*
 * Shows a greeting built from the stored user for five seconds, then opens HomeActivity and
 * finishes. The text joins the pet name, the flower count and resource strings, with an extra
 * piece when the happy_splash extra is not blank.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.StringUtils;

public class Splash extends BaseActivity {
	private final int SPLASH_DISPLAY_LENGHT = 5000; // 延迟五秒
	@ViewInject(R.id.splash_text)
	private TextView tv;
	private final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // 把欢迎页的布局定义文件加载进来
		setContentView(R.layout.loding);
		ViewUtils.inject(this);
		User u = DataUtils.getUser(this);
		String text = getIntent().getStringExtra("happy_splash");
		String content;
		// Drops the trailing ".0" only when the text ends in "0.0": 10.0 becomes 10 and 0.0
		// becomes 0, while 2.0 stays 2.0.
		String flowers = String.valueOf(u.getFlowers()).replaceAll("0\\.0$", "0");
		if(!StringUtils.isBlank(text)){
			content = u.getPetName() + getResources().getString(R.string.tip_splash_front) + flowers +getResources().getString(R.string.tip_splash_middle )+text+
					getResources().getString(R.string.tip_splash_behind);
		}else{
			content = u.getPetName() + getResources().getString(R.string.tip_splash_front) + flowers+getResources().getString(R.string.tip_splash_middle_behind);
		}
		// A child account (role code "4") with sponsor 1 sees an empty greeting, but the delayed
		// jump to HomeActivity still happens.
		if(u.getRolecode().equals("4") && u.getSponsor() == 1){
			content = "";
		}
		tv.setText(content);
		mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent mainIntent = new Intent(Splash.this,
								HomeActivity.class); // 从当前页面跳转到主页面
						Splash.this.startActivity(mainIntent);
						Splash.this.finish();
					}
				}, SPLASH_DISPLAY_LENGHT);
		// 延迟5秒执行
	}

	@Override
	protected void onDestroy() {
		// 离开欢迎页（按返回键）后不再打开主页面
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
