/*
 * Hosts HardFragment in the qnxz_content_root container and records, as a QNXZ action, how long
 * the screen stayed open. The record is saved when the screen is destroyed. Both the back key and
 * the on-screen back view simply finish it.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.HardFragment;
import com.dordelix.edu.india.app.util.ActionRecordUtils;
import com.dordelix.edu.india.app.util.ActionType;

public class DayEveryWeekNanDuActivity extends MyBaseFragmentActivity {
	@ViewInject(R.id.channel_title)
	private TextView mTextView;
	private long s_time=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.day_qnxzmain);
		ViewUtils.inject(this);
		initWidget();
		
		// Set after the fragment is added; onDestroy pairs it with the destroy time for the action
		// record.
		s_time = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		ActionRecordUtils.saveAction(ActionType.QNXZ.getType(), s_time, 
				System.currentTimeMillis(), null, DayEveryWeekNanDuActivity.this);
		super.onDestroy();
	}

	private void initWidget(){
		Fragment fragmetn = HardFragment.newInstance();
		// Added without a back stack entry, and onKeyDown finishes the activity on the back key
		// rather than letting it pop anything.
		getSupportFragmentManager().beginTransaction().add(R.id.qnxz_content_root, fragmetn).commit();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// KEYCODE_BACK is reported as handled after finish(). Every other key goes to the
		// superclass, whose result is returned.
		boolean rtn = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:{
			finish();
			break;
		}
		default:
			rtn = super.onKeyDown(keyCode, event);
			break;
		}
		return rtn;
	}
	@OnClick({R.id.back})
	public void onViewClick(View v){
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
