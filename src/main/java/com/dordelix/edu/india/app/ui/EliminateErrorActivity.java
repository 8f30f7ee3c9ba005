/*
 * Lists offline coaching lessons for one knowledge point, fetched from the server one page at a
 * time. initData reads the knowledge id and name from the intent, registers this activity as the
 * response listener of a UserModel and requests page 1. The model reports back through
 * OnMessageResponse, which builds the adapter on the first non-empty page and appends later pages
 * to it. Each pull-to-refresh raises mPageNum and asks for the next page, and a failed request
 * lowers it again. Each row opens a map, a teacher page or an enrolment dialog that calls the same
 * UserModel.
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

/**
 * 线下教练课程页面
 */
public class EliminateErrorActivity extends BaseActivity implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView>{
	private static final String TAG = EliminateErrorActivity.class.getSimpleName();
	ListView mListView;
	@ViewInject(R.id.lv_result)
	PullToRefreshListView mPullToRefreshListView;
	
	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	
	@ViewInject(R.id.tv_more)
	private TextView tv_more;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	/**
	 * Number of the page last requested, starting at 1. OnMessageResponse uses it to tell an empty
	 * first page from the end of the data.
	 */
	int mPageNum = 1;
	private UserModel mUserModel;
	private User currentUser;

	private ProgressDialog dlg;
	
	/**
	 * Stays null until the first non-empty page arrives; whether it exists decides between
	 * creating the adapter and appending to it.
	 */
	CoachClassInfoAdapter mCoachClassInfoAdapter = null;
	
	/**
	 * knowledge_id must hold a decimal integer, possibly padded with spaces, because every request
	 * trims it and parses it with Integer.parseInt.
	 */
	String knowledge_id = null , knowledge_name = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eliminate_error);
		// Injection must run before initView, which reads the injected pull-to-refresh view and
		// title.
		ViewUtils.inject(this);
		// initView runs first, so the knowledge name set in initData replaces its default title.
		initView();
		initData();
	}
	
	private void initData() {
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		
		currentUser = DataUtils.getUser(mContext);
		
		knowledge_id = getIntent().getStringExtra("knowledge_id");
		knowledge_name = getIntent().getStringExtra("knowledge_name");
		
		showDlg();
		mPageNum = 1; // 页号
		// The uid is turned into text and parsed back, so the request receives it as an int.
		mUserModel.getSpecifiedTrainLesson(Integer.parseInt(knowledge_id.trim()) , Integer.parseInt(currentUser.getUid()+""), mPageNum);
		
		if (tv_title != null) {
			tv_title.setText(knowledge_name);
		}
	}

	private void initView() {
		if (tv_title != null) {
			tv_title.setText("线下报名辅导");// 标题
		}

		if (tv_more != null) {
			tv_more.setVisibility(View.INVISIBLE);
		}
		// Adapters are set on this inner ListView, not on the pull-to-refresh wrapper.
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
	}

	/**
	 * Cancels and clears the field, so calling it again, or before any dialog exists, does
	 * nothing.
	 */
	public void dimissDlg() {
		if (dlg != null) {
			dlg.cancel();
		}
		dlg = null;
	}
	
	public void showDlg() {
		// Closing any earlier dialog first keeps at most one progress dialog on screen.
		dimissDlg();
		dlg = ProgressDialog.show(this, null, "正在加载数据", true, true);
	}
	
	@OnClick(value={R.id.tv_back})
	public void viewOnclick(View view){
		switch (view.getId()) {
		case R.id.tv_back://返回
			finish();
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The dialog is closed for every response, including responses this method otherwise
		// ignores.
		dimissDlg();
		if(isSuccess){
			// Only the train-lesson request is handled, matched against its URL template. Other
			// responses from the same model, such as the enrolment, pass through both branches
			// untouched.
			if ("http://client.edu-app.example/ws/trainLesson.do?action=getTrainLessonByKnowledgeId&knowledgeId={knowledgeId}&childId={childId}&pageNumber={pageNumber}".equals(url)) {
				PageBean<TrainLesson> resp = (PageBean<TrainLesson>) json;
				if (resp != null && resp.getDataList() != null
						&& resp.getDataList().size() > 0) {
					if (mCoachClassInfoAdapter == null) {
						mCoachClassInfoAdapter = new CoachClassInfoAdapter(
								mContext, resp.getDataList());
						mListView.setAdapter(mCoachClassInfoAdapter);
					} else {
						// Pages accumulate: a first page of 10 lessons and a second of 5 give a
						// list of 15 rows.
						mCoachClassInfoAdapter.addDataSource(resp.getDataList());
						mCoachClassInfoAdapter.notifyDataSetChanged();
					}
				}else{
					// An empty first page clears the list. An empty later page keeps the rows
					// already shown and only shows a toast.
					if(mPageNum==1){
						mListView.setAdapter(null);
						ToastUtil.show(mContext, "没有您需要的辅导课程！");
					}else{
						ToastUtil.show(mContext, "已经没有辅导课程了！");
					}
				}
				// Stops the pull-to-refresh spinner whether or not rows were added.
				mPullToRefreshListView.onRefreshComplete();
			}
		}else{
			if("http://client.edu-app.example/ws/trainLesson.do?action=getTrainLessonByKnowledgeId&knowledgeId={knowledgeId}&childId={childId}&pageNumber={pageNumber}".equals(url)){
				ToastUtil.show(mContext, "获取失败！");
				// Example: if page 3 fails, mPageNum drops to 2, and the next pull raises it back
				// to 3.
				mPageNum--; // 下次下拉重新请求这一页
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i(TAG, "======>>>PullToRefreshBase 刷新");
		// A pull always asks for the page after the last one requested; it never reloads earlier
		// pages.
		mPageNum++;
		mUserModel.getSpecifiedTrainLesson(Integer.parseInt(knowledge_id.trim()) , Integer.parseInt(currentUser.getUid()+""), mPageNum);
		
	}
	
	/**
	 * Holds the list from the first response and grows it in place through addDataSource.
	 */
	private class CoachClassInfoAdapter extends BaseAdapter {
		private List<TrainLesson> dataList;
		private Context sContext;

		public CoachClassInfoAdapter(Context context){
			sContext = context;
		}
		
		public CoachClassInfoAdapter(Context context, List<TrainLesson> list) {
			sContext = context;
			dataList = list;
		}

		public void addDataSource(List<TrainLesson> list) {
			// Adds to the list passed to the constructor, so that list object itself grows.
			dataList.addAll(list);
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
			// The row position serves as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold = null;
			final TrainLesson trainLesson = dataList.get(position);
			// A new row is inflated only when none is recycled; its views are kept in a ViewHold
			// stored as the row's tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_yxh_apply_coach, null);
				viewHold = new ViewHold();
				
				viewHold.tv_coach_time = (TextView) convertView.findViewById(R.id.tv_coach_time);
				viewHold.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				viewHold.tv_teacher_intro = (TextView) convertView.findViewById(R.id.tv_teacher_intro);
				viewHold.tv_apply = (TextView) convertView.findViewById(R.id.tv_apply);
				convertView.setTag(viewHold);
			}else {
				viewHold = (ViewHold) convertView.getTag();
			}
			// Listeners are set again on every bind, so a recycled row acts on the lesson now at
			// its position.
			if (trainLesson != null) {
				viewHold.tv_coach_time.setText(trainLesson.getStartTime());
				viewHold.tv_address.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(sContext, MapViewActivity.class);
						// The whole lesson object is passed to the next screen as an extra.
						intent.putExtra("trainLesson", trainLesson);
						startActivity(intent);
					}
				});
				viewHold.tv_teacher_intro.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(sContext, TeacherInfoActivity.class);
						intent.putExtra("trainLesson", trainLesson);
						startActivity(intent);
					}
				});
				viewHold.tv_apply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showApplyDialog(trainLesson);
					}

				});
			}

			return convertView;
		}

		private void showApplyDialog(final TrainLesson trainLesson) {
			// Confirming sends the lesson id to UserModel.enrollTrainLesson; cancelling only
			// closes the dialog.
			AlertDialog dialog = new AlertDialog.Builder(sContext).setTitle("报名").setMessage("消除知识点只需要10个星道币").setPositiveButton("确认报名", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//教练辅导报名
					mUserModel.enrollTrainLesson(trainLesson.getId());//id为报名的教练课
				}
			}).setNegativeButton("取消",null).create();
			dialog.show();
		}
	}
	
	/**
	 * Caches the four row views so getView avoids repeated findViewById calls.
	 */
	static class ViewHold {
		TextView tv_coach_time;
		TextView tv_address;
		TextView tv_teacher_intro; 
		TextView tv_apply;
	}
	
}
