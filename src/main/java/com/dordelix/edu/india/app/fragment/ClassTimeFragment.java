/*
 * Shows the class times of the unit chosen in DayBattleHardenedActivity as a grid and opens a
 * practice screen for the one tapped. onAttach builds the ExerciseModel and registers the fragment
 * as its listener. onCreateView then sets up the grid, shows a progress dialog and asks for the
 * unit's class points. The answer comes back in OnMessageResponse, which closes the dialog and
 * fills the grid. Which practice screen opens, and how the shared title bar looks, both depend on
 * the static DayBattleHardenedActivity.Practice_questions value 0, 1 or 2.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.ExerciseModel;
import com.dordelix.edu.india.app.pojo.ClassTimeMode;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.ui.DayBattleHardenedActivity;
import com.dordelix.edu.india.app.ui.DayEnglishLianActivity;
import com.dordelix.edu.india.app.ui.LianTi_JiChuXunLianActivity;
import com.dordelix.edu.india.app.ui.LianZILianYinActivity;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.List;

public class ClassTimeFragment extends Fragment implements BusinessResponse {
	RelativeLayout mRelativeLayout;
	Button fanKuiBtn;
	CommGridView commGridView;
	ProgressDialog dlg;
    /**
     * Created in onAttach, which the fragment lifecycle runs before onCreateView, so the request
     * in onCreateView always has a model.
     */
    private ExerciseModel mExerciseModel;

	public static ClassTimeFragment newInstance() {
		return new ClassTimeFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        mExerciseModel = new ExerciseModel(activity);
        // Registering here routes the model's answers, including the class-point list, into
        // OnMessageResponse below.
        mExerciseModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jcxl, container, false);
		// Looked up in the host activity, not in the inflated view, because the title bar with the
		// feedback button belongs to the activity's layout.
		mRelativeLayout = (RelativeLayout) getActivity().findViewById(
				R.id.common_root);
		commGridView = new CommGridView(getActivity());
		GridView gv = (GridView) view.findViewById(R.id.GridView);
		commGridView.setGridView(gv);
		// Indeterminate and cancelable, so the user can dismiss it before the answer arrives.
		dlg = ProgressDialog.show(getActivity(), null, "正在请求数据", true,
				true);
        // Asynchronous: the grid stays empty until OnMessageResponse hands it the list.
        mExerciseModel.getClassPoint(DayBattleHardenedActivity.unit.getId());
		commGridView.getGridView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The chosen id is stored in the shared static first, and the lessonid
						// extra below reads it back from there.
						DayBattleHardenedActivity.ClassTime = ((ClassTimeMode) parent
								.getItemAtPosition(position)).getId();

						Intent intent = new Intent();
						User user = DataUtils.getUser(getActivity());
						intent.putExtra("userID", user.getUid() + "");
						intent.putExtra("Gradeid", DayBattleHardenedActivity.grade);
                        intent.putExtra("termtype", DayBattleHardenedActivity.unit.getTermType());
						intent.putExtra("lessonid", DayBattleHardenedActivity.ClassTime);
                        intent.putExtra("unitid", DayBattleHardenedActivity.unit.getId());
                        // Practice_questions 0, 1 and 2 pick the basic-training, character/sound
                        // and daily-English screens, all sent the same extras.
                        if(DayBattleHardenedActivity.Practice_questions == 0){
                            intent.setClass(getActivity(),
                                    LianTi_JiChuXunLianActivity.class);
                        }
                            else if (DayBattleHardenedActivity.Practice_questions == 1)
                                intent.setClass(getActivity(), LianZILianYinActivity.class);
                        else if (DayBattleHardenedActivity.Practice_questions == 2)
                                intent.setClass(getActivity(), DayEnglishLianActivity.class);
						getActivity().startActivity(intent);
					}

				});
		// Hidden first and shown again only for mode 0, so modes 1 and 2 never show the feedback
		// button.
		fanKuiBtn = ((Button) mRelativeLayout.findViewById(R.id.fc_btn));
		fanKuiBtn.setVisibility(View.GONE);
		if (DayBattleHardenedActivity.Practice_questions == 0) {
			fanKuiBtn.setVisibility(View.VISIBLE);
			mRelativeLayout.setBackgroundResource(R.drawable.img_knowlege_title);
		} else if(DayBattleHardenedActivity.Practice_questions == 1){
			mRelativeLayout.setBackgroundResource(R.drawable.img_classtime_title);
		}else if(DayBattleHardenedActivity.Practice_questions == 2){
            mRelativeLayout.setBackgroundResource(R.drawable.img_classtime_title);
        }
		return view;
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess){
		// The dialog is cancelled and cleared only while still showing, so a response after the
		// user dismissed it does nothing here.
		if (dlg != null) {
			if (dlg.isShowing()) {
				dlg.cancel();
				dlg = null;
			}
		}
		if (isSuccess) {
			// Only the class-time URL fills the grid, and the answer object is cast to a list of
			// ClassTimeMode.
			if (url.equals(UrlConstant.CLASSTIME)) {
				List<ClassTimeMode> mClassTimeMode = (List<ClassTimeMode>) json;
				commGridView.setClassTime(mClassTimeMode);
			}
		} else {
			ToastUtil.show(getActivity(), "您的网络不好哟!");
		}
	}
}
