/*
 * Drives a cascade of subject and grade spinners, a unit spinner and a knowledge-point list, with
 * each level fetched through the shared UserModel and answered in OnMessageResponse. onCreate
 * sends no request itself; the subject and grade spinners request units when a selection is
 * reported. The units reply rebuilds the unit spinner, and selecting a unit requests its points
 * for the list. mUnits and mKnowledgePoints are replaced on every reply and indexed by the
 * selection and click handlers, so their order must match the adapters built from them.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.KnowledgePoint;
import com.dordelix.edu.india.app.pojo.Unit;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文化课报名: 选科目和年级 -> 单元 -> 知识点, 点知识点进入它的线下辅导课（EliminateErrorActivity, 分页列出并报名）.
 */
public class GoodLearningApplyActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_more)
	private TextView tv_more;
	@ViewInject(R.id.sp_course_subject)
	private Spinner sp_subject;
	@ViewInject(R.id.sp_course_grade)
	private Spinner sp_grade;
	@ViewInject(R.id.sp_course_unit)
	private Spinner sp_unit;
	@ViewInject(R.id.lv_content)
	private ListView lv_content;

	/**
	 * At most one loading dialog exists, because showDlg cancels any earlier one first; any reply
	 * closes it, even if a second request is still pending.
	 */
	private ProgressDialog dlg;
	private UserModel mUserModel;
	private User currentUser;
	/**
	 * Replaced by each units reply; position i matches item i of the sp_unit adapter built from
	 * it.
	 */
	private List<Unit> mUnits = new ArrayList<Unit>();
	/**
	 * Replaced by each knowledge reply; position i is row i of lv_content, which onKnowledgeClick
	 * relies on.
	 */
	private List<KnowledgePoint> mKnowledgePoints = new ArrayList<KnowledgePoint>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_learning_apply);
		ViewUtils.inject(this);
		tv_title.setText(getResources().getString(R.string.title_oto_apply_culture_course_apply));
		tv_more.setVisibility(View.INVISIBLE);
		mUserModel = new UserModel(mContext);
		mUserModel.addResponseListener(this);
		currentUser = DataUtils.getUser(mContext);

		// 科目 1 语文 2 数学 3 英语; 年级默认是用户的年级
		String[] subjects = { getString(R.string.subject_01), getString(R.string.subject_02), getString(R.string.subject_03) };
		sp_subject.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, subjects));
		sp_grade.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.grade_arrays)));
		// The stored grade id is 1-based and spinner positions are 0-based, so grade id 3 selects
		// position 2; 0 or an id past the grade array keeps the first item.
		if (currentUser.getGradeid() > 0 && currentUser.getGradeid() <= sp_grade.getCount()) {
			sp_grade.setSelection(currentUser.getGradeid() - 1);
		}
		// Both spinners share this listener, so either change refetches units with both current
		// choices, shifted to 1-based ids: second subject and fourth grade send 2 and 4.
		AdapterView.OnItemSelectedListener getUnits = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showDlg();
				mUserModel.getUnitsByTid(currentUser.getUid(), sp_subject.getSelectedItemPosition() + 1,
						sp_grade.getSelectedItemPosition() + 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		sp_subject.setOnItemSelectedListener(getUnits);
		sp_grade.setOnItemSelectedListener(getUnits);
		sp_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showDlg();
				// position indexes mUnits, which has the same order as the unit adapter from the
				// last units reply.
				mUserModel.getTrainLessonKnowledge(mUnits.get(position).getId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Only clears the field when no dialog is showing; every reply calls it first.
	 */
	public void dimissDlg() {
		if (null != dlg) {
			dlg.cancel();
		}
		dlg = null;
	}

	public void showDlg() {
		dimissDlg();
		dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
	}

	@OnClick({ R.id.tv_back })
	public void viewOnclick(View v) {
		finish();
	}

	// 知识点 -> 它的辅导课
	@OnItemClick(R.id.lv_content)
	public void onKnowledgeClick(AdapterView<?> parent, View view, int position, long id) {
		KnowledgePoint point = mKnowledgePoints.get(position);
		Intent intent = new Intent(mContext, EliminateErrorActivity.class);
		// The id travels as a String extra, not a number.
		intent.putExtra("knowledge_id", point.getId() + "");
		intent.putExtra("knowledge_name", point.getKnowledgeName());
		startActivity(intent);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		dimissDlg();
		// Replies are told apart by URL; on failure an empty list is used, so the unit spinner
		// empties rather than keeping stale units.
		if (UrlConstant.ALLUNIT.equals(url)) {
			mUnits = isSuccess ? (List<Unit>) json : new ArrayList<Unit>();
			List<String> names = new ArrayList<String>();
			for (Unit unit : mUnits) {
				names.add(unit.getUnit_name());
			}
			sp_unit.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, names));
			// With no units nothing can be selected, so no knowledge request would clear the old
			// list; it is cleared here, and the toast separates an empty success from a failure.
			if (mUnits.isEmpty()) {
				mKnowledgePoints = new ArrayList<KnowledgePoint>();
				lv_content.setAdapter(null);
				ToastUtil.show(mContext, getResources().getString(
						isSuccess ? R.string.tip_oto_apply_no_point_list : R.string.tip_oto_apply_error_get_list_unit));
			}
		} else if (UrlConstant.GET_KNOWLEDGE_POINT＿TRAINLESSON_INFO.equals(url)) {
			// Failure empties the list the same way; the toast again separates no points from a
			// failed request.
			mKnowledgePoints = isSuccess ? (List<KnowledgePoint>) json : new ArrayList<KnowledgePoint>();
			List<String> names = new ArrayList<String>();
			for (KnowledgePoint point : mKnowledgePoints) {
				names.add(point.getKnowledgeName());
			}
			lv_content.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
			if (mKnowledgePoints.isEmpty()) {
				ToastUtil.show(mContext, getResources().getString(
						isSuccess ? R.string.tip_oto_apply_no_point_list : R.string.tip_oto_apply_error_get_list_failure));
			}
		}
	}
}
