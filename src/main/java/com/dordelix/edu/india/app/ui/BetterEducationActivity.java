/*
 * Loads the better_edu forum's articles page by page through UserModel and appends them to one
 * list, which both the adapter and the click handler read. onCreate asks for page 1. After that,
 * the scroll listener asks for the next page when the last row is visible, no request is pending
 * and pages remain. OnMessageResponse clears the pending flag, counts the page, takes the total
 * page count from the reply and appends the rows. Tapping a row opens that article in
 * WebViewActivity.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BetterInfo;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 百特教育：文章列表（一页一页往下加载），点一篇在 WebViewActivity 里打开（code better_edu + topicid）。
 */
public class BetterEducationActivity extends BaseActivity implements BusinessResponse {

	/** 百特教育文章所在的版块 */
	private static final String FORUM_CODE = "better_edu";

	@ViewInject(R.id.lv_better_info)
	private ListView lv_better_info;
	private UserModel mUserModel;
	private List<BetterInfo> mBetterInfos = new ArrayList<BetterInfo>();
	private BetterAdapter mAdapter;
	/**
	 * Counts successful replies, so the next request is always for pageNumber + 1.
	 */
	private int pageNumber = 0;	// 已加载到第几页
	/**
	 * Starts at 1 so the check in onScroll passes before any reply has arrived; each successful
	 * reply then overwrites it with the server's total.
	 */
	private int pageCount = 1;
	/**
	 * True from a request until its reply. While it is set, the scroll events that keep firing at
	 * the bottom of the list send no duplicate requests.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_better_education);
		ViewUtils.inject(this);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		mAdapter = new BetterAdapter();
		lv_better_info.setAdapter(mAdapter);
		lv_better_info.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 滑到最后一行时加载下一页
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loading
						&& pageNumber < pageCount) {
					// Example: with 2 of 5 pages loaded, reaching the end asks for page 3. Once
					// pageNumber reaches pageCount, nothing more is requested.
					load(pageNumber + 1);
				}
			}
		});
		// The first page is requested here because the scroll check requires totalItemCount > 0,
		// so an empty list would never trigger a load.
		load(1);
	}

	private void load(int page) {
		// Set before the request goes out, so scroll callbacks that fire while it is in flight see
		// it.
		loading = true;
		mUserModel.getBetterInfo(page, FORUM_CODE);
	}

	@OnClick(R.id.back)
	public void onViewClick(View v) {
		finish();
	}

	@OnItemClick(R.id.lv_better_info)
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same list the adapter shows, so a row and its article always
		// match.
		BetterInfo info = mBetterInfos.get(position);
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("code", "better_edu");
		intent.putExtra("title", info.getTitle());
		intent.putExtra("topicid", info.getTopicid());
		startActivity(intent);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.GET_BETTER_INFO)) {
			// Cleared on failure too, with pageNumber unchanged, so the next scroll to the bottom
			// asks for the same page again.
			loading = false;
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				PageBean<BetterInfo> page = (PageBean<BetterInfo>) json;
				// Increments the count of replies rather than reading a page number from the
				// reply.
				pageNumber++;
				pageCount = page.getPageCount();
				mBetterInfos.addAll(page.getDataList());
				mAdapter.notifyDataSetChanged();
				// Checked after the append, so the toast appears only when no page has produced
				// any article.
				if (mBetterInfos.isEmpty()) {
					ToastUtil.show(this, getResources().getString(R.string.tip_better_has_no_experience_info));
				}
			} else {
				ToastUtil.show(this, getResources().getString(R.string.tip_better_get_failure_no_experience_info));
			}
		}
	}

	class BetterAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mBetterInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mBetterInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; only their two texts are rebound below.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_better_experience, parent, false);
			}
			BetterInfo info = mBetterInfos.get(position);
			((TextView) convertView.findViewById(R.id.text1)).setText(info.getTitle());
			((TextView) convertView.findViewById(R.id.text2)).setText(info.getCreateTime());
			return convertView;
		}
	}
}
