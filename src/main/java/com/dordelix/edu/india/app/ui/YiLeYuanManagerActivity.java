/*
 * Loads the stored user's family-group info behind a loading dialog, and fills a three-column grid
 * with four management entries only after the server reports success. onCreate registers the
 * activity as the UserModel response listener before sending requests. OnMessageResponse is the
 * only caller of initData, so the grid stays empty until that success arrives. On failure the
 * dialog stays open and shows a prompt instead. Tapping an entry routes by its visible label to a
 * video or game screen, a website screen or a pad-use-time dialog.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.dialog.ReqSetPadUseTimeDialog;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.widget.FlippingLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class YiLeYuanManagerActivity extends BaseActivity implements
		BusinessResponse {

	@ViewInject(R.id.GridView01)
	private GridView gv;

	private FlippingLoadingDialog mLoadingDialog;
	UserModel userModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yileyuan_manager);
		ViewUtils.inject(this);

		// The listener is added before any request so that the replies reach OnMessageResponse.
		userModel = new UserModel(this);
		userModel.addResponseListener(this);
		// getUid is called on this user with no null check, and its uid feeds both requests below.
		User user = DataUtils.getUser(this);

		mLoadingDialog = new FlippingLoadingDialog(this);
		mLoadingDialog.hideBottom();
		mLoadingDialog.hideTitle();
		mLoadingDialog.setCanceledOnTouchOutside(true);
		// The dialog appears before the request; only a successful reply dismisses it.
		showLoadingDialog(getResources().getString(R.string.tip_loading_data));

		// The uid becomes a String by concatenation for this call, while countClicks takes it
		// unchanged.
		userModel.getQinRenTuanInfo(user.getUid() + "");
		userModel.countClicks(user.getUid(), FuncConstants.YLYGL.getType());
	}

	@OnClick({ R.id.back })
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * A null text keeps whatever text the dialog already has.
	 */
	public void showLoadingDialog(String str) {
		if (str != null) {
			mLoadingDialog.setText(str);
		}
		mLoadingDialog.show();
	}

	/**
	 * The isShowing guard makes extra calls do nothing.
	 */
	public void dismissLoadingDialog() {
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	private void initData() {
		gv.setNumColumns(3);

		// Each map holds an image resource id under "ItemImage" and a label under "ItemText".
		// SimpleAdapter binds those keys, in that order, to the item layout's ItemImage and
		// ItemText views, and list order becomes grid order.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.img_yly_ys_mg);
		map.put("ItemText", getResources().getString(R.string.tip_spirit_ym_video_manager));
		lstImageItem.add(map);

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.img_yly_yx_mg);
		map1.put("ItemText", getResources().getString(R.string.tip_spirit_ym_game_manager));
		lstImageItem.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemImage", R.drawable.img_yly_wy_mg);
		map2.put("ItemText", getResources().getString(R.string.tip_spirit_ym_website_manager));
		lstImageItem.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ItemImage", R.drawable.img_yly_time_mg);
		map3.put("ItemText", getResources().getString(R.string.tip_spirit_ym_shutdown_manager));
		lstImageItem.add(map3);

		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.happy_read_item,
				new String[] { "ItemImage", "ItemText" }, new int[] {
						R.id.ItemImage, R.id.ItemText });
		gv.setAdapter(saImageItems);
	}

	@OnItemClick(R.id.GridView01)
	public void itemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		// Routing compares the tapped item's displayed label with the same string resources used
		// in initData, so the two places must use matching labels. Video and game share one
		// activity and are told apart by the "key" extra, 1 or 2.
		TextView tv = (TextView) view.findViewById(R.id.ItemText);
		String action = tv.getText().toString();
		if (action
				.equals(getResources().getString(R.string.tip_spirit_ym_video_manager))) {
			intent.setClass(this, VoiceGameManagerActivity.class);
			intent.putExtra("key", 1);
			startActivity(intent);
		} else if (action
				.equals(getResources().getString(R.string.tip_spirit_ym_game_manager))) {
			intent.setClass(this, VoiceGameManagerActivity.class);
			intent.putExtra("key", 2);
			startActivity(intent);
		} else if (action
				.equals(getResources().getString(R.string.tip_spirit_ym_website_manager))) {
			intent.setClass(this, InternetManagerActivity.class);
			startActivity(intent);
		} else if (action
				.equals(getResources().getString(R.string.tip_spirit_ym_shutdown_manager))) {
			// The time entry opens a dialog, so the prepared intent goes unused on this path.
			ReqSetPadUseTimeDialog reqSetPadDialog = new ReqSetPadUseTimeDialog(
					this);
			reqSetPadDialog.setTitle(getResources().getString(
					R.string.tip_spirit_ym_setting_pad_use_time));
			reqSetPadDialog.show();
		}
	}

	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		// Matches when the fixed address begins with the reported url, for example when the url
		// equals that address or is a prefix of it.
		if ("http://client.edu-app.example/ws/qun.do?action=getqun&uid={uid}".startsWith(url)) {
			if (isSuccess) {
				dismissLoadingDialog();
				initData();
			} else {
				mLoadingDialog.setText(getResources().getString(
						R.string.tip_spirit_qm_need_create_family));
				mLoadingDialog.hideTitleOrBottom();
			}
		}
	}
}
