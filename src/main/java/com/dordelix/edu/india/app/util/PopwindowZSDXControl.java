/*
 * A drop-down for picking who receives the flowers on DayThankforyouActivity. The users' nicknames
 * fill a ListView inside a PopupWindow as wide as the geyn_name button. A tap reports the row
 * position through setIndex and the nickname through setNickname, puts the name on the button and
 * closes the window. The page shows the window it gets from getPopupWindow.
 */
package com.dordelix.edu.india.app.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.ui.DayThankforyouActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 感恩页面选赠送对象（家人或老师）的下拉列表：选中后告诉页面（setIndex、setNickname）
 * 并把名字写在按钮上
 */
public class PopwindowZSDXControl {

	private final PopupWindow mPopupWindow;

	public PopwindowZSDXControl(final DayThankforyouActivity activity, final List<User> users) {
		final TextView nameButton = (TextView) activity.findViewById(R.id.geyn_name);
		// Names are added in the order of users, so a row position is also an index into users.
		final List<String> names = new ArrayList<String>();
		for (User user : users) {
			names.add(user.getNickName());
		}
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
		// Uses the button's width at construction time, so the button must already be laid out.
		mPopupWindow = new PopupWindow(listView, nameButton.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mPopupWindow.setOutsideTouchable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is passed as is, e.g. the third row sends 2, which matches
				// users.get(2).
				activity.setIndex(position);
				activity.setNickname(names.get(position));
				nameButton.setText(names.get(position));
				mPopupWindow.dismiss();
			}
		});
	}

	public PopupWindow getPopupWindow() {
		return mPopupWindow;
	}
}
