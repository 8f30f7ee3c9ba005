/*
 * Shows the kuai_le_yue_du layout, binds its views and click handler through xUtils injection, and
 * goes to QiDianLeYuanActivity when the return button is tapped.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;

public class KuaiLeYueDuActivity extends BaseActivity {

	@ViewInject(R.id.star_return)
	Button returnButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kuai_le_yue_du);

		// This must run after setContentView, so the @ViewInject and @OnClick ids resolve against
		// the inflated layout.
		ViewUtils.inject(this);

	}

	@OnClick({ R.id.star_return, R.id.star_dobbs, R.id.pur_dobbs,
			R.id.pur_msgcenter, R.id.star_msgcenter, R.id.star_mydobbs })
	public void btnClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {

		// Only the return id starts an activity. The other five bound ids match no case, so taps
		// on them do nothing.
		case R.id.star_return:
			i.setClass(KuaiLeYueDuActivity.this,
					QiDianLeYuanActivity.class);
			startActivity(i);

		}
	}

}
