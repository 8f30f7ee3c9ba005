/*
 * Two paged lists share one UserModel and one reply handler: donated children on the screen, and
 * donation history in a dialog built anew each time it opens. Each list owns a three-int state
 * array that its LoadMore listener reads to request the next page and that OnMessageResponse
 * updates when the page arrives. The first page of each is requested directly, with the busy flag
 * set by hand so the listener cannot ask for it again.
 */
package com.dordelix.edu.india.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.DonatedChild;
import com.dordelix.edu.india.app.pojo.DonationRecord;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 捐赠者：资助的孩子（姓名、学校、地址，可以看孩子的学习记录），以及捐赠记录。
 * 两个列表都是滑到最后一行时加载下一页。
 */
public class StarDonatorActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.lv_donated_children)
	private ListView lv_donated_children;
	private UserModel mUserModel;
	private User user;
	private ArrayAdapter<DonatedChild> mChildAdapter;
	private ArrayAdapter<DonationRecord> mHistoryAdapter;
	/**
	 * Index 0 counts loaded pages, index 1 is the server's page total (1 until the first reply),
	 * index 2 is 1 while a request is in flight.
	 */
	private int[] childPages = { 0, 1, 0 };	// 已加载的页、总页数、是否在加载
	/**
	 * Same layout; indexes 0 and 1 are reset by showHistory for each new dialog.
	 */
	private int[] historyPages = { 0, 1, 0 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_donator);
		ViewUtils.inject(this);
		user = DataUtils.getUser(this);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		// Resource id 0 is never used, because getView inflates its own row when convertView is
		// null and reuses it otherwise.
		mChildAdapter = new ArrayAdapter<DonatedChild>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_star_donate, parent, false);
				}
				final DonatedChild child = getItem(position);
				((TextView) convertView.findViewById(R.id.tv_name)).setText(child.getNickName());
				((TextView) convertView.findViewById(R.id.tv_school)).setText(child.getSchool());
				((TextView) convertView.findViewById(R.id.tv_address)).setText(child.getAddress());
				// The listener is set again on each bind so a recycled row opens the child it now
				// shows.
				convertView.findViewById(R.id.btn_learning_record).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showLearningRecord(child);
					}
				});
				return convertView;
			}
		};
		lv_donated_children.setAdapter(mChildAdapter);
		lv_donated_children.setOnScrollListener(new LoadMore(childPages) {
			@Override
			void load(int page) {
				mUserModel.getDonatedChildren(user.getUid(), page);
			}
		});
		// Marks page 1 in flight just as LoadMore would, so the reply clears it the same way.
		childPages[2] = 1;
		mUserModel.getDonatedChildren(user.getUid(), 1);
	}

	/** 孩子的学习记录：ClickMySuccessResultActivity 的捐赠模式 */
	private void showLearningRecord(DonatedChild child) {
		// Only uid and nickname are copied into a new User, sent with the marker extra that
		// selects the next screen's donation mode.
		User donatedUser = new User();
		donatedUser.setUid(child.getUid());
		donatedUser.setNickName(child.getNickName());
		Intent intent = new Intent(this, ClickMySuccessResultActivity.class);
		intent.putExtra("KEY_DONATE_RECORD_STUDY", "KEY_DONATE_RECORD_STUDY");
		intent.putExtra("KEY_DONATE_USER", donatedUser);
		startActivity(intent);
	}

	@OnClick({ R.id.back, R.id.btn_donator_history })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_donator_history:
			showHistory();
			break;
		}
	}

	/** 捐赠记录，在一个对话框里 */
	private void showHistory() {
		Dialog dialog = new Dialog(this);
		dialog.setTitle(getResources().getString(R.string.title_donator_history));
		dialog.setContentView(R.layout.activity_star_donator_history);
		// A new adapter per dialog means reopening starts empty; history replies always go to the
		// latest dialog's adapter.
		mHistoryAdapter = new ArrayAdapter<DonationRecord>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_star_donate_history, parent, false);
				}
				DonationRecord record = getItem(position);
				((TextView) convertView.findViewById(R.id.item_1)).setText(record.getDate());
				((TextView) convertView.findViewById(R.id.item_2)).setText(record.getAmount());
				((TextView) convertView.findViewById(R.id.item_3)).setText(record.getUse());
				((TextView) convertView.findViewById(R.id.item_4)).setText(String.valueOf(record.getCount()));
				return convertView;
			}
		};
		ListView lv = (ListView) dialog.findViewById(R.id.lv_donated_history);
		lv.setAdapter(mHistoryAdapter);
		// Restarting the counters makes the new adapter fill from page 1.
		historyPages[0] = 0;
		historyPages[1] = 1;
		lv.setOnScrollListener(new LoadMore(historyPages) {
			@Override
			void load(int page) {
				mUserModel.getDonatedHistory(user.getUid(), page);
			}
		});
		historyPages[2] = 1;
		mUserModel.getDonatedHistory(user.getUid(), 1);
		dialog.show();
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.GET_DONATED_CHILDREN)) {
			// The busy flag clears on failure too, so scrolling to the end again retries.
			childPages[2] = 0;
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				PageBean<DonatedChild> page = (PageBean<DonatedChild>) json;
				// The counter advances only on success, so a failed page is asked for again with
				// the same number; after pages 1 and 2 with 5 in total, state {2,5,0} makes
				// LoadMore request page 3.
				childPages[0]++;
				childPages[1] = page.getPageCount();
				mChildAdapter.addAll(page.getDataList());
				// Checked after adding, so the toast appears whenever the adapter is still empty
				// after a successful page.
				if (mChildAdapter.isEmpty()) {
					ToastUtil.show(this, getResources().getString(R.string.tip_donanor_has_no_children));
				}
			} else {
				ToastUtil.show(this, getResources().getString(R.string.tip_get_data_failure));
			}
		} else if (url.equals(UrlConstant.GET_DONATED_HISTORY)) {
			historyPages[2] = 0;
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				PageBean<DonationRecord> page = (PageBean<DonationRecord>) json;
				historyPages[0]++;
				historyPages[1] = page.getPageCount();
				// History replies arrive only after showHistory has run, so mHistoryAdapter is set
				// by then.
				mHistoryAdapter.addAll(page.getDataList());
			} else {
				ToastUtil.show(this, getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}

	/** 滑到最后一行、还有下一页且不在加载时，加载下一页 */
	abstract class LoadMore implements AbsListView.OnScrollListener {
		/**
		 * The activity's own array is held, so this listener and OnMessageResponse share one set
		 * of counters.
		 */
		private final int[] pages;

		LoadMore(int[] pages) {
			this.pages = pages;
		}

		abstract void load(int page);

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Example: 20 rows with rows 12 to 19 visible (12 + 8 = 20) and state {1,3,0} sets
			// busy and loads page 2; later scroll callbacks skip until the reply clears busy.
			if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && pages[2] == 0
					&& pages[0] < pages[1]) {
				pages[2] = 1;
				load(pages[0] + 1);
			}
		}
	}
}
