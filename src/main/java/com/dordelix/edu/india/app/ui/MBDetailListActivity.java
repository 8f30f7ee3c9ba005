/*
 * Chooses executor and supervisor filters for one target list from the signed-in user's role code,
 * the selectType extra and the requester id, then asks UserModel for the big or the small list.
 * The reply is recognised by URL prefix and shown through an anonymous ArrayAdapter whose rows
 * come from row. Role and selectType pairs that no branch covers send no request and only show the
 * no-data toast.
 */
package com.dordelix.edu.india.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.MyBigTargers;
import com.dordelix.edu.india.app.pojo.MySmallTarget;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.util.List;

/**
 * 个人誓言里的小目标（isDMBFlag false）或大目标（true）列表：执行人和监督人按当前角色和 selectType 取，
 * 与 MyPromiseActivity 里的完成情况一致。
 */
public class MBDetailListActivity extends BaseActivity implements BusinessResponse {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.listview)
	private ListView mListView;

	private UserModel mUserModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mb_detail);
		ViewUtils.inject(this);

		boolean isDMBFlag = getIntent().getBooleanExtra("isDMBFlag", false);
		// -1 when the caller gives no requester id; it is then sent as "-1" wherever req is used.
		long reqUid = getIntent().getLongExtra("reqUid", -1);
		int selectType = getIntent().getIntExtra("selectType", 2);
		User myChild = (User) getIntent().getSerializableExtra("myChild");
		tv_title.setText(isDMBFlag ? R.string.tips_mp_big_target : R.string.tips_mp_small_target);

		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);

		User curLoginUser = DataUtils.getUser(this);
		String uid = String.valueOf(curLoginUser.getUid());
		String req = String.valueOf(reqUid);
		String role = curLoginUser.getRolecode();
		// {执行人, 监督人}，null 表示不限；与 MyPromiseActivity 取完成情况时的参数相同
		String[] small = null;
		String[] big = null;
		// Example: role "2", selectType 2, reqUid 7 and own uid 5 give {"7","5"} for both lists.
		// For role "4", selectType 2 filters small targets by the user alone and big targets not
		// at all.
		if ("4".equals(role)) {
			if (selectType == 0 || selectType == 1) {
				small = new String[] { uid, req };
				big = new String[] { uid, req };
			} else if (selectType == 2) {
				small = new String[] { uid, null };
				big = new String[] { null, null };
			}
		} else if ("2".equals(role)) {
			if (selectType == 0) {
				small = new String[] { null, uid };
				big = new String[] { null, null };
			} else if (selectType == 2) {
				small = new String[] { req, uid };
				big = new String[] { req, uid };
			}
		} else if ("3".equals(role)) {
			if (selectType == 1) {
				small = new String[] { null, uid };
				big = new String[] { null, null };
			} else if (selectType == 0 && myChild != null) {
				String child = String.valueOf(myChild.getUid());
				small = new String[] { child, req };
				big = new String[] { child, req };
			} else if (selectType == 2) {
				small = new String[] { req, uid };
				big = new String[] { req, uid };
			}
		}
		// Testing small alone is enough, since every branch that sets one array also sets the
		// other.
		if (small == null) {
			ToastUtil.show(this, getString(R.string.tip_have_no_data));
		} else if (isDMBFlag) {
			// The big-target call also passes the user's own uid first; the small-target call
			// sends only the two filters.
			mUserModel.getBigTargetList(uid, big[0], big[1]);
		} else {
			mUserModel.getSmallTargetList(small[0], small[1]);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if (!isSuccess) {
			ToastUtil.show(this, getString(R.string.tip_get_data_failure));
			return;
		}
		List<?> targets = (List<?>) json;
		if (targets.isEmpty()) {
			ToastUtil.show(this, getString(R.string.tip_have_no_data));
		}
		// 交回的 url 里为 null 的参数已去掉，只比较 action
		if (url.startsWith(UrlConstant.baseUrl + "/user.do?action=getMyBigTarget2&")) {
			// Resource id 0 is never used, because getView inflates its own layout through row.
			mListView.setAdapter(new ArrayAdapter<MyBigTargers>(this, 0, (List<MyBigTargers>) targets) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					MyBigTargers t = getItem(position);
					return row(R.layout.fragment_dmb_detail_item, parent, t.getContent(), t.getCreateTime(),
							t.getExecuteName(), t.getSupervisorName(), t.getFlowers(), t.getStatus());
				}
			});
		} else if (url.startsWith(UrlConstant.baseUrl + "/user.do?action=getMySmallTarget2")) {
			mListView.setAdapter(new ArrayAdapter<MySmallTarget>(this, 0, (List<MySmallTarget>) targets) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					MySmallTarget t = getItem(position);
					return row(R.layout.fragment_xmb_detail_item, parent, t.getContent(), t.getCreateTime(),
							t.getExecuteName(), t.getSupervisorName(), t.getFlowers(), t.getStatus());
				}
			});
		}
	}

	/** 一行：目标、日期、执行人 / 监督人和花、完成与否 */
	private View row(int layout, ViewGroup parent, String content, String time, String executeName,
			String supervisorName, int flowers, int status) {
		// A new view is inflated on every call; passing parent with attachToRoot false applies its
		// layout params without adding the view.
		View view = LayoutInflater.from(this).inflate(layout, parent, false);
		((TextView) view.findViewById(R.id.item_title)).setText(content);
		((TextView) view.findViewById(R.id.item_time)).setText(time);
		((TextView) view.findViewById(R.id.text1)).setText(getString(R.string.tip_hf_hy_executor) + executeName + "  "
				+ getString(R.string.tip_hf_hy_supervisor) + supervisorName + "  " + getString(R.string.tip_hf_hy_flower)
				+ flowers);
		((TextView) view.findViewById(R.id.tv_status)).setText(status == 2 ? R.string.title_xmb_have_finished
				: R.string.title_xmb_not_finished);
		// Only status 2 shows as finished; any other value shows as not finished.
		return view;
	}
}
