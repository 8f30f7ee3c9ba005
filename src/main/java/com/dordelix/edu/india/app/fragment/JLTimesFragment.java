/*
 * Lists the days that have records on the left and one day's records on the right.
 * onActivityCreated builds both adapters and requests the day list. When the day list arrives, the
 * left adapter is refilled and the first day's records are requested at once, and a tap on a day
 * requests that day's records. Each answer replaces its adapter's contents instead of appending to
 * them.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.adapter.JLAdapter;
import com.dordelix.edu.india.app.adapter.WDZGDayAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.MyFruitHistory;
import com.dordelix.edu.india.app.pojo.MyFruitVO;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToolsKit;
import com.dordelix.edu.india.app.widget.ToastView;

import java.util.List;

/**
 * 战果-记录：左边是有战果的日子，点一天，右边列出那一天的战果（一进来显示最近的一天）。
 */
public class JLTimesFragment extends Fragment implements BusinessResponse {

	UserModel mUserModel;
	@ViewInject(R.id.timeListView)
	ListView mTimeListView;
	@ViewInject(R.id.listview)
	ListView mListView;
	JLAdapter mJLAdapter;
	WDZGDayAdapter mWDZGDayAdapter;
	/**
	 * Set in onActivityCreated and used by every request, including the ones started by taps.
	 */
	User u;

	public static Fragment newInstance() {
		return new JLTimesFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jl, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		u = DataUtils.getUser(getActivity());
		mJLAdapter = new JLAdapter(getActivity());
		mTimeListView.setAdapter(mJLAdapter);
		mWDZGDayAdapter = new WDZGDayAdapter(getActivity());
		mListView.setAdapter(mWDZGDayAdapter);
		// Only page 1 of the days is requested, and the role code is sent with the uid.
		mUserModel.getMyFruitHistoryTime(u.getUid(), 1, u.getRolecode());
	}

	@OnItemClick(R.id.timeListView)
	public void onTimeClick(AdapterView<?> parent, View view, int position, long id) {
		// The day key is the tapped entry's create_time, the same field used when the first day is
		// loaded automatically.
		mUserModel.getMyFruitHistoryByDayTime(u.getUid(), u.getRolecode(), 1, mJLAdapter.getItem(position).getCreate_time());
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.FruitHistoryTime)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				List<MyFruitHistory> times = (List<MyFruitHistory>) json;
				// The adapter is cleared first so that a repeated answer does not duplicate days.
				mJLAdapter.clear();
				for (MyFruitHistory mMyFruitHistory : times) {
					mJLAdapter.add(mMyFruitHistory);
				}
				mJLAdapter.notifyDataSetChanged();
				// The first entry of the answer is loaded automatically. An empty list sends no
				// request and leaves the right list as it was.
				if (!ToolsKit.isEmpty(times)) {
					mUserModel.getMyFruitHistoryByDayTime(u.getUid(), u.getRolecode(), 1, times.get(0).getCreate_time());
				}
			} else {
				ToastView.makeText(getActivity(), getResources().getString(R.string.tip_get_data_failure)).show();
			}
		} else if (url.equals(UrlConstant.jilvByTime)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				List<MyFruitVO> list = (List<MyFruitVO>) json;
				// The adapter is cleared first, so tapping another day shows only that day's
				// records.
				mWDZGDayAdapter.clear();
				for (MyFruitVO mMyFruitVO : list) {
					mWDZGDayAdapter.add(mMyFruitVO);
				}
				mWDZGDayAdapter.notifyDataSetChanged();
			} else {
				ToastView.makeText(getActivity(), getResources().getString(R.string.tip_get_data_failure)).show();
			}
		}
	}
}
