/*
 * Shows a paged list of appeals waiting for the current user to handle, loaded with
 * UserModel.getBeAppealedList and delivered to OnMessageResponse. Each pull-to-refresh requests
 * the next page and appends it to the adapter. A failed page moves mPageNum back, so the next pull
 * asks for the same page again. When a screen started with REQUEST_CODE returns RESULT_OK, the
 * list is cleared and reloaded from page 1.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.adapter.DealAppealInfoAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.PromiseAppealEx;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**处理申诉列表
 */
public class DealAppealListActivity extends BaseActivity implements
		BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {
	private static final String TAG = DealAppealListActivity.class.getSimpleName();

	private UserModel mUserModel;
	private User mUser;
	private DealAppealInfoAdapter mDealAppealInfoAdapter;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	/**
	 * The last page requested. For example, if the request for page 2 fails, the value drops back
	 * to 1 and the next pull asks for page 2 again.
	 */
	private int mPageNum = 1;
	/**
	 * Only results carrying this request code trigger a reload in onActivityResult.
	 */
	public static final int REQUEST_CODE = 0x1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myappeal);
		initView();
		initData();
		// Runs after initData because it needs mUserModel and mUser.
		mUserModel.countClicks(mUser.getUid(), FuncConstants.CLSS.getType());
	}

	private void initView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
	}

	private void initData() {
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);

		mUser = DataUtils.getUser(this);

		long uid = mUser.getUid();
		mUserModel.getBeAppealedList(uid + "", mPageNum);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.startsWith("http://client.edu-app.example/ws/user.do?action=getAllWaitingPromiseAppeal&uid={uid}&pageNum={pageNum}")) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<PageBean<PromiseAppealEx>> responseMsg = (ResponseMsg<PageBean<PromiseAppealEx>>) json;
				Log.i(TAG, "====>>AppealListActivity" + responseMsg);
				if (responseMsg != null
						&& responseMsg.getCode() == 1000) {
					Log.i(TAG, "---------->>>AppealListActivity");
					// An empty page only shows the no-complaint toast and keeps mPageNum, so the
					// next pull asks for the page after it.
					if (responseMsg.getT() == null
							|| responseMsg.getT().getDataList() == null
							|| responseMsg.getT().getDataList().size() <= 0) {
						ToastUtil
								.show(this,
										getResources()
												.getString(
														R.string.tip_spirit_cs_have_no_complaint));
					} else {
						// The first non-empty page creates the adapter, and later pages are
						// appended to it.
						if (mDealAppealInfoAdapter == null) {
							mDealAppealInfoAdapter = new DealAppealInfoAdapter(
									this, responseMsg.getT().getDataList());
							mListView.setAdapter(mDealAppealInfoAdapter);
						} else {
							mDealAppealInfoAdapter.addDateSource(responseMsg
									.getT().getDataList());
							mDealAppealInfoAdapter.notifyDataSetChanged();
						}

					}
				} else {
					mPageNum -= 1; // 这一页没取到，下次刷新再取它
					ToastUtil
							.show(this,
									getResources()
											.getString(
													R.string.tip_spirit_cs_get_list_failure));
				}
			} else {
				mPageNum -= 1;
				ToastUtil
						.show(this,
								getResources()
										.getString(
												R.string.tip_spirit_cs_get_list_failure));
			}
			// Stops the refresh indicator for every matching response, whether it succeeded or
			// failed.
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i(TAG, "======>>>PullToRefreshBase 刷新");
		long uid = mUser.getUid();
		mPageNum += 1;
		mUserModel.getBeAppealedList(uid + "", mPageNum);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE:
				if (RESULT_OK == resultCode) {
					// Resets to page 1 and empties the adapter's list before the reload, so the
					// fresh first page is not added after stale rows.
					mPageNum = 1;
					mDealAppealInfoAdapter.getmPromiseAppealList().clear();
					mDealAppealInfoAdapter.notifyDataSetChanged();
					mUserModel.getBeAppealedList(mUser.getUid() + "", mPageNum);
				}
				break;
			
			default:
				break;
		}
	}
}
