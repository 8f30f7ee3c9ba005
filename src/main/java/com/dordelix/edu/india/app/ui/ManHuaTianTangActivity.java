/*
 * Displays a fixed layout whose return button closes this screen and opens QiDianLeYuanActivity in
 * its place.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordelix.edu.india.app.R;

public class ManHuaTianTangActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.man_hua_tian_tang);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_man_hua_tian_tang_return:
			// 返回启点乐园
			Intent intent = new Intent(this, QiDianLeYuanActivity.class);
			// finish() only schedules the close, so the startActivity call after it still runs
			// from this activity.
			finish();
			startActivity(intent);
			break;
	
		default:
			break;
		}
	}
}
