/*
 * Displays the laoshi_pingyu layout and, when its return button is clicked, finishes itself and
 * opens MyInfoFragmentActivity in its place.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordelix.edu.india.app.R;

public class LaoShiPingYuActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laoshi_pingyu);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return_id:
			Intent intent = new Intent(this, MyInfoFragmentActivity.class);
			// finish() only marks the activity to close, so the startActivity after it still
			// launches.
			finish();
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
