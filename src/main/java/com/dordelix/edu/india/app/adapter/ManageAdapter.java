/*
 * Lists group members in rows inflated from framang_listview_item, each showing phone, nickname
 * and grade text. A member with status 2 gets an inviting suffix on the nickname, and the grade is
 * shown only for a positive grade id; a private holder in each row's tag caches the three text
 * views.
 */
package com.dordelix.edu.india.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.QunMember;
import com.dordelix.edu.india.app.util.StringUtils;
import com.dordelix.edu.india.app.widget.HandyTextView;

import java.util.List;

/**
 * 编辑群成员适配器
 */
public class ManageAdapter extends ArrayAdapter<QunMember>{
	
	
	private LayoutInflater mInflater;

	public ManageAdapter(Context context, List<QunMember> mQunMembers) {
		super(context, R.layout.framang_listview_item,mQunMembers);
		mInflater = LayoutInflater.from(context);
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QunMember mQunMember = getItem(position);
		HodlerView mHodlerView = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.framang_listview_item, null);
			mHodlerView = new HodlerView();
			mHodlerView.mPhoneTextView = (HandyTextView) convertView.findViewById(R.id.user_phone_item);
			mHodlerView.mUserNameTextView = (HandyTextView) convertView.findViewById(R.id.user_name_item);
			mHodlerView.mGradeTextView = (HandyTextView) convertView.findViewById(R.id.user_grade_item);
			convertView.setTag(mHodlerView);
		} else {
			mHodlerView = (HodlerView) convertView.getTag();
		}
		mHodlerView.mPhoneTextView.setText(mQunMember.getPhone());
		// Status 2 appends the inviting marker. For example, nickname "A" becomes "A(邀请中)", while
		// any other status shows the plain nickname.
		if (mQunMember.getStatus()==2) {
			mHodlerView.mUserNameTextView.setText(mQunMember.getNickname() +"(邀请中)");
		}else {
			mHodlerView.mUserNameTextView.setText(mQunMember.getNickname());
		}
		int gradeid = mQunMember.getGradeid();
		// The grade is cleared first so a recycled row does not keep the previous member's grade
		// when this member's grade id is zero or negative.
		mHodlerView.mGradeTextView.setText("");
		if (gradeid > 0) {
			// StringUtils.getGrade turns a positive grade id into the text that is displayed.
			String str = StringUtils.getGrade(gradeid);
			mHodlerView.mGradeTextView.setText(str);
		}
		return convertView;
	}

	private class HodlerView {
		HandyTextView mUserNameTextView;
		HandyTextView mPhoneTextView;
		HandyTextView mGradeTextView;
	}

}
