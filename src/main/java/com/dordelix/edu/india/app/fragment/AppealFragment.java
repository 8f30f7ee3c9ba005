/*
 * Sends one appeal, made of the text in the edit box and the appeal type, through a UserModel,
 * using the current user's uid. newInstance stores the prefilled text and the type as arguments.
 * onCreateView copies the text into the box, and promitSSContent reads it back when the host calls
 * it. The answer arrives asynchronously in OnMessageResponse, which closes the host activity on
 * success.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 申诉：申诉内容（可带 preContent），ssType 1 愿望、2 小目标、3 大目标。IDesireActivity 的申诉按钮调用 promitSSContent()，
 * 成功后关闭页面；申诉交给家里的家长（没有家的交给老师），在对方的“处理申诉”里。
 */
public class AppealFragment extends Fragment implements BusinessResponse {

	/**
	 * Bound by ViewUtils.inject in onCreateView, so it is null until the view exists;
	 * promitSSContent must not run before that.
	 */
	@ViewInject(R.id.et_content)
	private EditText et_content;

	private Context mContext;
	private UserModel mUserModel;

	/**
	 * The keys SS_PRECONTENT and SS_SHENSU are read again in onCreateView and promitSSContent, so
	 * all three places must use the same strings.
	 */
	public static Fragment newInstance(String preContent, int ssType) {
		AppealFragment fragment = new AppealFragment();
		Bundle args = new Bundle();
		args.putString("SS_PRECONTENT", preContent);
		args.putInt("SS_SHENSU", ssType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		// A fresh model is made on every attach, with this fragment registered as its listener;
		// its answers come back through OnMessageResponse.
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_appeal, container, false);
		ViewUtils.inject(this, rootView);
		// TextView.setText treats a null prefill as empty text.
		et_content.setText(getArguments().getString("SS_PRECONTENT"));
		return rootView;
	}

	public void promitSSContent() {
		// The text is trimmed, so input made only of spaces counts as empty and is refused with a
		// toast before any request is sent.
		String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(mContext, getString(R.string.tip_hf_hy_input_content));
			return;
		}
		mUserModel.addAppeal(DataUtils.getUser(mContext).getUid(), getArguments().getInt("SS_SHENSU"), content);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Only the add-appeal url is handled; answers for any other url are ignored.
		if (url.equals(UrlConstant.ADD_Appeal_URL)) {
			if (isSuccess) {
				ToastUtil.show(mContext, getString(R.string.tip_hf_hy_complaint_success));
				getActivity().finish();
			} else {
				ToastUtil.show(mContext, getString(R.string.tip_hf_hy_complaint_failure));
			}
		}
	}
}
