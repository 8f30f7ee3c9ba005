/*
 * Shows the classes the logged-in user has signed up for, using ClassAdapter with no UserModel so
 * rows carry no sign-up button. The request is sent from onCreateView, after onAttach has created
 * mUserModel. The reply to singleUpHisRecordUrl fills the list or shows a failure toast.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.SingleUp_OpenSubModel;
import com.dordelix.edu.india.app.ui.TenPsonGrad_SingleUpActivity;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.List;

/**
 * 十人小班的报名记录：我报过名的小班。
 */
public class TenGrad_historyFragment extends Fragment implements BusinessResponse {

	@ViewInject(R.id.lv_content)
	private ListView lv_content;

	private UserModel mUserModel;
	private TenGrad_CheckSubjectFragment.ClassAdapter mAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_his_singleup, container, false);
		ViewUtils.inject(this, view);
		((TenPsonGrad_SingleUpActivity) getActivity()).setTileBg(R.drawable.img_singleup_sub_title);
		// Passing null hides the sign-up button in every row.
		mAdapter = new TenGrad_CheckSubjectFragment.ClassAdapter(getActivity(), null);
		lv_content.setAdapter(mAdapter);
		// Because the request is made in onCreateView, the list is fetched each time the view is
		// created, not on every resume.
		mUserModel.singleUpHisRecord(DataUtils.getUser(getActivity()).getUid());
		return view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.singleUpHisRecordUrl)) {
			if (isSuccess) {
				// Unlike the open-class reply, this reply is a plain List rather than a PageBean.
				mAdapter.setList((List<SingleUp_OpenSubModel>) json);
			} else {
				ToastUtil.show(getActivity(), "获取数据失败!");
			}
		}
	}
}
