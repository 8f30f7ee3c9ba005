/*
 * Runs a character-writing drill. onCreate requests the lesson's character list from
 * ExerciseModel, and OnMessageResponse shows the first character's description and grid image.
 * Each tap on the next button compares the typed text with the current character and moves on when
 * it is right. A right answer on the last character sends one addMyFruit request through
 * UserModel, and a successful reply opens a completion dialog whose OK button closes the activity.
 * Both replies arrive in OnMessageResponse, told apart by URL prefix, and onDestroy records the
 * time spent.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.ExerciseModel;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.ChineseWord;
import com.dordelix.edu.india.app.pojo.MyFruitInfo;
import com.dordelix.edu.india.app.util.ActionRecordUtils;
import com.dordelix.edu.india.app.util.ActionType;
import com.dordelix.edu.india.app.util.AudioUtils;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.FruitType;
import com.dordelix.edu.india.app.util.ShowFlower;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsDialog;
import com.dordelix.edu.india.app.util.ToolsKit;
import com.dordelix.edu.india.app.widget.FlippingLoadingDialog;

import java.util.List;

public class LianZILianYinActivity extends BaseActivity implements
		BusinessResponse, View.OnClickListener {
	Button btn_next;
	Button btn_chongxie;
	EditText et;
	ImageButton ib_fayin;

	ImageView tv_fanggezi;
	ProgressDialog dlg;
	ChineseWord mChineseWord;
	/**
	 * Characters from the getfonts reply; next is the index of mChineseWord in this list.
	 */
	List<ChineseWord> mChineseWords;
	private TextView tv_cizu;
	private int next;
	BitmapUtils mBitmapUtils;
	private long s_time;
	/**
	 * Reward amount, parsed to a float for the request and shown as text in the dialog.
	 */
	private String ff = "10.0";
	/** Set when the last character is written right; the reward is asked on that tap only, once. */
	private boolean finished;

	@Override
	protected void onDestroy() {
		ActionRecordUtils.saveAction(ActionType.LZLY.getType(), s_time,
				System.currentTimeMillis(), null, this);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_time = System.currentTimeMillis();
		setContentView(R.layout.lianzilianyin);
		// Views are looked up before initData sends its request, because the reply writes to them.
		new ShowFlower(this, 4);
		initView();
		initData();
		setListener();
	}

	private void initData() {
		Intent intent = getIntent();
		String uid = intent.getStringExtra("userID");
		int gradeid = intent.getIntExtra("Gradeid", 0);
		int lessonid = intent.getIntExtra("lessonid", 0);
		int termtype = intent.getIntExtra("termtype", 0);
		int unitid = intent.getIntExtra("unitid", 0);
		ExerciseModel mExerciseModel = new ExerciseModel(this);
		mExerciseModel.addResponseListener(this);
		// This dialog is cancelled by the first reply of any kind in OnMessageResponse.
		dlg = ProgressDialog.show(this, null, "正在加载数据...", true, true);
		mExerciseModel.getFonts(String.valueOf(uid), gradeid + "", termtype,
				lessonid, unitid);

		// Grid images load through BitmapUtils with the blank grid drawable as both placeholder
		// and failure image. They are capped at the font_img dimensions and grow from their centre
		// over 800 ms.
		mBitmapUtils = new BitmapUtils(this);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.lianzilianyin_fangge);
		mBitmapUtils
				.configDefaultLoadFailedImage(R.drawable.lianzilianyin_fangge);
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		ScaleAnimation animation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(800);// 设置动画时间
		mBitmapUtils.configDefaultImageLoadAnimation(animation);
		int w = (int) getResources().getDimension(R.dimen.font_img_w);
		int h = (int) getResources().getDimension(R.dimen.font_img_h);

		mBitmapUtils.configDefaultBitmapMaxSize(w, h);
	}

	private void initView() {
		et = (EditText) findViewById(R.id.et_lianzifayin);
		btn_next = (Button) findViewById(R.id.btn_lianzilianyin_next);
		btn_chongxie = (Button) findViewById(R.id.btn_lianzilianyin_chongxie);
		ib_fayin = (ImageButton) findViewById(R.id.ib_lianzilianyin_fayin);
		tv_fanggezi = (ImageView) findViewById(R.id.tv_lianzilianyin_fangge);
		tv_cizu = (TextView) findViewById(R.id.tv_lianzilianyin_cizu);

	}

	private void setListener() {
		btn_next.setOnClickListener(this);
		btn_chongxie.setOnClickListener(this);
		ib_fayin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_lianzilianyin_fayin:
			// Audio plays off the UI thread; if no character is loaded yet, the thread does
			// nothing.
			new Thread() {
				@Override
				public void run() {
					if (mChineseWord != null) {
						String url = mChineseWord.getAudio();
						try {
							AudioUtils.playAudio(url);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}.start();
			break;
		case R.id.btn_lianzilianyin_chongxie:
			et.getText().clear();
			break;
		case R.id.btn_lianzilianyin_next:
			if (mChineseWord != null) {
				String f = mChineseWord.getFontname();
				String x = et.getText().toString();
				boolean done = false;
				// Empty input only shows a hint, and this break leaves the switch, so no reward
				// check runs.
				if (x.length() == 0) {
					ToastUtil.show(LianZILianYinActivity.this, "请先在练字格内书写");
					break;
				} else if (x.trim().equals(f.trim())) {
					et.getText().clear();
					int size = mChineseWords.size();
					// Example with 3 characters: right answers at next 0 and 1 move to indices 1
					// and 2. At next 2 the check 2 < 2 fails, so the drill counts as finished.
					if (!ToolsKit.isEmpty(mChineseWords) && next < size - 1) {
						mChineseWord = mChineseWords.get(++next);
						tv_cizu.setText(mChineseWord.getFontdesc());
						String imgURL = mChineseWord.getImg();
						mBitmapUtils.display(tv_fanggezi, imgURL);
					} else if (!finished) {
						// 最后一个字也写对了：练习完成
						finished = done = true;
					}
				} else {
					ToastUtil.show(LianZILianYinActivity.this, "您书写有误!");

				}
				// The reward request carries type LZLY, the flower count parsed from ff, and the
				// logged-in user's uid.
				if (!ToolsKit.isEmpty(mChineseWords)) {
					if (done) {
						UserModel mUserModel = new UserModel(this);
						mUserModel.addResponseListener(this);
						MyFruitInfo info = new MyFruitInfo();
						info.setType(FruitType.LZLY.getType());
						info.setFlowers(Float.valueOf(ff));
						// The uid goes through its string form into an Integer; a value outside
						// the int range makes Integer.valueOf throw NumberFormatException.
						info.setUid(Integer.valueOf(String
								.valueOf(DataUtils.getUser(this).getUid())));
						mUserModel.addMyFruit(info);
					}
				}
			} else {
				ToastUtil.show(LianZILianYinActivity.this, "没有字帖哟!");
			}
			break;
		case R.id.btn_lianzilianyin_return:
			finish();
			break;
		}

	}



	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		System.out.println("url" + url + "json" + json + "isSuccess"
				+ isSuccess);
		if (dlg != null) {
			dlg.cancel();
			dlg = null;
		}
		// For the getfonts reply, success replaces any earlier list and shows the first character.
		// An empty list leaves mChineseWord unset, so next taps show the no-character toast.
		if (url
				.startsWith("http://client.edu-app.example/ws/exercise.do?action=getfonts&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}")) {
			if (isSuccess) {
				mChineseWords = (List<ChineseWord>) json;
				next = 0;
				if (!ToolsKit.isEmpty(mChineseWords)
						&& next < mChineseWords.size()) {
					mChineseWord = mChineseWords.get(next);
					tv_cizu.setText(mChineseWord.getFontdesc());
					String imgURL = mChineseWord.getImg();
					mBitmapUtils.display(tv_fanggezi, imgURL);
				}
			} else {
				// On failure the payload is a BasicData. Codes 1000 and 1001 map to string
				// resources, and any other code shows nothing.
				BasicData mBasicData = (BasicData) json;
				if (mBasicData.getCode() == 1000) {
					ToastUtil.show(LianZILianYinActivity.this,
							getString(R.string.lianzilianyin_code_1000));
				} else if (mBasicData.getCode() == 1001) {
					ToastUtil.show(LianZILianYinActivity.this,
							getString(R.string.lianzilianyin_code_1001));
				}
			}
		}
		// addMyfruit
		if (url
				.startsWith("http://client.edu-app.example/ws/user.do?action=addMyFruit")) {
			// Only success is handled; a failed reward request shows nothing and the drill stays
			// open.
			if (isSuccess) {
				String content = "提示恭喜小朋友完成汉字练习，获得" + ff + "朵小红花奖励";
				final FlippingLoadingDialog mLoadingDialog = ToolsDialog
						.showDialog(this, "练习完成", content);
				// Only the OK button stays visible, and it both dismisses the dialog and finishes
				// the activity.
				mLoadingDialog.hideUnOk();
				mLoadingDialog.hideTitle();
				mLoadingDialog.show();
				mLoadingDialog
						.setOnViewClickListener(new FlippingLoadingDialog.OnViewClickListener() {
							@Override
							public void onUnOkClick(FlippingLoadingDialog dialog, View v) {
								dialog.dismiss();
							}

							@Override
							public void onOkClick(FlippingLoadingDialog dialog, View v) {
								dialog.dismiss();
								LianZILianYinActivity.this.finish();
							}
						});
			}
		}
	}
}
