/*
 * Shows a three-tab screen for interest-course coaching: waiting to start, started, and waiting
 * for evaluation. A tab click calls switchTrainLesson. That method highlights the tab through
 * changeTextColor and puts a new InterestCoachClassFragment of the matching type into the content
 * container. initView opens the first tab so the container is never empty on start.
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
import com.dordelix.edu.india.app.fragment.InterestCoachClassFragment;

/**
 * 兴趣课程辅导界面，可在 待开课、已开课、待评价 之间切换
 *
 */
public class GoodLearningInterestCourseCoachActivity extends MyBaseFragmentActivity {

	private final static String TAG = GoodLearningInterestCourseCoachActivity.class.getSimpleName();

	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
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
	@ViewInject(R.id.yxh_coach_content)
	private RelativeLayout yxh_coach_content;
	
	private ProgressDialog dlg;
	
	/**
	 * These type values are passed to the fragment to pick which group of lessons it shows.
	 */
	public final static int TYPE_WAITTING_CLASS = 1;  // 待开课
	public final static int TYPE_FINISHED_CLASS = 2;  // 已开课
	public final static int TYPE_WAITTING_EVALUTE = 3;  // 待评价

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_learning_coach);
		ViewUtils.inject(this);
		
		initView();
		initData();
	}
	private void initData() {
		
	}
	private void initView() {
		if(tv_title != null){
			tv_title.setText(getResources().getString(R.string.title_oto_apply_interest_course_coach) );
		}
		if(tv_more != null){
			tv_more.setVisibility(View.INVISIBLE);
		}
		
		// Opens the waiting-to-start tab on creation.
		switchTrainLesson(TYPE_WAITTING_CLASS);
	}
	public void dimissDlg() {
		if (null != dlg) {
			dlg.cancel();
		}
		dlg = null;
	}
	public void showDlg() {
		dimissDlg();
		dlg = ProgressDialog.show(this, null,
				getResources().getString(R.string.tip_loading_data), true,
				true);
	}
	
	/**
	 * One handler serves the back button and the three tab labels; each tab calls
	 * switchTrainLesson with its type.
	 */
	@OnClick({R.id.tv_back,R.id.tv_waitting_class,R.id.tv_finished_class,R.id.tv_waitting_evalute})
	public void viewOnclick(View v){
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_waitting_class:
			// 切换到 待开课
			Log.i(TAG, "======>>>切换到  待开课" );
			switchTrainLesson(TYPE_WAITTING_CLASS);
			break;
		case R.id.tv_finished_class:
			// 切换到 已开课
			Log.i(TAG, "======>>>切换到  已开课" );
			switchTrainLesson(TYPE_FINISHED_CLASS);
			break;
		case R.id.tv_waitting_evalute:
			// 切换到 待评价
			Log.i(TAG, "======>>>切换到  待评价" );
			switchTrainLesson(TYPE_WAITTING_EVALUTE);
			break;
		default:
			break;
		}
	}

	/**
	 * Every switch builds a new fragment instead of reusing one. replace removes whatever fragment
	 * the container held. A type outside the three constants changes nothing.
	 */
	private void switchTrainLesson(int type) {
		switch (type) {
		case TYPE_WAITTING_CLASS:
			changeTextColor(TYPE_WAITTING_CLASS);
			FragmentTransaction mFragmentTransaction1 = getSupportFragmentManager().beginTransaction(); 
			mFragmentTransaction1.replace(R.id.yxh_coach_content, new InterestCoachClassFragment(TYPE_WAITTING_CLASS));
			// commit is asynchronous, so the new fragment is attached on a later pass of the main
			// thread, not at once.
			mFragmentTransaction1.commit(); 
			break;
		case TYPE_FINISHED_CLASS:
			changeTextColor(TYPE_FINISHED_CLASS);
			FragmentTransaction mFragmentTransaction2 = getSupportFragmentManager().beginTransaction(); 
			mFragmentTransaction2.replace(R.id.yxh_coach_content, new InterestCoachClassFragment(TYPE_FINISHED_CLASS)); 
			mFragmentTransaction2.commit(); 
			break;
		case TYPE_WAITTING_EVALUTE:
			changeTextColor(TYPE_WAITTING_EVALUTE);
			FragmentTransaction mFragmentTransaction3 = getSupportFragmentManager().beginTransaction(); 
			mFragmentTransaction3.replace(R.id.yxh_coach_content, new InterestCoachClassFragment(TYPE_WAITTING_EVALUTE)); 
			mFragmentTransaction3.commit(); 
			break;
		default:
			break;
		}
		
	}
	/**
	 * The chosen tab gets the orangered color and the other two get yeloranger, so exactly one tab
	 * stands out for the three known types.
	 */
	private void changeTextColor(int type) {
		switch (type) {
		case TYPE_WAITTING_CLASS:
			tv_waitting_class.setTextColor(getResources().getColor(R.color.orangered));
			tv_finished_class.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_waitting_evalute.setTextColor(getResources().getColor(R.color.yeloranger));
			break;
		case TYPE_FINISHED_CLASS:
			tv_waitting_class.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_finished_class.setTextColor(getResources().getColor(R.color.orangered));
			tv_waitting_evalute.setTextColor(getResources().getColor(R.color.yeloranger));
			break;
		case TYPE_WAITTING_EVALUTE:
			tv_waitting_class.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_finished_class.setTextColor(getResources().getColor(R.color.yeloranger));
			tv_waitting_evalute.setTextColor(getResources().getColor(R.color.orangered));
			break;
		default:
			break;
		}
		
	}
}
