/*
 * Hosts one of three fragment screens in the qnxz_content_root container and routes button taps
 * either to that container or to other activities. The static fields xmb and dmb record which
 * fragment is showing. initData and onViewClick set both fields each time they swap a fragment,
 * and a tap on klyd_ss reads them to choose the SS_SHENSU extra for IDesireActivity. At start, a
 * serializable "MY_BIG" extra selects DMBZJFragment; without it, XMBFragment(false) is shown.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.DMBFragment;
import com.dordelix.edu.india.app.fragment.DMBZJFragment;
import com.dordelix.edu.india.app.fragment.XMBFragment;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.MyBigTargers;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

import java.io.Serializable;

/***
 * 快乐阅读MainActivity
 */
public class HappyYuedingActivity extends ActivitySupport implements View.OnClickListener {

	/**
	 * Static, so the value is shared by every instance and outlives this activity until the next
	 * fragment swap resets it. It is 2 while XMBFragment(false) shows and 0 otherwise.
	 */
	public static int xmb = 0;
	/**
	 * 3 while DMBFragment or DMBZJFragment shows and 0 otherwise. Every assignment pair sets at
	 * most one of xmb and dmb to a nonzero value.
	 */
	public static int dmb = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_happy_yueding);
		ViewUtils.inject(this);
		// Forces klyd_zy visible in code, whatever visibility the layout gives it.
		findViewById(R.id.klyd_zy).setVisibility(View.VISIBLE);
		initData();

		User user = DataUtils.getUser(this);
		UserModel userModel = new UserModel(this);
		userModel.countClicks(user.getUid(), FuncConstants.KLYD.getType());
	}

	private void initData() {
		((TextView) findViewById(R.id.klyd_ss)).setText(getResources().getText(R.string.tip_hf_hy_complaint));
		((TextView) findViewById(R.id.klyd_jl)).setText(getResources().getText(R.string.tip_hf_hy_record));
		// A present extra must be a MyBigTargers, because the cast below throws ClassCastException
		// for any other Serializable.
		Serializable sl = getIntent().getSerializableExtra("MY_BIG");
		if (sl != null) {
			xmb = 0;
			dmb = 3;
			FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			Fragment fragment = DMBZJFragment.newInstance((MyBigTargers) sl);
			mFragmentTransaction.replace(R.id.qnxz_content_root, fragment).commit();
		} else {
			xmb = 2;
			dmb = 0;
			FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			Fragment fragment = XMBFragment.newInstance(false);
			mFragmentTransaction.replace(R.id.qnxz_content_root, fragment).commit();
		}
	}

	// 按钮的监听事件
	@OnClick({ R.id.back, R.id.mx_btn, R.id.ms_btn, R.id.lj_btn, R.id.klyd_jl, R.id.klyd_ss, R.id.klyd_zy })
	public void onViewClick(View v) {
		// A transaction is begun on every click, but only the mx_btn, ms_btn and klyd_jl cases
		// commit it.
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.mx_btn:
			xmb = 0;
			dmb = 3;
			findViewById(R.id.klyd_ss).setVisibility(View.VISIBLE);
			Fragment fragmentD = DMBFragment.newInstance();
			mFragmentTransaction.replace(R.id.qnxz_content_root, fragmentD).commit();
			break;
		case R.id.ms_btn:
			xmb = 2;
			dmb = 0;
			findViewById(R.id.klyd_ss).setVisibility(View.VISIBLE);
			Fragment fragment = XMBFragment.newInstance(false);
			mFragmentTransaction.replace(R.id.qnxz_content_root, fragment).commit();
			break;
		// The extra is 2 after ms_btn and 3 after mx_btn or a MY_BIG start. With both flags at 0
		// (the record view), no SS_SHENSU extra is sent, and klyd_ss is GONE at that point, so it
		// cannot be tapped.
		case R.id.klyd_ss:
			Intent intent = new Intent(HappyYuedingActivity.this, IDesireActivity.class);
			intent.putExtra("flower", "APPION_VAUEL");
			if (xmb > 0) {
				intent.putExtra("SS_SHENSU", 2);
			}
			if (dmb > 0) {
				intent.putExtra("SS_SHENSU", 3);
			}
			startActivity(intent);
			break;
		// 记录
		case R.id.klyd_jl:
			// Record mode shows XMBFragment(true), clears both flags and hides klyd_ss until
			// mx_btn or ms_btn shows it again.
			xmb = 0;
			dmb = 0;
			findViewById(R.id.klyd_ss).setVisibility(View.GONE);
			Fragment fragmentjl = XMBFragment.newInstance(true);
			mFragmentTransaction.replace(R.id.qnxz_content_root, fragmentjl).commit();
			break;
		case R.id.klyd_zy:
			Intent i1 = new Intent();
			i1.setClass(this, HelpActivity.class);
			// HelpActivity chooses its image by comparing this exact string.
			i1.putExtra("help", "HappyYuedingActivity");
			startActivity(i1);
			break;
		case R.id.lj_btn:
			Intent i = new Intent();
			i.putExtra("isCreate", false);
			i.putExtra("title", "五彩缤纷");
			i.putExtra("code", "XXDD_XXSQ_WCBF");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}

	}
}
