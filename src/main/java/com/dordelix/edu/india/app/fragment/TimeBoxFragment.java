/*
 * Builds a four-row ListView in code and opens a different activity for each row. Row 0 opens
 * IDesireActivity with the "flower" extra set to "TIME_BOX_VAUEL". Rows 1 and 2 open
 * FamilyGoalsActivity and FamilyRules, and the default branch opens TimeCapsuleActivity.
 */
package com.dordelix.edu.india.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.ui.FamilyGoalsActivity;
import com.dordelix.edu.india.app.ui.FamilyRules;
import com.dordelix.edu.india.app.ui.IDesireActivity;
import com.dordelix.edu.india.app.ui.TimeCapsuleActivity;

/**
 * 时光宝盒：四项，我的愿望（IDesireActivity 的 TIME_BOX_VAUEL）、家庭目标、家风家规、时光胶囊。
 */
public class TimeBoxFragment extends Fragment {

	public static Fragment newInstance() {
		return new TimeBoxFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		String[] items = { getString(R.string.timeBox_item1), getString(R.string.timeBox_item2),
				getString(R.string.timeBox_item3), getString(R.string.timeBox_item4) };
		// Each string is placed in the ItemText view of a time_box_item row.
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.time_box_item, R.id.ItemText, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				switch (position) {
				case 0:
					intent.setClass(getActivity(), IDesireActivity.class);
					intent.putExtra("flower", "TIME_BOX_VAUEL");
					break;
				case 1:
					intent.setClass(getActivity(), FamilyGoalsActivity.class);
					break;
				case 2:
					intent.setClass(getActivity(), FamilyRules.class);
					break;
				// default covers row 3; since only four rows exist, no other position reaches it.
				default:
					intent.setClass(getActivity(), TimeCapsuleActivity.class);
					break;
				}
				startActivity(intent);
			}
		});
		return listView;
	}
}
