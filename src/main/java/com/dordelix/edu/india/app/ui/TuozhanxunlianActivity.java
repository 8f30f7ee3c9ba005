/*
 * Shows a two-column grid of four extension-training items, each an image with a label, and opens
 * a web page for the tapped item. onCreate builds the grid rows as maps whose keys match the
 * SimpleAdapter's from array. It then reports one click for the TZXL function type under the
 * current user's id. itemClick maps the tapped position to a page code and starts WebViewActivity
 * with it.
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

public class TuozhanxunlianActivity extends BaseActivity {
	@ViewInject(R.id.GridView01)
	private GridView gv;
	@ViewInject(R.id.retrun)
	Button returnButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tz_tzxl);
		// Must follow setContentView, or gv and returnButton stay null.
		ViewUtils.inject(this);
		new ShowFlower(this, 3);
		gv.setNumColumns(2);
		// Row order here sets the grid positions that itemClick switches on: 0 handmade, 1
		// judgment, 2 attention, 3 thinking. Adding or reordering rows means changing both places.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.tz_sgzz);
		map.put("ItemText", getResources().getString(R.string.title_iw_et_handmade));
		lstImageItem.add(map);

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.tz_pdl);
		map1.put("ItemText", getResources().getString(R.string.title_iw_et_judgment));
		lstImageItem.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemImage", R.drawable.tz_zyl);
		map2.put("ItemText", getResources().getString(R.string.title_iw_et_attention));
		lstImageItem.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ItemImage", R.drawable.tz_skl);
		map3.put("ItemText", getResources().getString(R.string.title_iw_et_thinking));
		lstImageItem.add(map3);

		
		// Each key in the from array fills the view at the same index in the to array: ItemImage
		// goes to R.id.ItemImage and ItemText goes to R.id.ItemText.
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.happy_read_item, new String[] { "ItemImage",
						"ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });

		gv.setAdapter(saImageItems);
		User user = DataUtils.getUser(this);
		UserModel userModel = new UserModel(this);
		// The click is counted every time onCreate runs, including when the activity is recreated.
		userModel.countClicks(user.getUid(), FuncConstants.TZXL.getType());
	}
	@OnClick(R.id.retrun)
	public void btnClick(View v) {
		finish();
	}

/**
 * Bound to the grid by ViewUtils.inject; positions outside 0 to 3 match no case and start nothing.
 */
@OnItemClick(R.id.GridView01)
	public void itemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent();

		switch (position) {
		// 手工制作
		case 0:
			// Every case sends isCreate as true, the same title string as the grid label, and a
			// code that names the page for WebViewActivity.
			i.putExtra("isCreate", true);
			i.putExtra("title", getResources().getString(R.string.title_iw_et_handmade));
			i.putExtra("code", "XXDD_QDLY_TZXL_SGZZ");
			i.setClass(TuozhanxunlianActivity.this, WebViewActivity.class);

			startActivity(i);
			break;
		case 1:
			// 判断力
			i.putExtra("isCreate", true);
			i.putExtra("title", getResources().getString(R.string.title_iw_et_judgment));
			i.putExtra("code", "XXDD_QDLY_TZXL_PDL");
			i.setClass(TuozhanxunlianActivity.this, WebViewActivity.class);
			startActivity(i);
			break;
		case 2:
			// 专注力
			i.putExtra("isCreate", true);
			i.putExtra("title", getResources().getString(R.string.title_iw_et_attention));
			i.putExtra("code", "XXDD_QDLY_TZXL_ZYL");
			i.setClass(TuozhanxunlianActivity.this, WebViewActivity.class);
			startActivity(i);
			break;
		case 3:
			// 思考力
			i.putExtra("isCreate", true);
			i.putExtra("title", getResources().getString(R.string.title_iw_et_thinking));
			i.putExtra("code", "XXDD_QDLY_TZXL_SKL");
			i.setClass(TuozhanxunlianActivity.this, WebViewActivity.class);
			startActivity(i);
			break;
		}
	}
}
