/*
 * Edits a target passed in as the MY_BIG argument, where id 0 means adding and any other id means
 * updating. onCreateView fills the fields for an existing target, puts the current user into
 * mPeople and asks for the family. When the family answer arrives, OnMessageResponse appends it,
 * fills both spinners with nicknames and preselects the target's executor and supervisor.
 * onSaveClick checks the input and sends either an add or an update; that answer comes back
 * through the same callback.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.MyBigTargers;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 增加一个目标（小目标或大目标），或修改一个大目标（id 不为 0 时）：内容、奖励的花、执行人和监督人（自己或家里人）。
 * 保存成功后关闭所在的页面。
 */
public class DMBZJFragment extends Fragment implements BusinessResponse {

	@ViewInject(R.id.rb_small_goal)
	private RadioButton rb_small_goal;
	@ViewInject(R.id.et_content)
	private EditText et_content;
	@ViewInject(R.id.et_flowers)
	private EditText et_flowers;
	@ViewInject(R.id.sp_executor)
	private Spinner sp_executor;
	@ViewInject(R.id.sp_supervisor)
	private Spinner sp_supervisor;

	private Context mContext;
	private UserModel mUserModel;
	private User mUser;
	private MyBigTargers mBigTarget;
	/** 可选的执行人/监督人：自己和家里人 */
	private List<User> mPeople = new ArrayList<User>();

	public static Fragment newInstance(MyBigTargers bigTarget) {
		DMBZJFragment fragment = new DMBZJFragment();
		Bundle args = new Bundle();
		args.putSerializable("MY_BIG", bigTarget);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mUser = DataUtils.getUser(activity);
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBigTarget = (MyBigTargers) getArguments().getSerializable("MY_BIG");
		View rootView = inflater.inflate(R.layout.fragment_dmb_zj, container, false);
		ViewUtils.inject(this, rootView);
		// The flower count is shown as decimal text with String.valueOf.
		if (mBigTarget.getId() != 0) {
			// 修改的只能是大目标
			rb_small_goal.setVisibility(View.GONE);
			et_content.setText(mBigTarget.getContent());
			et_flowers.setText(String.valueOf(mBigTarget.getFlowers()));
		}
		// The current user goes in first, so spinner position 0 is the user and family members
		// follow in server order. The spinners get adapters only when the family answer arrives.
		mPeople.add(mUser);
		mUserModel.getAllMyFamily(String.valueOf(mUser.getUid()));
		return rootView;
	}

	@OnClick(R.id.btn_queding)
	public void onSaveClick(View v) {
		String content = et_content.getText().toString().trim();
		// The flower count is sent as the trimmed text; only emptiness is checked.
		String flowers = et_flowers.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(mContext, getString(R.string.tip_hf_hy_input_content));
			return;
		}
		if (TextUtils.isEmpty(flowers)) {
			ToastUtil.show(mContext, getString(R.string.tip_hf_hy_input_flower));
			return;
		}
		// Spinner positions index straight into mPeople, which is in the same order as the names
		// list given to both adapters.
		long executeUid = mPeople.get(sp_executor.getSelectedItemPosition()).getUid();
		long supervisorUid = mPeople.get(sp_supervisor.getSelectedItemPosition()).getUid();
		// Choosing the same person as executor and supervisor is refused with a toast, and nothing
		// is sent.
		if (executeUid == supervisorUid) {
			ToastUtil.show(mContext, getString(R.string.tip_hf_hy_supervise_executor_not_same));
			return;
		}
		if (mBigTarget.getId() != 0) {
			mUserModel.updateMyBigTarget(mBigTarget.getId(), content, flowers, executeUid, supervisorUid);
		} else {
			// A new target gets type 1 when the small-goal button is checked and type 2 otherwise;
			// an update sends no type.
			mUserModel.addMyBigTarget(mUser.getUid(), rb_small_goal.isChecked() ? 1 : 2, content, flowers, executeUid,
					supervisorUid);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (!isAdded()) { // 页面已关闭
			return;
		}
		if (url.equals(UrlConstant.GET_ALL_FAMILY)) {
			if (isSuccess) {
				// On failure only the current user stays in the list, and both spinners are still
				// filled with that single name.
				mPeople.addAll((List<User>) json);
			}
			List<String> names = new ArrayList<String>();
			// By default the executor is position 0 and the supervisor is position 1 if there is
			// at least one relative, else 0. A uid equal to the target's executeUid or
			// supervisorUid overrides the default. For example, with the user plus one relative
			// and no match, the user executes and the relative supervises.
			int executor = 0, supervisor = mPeople.size() > 1 ? 1 : 0;
			for (int i = 0; i < mPeople.size(); i++) {
				names.add(mPeople.get(i).getNickName());
				if (mPeople.get(i).getUid() == mBigTarget.getExecuteUid()) {
					executor = i;
				}
				if (mPeople.get(i).getUid() == mBigTarget.getSupervisorUid()) {
					supervisor = i;
				}
			}
			sp_executor.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, names));
			sp_supervisor.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, names));
			sp_executor.setSelection(executor);
			sp_supervisor.setSelection(supervisor);
		} else if (url.equals(UrlConstant.ADD_MY_BIG2) || url.equals(UrlConstant.UPDATE_MY_BIG)) {
			if (isSuccess) {
				ToastUtil.show(mContext, getString(R.string.tip_hf_hy_operation_success));
				getActivity().finish();
			} else {
				ToastUtil.show(mContext, getString(R.string.tip_hf_hy_operation_failure));
			}
		}
	}
}
