/*
 * Binds each item to an adpter_wdzg_item row through a holder kept as the row's tag, showing the
 * item's title and a count taken from getHeart.
 */
package com.dordelix.edu.india.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.MyFruitVO;

/**
 * 我的战果的一行：标题，和它的数量（花、星、心或错题数，为 0 时不显示）
 */
public class WDZGDayAdapter extends ArrayAdapter<MyFruitVO> {

	private LayoutInflater mInflater;

	/**
	 * Starts with no items; rows appear only after the caller adds items through the ArrayAdapter
	 * methods.
	 */
	public WDZGDayAdapter(Context context) {
		super(context, R.layout.adpter_wdzg_item);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyFruitVO mMyFruitVO = getItem(position);
		HodlerView mHodlerView;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adpter_wdzg_item, null);
			mHodlerView = new HodlerView();
			mHodlerView.mTitleTextView = (TextView) convertView.findViewById(R.id.item_title);
			mHodlerView.mNumTextView = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(mHodlerView);
		} else {
			mHodlerView = (HodlerView) convertView.getTag();
		}
		mHodlerView.mTitleTextView.setText(mMyFruitVO.getTitle());
		// A count of 0 shows empty text and 3 shows "3". String.valueOf is needed because an int
		// passed to setText would be read as a resource id.
		mHodlerView.mNumTextView.setText(mMyFruitVO.getHeart() == 0 ? "" : String.valueOf(mMyFruitVO.getHeart()));
		return convertView;
	}

	private class HodlerView {
		TextView mTitleTextView;
		TextView mNumTextView;
	}
}
