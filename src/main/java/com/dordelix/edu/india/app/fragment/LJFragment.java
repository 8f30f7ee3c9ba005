/*
 * Shows the user's flower, star and heart totals as three plain numbers. onAttach registers the
 * fragment with a UserModel, onActivityCreated requests the totals for the stored uid, and
 * OnMessageResponse writes the three counts once a matching answer succeeds.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.adapter.WDZGDayAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.MyFruitVO;
import com.dordelix.edu.india.app.pojo.TodayMyFruitInfo;
import com.dordelix.edu.india.app.util.DataUtils;

public class LJFragment extends Fragment implements BusinessResponse {
	UserModel mUserModel;
	@ViewInject(R.id.item_hh_num)
	TextView mHHTextView;
	@ViewInject(R.id.item_xx_num)
	TextView mXXTextView;
	@ViewInject(R.id.item_hx_num)
	TextView mHXTextView;
	
	
	WDZGDayAdapter mWDZGDayAdapter;
	public static Fragment newInstance() {

		return new LJFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lj, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The stored user must exist; its uid is sent as a decimal string.
		Long uid = DataUtils.getUser(getActivity()).getUid();
		mUserModel.getTotolayMyFruit(uid + "");
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Matches when url equals this template or is a tail of it; a failure or a null result
		// leaves the three views unchanged and shows no message.
		if ("http://client.edu-app.example/ws/user.do?action=getTotolayMyFruit&uid={uid}".endsWith(url)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				TodayMyFruitInfo<MyFruitVO> todayMyFruitInfo = (TodayMyFruitInfo<MyFruitVO>) json;
				if(todayMyFruitInfo!=null){
				mHHTextView.setText(todayMyFruitInfo.getTotal_flowers()+"");
				mXXTextView.setText(todayMyFruitInfo.getTotal_star()+"");
				mHXTextView.setText(todayMyFruitInfo.getTatal_redheart()+"");	
				}
				

			}
		}
	}
}
