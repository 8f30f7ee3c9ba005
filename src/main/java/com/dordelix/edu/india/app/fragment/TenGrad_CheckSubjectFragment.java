/*
 * Lets the user pick a subject from a grid and a grade from a spinner, lists the open classes for
 * that pair, and signs up for one. The chosen subject is kept in the host
 * TenPsonGrad_SingleUpActivity's subject field, while the grade is the spinner position plus one.
 * A change to either one calls load(), and the reply to openSubDateUrl refills ClassAdapter. A
 * row's sign-up button calls UserModel.singleTenGradUp, and the reply to singleTenGradUpUrl is
 * reported as a toast.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.SingleUp_OpenSubModel;
import com.dordelix.edu.india.app.ui.TenPsonGrad_SingleUpActivity;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 十人小班报名：选科目（记在 TenPsonGrad_SingleUpActivity.subject）和年级，列出开放的小班，点“报名”报名。
 */
public class TenGrad_CheckSubjectFragment extends Fragment implements BusinessResponse {

	@ViewInject(R.id.GridView)
	private GridView gv_subject;
	@ViewInject(R.id.sp_grade)
	private Spinner sp_grade;
	@ViewInject(R.id.lv_content)
	private ListView lv_content;

	private UserModel mUserModel;
	private ClassAdapter mAdapter;

	public static Fragment newInstance() {
		return new TenGrad_CheckSubjectFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_singleup, container, false);
		ViewUtils.inject(this, view);
		((TenPsonGrad_SingleUpActivity) getActivity()).setTileBg(R.drawable.img_singleup_title);
		CommGridView subjects = new CommGridView(getActivity());
		subjects.setGridView(gv_subject);
		// The grid is populated by CommGridView; taps on it are handled by onSubjectClick below.
		subjects.setCheckSubjectFragmentDate();
		mAdapter = new ClassAdapter(getActivity(), mUserModel);
		lv_content.setAdapter(mAdapter);
		int grade = DataUtils.getUser(getActivity()).getGradeid();
		// Preselects the user's own grade when it maps to a spinner row: grade 3 selects position
		// 2, which load() turns back into 3. Out-of-range grades, including 0, leave the default
		// row selected.
		if (grade >= 1 && grade <= sp_grade.getCount()) {
			sp_grade.setSelection(grade - 1);
		}
		// 选中一个年级（包括打开时的那一次）就按当前科目和年级取开放的小班
		sp_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				load();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return view;
	}

	@OnItemClick(R.id.GridView)
	public void onSubjectClick(AdapterView<?> parent, View view, int position, long id) {
		((TenPsonGrad_SingleUpActivity) getActivity()).subject = position + 1;
		load();
	}

	private void load() {
		// The grade sent is the position plus one, which reverses the preselection in
		// onCreateView.
		mUserModel.getOpenSubDate(1, ((TenPsonGrad_SingleUpActivity) getActivity()).subject, sp_grade.getSelectedItemPosition() + 1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (url.equals(UrlConstant.openSubDateUrl)) {
			if (isSuccess) {
				// Replaces the whole list with the page's data list, so classes from an earlier
				// subject or grade do not remain.
				mAdapter.setList(((PageBean<SingleUp_OpenSubModel>) json).getDataList());
				if (mAdapter.getCount() == 0) {
					ToastUtil.show(getActivity(), getString(R.string.tip_oto_apply_has_no_course));
				}
			} else {
				ToastUtil.show(getActivity(), "获取数据失败!");
			}
		} else if (url.equals(UrlConstant.singleTenGradUpUrl)) {
			// Failure shows the server message from BasicData, and success shows a fixed text; the
			// open-class list is not reloaded after a sign-up.
			ToastUtil.show(getActivity(), isSuccess ? "报名成功" : ((BasicData) json).getMsg());
		}
	}

	/**
	 * 小班的一行：知识点、时间、老师；给了 signUpModel 时带“报名”按钮，用它报名。
	 * 报名记录（TenGrad_historyFragment）也用它，不带按钮。
	 */
	static class ClassAdapter extends BaseAdapter {
		private Activity mActivity;
		private UserModel mSignUpModel;
		private List<SingleUp_OpenSubModel> mList = new ArrayList<SingleUp_OpenSubModel>();

		ClassAdapter(Activity activity, UserModel signUpModel) {
			mActivity = activity;
			mSignUpModel = signUpModel;
		}

		/**
		 * Keeps the given list reference rather than a copy, then redraws.
		 */
		void setList(List<SingleUp_OpenSubModel> list) {
			mList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public SingleUp_OpenSubModel getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated once and reused through convertView. Every field and the
				// button listener are reset on each call, so a reused row never keeps an old
				// model.
				convertView = mActivity.getLayoutInflater().inflate(R.layout.adapter_his_item, null);
			}
			final SingleUp_OpenSubModel model = mList.get(position);
			((TextView) convertView.findViewById(R.id.tv_knowledge_point)).setText(model.getKnowledgePoint().getKnowledgeName());
			((TextView) convertView.findViewById(R.id.tv_class_time)).setText(model.getStart_time() + " - " + model.getEnd_time());
			((TextView) convertView.findViewById(R.id.tv_name)).setText(model.getTeacher_names());
			View signUp = convertView.findViewById(R.id.bao_ming);
			// With a null UserModel the button is hidden (GONE); its listener is still attached,
			// but a GONE view cannot be tapped.
			signUp.setVisibility(mSignUpModel != null ? View.VISIBLE : View.GONE);
			signUp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Signs up the logged-in user from DataUtils for this class's uuid.
					mSignUpModel.singleTenGradUp(DataUtils.getUser(mActivity).getUid(), model.getUuid());
				}
			});
			return convertView;
		}
	}
}
