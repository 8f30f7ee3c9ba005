/*
 * Builds the top-level menu screen: a two-column grid with two image-and-label tiles, where
 * tapping the first tile opens GoodLearningApplyUIActivity and the second opens
 * GoodLearningCoachUIActivity. onCreate inflates the layout, lets xUtils fill the @ViewInject
 * fields, then calls initView, which sets the title, hides tv_more and binds the tiles through a
 * SimpleAdapter. The grid position that reaches itemClick is the index into the list built in
 * initView, so the two must keep the same order.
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
 * 优学会一级界面
 */

public class GoodLearningActivity extends BaseActivity {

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

	private static final String TAG = GoodLearningActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, which resolves each @ViewInject id
		// against it; initView reads those fields, so it runs last.
		setContentView(R.layout.activity_good_learning);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {

		if (tv_title != null) {
			tv_title.setText(getResources().getString(R.string.title_oto));
		}

		if (tv_more != null) {
			tv_more.setVisibility(View.INVISIBLE);
		}

		// gv_gl is used without a null check, so the layout must contain a view with id gv_gl.
		gv_gl.setNumColumns(2);
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.yxh_apply);// 添加图像资源的ID
		map.put("ItemText", getResources().getString(R.string.good_learning_apply));
		lstImageItem.add(map);
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.yxh_coach);// 添加图像资源的ID
		map.put("ItemText", getResources().getString(R.string.good_learning_coach));
		lstImageItem.add(map);
		// SimpleAdapter pairs the from-keys and to-ids by position, so "ItemImage" fills
		// R.id.ItemImage and "ItemText" fills R.id.ItemText in each blcg_default_item cell;
		// reordering one array without the other swaps the bindings.
		SimpleAdapter saImageItems = new SimpleAdapter(mContext, lstImageItem,
				R.layout.blcg_default_item,
				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemText" },
				// ImageItem的XML文件里面的ImageView和TextView ID
				new int[] { R.id.ItemImage, R.id.ItemText });
		gv_gl.setAdapter(saImageItems);

	}

	@OnClick({ R.id.tv_back, R.id.tv_more })
	public void viewOnclick(View view) {
		// Only tv_back has a case, and it closes this screen; a click on tv_more matches nothing.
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
		// Position 0 is the first map added in initView (apply tile) and position 1 the second
		// (coach tile).
		switch (position) {
		case 0:
			// 优学会报名
			Log.i(TAG, "======>>>click 优学会报名");
			intent = new Intent(mContext, GoodLearningApplyUIActivity.class);
			startActivity(intent);
			break;
		case 1:
			// 优学会辅导
			Log.i(TAG, "======>>>click 优学会辅导");
			intent = new Intent(mContext, GoodLearningCoachUIActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
