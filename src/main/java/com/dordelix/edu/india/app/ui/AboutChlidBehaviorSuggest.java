/*
 * Shows a child's behaviour suggestions in a pull-to-refresh list, switching between yesterday's
 * suggestions and all suggestions. onCreate builds the list and loads page 1 of yesterday's list.
 * The two buttons reload page 1 of their list, and pulling the list asks for more through
 * onRefresh. Both loaders send a GET with an auth header, parse the JSON into ActionSuggest items,
 * and then either replace or extend the adapter's list. The fields page and whoBtnSelect are
 * shared by the click handler, the pull handler and the response callbacks.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.ActionSuggest;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.Authcode;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.JsonUtil;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsKit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 关于孩子---行为指导建议
 * 
 * **/
public class AboutChlidBehaviorSuggest extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>{
	/**
	 * Progress dialog shown before the first load and each button load; every response callback
	 * cancels whichever dialog is stored here at that moment.
	 */
	ProgressDialog dlg;
	PullToRefreshListView mPullToRefreshListView;
	LinearLayout addRecordRefresh_lay;
	
	MyAdapter adapter;
	/**
	 * Id of the last clicked view, which onRefresh uses to pick the list to extend; it starts as
	 * the yesterday button id.
	 */
	int whoBtnSelect;
	/**
	 * Page number last requested; each button load resets it to 1, and the all-records callbacks
	 * step it back when a later page is empty or fails.
	 */
	int page;
	
	/**
	 * Set in onCreate; its uid fills the URLs and its username and password build the auth header,
	 * so no loader may run before it is set.
	 */
	User user = null;
	/** AboutChlidBehaviorRecord sets its own layout, list container and lists' URLs here. */
	int layoutId = R.layout.about_child_behavior_suggest;
	int listLayId = R.id.about_child_actionSuggest_record_lay;
	/**
	 * The {uid} and {page} placeholders are filled by plain string replacement before each
	 * request.
	 */
	String lastDayUrl = "http://client.edu-app.example/ws/user.do?action=getActionSuggestByYestoday&uid={uid}&page={page}";
	String allUrl = "http://client.edu-app.example/ws/user.do?action=getActionSuggest&uid={uid}&page={page}";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		user = DataUtils.getUser(this);
		page = 1;
		whoBtnSelect = R.id.btn_behavior_record_lastday;	//默认为每日记录
		initRefresh();
		dlg = ProgressDialog.show(this, null, this.getResources().getString(R.string.tip_loading_data), false, true);
		// Must follow initRefresh, because the callbacks use adapter and mPullToRefreshListView.
		getGrowthLastDayDates(user.getUid(), page);			//每日记录
	}
	
	public void initRefresh() {
		addRecordRefresh_lay = (LinearLayout)findViewById(listLayId);
		// Inflating common_ptr_list with the container as root attaches it there, and the returned
		// root is then searched for the pull-to-refresh list.
		mPullToRefreshListView = (PullToRefreshListView) getLayoutInflater().inflate(R.layout.common_ptr_list, addRecordRefresh_lay).findViewById(R.id.pull_refresh_list);
		ListView listview = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		listview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// The adapter starts empty, so the list shows no rows until the first response arrives.
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
	}
	
	public void viewOnClick(View v){
		// The id is stored before the switch, so back and unhandled ids also overwrite
		// whoBtnSelect; after an unhandled id, onRefresh requests nothing.
		whoBtnSelect = v.getId();
		switch (whoBtnSelect) {
		case R.id.back:	//结束
			finish();
			break;
		case R.id.btn_behavior_record_record:
			//所有记录
			dlg = ProgressDialog.show(this, null, this.getResources().getString(R.string.tip_loading_data), false, true);
			page = 1;
			getGrowthHistorysDates(user.getUid(), page);
			break;
		case R.id.btn_behavior_record_lastday:
			//每日记录
			dlg = ProgressDialog.show(this, null, this.getResources().getString(R.string.tip_loading_data), false, true);
			page = 1;
			getGrowthLastDayDates(user.getUid(), page);
			break;
		default:
			break;
		}
	}
	/***
	 * 获取昨日行为建议
	 * **/
	public void getGrowthLastDayDates(long uid, final int page){
		// The page parameter is final, so the callbacks use the page this request was for rather
		// than the field, which a later click may change.
		AsyncHttpClient client=new AsyncHttpClient();
		// The header value is username:password passed through Authcode with a fixed key string,
		// and it is rebuilt from the stored user on every request.
		String httpAuth = Authcode.authcodeEncode(user.getUsername()+":"+user.getPassword(), "AUTHCODE_KEY");
		client.addHeader("auth", httpAuth);
		String url = lastDayUrl.replace("{uid}", String.valueOf(uid)).replace("{page}", String.valueOf(page));
		client.get(url, new AsyncHttpResponseHandler() {	
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String content) {
				if(dlg!=null){
					dlg.cancel();
				}
				// TypeToken captures List<ActionSuggest> as a runtime Type, so the JSON array is
				// parsed into that element type.
				Type tpype = new TypeToken<List<ActionSuggest>>() {}.getType();
				List<ActionSuggest> sctionHistorys = (List<ActionSuggest>) JsonUtil.parseAnnotationObject(content, tpype);
				if (!ToolsKit.isEmpty(sctionHistorys)) {
					// Page 1 replaces the adapter's rows and a later page is appended: 10 rows,
					// then a second page of 10, shows 20 rows.
					if (page == 1) {
						adapter.setDates(sctionHistorys);
					}else {
						adapter.addDates(sctionHistorys);
					}
					adapter.notifyDataSetChanged();
				}else {
					// An empty first page clears the list; an empty later page leaves both the
					// shown rows and the page field unchanged.
					if (page == 1) {
						List<ActionSuggest> dates = new ArrayList<ActionSuggest>();
						adapter.setDates(dates);
						adapter.notifyDataSetChanged();
					}
				}
				// Ends the pull-to-refresh indicator whether or not rows were added.
				mPullToRefreshListView.onRefreshComplete();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				if(dlg!=null){
					dlg.cancel();
				}
				// The rows already shown are kept and only a toast reports the failure; the page
				// field is not touched here.
				ToastUtil.show(AboutChlidBehaviorSuggest.this, AboutChlidBehaviorSuggest.this.getResources().getString(R.string.tip_get_data_failure));
				mPullToRefreshListView.onRefreshComplete();
			}
		});
	}
	/***
	 * 获取所有行为建议
	 * **/
	public void getGrowthHistorysDates(long uid, final int page){
		// Same request and parsing as the yesterday loader, but against allUrl, and the page field
		// is rolled back when a later page is empty or fails.
		AsyncHttpClient client=new AsyncHttpClient();
		String httpAuth = Authcode.authcodeEncode(user.getUsername()+":"+user.getPassword(), "AUTHCODE_KEY");
		client.addHeader("auth", httpAuth);
		String url = allUrl.replace("{uid}", String.valueOf(uid)).replace("{page}", String.valueOf(page));
		client.get(url, new AsyncHttpResponseHandler() {	
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String content) {
				if(dlg!=null){
					dlg.cancel();
				}
				Type tpype = new TypeToken<List<ActionSuggest>>() {}.getType();
				List<ActionSuggest> sctionHistorys = (List<ActionSuggest>) JsonUtil.parseAnnotationObject(content, tpype);
				if (!ToolsKit.isEmpty(sctionHistorys)) {
					if (page == 1) {
						adapter.setDates(sctionHistorys);
					}else {
						adapter.addDates(sctionHistorys);
					}
					adapter.notifyDataSetChanged();
				}else {
					// Trace: a pull from page 1 sets page to 2; if page 2 comes back empty the
					// field returns to 1, so the next pull asks for page 2 again.
					if (page == 1) {
						List<ActionSuggest> dates = new ArrayList<ActionSuggest>();
						adapter.setDates(dates);
						adapter.notifyDataSetChanged();
					}else {
						AboutChlidBehaviorSuggest.this.page = page - 1;	//这一页没有数据，下次上拉再取这一页
					}
				}
				mPullToRefreshListView.onRefreshComplete();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				if(dlg!=null){
					dlg.cancel();
				}
				ToastUtil.show(AboutChlidBehaviorSuggest.this, AboutChlidBehaviorSuggest.this.getResources().getString(R.string.tip_get_data_failure));
				mPullToRefreshListView.onRefreshComplete();
				// A failed first page leaves page at 1; a failed later page rolls back the same
				// way an empty one does.
				if (page > 1) {
					AboutChlidBehaviorSuggest.this.page = page - 1;	//下次上拉再取这一页
				}
			}
		});
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// For yesterday's list the page is not advanced, so a pull re-requests the current page,
		// which is 1 after any button load, and that replaces the list.
		if (whoBtnSelect == R.id.btn_behavior_record_lastday) {
			getGrowthLastDayDates(user.getUid(), page);
		}else if (whoBtnSelect == R.id.btn_behavior_record_record) {
			// The increment comes before the call, so the loader receives the new page and its
			// callbacks undo the step on empty or failed results.
			page++;
			getGrowthHistorysDates(user.getUid(), page);
		}
		
	}
	
	/**
	 * Holds the rows of whichever list is shown; setDates copies the items into the adapter's own
	 * list instead of keeping the caller's list.
	 */
	class MyAdapter extends BaseAdapter{
		private List<ActionSuggest> dates = new ArrayList<ActionSuggest>();
		
		public void setDates(List<ActionSuggest> dates) {
			this.dates.clear();
			this.dates.addAll(dates);
		}
		public void addDates(List<ActionSuggest> dates) {
			this.dates.addAll(dates);
		}
		@Override
		public int getCount() {
			return dates.size();
		}
		@Override
		public Object getItem(int position) {
			return dates.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change whenever rows are replaced.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold = null;
			// A new row is inflated and its two text views are cached in a ViewHold tag; a
			// recycled row just reads that tag back.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.adapter_about_child_suggest, null);
				viewHold = new ViewHold();
				viewHold.text1 = (TextView) convertView.findViewById(R.id.text1);
				viewHold.text2 = (TextView) convertView.findViewById(R.id.text2);
				convertView.setTag(viewHold);
			}else {
				viewHold = (ViewHold) convertView.getTag();
			}
			viewHold.text1.setText(dates.get(position).getTitle());
			viewHold.text2.setText(dates.get(position).getContent());
			return convertView;
		}
		
	}
	class ViewHold{
		TextView text1,text2;
	}
}
