/*
 * Lists appeals over the list given by the caller, which the adapter holds by reference;
 * addDateSource appends a further page to that same list. Each row is inflated anew and shows the
 * appeal's creation time, nickname and content. Its button starts the handling screen from the
 * host activity, with the request code that DealAppealListActivity defines.
 */
package com.dordelix.edu.india.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.PromiseAppealEx;
import com.dordelix.edu.india.app.ui.AppealDealActivity;
import com.dordelix.edu.india.app.ui.DealAppealListActivity;

import java.util.List;

/**
 * 等我处理的申诉：日期、申诉人、内容；“处理”打开 AppealDealActivity（等它的结果，DealAppealListActivity 据此刷新）。
 */
public class DealAppealInfoAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<PromiseAppealEx> mPromiseAppealList;

	public DealAppealInfoAdapter(Activity activity, List<PromiseAppealEx> promiseAppealList) {
		mActivity = activity;
		mPromiseAppealList = promiseAppealList;
	}

	/**
	 * Appends in place and does not call notifyDataSetChanged, so the caller must notify the list
	 * afterwards for the new rows to appear.
	 */
	public void addDateSource(List<PromiseAppealEx> promiseAppealList) {
		mPromiseAppealList.addAll(promiseAppealList);
	}

	public List<PromiseAppealEx> getmPromiseAppealList() {
		return mPromiseAppealList;
	}

	@Override
	public int getCount() {
		return mPromiseAppealList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPromiseAppealList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated for every position; passing parent with
		// attachToRoot false keeps the layout params from the item layout.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_dealappeal_item, parent, false);
		final PromiseAppealEx appeal = mPromiseAppealList.get(position);
		((TextView) view.findViewById(R.id.item_time)).setText(appeal.getCreateTime());
		((TextView) view.findViewById(R.id.tv_name)).setText(appeal.getNickName());
		((TextView) view.findViewById(R.id.item_title)).setText(appeal.getContent());
		view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, AppealDealActivity.class);
				// The id is sent as a string, so the receiving screen must read appealId with
				// getStringExtra.
				intent.putExtra("appealId", String.valueOf(appeal.getId()));
				intent.putExtra("appealContent", appeal.getContent());
				// Started from the host activity, so the result arrives in that activity's
				// onActivityResult under this request code.
				mActivity.startActivityForResult(intent, DealAppealListActivity.REQUEST_CODE);
			}
		});
		return view;
	}
}
