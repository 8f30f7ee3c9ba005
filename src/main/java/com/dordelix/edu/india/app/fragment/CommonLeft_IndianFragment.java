/*
 * Side-panel fragment for a menu layout that injects icons for three sections; it marks the host's
 * section and moves between sections. After injection it labels the panel with the host intent's
 * rolecode and highlights the icon for a DayDayUp, HappyFamily or QiDianLeYuan host. A tap on
 * another section launches it with the host's intent and closes the host. A tap on the host's own
 * section goes to the personal info screen, guarded by a password dialog unless the role code is
 * "4", and keeps the host open.
 */
package com.dordelix.edu.india.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.ui.DayDayUpActivity;
import com.dordelix.edu.india.app.ui.FlyHighActivity;
import com.dordelix.edu.india.app.ui.HappyFamilyActivity;
import com.dordelix.edu.india.app.ui.MyInfoFragmentActivity;
import com.dordelix.edu.india.app.ui.QiDianLeYuanActivity;
import com.dordelix.edu.india.app.ui.StarBBSActivity;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

/**
 * 侧面板 
 * 
 */
public class CommonLeft_IndianFragment extends Fragment {

	/**
	 * These fields are set by ViewUtils.inject from common_left_meun_indian and are null before
	 * onCreateView runs.
	 */
	@ViewInject(R.id.left_meun_linear)
	private LinearLayout mRootLinearLayout; // 整个left view

	@ViewInject(R.id.left_meun_text)
	private TextView mTextView;

	@ViewInject(R.id.meun_root)
	private LinearLayout meun_root;

	@ViewInject(R.id.left_meun)
	private LinearLayout mLinearLayout;

	@ViewInject(R.id.img_top)
	private Button mToggleButton;

	@ViewInject(R.id.back)
	private ImageView mBackImageView;

	@ViewInject(R.id.img_ttxs)
	private ImageView mTTXSImageView;

	@ViewInject(R.id.img_qdly)
	private ImageView mQDLYImageView;

	@ViewInject(R.id.img_xfyj)
	private ImageView mXFYJImageView;

	/**
	 * The very intent the host was started with, so its rolecode and other extras travel with each
	 * section switch.
	 */
	private Intent intent;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_left_meun_indian,
				container, false);
		// Has to run before the view is returned, because every later callback reads the injected
		// fields.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		intent = getActivity().getIntent();

		String rolecode = intent.getStringExtra("rolecode");

		// A missing rolecode extra comes back as null, which leaves the label empty.
		mTextView.setText(rolecode);

		initData();

	}

	private void initData() {

		Activity activity = getActivity();

		// The FlyHigh and StarBBS branches change nothing, so for those hosts no icon is marked;
		// for the others, the first match swaps its icon to common_cxsj.
		if (activity instanceof FlyHighActivity) {
			
		} else if (activity instanceof HappyFamilyActivity) {
			mXFYJImageView.setImageResource(R.drawable.common_cxsj);
		} else if (activity instanceof StarBBSActivity) {
			
		} else if (activity instanceof DayDayUpActivity) {
			mTTXSImageView.setImageResource(R.drawable.common_cxsj);
		} else if (activity instanceof QiDianLeYuanActivity) {
			mQDLYImageView.setImageResource(R.drawable.common_cxsj);
		}
	}

	/**
	 * back is not matched by any case; it reaches default and only finishes the host.
	 */
	@OnClick({ R.id.back, R.id.img_fdgg, R.id.img_qdly, R.id.img_ttxs, R.id.img_xfyj,
			R.id.img_xxsq })
	public void onViewClick(View v) {
		
		User user = DataUtils.getUser(getActivity());

		switch (v.getId()) {

		case R.id.img_fdgg:

			// Same-section tap: role "4" opens MyInfoFragmentActivity at once, and other roles get
			// the password dialog; returning here keeps the host alive by skipping finish().
			if (getActivity() instanceof FlyHighActivity) {
				if (!user.getRolecode().equals("4")) {
					showDialog();
				}else{
					intent.setClass(getActivity(), MyInfoFragmentActivity.class);
					getActivity().startActivity(intent);
				}
				return;
			} else {
				// Targets the new section on the reused host intent; after the break, finish()
				// below closes the host.
				intent.setClass(getActivity(), FlyHighActivity.class);
				getActivity().startActivity(intent);
			}

			break;
			
		case R.id.img_xxsq:

			Activity activitybb = getActivity();

			if (activitybb instanceof StarBBSActivity) {
				if (!user.getRolecode().equals("4")) {
					showDialog();
				}else{
					intent.setClass(getActivity(), MyInfoFragmentActivity.class);
					getActivity().startActivity(intent);
				}
				return;
			} else {
				intent.setClass(getActivity(), StarBBSActivity.class);
				getActivity().startActivity(intent);
			}

			break;
			
		case R.id.img_ttxs:

			Activity activitytt = getActivity();

			// Same shape as the cases above: the host's own section leads to the info screen, and
			// any other host is replaced by DayDayUpActivity.
			if (activitytt instanceof DayDayUpActivity) {
				if (!user.getRolecode().equals("4")) {
					showDialog();
				}else{
					intent.setClass(getActivity(), MyInfoFragmentActivity.class);
					getActivity().startActivity(intent);
				}
				return;
			} else {
				intent.setClass(getActivity(), DayDayUpActivity.class);
				getActivity().startActivity(intent);
			}

			break;
			
		case R.id.img_qdly:

			Activity activityQD = getActivity();

			if (activityQD instanceof QiDianLeYuanActivity) {
				if (!user.getRolecode().equals("4")) {
					showDialog();
				}else{
					intent.setClass(getActivity(), MyInfoFragmentActivity.class);
					getActivity().startActivity(intent);
				}
				return;
			} else {
				intent.setClass(getActivity(), QiDianLeYuanActivity.class);
				getActivity().startActivity(intent);
			}

			break;

		case R.id.img_xfyj:

			Activity activity = getActivity();

			if (activity instanceof HappyFamilyActivity) {
				if (!user.getRolecode().equals("4")) {
					showDialog();
				}else{
					intent.setClass(getActivity(), MyInfoFragmentActivity.class);
					getActivity().startActivity(intent);
				}
				return;
			} else {
				intent.setClass(getActivity(), HappyFamilyActivity.class);
				getActivity().startActivity(intent);
			}

			break;

		default:
			break;
		}

		// Only paths that left the switch with break reach here: the back tap and every switch to
		// a different section.
		getActivity().finish();

	}

	/**
	 * 弹出来Dialog模块
	 */
	public void showDialog() {

		final EditText mEditText = new EditText(getActivity());
		mEditText.setHint(getResources().getString(
				R.string.tips_honest_please_input_password));
		// The masked text is compared with the stored password when OK is pressed.
		mEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(getActivity())
				// Dialog标题
				.setTitle(
						getResources().getString(
								R.string.tips_honest_you_will_enter_person_info))
				// Dialog图标
				.setIcon(android.R.drawable.ic_dialog_info).setView(mEditText)
				// 设置确定按钮
				.setPositiveButton(
						getResources().getString(R.string.tip_spirit_av_ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								String psw = mEditText.getText().toString();
								String userPsw = DataUtils.getUser(
										getActivity()).getPassword();

								// On a mismatch, including a null stored password, the error toast
								// is shown and the dialog is cancelled with nothing started.
								if (!psw.equals(userPsw)) {
									ToastUtil.show(
											getActivity(),
											getResources()
													.getString(
															R.string.tips_honest_password_error));
									dialog.cancel();

								} else {

									// Built fresh, so none of the host's extras carry over;
									// rolecode is replaced by the home_wd string.
									Intent intent = new Intent();
									intent.setClass(getActivity(),
											MyInfoFragmentActivity.class);
									intent.putExtra(
											"rolecode",
											getResources().getString(
													R.string.home_wd));
									// The host stays running, so backing out of the info screen
									// lands on this section again.
									startActivity(intent);

								}

							}

						})
				// 设置取消按钮
				.setNeutralButton(
						getResources()
								.getString(R.string.tip_spirit_av_cancel),
						new DialogInterface.OnClickListener() {

							// Cancel only dismisses the dialog.
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create().show();
	}

}
