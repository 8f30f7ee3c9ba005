/*
 * Lists games page by page and opens the web view for a tapped game. load records the requested
 * page and sets loading. The scroll listener calls load for the next page once the last row is
 * visible. OnMessageResponse appends each page to GameAdapter, updates pageCount and clears
 * loading. A tap opens the web view with no countdown, except for role code "4": that first
 * fetches a type 2 limit whose minutes become the countdown seconds.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.LimitSetting;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.pojo.YiLeYuanMode;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 益乐园: the park's games (YILEYUAN, page by page as the list is scrolled to its end). A game opens
 * YiLeYuanWebViewActivity; a child plays for the game time the parent set (type 2), counted down there.
 */
public class YiLeYuanActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.title)
	TextView mTitle;
	@ViewInject(R.id.listview)
	ListView mListView;

	UserModel userModel;
	User user;
	GameAdapter adapter;
	/**
	 * The last page requested; it starts at 1 and moves forward as soon as a request is sent.
	 */
	int page = 1;
	/**
	 * The total number of pages the server reports; it stays 1 until the first reply, so no
	 * further page is requested before then.
	 */
	int pageCount = 1;
	/**
	 * True while a page request is pending, so repeated scroll callbacks do not send duplicate
	 * requests.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yileyuan);
		ViewUtils.inject(this);
		// QiDianLeYuanActivity passes the tile's title.
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			mTitle.setText(title);
		}
		user = DataUtils.getUser(this);
		adapter = new GameAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with 20 rows loaded, first visible row 15 and 5 rows visible, 15+5
				// reaches 20; if page is 1, pageCount is 3 and nothing is loading, page 2 is
				// requested.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && page < pageCount
						&& !loading) {
					load(page + 1);
				}
			}
		});
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		load(1);
	}

	private void load(int p) {
		loading = true;
		page = p;
		userModel.getYiLeYuanList(p);
	}

	@OnItemClick(R.id.listview)
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		if ("4".equals(user.getRolecode())) {
			// The countdown starts from the parent's game time; it opens once that has arrived.
			userModel.getYiLeYuanManagerDate2(user.getUid(), 2);
		} else {
			openGame(0);
		}
	}

	private void openGame(int seconds) {
		Intent intent = new Intent(this, YiLeYuanWebViewActivity.class);
		intent.putExtra("timeToCountDown", seconds);
		startActivity(intent);
	}

	@OnClick(R.id.retrun)
	public void btnClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops replies that arrive after destroy from reaching this activity's
		// views.
		userModel.removeResponseListener(this);
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		if (url.equals(UrlConstant.YILEYUAN)) {
			// Cleared on success and on failure alike, so a later scroll can start another
			// request.
			loading = false;
			if (isSuccess) {
				PageBean<YiLeYuanMode> pageBean = (PageBean<YiLeYuanMode>) jo;
				pageCount = pageBean.getPageCount();
				adapter.addAll(pageBean.getDataList());
			} else {
				ToastUtil.show(this, ((BasicData) jo).getMsg());
			}
		} else if (url.equals(UrlConstant.GETYILEYUANMANAGER)) {
			// A failed reply counts as 0 minutes; a limit of "30" opens the game with 1800
			// seconds.
			int minutes = isSuccess ? Integer.parseInt(((LimitSetting) jo).getTime()) : 0;
			if (minutes > 0) {
				openGame(minutes * 60);
			} else {
				ToastUtil.show(this, getResources().getString(R.string.tip_iw_no_games_times));
			}
		}
	}

	/** One row a game: its name and a line about it. */
	class GameAdapter extends ArrayAdapter<YiLeYuanMode> {
		GameAdapter() {
			super(YiLeYuanActivity.this, R.layout.adapter_yileyuan_item);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through convertView, so each call overwrites both text views.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.adapter_yileyuan_item, parent, false);
			}
			YiLeYuanMode game = getItem(position);
			((TextView) convertView.findViewById(R.id.item_title)).setText(game.getTitle());
			((TextView) convertView.findViewById(R.id.text1)).setText(game.getIntro());
			return convertView;
		}
	}
}
