/*
 * Lists the current user's big targets and lets each one be confirmed, finished, edited or added.
 * The list is fetched in every onResume, so coming back from HappyYuedingActivity after an edit
 * shows fresh data. The confirm and finish requests started from a row's button also refetch the
 * list when they answer. Both adding and editing go through editTarget, which hands a MyBigTargers
 * to the next activity.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.MyBigTargers;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.ui.HappyYuedingActivity;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.List;

/**
 * 大目标：我执行或监督的大目标（确认执行、完成）；点一行修改，“增加”加一个新目标（都在新的 HappyYuedingActivity 里，带 MY_BIG）。
 */
public class DMBFragment extends Fragment implements BusinessResponse {

	@ViewInject(R.id.listview)
	private ListView mListView;

	private Context mContext;
	private UserModel mUserModel;
	/**
	 * Read once on attach; every request here sends this user's uid.
	 */
	private User mUser;

	public static Fragment newInstance() {
		return new DMBFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mUser = DataUtils.getUser(activity);
		mUserModel = new UserModel(activity);
		mUserModel.addResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dmb, container, false);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every return to the fragment, not only the first time, so the list may be
		// fetched more than once.
		mUserModel.getMyBigTargets(String.valueOf(mUser.getUid()));
	}

	/** 增加大目标：MY_BIG 为一个 id 为 0 的空目标 */
	@OnClick(R.id.btn_add)
	public void onAddClick(View v) {
		editTarget(new MyBigTargers());
	}

	@OnItemClick(R.id.listview)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		editTarget((MyBigTargers) parent.getItemAtPosition(position));
	}

	private void editTarget(MyBigTargers target) {
		Intent intent = new Intent(mContext, HappyYuedingActivity.class);
		// MY_BIG is the same key that DMBZJFragment uses for its argument, whose putSerializable
		// shows that MyBigTargers is Serializable.
		intent.putExtra("MY_BIG", target);
		startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// This check comes first because the branches below call getString and touch views, which
		// need an attached fragment.
		if (!isAdded()) { // 已被别的页面替换
			return;
		}
		if (url.equals(UrlConstant.GET_BIG_TARGETS)) {
			if (isSuccess) {
				List<MyBigTargers> targets = (List<MyBigTargers>) json;
				// A new adapter is set on each answer, so rows are replaced rather than appended.
				mListView.setAdapter(new TargetAdapter(targets));
				if (targets.isEmpty()) {
					ToastUtil.show(mContext, getString(R.string.tip_have_no_data));
				}
			} else {
				ToastUtil.show(mContext, getString(R.string.tip_get_data_failure));
			}
		} else if (url.equals(UrlConstant.CONFIRM_BIG_TARGET)) {
			// The toast reflects the result, but the list is requested again either way, so the
			// rows show the server's current status.
			ToastUtil.show(mContext, getString(isSuccess ? R.string.title_dmb_sure_success
					: R.string.title_dmb_sure_failure_try_again));
			mUserModel.getMyBigTargets(String.valueOf(mUser.getUid()));
		} else if (url.equals(UrlConstant.FINISH_BIG_TARGET)) {
			ToastUtil.show(mContext, getString(isSuccess ? R.string.title_dmb_sure_finished_success
					: R.string.title_dmb_sure_finished_failure_try_again));
			mUserModel.getMyBigTargets(String.valueOf(mUser.getUid()));
		}
	}

	/** 一行一个大目标：奖励的花、监督人；没完成的带一个按钮：待确认的“执行”，已确认的“完成” */
	class TargetAdapter extends ArrayAdapter<MyBigTargers> {

		/**
		 * Resource id 0 is never used because getView inflates fragment_dmb_item itself.
		 */
		TargetAdapter(List<MyBigTargers> targets) {
			super(mContext, 0, targets);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_dmb_item, parent, false);
			final MyBigTargers target = getItem(position);
			((TextView) view.findViewById(R.id.item_title)).setText(target.getContent());
			((TextView) view.findViewById(R.id.text1)).setText(getString(R.string.title_dmb_award_tip_front)
					+ target.getFlowers() + getString(R.string.title_dmb_award_tip_behind));
			((TextView) view.findViewById(R.id.text2)).setText(getString(R.string.title_dmb_supervise_tip_front)
					+ target.getSupervisorName() + getString(R.string.title_dmb_supervise_tip_behind));
			((TextView) view.findViewById(R.id.tv_status)).setText(target.getStatus() == 2
					? R.string.title_xmb_have_finished : R.string.title_xmb_not_finished);
			Button button = (Button) view.findViewById(R.id.button);
			// Status 2 is finished: its row shows the finished text and has no button. Status 0
			// offers confirm, and any other unfinished status offers finish; for example, status 1
			// shows the finish text and its click calls finishBigTarget.
			if (target.getStatus() == 2) {
				button.setVisibility(View.GONE);
			} else {
				button.setText(target.getStatus() == 0 ? R.string.title_dmb_execute_promise : R.string.title_xmb_finished);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The status is read when the button is clicked, from the row's captured
						// object; that object changes only when a refetch sets a new adapter.
						if (target.getStatus() == 0) {
							// Confirm sends the user's uid with the target id, while finish sends
							// only the target id.
							mUserModel.confirmBigTarget(String.valueOf(mUser.getUid()), target.getId());
						} else {
							mUserModel.finishBigTarget(target.getId());
						}
					}
				});
			}
			return view;
		}
	}
}
