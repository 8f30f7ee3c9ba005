/*
 * Shows the interests grid from the layout's GridViewFragment and, when a cell is tapped, opens
 * WebViewActivity with a content code for that cell. onCreate switches the fragment to its
 * interests variant before attaching the item listener. It then records a click for the logged-in
 * user under FuncConstants.XQAH through UserModel.countClicks.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.GridViewFragment;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;

public class InsteresActivity extends MyBaseFragmentActivity{
	
	GridViewFragment	gridViewFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insteres);
		ViewUtils.inject(this);
		// The fragment is declared in the layout, so it exists once setContentView returns and can
		// be looked up by id here.
		gridViewFragment = (GridViewFragment)getSupportFragmentManager().findFragmentById(R.id.gridViewFragment);
		gridViewFragment.setXingQuAiHaoFragment();
		gridViewOnItemClick();
		//点击了兴趣爱好
		User user = DataUtils.getUser(this);
		UserModel u = new UserModel(this);
		u.countClicks(user.getUid(), FuncConstants.XQAH.getType());
	}
	public void gridViewOnItemClick(){
		gridViewFragment.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				itemInsterestClick(position);
			}
		});
	}
	@OnClick(R.id.retrun)
	public void viewOnClick(View view){
		finish();
	}
	public void itemInsterestClick(int position){
		// Positions 0 to 9 each map to one code, and any other position is ignored; for example,
		// tapping the third cell (position 2) sends XXDD_FDGG_XQAH_SGAH.
		switch (position) {
			case 0:
				opentionIntent("XXDD_FDGG_XQAH_CHESSAIHAO", WebViewActivity.class);
			break;
			case 1:
				opentionIntent("XXDD_FDGG_XQAH_QLAH", WebViewActivity.class);
			break;
			case 2:
				opentionIntent("XXDD_FDGG_XQAH_SGAH", WebViewActivity.class);
			break;
			case 3:
				opentionIntent("XXDD_FDGG_XQAH_TJSJ", WebViewActivity.class);
			break;
			case 4:
				opentionIntent("XXDD_FDGG_XQAH_YQAH", WebViewActivity.class);
			break;
			case 5:
				opentionIntent("XXDD_FDGG_XQAH_XXSYS", WebViewActivity.class);
			break;
			case 6:
				opentionIntent("XXDD_FDGG_XQAH_ADMS", WebViewActivity.class);
			break;
			case 7:
				opentionIntent("XXDD_FDGG_XQAH_HHXW", WebViewActivity.class);
			break;
			case 8:
				opentionIntent("XXDD_FDGG_XQAH_SFTD", WebViewActivity.class);
			break;
			case 9:
				opentionIntent("XXDD_FDGG_XQAH_XWJL", WebViewActivity.class);
			break;
		}
	}
	public <T> void opentionIntent(String code, Class<T> t) {
		// Reuses this activity's own launch intent, so every extra it was started with is
		// forwarded, with "code" overwritten; setClass then retargets the intent to t.
		Intent i = getIntent();
		i.putExtra("code", code);
		i.setClass(this, t);
		startActivity(i);
	}
}
