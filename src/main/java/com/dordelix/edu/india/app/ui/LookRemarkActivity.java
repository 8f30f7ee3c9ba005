/*
 * Requests the first page of remarks for the signed-in user once in onCreate, then maps each
 * returned record into a display row for a SimpleAdapter. The raw records stay in remarks so a
 * click can read fields the rows lack, such as homeworkid. The response listener is added on
 * creation and removed on destroy.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看老师评语：列出有评语的家庭作业（teacherRemark），点一行用 WebViewActivity（code "teacherRemark"）打开评语详情。
 */
public class LookRemarkActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.listview)
	ListView listView;

	/**
	 * Refilled in place on each successful reply; its order matches the rows built there, which
	 * lets itemClick index it by position.
	 */
	private final List<Map<String, Object>> remarks = new ArrayList<Map<String, Object>>();
	private UserModel userModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookremark);
		ViewUtils.inject(this);
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		// Only page 1 is requested; no later page is fetched.
		userModel.getRemarkInfo(DataUtils.getUser(this).getUid(), 1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (!isSuccess) {
			ToastUtil.show(this, getString(R.string.tip_get_data_failure));
			return;
		}
		// Cleared only after a success, so a failed reply leaves the list and adapter as they
		// were.
		remarks.clear();
		remarks.addAll(((PageBean<Map<String, Object>>) json).getDataList());
		if (remarks.isEmpty()) {
			ToastUtil.show(this, getString(R.string.tip_have_no_data));
		}
		List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (Map<String, Object> r : remarks) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("title", r.get("title"));
			// Teacher name and remark form one text, so "A" and "Good" show "A: Good"; a missing
			// key is concatenated as the word null.
			row.put("remark", r.get("teacherName") + ": " + r.get("remark"));
			row.put("time", r.get("remarkTime"));
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.adapter_lookremark_item,
				new String[] { "title", "remark", "time" }, new int[] { R.id.item_title, R.id.remark_item_content, R.id.item_time }));
	}

	@OnItemClick(R.id.listview)
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> r = remarks.get(position);
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("code", "teacherRemark");
		intent.putExtra("title", String.valueOf(r.get("title")));
		// Read through Number so any numeric type the parser produced works; a missing value
		// throws a NullPointerException at intValue.
		intent.putExtra("homeworkid", ((Number) r.get("homeworkid")).intValue());
		startActivity(intent);
	}

	@OnClick(R.id.retrun)
	public void viewOnClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		userModel.removeResponseListener(this);
		super.onDestroy();
	}
}
