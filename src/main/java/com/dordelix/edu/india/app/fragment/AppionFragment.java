/*
 * Loads the first page of shared websites for the current user and shows each one as a row with a
 * name and an address. The request starts in onCreateView. The answer arrives asynchronously in
 * OnMessageResponse, which builds an inline ArrayAdapter over the PageBean's data list. Tapping a
 * row passes that row's address to whichever app handles ACTION_VIEW. A failed request only shows
 * a toast and leaves the list empty.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.UrlSetting;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 推荐的网站：名称和地址，点一行用浏览器打开。
 */
public class AppionFragment extends Fragment implements BusinessResponse {

	@ViewInject(R.id.listview)
	private ListView mListView;

	private Context mContext;
	private UserModel mUserModel;

	public static Fragment newInstance() {
		return new AppionFragment();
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
		View rootView = inflater.inflate(R.layout.urlappion, container, false);
		ViewUtils.inject(this, rootView);
		// Only page 1 is requested, with the uid sent as text; the list is fetched again each time
		// the view is recreated.
		mUserModel.getShareSites(String.valueOf(DataUtils.getUser(mContext).getUid()), 1);
		return rootView;
	}

	@OnItemClick(R.id.listview)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked item is the UrlSetting that the adapter below holds at that position; its
		// address goes to Uri.parse unchanged.
		UrlSetting site = (UrlSetting) parent.getItemAtPosition(position);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site.getAddrUrl())));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (!url.equals(UrlConstant.GET_SHARE_SITE_URL)) {
			return;
		}
		if (isSuccess) {
			// Resource id 0 is acceptable because getView is overridden and inflates
			// url_appoint_item itself, so ArrayAdapter never inflates a layout of its own. The
			// cast assumes the model delivers a PageBean of UrlSetting for this url.
			mListView.setAdapter(new ArrayAdapter<UrlSetting>(mContext, 0, ((PageBean<UrlSetting>) json).getDataList()) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A new row view is inflated for every position, and convertView is not
					// reused.
					View view = LayoutInflater.from(mContext).inflate(R.layout.url_appoint_item, parent, false);
					((TextView) view.findViewById(R.id.addr_name)).setText(getItem(position).getAddrName());
					((TextView) view.findViewById(R.id.addr_url)).setText(getItem(position).getAddrUrl());
					return view;
				}
			});
		} else {
			ToastUtil.show(mContext, getString(R.string.tip_get_data_failure));
		}
	}
}
