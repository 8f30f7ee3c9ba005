/*
 * Lists small targets for the logged-in user in one of two modes, chosen by the isRecord argument:
 * current targets with action buttons, or finished-target history. loadTargets runs on every
 * resume and again after each confirm or finish reply. The two list requests reply in different
 * shapes, a List or a PageBean, and OnMessageResponse unwraps both into a new TargetAdapter. A row
 * button sends confirm for status 0 and finish for other unfinished statuses.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.MySmallTarget;
import com.dordelix.edu.india.app.pojo.PageBean;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.List;

/**
 * 小目标：我还没完成的小目标（确认执行、完成），isRecord 时为已完成的小目标记录。
 */
public class XMBFragment extends Fragment implements BusinessResponse {

	@ViewInject(R.id.listview)
	private ListView mListView;

	private Context mContext;
	private UserModel mUserModel;
	private User mUser;
	/**
	 * Read from the arguments in onCreateView. When true, history is requested and every row
	 * button is hidden.
	 */
	private boolean isRecord;

	public static Fragment newInstance(boolean isRecord) {
		XMBFragment fragment = new XMBFragment();
		Bundle args = new Bundle();
		args.putBoolean("isRecord", isRecord);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		// The user is read once at attach, and every request uses this uid.
		mUser = DataUtils.getUser(activity);
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		isRecord = getArguments().getBoolean("isRecord");
		View rootView = inflater.inflate(R.layout.fragment_xmb, container, false);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadTargets();
	}

	private void loadTargets() {
		if (isRecord) {
			// History requests only page 1; no later page is fetched.
			mUserModel.getMySmallTargetHistory(String.valueOf(mUser.getUid()), 1);
		} else {
			mUserModel.getMySmallTargets(String.valueOf(mUser.getUid()));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (!isAdded()) { // 已被别的页面替换
			return;
		}
		if (url.equals(UrlConstant.GET_SMALL_TARGETS_URL) || url.equals(UrlConstant.GET_SMALL_TARGETS_HISTORY)) {
			if (isSuccess) {
				// The current-targets reply is a plain List while history comes wrapped in a
				// PageBean, so the cast depends on the url.
				List<MySmallTarget> targets = url.equals(UrlConstant.GET_SMALL_TARGETS_URL) ? (List<MySmallTarget>) json
						: ((PageBean<MySmallTarget>) json).getDataList();
				mListView.setAdapter(new TargetAdapter(targets));
				if (targets.isEmpty()) {
					ToastUtil.show(mContext, getString(R.string.tip_have_no_data));
				}
			} else {
				ToastUtil.show(mContext, getString(R.string.tip_get_data_failure));
			}
		} else if (url.equals(UrlConstant.CONFIRM_SMALL_TARGET_STATU)) {
			ToastUtil.show(mContext, getString(isSuccess ? R.string.title_dmb_sure_success
					: R.string.title_dmb_sure_failure_try_again));
			// Reloads whether or not the confirm succeeded, so the buttons match the server's
			// current status.
			loadTargets();
		} else if (url.equals(UrlConstant.finshSamllTarget)) {
			ToastUtil.show(mContext, getString(isSuccess ? R.string.title_xmb_have_finished_come_on
					: R.string.title_dmb_sure_finished_failure_try_again));
			loadTargets();
		}
	}

	/** 一行一个小目标；没完成的带一个按钮：待确认的“执行”，已确认的“完成” */
	class TargetAdapter extends ArrayAdapter<MySmallTarget> {

		TargetAdapter(List<MySmallTarget> targets) {
			super(mContext, 0, targets);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, so no view state carries over between rows.
			View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_xmb_item, parent, false);
			final MySmallTarget target = getItem(position);
			((TextView) view.findViewById(R.id.item_title)).setText(target.getContent());
			((TextView) view.findViewById(R.id.item_time)).setText(getString(R.string.title_xmb_day) + target.getCreateTime());
			((TextView) view.findViewById(R.id.text1)).setText(getString(R.string.tip_hf_hy_flower) + target.getFlowers());
			((TextView) view.findViewById(R.id.tv_status)).setText(target.getStatus() == 2
					? R.string.title_xmb_have_finished : R.string.title_xmb_not_finished);
			// Status 2 counts as finished and gets no button, and neither does any row in record
			// mode. Status 0 gets the execute button that confirms, and any other status gets the
			// finish button.
			Button button = (Button) view.findViewById(R.id.button);
			if (isRecord || target.getStatus() == 2) {
				button.setVisibility(View.GONE);
			} else {
				button.setText(target.getStatus() == 0 ? R.string.title_dmb_execute_promise : R.string.title_xmb_finished);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Status is read at click time from the same target that set the label, so
						// the action matches the button text.
						if (target.getStatus() == 0) {
							mUserModel.confirmSmallTarget(String.valueOf(mUser.getUid()), target.getId());
						} else {
							mUserModel.finishSmallTarget(target.getId());
						}
					}
				});
			}
			return view;
		}
	}
}
