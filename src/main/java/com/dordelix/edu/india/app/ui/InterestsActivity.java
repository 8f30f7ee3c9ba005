/*
 * Displays the static interests layout; its only behaviour is the return button, bound by
 * ViewUtils.inject through the xUtils annotations, which closes the screen.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;

public class InterestsActivity extends BaseActivity {

	@ViewInject(R.id.retrun)
	Button returnButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interests);
		ViewUtils.inject(this);
	}

	@OnClick(R.id.retrun)
	public void btnClick(View v) {

		this.finish();
	}

}
