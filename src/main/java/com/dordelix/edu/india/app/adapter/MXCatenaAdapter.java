/*
 * Fills CatenaAdapter's hooks for SimpleSchool rows: the row shows the school name, and a click
 * opens one of two screens chosen by the stored user's role code. The next screen receives the
 * clicked view's tag as "subjectid" and the school id as "schoolid".
 */
package com.dordelix.edu.india.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dordelix.edu.india.app.pojo.SimpleSchool;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.ui.DayEveryWeekNanDuActivity;
import com.dordelix.edu.india.app.ui.QNXZ_TeacherChildActivity;
import com.dordelix.edu.india.app.util.DataUtils;

import java.util.List;

/**
 * 查找学校适配器
 */
public class MXCatenaAdapter extends CatenaAdapter<SimpleSchool>{

	public MXCatenaAdapter(Context context, List<SimpleSchool> objects) {
		super(context, objects);
	}

	public MXCatenaAdapter(Context context) {
		super(context);
	}

	/**
	 * Only the title is written; the subject buttons are left as the base layout provides them.
	 */
	@Override
	public void setViewVaule(HodlerView mHodlerView, SimpleSchool t) {
		if (t != null) {
			mHodlerView.mTitleTextView.setText(t.getSchool_name());
		}
	}

	@Override
	public void onViewClick(SimpleSchool t, View v) {
		Intent intent = null;
		User user = DataUtils.getUser(getContext());
		// Role code "4" leads to DayEveryWeekNanDuActivity, and every other code leads to
		// QNXZ_TeacherChildActivity, the same routing the teacher adapter uses.
		if (!user.getRolecode().equals("4")) {
			
			intent = new Intent(getContext(), QNXZ_TeacherChildActivity.class);
		}else {
			intent = new Intent(getContext(), DayEveryWeekNanDuActivity.class);
		}
		String tag = v.getTag().toString();
		// Cast to int, so the receiving screen must read the "schoolid" extra as an int.
		int schoolId = (int)t.getSchool_id();
		intent.putExtra("subjectid", tag);
		intent.putExtra("schoolid", schoolId);
		getContext().startActivity(intent);
	}

}
