/*
 * Shows up to four tabs in the title bar's RadioGroup, each replacing the content area with a
 * fragment, plus an animated icon that opens ErrorJiZhongYingActivity. onCreate reads child flags
 * from the intent, injects views, builds the tabs, then reports a click count for the WDZG
 * function through UserModel. Normally the first tab is checked for JRFragment. With the
 * donate-record extra, the second tab is checked while the listener is still set, so MXFragment
 * gets the donated user. The listener is then removed and every tab and the icon hidden. Back pops
 * the fragment stack or finishes.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.JLTimesFragment;
import com.dordelix.edu.india.app.fragment.JRFragment;
import com.dordelix.edu.india.app.fragment.LJFragment;
import com.dordelix.edu.india.app.fragment.MXFragment;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

import java.util.List;

public class ClickMySuccessResultActivity extends MyBaseFragmentActivity {

	private final static String TAG = ClickMySuccessResultActivity.class.getSimpleName();

	private RadioGroup mRadioGroup;

	private RadioButton comm_right_second_btn;

	private RadioButton mJRRadioButton;

	private RadioButton mJLRadioButton;

	private RadioButton mLJRadioButton;

	/**
	 * Filled from the launching intent in onCreate, false when the extra is absent; childuid below
	 * defaults to -1 the same way.
	 */
	public boolean isChildZhanGuo = false;

	public long childuid = -1;

	@ViewInject(R.id.title_bar_lay)
	private RelativeLayout title_bar_lay;

	@ViewInject(R.id.comm_fragment_content_lay)
	private RelativeLayout fragment_content_lay;

	@ViewInject(R.id.iv_ctjzy)
	private ImageView iv_ctjzy;

	@ViewInject(R.id.tv_ctjzy)
	private TextView tv_ctjzy;

	/**
	 * Set only in donated mode, before the tab check, so the listener can pass it to MXFragment.
	 */
	User donatedUser;

	String flag_donate_study;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.comm_fragment_content);

		isChildZhanGuo = getIntent().getBooleanExtra("isChildZhanGuo", false);

		childuid = getIntent().getLongExtra("childuid", -1);

		// Must follow setContentView and precede initView, which uses the injected views.
		ViewUtils.inject(this);

		initView();

		User user = DataUtils.getUser(ClickMySuccessResultActivity.this);
		UserModel userModel = new UserModel(ClickMySuccessResultActivity.this);
		// Counts a click on the WDZG function for the current user; a stored user is required.
		userModel.countClicks(user.getUid(), FuncConstants.WDZG.getType());
	}

	private void initView() {

		fragment_content_lay.setBackgroundResource(R.drawable.wdzg_bg);

		title_bar_lay.setBackgroundResource(R.drawable.wdzg_top_bg);

		// The right title bar layout is itself the RadioGroup and holds the four buttons
		// RadioButton1 to RadioButton4.
		View rTBarView = findViewById(R.id.right_title_bar_btn_lay);

		mRadioGroup = (RadioGroup) rTBarView;

		comm_right_second_btn = (RadioButton) rTBarView.findViewById(R.id.RadioButton2);

		mJRRadioButton = (RadioButton) rTBarView.findViewById(R.id.RadioButton1);

		mJLRadioButton = (RadioButton) rTBarView.findViewById(R.id.RadioButton3);

		mLJRadioButton = (RadioButton) rTBarView.findViewById(R.id.RadioButton4);

		mLJRadioButton.setVisibility(View.VISIBLE);

		comm_right_second_btn.setVisibility(View.VISIBLE);

		mJLRadioButton.setVisibility(View.VISIBLE);

		comm_right_second_btn.setText(getResources().getString(R.string.wdzg_mx));

		mLJRadioButton.setText(getResources().getString(R.string.wdzg_lj));

		mJRRadioButton.setText(getResources().getString(R.string.wdzg_jr));

		mJLRadioButton.setText(getResources().getString(R.string.wdzg_jl));

		mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);

		flag_donate_study = getIntent().getStringExtra("KEY_DONATE_RECORD_STUDY");

		// Donated mode only when the extra's value equals its own key name.
		if (flag_donate_study != null && "KEY_DONATE_RECORD_STUDY".equals(flag_donate_study)) {
			// 说明是战果赠送过来的用户切页请求
			donatedUser = (User) getIntent().getSerializableExtra("KEY_DONATE_USER");

			// The listener is still attached, so this check loads MXFragment with donatedUser.
			comm_right_second_btn.setChecked(true);

			// After removal no tab change loads a fragment, and the hidden buttons cannot be
			// tapped anyway.
			mRadioGroup.setOnCheckedChangeListener(null);

			comm_right_second_btn.setVisibility(View.GONE);

			mLJRadioButton.setVisibility(View.GONE);

			mJRRadioButton.setVisibility(View.GONE);

			mJLRadioButton.setVisibility(View.GONE);

			iv_ctjzy.setVisibility(View.GONE);

			tv_ctjzy.setVisibility(View.GONE);

		} else {

			// Normal mode relies on the listener set above to load JRFragment for the first tab.
			mJRRadioButton.setChecked(true);
		}

		setImageViewAnimation();
	}

	/**
	 * 设置imageView的动画效果
	 */
	private void setImageViewAnimation() {

		// Alpha pulses between 0.5 and 1.0 and the icon moves 10 pixels down and back, both
		// repeating forever in reverse.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);

		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 10.0f);
		translateAnimation.setDuration(500);
		translateAnimation.setRepeatCount(Animation.INFINITE);
		translateAnimation.setRepeatMode(Animation.REVERSE);

		AnimationSet animationSet = new AnimationSet(false);
		alphaAnimation.setInterpolator(new AccelerateInterpolator());
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAnimation);
		// The set's duration and repeat mode are pushed to both children, so each half-cycle lasts
		// 100 ms rather than 500.
		animationSet.setDuration(100);
		animationSet.setRepeatMode(Animation.REVERSE);
		iv_ctjzy.startAnimation(animationSet);
	}

	@OnClick({ R.id.back, R.id.iv_ctjzy })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			back();
			break;

		case R.id.iv_ctjzy:
			// Only the icon opens the new screen; the back view uses the same back logic as the
			// hardware key.
			Log.i(TAG, "======>>>进入---->>错题集中营");
			Intent intent = new Intent(ClickMySuccessResultActivity.this, ErrorJiZhongYingActivity.class);
			startActivity(intent);
			break;
		}
	}

	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			Fragment fragment = null;
			// Every tab's fragment is added to the back stack and tagged with this activity's
			// simple name; back relies on that tag.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			switch (checkedId) {
			case R.id.RadioButton1:
				fragment = JRFragment.newInstance();
				ft.addToBackStack(JRFragment.class.getSimpleName());
				break;
			case R.id.RadioButton2:
				// 如果不是赠送学习记录过来的用户切页请求操作，则正常进入到战果-明细子页
				if (flag_donate_study != null && "KEY_DONATE_RECORD_STUDY".equals(flag_donate_study)) {
					fragment = MXFragment.newInstance(donatedUser);
				} else {
					fragment = MXFragment.newInstance();
				}
				ft.addToBackStack(MXFragment.class.getSimpleName());
				break;
			case R.id.RadioButton3:
				fragment = JLTimesFragment.newInstance();
				ft.addToBackStack(JLTimesFragment.class.getSimpleName());
				break;
			case R.id.RadioButton4:
				fragment = LJFragment.newInstance();
				ft.addToBackStack(LJFragment.class.getSimpleName());
				break;
			}

			ft.replace(R.id.comm_fragment_content_lay, fragment, ClickMySuccessResultActivity.class.getSimpleName());
			ft.commit();
		}
	};

	/** 按键监控 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back is consumed here so back decides between popping and finishing; other keys go to
		// the default handling.
		case KeyEvent.KEYCODE_BACK:
			back();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * With at most one fragment, a null last entry, or a last fragment carrying this activity's
	 * tag, the activity finishes. Every fragment placed by the tab listener has that tag, so
	 * popBackStack runs only when the last fragment has another tag.
	 */
	public void back() {
		List<Fragment> mFragments = getSupportFragmentManager().getFragments();
		if (mFragments.size() <= 1) {
			finish();
		} else {
			Fragment mFragment = mFragments.get(mFragments.size() - 1);
			if (mFragment == null) {
				finish();
			} else if (mFragment.getTag() != null
					&& mFragment.getTag().equals(ClickMySuccessResultActivity.class.getSimpleName())) {
				finish();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}
}
