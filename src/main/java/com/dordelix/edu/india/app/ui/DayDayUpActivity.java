/*
 * Fills a three-column grid with seven entries, each made of an image and a caption, and starts
 * the screen that matches the tapped position. Each entry is a map whose two keys SimpleAdapter
 * binds to the ItemImage and ItemText views. Most entries only set the target class on the reused
 * intent. The online question entry also adds a title, a forum code and isCreate true for
 * WebViewActivity.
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

/**
 * 天天向上: the study section. The left panel (CommonLeft_IndianFragment) is declared in the layout daydayup;
 * the grid opens the section's screens.
 */
public class DayDayUpActivity extends MyBaseFragmentActivity {
	@ViewInject(R.id.GridView01)
	private GridView gv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daydayup);
		ViewUtils.inject(this);
		// Seven entries in three columns give rows of 3, 3 and 1.
		gv.setNumColumns(3);
		// The order of the adds is the position that itemClick switches on.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		addItem(lstImageItem, R.drawable.img_homework_title, R.string.title_sp_homework);
		addItem(lstImageItem, R.drawable.ttxs_tbsp, R.string.title_sp_special_video);
		addItem(lstImageItem, R.drawable.blcg_img, R.string.title_sp_pratice_make_perfect);
		addItem(lstImageItem, R.drawable.qnxz_img, R.string.title_sp_versatile_skill_test);
		addItem(lstImageItem, R.drawable.img_online_content, R.string.title_sp_online_qa);
		addItem(lstImageItem, R.drawable.ttxs_xxcj, R.string.title_sp_school_score);
		addItem(lstImageItem, R.drawable.ttxs_mzyz, R.string.title_sp_every_week);
		// The from keys must match the map keys used in addItem, and the to ids must match the
		// item layout, or those cells stay empty.
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.happy_read_item,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });
		gv.setAdapter(saImageItems);
	}

	/**
	 * Stores the drawable id as it is and resolves the caption to a String now, so SimpleAdapter
	 * can set both directly.
	 */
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
		// Positions follow the order of addItem in onCreate; reordering the adds means reordering
		// these cases.
		switch (position) {
		// 家庭作业
		case 0:
			i.setClass(this, HomeWorkActivity.class);
			break;
		// 同步视频
		case 1:
			i.setClass(this, SpecVideoActivity.class);
			break;
		// 熟能生巧
		case 2:
			i.setClass(this, DayBattleHardenedActivity.class);
			break;
		// 全能星战
		case 3:
			i.setClass(this, QuanNengXingZhanActivity.class);
			break;
		// 在线提问
		case 4:
			// These extras tell WebViewActivity which forum to show, under what title, and with
			// isCreate true.
			i.putExtra("isCreate", true);
			i.putExtra("title", getResources().getString(R.string.title_sp_online_qa));
			i.putExtra("code", "XXDD_TTXS_ZXTW");
			i.setClass(this, WebViewActivity.class);
			break;
		// 学校成绩
		case 5:
			i.setClass(this, SchoolChengJiActivity.class);
			break;
		// 每周一站
		case 6:
			i.setClass(this, DayEveryWeekMainActivity.class);
			break;
		default:
			// Any position outside 0–6 starts nothing.
			return;
		}
		startActivity(i);
	}
}
