/*
 * Hosts one fragment at a time in the shared content area and handles its own back navigation. On
 * creation, the right title-bar group is cut down to one button labelled as the apply record, and
 * the subject-checking fragment is shown first. Tapping that button swaps in the history fragment.
 * Every swap goes through initFragment, which adds the change to the back stack, so back() can
 * undo one level at a time. The back arrow and the hardware Back key both call back(), which
 * either pops the stack or finishes the activity.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.TenGrad_CheckSubjectFragment;
import com.dordelix.edu.india.app.fragment.TenGrad_historyFragment;

import java.util.List;

/***
 * 10E绩效提升l类型的科目升学表单的Activity。
 * 
 * 
 */
public class TenPsonGrad_SingleUpActivity extends MyBaseFragmentActivity {

	@ViewInject(R.id.title_bar_lay)
	private RelativeLayout title_bar_lay;
	@ViewInject(R.id.comm_fragment_content_lay)
	private RelativeLayout fragment_content_lay;

	/**
	 * Declared as Button although it holds the RadioButton1 view; the click handler and back()
	 * cast it to RadioButton to toggle its checked state.
	 */
	private Button  rRbtn1 ;
	private RadioButton  rRbtn2 ;
 
	/** 当前选择科目类型 **/
	public int subject = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_fragment_content);
		ViewUtils.inject(this);
		init();
	}


	public void init() {
		RadioGroup rTBarView = (RadioGroup) this.findViewById(R.id.right_title_bar_btn_lay);
		rRbtn1 = (Button) rTBarView.findViewById(R.id.RadioButton1);
		rRbtn2 = (RadioButton) rTBarView.findViewById(R.id.RadioButton2);
		rRbtn1.setBackgroundResource(R.drawable.btn_white);
		rRbtn1.setText(getResources().getString(R.string.title_sc_apply_record));
		// Only the first of the two title-bar buttons is used on this screen.
		rRbtn2.setVisibility(View.GONE);
		initFragment(TenGrad_CheckSubjectFragment.newInstance());
		rRbtn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((RadioButton) rRbtn1).setChecked(true);
				// The button stays checked while the record view is shown; back() unchecks it
				// before popping.
				initFragment(new TenGrad_historyFragment());			}
		});
	}
	public void setTileBg(int bgDrawableId) {
		title_bar_lay.setBackgroundResource(bgDrawableId);
	}

	public void setContentBg(int contentBgDrawableId) {
		fragment_content_lay.setBackgroundResource(contentBgDrawableId);
	}

	public void initFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// The back-stack entry name and the fragment tag are both the fragment's simple class
		// name, such as TenGrad_historyFragment.
		fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
		fragmentTransaction.replace(R.id.comm_fragment_content_lay, fragment, fragment.getClass().getSimpleName());
		fragmentTransaction.commit();
	}

	@OnClick({ R.id.back })
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			back();
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consuming Back here stops the system from finishing the activity directly, so back()
		// alone decides between popping and closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			back();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	public void back(){
		List<Fragment> mFragments = getSupportFragmentManager().getFragments();
		// With one fragment or none in the manager, there is nothing to return to, so the activity
		// closes.
		if (mFragments.size() > 1) {
			Fragment mFragment = mFragments.get(mFragments.size() - 1);
			if (null == mFragment) {
				finish();

			} else {
				// A top fragment tagged with this activity's simple class name closes the screen;
				// a null tag or any other tag pops one level instead.
				if (null != mFragment.getTag() && mFragment.getTag().equals(TenPsonGrad_SingleUpActivity.this.getClass().getSimpleName())) {
					finish();
				} else {
					((RadioButton) this.rRbtn1).setChecked(false);
					getSupportFragmentManager().popBackStack();

				}
			}
		} else {
			finish();

		}
	}
 
}
