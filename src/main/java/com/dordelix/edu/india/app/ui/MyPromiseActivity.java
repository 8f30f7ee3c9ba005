/*
 * Shows a user's promise page: a header image, a name, five level labels computed from honour
 * counts, and finished and unfinished counts for big and small targets. onCreate reads the
 * selectType, needGetUser and user extras, initView draws placeholder counts, and initData picks
 * the uid for reqUserId, fills the header and starts the honour-value request behind a progress
 * dialog. Every server reply comes back through OnMessageResponse, which routes on the URL prefix.
 * The honour-value reply sends the target-status requests for the current role and selectType, and
 * those replies overwrite the placeholders. reqUserId, myChild and curLoginUser are shared between
 * setup, click handling and these replies.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.HonestValue;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.TargetStatus;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.FileUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.io.File;

/**
 * 个人誓言
 * 
 */
public class MyPromiseActivity extends BaseActivity implements BusinessResponse{
	private static final String TAG = MyPromiseActivity.class.getSimpleName();

	/**
	 * Fields marked with ViewInject stay null until ViewUtils.inject runs in onCreate, and every
	 * view method here depends on that call having happened.
	 */
	@ViewInject(R.id.iv_header)
	private ImageView iv_header;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_school)
	private TextView tv_school;
	@ViewInject(R.id.tv_bigtarget_detail)
	private TextView tv_bigtarget_detail;
	@ViewInject(R.id.tv_smalltarget_detail)
	private TextView tv_smalltarget_detail;
	@ViewInject(R.id.tv_love)
	private TextView tv_love;
	@ViewInject(R.id.tv_honor)
	private TextView tv_honor;
	@ViewInject(R.id.tv_efforts)
	private TextView tv_efforts;
	@ViewInject(R.id.tv_contracts)
	private TextView tv_contracts;
	@ViewInject(R.id.tv_credit)
	private TextView tv_credit;
	@ViewInject(R.id.tv_smalltarget)
	private TextView tv_smalltarget;
	@ViewInject(R.id.tv_bigtarget)
	private TextView tv_bigtarget;

	// ============================================================================================

	ProgressDialog dlg;
	/**
	 * Created in initData and registered with this activity as its response listener, so every
	 * request made through it reports back to OnMessageResponse.
	 */
	private UserModel mUserModel;
	
	/**
	 * Loaded from DataUtils in initData. Its role code picks the request branches, and its uid
	 * goes into the click count and most target-status requests.
	 */
	private User curLoginUser;
	private String headerFilePath;

	/**
	 * 页面类型：0、1、2，默认为 2
	 */
	private int selectType = 2;
	/**
	 * @needGetUser: true，则取浏览用户；false，则取当前用户
	 */
	private boolean needGetUser = false;
	/**
	 * myChild, teacher and myStudent come from intent extras and can be null. myChild can also be
	 * replaced by the getMyChild reply, and it is passed on when opening the target list.
	 */
	private User myChild = null;
	private User teacher = null;
	private User myStudent = null;
	
	/**
	 * Uid whose page is shown. It is -1 until initData sets it; for role "4" browsing another
	 * user, it is the invite uid, set before that user's info has arrived.
	 */
	private long reqUserId = -1;
	
	/**
	 * Uid used to build the header image URL and file path. fillInfoVal sets it before each
	 * downHeadImg call, and the success callback reads it again.
	 */
	private int showUserHeaderId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mypromise);
		// Injection comes after setContentView so the annotated views can be found in the inflated
		// layout.
		ViewUtils.inject(this);
		
		// Missing extras fall back to selectType 2 and needGetUser false, matching the field
		// defaults.
		selectType = getIntent().getIntExtra("selectType", 2);
		needGetUser = getIntent().getBooleanExtra("needGetUser", false);
		myChild = (User) getIntent().getSerializableExtra("myChild");
		myStudent = (User) getIntent().getSerializableExtra("myStudent");
		teacher = (User) getIntent().getSerializableExtra("teacher");
		
		// initData must run before the click count below because it creates mUserModel and loads
		// curLoginUser.
		initView();
		initData();
		
		mUserModel.countClicks(curLoginUser.getUid(), FuncConstants.WDYD.getType());
	}

	private void initView(){
		// Only selectType 1 hides the school line; the other types leave it visible.
		if(selectType == 1){
			//如果是浏览老师的版本，那么就不显示老师的学校
			tv_school.setVisibility(View.GONE);
		}
		
		//初始化我的大目标
		Spanned content_bt = Html.fromHtml(getResources().getString(R.string.tip_spirit_mp_has_finished) + "<FONT color='#00FF00'>" + " ? " + "</FONT>" + getResources().getString(R.string.tip_spirit_mp_has_count_finished) + "<FONT color='#FF0000'>" + " ? " + "</FONT>" + "个");
		// The green and red " ? " placeholders stay until a target-status reply rebuilds the same
		// HTML with the real finished and unfinished counts.
		tv_bigtarget_detail.setText(content_bt);
		
		//初始化我的小目标
		Spanned content_st = Html.fromHtml(getResources().getString(R.string.tip_spirit_mp_has_finished) + "<FONT color='#00FF00'>" + " ? " + "</FONT>" + getResources().getString(R.string.tip_spirit_mp_has_count_finished) + "<FONT color='#FF0000'>" + " ? " + "</FONT>" + "个");
		tv_smalltarget_detail.setText(content_st);
	}
	
	private void initData(){
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		
		curLoginUser = DataUtils.getUser(this);
		
		// With selectType 0 the user comes straight from the extras: the teacher when needGetUser
		// is set, otherwise the logged-in user. Other types branch on the role code.
		if (selectType == 0){
			if( needGetUser ){
				reqUserId = teacher.getUid();
				fillInfoVal( teacher );
			}else{
				reqUserId = curLoginUser.getUid();
				fillInfoVal( curLoginUser );
			}
		}else{
			if (needGetUser) {
				//访问其他用户的个人誓言，根据当前角色进行区分
				if("4".equals(curLoginUser.getRolecode())){
					// Role "4" has no user object in the extras, so this user's info is fetched
					// with getMyInfo, and fillInfoVal runs only when that reply arrives.
					reqUserId = curLoginUser.getInvite_uid();
					//下载 老师  的用户信息
					mUserModel.getMyInfo("http://client.edu-app.example/ws/user.do?action=myInfo&uid={uid}", reqUserId);

				}else if ("3".equals(curLoginUser.getRolecode())){
					reqUserId = myChild.getUid();
					fillInfoVal(myChild);
				}else if ("2".equals(curLoginUser.getRolecode())){
					reqUserId = myStudent.getUid();
					fillInfoVal(myStudent);
				}
			} else {
				reqUserId = curLoginUser.getUid();
				fillInfoVal(curLoginUser);
			}
		}
		
		//提示正在加载数据
		dlg = ProgressDialog.show(this, null, this.getResources().getString(R.string.tip_loading_data));

		//初始化荣誉值,红心、星、小红花、红印
		mUserModel.getHonestValues(String.valueOf(reqUserId));
		
	}

	@OnClick({ R.id.iv_header, R.id.tv_bigtarget, R.id.tv_bigtarget_detail, R.id.tv_contracts, R.id.tv_credit,
			R.id.tv_efforts, R.id.tv_honor, R.id.tv_love, R.id.tv_smalltarget, R.id.tv_smalltarget_detail })
	public void OnClick(View view) {
		// Only the two target labels are handled; the other registered ids, including the header
		// and level labels, reach default and do nothing.
		switch (view.getId()) {
		case R.id.tv_smalltarget:
			//点击小目标
			Intent intent = new Intent(this, MBDetailListActivity.class);
			// isDMBFlag false opens the small-target list and true (intent2) the big-target list.
			// Both carry reqUserId, selectType and myChild so the list refers to the same user.
			intent.putExtra("isDMBFlag", false);
			intent.putExtra("reqUid", reqUserId);
			intent.putExtra("selectType", selectType);
			intent.putExtra("myChild", myChild);
			startActivity(intent);
			break;
		case R.id.tv_bigtarget:
			//点击大目标
			Intent intent2 = new Intent(this, MBDetailListActivity.class);
			intent2.putExtra("isDMBFlag", true);
			intent2.putExtra("reqUid", reqUserId);
			intent2.putExtra("selectType", selectType);
			intent2.putExtra("myChild", myChild);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	/** 从服务器下载头像到本地. */
	public void downHeadImg() {
		// The same "o" argument goes to both the URL and the file helper, so the download, the
		// rename and the decode all refer to one image.
		String headUrl = FileUtils.getFaceImageUrl(showUserHeaderId,"o");
		HttpUtils http = new HttpUtils();
		// The image first lands at a .bak path and is moved to the final path only in onSuccess,
		// after the download has completed.
		http.download(headUrl, //
				FileUtils.getFaceImage(showUserHeaderId, "o") + ".bak", // headpic.png.bak
				true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
				false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
				new RequestCallBack<File>() {
					@Override
					public void onStart() {
						Log.i(TAG, "download Img======>>>onStart");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.i(TAG, "download Img======>>>onLoading");
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Log.i(TAG, "download Img======>>>onSuccess");
						
						try {
							File ff = responseInfo.result;
							//修改文件名称
							File newFIle = new File(FileUtils.getFaceImage(showUserHeaderId, "o"));
							ff.renameTo(newFIle);
							
							headerFilePath = newFIle.getAbsolutePath();
							
							//如果下载成功，则进行头像的更新
							Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getFaceImage(showUserHeaderId, "o"));
							iv_header.setImageBitmap(bitmap);
						} catch (Exception e) {
							// Any exception from the rename, decode or view update is only
							// printed, and the previously shown header image stays.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}
	
	private void fillInfoVal( User user ){
		// 显示用户基本信息
		showUserHeaderId = (int) (user.getUid());
		// Shows the pet name when it is non-empty and otherwise the nick name, after the fixed
		// label string.
		tv_name.setText(getResources().getString(R.string.tip_spirit_mp_name) + (!TextUtils.isEmpty(user.getPetName()) ? user.getPetName() : user.getNickName()));
		// The school line gets only the fixed label resource, not a value taken from the user.
		tv_school.setText(getResources().getString(R.string.tip_spirit_mp_school));
		
		//下载头像图片，并在下载成功后对头像图片进行更新
		downHeadImg();
	}
	
	/**
	 * 根据返回的荣誉值等信息重设控件值
	 * @param honestVal
	 */
	private void fillHonestVal(HonestValue honestVal){
		//红心
		int redHeartsLevel = 0;
		// Each ladder below ends in an else, so every level gets a value from 1 to 5 before the
		// labels are set; the zero starting values are never shown.
		int starsLevel = 0;
		int flowersLevel = 0;
		int contractsLevel = 0;
		int honestsLevel = 0;
		
		//红心与爱好等级的对应关系分成5个等级
		if(honestVal.getRedHearts() <= 20){
			// Bounds are inclusive and checked in order. For red hearts, 20 gives LV1 and 21 gives
			// LV2; 75 passes the 20 and 50 checks and stops at 100 with LV3; anything above 200
			// gives LV5.
			redHeartsLevel = 1;
		}else if(honestVal.getRedHearts() <= 50){
			redHeartsLevel = 2;
		}else if(honestVal.getRedHearts() <= 100){
			redHeartsLevel = 3;
		}else if(honestVal.getRedHearts() <= 200){
			redHeartsLevel = 4;
		}else {
			redHeartsLevel = 5;
		}
		
		//星、荣誉与爱好等级的对应关系分成5个等级
		if(honestVal.getStars() <= 30){
			// Stars use their own steps: 45 gives LV2, 250 is still LV4, and 251 gives LV5.
			starsLevel = 1;
		}else if(honestVal.getStars() <= 60 ){
			starsLevel = 2;
		}else if(honestVal.getStars() <= 120 ){
			starsLevel = 3;
		}else if(honestVal.getStars() <= 250){
			starsLevel = 4;
		}else {
			starsLevel = 5;
		}
		
		//小红花、个人努力与爱好等级的对应关系分成5个等级
		if(honestVal.getFlowers() <= 100){
			// Flowers: 100 or fewer gives LV1, 1000 is still LV4, and 1001 gives LV5.
			flowersLevel = 1;
		}else if(honestVal.getFlowers() <= 200){
			flowersLevel = 2;
		}else if(honestVal.getFlowers() <= 500){
			flowersLevel = 3;
		}else if(honestVal.getFlowers() <= 1000){
			flowersLevel = 4;
		}else {
			flowersLevel = 5;
		}
		
		//契约值暂定成永远都是1级
		contractsLevel = 1;
		
		//红印、志气与爱好等级的对应关系分成5个等级
		if(honestVal.getHonests() <= 20){
			// Honests: 300 gives LV3 and 301 gives LV4.
			honestsLevel = 1;
		}else if(honestVal.getHonests() <= 100){
			honestsLevel = 2;
		}else if(honestVal.getHonests() <= 300){
			honestsLevel = 3;
		}else if(honestVal.getHonests() <= 800){
			honestsLevel = 4;
		}else {
			honestsLevel = 5;
		}
		
		//设置界面显示内容
		tv_love.setText("LV"+redHeartsLevel);
		tv_honor.setText("LV"+starsLevel);
		tv_efforts.setText("LV"+flowersLevel);
		// contractsLevel is fixed at 1 whatever the reply holds, so this label always reads LV1.
		tv_contracts.setText("LV"+contractsLevel);
		tv_credit.setText("LV"+honestsLevel);
	}
	
	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		// 如果正在弹出加载对话框，则处理完数据后！关闭
		if( dlg != null && dlg.isShowing() && !this.isFinishing()){
			// Every reply closes the loading dialog first, whatever its URL. The isFinishing check
			// skips touching the dialog while the activity is finishing.
			dlg.cancel();
		}
		
		//如果是获取老师信息的接口请求
		if(url.startsWith("http://client.edu-app.example/ws/user.do?action=myInfo&uid={uid}")){
			// A successful reply with code 1000 carries the user to display. Any other code, or a
			// failed request, shows the same failure toast.
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<User> response = (ResponseMsg<User>) jo;
				Log.i(TAG, "====>>GET_MYPROMISEINFO" + response.toString());

				if (response != null && response.getCode() == 1000) {
					// 显示接口源数据
					User theUser = response.getT();
					
					//显示基本信息
					fillInfoVal(theUser);
				} else {
					// 如果没有登录用户信息，则认为服务器内部故障
					ToastUtil.show(this, this.getResources().getString(R.string.tip_spirit_mp_get_person_info_failure));
				}
			}else{
				//如果请求失败，则显示提示信息
				ToastUtil.show(this, this.getResources().getString(R.string.tip_spirit_mp_get_person_info_failure));
			}
			
		//大目标完成情况显示
		}else if(url.startsWith("http://client.edu-app.example/ws/user.do?action=getBigTargetStatus&uid={uid}")){
			// Rebuilds the big-target line with the reply's counts; a failed reply leaves the
			// current text.
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<TargetStatus> response = (ResponseMsg<TargetStatus>) jo;
				Log.i(TAG, "====>>GET_BIGTARGET_STATUS" + response.toString());

				//获取大目标完成情况
				Spanned content_bt = Html.fromHtml(getResources().getString(R.string.tip_spirit_mp_has_finished) + "<FONT color='#00FF00'>" + " " + response.getT().getFinished() + " " + "</FONT>" + getResources().getString(R.string.tip_spirit_mp_has_count_finished) + "<FONT color='#FF0000'>" + " " + response.getT().getNotFinished() + " "  + "</FONT>" + "个");
				tv_bigtarget_detail.setText(content_bt);
				
				if("4".equals(curLoginUser.getRolecode())){
					//学生角色查看老师或自己
					
				}else if ("2".equals(curLoginUser.getRolecode())){
					//老师角色查看自己或其它学生
					
				}else if ("3".equals(curLoginUser.getRolecode())){
					//家长角色查看自己或学生
					
				}
				
			}
			
		//小目标完成情况显示
		}else if(url.startsWith("http://client.edu-app.example/ws/user.do?action=getTargetStatus&uid={uid}")){
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<TargetStatus> response = (ResponseMsg<TargetStatus>) jo;
				Log.i(TAG, "====>>GET_SMALLTARGET_STATUS" + response.toString());

				//获取小目标完成情况
				Spanned content_st = Html.fromHtml(getResources().getString(R.string.tip_spirit_mp_has_finished) + "<FONT color='#00FF00'>" + " " + response.getT().getFinished() + " " +"</FONT>" + getResources().getString(R.string.tip_spirit_mp_has_count_finished) + "<FONT color='#FF0000'>" + " " + response.getT().getNotFinished() + " " + "</FONT>" + "个");
				tv_smalltarget_detail.setText(content_st);
			}
			
		//荣誉值
		}else if(url.startsWith(UrlConstant.getHonestValues)){
			//============学生角色============
			if("4".equals(curLoginUser.getRolecode())){
				// Role "4": selectType 0 and 1 send the viewer's uid together with reqUserId,
				// while selectType 2 sends only the viewer's uid and passes null for the other
				// arguments.
				if(selectType == 0){
					mUserModel.getMySmallTargetStatus2(String.valueOf(curLoginUser.getUid()), String.valueOf(reqUserId));
					mUserModel.getMyBigTargetStatus2(String.valueOf(curLoginUser.getUid()), String.valueOf(curLoginUser.getUid()), String.valueOf(reqUserId));
				}else if(selectType == 1){
					mUserModel.getMySmallTargetStatus2(String.valueOf(curLoginUser.getUid()), String.valueOf(reqUserId));
					mUserModel.getMyBigTargetStatus2(String.valueOf(curLoginUser.getUid()), String.valueOf(curLoginUser.getUid()), String.valueOf(reqUserId));
				}else if(selectType == 2){
					mUserModel.getMySmallTargetStatus2(String.valueOf(curLoginUser.getUid()), null);
					mUserModel.getMyBigTargetStatus2(String.valueOf(curLoginUser.getUid()), null, null);
				}
			//============老师角色============	
			}else if ("2".equals(curLoginUser.getRolecode())){
				// Role "2": selectType 0 sends only the viewer's uid, and selectType 2 adds
				// reqUserId as the other party. selectType 1 sends no status requests.
				if(selectType == 0){
					mUserModel.getMySmallTargetStatus2(null, String.valueOf(curLoginUser.getUid()));
					mUserModel.getMyBigTargetStatus2(String.valueOf(curLoginUser.getUid()), null, null);
				}else if(selectType == 2){
					//如果是浏览学生的版本，那么获取学生的小目标
					mUserModel.getMySmallTargetStatus2(String.valueOf(reqUserId), String.valueOf(curLoginUser.getUid()));
					mUserModel.getMyBigTargetStatus2(String.valueOf(curLoginUser.getUid()), String.valueOf(reqUserId), String.valueOf(curLoginUser.getUid()));
				}
			//============家长角色============	
			}else if ("3".equals(curLoginUser.getRolecode())){
				//如果是家长，那么就是进行学生版的页面和里面的逻辑进行操作
				//======================################################
				if(selectType == 1){
					//如果是浏览老师版本，那么获取老师的小目标
					mUserModel.getMySmallTargetStatus2(null, String.valueOf(curLoginUser.getUid()));
					mUserModel.getMyBigTargetStatus2(String.valueOf(curLoginUser.getUid()), null, null);
				}else if(selectType == 0){
					//如果是浏览自己的小目标版本，那么获取自己的小目标
					if(myChild != null){
						// When myChild is known, the child's uid and reqUserId are sent. Otherwise
						// getMyChild is requested, and its reply sends the same two requests.
						mUserModel.getMySmallTargetStatus2(String.valueOf(myChild.getUid()), String.valueOf(reqUserId));
						mUserModel.getMyBigTargetStatus2(String.valueOf(curLoginUser.getUid()), String.valueOf(myChild.getUid()), String.valueOf(reqUserId));
					}else{
						//获取当前家长的孩子的消息
						mUserModel.getMyChild(String.valueOf(curLoginUser.getUid()));
					}
				}else if(selectType == 2){
					//如果是浏览定时目标版本(或者其他界面)，那么获取自己孩子的小目标
					mUserModel.getMySmallTargetStatus2(String.valueOf(reqUserId), String.valueOf(curLoginUser.getUid()));
					mUserModel.getMyBigTargetStatus2(String.valueOf(curLoginUser.getUid()), String.valueOf(reqUserId), String.valueOf(curLoginUser.getUid()));
				}
				//======================================================
			}
			
			//获取荣誉值之后，进行用户显示，在点击获取大目标和小目标完成状态后，会再重新设置
			if(isSuccess){
				// The status requests above go out whether or not this reply succeeded, and a role
				// code outside "2", "3" and "4" sends none. Only the level labels depend on
				// isSuccess.
				@SuppressWarnings("unchecked")
				ResponseMsg<HonestValue> resp = (ResponseMsg<HonestValue>) jo;
				HonestValue honestVal = resp.getT();
				fillHonestVal(honestVal);
			}
			
		//大目标完成情况显示
		}else if(url.startsWith("http://client.edu-app.example/ws/user.do?action=getBigTargetStatus2&uid={uid}&executeUid={executeUid}&supervisorUid={supervisorUid}") || 
				url.startsWith("http://client.edu-app.example/ws/user.do?action=getBigTargetStatus2&uid={uid}&executeUid={executeUid}&supervisorUid={supervisorUid}".replace("&supervisorUid={supervisorUid}", "")) || 
				url.startsWith("http://client.edu-app.example/ws/user.do?action=getBigTargetStatus2&uid={uid}&executeUid={executeUid}&supervisorUid={supervisorUid}".replace("&executeUid={executeUid}", "")) || 
				url.startsWith("http://client.edu-app.example/ws/user.do?action=getBigTargetStatus2&uid={uid}&executeUid={executeUid}&supervisorUid={supervisorUid}".replace("&supervisorUid={supervisorUid}", "").replace("&executeUid={executeUid}", ""))){
			// The condition above accepts the template itself or forms of it with the
			// supervisorUid parameter, the executeUid parameter, or both removed. A failed reply
			// keeps the current text.
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<TargetStatus> response = (ResponseMsg<TargetStatus>) jo;
				Log.i(TAG, "====>>GET_BIGTARGET2_STATUS" + response.toString());

				//获取大目标完成情况
				Spanned content_bt = Html.fromHtml(getResources().getString(R.string.tip_spirit_mp_has_finished) + "<FONT color='#00FF00'>" + " " + response.getT().getFinished() + " " + "</FONT>" + getResources().getString(R.string.tip_spirit_mp_has_count_finished) + "<FONT color='#FF0000'>" + " " + response.getT().getNotFinished() + " "  + "</FONT>" + "个");
				tv_bigtarget_detail.setText(content_bt);
			}
			
		//小目标完成情况显示
		}else if(url.startsWith("http://client.edu-app.example/ws/user.do?action=getTargetStatus2&executeUid={executeUid}&supervisorUid={supervisorUid}") || 
				url.startsWith("http://client.edu-app.example/ws/user.do?action=getTargetStatus2&executeUid={executeUid}&supervisorUid={supervisorUid}".replace("&supervisorUid={supervisorUid}", "")) || 
				url.startsWith("http://client.edu-app.example/ws/user.do?action=getTargetStatus2&executeUid={executeUid}&supervisorUid={supervisorUid}".replace("&executeUid={executeUid}", ""))){
			// Matched the same way as the big-target case, for the small-target template with
			// either optional parameter removed.
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<TargetStatus> response = (ResponseMsg<TargetStatus>) jo;
				Log.i(TAG, "====>>GET_SMALLTARGET2_STATUS" + response.toString());

				//获取小目标完成情况
				Spanned content_st = Html.fromHtml(getResources().getString(R.string.tip_spirit_mp_has_finished) + "<FONT color='#00FF00'>" + " " + response.getT().getFinished() + " " +"</FONT>" + getResources().getString(R.string.tip_spirit_mp_has_count_finished) + "<FONT color='#FF0000'>" + " " + response.getT().getNotFinished() + " " + "</FONT>" + "个");
				tv_smalltarget_detail.setText(content_st);
			}
			
		//获取我的孩子信息
		}else if(url.startsWith(UrlConstant.getMyChild)){
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<User> resp = (ResponseMsg<User>) jo;
				// The reply replaces myChild, so later clicks pass this child to the target list.
				// A null child or a failed request shows the no-children toast instead.
				myChild = resp.getT();
				if(myChild != null){
					//获取大目标小目标数据
					//获取小目标
					mUserModel.getMySmallTargetStatus2(String.valueOf(myChild.getUid()), String.valueOf(reqUserId));
					mUserModel.getMyBigTargetStatus2(String.valueOf(curLoginUser.getUid()), String.valueOf(myChild.getUid()), String.valueOf(reqUserId));
				}else{
					ToastUtil.show(this, this.getResources().getString(R.string.title_spirit_have_no_chidlren_and_add));
				}
			}else{
				//如果请求失败，则显示提示信息
				ToastUtil.show(this, this.getResources().getString(R.string.title_spirit_have_no_chidlren_and_add));
			}
		}
	}

}
