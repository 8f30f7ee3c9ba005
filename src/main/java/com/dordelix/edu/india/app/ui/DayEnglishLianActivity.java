/*
 * Runs a spelling drill on a list of English words loaded for the grade, term, lesson and unit
 * given in the starting Intent. Each word is shown with its meaning, and the learner can hear it,
 * clear the input or submit it. A correct answer moves to the next word, and a correct answer on
 * the last word asks UserModel to add a flower reward. OnMessageResponse handles both the word
 * list and the reward reply, ending with a completion dialog. The time spent on the screen is
 * recorded when it is destroyed.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.ExerciseModel;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.EnglishWord;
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

/**
 * 练字连音主页面
 *
 */
public class DayEnglishLianActivity extends BaseActivity implements View.OnClickListener, BusinessResponse{

	/**输入单词框*/
	EditText et;
	/**下一个按钮*/
	Button btn_next,btn_chongxie;
	/**发音按钮*/
	ImageButton ib_fayin;
	/**方格字--单词*/
	TextView tv_fanggezi;
	/**释义 词组*/
	private TextView tv_cizu;
	/**
	 * Index in mEnglishWords of the word on screen; it is reset to 0 whenever a word list arrives.
	 */
	private int next;
	List<EnglishWord> mEnglishWords;
	private EnglishWord mEnglishWord;
	/**
	 * Start time in milliseconds, paired with the destroy time for the action record.
	 */
	private long s_time;
	/**
	 * The reward count is kept as text. It is shown as is in the completion message and parsed to
	 * a float (10.0) for the reward request.
	 */
	private String flowers="10";
	/** Set when the last word is written right; the reward is asked on that press only, once. */
	private boolean finished;
	
	ProgressDialog dlg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.day_english);
		new ShowFlower(this, 5);
		s_time = System.currentTimeMillis();
		initView();
		initData();
		setListener();
	}
	
	
	@Override
	protected void onDestroy() {
		// Records this visit as type YYLY from s_time to now.
		ActionRecordUtils.saveAction(ActionType.YYLY.getType(), s_time, System.currentTimeMillis(), null, this);
		
		super.onDestroy();
	}



	private void initData() {
		Intent intent = getIntent();
		// Missing int extras default to 0. A missing userID gives null, which String.valueOf turns
		// into the text "null" for the request.
		int gradeid = intent.getIntExtra("Gradeid", 0);
		int lessonid = intent.getIntExtra("lessonid", 0);
		int termtype = intent.getIntExtra("termtype", 0);
		int unitid = intent.getIntExtra("unitid", 0);
		String uid = intent.getStringExtra("userID");
		ExerciseModel mExerciseModel = new ExerciseModel(this);
		mExerciseModel.addResponseListener(this);
		// Stays open until the first response reaches OnMessageResponse.
		dlg = ProgressDialog.show(DayEnglishLianActivity.this, null, "正在加载数据...", true, true);
		mExerciseModel.getEnglishWord(String.valueOf(uid), gradeid+"", termtype, lessonid, unitid);
	}



	private void initView() {
		et = (EditText) findViewById(R.id.et_lianzifayin);
		
		btn_next = (Button) findViewById(R.id.btn_lianzilianyin_next);
		btn_chongxie = (Button) findViewById(R.id.btn_lianzilianyin_chongxie);
		
		
		ib_fayin = (ImageButton) findViewById(R.id.ib_lianzilianyin_fayin);
		
		tv_fanggezi = (TextView) findViewById(R.id.tv_lianzilianyin_fangge);
		tv_cizu = (TextView) findViewById(R.id.tv_lianzilianyin_cizu);
		tv_cizu.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	
	private void setListener() {
		btn_next.setOnClickListener(this);
		btn_chongxie.setOnClickListener(this);
		ib_fayin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.ib_lianzilianyin_fayin:
			// Playback runs on its own thread, keeping the audio url's playback off the UI thread.
			new Thread(){
				@Override
				public void run() {
					if(mEnglishWord != null){
						String url = mEnglishWord.getAudio();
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
			if(mEnglishWord!=null){
				String word = mEnglishWord.getWord();
				String input = et.getText().toString();
				boolean done = false;
				
					// This break leaves the whole switch, so an empty input counts as neither
					// wrong nor right.
					if(input.length() == 0){
						ToastUtil.show(this, "请先在练习格内书写");
						break;
					}
					// Both sides are trimmed, so leading or trailing spaces do not matter, but the
					// match is case-sensitive.
					if(input.trim().equals(word.trim())){
						
						et.getText().clear();
						int size = mEnglishWords.size();
						
						if(!ToolsKit.isEmpty(mEnglishWords)){
							// With 3 words, correct answers move next from 0 to 1 and then to 2.
							// At 2, which equals size-1, the next correct answer takes the other
							// branch.
							if(next < size-1){
								// Before the last word a correct answer moves on to the next word.
								next ++;
								mEnglishWord = mEnglishWords.get(next);
								// Newlines and every space are removed from the meaning of each
								// word after the first. The first word's meaning is shown
								// unchanged.
								String mean = mEnglishWord.getMeaning().replace("\n", "").replace(" ", "");
								tv_cizu.setText(mean);
								tv_fanggezi.setText(mEnglishWord.getWord());
							}else if(!finished){
								// 最后一个单词也写对了：练习完成
								finished = done = true;
							}
						}
					}else{
						ToastUtil.show(this, "您书写有误!");
					}
					//完成单词任务
					if(!ToolsKit.isEmpty(mEnglishWords)){
						// done is true only on the press that set finished, so repeated correct
						// answers on the last word send just one reward request.
						if(done){
							UserModel mUserModel = new UserModel(this);
							mUserModel.addResponseListener(this);
							MyFruitInfo info = new MyFruitInfo();
							info.setType(FruitType.YYLY.getType());
							info.setFlowers(Float.valueOf(flowers));
							// The uid is passed through String.valueOf and then Integer.valueOf to
							// become an int.
							info.setUid(Integer.valueOf(String.valueOf(DataUtils.getUser(this).getUid())));
							mUserModel.addMyFruit(info);
						}
					}
			}else{
				ToastUtil.show(this, "没有字帖哟!");
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		// Any response ends the loading dialog, including the reward reply, by which time dlg is
		// already null.
		if(dlg != null){
			dlg.cancel();
			dlg = null;
		}
		if(url.endsWith("http://client.edu-app.example/ws/exercise.do?action=getwords&uid={uid}&gradeid={gradeid}&termtype={termtype}&lessonid={lessonid}&unitid={unitid}")){
			//获取英语小字帖
			if(isSuccess){
				// Restarting at 0 shows the first word of each list that arrives.
				mEnglishWords = (List<EnglishWord>) json;
				next = 0;
				if(!ToolsKit.isEmpty(mEnglishWords)){
					if(next < mEnglishWords.size()){
						mEnglishWord = mEnglishWords.get(next);
						tv_cizu.setText(mEnglishWord.getMeaning());
						tv_fanggezi.setText(mEnglishWord.getWord());
					}
				}
			}else{
				// On failure json is treated as BasicData. Codes 1000 and 1001 get their own
				// message; any other code shows nothing.
				BasicData mBasicData = (BasicData)json;
				if(mBasicData.getCode() == 1000){
					ToastUtil.show(this,getString(R.string.lianzilianyin_code_1000));
				}else if(mBasicData.getCode() == 1001){
					ToastUtil.show(this,getString(R.string.lianzilianyin_code_1001));
				}
			}
		}
		// Only a successful reward reply opens the completion dialog; a failed one shows nothing.
		if(url.startsWith("http://client.edu-app.example/ws/user.do?action=addMyFruit")){
			if(isSuccess){
				String content = "提示恭喜小朋友完成英语练习，获得"+flowers+"朵小红花奖励";
				
				// hideUnOk and hideTitle leave only the message and OK, and OK closes both the
				// dialog and this screen.
				FlippingLoadingDialog mLoadingDialog = ToolsDialog.showDialog(this, "练习完成", content);
				mLoadingDialog.hideUnOk();
				mLoadingDialog.hideTitle();
				mLoadingDialog.show();
				mLoadingDialog.setOnViewClickListener(new FlippingLoadingDialog.OnViewClickListener() {
					
					@Override
					public void onUnOkClick(FlippingLoadingDialog dialog, View v) {
						dialog.dismiss();
					}
					
					@Override
					public void onOkClick(FlippingLoadingDialog dialog, View v) {
						dialog.dismiss();
						DayEnglishLianActivity.this.finish();
					}
				});

			}
		}
	}

}
