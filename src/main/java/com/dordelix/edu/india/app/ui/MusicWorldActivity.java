/*
 * Lists music from the server page by page in a pull-to-refresh list, and can switch to tracks
 * already saved on the SD card. onCreate shows a progress dialog, builds the list and reports a
 * click count. onStart binds DownFileService and fetches a page if the online list is empty. The
 * list is only refreshed with data once the service is bound, so whichever of onServiceConnected
 * and OnMessageResponse runs later does the refresh. The adapter's flag selects the source: 1
 * means the online list and 2 means the downloaded files.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.adapter.MusicWorldAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.MusicMode;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.service.DownFileService;
import com.dordelix.edu.india.app.util.AudioUtils;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.FileUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsKit;
import com.dordelix.edu.india.app.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

public class MusicWorldActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, BusinessResponse {
	PullToRefreshListView mPullToRefreshListView;

	@ViewInject(R.id.addAboutChildBehaviorRecordRefresh_lay)
	LinearLayout addRecordRefresh_lay;

	MusicWorldAdapter musicWorldAdapter;

	@ViewInject(R.id.haveDown_btn)
	Button haveDownBtn;

	UserModel userModel;
	/**
	 * Holds the last page number requested. Empty and failed responses roll it back.
	 */
	int page = 1;
	long uid = 0;

	ProgressDialog dlg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_musicworld);

		ViewUtils.inject(this);
		// The dialog is indeterminate and cancelable. It is cancelled once the service is bound,
		// either in onServiceConnected or in a response that arrives after the bind.
		dlg = ProgressDialog.show(this, null, "正在加载数据...", true, true);
		initRefresh();
		initDate();
	}

	public void initRefresh() {
		LayoutInflater mInflater = getLayoutInflater();
		View view = mInflater
				.inflate(R.layout.common_ptr_list, addRecordRefresh_lay);
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		ListView listview = mPullToRefreshListView.getRefreshableView();
		listview.setDivider(getResources().getDrawable(R.drawable.img_music_divi));
		listview.setCacheColorHint(0);
		listview.setVerticalScrollBarEnabled(false);
        mPullToRefreshListView.setOnRefreshListener(this);
        listview.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        musicWorldAdapter = new MusicWorldAdapter(this,listview);
        listview.setAdapter(musicWorldAdapter);
	}

	@OnClick({R.id.retrun,R.id.haveDown_btn})
	public void viewClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.retrun:
			finish();
			break;
		case R.id.haveDown_btn:
			Button btn = (Button) view;
			// The button label holds the mode. The haveDown label switches to local files, and the
			// allreturn label switches back to the online list.
			if(btn.getText().toString().equals(getResources().getString(R.string.haveDown))){
				// Without an SD card the method returns before the label, mode or flag change.
				if(!FileUtils.isSdcardExist()){
					ToastUtil.show(this, "检测不到您的存储卡,无法获取到本地数据!");
					return ;
				}
				List<MusicMode> musicModes = new ArrayList<MusicMode>();
				musicModes = FileUtils.getMusicDirInfors(musicModes);
				musicWorldAdapter.addHaveDownMusicListModes(musicModes);
				btn.setText(getResources().getString(R.string.allreturn));
				// MANUAL_REFRESH_ONLY turns off pull gestures while local files are shown.
				// onRefresh also ignores pulls unless flag is 1.
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
				musicWorldAdapter.flag = 2;
			}else if(btn.getText().toString().equals(getResources().getString(R.string.allreturn))){
				musicWorldAdapter.flag = 1;
				btn.setText(getResources().getString(R.string.haveDown));
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// This runs after either branch, so the adapter rebuilds its visible data from
			// whichever source the flag now selects.
			musicWorldAdapter.showAdapterDateSouce();
			musicWorldAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	public void initDate() {
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		User user = DataUtils.getUser(this);
		uid = user.getUid();
		// Reports one visit for this feature's type. The result also comes back through
		// OnMessageResponse, which ignores URLs other than MUSICWORLD.
		userModel.countClicks(uid,
				FuncConstants.YYSJ.getType());
	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = new Intent(this, DownFileService.class);
        bindService(intent, bindeServiceConnection, Service.BIND_AUTO_CREATE);
        // onStart runs every time the screen becomes visible, so this check stops a refetch when
        // online data is already loaded or local mode is active.
        if (musicWorldAdapter.flag == 1 && musicWorldAdapter.getCount() == 0) {
    		userModel.musicWorldGet(page);
    	}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This pairs with bindService in onStart, so each stop releases the connection that the
		// matching start created.
		unbindService(bindeServiceConnection);
	}

	DownFileService bindService;
	ServiceConnection bindeServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			DownFileService.DownFileBind bind = (DownFileService.DownFileBind) service;
			bindService = bind.getService();
			musicWorldAdapter.setBindService(bindService);
			musicWorldAdapter.registerService();
			if (dlg != null) {
				dlg.cancel();
			}
			// If music data arrived before the bind, it is shown now, because OnMessageResponse
			// skipped the refresh while bindService was null.
			if (musicWorldAdapter.getMusicModesSize() > 0) {
				musicWorldAdapter.showAdapterDateSouce();
				musicWorldAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			bindService = null;
		}
	};

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (musicWorldAdapter.flag == 1) {
			// The page is incremented before the request. For example, page 1 becomes 2 and page 2
			// is fetched.
			++page;
			userModel.musicWorldGet(page);
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// The dialog is only dismissed here once the service is bound. Before that,
		// onServiceConnected dismisses it.
		if (bindService != null && dlg != null) {
			dlg.cancel();
		}
		if (url.startsWith(UrlConstant.MUSICWORLD)) {
			if (isSuccess) {
				List<MusicMode> MusicModes = null;
				PageBean<MusicMode> pMusicModes = (PageBean<MusicMode>) json;
				if (pMusicModes != null) {
					MusicModes = pMusicModes.getDataList();
					int pageCount = pMusicModes.getPageCount();
					// A pageCount of 0 undoes the increment from onRefresh, so the next pull asks
					// for the same page again.
					if (pageCount == 0) {
						--page;
					}
				}

				if (!ToolsKit.isEmpty(MusicModes) && MusicModes.size() > 0) {
					musicWorldAdapter.addMusiceListModes(MusicModes);
					if (bindService != null) {
						musicWorldAdapter.showAdapterDateSouce();
						musicWorldAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// On failure the page rolls back only while it is above 1, so it never drops below
				// 1.
				if (page > 1) {
					--page;
				}
				BasicData mBasicDatas = (BasicData) json;
				if (mBasicDatas != null) {
					ToastView.makeText(this, mBasicDatas.getMsg()).show();
				}
			}
			// The refresh indicator is stopped for music responses whether they succeed or fail.
			mPullToRefreshListView.onRefreshComplete();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared media player is released when the screen is destroyed.
		AudioUtils.killMediaPlayer();
	}
}
