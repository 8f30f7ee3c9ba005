/*
 * Lists the user's wishes and opens IDesireActivity to edit a tapped one. The list is requested in
 * onResume, so it is fetched again whenever the fragment resumes, for example on returning from
 * IDesireActivity. Each successful reply installs a fresh ArrayAdapter whose rows show the wish
 * content and its flower count. A tap passes the MyWishInfo as the "MY_WISH" extra along with the
 * "flower" mode string.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.MyWishInfo;
import com.dordelix.edu.india.app.ui.IDesireActivity;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.List;

/**
 * 我的愿望：列表；点一行到 IDesireActivity（yylx_vauel）修改这个愿望。
 */
public class WDYWFragment extends Fragment implements BusinessResponse {

	@ViewInject(R.id.listview)
	private ListView mListView;

	private Context mContext;
	private UserModel mUserModel;

	public static Fragment newInstance() {
		return new WDYWFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_wdyw, container, false);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The uid is converted to a string for this request.
		mUserModel.getMyWish(String.valueOf(DataUtils.getUser(mContext).getUid()));
	}

	@OnItemClick(R.id.listview)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, IDesireActivity.class);
		intent.putExtra("flower", "yylx_vauel");
		// The adapter's items are MyWishInfo, so this cast holds; the wish travels in the intent
		// as a Serializable extra.
		intent.putExtra("MY_WISH", (MyWishInfo) parent.getItemAtPosition(position));
		startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// isAdded skips replies that arrive while the fragment is not attached, because getString
		// and the list need an attached fragment.
		if (!isAdded() || !url.equals(UrlConstant.GET_MY_WISH)) {
			return;
		}
		if (isSuccess) {
			List<MyWishInfo> wishes = (List<MyWishInfo>) json;
			// Resource id 0 is passed because getView below inflates its own layout and never uses
			// the default one.
			mListView.setAdapter(new ArrayAdapter<MyWishInfo>(mContext, 0, wishes) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_wdyw_item, parent, false);
					((TextView) view.findViewById(R.id.item_title)).setText(getItem(position).getContent());
					((TextView) view.findViewById(R.id.text1)).setText(getString(R.string.tip_hf_hy_flower)
							+ getItem(position).getFlowers());
					return view;
				}
			});
			// An empty list still replaces the adapter, which clears the old rows, and a no-data
			// toast is shown as well.
			if (wishes.isEmpty()) {
				ToastUtil.show(mContext, getString(R.string.tip_have_no_data));
			}
		} else {
			ToastUtil.show(mContext, getString(R.string.tip_get_data_failure));
		}
	}
}
