package com.dordelix.edu.india.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.PersonGroup;
import com.dordelix.edu.india.app.widget.HandyTextView;
import com.dordelix.edu.india.app.widget.MoMoRefreshExpandableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NearByGroupAdapter extends ArrayAdapter<PersonGroup> implements
		SectionIndexer, MoMoRefreshExpandableList.PinnedHeaderAdapter {
	private List<PersonGroup> mNearByGroups = new ArrayList<PersonGroup>();
	private int mCount = 0;
	private int[] mPositions;
	protected LayoutInflater mInflater;

	public NearByGroupAdapter(Context context, List<PersonGroup> datas) {
		super(context, R.layout.listitem_nearby_group, datas);
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonGroup mPersonGroup = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_nearby_group,
					null);
			holder = new ViewHolder();
			holder.mHandyTextViewTitle = (HandyTextView) convertView
					.findViewById(R.id.title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mHandyTextViewTitle.setText(mPersonGroup.getName());

		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		int realPosition = position - 1; // make sure the fake header is on the
											// top
		if (realPosition < 0) {
			return 0; // header gone
		}

		int section = getSectionForPosition(realPosition);
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1
				&& realPosition == nextSectionPosition - 1) {
			return 2; // header pushed up
		}
		return 1; // header visible
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int realPosition = position - 1; // make sure the fake header is on the
											// top
		getSectionForPosition(realPosition);
	}

	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= mNearByGroups.size()) {
			return -1;
		}

		return mPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= mCount) {
			return -1;
		}

		int index = Arrays.binarySearch(mPositions, position);

		/*
		 * Consider this example: section positions are 0, 3, 5; the supplied
		 * position is 4. The section corresponding to position 4 starts at
		 * position 3, so the expected return value is 1. Binary search will not
		 * find 4 in the input array and thus will return -insertPosition-1,
		 * i.e. -3. To get from that number to the expected value of 1 we need
		 * to negate and subtract 2.
		 */
		return index >= 0 ? index : -index - 2;
	}

	@Override
	public Object[] getSections() {
		return mNearByGroups.toArray();
	}

	private class ViewHolder {
		HandyTextView mHandyTextViewTitle;

	}
}
