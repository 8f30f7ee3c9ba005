/*
 * Lets the user send a thank-you message and a number of flowers to a chosen recipient. When the
 * launching intent carries a teacher name or id, the screen runs in teacher mode: the recipient
 * list is a single entry built from the intent, and sends go to the teacher id from the intent.
 * Otherwise the recipients come from the family list that UserModel delivers to OnMessageResponse,
 * and sends go to the entry at the chosen index. Submitting checks the message text, the index and
 * the flower count before one of two POST methods runs on the shared AsyncHttpClient. Leaving in
 * teacher mode before a successful send posts a default one-flower thanks.
 */
package com.dordelix.edu.india.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.Authcode;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.PopwindowControl;
import com.dordelix.edu.india.app.util.PopwindowZSDXControl;
import com.dordelix.edu.india.app.util.StringUtils;
import com.dordelix.edu.india.app.util.ToolsKit;
import com.dordelix.edu.india.app.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

/**酬谢
 */
public class DayThankforyouActivity extends BaseActivity implements BusinessResponse {

	/**
	 * Shows the chosen recipient; the recipient popup drops down below it.
	 */
	@ViewInject(R.id.geyn_name)
	TextView mButton;
	/**
	 * Shows the chosen flower count; the 1 to 10 popup drops down below it.
	 */
	@ViewInject(R.id.geyn_number)
	TextView mNumButton;
	@ViewInject(R.id.geyn_content)
	EditText mContentEditText;
	@ViewInject(R.id.geyn_user_header)
	ImageView mHeaderImageView;
	@ViewInject(R.id.channel_title)
	TextView mTitleTextView;
	@ViewInject(R.id.root_relative)
	RelativeLayout mRelativeLayout;
	private BitmapUtils mBitmapUtils;

	private UserModel mUserModel;

	private Intent intent = new Intent();
	private ArrayAdapter<String> mButtonAdapter;
	private ArrayAdapter<String> mNumAdapter;
	/**
	 * -1 means no recipient is chosen, and submit refuses while it is negative; otherRequestFlower
	 * uses it as a position in users.
	 */
	private int index = -1;
	/**
	 * Set once in awardTeacherFlower from the intent extras; it picks the recipient source, the
	 * send method and the back-press behaviour.
	 */
	boolean isFromTenGrad = false; // 是否是从班级老师中要送花
	/**
	 * Becomes true only when tenGradRequestFlower succeeds, which stops the default flower from
	 * being posted on leaving.
	 */
	boolean isTenGradSendFlower = false; // 是否已经给老师送过花
	private AsyncHttpClient client = null;

	/**
	 * Null until the family response arrives in normal mode; in teacher mode it holds one User
	 * with only the teacher's nickname set.
	 */
	List<User> users;
	private String nickname;
	/**
	 * Stays 0 until set, and submit requires a value above 0.
	 */
	private int flowers; // 送花数量
	/**
	 * Only the callbacks in otherRequestFlower post to it: message 1 shows the success toast and 2
	 * the failure toast.
	 */
	private Handler handler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geyn);
		ViewUtils.inject(this);
		// Must run first because requestAwardFlowerPsons branches on isFromTenGrad, and initData
		// must come before that request because it creates mUserModel.
		awardTeacherFlower();
		initData();
		requestAwardFlowerPsons();

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						ToastView tv = ToastView.makeText(
								DayThankforyouActivity.this,
								getResources().getString(
										R.string.tip_submit_success));
						tv.setGravity(Gravity.CENTER, 0, 0);
						tv.show();
						break;
					case 2:
						ToastView tv1 = ToastView.makeText(
								DayThankforyouActivity.this,
								getResources().getString(
										R.string.tip_submit_failure));
						tv1.setGravity(Gravity.CENTER, 0, 0);
						tv1.show();
						break;
				}
			}
		};
	}

	private void initData() {
		mTitleTextView.setText("");
		mRelativeLayout.setBackgroundResource(R.drawable.geyn_bar_bg);

		User mUser = DataUtils.getUser(this);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);

		mBitmapUtils = new BitmapUtils(this);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.geyn_header);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.geyn_header);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Loaded images scale from zero to full size around their centre over 800 ms.
		ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(800);
		mBitmapUtils.configDefaultImageLoadAnimation(animation);

		mUserModel.countClicks(mUser.getUid(), FuncConstants.GEYN.getType());

		// One client serves all three POSTs and carries an auth header built from the stored
		// username and password joined by a colon and encoded with Authcode.
		client = new AsyncHttpClient();
		String auth = Authcode.authcodeEncode(DataUtils.getUser(this)
				.getUsername()
				+ ":"
				+ DataUtils.getUser(this).getPassword(), "AUTHCODE_KEY");
		client.addHeader("auth", auth);

	}

	@OnClick({ R.id.back, R.id.geyn_number, R.id.geyn_name, R.id.geyn_ok })
	public void btnClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				// In teacher mode with no successful send yet, a default thanks is posted before
				// the screen closes; onKeyDown repeats this for the hardware back key.
				if (isFromTenGrad && !isTenGradSendFlower) {
					tenGradSendFlowerWhenBack();
				}
				finish();
				break;
			case R.id.geyn_name:
				if (!ToolsKit.isEmpty(users)) {
					PopwindowZSDXControl mPopwindowZSDXControl = new PopwindowZSDXControl(
							this, users);
					mPopwindowZSDXControl.getPopupWindow().showAsDropDown(
							mButton);
				} else {
					ToastView.makeText(this, "暂无数据...").show();
				}
				break;
			case R.id.geyn_number:
				// Offers flower counts 1 through 10 as strings.
				List<String> list = new ArrayList<String>();
				for (int i = 1; i <= 10; i++) {
					list.add(i + "");
				}
				PopwindowControl mPopwindowControl = new PopwindowControl(
						this, list);
				mPopwindowControl.getPopupWindow().showAsDropDown(mNumButton);
				break;

			case R.id.geyn_ok:
				// Checks run in this order: non-blank text, then a chosen recipient, then a
				// positive flower count; the first failure shows a toast and returns without
				// sending.
				String content = mContentEditText.getText().toString();
				if (StringUtils.isBlank(content)) {
					ToastView.makeText(this, "请输入感恩的话语").show();
					return;
				}
				if (getIndex() < 0) {
					ToastView.makeText(this, "请选择感恩的人").show();
					return;
				}
				if (getFlowers() <= 0) {
					ToastView.makeText(this, "请选择要赠送的花朵").show();
					return;
				}

				 if (isFromTenGrad) {
				 tenGradRequestFlower();
				 } else {
				 otherRequestFlower();
				 }
				break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Only responses whose URL starts with the family-list address are handled; on success the
		// payload is used as the recipient list.
		if (url.startsWith("http://client.edu-app.example/ws/user.do?action=getAllMyFamily&uid={uid}")) {
			if (isSuccess) {
				users = (List<User>) json;
				ToolsKit.isEmpty(users);
			} else {
				ToastView.makeText(this, "暂时没有数据...").show();
			}
		}
	}

	/**
	 * 感恩当前页面退出时为降班送花
	 */
	public void tenGradSendFlowerWhenBack() {
		// Posts f=1 with empty content to the teacher id and name from the intent; both outcomes
		// only clear the input, and nothing is retried.
		User user = DataUtils.getUser(this);
		String url = "http://client.edu-app.example/ws/user.do?action=thanksForYou";
		RequestParams param = new RequestParams();
		param.add("f", "1");
		param.add("f_uid", user.getUid() + "");
		param.add("to_uid", getIntent().getStringExtra("teacherId"));
		param.add("content", "");
		param.add("nickname", getIntent().getStringExtra("teacherName"));
		client.post(url, param, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				mContentEditText.setText("");

			}

			@Override
			public void onFailure(Throwable error, String errorContent) {
				mContentEditText.setText("");
			}
		});
	}

	/**
	 * 请求花的人数名单
	 */
	private void requestAwardFlowerPsons() {
		// In teacher mode no request is made and the single entry has no uid, which is fine
		// because tenGradRequestFlower reads the id from the intent instead.
		if (isFromTenGrad) {
			users = new ArrayList<User>();
			User user = new User();
			user.setNickName(getIntent().getStringExtra("teacherName"));
			users.add(user);
		} else {
			User mUser = DataUtils.getUser(this);
			mUserModel.getAllMyFamily(mUser.getUid() + "");
		}
	}

	/**
	 * 判断是否是学生给老师送花,如果是从班级的老师送花的，则是老师
	 */
	public void awardTeacherFlower() {
		String name = getIntent().getStringExtra("teacherName");
		String id = getIntent().getStringExtra("teacherId");
		// Teacher mode is on if either extra is present; it is off only when both are null.
		isFromTenGrad = (name == null && id == null) ? false : true;
	}

	/**
	 * On success the input is cleared and isTenGradSendFlower is set, so leaving no longer posts
	 * the default flower; on failure the typed text is restored. No toast is shown either way.
	 */
	public void tenGradRequestFlower() { // 请求降班点赞
		User user = DataUtils.getUser(this);
		final String content = mContentEditText.getText().toString();
		String url = "http://client.edu-app.example/ws/user.do?action=thanksForYou";
		RequestParams param = new RequestParams();
		param.add("f", getFlowers() + "");
		param.add("f_uid", user.getUid() + "");
		param.add("to_uid", getIntent().getStringExtra("teacherId"));
		param.add("content", content + "");
		param.add("nickname", getIntent().getStringExtra("teacherName"));
		client.post(url, param, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				mContentEditText.setText("");
				isTenGradSendFlower = true;
			}

			@Override
			public void onFailure(Throwable error, String errorContent) {
				mContentEditText.setText(content);
			}
		});
	}

	public void otherRequestFlower() { // 请求其他的
		User user = DataUtils.getUser(this);
		final String content = mContentEditText.getText().toString();
		String url = "http://client.edu-app.example/ws/user.do?action=thanksForYou";
		RequestParams param = new RequestParams();
		param.add("f", getFlowers() + "");
		param.add("f_uid", user.getUid() + "");
		// The recipient uid is read from users at the chosen index, so users must already be
		// loaded and the index within range.
		param.add("to_uid", users.get(getIndex()).getUid() + "");
		param.add("content", content + "");
		// nickname stays null unless setNickname has been called.
		param.add("nickname", getNickname());
		client.post(url, param, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				mContentEditText.setText("");
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onFailure(Throwable error, String errorContent) {
				mContentEditText.setText(content);
				handler.sendEmptyMessage(2);
			}
		});
	}

	/**
	 * Handles the back key like the on-screen back button and returns true to consume it; all
	 * other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (isFromTenGrad && !isTenGradSendFlower) {
					tenGradSendFlowerWhenBack();
				}
				finish();
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * These public accessors let code outside this class record the chosen recipient, nickname and
	 * flower count that submit reads.
	 */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getFlowers() {
		return flowers;
	}

	public void setFlowers(int flowers) {
		this.flowers = flowers;
	}
}
