/*
 * Lists interest courses page by page in a pull-to-refresh list and lets the user enroll in one
 * after a confirmation dialog. initData registers this activity as the UserModel listener and asks
 * for page 1. UserModel answers through OnMessageResponse, which tells the two requests apart by
 * comparing the url with the two constant templates. Each pull raises mPageNum and asks for the
 * next page, whose items the adapter appends. A successful enrollment resets the page to 1 and
 * drops the adapter, so the reloaded first page replaces the list.
 */
package com.dordelix.edu.india.app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.TrainLesson;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.List;

public class GoodLearningInterestCourseApplyActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView>{

	private final static String TAG = GoodLearningInterestCourseApplyActivity.class.getSimpleName();

	// 与 UserModel 回调中的请求地址比较
	private final static String URL_GET_INTEREST_COURSE = "http://client.edu-app.example/ws/trainLesson.do?action=getInterestLessons&pageNumber={pageNumber}";
	private final static String URL_INTEREST_COURSE_APPLY = "http://client.edu-app.example/ws/trainLesson.do?action=enroll&lessonId={lessonId}";

	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_more)
	private TextView tv_more;
	@ViewInject(R.id.lv_result)
	PullToRefreshListView mPullToRefreshListView;
	ListView mListView;
	
	private ProgressDialog dlg;

	private UserModel mUserModel;
	private User currentUser;

	/**
	 * The page to request next. It starts at 1, is set back to 1 after a successful enrollment and
	 * goes back by one when a page fails, so that the next pull asks for that page again.
	 */
	int mPageNum = 1;
	public static final int SELECT_DATA_TYPE_TEXTBOOK = 1;// 课本   章节
	public static final int SELECT_DATA_TYPE_SUBJECT = 2;// 学科
	public static final int SELECT_DATA_TYPE_GRADE = 3;// 所属年级
	public static final int SELECT_DATA_TYPE_TEACHER = 4;// 所属老师
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_learning_interest_course_apply);
		ViewUtils.inject(this);
		initView();
		initData();
	}
	/**
	 * The listener is registered before the first request so the reply reaches OnMessageResponse.
	 * The loading dialog shown here is closed at the top of that callback.
	 */
	private void initData() {
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		currentUser = DataUtils.getUser(mContext);
		mUserModel.getInterestLessons(mPageNum);
		showDlg();
	}
	private void initView() {
		if(tv_title != null){
			tv_title.setText(getResources().getString(R.string.title_oto_apply_interest_course_apply) );
		}
		if(tv_more != null){
			tv_more.setVisibility(View.INVISIBLE);
		}
		// Adapters go on the inner ListView returned here, not on the pull-to-refresh wrapper.
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		
		// Both the refreshing and release labels use the same string for pulls from either end.
		mPullToRefreshListView.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setReleaseLabel(getResources().getString(R.string.pull_to_refresh), PullToRefreshBase.Mode.BOTH);
	}
	/**
	 * Can be called when no dialog is open. Setting the field to null lets showDlg replace the
	 * dialog without leaving an older one on screen.
	 */
	public void dimissDlg() {
		if (null != dlg) {
			dlg.cancel();
		}
		dlg = null;
	}
	public void showDlg() {
		dimissDlg();
		// The two true flags make the dialog indeterminate and cancelable, so the back key can
		// close it before the reply arrives.
		dlg = ProgressDialog.show(this, null,
				getResources().getString(R.string.tip_loading_data), true,
				true);
	}
	
	@OnClick({R.id.tv_back})
	public void viewOnclick(View v){
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	CoachClassInfoAdapter mCoachClassInfoAdapter = null;
	
	@Override
	public void OnMessageResponse(String url, Object object, boolean isSuccess) {
		dimissDlg();
		if (isSuccess) {
			// 成功
			if (URL_GET_INTEREST_COURSE.equals(url)) {
				// For the course-list url the payload is cast unchecked to a page of TrainLesson,
				// so UserModel must deliver that type for this url.
				PageBean<TrainLesson> resp = (PageBean<TrainLesson>) object;
				// A null page, a null list and an empty list are handled alike. On page 1 the list
				// is cleared and a "no course" toast shows; on a later page only a "no more
				// courses" toast shows and the rows already loaded stay.
				if(null == resp || null == resp.getDataList() || 0 >=resp.getDataList().size()){
					if(mPageNum==1){
						mListView.setAdapter(null);
						ToastUtil.show(mContext, getResources().getString(R.string.tip_oto_apply_no_your_need_course));
					}else{
						ToastUtil.show(mContext, getResources().getString(R.string.tip_oto_apply_has_no_course));
					}
				}else{
					// The adapter is null on the first successful page or after an enrollment
					// reset, so a fresh adapter replaces the list. Otherwise the page is appended
					// to the rows already shown.
					if(null == mCoachClassInfoAdapter){
						mCoachClassInfoAdapter = new CoachClassInfoAdapter(mContext,resp.getDataList());
						mListView.setAdapter(mCoachClassInfoAdapter);
					}else{
						mCoachClassInfoAdapter.addDataSource(resp.getDataList());
						mCoachClassInfoAdapter.notifyDataSetChanged();
					}
				}
				// Called after both the empty and the filled case so the pull indicator always
				// stops.
				mPullToRefreshListView.onRefreshComplete();
			}else if(URL_INTEREST_COURSE_APPLY.equals(url)){
				ToastUtil.show(mContext, getResources().getString(R.string.title_course_enroll_success));
				// 刷新一下列表
				mPageNum = 1;
				// Dropping the adapter makes the coming page-1 reply build a new adapter instead
				// of appending. For example, with pages 1 to 3 shown, an enrollment sets mPageNum
				// to 1, and the reply then shows only page 1's items.
				mCoachClassInfoAdapter = null;
				mUserModel.getInterestLessons(mPageNum);
			}
		} else { 
			// 失败
			if (URL_GET_INTEREST_COURSE.equals(url)) {
				ToastUtil.show(mContext, getResources().getString(R.string.tip_oto_apply_error_get_failure) );
				// Undoes the increment made in onRefresh. For example, a pull from page 2 asks for
				// page 3; if that fails, mPageNum returns to 2 and the next pull asks for page 3
				// again.
				mPageNum--;
				mPullToRefreshListView.onRefreshComplete();
			}else if(URL_INTEREST_COURSE_APPLY.equals(url)){
				// 服务器有报名失败的消息提示
				String result = (String) object;
				if(null != result &&!"".equals(result)){
					ToastUtil.show(mContext, result);
				}else{
					ToastUtil.show(mContext, getResources().getString(R.string.title_course_enroll_failure));
				}
			}
		}
	}
	
	/**
	 * Adapter over the TrainLesson list it was given. It keeps that same list and appends later
	 * pages into it in place; the two-argument constructor is the one used in this activity.
	 */
	private class CoachClassInfoAdapter extends BaseAdapter{

		private List<TrainLesson> dataList;
		private Context sContext;
		
		public CoachClassInfoAdapter(Context context) {
			this.sContext = context;
		}
		public CoachClassInfoAdapter(Context context,List<TrainLesson> dataSource) {
			this.sContext = context;
			this.dataList = dataSource;
		}
		
		public void addDataSource(List<TrainLesson> dataSource) {
			// Adds to the list passed at construction. The caller must then call
			// notifyDataSetChanged for the rows to appear.
			this.dataList.addAll(dataSource);
		}
		
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the row position, so ids shift when rows change.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold = null;
			// Inflates and caches the row's views only when no recycled row is offered; a recycled
			// row brings its ViewHold back through the tag.
			if(convertView == null){
				convertView =  getLayoutInflater().inflate(R.layout.item_yxh_interest_course_apply_coach, null);
				viewHold = new ViewHold();
				
				viewHold.tv_knowledge_point = (TextView) convertView.findViewById(R.id.tv_knowledge_point);
				viewHold.tv_coach_time = (TextView) convertView.findViewById(R.id.tv_coach_time);
				viewHold.tv_address  = (TextView) convertView.findViewById(R.id.tv_address );
				viewHold.tv_teacher_intro  = (TextView) convertView.findViewById(R.id.tv_teacher_intro );
				viewHold.tv_apply  = (TextView) convertView.findViewById(R.id.tv_apply );
				
				convertView.setTag(viewHold);
			}else{
				viewHold = (ViewHold) convertView.getTag();
			}
			
			// Held final so the click listeners below capture the lesson of this exact position.
			final TrainLesson trainLesson = dataList.get(position);
			
			if(null != trainLesson){
				viewHold.tv_knowledge_point.setText(trainLesson.getKnowledgeName());
				viewHold.tv_coach_time.setText(trainLesson.getStartTime());
				
				// Listeners are set again on every bind, so a recycled row acts on its current
				// lesson, not on the one it showed before.
				viewHold.tv_address.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转到地图显示
						Intent intent = new Intent(sContext,MapViewActivity.class);
						// The whole lesson goes to the next screen as an extra, which requires
						// TrainLesson to be Serializable or Parcelable.
						intent.putExtra("trainLesson", trainLesson);
						startActivity(intent);
					}
				});
				viewHold.tv_teacher_intro.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转到老师介绍
						Intent intent = new Intent(sContext,TeacherInfoActivity.class);
						intent.putExtra("trainLesson", trainLesson);
						startActivity(intent);
					}
				});
				viewHold.tv_apply.setOnClickListener(new View.OnClickListener() {
										
					@Override
					public void onClick(View v) {
						// 提示报名消息
						showApplyDialog(trainLesson);
					}
				});
			}
			
			return convertView;
		}

		/**
		 * The message wraps the lesson price between two fixed strings. Confirming sends the
		 * enrollment request, whose result comes back to OnMessageResponse under the enroll url.
		 * The cancel button has no listener and only closes the dialog.
		 */
		private void showApplyDialog(final TrainLesson trainLesson) {
			AlertDialog dlg = new AlertDialog.Builder(sContext)
			.setTitle(getResources().getString(R.string.tip_apply))
			.setMessage(getResources().getString(R.string.tip_oto_apply_show_front)+trainLesson.getPrice()+getResources().getString(R.string.tip_oto_apply_show_last))
			.setPositiveButton(getResources().getString(R.string.tip_oto_apply_show_sure), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 报名
					mUserModel.enrollTrainLesson(trainLesson.getId());
				}
			})
			.setNegativeButton(getResources().getString(R.string.tip_cancel), null)
			.create();
			dlg.show();
		}
	}
	/**
	 * Holds a row's child views so that getView avoids repeating findViewById on recycled rows.
	 */
	static class ViewHold{
		TextView tv_knowledge_point;
		TextView tv_coach_time;
		TextView tv_address;
		TextView tv_teacher_intro;
		TextView tv_apply;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {  
		Log.i(TAG, "======>>>PullToRefreshBase 刷新");
		// Each pull asks for the page after the last one requested. On a failed page,
		// OnMessageResponse lowers the number again.
		mPageNum++;
		mUserModel.getInterestLessons(mPageNum);
	}
	
}
