package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 飞得更高: the section of shows, ideas and interests. The left panel (CommonLeftFragment) is declared in the
 * layout flyhigh; the grid opens the section's pages.
 */
public class FlyHighActivity extends MyBaseFragmentActivity {
	@ViewInject(R.id.GridView01)
	private GridView gv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flyhigh);
		ViewUtils.inject(this);
		gv.setNumColumns(3);
		// The order of the adds is the position that itemClick switches on.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		addItem(lstImageItem, R.drawable.fdgg_xxyc, R.string.title_fh_activity);
		addItem(lstImageItem, R.drawable.fdgg_qsmx, R.string.title_fh_idea);
		addItem(lstImageItem, R.drawable.fdgg_xqah, R.string.title_fh_interest);
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.happy_read_item,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });
		gv.setAdapter(saImageItems);
	}

	private void addItem(ArrayList<HashMap<String, Object>> list, int image, int text) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", image);
		map.put("ItemText", getResources().getString(text));
		list.add(map);
	}

	@OnItemClick(R.id.GridView01)
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// Like the other sections, the own intent is reused, so rolecode travels on.
		Intent i = getIntent();
		switch (position) {
		// forum XXDD_FDGG_XPYC
		case 0:
			i.putExtra("isCreate", false);
			i.putExtra("title", getResources().getString(R.string.title_fh_activity));
			i.putExtra("code", "XXDD_FDGG_XPYC");
			i.setClass(this, WebViewActivity.class);
			break;
		// 奇思妙想: forum XXDD_FDGG_QSMX
		case 1:
			i.putExtra("isCreate", false);
			i.putExtra("title", getResources().getString(R.string.title_fh_idea));
			i.putExtra("code", "XXDD_FDGG_QSMX");
			i.setClass(this, WebViewActivity.class);
			break;
		// 兴趣爱好
		case 2:
			i.setClass(this, InsteresActivity.class);
			break;
		default:
			return;
		}
		startActivity(i);
	}
}
