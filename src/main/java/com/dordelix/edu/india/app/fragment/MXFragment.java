/*
 * Shows a paged list of MyFruitVO records for one user, filtered by a fruit type and a date range
 * chosen from two rows of buttons. The user comes from the arguments when newInstance(User) was
 * used, and otherwise from DataUtils.getUser. Each load sends uid, page, rolecode, dateType and
 * fruitType through UserModel. Changing a filter resets page to 1, while pulling past the list end
 * increments it. OnMessageResponse clears the adapter only when page is 1, so later pages append.
 * onAttach creates mUserModel, which load() needs by the time onActivityCreated runs.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.adapter.WDZGDayAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.MyFruitVO;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.widget.ToastView;

import java.util.List;

/**
 * 战果-明细：按种类（红花、星星、红心）和时间（一周、一月、一年）列出得到的战果，上拉看下一页。
 * newInstance(User) 看被赠送学习记录的孩子的明细。
 */
public class MXFragment extends Fragment implements BusinessResponse, PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Bundle key for the serialized User; whether it is present in the arguments decides whose
	 * records are loaded.
	 */
	private static final String KEY_USER = "KEY_DONATE_USER";

	UserModel mUserModel;
	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView mPullToRefreshListView;
	WDZGDayAdapter mWDZGDayAdapter;

	User u;
	/**
	 * Page sent by load(). The reply for page 1 replaces the rows; replies for later pages are
	 * appended.
	 */
	int page = 1;
	/** 1 红花 2 星星 3 红心 */
	int fruitType = 1;
	/** 1 一周 2 一月 3 一年 */
	int dateType = 1;
	/**
	 * Ids of the selected button in each row, which showChecked paints red. They start on the
	 * flower and week buttons to match the defaults fruitType 1 and dateType 1.
	 */
	int fruitBtnId = R.id.mx_flower_btn;
	int dateBtnId = R.id.mx_week_btn;

	public static Fragment newInstance() {
		return new MXFragment();
	}

	public static Fragment newInstance(User donatedUser) {
		MXFragment mFragment = new MXFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_USER, donatedUser);
		mFragment.setArguments(args);
		return mFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mx, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getArguments() is non-null only on the newInstance(User) path, because the no-argument
		// factory sets no arguments; in that case u is the passed user.
		u = getArguments() != null ? (User) getArguments().getSerializable(KEY_USER) : DataUtils.getUser(getActivity());
		mWDZGDayAdapter = new WDZGDayAdapter(getActivity());
		mPullToRefreshListView.getRefreshableView().setAdapter(mWDZGDayAdapter);
		// PULL_FROM_END means only a pull past the bottom triggers onRefresh, which fetches the
		// next page rather than reloading.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshListView.setOnRefreshListener(this);
		// showChecked uses getView(), which exists here because onCreateView has already returned.
		showChecked();
		load();
	}

	private void load() {
		mUserModel.getMyFruitHistoryByTime(u.getUid(), page, u.getRolecode(), dateType, fruitType);
	}

	@OnClick({ R.id.mx_flower_btn, R.id.mx_star_btn, R.id.mx_heart_btn, R.id.mx_week_btn, R.id.mx_month_btn,
			R.id.mx_year_btn })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.mx_flower_btn:
			fruitType = 1;
			fruitBtnId = v.getId();
			break;
		case R.id.mx_star_btn:
			fruitType = 2;
			fruitBtnId = v.getId();
			break;
		case R.id.mx_heart_btn:
			fruitType = 3;
			fruitBtnId = v.getId();
			break;
		case R.id.mx_week_btn:
			dateType = 1;
			dateBtnId = v.getId();
			break;
		case R.id.mx_month_btn:
			dateType = 2;
			dateBtnId = v.getId();
			break;
		case R.id.mx_year_btn:
			dateType = 3;
			dateBtnId = v.getId();
			break;
		}
		showChecked();
		// Resetting page before loading makes the reply replace the old rows. For example, after
		// paging to 3 and tapping month, page becomes 1 and the list is cleared when the reply
		// arrives.
		page = 1;
		load();
	}

	/** 选中的种类和时间按钮为红色 */
	private void showChecked() {
		int[] ids = { R.id.mx_flower_btn, R.id.mx_star_btn, R.id.mx_heart_btn, R.id.mx_week_btn, R.id.mx_month_btn,
				R.id.mx_year_btn };
		for (int id : ids) {
			Button btn = (Button) getView().findViewById(id);
			// A button is red when it matches either selected id, so exactly one button per row is
			// red, for example star and year.
			btn.setTextColor(getResources().getColor(id == fruitBtnId || id == dateBtnId ? R.color.red : R.color.white));
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// page is advanced before loading, so the reply for page 2 or higher is appended to the
		// existing rows.
		page++;
		load();
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.myInf_zhanguo_mx)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				List<MyFruitVO> list = (List<MyFruitVO>) json;
				if (page == 1) {
					mWDZGDayAdapter.clear();
				}
				for (MyFruitVO mMyFruitVO : list) {
					mWDZGDayAdapter.add(mMyFruitVO);
				}
				mWDZGDayAdapter.notifyDataSetChanged();
			} else {
				ToastView.makeText(getActivity(), getResources().getString(R.string.tip_get_data_failure)).show();
			}
			// Reached on both success and failure, so the pull indicator stops either way.
			mPullToRefreshListView.onRefreshComplete();
		}
	}
}
