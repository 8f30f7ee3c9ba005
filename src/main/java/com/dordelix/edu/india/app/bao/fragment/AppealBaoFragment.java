/*
 * Collects feedback text and sends it as an appeal through a UserModel created when the fragment
 * attaches. The host calls promitSSContent with the user id and type, and the model reports back
 * through OnMessageResponse, which shows a toast and on success calls the host's back().
 */
package com.dordelix.edu.india.app.bao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.ui.DayBattleHardenedActivity;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 反馈表单（天天练兵场的“反馈”）：宿主的提交按钮调用 promitSSContent，把内容作为申诉发出。
 */
public class AppealBaoFragment extends Fragment implements BusinessResponse {

	@ViewInject(R.id.et_bao_content)
	private EditText et_bao_content;

	private UserModel mUserModel;

	public static AppealBaoFragment newInstance(int type) {
		AppealBaoFragment fragment = new AppealBaoFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The model is created in onAttach so it exists before the host can submit, and the
		// fragment registers for its responses.
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_appeal_bao, container, false);
		// Injection binds the annotated EditText to the inflated view; et_bao_content is null
		// before this runs.
		ViewUtils.inject(this, view);
		return view;
	}

	/** 提交反馈；内容为空时只提示 */
	public void promitSSContent(long uid, int type) {
		String content = et_bao_content.getText().toString().trim();
		// Only non-empty trimmed text is sent; an entry of just spaces stops at the toast.
		if (content.length() == 0) {
			ToastUtil.show(getActivity(), "请先填写反馈内容");
			return;
		}
		mUserModel.addAppeal(uid, type, content);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Replies for other urls from the model are ignored here.
		if (url.equals(UrlConstant.ADD_Appeal_URL)) {
			if (isSuccess) {
				ToastUtil.show(getActivity(), "反馈已提交");
				// 回到练兵场首页
				((DayBattleHardenedActivity) getActivity()).back();
			} else {
				// On failure json is expected to be BasicData carrying the server's message.
				ToastUtil.show(getActivity(), ((BasicData) json).getMsg());
			}
		}
	}
}
