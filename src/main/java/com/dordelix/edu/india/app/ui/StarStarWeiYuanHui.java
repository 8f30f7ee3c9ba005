/*
 * Builds a three-column tile grid from three parallel static arrays and, on a tap, opens the
 * WebViewActivity forum page whose code sits at the same index. Nothing is fetched; every tile
 * comes from resources. The loop bound comes from CODES and the click indexes all three arrays by
 * tile position, so they must keep the same length and order.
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 星星委员会: the council's boards, each a forum page of WebViewActivity (codes XXDD_XXSQ_XXWYH_* / CYWY / WYMD).
 */
public class StarStarWeiYuanHui extends BaseActivity {
	@ViewInject(R.id.GridView01)
	private GridView gv;

	/** Forum codes, in the order of the tiles. */
	private static final String[] CODES = { "XXDD_XXSQ_XXWYH_SQGZ", "XXDD_XXSQ_XXWYH_SQWORK",
			"XXDD_XXSQ_XXWYH_WYBPS_WYZZ", "XXDD_XXSQ_CYWY", "XXDD_XXSQ_WYMD" };
	/**
	 * TITLES[n] and IMAGES[n] describe the tile for CODES[n]; a new board needs one entry in each
	 * array at the same index.
	 */
	private static final int[] TITLES = { R.string.title_council_rules, R.string.title_council_work, R.string.wybps,
			R.string.cywy, R.string.wymd };
	private static final int[] IMAGES = { R.drawable.img_starstar_sqgz, R.drawable.img_starstar_sqwork,
			R.drawable.img_starstar_wybps, R.drawable.img_starstar_cywy, R.drawable.img_starstar_wymd };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startarweiyuanhui);
		ViewUtils.inject(this);
		gv.setNumColumns(3);
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Map keys match the adapter's from-array below, which binds the image and text into
		// happy_read_item.
		for (int n = 0; n < CODES.length; n++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", IMAGES[n]);
			map.put("ItemText", getResources().getString(TITLES[n]));
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.happy_read_item,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });
		gv.setAdapter(saImageItems);
	}

	@OnItemClick(R.id.GridView01)
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// As in StarBBSActivity, the own intent is reused for the page.
		Intent i = getIntent();
		i.putExtra("isCreate", false);
		i.putExtra("title", getResources().getString(TITLES[position]));
		i.putExtra("code", CODES[position]);
		i.setClass(this, WebViewActivity.class);
		startActivity(i);
	}

	@OnClick(R.id.retrun)
	public void btnClick(View v) {
		finish();
	}
}
