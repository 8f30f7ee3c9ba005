/*
 * Two-column grid of three image tiles; tapping a tile opens WebViewActivity with a fixed title
 * and content code. MyAdapter's imgs array supplies the tiles, and itemClick switches on the same
 * positions, so the array order and the case order must stay aligned. onCreate also counts one
 * click on this feature for the stored user.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

public class HonorfamilyActivity extends BaseActivity {

	@ViewInject(R.id.GridView01)
	private GridView gv;
	@ViewInject(R.id.retrun)
	Button returnButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.honorfamily);
		ViewUtils.inject(this);
		// With 2 columns and 3 tiles, the third tile sits alone on the second row.
		gv.setNumColumns(2); // 设置每行列数
		gv.setAdapter(new MyAdapter(this));
		
		User user = DataUtils.getUser(this);
		UserModel userModel = new UserModel(this);
		userModel.countClicks(user.getUid(), FuncConstants.XGSY.getType());
	}

	@OnClick(R.id.retrun)
	public void btnClick(View v) {
		finish();
	}
	
	/**
	 * Position 1, for example, opens the 我是星王 page with code XXDD_XXSQ_GRJZ_WSXW. Positions beyond
	 * 2 reach default and start nothing.
	 */
	@OnItemClick(R.id.GridView01)
	public void itemClick(AdapterView<?> parent, View v, int pos, long id) {
		Intent i = new Intent();
		switch (pos) {
		case 0:
			i.putExtra("isCreate", true);
			i.putExtra("title", "光荣一家");
			i.putExtra("code", "XXDD_XXSQ_GRJZ_GRYJ");
			i.setClass(HonorfamilyActivity.this, WebViewActivity.class);
			HonorfamilyActivity.this.startActivity(i);
			break;
		case 1:
			i.putExtra("isCreate", true);
			i.putExtra("title", "我是星王");
			i.putExtra("code", "XXDD_XXSQ_GRJZ_WSXW");
			i.setClass(HonorfamilyActivity.this, WebViewActivity.class);
			HonorfamilyActivity.this.startActivity(i);
			break;
		case 2:
			i.putExtra("isCreate", true);
			i.putExtra("title", "星贴排行榜");
			i.putExtra("code", "XXDD_XXSQ_XTPHB");
			i.setClass(HonorfamilyActivity.this, WebViewActivity.class);
			HonorfamilyActivity.this.startActivity(i);
			break;
		default:
			break;
		}

	}

	// 定义Adapter
	class MyAdapter extends BaseAdapter {

		/**
		 * Used only to create new ImageViews in getView.
		 */
		Context context;
		/**
		 * Drawable ids in tile order. The length (3) is what getCount returns, and each index is a
		 * grid position.
		 */
		private Integer[] imgs = { 
				R.drawable.hf_gryj,
				R.drawable.hf_wsxw, 
				R.drawable.hf_xtphb };

		MyAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return imgs.length;
		}

		/**
		 * Returns the position itself as an Integer, not the drawable id.
		 */
		@Override
		public Object getItem(int item) {
			return item;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// A recycled view is reused as-is, because every view this adapter creates is an
			// ImageView with the same settings; only the image is replaced.
			if (convertView == null) {
				imageView = new ImageView(context);
				// GridView expects its child views to carry AbsListView.LayoutParams.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);

				imageView.setLayoutParams(params);
				imageView.setAdjustViewBounds(false);
				// FIT_XY stretches each drawable to fill the cell without keeping its aspect
				// ratio. With adjustViewBounds off, the view does not resize to match the image.
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The padding is 8 raw pixels rather than dp, so the gap looks smaller on denser
				// screens.
				imageView.setPadding(8, 8, 8, 8);
			} else {
				imageView = (ImageView) convertView;
			}
			imageView.setImageResource(imgs[position]);
			return imageView;
		}
	}

}
