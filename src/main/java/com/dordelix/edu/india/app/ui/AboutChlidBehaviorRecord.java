package com.dordelix.edu.india.app.ui;

import com.dordelix.edu.india.app.R;

/**
 * 关于孩子---行为记录（每行: 时间和做了什么）: the behaviour suggestions' screen, with its own layout and the records' lists.
 * 
 * **/
public class AboutChlidBehaviorRecord extends AboutChlidBehaviorSuggest {

	public AboutChlidBehaviorRecord() {
		layoutId = R.layout.about_child_behavior_record;
		listLayId = R.id.addAboutChildBehaviorRecordRefresh_lay;
		lastDayUrl = "http://client.edu-app.example/ws/user.do?action=getActionHistoryByYesToday&uid={uid}&page={page}";
		allUrl = "http://client.edu-app.example/ws/user.do?action=getActionHistory&uid={uid}&page={page}";
	}
}
