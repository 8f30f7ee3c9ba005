/*
 * Shows the teacher list and the school list for one grade, using a single ListView whose adapter
 * the two tab buttons swap. Both lists are requested from page 1 in onCreateView. Each answer is
 * appended to its own adapter, and while pages remain the next page is requested, so each list
 * keeps loading until it reaches pageCount. The grade comes from the host intent's gradeid extra,
 * or from the user's record when rolecode is 4, and also labels the title.
 */
package com.dordelix.edu.india.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.adapter.MSCatenaAdapter;
import com.dordelix.edu.india.app.adapter.MXCatenaAdapter;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.ExerciseModel;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.SimpleSchool;
import com.dordelix.edu.india.app.pojo.SimpleTeacher;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 每周难度：名师（老师）和名校（学校）两个列表，年级取自 "gradeid"（孩子没有时用自己的年级）。
 * 每行的科目按钮由 MSCatenaAdapter / MXCatenaAdapter 打开下一步。
 */
public class HardFragment extends Fragment implements BusinessResponse {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.listview)
	private ListView mListView;

	private ExerciseModel mExerciseModel;
	private MSCatenaAdapter mMSCatenaAdapter;
	private MXCatenaAdapter mMXCatenaAdapter;
	/**
	 * Null when neither the extra nor the role supplies a grade; it is then sent as null, and the
	 * title has no grade suffix.
	 */
	private String gradeid;
	/** 已取到的页 */
	private int mTeacherPage = 1;
	private int mSchoolPage = 1;

	public static Fragment newInstance() {
		return new HardFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_catena, container, false);
		ViewUtils.inject(this, view);
		User user = DataUtils.getUser(getActivity());
		gradeid = getActivity().getIntent().getStringExtra("gradeid");
		// The role code is compared as text. Only for role 4 does the user's own grade fill in a
		// missing extra.
		if (gradeid == null && "4".equals(user.getRolecode())) {
			gradeid = String.valueOf(user.getGradeid());
		}
		String[] grades = getResources().getStringArray(R.array.grade_arrays);
		// gradeid must be numeric text when present. For example, "3" picks grades[2] and the
		// title becomes hard_paper + " - " + that name, while 0 or a value past the array's end
		// leaves the title bare.
		int g = gradeid == null ? 0 : Integer.parseInt(gradeid);
		tv_title.setText(getString(R.string.hard_paper) + (g >= 1 && g <= grades.length ? " - " + grades[g - 1] : ""));

		mMSCatenaAdapter = new MSCatenaAdapter(getActivity());
		mMXCatenaAdapter = new MXCatenaAdapter(getActivity());
		mListView.setAdapter(mMSCatenaAdapter);
		mExerciseModel = new ExerciseModel(getActivity());
		mExerciseModel.addResponseListener(this);
		// Both first pages are requested together. Their answers are told apart only by url, and
		// both page counters start at 1 to match.
		mExerciseModel.getTeachers(1, gradeid);
		mExerciseModel.getSchools(1, gradeid);
		return view;
	}

	@OnClick({ R.id.ms_btn, R.id.mx_btn })
	public void onTabClick(View v) {
		// Switching tabs only swaps adapters, so nothing is reloaded and each list keeps what it
		// has loaded so far.
		mListView.setAdapter(v.getId() == R.id.ms_btn ? mMSCatenaAdapter : mMXCatenaAdapter);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// A failed answer stops paging for that list, because the next page is requested only from
		// a successful answer.
		if (!isSuccess) {
			ToastUtil.show(getActivity(), "获取数据失败!");
			return;
		}
		// 一页一页取完
		if (url.equals(UrlConstant.GET_TEACHERS_URL)) {
			PageBean<SimpleTeacher> page = (PageBean<SimpleTeacher>) json;
			mMSCatenaAdapter.addAll(page.getDataList());
			// For example, with pageCount 3 the answers for pages 1 and 2 each request the next
			// page, and the answer for page 3 ends the loading. Pages are requested one at a time,
			// so they are appended in order.
			if (mTeacherPage < page.getPageCount()) {
				mExerciseModel.getTeachers(++mTeacherPage, gradeid);
			}
		} else if (url.equals(UrlConstant.GET_SCHOOLS_URL)) {
			PageBean<SimpleSchool> page = (PageBean<SimpleSchool>) json;
			mMXCatenaAdapter.addAll(page.getDataList());
			if (mSchoolPage < page.getPageCount()) {
				mExerciseModel.getSchools(++mSchoolPage, gradeid);
			}
		}
	}
}
