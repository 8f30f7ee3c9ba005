/*
 * Shows expert-lecture or TV videos in a pull-to-refresh grid, paging from the server by the
 * intent's "code". onCreate reads the user and role, registers as listener and builds the grid and
 * adapter before the first request. Child accounts (role code "4") also request a time limit,
 * shown in a header and handed to the adapter. OnMessageResponse dispatches replies by URL. Page
 * data replaces or extends specVideoModes, a flower reply updates a matching item's count, and a
 * limit reply refreshes the time text. Each reply ends the pull-refresh state.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.adapter.DianShiVoiceZJJZAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.LimitSetting;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.SpecVideoMode;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsKit;
import com.dordelix.edu.india.app.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 专家讲座
 */
public class ZhuanJiaJiangZuoActivity extends BaseActivity implements
		BusinessResponse, PullToRefreshBase.OnRefreshListener<GridView> {

	@ViewInject(R.id.common_root)
	RelativeLayout voice_lay;
	@ViewInject(R.id.showTime_img)
	TextView showTime_img;
	@ViewInject(R.id.retrun)
	Button returnButton;
	@ViewInject(R.id.addAboutChildBehaviorRecordRefresh_lay)
	LinearLayout addRecordRefresh_lay;

	PullToRefreshGridView mPullToRefreshGridView;

	DianShiVoiceZJJZAdapter specVideoAdapter;
	BitmapUtils bitmapUtils;

	UserModel userModel;
	User user;
	/**
	 * Starts at 1, and each pull raises it before requesting, so the first pull asks for page 2.
	 */
	int page = 1;
	int type = 0;
	String code;
	int voiceTime = 0;
	boolean isChild = false;
	/**
	 * A page-1 reply replaces this reference, and later pages append to it.
	 */
	List<SpecVideoMode> specVideoModes = new ArrayList<SpecVideoMode>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specvideo);
		ViewUtils.inject(this);
		code = getIntent().getStringExtra("code");
		type = getIntent().getIntExtra("type", 0);
		// Type 0 selects the lecture title background; any other value selects the TV one.
		voice_lay.setBackgroundResource(type == 0 ? R.drawable.img_zjjz_title
				: R.drawable.img_dsdy_title);
		addRecordRefresh_lay.setBackgroundResource(R.drawable.img_common_content_lanse);
		bitmapUtils = new BitmapUtils(this);
		userModel = new UserModel(this);
		user = DataUtils.getUser(this);
		// Role code "4" marks a child account, which turns on the time header and limit request in
		// initDate.
		isChild = user.getRolecode().equals("4");
		userModel.addResponseListener(this);
		// initRefresh runs first so the grid and adapter exist before any reply arrives.
		initRefresh();
		initDate();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (specVideoAdapter != null) {
			specVideoAdapter.clearAllDate();
		}
	}

	/**
	 * 初始化数据
	 */
	public void initDate() {
		if (isChild) {
			showTime_img.setVisibility(View.VISIBLE);
			userModel.getYiLeYuanManagerDate2(user.getUid(), 1);
		}
		userModel.specVideoGet(page, code);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The limit is requested again on every restart, for any role. The reply sets the header
		// text even when it stays hidden for non-child accounts.
		userModel.getYiLeYuanManagerDate2(user.getUid(), 1);
	}

	/**
	 * 下啦刷新初始化控件
	 */
	public void initRefresh() {
		addRecordRefresh_lay = (LinearLayout) findViewById(R.id.addAboutChildBehaviorRecordRefresh_lay);
		// Inflating with a root attaches the layout to addRecordRefresh_lay and returns that root,
		// so findViewById searches inside it.
		mPullToRefreshGridView = (PullToRefreshGridView) getLayoutInflater()
				.inflate(R.layout.common_ptr_gridview, addRecordRefresh_lay)
				.findViewById(R.id.pull_refresh_list);
		GridView gridView = mPullToRefreshGridView.getRefreshableView();
		gridView.setNumColumns(adapterScreen());
		gridView.setVerticalSpacing(10);
		gridView.setVerticalScrollBarEnabled(false);
		mPullToRefreshGridView.setOnRefreshListener(this);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		specVideoAdapter = new DianShiVoiceZJJZAdapter(this, userModel);
		gridView.setAdapter(specVideoAdapter);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		gridView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils,
				false, true));
	}

	/**
	 * Widths of 0 to 320 pixels give one column and wider screens give two; 480 pixels gives 2.
	 */
	public int adapterScreen() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int curr = 1;
		if (width <= 320 && width >= 0) {
			curr = 1;
		} else {
			curr = 2;
		}
		return curr;
	}

	@OnClick({ R.id.retrun })
	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.retrun:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// There is no end-of-data check here; a reply with an empty list leaves the grid as it is.
		page++;
		userModel.specVideoGet(page, code);
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		if (url.startsWith(UrlConstant.VOICEJIANGTANG)) {
			if (isSuccess) {
				PageBean<SpecVideoMode> pSpecVideoModes = (PageBean<SpecVideoMode>) jo;
				// An empty or missing list changes nothing. Page 1 replaces the adapter's list and
				// later pages append, followed by a redraw.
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
				// On failure the payload is cast to BasicData, and its message is toasted when
				// present.
				BasicData mBasicDatas = (BasicData) jo;
				if (mBasicDatas != null) {
					ToastView.makeText(this, mBasicDatas.getMsg()).show();
				}
			}
		} else if (url.startsWith(UrlConstant.SPECVIDEOFLOWER)) {
			if (isSuccess) {
				SpecVideoMode specVideoMode = (SpecVideoMode) jo;
				// Every item with the reply's id is checked. If the local count is 5 and the reply
				// says 6, the count becomes 6 and the grid redraws. If the reply says 5 or less, a
				// toast says the user lacks flowers.
				for (int i = 0; i < specVideoModes.size(); i++) {
					if (specVideoModes.get(i).getId() == specVideoMode.getId()) {
						if (specVideoModes.get(i).getFlowers() < specVideoMode
								.getFlowers()) {
							specVideoModes.get(i).setFlowers(
									specVideoMode.getFlowers());
							specVideoAdapter.notifyDataSetChanged();
						} else {
							ToastUtil.show(this, "您的小红花不够哦");
						}
					}
				}
			}
		} else if (url.equals(UrlConstant.GETYILEYUANMANAGER)) {
			if (isSuccess) {
				// The limit time is shown in minutes and passed to the adapter for its own checks.
				LimitSetting limitSetting = (LimitSetting) jo;
				if (limitSetting != null) {
					showTime_img.setText("可以看视频的时间" + limitSetting.getTime()
							+ "分钟");
					specVideoAdapter.setVoiceTime(limitSetting.getTime());
				}
			} else {
				ToastUtil.show(this, "获取数据完毕!");
			}
		}
		// Runs after any reply, even for URLs matched by no branch, so the pull indicator always
		// stops.
		mPullToRefreshGridView.onRefreshComplete();
	}
}
