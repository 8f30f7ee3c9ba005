/*
 * Shows the time box layout and opens HappyFamilyActivity when its only wired button is tapped,
 * leaving this screen on the back stack so Back returns to it.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dordelix.edu.india.app.R;

public class TimeBoxActivity extends BaseActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_box);
		isData();
	}

	public void isData() {
		Button btn = (Button) findViewById(R.id.button_happefamily);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TimeBoxActivity.this, HappyFamilyActivity.class);
				startActivity(intent);
			}
		});

	}
}
