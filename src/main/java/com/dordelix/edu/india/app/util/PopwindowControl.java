/*
 * A drop-down for picking a number of flowers on DayThankforyouActivity. A ListView of the given
 * strings sits in a PopupWindow as wide as the geyn_number button. Tapping a row passes the parsed
 * number to setFlowers, puts the same text on the button and closes the window. The page gets the
 * window from getPopupWindow and shows it itself.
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
import com.dordelix.edu.india.app.ui.DayThankforyouActivity;

import java.util.List;

/**
 * 感恩页面选送花数量的下拉列表：选中后告诉页面（setFlowers）并把数量写在按钮上
 */
public class PopwindowControl {

	private final PopupWindow mPopupWindow;

	public PopwindowControl(final DayThankforyouActivity activity, final List<String> items) {
		final TextView numButton = (TextView) activity.findViewById(R.id.geyn_number);
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		// The width is read from the button once, here, so this must be built after the button has
		// been laid out. The last argument makes the window focusable.
		mPopupWindow = new PopupWindow(listView, numButton.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is set together with outside touch, so a tap outside the list closes the
		// window.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mPopupWindow.setOutsideTouchable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item = items.get(position);
				// Each item must be a decimal integer string, e.g. "5" gives setFlowers(5);
				// anything else makes parseInt throw.
				activity.setFlowers(Integer.parseInt(item));
				numButton.setText(item);
				mPopupWindow.dismiss();
			}
		});
	}

	public PopupWindow getPopupWindow() {
		return mPopupWindow;
	}
}
