/*
 * Edits the content and flower count of a single wish. newInstance puts the MyWishInfo, or null,
 * into the arguments, and onCreateView reads it and pre-fills the fields. saveWish validates the
 * fields and then calls addMyWish for a null wish or updateMyWish with the wish id. The reply to
 * either url shows a toast and, on success, finishes the host activity.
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
import com.dordelix.edu.india.app.pojo.MyWishInfo;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 许一个愿望，或修改 myWish（不为 null 时）：愿望和要用的花。IDesireActivity 的确定按钮调用 saveWish()，成功后关闭页面。
 */
public class WDYWZJFragment extends Fragment implements BusinessResponse {

	@ViewInject(R.id.et_content)
	private EditText et_content;
	@ViewInject(R.id.et_flowers)
	private EditText et_flowers;

	private Context mContext;
	private UserModel mUserModel;
	private MyWishInfo mMyWish;

	public static Fragment newInstance(MyWishInfo myWish) {
		WDYWZJFragment fragment = new WDYWZJFragment();
		Bundle args = new Bundle();
		// Null is allowed here and means a new wish is being created.
		args.putSerializable("MY_WISH", myWish);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments() is non-null when the fragment comes from newInstance, which always sets a
		// Bundle; only the wish inside it may be null.
		mMyWish = (MyWishInfo) getArguments().getSerializable("MY_WISH");
		View rootView = inflater.inflate(R.layout.fragment_wdyw_zj, container, false);
		ViewUtils.inject(this, rootView);
		if (mMyWish != null) {
			et_content.setText(mMyWish.getContent());
			// The flower count is shown as text, and saveWish sends the field back as a trimmed
			// string.
			et_flowers.setText(String.valueOf(mMyWish.getFlowers()));
		}
		return rootView;
	}

	public void saveWish() {
		String content = et_content.getText().toString().trim();
		String flowers = et_flowers.getText().toString().trim();
		// Content is checked before flowers, so an empty form reports the content message. Flowers
		// are checked only for emptiness, and any non-empty text is sent.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(mContext, getString(R.string.tip_hf_hy_input_content));
		} else if (TextUtils.isEmpty(flowers)) {
			ToastUtil.show(mContext, getString(R.string.tip_hf_hy_input_flower));
		} else if (mMyWish == null) {
			mUserModel.addMyWish(DataUtils.getUser(mContext).getUid(), content, flowers);
		} else {
			mUserModel.updateMyWish(mMyWish.getId(), content, flowers);
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.ADD_MY_WISH) || url.equals(UrlConstant.UPDATE_MY_WISH)) {
			if (isSuccess) {
				ToastUtil.show(mContext, getString(R.string.tip_hf_hy_operation_success));
				// On failure the fields keep their text, so the user can press the host's button
				// again.
				getActivity().finish();
			} else {
				ToastUtil.show(mContext, getString(R.string.tip_hf_hy_operation_failure));
			}
		}
	}
}
