/*
 * Shows a four-column grid of feature tiles and opens the matching screen when a tile is tapped.
 * Each tile is a map holding an icon id and a label string, and SimpleAdapter binds those maps to
 * the item layout. itemClick maps the tapped position to a target activity. It reuses this
 * activity's own launch intent, so that intent's extras go along.
 */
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

public class HappyFamilyActivity extends MyBaseFragmentActivity {

	@ViewInject(R.id.GridView01)
	private GridView gv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xfyj);
		ViewUtils.inject(this);
		gv.setNumColumns(4); // 网格视图的列数

		// 生成一个数组型列表对象
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map;

		map = new HashMap<String, Object>();
		// The keys must match the from array given to SimpleAdapter below, or the tile stays
		// blank.
		map.put("ItemImage", R.drawable.xfyj_mhsg);
		map.put("ItemText",
				getResources().getString(R.string.title_hf_family_time));
		lstImageItem.add(map);

		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.xfyj_klyd);
		map.put("ItemText",
				getResources().getString(R.string.title_hf_happy_promise));
		lstImageItem.add(map);


		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.xfyj_geyn);
		map.put("ItemText",
				getResources().getString(R.string.title_hf_gratitude));
		lstImageItem.add(map);
		
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.xfyj_sgbh);
		map.put("ItemText",
				getResources().getString(R.string.title_hf_push_message));
		lstImageItem.add(map);
		
		
		// 生成数组适配器
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.happy_read_item, new String[] { "ItemImage",
						"ItemText" }, new int[] { R.id.ItemImage,
						R.id.ItemText });
		gv.setAdapter(saImageItems);
	}

	@OnItemClick(R.id.GridView01)
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// This is the intent that launched this screen, changed in place. Its extras reach the
		// target, next to ACTIVITYSUPPORT where that is set.
		Intent intent = this.getIntent();
		// Positions follow the order the maps were added: 0 time capsule, 1 promise, 2 gratitude,
		// 3 push message. Position 3 opens URLForAppionActivity with the TIME_BOX_VAUEL value.
		switch (position) {
		case 0:
			intent.setClass(this, TimeCapsuleActivity.class);
			break;
		case 1:
			intent.setClass(this, HappyYuedingActivity.class);
			break;
		case 2:
			intent.setClass(this, DayThankforyouActivity.class);
			break;
		case 3:
			intent.setClass(this, URLForAppionActivity.class);
			intent.putExtra("ACTIVITYSUPPORT", "TIME_BOX_VAUEL");
			break;
		case 4:
			intent.setClass(this, URLForAppionActivity.class);
			intent.putExtra("ACTIVITYSUPPORT", "APPION_VAUEL");
			break;
		default:
			break;
		}
		startActivity(intent);
	}

}
