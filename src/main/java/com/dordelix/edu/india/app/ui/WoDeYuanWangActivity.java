/*
 * Hosts a WDYWFragment in fl_main; the add button starts IDesireActivity and any other bound click
 * closes the page.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.WDYWFragment;

/**
 * 我的愿望（家庭目标里进入）：愿望列表，“增加”到 IDesireActivity（yylx_vauel）许一个新愿望。
 */
public class WoDeYuanWangActivity extends MyBaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_de_yuan_wang);
		ViewUtils.inject(this);
		getSupportFragmentManager().beginTransaction().add(R.id.fl_main, WDYWFragment.newInstance()).commit();
	}

	@OnClick({ R.id.btn_add, R.id.btn_return })
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add) {
			Intent intent = new Intent(this, IDesireActivity.class);
			intent.putExtra("flower", "yylx_vauel");
			startActivity(intent);
		} else {
			finish();
		}
	}
}
