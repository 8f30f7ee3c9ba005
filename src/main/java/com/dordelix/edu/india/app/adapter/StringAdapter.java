/*
 * Shows a list of strings as single-text rows, coloring the row at the checked position orange and
 * every other row black.
 */
package com.dordelix.edu.india.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;

import java.util.List;

/**
 * 一列文字（错题集中营左边的时间列表）；选中的一行用橙色字标出。
 */
public class StringAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<String> mStrings;
	/** 选中的行，-1 为没有 */
	private int mCheckPosition = -1;

	public StringAdapter(Activity activity, List<String> strings) {
		mActivity = activity;
		mStrings = strings;
	}

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for the color to move. An
	 * index outside the list, such as -1, highlights nothing.
	 */
	public void setCheckPosition(int position) {
		mCheckPosition = position;
	}

	@Override
	public int getCount() {
		return mStrings.size();
	}

	@Override
	public String getItem(int position) {
		return mStrings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.adapter_text_text, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text1);
		text.setText(mStrings.get(position));
		// The color is set on every bind, not only for the checked row, so a recycled row that was
		// orange turns black again.
		text.setTextColor(Color.parseColor(position == mCheckPosition ? "#FF4500" : "#000000"));
		return convertView;
	}
}
