/*
 * Shows a grid of icon-and-caption cells. Each set method passes paired image and caption arrays
 * to showItems, which builds a SimpleAdapter over happy_read_item. The host reads currentShowTag
 * to tell which set is on screen and attaches its own click handling through getGridView. Every
 * set method uses the injected grid, so each can run only after onCreateView.
 */
package com.dordelix.edu.india.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图标格子（布局里以 <fragment android:id="@+id/gridViewFragment"> 声明）。宿主调用 setXxxFragment() 换一组格子，
 * currentShowTag 记下当前是哪一组："1" 全家故事，"2" 家庭活动，"3" 家庭理财，"5" 语音讲堂（兴趣爱好一组不设）。
 * 点击由宿主通过 getGridView() 设置。
 */
public class GridViewFragment extends Fragment {

	/**
	 * Starts empty and changes only in the set methods that assign it; other code reads and
	 * compares it as a string.
	 */
	public String currentShowTag = "";

	/**
	 * Package-private and injected by ViewUtils in onCreateView; it is null before then.
	 */
	@ViewInject(R.id.GridView)
	GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_gridview, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	public GridView getGridView() {
		return gridView;
	}

	// 兴趣爱好
	public void setXingQuAiHaoFragment() {
		// Ten images and ten captions, matched by index.
		showItems(new int[] { R.drawable.img_fly_xqah, R.drawable.img_fly_qlah, R.drawable.img_fly_sgah,
				R.drawable.img_fly_tjsj, R.drawable.img_fly_yqah, R.drawable.img_fly_xxsys, R.drawable.img_fly_adms,
				R.drawable.img_fly_hhxw, R.drawable.img_fly_sftd, R.drawable.img_fly_xwjl },
				new String[] { "Chess", "Ball games", "Handicraft", "Explore the world", "Musical instruments",
						"Little photographer", "Cooking", "Drawing", "Calligraphy", "Dance" });
	}

	// 全家故事
	public void setFamilysStoryFragment() {
		currentShowTag = "1";
		showItems(new int[] { R.drawable.fs_hdtz, R.drawable.fs_zlyl, R.drawable.fs_jgx, R.drawable.fs_ysjt },
				new String[] { "Family activities", "Family finance", "Good learning", "Voice lectures" });
	}

	// 家庭活动
	public void setFamilysActionFragment() {
		currentShowTag = "2";
		showItems(new int[] { R.drawable.img_qjlhd_1, R.drawable.img_qjlhd_2, R.drawable.img_qjlhd_3 },
				new String[] { "Activity ideas wanted", "Activity treasury", "Family show" });
	}

	// 家庭理财
	public void setFamilysLiCaiFragment() {
		currentShowTag = "3";
		showItems(new int[] { R.drawable.img_licai_1, R.drawable.img_licai_2, R.drawable.img_licai_3 },
				new String[] { "Money tips wanted", "Money treasury", "Money stars" });
	}

	// 语音讲堂
	public void setFamilysVoiceFragment() {
		currentShowTag = "5";
		showItems(new int[] { R.drawable.img_zjjz, R.drawable.img_dsdy }, new String[] { "Expert talks", "TV and films" });
	}

	/**
	 * images and texts are paired by index, so texts needs at least as many entries as images. The
	 * map keys ItemImage and ItemText are bound to the views of happy_read_item with the same
	 * names, and SimpleAdapter shows the Integer value as an image resource.
	 */
	private void showItems(int[] images, String[] texts) {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < images.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", images[i]);
			map.put("ItemText", texts[i]);
			items.add(map);
		}
		// A new adapter replaces the old one, so calling another set method swaps all the cells at
		// once.
		gridView.setAdapter(new SimpleAdapter(getActivity(), items, R.layout.happy_read_item,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText }));
	}
}
