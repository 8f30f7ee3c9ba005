/*
 * Fills CatenaAdapter's hooks for SimpleTeacher rows. setViewVaule writes the teacher name and
 * hides subject buttons based on the teacher's subject id. onViewClick reads the stored user and
 * opens one of two screens depending on the role code, passing the clicked view's tag as
 * "subjectid" and the teacher id as "teacherid".
 */
package com.dordelix.edu.india.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dordelix.edu.india.app.pojo.SimpleTeacher;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.ui.DayEveryWeekNanDuActivity;
import com.dordelix.edu.india.app.ui.QNXZ_TeacherChildActivity;
import com.dordelix.edu.india.app.util.DataUtils;

import java.util.List;

/**
 * 查找老师适配器
 */
public class MSCatenaAdapter extends CatenaAdapter<SimpleTeacher>{

	public MSCatenaAdapter(Context context, List<SimpleTeacher> objects) {
		super(context, objects);
	}

	public MSCatenaAdapter(Context context) {
		super(context);
	}

	/**
	 * Buttons are only hidden here, never shown. Ids -1 and 3 leave English visible, 1 leaves
	 * Language, 2 leaves Math, and any other id leaves all three buttons as they were.
	 */
	@Override
	protected void setViewVaule(HodlerView mHodlerView, SimpleTeacher t) {
		if (t != null) {
			mHodlerView.mTitleTextView.setText(t.getTeacher_name());
			int sid = t.getSubjectid();
			switch (sid) {
			case -1:
				mHodlerView.mLanguageButton.setVisibility(View.GONE);
				mHodlerView.mMathButton.setVisibility(View.GONE);
				break;
			case 1:
				mHodlerView.mMathButton.setVisibility(View.GONE);
				mHodlerView.mEnglishButton.setVisibility(View.GONE);
				break;
			case 2:
				mHodlerView.mLanguageButton.setVisibility(View.GONE);
				mHodlerView.mEnglishButton.setVisibility(View.GONE);
				break;
			case 3:
				mHodlerView.mLanguageButton.setVisibility(View.GONE);
				mHodlerView.mMathButton.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onViewClick(SimpleTeacher t, View v) {
		Intent intent = null;
		User user = DataUtils.getUser(getContext());
		// Role code "4" opens DayEveryWeekNanDuActivity, and any other code opens
		// QNXZ_TeacherChildActivity. The call expects both the user and its role code to be
		// present.
		if (!user.getRolecode().equals("4")) {
			
			intent = new Intent(getContext(), QNXZ_TeacherChildActivity.class);
		}else {
			intent = new Intent(getContext(), DayEveryWeekNanDuActivity.class);
		}
		// The clicked button's tag, converted to a string, becomes the subject sent to the next
		// screen, so each button's tag has to be set before clicks arrive.
		String tag = v.getTag().toString();
		int tid = t.getTeacher_id();
		intent.putExtra("subjectid", tag);
		intent.putExtra("teacherid", tid);
		getContext().startActivity(intent);
	}

}
