/*
 * Shows a three-column grid of six entries and opens the screen that matches the tapped entry.
 * onCreate shows a notice toast and builds one map per entry under the keys ItemImage and
 * ItemText. A SimpleAdapter then binds those keys to the views of the same ids in happy_read_item.
 * itemClick chooses the target by position alone, so the order in which entries are added must
 * match its cases.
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
import com.dordelix.edu.india.app.widget.ToastView;

import java.util.ArrayList;
import java.util.HashMap;

public class StarBBSActivity extends MyBaseFragmentActivity {
	@ViewInject(R.id.GridView01)
	private GridView gv;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starbbs);
        ViewUtils.inject(this);
        ToastView toastView = ToastView.makeText(StarBBSActivity.this, getResources().getString(R.string.title_sbbs_notice));
        toastView.show();
        gv.setNumColumns(3);
		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Position 0; the later maps take positions 1 to 5 in the order they are added.
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("ItemImage", R.drawable.img_xxwuh);
		map.put("ItemText", getResources().getString(R.string.title_sbbs_council));
		lstImageItem.add(map);

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.img_dktc);
		map1.put("ItemText", getResources().getString(R.string.title_sbbs_avenue_of_stars));
		lstImageItem.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemImage", R.drawable.img_whbf);
		map2.put("ItemText", getResources().getString(R.string.title_sbbs_wonderful_world));
		lstImageItem.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ItemImage", R.drawable.img_grjz);
		map3.put("ItemText", getResources().getString(R.string.title_sbbs_star_shine));
		lstImageItem.add(map3);

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("ItemImage", R.drawable.img_qhzdy);
		map4.put("ItemText", getResources().getString(R.string.title_sbbs_whole_family));
		lstImageItem.add(map4);

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("ItemImage", R.drawable.img_xxdlb);
		map5.put("ItemText", getResources().getString(R.string.title_sbbs_gift_exchange));
		lstImageItem.add(map5);

		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, // 数据来源
				R.layout.happy_read_item,// happy_read_item的XML实现
				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemText" },
				// ImageItem的XML文件里面的一个ImageView,一个TextView的ID
				new int[] { R.id.ItemImage, R.id.ItemText });
		// 添加并且显示
		gv.setAdapter(saImageItems);
    }
	
	@OnItemClick(R.id.GridView01)
	public void itemClick(AdapterView<?> parent, View view,
				int position, long id) {
		// The activity's own intent is reused, so any extras it arrived with pass on to the
		// target. Extras put in cases 2 and 5 also stay on it for later taps.
		Intent i = getIntent();
		switch (position) {
			//星星委员会
			case 0:
				i.setClass(StarBBSActivity.this, StarStarWeiYuanHui.class);
				startActivity(i);
				break;
			case 1:
				i.setClass(StarBBSActivity.this, OpenwindowActivity.class);
				startActivity(i);
				break;
			//五彩缤纷
			case 2:
				// Cases 2 and 5 open the same WebViewActivity and differ only in the title and
				// code extras.
				i.putExtra("isCreate", false);
				i.putExtra("title", "五彩缤纷");
				i.putExtra("code", "XXDD_XXSQ_WCBF");
				i.setClass(StarBBSActivity.this, WebViewActivity.class);
				startActivity(i);
				break;
			//荣耀家族
			case 3:
				i.setClass(StarBBSActivity.this, HonorfamilyActivity.class);
				startActivity(i);
				break;
			case 4:
				i.setClass(StarBBSActivity.this, FamilystoryActivity.class);
				startActivity(i);
				break;
			//星星大礼包
			case 5:
				i.putExtra("isCreate", false);
				i.putExtra("title", "星星大礼包");
				i.putExtra("code", "XXDD_XXSQ_XXDLB");
				i.setClass(StarBBSActivity.this, WebViewActivity.class);
				startActivity(i);
				break;
			// Positions outside 0 to 5 do nothing.
			default:
				break;
		}
	}
}
