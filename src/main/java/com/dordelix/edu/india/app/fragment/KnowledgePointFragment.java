/*
 * Shows the knowledge points of the unit chosen in DayBattleHardenedActivity as a grid and opens a
 * practice screen for the tapped point. onAttach creates an ExerciseModel and registers for its
 * answers; onCreateView shows a progress dialog, requests the unit's knowledge points, sets the
 * grid's click handling and picks a header background. OnMessageResponse closes the dialog and
 * fills the grid. The static fields of DayBattleHardenedActivity are shared state: unit, grade,
 * subject and Practice_questions are read here, and knowledgePoint is written before each launch.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.ExerciseModel;
import com.dordelix.edu.india.app.pojo.KnowledgePoint;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.ui.DayBattleHardenedActivity;
import com.dordelix.edu.india.app.ui.DayEnglishLianActivity;
import com.dordelix.edu.india.app.ui.LianTi_JiChuXunLianActivity;
import com.dordelix.edu.india.app.ui.LianZILianYinActivity;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class KnowledgePointFragment extends Fragment implements
		BusinessResponse {
	private ExerciseModel mExerciseModel;
	ProgressDialog dlg;
	CommGridView commGridView;
	RelativeLayout mRelativeLayout;
	public static KnowledgePointFragment newInstance() {
		return new KnowledgePointFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mExerciseModel = new ExerciseModel(activity);
		mExerciseModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jcxl, container, false);
		// Found in the activity's view, not this fragment's, so the host must contain common_root
		// or the setBackgroundResource calls below throw.
		mRelativeLayout = (RelativeLayout) getActivity().findViewById(R.id.common_root);
		commGridView = new CommGridView(getActivity());
		GridView gv = (GridView) view.findViewById(R.id.GridView);
		commGridView.setGridView(gv);
		// Indeterminate and cancelable; it is closed by the first answer of any kind.
		dlg = ProgressDialog.show(getActivity(), null, "正在请求数据", true,
				true);
		// DayBattleHardenedActivity.unit must already be set, or this throws.
		mExerciseModel.getKnowledge(DayBattleHardenedActivity.unit.getId());
		commGridView.getGridView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// Written to the shared static field before the intent is built, and then
						// passed on as lessonid.
						DayBattleHardenedActivity.knowledgePoint = (((KnowledgePoint) parent
								.getItemAtPosition(position)).getId());

						Intent intent = new Intent();
						User user = DataUtils.getUser(getActivity());
						intent.putExtra("userID", "" + user.getUid());
						intent.putExtra("termtype",
								DayBattleHardenedActivity.unit.getTermType());
						intent.putExtra("lessonid",
								DayBattleHardenedActivity.knowledgePoint);
						intent.putExtra("unitid",
								DayBattleHardenedActivity.unit.getId());
						intent.putExtra("Gradeid",
								DayBattleHardenedActivity.grade);
						intent.putExtra("subjectid",
								DayBattleHardenedActivity.subject);
						// Practice_questions 0, 1 and 2 choose the target activity; for any other
						// value the intent has no target class.
						if (DayBattleHardenedActivity.Practice_questions ==0) {
							intent.setClass(getActivity(),
								LianTi_JiChuXunLianActivity.class);
						}
						else if (DayBattleHardenedActivity.Practice_questions ==1) {

							intent.setClass(getActivity(),LianZILianYinActivity.class);
						}
						else if (DayBattleHardenedActivity.Practice_questions ==2) {

							intent.setClass(getActivity(),DayEnglishLianActivity.class);
						}
						getActivity().startActivity(intent);

					}
				});
		
		//根据模式改变不同图片
		if (DayBattleHardenedActivity.Practice_questions ==0) {
			
			// Modes 1 and 2 use the same image; other values leave the background unchanged.
			mRelativeLayout.setBackgroundResource(R.drawable.img_knowlege_title);
		}
		else if (DayBattleHardenedActivity.Practice_questions ==1) {
			
			mRelativeLayout.setBackgroundResource(R.drawable.img_classtime_title);
		}
		else if (DayBattleHardenedActivity.Practice_questions ==2) {
			
			mRelativeLayout.setBackgroundResource(R.drawable.img_classtime_title);
		}
		return view;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {

		// Nulled after cancel, so a second answer does not touch the dialog again.
		if (dlg != null && dlg.isShowing()) {
			dlg.cancel();
			dlg = null;
		}
		if (isSuccess) {
			// A successful answer for any other URL is ignored; a failure for any URL shows the
			// network toast.
			if (url.equals(UrlConstant.ALLKNOWLEDGE)) {
				List<KnowledgePoint> mKnowledgePoints = (List<KnowledgePoint>) json;

				commGridView.setKnowledge(mKnowledgePoints);
			}
		} else {
			ToastUtil.show(getActivity(), "您的网络不好哟!");
		}

	}

	/**
	 * Fills the grid with ten made-up points, ids and subject ids 0 to 9 and names
	 * "knowLedgeName0" to "knowLedgeName9", without any request.
	 */
	public void test() {

		List<KnowledgePoint> mKnowledgePoints = new ArrayList<KnowledgePoint>();
		for (int i = 0; i < 10; i++) {

			KnowledgePoint mKnowledgePoint = new KnowledgePoint();
			mKnowledgePoint.setId(i);
			mKnowledgePoint.setKnowledgeName("knowLedgeName" + i);
			mKnowledgePoint.setSubjectid(i);

			mKnowledgePoints.add(mKnowledgePoint);
		}

		commGridView.setKnowledge(mKnowledgePoints);

	}

}
