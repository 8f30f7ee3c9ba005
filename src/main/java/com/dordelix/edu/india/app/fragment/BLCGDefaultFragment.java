/*
 * The user picks a grade and a subject, the matching units are fetched, and they are split into
 * two term grids. Tapping a unit replaces this fragment inside the host's qnxz_content_root
 * container. Units are requested through loadUnits, and the answer comes back asynchronously in
 * OnMessageResponse, which fills both grids. Every choice is written to
 * DayBattleHardenedActivity's statics before the next step reads it. These values outlive this
 * fragment's view, so a view rebuilt from the back stack reuses them.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.Unit;
import com.dordelix.edu.india.app.ui.DayBattleHardenedActivity;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 天天练兵场的首页：选年级（孩子用自己的年级，不显示）、科目，再从上、下学期的单元里选一个，
 * 打开该单元的知识点（数学：基础训练）或课时（语文：练字练音；英语：英语练习）。
 * 选择记在 DayBattleHardenedActivity 的静态字段里，ClassTimeFragment / KnowledgePointFragment 从那里读。
 */
public class BLCGDefaultFragment extends Fragment implements BusinessResponse {

	/**
	 * Index i is grade i + 1; onGradeClick and markGrade both rely on this order, so btn_g1 must
	 * stay first.
	 */
	private static final int[] GRADE_BUTTONS = { R.id.btn_g1, R.id.btn_g2, R.id.btn_g3, R.id.btn_g4, R.id.btn_g5, R.id.btn_g6 };
	/** 科目 1 语文、2 数学、3 英语 对应的练习（DayBattleHardenedActivity.Practice_questions） */
	private static final int[] PRACTICE_OF_SUBJECT = { 0, 1, 0, 2 };

	@ViewInject(R.id.blcg_grade_lay)
	private LinearLayout blcg_grade_lay;
	@ViewInject(R.id.GridView01)
	private GridView gv_subject;
	@ViewInject(R.id.gv_pre_unit)
	private GridView gv_pre_unit;
	@ViewInject(R.id.gv_next_unit)
	private GridView gv_next_unit;

	private View mView;
	/**
	 * Kept as fields because OnMessageResponse fills these grids after onCreateView has returned.
	 */
	private CommGridView mPreUnitGridView;
	private CommGridView mNextUnitGridView;
	private UserModel mUserModel;

	public static Fragment newInstance() {
		return new BLCGDefaultFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_default, container, false);
		ViewUtils.inject(this, mView);
		((DayBattleHardenedActivity) getActivity()).showFanKuiButton();
		getActivity().findViewById(R.id.common_root).setBackgroundResource(R.drawable.img_knowlege_title);
		// With the buttons hidden, the grade can only be what the static field already holds; if
		// it is 0, loadUnits shows the choose-grade toast.
		if (DayBattleHardenedActivity.isChild) {
			blcg_grade_lay.setVisibility(View.GONE);
		}
		markGrade();

		CommGridView subjects = new CommGridView(getActivity());
		subjects.setGridView(gv_subject);
		// The subject cells must be in the same order as the subject numbers that onSubjectClick
		// derives from the position.
		subjects.setCheckSubjectFragmentDate();
		mPreUnitGridView = new CommGridView(getActivity());
		mPreUnitGridView.setGridView(gv_pre_unit);
		mNextUnitGridView = new CommGridView(getActivity());
		mNextUnitGridView.setGridView(gv_next_unit);
		// 从课时/知识点返回时，上次选的单元再列出来
		if (DayBattleHardenedActivity.subject != 0 && DayBattleHardenedActivity.grade != 0) {
			loadUnits();
		}
		return mView;
	}

	@OnClick({ R.id.btn_g1, R.id.btn_g2, R.id.btn_g3, R.id.btn_g4, R.id.btn_g5, R.id.btn_g6 })
	public void onGradeClick(View v) {
		// The clicked id is matched by index, e.g. btn_g3 at index 2 sets grade 3. Units reload
		// here only if a subject has already been chosen.
		for (int i = 0; i < GRADE_BUTTONS.length; i++) {
			if (GRADE_BUTTONS[i] == v.getId()) {
				DayBattleHardenedActivity.grade = i + 1;
			}
		}
		markGrade();
		if (DayBattleHardenedActivity.subject != 0) {
			loadUnits();
		}
	}

	@OnItemClick(R.id.GridView01)
	public void onSubjectClick(AdapterView<?> parent, View view, int position, long id) {
		DayBattleHardenedActivity.subject = position + 1;
		// position + 1 is the subject number and also the index into PRACTICE_OF_SUBJECT, whose
		// slot 0 is never read. For example, position 2 gives subject 3 and Practice_questions 2.
		// A subject tap always reloads, even with no grade, which then shows the grade toast.
		DayBattleHardenedActivity.Practice_questions = PRACTICE_OF_SUBJECT[position + 1];
		loadUnits();
	}

	@OnItemClick({ R.id.gv_pre_unit, R.id.gv_next_unit })
	public void onUnitClick(AdapterView<?> parent, View view, int position, long id) {
		// The unit is stored before the next fragment is created, so that fragment can read it.
		// Practice 0 opens KnowledgePointFragment and any other value opens ClassTimeFragment. The
		// transaction is added to the back stack, so Back brings this fragment back and
		// onCreateView runs again.
		DayBattleHardenedActivity.unit = (Unit) parent.getItemAtPosition(position);
		Fragment fragment = DayBattleHardenedActivity.Practice_questions == 0 ? KnowledgePointFragment.newInstance()
				: ClassTimeFragment.newInstance();
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.qnxz_content_root, fragment)
				.addToBackStack(fragment.getClass().getSimpleName()).commit();
	}

	/**
	 * The chosen grade's button turns orange-red and the rest turn black; with grade 0 all of them
	 * are black.
	 */
	private void markGrade() {
		for (int i = 0; i < GRADE_BUTTONS.length; i++) {
			((Button) mView.findViewById(GRADE_BUTTONS[i])).setTextColor(
					Color.parseColor(i + 1 == DayBattleHardenedActivity.grade ? "#FF4500" : "#000000"));
		}
	}

	private void loadUnits() {
		// Only the grade is checked here. The callers check the subject, except onSubjectClick,
		// which has just set it.
		if (DayBattleHardenedActivity.grade == 0) {
			ToastUtil.show(getActivity(), getString(R.string.tip_oto_apply_choose_your_grade));
			return;
		}
		mUserModel.getUnitsByTid(DataUtils.getUser(getActivity()).getUid(), DayBattleHardenedActivity.subject,
				DayBattleHardenedActivity.grade);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (!url.equals(UrlConstant.ALLUNIT)) {
			return;
		}
		if (!isSuccess) {
			ToastUtil.show(getActivity(), "您的网络不好哟!");
			return;
		}
		// 上学期（termType 1）和下学期的单元分两格
		List<Unit> pre = new ArrayList<Unit>();
		List<Unit> next = new ArrayList<Unit>();
		// The cast assumes a List of Unit for this url. Any termType other than 1 goes to the
		// second grid. Both grids are replaced on every answer, so an empty result clears both
		// before the toast.
		for (Unit unit : (List<Unit>) json) {
			(unit.getTermType() == 1 ? pre : next).add(unit);
		}
		mPreUnitGridView.setCheckPreUnitFragmentDate(pre);
		mNextUnitGridView.setCheckNextUnitFragmentDate(next);
		if (pre.isEmpty() && next.isEmpty()) {
			ToastUtil.show(getActivity(), getString(R.string.tip_oto_consolidate_has_no_unit));
		}
	}
}
