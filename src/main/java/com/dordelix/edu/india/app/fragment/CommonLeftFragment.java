/*
 * Side menu shared by five section activities; it marks the section that hosts it and switches
 * between sections. On creation it injects its views, shows the rolecode extra from the host's
 * intent and swaps the current section's icon. A tap on another section's icon starts that
 * activity with the host's own intent and then finishes the host. A tap on the current section's
 * icon opens the personal info screen instead, directly for role code "4" and behind a password
 * dialog for any other role, and leaves the host running.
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
 * 公用 左边
 * 
 */
public class CommonLeftFragment extends Fragment {

	/**
	 * All annotated fields are filled by ViewUtils.inject in onCreateView and stay null until
	 * then.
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

	@ViewInject(R.id.img_fdgg)
	private ImageView mFDGGImageView;

	@ViewInject(R.id.img_xxsq)
	private ImageView mXXSQImageView;

	@ViewInject(R.id.img_ttxs)
	private ImageView mTTXSImageView;

	@ViewInject(R.id.img_qdly)
	private ImageView mQDLYImageView;

	@ViewInject(R.id.img_xfyj)
	private ImageView mXFYJImageView;

	/**
	 * Holds the host activity's own intent object, so the extras it arrived with, such as
	 * rolecode, go along to whichever activity a menu tap starts.
	 */
	private Intent intent;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_left_meun, container,
				false);
		// Injection runs on the inflated view before it is returned, because onActivityCreated and
		// the click handler both use the injected fields.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		intent = getActivity().getIntent();

		String rolecode = intent.getStringExtra("rolecode");

		// If the intent carries no rolecode extra, getStringExtra returns null and the label shows
		// no text.
		mTextView.setText(rolecode);

		initData();

	}

	private void initData() {

		Activity activity = getActivity();

		// Only the first matching branch runs, so at most one icon is swapped to common_cxsj; a
		// host that is none of the five keeps every default icon.
		if (activity instanceof FlyHighActivity) {
			mFDGGImageView.setImageResource(R.drawable.common_cxsj);
		} else if (activity instanceof HappyFamilyActivity) {
			mXFYJImageView.setImageResource(R.drawable.common_cxsj);
		} else if (activity instanceof StarBBSActivity) {
			mXXSQImageView.setImageResource(R.drawable.common_cxsj);
		} else if (activity instanceof DayDayUpActivity) {
			mTTXSImageView.setImageResource(R.drawable.common_cxsj);
		} else if (activity instanceof QiDianLeYuanActivity) {
			mQDLYImageView.setImageResource(R.drawable.common_cxsj);
		}
	}

	/**
	 * The back id has no case of its own, so it falls through to default and only finishes the
	 * host activity.
	 */
	@OnClick({ R.id.back, R.id.img_fdgg, R.id.img_qdly, R.id.img_ttxs, R.id.img_xfyj,
			R.id.img_xxsq })
	public void onViewClick(View v) {
		
		// Read on every tap, but only the branches where the host already is the tapped section
		// use its role code.
		User user = DataUtils.getUser(getActivity());

		switch (v.getId()) {

		case R.id.img_fdgg:

			// Tapping the host's own section sends role "4" straight to MyInfoFragmentActivity and
			// makes any other role type the password first; the return skips the finish() at the
			// end, so the host stays open.
			if (getActivity() instanceof FlyHighActivity) {
				if (!user.getRolecode().equals("4")) {
					showDialog();
				}else{
					// setClass retargets the shared host intent and keeps its extras.
					intent.setClass(getActivity(), MyInfoFragmentActivity.class);
					getActivity().startActivity(intent);
				}
				return;
			} else {
				// Another section is started with the same intent; the break then leads to
				// finish() below, so the new section replaces the host.
				intent.setClass(getActivity(), FlyHighActivity.class);
				getActivity().startActivity(intent);
			}

			break;
			
		case R.id.img_xxsq:

			// This and the following cases repeat the img_fdgg pattern, each with its own section
			// activity.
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

		// Reached only for back or after starting a different section, because the current-section
		// branches return before it.
		getActivity().finish();

	}

	/**
	 * 弹出来Dialog模块
	 */
	public void showDialog() {

		// The password input type masks the typed characters; the OK handler compares this text
		// with the stored password.
		final EditText mEditText = new EditText(getActivity());
		mEditText.setHint(getResources().getString(
				R.string.tips_honest_please_input_password));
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

								// The entered text is compared with the password of the user that
								// DataUtils returns at click time; a null stored password never
								// equals the text, so it takes the error path.
								String psw = mEditText.getText().toString();
								String userPsw = DataUtils.getUser(
										getActivity()).getPassword();

								if (!psw.equals(userPsw)) {
									ToastUtil.show(
											getActivity(),
											getResources()
													.getString(
															R.string.tips_honest_password_error));
									// Closes the dialog without opening anything, leaving the user
									// on the current section.
									dialog.cancel();

								} else {

									// A fresh intent is built here, so the host's extras are not
									// carried over; rolecode is set to the home_wd string instead
									// of the user's role code.
									Intent intent = new Intent();
									intent.setClass(getActivity(),
											MyInfoFragmentActivity.class);
									intent.putExtra(
											"rolecode",
											getResources().getString(
													R.string.home_wd));
									// The host is not finished, so going back from the info screen
									// returns to this section.
									startActivity(intent);

								}

							}

						})
				// 设置取消按钮
				.setNeutralButton(
						getResources()
								.getString(R.string.tip_spirit_av_cancel),
						new DialogInterface.OnClickListener() {

							// The neutral button does nothing beyond the dialog's own dismissal.
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create().show();
	}

}
