/*
 * Builds up a chain of filters, each picked in a single-choice dialog, then queries papers and
 * lists them with a download button on each row. Subject, semester and terminal come from
 * resources. The teacher, unit and knowledge-point lists are fetched through ExerciseModel, and
 * OnMessageResponse opens the dialog when the result arrives. Every pick stores a 1-based index or
 * the chosen object, clears the picks that depend on it through clearFrom, and redraws the labels
 * through showChoices. typeConsolidate decides which rows are visible and which paper query search
 * sends.
 */
package com.dordelix.edu.india.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.ExerciseModel;
import com.dordelix.edu.india.app.pojo.KnowledgePoint;
import com.dordelix.edu.india.app.pojo.SimpleTeacher;
import com.dordelix.edu.india.app.pojo.Unit;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.pojo.TestPaper;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 巩固知识的选择：年级来自 "selectedGrade"，类型来自 "typeConsolidate"（知识点、单元、期中期末）。
 * 依次选科目、学期（期中期末类型再选期中或期末）、出卷老师、单元、知识点，查出试卷后下载。
 * 每一项点开是一个单选列表；老师、单元、知识点的列表点开时才向服务器要。
 */
public class ConsolidateKnowledgeSelectActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.choose_subject)
	private TextView choose_subject;
	@ViewInject(R.id.choose_semester)
	private TextView choose_semester;
	@ViewInject(R.id.choose_terminal)
	private TextView choose_terminal;
	@ViewInject(R.id.choose_teacher)
	private TextView choose_teacher;
	@ViewInject(R.id.choose_unit)
	private TextView choose_unit;
	@ViewInject(R.id.choose_knowledge)
	private TextView choose_knowledge;
	@ViewInject(R.id.lv_content)
	private ListView lv_content;

	private ExerciseModel mExerciseModel;
	private User currentUser;
	private int selectedGrade;
	private int typeConsolidate;

	/** 选中的值，0 或 null 为未选 */
	private int subject;
	private int semester;
	private int terminal;
	private SimpleTeacher teacher;
	private Unit unit;
	private KnowledgePoint knowledgePoint;

	private PaperAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consolidate_knowledge_select);
		ViewUtils.inject(this);
		// Defaults to -1 when the extra is missing; the value is passed unchanged to the teacher,
		// unit and term-paper queries.
		selectedGrade = getIntent().getIntExtra("selectedGrade", -1);
		typeConsolidate = getIntent().getIntExtra("typeConsolidate", ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_KNOWLEDGE);
		currentUser = DataUtils.getUser(mContext);
		// The terminal type hides unit and knowledge; the unit type hides terminal and knowledge;
		// any other value hides only terminal. So the terminal row is visible only for the
		// terminal type.
		if (typeConsolidate == ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_TERMINAL) {
			tv_title.setText(getString(R.string.title_dd_consolidate_semester_detail));
			choose_unit.setVisibility(View.GONE);
			choose_knowledge.setVisibility(View.GONE);
		} else if (typeConsolidate == ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_UNIT) {
			tv_title.setText(getString(R.string.title_dd_consolidate_unit_detail));
			choose_terminal.setVisibility(View.GONE);
			choose_knowledge.setVisibility(View.GONE);
		} else {
			tv_title.setText(getString(R.string.title_dd_consolidate_knowledge_detail));
			choose_terminal.setVisibility(View.GONE);
		}
		mAdapter = new PaperAdapter();
		lv_content.setAdapter(mAdapter);
		mExerciseModel = new ExerciseModel(mContext);
		mExerciseModel.addResponseListener(this);
		// Fills every label with its title and an empty value before anything is picked.
		showChoices();
	}

	@OnClick({ R.id.tv_back, R.id.choose_subject, R.id.choose_semester, R.id.choose_terminal, R.id.choose_teacher,
			R.id.choose_unit, R.id.choose_knowledge, R.id.btn_search })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.choose_subject:
			// Same order as the array in showChoices, so the stored index + 1 maps back through
			// subjects[subject - 1].
			String[] subjects = { getString(R.string.subject_01), getString(R.string.subject_02), getString(R.string.subject_03) };
			choose(R.string.title_vst_subject, subjects, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is 0-based; adding 1 keeps 0 free to mean unset. Example: tapping the
					// third entry stores 3, which showChoices shows as subjects[2].
					subject = which + 1;
					// The teacher, unit, knowledge point and listed papers were fetched for the
					// old subject, so all of them are dropped.
					clearFrom(R.id.choose_teacher);
				}
			});
			break;
		case R.id.choose_semester:
			String[] semesters = { getString(R.string.title_sp_pmp_first_semester), getString(R.string.title_sp_pmp_second_semester) };
			choose(R.string.title_vst_semester, semesters, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					semester = which + 1;
					clearFrom(R.id.choose_teacher);
				}
			});
			break;
		case R.id.choose_terminal:
			choose(R.string.title_vst_terminal, getResources().getStringArray(R.array.oto_apply_terminals),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							terminal = which + 1;
							clearFrom(R.id.choose_teacher);
						}
					});
			break;
		case R.id.choose_teacher:
			// A teacher query needs subject and semester, and also needs terminal when its row is
			// visible. For the other types terminal stays 0 and is sent as 0.
			if (subject == 0 || semester == 0 || (choose_terminal.getVisibility() == View.VISIBLE && terminal == 0)) {
				ToastUtil.show(mContext, getString(R.string.title_dd_consolidate_please_input_info_completely));
			} else {
				// The reply comes back in OnMessageResponse under GET_TEACHER_INFO2, which opens
				// the teacher dialog.
				mExerciseModel.getConsolidateTeachers(semester, subject, selectedGrade, terminal);
			}
			break;
		case R.id.choose_unit:
			if (teacher == null) {
				ToastUtil.show(mContext, getString(R.string.tip_oto_choose_teacher));
			} else {
				// The unit list depends on the chosen teacher; the reply opens the unit dialog
				// under GET_UNITS_INFO.
				mExerciseModel.getConsolidateUnits(semester, teacher.getTeacher_id(), selectedGrade, subject);
			}
			break;
		case R.id.choose_knowledge:
			if (unit == null) {
				ToastUtil.show(mContext, getString(R.string.tip_oto_choose_unit));
			} else {
				// Knowledge points are fetched per unit and subject only.
				mExerciseModel.getConsolidateKnowledge(unit.getId(), subject);
			}
			break;
		case R.id.btn_search:
			search();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the query that fits the type, and only if that type's last pick is set. A unit can
	 * only be picked after a teacher, a knowledge point only after a unit, and clearing a teacher
	 * also clears both. So a non-null unit or point means teacher is non-null in the two branches
	 * that read it.
	 */
	private void search() {
		long uid = currentUser.getUid();
		if (typeConsolidate == ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_TERMINAL && teacher != null) {
			mExerciseModel.getTermPapers(uid, teacher.getTeacher_id(), semester, terminal, teacher.getTeacher_id(), subject, selectedGrade);
		} else if (typeConsolidate == ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_UNIT && unit != null) {
			mExerciseModel.getUnitPapers(uid, teacher.getTeacher_id(), unit.getId());
		} else if (typeConsolidate == ConsolidateKnowledgeActivity.TYPE_CONSOLIDATE_KNOWLEDGE && knowledgePoint != null) {
			mExerciseModel.getKnowledgePapers(uid, teacher.getTeacher_id(), knowledgePoint.getId());
		} else {
			// Also shown when the type is known but its final pick is still missing.
			ToastUtil.show(mContext, getString(R.string.title_dd_consolidate_please_input_info_completely));
		}
	}

	/** 单选列表，选一行就关上 */
	private void choose(int titleId, String[] items, final DialogInterface.OnClickListener listener) {
		// Wraps the caller's listener so that the labels are redrawn after every pick, whichever
		// row it was for. Tapping an item closes the dialog.
		new AlertDialog.Builder(mContext).setTitle(getString(titleId)).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick(dialog, which);
				showChoices();
			}
		}).create().show();
	}

	/** 前面的一项改了，它后面的老师、单元、知识点和查到的试卷都作废 */
	private void clearFrom(int id) {
		// There are three levels. The teacher id clears teacher, unit and point; the unit id
		// clears unit and point; any other id clears only the point. The paper list is emptied in
		// every case.
		if (id == R.id.choose_teacher) {
			teacher = null;
		}
		if (id == R.id.choose_teacher || id == R.id.choose_unit) {
			unit = null;
		}
		knowledgePoint = null;
		// A fresh empty list is used so that results from earlier picks never sit beside the new
		// picks.
		mAdapter.setList(new ArrayList<TestPaper>());
	}

	private void showChoices() {
		String[] subjects = { getString(R.string.subject_01), getString(R.string.subject_02), getString(R.string.subject_03) };
		String[] terminals = getResources().getStringArray(R.array.oto_apply_terminals);
		// 0 shows an empty value; otherwise the stored 1-based value indexes the same array the
		// dialog used.
		choose_subject.setText(getString(R.string.title_vst_subject) + ": " + (subject == 0 ? "" : subjects[subject - 1]));
		choose_semester.setText(getString(R.string.title_vst_semester) + ": " + (semester == 0 ? ""
				: getString(semester == 1 ? R.string.title_sp_pmp_first_semester : R.string.title_sp_pmp_second_semester)));
		choose_terminal.setText(getString(R.string.title_vst_terminal) + ": " + (terminal == 0 ? "" : terminals[terminal - 1]));
		choose_teacher.setText(getString(R.string.title_vst_teacher) + ": " + (teacher == null ? "" : teacher.getTeacher_name()));
		choose_unit.setText(getString(R.string.title_vst_unit) + ": " + (unit == null ? "" : unit.getUnit_name()));
		choose_knowledge.setText(getString(R.string.title_vst_knowledge_point) + ": "
				+ (knowledgePoint == null ? "" : knowledgePoint.getKnowledgeName()));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// For each list reply, a failure or an empty list shows a toast and opens no dialog, so
		// the earlier picks stay as they were.
		if (url.equals(UrlConstant.GET_TEACHER_INFO2)) {
			if (!isSuccess) {
				ToastUtil.show(mContext, getString(R.string.tip_oto_get_teacher_list_failure));
				return;
			}
			final List<SimpleTeacher> teachers = (List<SimpleTeacher>) json;
			if (teachers.isEmpty()) {
				ToastUtil.show(mContext, getString(R.string.tip_oto_no_relate_teacher_try_again));
				return;
			}
			// The names array is parallel to the list, so the dialog's which selects the matching
			// teacher object.
			String[] names = new String[teachers.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = teachers.get(i).getTeacher_name();
			}
			choose(R.string.title_vst_teacher, names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					teacher = teachers.get(which);
					// Clearing from the unit level keeps the teacher just set but drops the unit
					// and knowledge point that belonged to the previous teacher.
					clearFrom(R.id.choose_unit);
				}
			});
		} else if (url.equals(UrlConstant.GET_UNITS_INFO)) {
			if (!isSuccess) {
				ToastUtil.show(mContext, getString(R.string.tip_oto_get_unit_list_failure));
				return;
			}
			final List<Unit> units = (List<Unit>) json;
			if (units.isEmpty()) {
				ToastUtil.show(mContext, getString(R.string.tip_oto_consolidate_has_no_unit));
				return;
			}
			String[] names = new String[units.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = units.get(i).getUnit_name();
			}
			choose(R.string.title_vst_unit, names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					unit = units.get(which);
					// The knowledge level clears only the point and the papers.
					clearFrom(R.id.choose_knowledge);
				}
			});
		} else if (url.equals(UrlConstant.GET_KNOWLEDGE_POINT＿INFO)) {
			if (!isSuccess) {
				ToastUtil.show(mContext, getString(R.string.tip_oto_get_choose_list_failure));
				return;
			}
			final List<KnowledgePoint> points = (List<KnowledgePoint>) json;
			if (points.isEmpty()) {
				ToastUtil.show(mContext, getString(R.string.tip_oto_consolidate_has_no_knowledge_point));
				return;
			}
			String[] names = new String[points.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = points.get(i).getKnowledgeName();
			}
			choose(R.string.title_vst_knowledge_point, names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					knowledgePoint = points.get(which);
					// Only the papers depend on the knowledge point, so only they are reset here.
					mAdapter.setList(new ArrayList<TestPaper>());
				}
			});
		} else if (url.equals(UrlConstant.GET_KNOWLEDGE_POINT＿PAPER) || url.equals(UrlConstant.GET_UNIT＿PAPER)
				|| url.equals(UrlConstant.GET_TERM＿PAPER)) {
			if (!isSuccess) {
				ToastUtil.show(mContext, getString(R.string.tip_oto_get_paper_list_failure));
				return;
			}
			// All three paper queries share one list, and each reply replaces it instead of
			// appending to it.
			mAdapter.setList((List<TestPaper>) json);
			if (mAdapter.getCount() == 0) {
				ToastUtil.show(mContext, getString(R.string.tip_oto_consolidate_has_no_paper));
			}
		} else if (url.equals(UrlConstant.DOWNLOAD_PAPER)) {
			// A download reply only shows a toast; the list is left as it is.
			ToastUtil.show(mContext, getString(isSuccess ? R.string.tip_oto_download_paper_success : R.string.tip_oto_download_paper_failure));
		}
	}

	class PaperAdapter extends BaseAdapter {
		private List<TestPaper> mList = new ArrayList<TestPaper>();

		/**
		 * Stores the given list itself and refreshes the rows.
		 */
		void setList(List<TestPaper> list) {
			mList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public TestPaper getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_knowledge_examination, null);
			}
			final TestPaper paper = mList.get(position);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(paper.getName());
			// The listener is rebound on every call, so a recycled row downloads the paper it now
			// shows; the reply arrives as DOWNLOAD_PAPER.
			convertView.findViewById(R.id.btn_paper_download).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mExerciseModel.downloadPaper(currentUser.getUid(), paper.getId());
				}
			});
			return convertView;
		}
	}
}
