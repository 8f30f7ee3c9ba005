/*
 * Shows a three-column grid of six reading categories, each an icon with a localized title, and
 * opens the tapped category in WebViewActivity. onCreate builds the grid data as a list of maps
 * keyed "ItemImage" and "ItemText" and binds it through a SimpleAdapter. It also counts one click
 * on this feature for the stored user. The grid position is the only link between that list and
 * the switch in itemClick, so the order of the maps and the order of the cases must stay the same.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ShowFlower;

import java.util.ArrayList;
import java.util.HashMap;

public class HappyReadActivity extends BaseActivity {

	/**
	 * Filled by ViewUtils.inject in onCreate; the field stays null until then.
	 */
	@ViewInject(R.id.GridView01)
	private GridView gv;
	@ViewInject(R.id.retrun)
	Button returnButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before ViewUtils.inject, because injection looks these ids
		// up in the inflated layout.
		setContentView(R.layout.happyread);
		ViewUtils.inject(this);

		new ShowFlower(this, 2);
		// 显示数据GridView
		gv.setNumColumns(3); // 设置每行列数
		// Each map is one grid cell, and the order of the adds fixes the position that itemClick
		// receives. For example, the fourth map added (index 3) must correspond to case 3.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.hp_yy);// 添加图像资源的ID
		map.put("ItemText", getResources().getString(R.string.title_iw_hr_fable));
		lstImageItem.add(map);
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.hp_yxzw);// 添加图像资源的ID
		map1.put("ItemText", getResources().getString(R.string.title_iw_hr_good_composition));
		lstImageItem.add(map1);
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemImage", R.drawable.hp_dpxs);// 添加图像资源的ID
		map2.put("ItemText", getResources().getString(R.string.title_iw_hr_short_story));
		lstImageItem.add(map2);
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ItemImage", R.drawable.hp_ymxh);// 添加图像资源的ID
		map3.put("ItemText", getResources().getString(R.string.title_iw_hr_jokes_and_humor));
		lstImageItem.add(map3);
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("ItemImage", R.drawable.hp_mj);// 添加图像资源的ID
		map4.put("ItemText", getResources().getString(R.string.title_iw_hr_motto));
		lstImageItem.add(map4);
		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("ItemImage", R.drawable.hp_wszb);// 添加图像资源的ID
		map5.put("ItemText", getResources().getString(R.string.title_iw_hr_i_am_elder));
		lstImageItem.add(map5);

		// 生成适配器的Item和动态数组对应的元素
		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,// 数据源
				R.layout.happy_read_item,// xml实现
				new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });
		// 添加并且显示
		gv.setAdapter(saImageItems);
		
		// Counts one visit to this screen for the current user's uid, under the type from
		// FuncConstants.KLYD2.
		User user = DataUtils.getUser(this);
		UserModel userModel = new UserModel(this);
		userModel.countClicks(user.getUid(), FuncConstants.KLYD2.getType());
	}

	/**
	 * The back button only closes this screen, returning to the activity that started it.
	 */
	@OnClick(R.id.retrun)
	public void btnClick(View v) {
		finish();
	}

	/**
	 * Turns the tapped position into a title and a content code, then starts WebViewActivity with
	 * isCreate set to true. Each title reuses the string resource of its grid cell, so the page
	 * header matches the tapped tile.
	 */
	@OnItemClick(R.id.GridView01)
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent i = new Intent();

		// Positions follow the order of the adds in onCreate. For example, position 2 is the third
		// map, so it opens the code paired with R.string.title_iw_hr_short_story. Any position
		// outside 0–5 reaches default and starts nothing.
		switch (position) {
		case 0:
			i.putExtra("isCreate", true);
			i.putExtra("title", getResources().getString(R.string.title_iw_hr_fable));
			i.putExtra("code", "XXDD_QDLY_KLYD_YY");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;
		case 1:
			// 优秀作文：XXDD_QDLY_KLYD_YXZW
			i.putExtra("isCreate", true);
			i.putExtra("title", getResources().getString(R.string.title_iw_hr_good_composition));
			i.putExtra("code", "XXDD_QDLY_KLYD_YXZW");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;
		case 2:
			// 短篇小说：XXDD_QDLY_KLYD_DPXS
			i.putExtra("isCreate", true);
			i.putExtra("title", getResources().getString(R.string.title_iw_hr_short_story));
			i.putExtra("code", "XXDD_QDLY_KLYD_DPXS");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;
		case 3:
			i.putExtra("isCreate", true);
			i.putExtra("title", getResources().getString(R.string.title_iw_hr_jokes_and_humor));
			i.putExtra("code", "XXDD_QDLY_KLYD_YMXH");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;
		case 4:
			// 名家名句：XXDD_QDLY_KLYD_MJZL
			i.putExtra("isCreate", true);
			i.putExtra("title", getResources().getString(R.string.title_iw_hr_motto));
			i.putExtra("code", "XXDD_QDLY_KLYD_MJZL");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;
		case 5:
			i.putExtra("isCreate", true);
			i.putExtra("title", getResources().getString(R.string.title_iw_hr_i_am_elder));
			i.putExtra("code", "XXDD_QDLY_KLYD_WSZB");
			i.setClass(this, WebViewActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}
}
