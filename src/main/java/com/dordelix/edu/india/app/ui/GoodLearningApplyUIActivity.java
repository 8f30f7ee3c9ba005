/*
 * Shows a second-level menu of two tiles in a two-column grid and opens the chosen sign-up screen:
 * position 0 starts GoodLearningInterestCourseApplyActivity and position 1 starts
 * GoodLearningApplyActivity. Setup runs in a fixed order: layout, xUtils injection, then initView,
 * which sets the title, hides tv_more and fills the grid from a list of maps. The order of tiles
 * in that list decides which position itemClick receives for each tile.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 优学会文化课兴趣课报名
 */

public class GoodLearningApplyUIActivity extends BaseActivity {

	@ViewInject(R.id.tv_back)
	private ImageView tv_back;
	@ViewInject(R.id.common_root)
	private RelativeLayout common_root;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.tv_more)
	private TextView tv_more;

	@ViewInject(R.id.gv_gl)
	private GridView gv_gl;

	private static final String TAG = GoodLearningApplyUIActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_learning_apply_ui);
		// Injection needs the inflated layout, and initView needs the injected fields, so these
		// three steps cannot swap.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {

		if (tv_title != null) {
			tv_title.setText(getResources().getString(
					R.string.title_oto_apply_str));
		}

		if (tv_more != null) {
			tv_more.setVisibility(View.INVISIBLE);
		}

		// Unlike tv_title and tv_more, gv_gl has no null check, so activity_good_learning_apply_ui
		// must define it.
		gv_gl.setNumColumns(2);
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Each map holds a drawable resource id as an Integer, which SimpleAdapter sets as the
		// ImageView's image, and a string shown in the TextView.
		map.put("ItemImage", R.drawable.yxh_apply_interest);// 添加图像资源的ID
		map.put("ItemText", getResources().getString(
				R.string.title_oto_apply_interest_course));
		lstImageItem.add(map);
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.yxh_apply_culture);// 添加图像资源的ID
		map.put("ItemText", getResources().getString(
				R.string.title_oto_apply_culture_course));
		lstImageItem.add(map);
		SimpleAdapter saImageItems = new SimpleAdapter(mContext, lstImageItem,
				R.layout.blcg_default_item,
				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemText" },
				// ImageItem的XML文件里面的ImageView和TextView ID
				new int[] { R.id.ItemImage, R.id.ItemText });
		gv_gl.setAdapter(saImageItems);

	}

	/**
	 * tv_more is hidden in initView and has no case here, so only tv_back has an effect, closing
	 * this screen.
	 */
	@OnClick({ R.id.tv_back, R.id.tv_more })
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;
		}
	}

	@OnItemClick(R.id.gv_gl)
	public void itemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		// Any position other than 0 or 1 starts nothing; with two tiles in the adapter, 0 and 1
		// are the only values that arrive.
		switch (position) {
		case 0:
			// 优学会兴趣班报名
			Log.i(TAG, "======>>>click 优学会兴趣班报名");
			intent = new Intent(mContext,
					GoodLearningInterestCourseApplyActivity.class);
			startActivity(intent);
			break;
		case 1:
			// 优学会文化班报名
			Log.i(TAG, "======>>>click 优学会文化班报名");
			intent = new Intent(mContext, GoodLearningApplyActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
