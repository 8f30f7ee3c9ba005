/*
 * Shows MyFruitHistory records as rows inflated from adapter_jl_item. Each row displays only the
 * record's creation time, and the title view is hidden on every bind; a private holder caches both
 * text views in the row's tag.
 */
package com.dordelix.edu.india.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.MyFruitHistory;

import java.util.List;

public class JLAdapter extends ArrayAdapter<MyFruitHistory>{
	
	
	
	private LayoutInflater mInflater;

	public JLAdapter(Context context, List<MyFruitHistory> fruitHistories) {
		super(context, R.layout.adapter_jl_item,fruitHistories);
		mInflater = LayoutInflater.from(context);
	}
	/**
	 * Starts with an empty list, so rows appear only after items are added through ArrayAdapter.
	 */
	public JLAdapter(Context context) {
		super(context, R.layout.adapter_jl_item);
		mInflater = LayoutInflater.from(context);
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads the record from ArrayAdapter's own list, so the list given to the constructor and
		// any later adds feed this method.
		MyFruitHistory mFruitHistory = getItem(position);
		HodlerView mHodlerView = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_jl_item, null);
			mHodlerView = new HodlerView();
			mHodlerView.mTimeTextView = (TextView) convertView.findViewById(R.id.item_time);
			mHodlerView.mTitleTextView = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(mHodlerView);
		} else {
			mHodlerView = (HodlerView) convertView.getTag();
		}
		mHodlerView.mTimeTextView.setText(mFruitHistory.getCreate_time());
		// The title is hidden on every bind, whether the row is new or recycled.
		mHodlerView.mTitleTextView.setVisibility(View.GONE);
		return convertView;
	}

	private class HodlerView {
		TextView mTimeTextView;
		TextView mTitleTextView;
	}

}
