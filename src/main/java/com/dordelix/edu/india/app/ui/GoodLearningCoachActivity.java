/*
 * Hosts a three-tab view of class lists, each tab backed by a CoachClassFragment created for one
 * type code. switchTrainLesson is the single path for changing tabs: it recolors the three tab
 * labels through changeTextColor and replaces whatever fragment sits in yxh_coach_content with a
 * new one for that type. initView calls it with TYPE_WAITTING_CLASS, so the first tab is shown
 * after every onCreate, and viewOnclick calls it when a tab label is tapped. showDlg and dimissDlg
 * share the dlg field so that at most one dialog from this pair is open at a time.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.CoachClassFragment;

/**
 * 优学会文化课学习辅导班级信息
 */

public class GoodLearningCoachActivity extends MyBaseFragmentActivity {

	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.yxh_coach_content)
	private RelativeLayout yxh_coach_content;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.tv_more)
	private TextView tv_more;

	@ViewInject(R.id.tv_waitting_class)
	private TextView tv_waitting_class;

	@ViewInject(R.id.tv_finished_class)
	private TextView tv_finished_class;

	@ViewInject(R.id.tv_waitting_evalute)
	private TextView tv_waitting_evalute;
	/**
	 * Holds the progress dialog opened by showDlg, or null once dimissDlg has run.
	 */
	private ProgressDialog dlg;
	private static final String TAG = GoodLearningCoachActivity.class
			.getSimpleName();

	/**
	 * The same code selects both the highlighted label and the fragment's constructor argument;
	 * values outside 1 to 3 are ignored by both switches.
	 */
	public static final int TYPE_WAITTING_CLASS = 1;
	public static final int TYPE_FINISHED_CLASS = 2;
	public static final int TYPE_WAITTING_EVALUTE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_learning_coach);
		// ViewUtils.inject resolves the fields against the layout set just before, and initView
		// needs them because changeTextColor writes to the three tab labels without null checks.
		ViewUtils.inject(this);
		initView();
		initData();
	}

	private void initData() {

	}

	private void initView() {
		if (tv_title != null) {
			tv_title.setText(getResources().getString(
					R.string.title_oto_apply_culture_course_coach));
		}

		if (tv_more != null) {
			tv_more.setVisibility(View.INVISIBLE);
		}
		switchTrainLesson(TYPE_WAITTING_CLASS);
	}

	public void dimissDlg() {
		// With no dialog open this only sets dlg to null, so repeated calls change nothing more.
		if (dlg != null) {
			dlg.cancel();
		}
		dlg = null;
	}

	public void showDlg() {
		// Closing any earlier dialog first keeps a second call from leaving the first one on
		// screen with no field pointing to it.
		dimissDlg();
		// Arguments are no title, the loading message, indeterminate progress, and cancelable by
		// the user.
		dlg = ProgressDialog.show(
				GoodLearningCoachActivity.this,
				null,
				getResources().getString(R.string.tip_loading_data), true,
				true);
	}

	@OnClick({ R.id.tv_back, R.id.tv_waitting_class, R.id.tv_finished_class,
			R.id.tv_waitting_evalute })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_waitting_class:
			Log.i(TAG, "======>>>切换到  待开课");
			switchTrainLesson(TYPE_WAITTING_CLASS);
			break;
		case R.id.tv_finished_class:
			Log.i(TAG, "======>>>切换到  已开课");
			switchTrainLesson(TYPE_FINISHED_CLASS);
			break;
		case R.id.tv_waitting_evalute:
			Log.i(TAG, "======>>>切换到  待评价");
			switchTrainLesson(TYPE_WAITTING_EVALUTE);
			break;
		}
	}

	private void switchTrainLesson(int type) {
		switch (type) {
		case TYPE_WAITTING_CLASS:
			changeTextColor(TYPE_WAITTING_CLASS);
			// The variable declared in this case stays in scope for the later cases of the switch,
			// which is why they assign it without a type; each case still begins its own
			// transaction.
			FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			// replace removes the fragment currently in yxh_coach_content and adds a new
			// CoachClassFragment, so each tap builds a fresh fragment even when the same tab is
			// tapped again.
			mFragmentTransaction.replace(R.id.yxh_coach_content,
					new CoachClassFragment(TYPE_WAITTING_CLASS));
			mFragmentTransaction.commit();
			break;
		case TYPE_FINISHED_CLASS:
			changeTextColor(TYPE_FINISHED_CLASS);
			mFragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			mFragmentTransaction.replace(R.id.yxh_coach_content,
					new CoachClassFragment(TYPE_FINISHED_CLASS));
			mFragmentTransaction.commit();
			break;
		case TYPE_WAITTING_EVALUTE:
			changeTextColor(TYPE_WAITTING_EVALUTE);
			mFragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			mFragmentTransaction.replace(R.id.yxh_coach_content,
					new CoachClassFragment(TYPE_WAITTING_EVALUTE));
			mFragmentTransaction.commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Exactly one label gets orangered and the other two yeloranger; for example
	 * TYPE_FINISHED_CLASS (2) colors tv_finished_class orangered and both tv_waitting_class and
	 * tv_waitting_evalute yeloranger.
	 */
	private void changeTextColor(int type) {
		switch (type) {
		case TYPE_WAITTING_CLASS:
			tv_waitting_class.setTextColor(getResources().getColor(
					R.color.orangered));
			tv_finished_class.setTextColor(getResources().getColor(
					R.color.yeloranger));
			tv_waitting_evalute.setTextColor(getResources().getColor(
					R.color.yeloranger));
			break;
		case TYPE_FINISHED_CLASS:
			tv_waitting_class.setTextColor(getResources().getColor(
					R.color.yeloranger));
			tv_finished_class.setTextColor(getResources().getColor(
					R.color.orangered));
			tv_waitting_evalute.setTextColor(getResources().getColor(
					R.color.yeloranger));
			break;
		case TYPE_WAITTING_EVALUTE:
			tv_waitting_class.setTextColor(getResources().getColor(
					R.color.yeloranger));
			tv_finished_class.setTextColor(getResources().getColor(
					R.color.yeloranger));
			tv_waitting_evalute.setTextColor(getResources().getColor(
					R.color.orangered));
			break;
		default:
			break;
		}
	}
}
