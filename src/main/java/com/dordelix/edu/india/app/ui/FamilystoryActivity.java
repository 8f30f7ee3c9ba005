/*
 * Hosts a GridViewFragment whose grid switches in place between several menus, and sends each tap
 * to a handler chosen by the fragment's currentShowTag. Taps on the grid with tag 1 either swap
 * the grid and the header background to another menu or open WebViewActivity. Taps on the other
 * menus open WebViewActivity or ZhuanJiaJiangZuoActivity with a title or type and a code. The back
 * key and the return button both go through backEvent, which closes the screen only on tag 1 and
 * otherwise restores that grid.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.GridViewFragment;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

public class FamilystoryActivity extends MyBaseFragmentActivity {

	@ViewInject(R.id.familystory_bg_lay)
	LinearLayout familystory_bg_lay;

	@ViewInject(R.id.retrun)
	Button returnButton;

	GridViewFragment gridViewFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.familystory);

		ViewUtils.inject(this);
		
		// The fragment comes from the inflated layout, so this must follow setContentView. The
		// item listener is attached after the story grid is set.
		gridViewFragment = (GridViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.gridViewFragment);
		gridViewFragment.setFamilysStoryFragment();

		gridViewOnItemClick();

		User user = DataUtils.getUser(this);
		UserModel userModel = new UserModel(this);
		// Records one use of this feature for the logged-in user.
		userModel.countClicks(user.getUid(), FuncConstants.QJZDY.getType());
	}

	/**
	 * Tags other than 1, 2, 3 and 5 are ignored, as are positions that have no case in the chosen
	 * handler.
	 */
	public void gridViewOnItemClick() {
		gridViewFragment.getGridView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (gridViewFragment.currentShowTag.equals("1")) {
							opentionFamilyStory(position);
						} else if (gridViewFragment.currentShowTag.equals("2")) {
							opentionFamilyActions(position);
						} else if (gridViewFragment.currentShowTag.equals("3")) {
							opentionFamilyLiCai(position);
						}  else if (gridViewFragment.currentShowTag.equals("5")) {
							opentionVoiceJiangTang(position);
						}
					}
				});
	}

	// 家庭活动
	public void opentionFamilyActions(int position) {
		Intent i = new Intent();
		switch (position) {
		case 0:
			i.putExtra("isCreate", true);
			i.putExtra("title", "征集活动创意");
			i.putExtra("code", "XXDD_XXSQ_QJZDY_QJLHD_ZJHDCY");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);

			break;

		case 1:

			i.putExtra("isCreate", true);
			i.putExtra("title", "活动宝库");
			i.putExtra("code", "XXDD_XXSQ_QJZDY_QJLHD_HDBK");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);

			break;

		case 2:
			i.putExtra("isCreate", true);
			i.putExtra("title", "全家来秀");
			i.putExtra("code", "XXDD_XXSQ_QJZDY_QJLHD_QJLX");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;
		}
	}

	/**
	 * Positions 0, 1 and 3 swap the header background and the grid contents without leaving the
	 * screen. Position 2 opens a web page.
	 */
	public void opentionFamilyStory(int position) {
		Intent i = new Intent();
		switch (position) {
		case 0:
			familystory_bg_lay
					.setBackgroundResource(R.drawable.img_familysaction_title);
			gridViewFragment.setFamilysActionFragment();
			break;
		case 1:
			familystory_bg_lay
					.setBackgroundResource(R.drawable.img_familyslicai_title);
			gridViewFragment.setFamilysLiCaiFragment();

			break;
		case 2:
			i.putExtra("isCreate", true);
			i.putExtra("title", "优学会");
			i.putExtra("code", "XXDD_XXSQ_QJZDY_YXH");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;

		case 3:
			familystory_bg_lay
					.setBackgroundResource(R.drawable.img_ysjt_title);
			gridViewFragment.setFamilysVoiceFragment();
			break;
		}
	}

	// 语音讲堂
	public void opentionVoiceJiangTang(int position) {
		// The activity is started for every position; positions without a case get no extras.
		Intent i = new Intent();
		switch (position) {
		case 0:
					i.putExtra("code", "XXDD_XXSQ_QJZDY_YSJT_ZJJZ");
					i.putExtra("type", 0);
			break;

		case 1:
			i.putExtra("type", 1);
			i.putExtra("code", "XXDD_XXSQ_QJZDY_YSJT_DSDY");
			break;
		}
		i.setClass(this, ZhuanJiaJiangZuoActivity.class);
		startActivity(i);
	}

	public void opentionFamilyLiCai(int position) {
		Intent i = new Intent();
		switch (position) {
		case 0:
			i.putExtra("isCreate", true);
			i.putExtra("title", "征集理财高招");
			i.putExtra("code", "XXDD_XXSQ_QJZDY_QJLLC_ZJLCGZ");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;

		case 1:
			i.putExtra("isCreate", true);
			i.putExtra("title", "理财宝库");
			i.putExtra("code", "XXDD_XXSQ_QJZDY_QJLLC_LCBK");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;

		case 2:
			i.putExtra("isCreate", true);
			i.putExtra("title", "理财精英秀");
			i.putExtra("code", "XXDD_XXSQ_QJZDY_QJLLC_LCJYX");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;
		}
	}

	@OnClick(value = { R.id.retrun })
	public void btnClick(View v) {
		backEvent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so that it steps out of a sub-grid instead of closing the screen.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			backEvent();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Closes the screen when the grid tag is 1. Otherwise it switches back to the story grid and
	 * its header background.
	 */
	public void backEvent() {
		if (gridViewFragment.currentShowTag.equals("1")) {
			finish();
		} else {
			familystory_bg_lay
					.setBackgroundResource(R.drawable.img_familystory_title);
			gridViewFragment.setFamilysStoryFragment();
		}

	}

}
