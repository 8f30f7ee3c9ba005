/*
 * Hosts a fragment flow in the qnxz_content_root container, starting with BLCGDefaultFragment and
 * swapping in AppealBaoFragment for feedback. The feedback radio button is a two-step control
 * whose label holds its state: the first press shows the feedback form and relabels the button
 * submit, and the second asks that form to submit for the current user. back() serves both the
 * back view and the hardware back key, popping a fragment and restoring the button, or finishing
 * when only the first fragment is on the stack. Creation also counts a click under the BLCG
 * function type.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.StarApplication;
import com.dordelix.edu.india.app.bao.fragment.AppealBaoFragment;
import com.dordelix.edu.india.app.fragment.BLCGDefaultFragment;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.Unit;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

import java.util.List;

public class DayBattleHardenedActivity extends MyBaseFragmentActivity {


	/**
	 * These static fields are shared with the screens of this feature and live as long as the
	 * process. They are not reset when this activity is created again, except grade and isChild
	 * that a child left for a user of another role.
	 */
	public static int Practice_questions=0;
	public static int subject = 0;
	public static int ClassTime =0;
	public static int knowledgePoint =0;
	public static Unit unit =new Unit();
	public static int grade=0;

	public static boolean isChild = false;
	/***
	 * 反馈按钮
	 */
	@ViewInject(R.id.fc_btn)
	RadioButton fankui;
	protected StarApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.day_weekmain);
		ViewUtils.inject(this);
		User u = DataUtils.getUser(this);
		// grade and isChild are set for role "4". For other roles they keep whatever value the
		// static fields already held, unless an earlier child left its grade and child mode there.
		if(u.getRolecode().equals("4")){
			grade=u.getGradeid();
			isChild = true;
		}else if(isChild){
			grade = 0;
			isChild = false;
		}
		UserModel userModel = new UserModel(this);
		userModel.countClicks(u.getUid(), FuncConstants.BLCG.getType());
		initWeiget();
	}

	/***
	 * 显示反馈按钮
	 */
	public void showFanKuiButton() {
		fankui.setVisibility(View.VISIBLE);
	}

	/***
	 * 隐藏反馈按钮
	 */
	public void hideFanKuiButton() {
		fankui.setVisibility(View.GONE);
	}

	private void initWeiget(){
		
		// The first fragment goes on the back stack too, so the entry count starts at 1, and
		// back() treats 1 as the root and finishes instead of popping.
		Fragment fragment = BLCGDefaultFragment.newInstance();
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();// 开启事务  
        mFragmentTransaction.replace(R.id.qnxz_content_root, fragment);
        mFragmentTransaction.addToBackStack(getClass().getSimpleName());
        mFragmentTransaction.commit();
	}
	
	@OnClick({R.id.back , R.id.fc_btn})
	public void onViewClick(View v){
		switch (v.getId()) {
		case R.id.back: //返回
			back();
			break;
		case R.id.fc_btn: //反馈
			// Passes the injected button itself, so the branch taken depends on its current label.
			this.onChecedChange(fankui);
			
			break;
		default:
			break;
		}
	}

	public void onChecedChange(RadioButton buttonView) {
		// 切换到反馈界面
			if (buttonView.getText().toString().equals(getResources().getString(R.string.title_sp_pmp_feback))) {
				// With the feedback label, the form replaces the current fragment and is pushed on
				// the back stack; the argument 5 is the same value later passed to
				// promitSSContent.
				AppealBaoFragment fragment = AppealBaoFragment.newInstance(5);
				FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();// 开启事务  
		        mFragmentTransaction.replace(R.id.qnxz_content_root, fragment);
		        mFragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());  
		        mFragmentTransaction.commit();
		        buttonView.setText(getResources().getString(R.string.title_sp_pmp_submit));
		        buttonView.setChecked(true);
			}else if(buttonView.getText().toString().equals(getResources().getString(R.string.title_sp_pmp_submit))){
			// 提交反馈内容
				List<Fragment> mFragments = getSupportFragmentManager().getFragments(); 
				if (mFragments.size() > 0) {
					AppealBaoFragment mAppealBaoFragment = (AppealBaoFragment)mFragments.get(mFragments.size() - 1);
					 User u = DataUtils.getUser(this);
					mAppealBaoFragment.promitSSContent(u.getUid(), 5);
				}
			}
				

			
	}

	

	/**
	 * 重写回退按钮事件
	 * @return 返回bool值,true消耗掉事物,false,表示继续传递事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (true) so the default key handling does not run in place of back();
		// other keys go to the superclass.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			back();
			flag=true;
			break;

		default:
			break;
		}

		return flag == false ? super.onKeyDown(keyCode, event) : flag;
	}

	public void back(){
		// For example, with the default fragment and the form both stacked (count 2), back pops
		// the form and resets the button; at count 1 the activity finishes.
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
			fankui.setChecked(false);
			fankui.setText(getResources().getString(R.string.title_sp_pmp_feback));
		}else {
			finish();
		}
	}

}
