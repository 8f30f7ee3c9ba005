/*
 * Shows a paged grid of videos fetched through UserModel and keeps each video's flower count
 * current. onCreate injects the views and opens a loading dialog. It then runs initDate before
 * initRefresh, because initRefresh hands userModel to the adapter and bitmapUtils to the scroll
 * listener. specVideoGet requests each page using the shared page counter. Every reply comes back
 * to OnMessageResponse, which picks a branch by URL prefix and updates specVideoModes, the list
 * shown through specVideoAdapter.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.adapter.SpecVideoAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.SpecVideoMode;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsKit;
import com.dordelix.edu.india.app.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

public class SpecVideoActivity extends BaseActivity implements
		BusinessResponse, PullToRefreshBase.OnRefreshListener<GridView> {
	/** 标题模块 */
	@ViewInject(R.id.retrun)
	Button returnButton;

	/** 分页标识 */
	int page = 1;
	/** 对话框 */
	ProgressDialog dlg = null;
	UserModel userModel;

	BitmapUtils bitmapUtils;
	SpecVideoAdapter specVideoAdapter;

	/** 刷新模块 */
	@ViewInject(R.id.addAboutChildBehaviorRecordRefresh_lay)
	LinearLayout addRecordRefresh_lay;
	PullToRefreshGridView mPullToRefreshGridView;

	/** 服务器返回,经过整理用于返回给适配器的数据 */
	List<SpecVideoMode> specVideoModes = new ArrayList<SpecVideoMode>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specvideo);
		ViewUtils.inject(this);
		// Indeterminate and cancelable, so the user can dismiss it with back before any reply
		// arrives.
		dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
		initDate();
		initRefresh();
	}

	/**
	 * 初始化数据
	 */
	public void initDate() {
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		// The first page request and the click count for the FuncConstants.TBSP feature both
		// answer through OnMessageResponse.
		userModel.specVideoGet(page);
		User user = DataUtils.getUser(this);
		userModel.countClicks(user.getUid(), FuncConstants.TBSP.getType());

		bitmapUtils = new BitmapUtils(this);
	}

	/**
	 * 清空适配器
	 */
	protected void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy--->", "-->");
		if (specVideoAdapter != null) {
			specVideoAdapter.clearAllDate();
		}
	};

	/**
	 * 设置上拉,下拉事件
	 */
	public void initRefresh() {
		// With a root given, inflate attaches common_ptr_gridview to addRecordRefresh_lay and
		// returns that root, which is why the pull-to-refresh grid is then looked up by id inside
		// it.
		addRecordRefresh_lay = (LinearLayout) this
				.findViewById(R.id.addAboutChildBehaviorRecordRefresh_lay);
		mPullToRefreshGridView = (PullToRefreshGridView) this
				.getLayoutInflater()
				.inflate(R.layout.common_ptr_gridview, addRecordRefresh_lay)
				.findViewById(R.id.pull_refresh_list);
		GridView gridView = mPullToRefreshGridView.getRefreshableView();

		gridView.setNumColumns(adapterScreen());
		gridView.setVerticalSpacing(10);

		gridView.setVerticalScrollBarEnabled(false);
		mPullToRefreshGridView.setOnRefreshListener(this);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		specVideoAdapter = new SpecVideoAdapter(this, userModel);
		gridView.setAdapter(specVideoAdapter);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Going by the flags passed to PauseOnScrollListener, image loading in bitmapUtils pauses
		// while the grid is flung but not during a plain scroll.
		gridView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils,
				false, true));
	}

	/**
	 * A screen width of 0 to 320 px gives one column and anything wider gives two; for example,
	 * 480 px gives 2.
	 */
	public int adapterScreen() {

		int widthPixels = this.getResources().getDisplayMetrics().widthPixels;

		if (widthPixels >= 0 && widthPixels <= 320) {

			return 1;
		} else {

			return 2;
		}
	}

	@OnClick({ R.id.retrun })
	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.retrun:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// Each pull raises page before sending, so page 1 is only fetched by initDate and every
		// reply after it falls into the append path.
		page++;
		userModel.specVideoGet(page);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (dlg != null && dlg.isShowing()) {
			dlg.cancel();
			dlg = null;
		}
		// For a video list reply, page 1 replaces the list handed to the adapter and later pages
		// are appended to specVideoModes. An empty data list changes nothing.
		if (url.startsWith(UrlConstant.SPECVIDEOURI)) {// 如果是获取精彩视频逻辑处理
			if (isSuccess) {
				PageBean<SpecVideoMode> pSpecVideoModes = (PageBean<SpecVideoMode>) json;
				if (!ToolsKit.isEmpty(pSpecVideoModes.getDataList())) {
					if (page == 1) {
						specVideoModes = pSpecVideoModes.getDataList();
						specVideoAdapter.setSpecVideoModes(specVideoModes);
					} else {
						specVideoModes.addAll(pSpecVideoModes.getDataList());
					}
					specVideoAdapter.notifyDataSetChanged();
				}
			} else {
				// On failure json is a BasicData, and its message is shown when it is not null.
				BasicData mBasicDatas = (BasicData) json;
				if (mBasicDatas != null) {
					ToastView.makeText(SpecVideoActivity.this,
							mBasicDatas.getMsg()).show();
				}
			}
			// Ends the pull animation after every video list reply, whether it succeeded or
			// failed.
			mPullToRefreshGridView.onRefreshComplete();
		} else if (url.startsWith(UrlConstant.SPECVIDEOFLOWER)) {
			if (isSuccess) {
				SpecVideoMode specVideoMode = (SpecVideoMode) json;
				for (int i = 0; i < specVideoModes.size(); i++) {
					if (specVideoModes.get(i).getId() == specVideoMode.getId()) {
						if (specVideoModes.get(i).getFlowers() < specVideoMode
								.getFlowers()) {
							specVideoModes.get(i).setFlowers(
									specVideoMode.getFlowers());
							specVideoAdapter.notifyDataSetChanged();
						} else {
							ToastUtil
									.show(
											SpecVideoActivity.this,
											getResources()
													.getString(
															R.string.tip_sv_has_no_enough_red_flower));
						}
					}
				}
			}
		} else if (url
				.startsWith("http://client.edu-app.example/ws/media.do?action=count&videoId={videoId}&type={type}")) {

		}
	}
}
