/*
 * Manages the members of one role in a group: a member list plus phone, name and grade fields with
 * add, update and remove buttons. The host QinRenTuanManagerHaveActiviy supplies the group id qid
 * and the shared mQunMembers list. The three phone-to-rolecode maps come in through the setters
 * and are checked for duplicates across all roles. Tapping a row sets mSelected, which update and
 * remove act on. A successful reply updates the adapter, the host list and the role map, then
 * clears the selection and the fields.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.adapter.ManageAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.QunMember;
import com.dordelix.edu.india.app.ui.QinRenTuanManagerHaveActiviy;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 亲人团管理: 一种角色（4 孩子, 3 亲人, 2 老师）的成员列表, 加成员、改称呼（孩子还有年级）、删成员.
 * 成员的增删也写回宿主的 mQunMembers, 切换角色时列表保持一致.
 */
public class ManageFragment extends Fragment implements BusinessResponse {

	@ViewInject(R.id.lv_content)
	private ListView mListView;
	@ViewInject(R.id.et_member_phone)
	private EditText et_member_phone;
	@ViewInject(R.id.et_member_name)
	private EditText et_member_name;
	@ViewInject(R.id.et_member_grade)
	private EditText et_member_grade;

	/**
	 * mMembers and mRolecode are set only by newInstance, as plain fields rather than Bundle
	 * arguments.
	 */
	private List<QunMember> mMembers;
	/**
	 * Role code as a string: "4" means child and "3" means relative; any other value takes the
	 * teacher branch when the hint is chosen.
	 */
	private String mRolecode;
	private ManageAdapter mAdapter;
	/**
	 * Member chosen by tapping a row. It is null until the first tap and becomes null again after
	 * any successful add, update or remove.
	 */
	private QunMember mSelected;
	private Context mContext;
	private UserModel mUserModel;

	// 群里每种角色的手机号 -> rolecode
	private Map<String, String> haiziQunMenbers;
	private Map<String, String> qinrenQunMenbers;
	private Map<String, String> laoshiQunMenbers;

	/**
	 * The caller must also call the three map setters before add is clicked, because the duplicate
	 * check reads all three maps.
	 */
	public static Fragment newInstance(List<QunMember> members, String rolecode) {
		ManageFragment fragment = new ManageFragment();
		fragment.mMembers = members;
		fragment.mRolecode = rolecode;
		return fragment;
	}

	public void setHaiziQunMenbers(Map<String, String> haiziQunMenbers) {
		this.haiziQunMenbers = haiziQunMenbers;
	}

	public void setQinrenQunMenbers(Map<String, String> qinrenQunMenbers) {
		this.qinrenQunMenbers = qinrenQunMenbers;
	}

	public void setLaoshiQunMenbers(Map<String, String> laoshiQunMenbers) {
		this.laoshiQunMenbers = laoshiQunMenbers;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_qrtgl_right, container, false);
		ViewUtils.inject(this, rootView);
		mAdapter = new ManageAdapter(mContext, mMembers);
		mListView.setAdapter(mAdapter);
		// 只有孩子有年级
		et_member_grade.setVisibility("4".equals(mRolecode) ? View.VISIBLE : View.GONE);
		if ("4".equals(mRolecode)) {
			et_member_phone.setHint(R.string.qin_ren_tuan_manager_child_hint);
		} else if ("3".equals(mRolecode)) {
			et_member_phone.setHint(R.string.qin_ren_tuan_manager_qr_hint);
		} else {
			et_member_phone.setHint(R.string.qin_ren_tuan_manager_ls_hint);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the addResponseListener call made in onAttach.
		mUserModel.removeResponseListener(this);
	}

	// 选中一个成员: 用于修改和删除
	@OnItemClick(R.id.lv_content)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mSelected = mAdapter.getItem(position);
		et_member_phone.setText(mSelected.getPhone());
		et_member_name.setText(mSelected.getNickname());
		// A grade of 0 or less shows as an empty field, which matches grade() returning 0 when
		// there is no usable grade.
		et_member_grade.setText(mSelected.getGradeid() > 0 ? mSelected.getGradeid() + "" : "");
	}

	@OnClick({ R.id.btn_member_add, R.id.btn_member_update, R.id.btn_member_remove })
	public void onViewClick(View v) {
		// qid is read from the host on every click, so the cast requires the fragment to sit
		// inside QinRenTuanManagerHaveActiviy.
		int qid = ((QinRenTuanManagerHaveActiviy) getActivity()).qid;
		switch (v.getId()) {
		case R.id.btn_member_add:
			String phone = et_member_phone.getText().toString().trim();
			// An empty phone is rejected first. A phone already present in any role's map is
			// rejected next, so a number can belong to only one role in the group.
			if ("".equals(phone)) {
				ToastUtil.show(mContext, getString(R.string.qqin_ren_tuan_manager_qinren_add_nullCheck));
			} else if (haiziQunMenbers.containsKey(phone) || qinrenQunMenbers.containsKey(phone)
					|| laoshiQunMenbers.containsKey(phone)) {
				ToastUtil.show(mContext, getString(R.string.tip_qm_phone_already_in_group));
			} else {
				mUserModel.addQunUser(qid, phone, et_member_name.getText().toString().trim(), mRolecode, grade());
			}
			break;
		case R.id.btn_member_update:
			if (mSelected == null) {
				ToastUtil.show(mContext, getString(R.string.qqin_ren_tuan_manager_qinren_remove_select));
			} else {
				// Update is keyed on the selected member's phone, not on the phone field, so
				// editing the phone box does not change which member is updated.
				mUserModel.updateQunUser(qid, mSelected.getPhone(), et_member_name.getText().toString().trim(), grade());
			}
			break;
		case R.id.btn_member_remove:
			if (mSelected == null) {
				ToastUtil.show(mContext, getString(R.string.qqin_ren_tuan_manager_qinren_remove_select));
			} else {
				// The phone and qid are copied into final locals so the dialog callback uses the
				// values from the moment of the click, even if another row is tapped before
				// confirming.
				final String removePhone = mSelected.getPhone();
				final int removeQid = qid;
				new AlertDialog.Builder(mContext)
						.setMessage(getString(R.string.qqin_ren_tuan_manager_qinren_remove_sure))
						.setPositiveButton(getString(R.string.qin_ren_tuan_manager_qinren_remove), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								mUserModel.delQunUser(removeQid, removePhone);
							}
						})
						.setNegativeButton(getString(R.string.tip_cancel), null)
						.create().show();
			}
			break;
		}
	}

	private int grade() {
		String grade = et_member_grade.getText().toString().trim();
		// The result is non-zero only for role "4" with an all-digit field. For example, "3" gives
		// 3, while "3a", an empty field or any non-child role gives 0.
		return "4".equals(mRolecode) && grade.matches("\\d+") ? Integer.parseInt(grade) : 0;
	}

	private Map<String, String> roleMap(String rolecode) {
		// Uses contains rather than equals and tests "4" first. So "4" selects haiziQunMenbers,
		// "3" selects qinrenQunMenbers and anything else selects laoshiQunMenbers.
		return rolecode.contains("4") ? haiziQunMenbers : rolecode.contains("3") ? qinrenQunMenbers : laoshiQunMenbers;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Only add, update and delete replies are handled; any other url returns at once.
		if (!UrlConstant.QinRenTuan_AddUser.equals(url) && !UrlConstant.QinRenTuan_UPDATE.equals(url)
				&& !UrlConstant.QinRenTuan_DELETE.equals(url)) {
			return;
		}
		if (!isSuccess) {
			// On failure, json is read as BasicData and its message is shown.
			ToastUtil.show(mContext, ((BasicData) json).getMsg());
			return;
		}
		List<QunMember> all = ((QinRenTuanManagerHaveActiviy) getActivity()).mQunMembers;
		// On success, json is the new or updated QunMember for add and update; delete works from
		// mSelected instead.
		if (UrlConstant.QinRenTuan_AddUser.equals(url)) {
			QunMember member = (QunMember) json;
			mAdapter.add(member);
			all.add(member);
			roleMap(mRolecode).put(member.getPhone(), member.getRolecode());
			ToastUtil.show(mContext, getString(R.string.qqin_ren_tuan_manager_qinren_add_success));
		} else if (UrlConstant.QinRenTuan_UPDATE.equals(url)) {
			QunMember member = (QunMember) json;
			// Update replaces the member at the same index in both the host list and the adapter,
			// so the row keeps its position; the role map is not touched here.
			all.set(all.indexOf(mSelected), member);
			int position = mAdapter.getPosition(mSelected);
			mAdapter.remove(mSelected);
			mAdapter.insert(member, position);
			ToastUtil.show(mContext, getString(R.string.tip_modify_success));
		} else {
			all.remove(mSelected);
			mAdapter.remove(mSelected);
			roleMap(mRolecode).remove(mSelected.getPhone());
			ToastUtil.show(mContext, getString(R.string.qqin_ren_tuan_manager_qinren_remove_success));
		}
		// The selection and fields are cleared after every success, so the next update or remove
		// needs a fresh row tap.
		mSelected = null;
		et_member_phone.setText("");
		et_member_name.setText("");
		et_member_grade.setText("");
	}
}
