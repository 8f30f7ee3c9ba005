/*
 * Lists time-machine entries for the signed-in user, fetched one page at a time through UserModel.
 * onCreate builds the adapter over mEntries, registers this activity as both the pull listener and
 * the model's response listener, and requests page 1. Each pull requests the next page.
 * OnMessageResponse appends whatever arrives to mEntries and redraws the list, so pages build up
 * rather than replace each other.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.TimeMachineInfo;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 时光胶囊：家里人放进去的事，新的在前；上拉取下一页。
 */
public class TimeCapsuleActivity extends BaseActivity implements BusinessResponse,
		PullToRefreshBase.OnRefreshListener<ListView> {

	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView mPullToRefreshListView;

	private UserModel mUserModel;
	private ArrayAdapter<TimeMachineInfo> mAdapter;
	/**
	 * Backing list shared with the adapter; it is only appended to, never cleared.
	 */
	private List<TimeMachineInfo> mEntries = new ArrayList<TimeMachineInfo>();
	/**
	 * Number of the last page requested, starting at 1.
	 */
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_capsule);
		ViewUtils.inject(this);
		mAdapter = new ArrayAdapter<TimeMachineInfo>(this, 0, mEntries) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new row is inflated on every call without reusing convertView; each row shows
				// its entry's time, nickname and content.
				View view = LayoutInflater.from(mContext).inflate(R.layout.time_capsule, parent, false);
				TimeMachineInfo entry = getItem(position);
				((TextView) view.findViewById(R.id.item_time)).setText(entry.getCreateTime());
				((TextView) view.findViewById(R.id.tv_name)).setText(entry.getNickName());
				((TextView) view.findViewById(R.id.item_title)).setText(entry.getContent());
				return view;
			}
		};
		mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);

		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		mUserModel.getTimeMachine(String.valueOf(DataUtils.getUser(this).getUid()), mPage);
	}

	@OnClick(R.id.btn_return)
	public void onReturnClick(View v) {
		finish();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The counter advances before the request whatever the earlier outcome; after pages 1 and
		// 2 have been requested, the next pull asks for page 3.
		mPage += 1;
		mUserModel.getTimeMachine(String.valueOf(DataUtils.getUser(this).getUid()), mPage);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Only the time-machine response is handled; responses for any other URL from the model
		// are ignored.
		if (url.equals(UrlConstant.GET_TIME_MACHINE_URL)) {
			if (isSuccess) {
				List<TimeMachineInfo> entries = ((PageBean<TimeMachineInfo>) json).getDataList();
				// An empty page shows a no-data tip, and appending it leaves the list unchanged.
				if (entries.isEmpty()) {
					ToastUtil.show(this, getString(R.string.tip_have_no_data));
				}
				mEntries.addAll(entries);
				mAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(this, getString(R.string.tip_get_data_failure));
			}
			// Called after success and failure alike, so the pull indicator stops either way.
			mPullToRefreshListView.onRefreshComplete();
		}
	}
}
