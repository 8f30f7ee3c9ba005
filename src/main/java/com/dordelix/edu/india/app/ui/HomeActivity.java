/*
 * Builds the home screen: a two-column grid of four feature tiles, a help button and two entry
 * buttons, with the donor entry shown only to some users. onCreate loads the stored user, asks for
 * an app update, starts background services and registers broadcast receivers. Server replies come
 * back through OnMessageResponse, which updates tile hints and labels, retries some failed
 * requests and records first-install state. Shutdown broadcasts are accepted only by the role-4
 * receiver, and floating-window broadcasts are accepted by the widget receiver; both require the
 * signature permission. onDestroy unregisters the receivers under the same conditions used to
 * register them.
 */
package com.dordelix.edu.india.app.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.login.LoginManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.adapter.HomeItemAdapter;
import com.dordelix.edu.india.app.adapter.HomeItemAdapter.HomeItem;
import com.dordelix.edu.india.app.dialog.ReqFillChildInfoDialog;
import com.dordelix.edu.india.app.floatwindow.BetterFloatWindowManager;
import com.dordelix.edu.india.app.floatwindow.FloatWindowService;
import com.dordelix.edu.india.app.floatwindow.MyWindowManager;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.LavishActivityInfo;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.service.TimeControlService;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.widget.ToastView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity implements BusinessResponse{
	
	/**
	 * Shared log tag, also used by the inner receivers, except AutoShutdownReceiver, which
	 * declares its own TAG.
	 */
	protected static final String TAG = HomeActivity.class.getSimpleName();
	/** 本应用自己的广播（关机、阿福童组件）只接收持有此签名权限的发送者 */
	public static final String BROADCAST_PERMISSION = "com.dordelix.edu.india.app.permission.BROADCAST";

	@ViewInject(R.id.fl_main)
	private FrameLayout fl_main;
	@ViewInject(R.id.GridView01)
	private GridView gv;
	/**
	 * Holds the grid items; OnMessageResponse edits items by index through it and then calls
	 * notifyDataSetChanged so the grid redraws.
	 */
	private HomeItemAdapter gvAdapter;
	@ViewInject(R.id.main_help)
	ImageView main_help;
	User user;
	/**
	 * Set by the first back press and cleared 3000 ms later by a Timer; a second press while it is
	 * true exits.
	 */
	private boolean exitFlag = false;
	protected UserModel mUserModel;
	/**
	 * One retry counter per activity-info type (1, 2, 3); each counter is raised before it is
	 * compared with 3 in OnMessageResponse.
	 */
	private int getLavishType1TryTimes = 0;
	private int getLavishType2TryTimes = 0;
	private int getLavishType3TryTimes = 0;
	/**
	 * versionCode of the installed package as a string; it stays null if the package lookup
	 * throws.
	 */
	private String localVersion;
	/**
	 * Version stored with the user; itemClick parses both strings as integers to decide whether
	 * navigation is blocked.
	 */
	private String appVersion;
	@ViewInject(R.id.btn_donate)
	Button btn_donate;//捐赠者进入
	@ViewInject(R.id.btn_better)
	Button btn_better;//百特进入
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The user is read before getMyChild and the role checks below, which dereference it; the
		// update prompt is configured before the layout is set.
		super.onCreate(savedInstanceState);
		user = DataUtils.getUser(this);
		mUserModel = new UserModel(this);
		mUserModel.addResponseListener(this);
		// Sends the child-account request only for role code 3; the reply is handled in
		// OnMessageResponse.
		getMyChild();
		//*****************************
		UmengUpdateAgent.setUpdateOnlyWifi(false); //非WIFI下也检查更新
		UmengUpdateAgent.forceUpdate(this);     //强制提示升级  
		// For statuses 6 and 7 the same update reminder toast is shown; any other status is
		// ignored.
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {            
	        @Override    
	        public void onClick(int status) {
	            switch (status) {  
	                case 6:
	                	ToastUtil.show(HomeActivity.this, getResources().getString(R.string.tip_please_update_new_version));
	                    break;
	                case 7:
	                	ToastUtil.show(HomeActivity.this, getResources().getString(R.string.tip_please_update_new_version));
	                    break; 
	                default:
	                    break;
	            }               
	        }
		 });
		//****************************
		setContentView(R.layout.activity_home);
		// The ViewInject fields are null until this runs, so it must follow setContentView and
		// precede any use of gv or the buttons.
		ViewUtils.inject(this);
		try {
			// Read as the integer versionCode and kept as text; itemClick compares it with
			// appVersion.
			localVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		appVersion = DataUtils.getUser(this).getApp_version(); 
	
		// Tile order matters: itemClick maps positions 0 to 3 to screens in this order, and the
		// appeal-count hint is written to index 3.
		gv.setNumColumns(2);
		List<HomeItem> gvItems = new ArrayList<HomeItem>(4);
		gvItems.add(new HomeItem(R.drawable.home_xfyj, getResources().getString(R.string.title_home_happy_family),null));
		gvItems.add(new HomeItem(R.drawable.home_ttxs, getResources().getString(R.string.title_home_study_paradise),null));
		gvItems.add(new HomeItem(R.drawable.home_qdly, getResources().getString(R.string.title_home_interest_wonderland),null));
		gvItems.add(new HomeItem(R.drawable.my_promise, getResources().getString(R.string.title_home_contract_spirit),null));
		gvAdapter = new HomeItemAdapter(this, gvItems);
		gv.setAdapter(gvAdapter);

		//设置捐赠者键
		setDonatorView();
		//孩子账号启动时间控制服务
		if(  "4".equals(user.getRolecode())){
			startService(new Intent(this, TimeControlService.class));
		}
		// 启动后台Service
		floatWindowServiceIntent = new Intent(HomeActivity.this,FloatWindowService.class);
		// The intent is kept in a field so onBackPressed can stop the same service.
		startService(floatWindowServiceIntent);
		//注冊按下home键,按home键隐藏悬浮窗
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				 Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// Must stay in step with the identical check in onDestroy, which unregisters
		// mAutoShutdownReceiver only when this branch registered it.
		if (user != null && user.getRolecode().equals("4")) {//父母不受限制
			//注册是否已到规定的下线时间
			mAutoShutdownReceiver = new AutoShutdownReceiver();
			IntentFilter filter = new IntentFilter(
					AutoShutdownReceiver.ACTION_SHUT_DOWN);
			// The permission argument means only senders holding BROADCAST_PERMISSION can reach
			// this receiver.
			registerReceiver(mAutoShutdownReceiver, filter, BROADCAST_PERMISSION, null);
		}
		mStarFutongWidgetReceiver = new StarFutongWidgetReceiver();
		IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(StarFutongWidgetReceiver.ACTION_SHOW_WIDGET);
        filter.addAction(StarFutongWidgetReceiver.ACTION_HIDE_WIDGET);
        // Priority matters only for ordered broadcasts; the permission below restricts who can
        // send to this receiver.
        filter.setPriority(1000);
        registerReceiver(mStarFutongWidgetReceiver, filter, BROADCAST_PERMISSION, null);
        // Queries the launcher for a shortcut with this title and sends the install request only
        // when none is found.
        if(!hasShortcut(this, getString(R.string.xingdao_usage))){
			createShortcut();
		}
        
        //如果是首次安装,发送安装信息
		if(DataUtils.getIsFirstInstall(mContext)){
			mUserModel.addResponseListener(this);
			mUserModel.sendClientInstallInfo(Build.MODEL, "360");
		}
	
	}
	/**得到Key的Hash
	 * 
	 */
	private void getKeyHash(){
		try {
			PackageInfo info = getPackageManager().getPackageInfo("com.dordelix.edu.india.app",
			        PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
			    MessageDigest md = MessageDigest.getInstance("SHA");
			    md.update(signature.toByteArray());
			    Base64.encodeToString(md.digest(), Base64.DEFAULT);
			    android.util.Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	/** 设置捐赠者入口是否显示
	 * 
	 */
	private void setDonatorView(){
		// The donor button is visible only when both conditions hold, role code 4 and sponsor
		// equal to 1; in every other case it is GONE.
		if(user.getRolecode().equals("4") && user.getSponsor() == 1){
			btn_donate.setVisibility(View.VISIBLE);
		}else{
			btn_donate.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//背景图片
		String imagePath = DataUtils.getHomeViewBackgroundPath(mContext);
		// A null or empty stored path falls back to the bundled background.
		if(imagePath == null || imagePath.equals("")){
			fl_main.setBackgroundResource(R.drawable.home_bg);
		}else{
			// createFromPath returns null when the file is missing or cannot be decoded, which
			// leads to the default background below.
			Drawable d = Drawable.createFromPath(imagePath);
			if(d != null){
				//若文件存在,未删除图片,直接加载
				fl_main.setBackground(d);
			}else{
				//图片无法加载时使用默认背景
				fl_main.setBackgroundResource(R.drawable.home_bg);
			}	
		}
		// Runs on every resume, one second after it, so the appeal count on tile 3 is refreshed
		// each time the screen returns.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getWaitingDealAppealNum();
			}
		}, 1000);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs out of the Facebook session whenever this activity is destroyed.
		LoginManager.getInstance().logOut();
		unregisterReceiver(mHomeKeyEventReceiver);

		if (user != null && user.getRolecode().equals("4")) {
			unregisterReceiver(mAutoShutdownReceiver);
		}
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so that
		// case is swallowed here.
		try {
			unregisterReceiver(mStarFutongWidgetReceiver);
		} catch (IllegalArgumentException e) {
			// 该receiver未注册
		}
	}

	//*************注册广播
	//监听Receiver对象，用来监听系统广播
	BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// This action is broadcast when system dialogs close, for example on a home key press;
			// both floating windows are made INVISIBLE, not removed, so they can be shown again.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				Log.i(TAG, "======>>>mHomeKeyEventReceiver " + "======>>>onReceive");
				if (MyWindowManager.smallWindow != null) {
					MyWindowManager.smallWindow.setVisibility(View.INVISIBLE);
				}

				if (BetterFloatWindowManager.mBetterFloatWindowView != null) {
					BetterFloatWindowManager.mBetterFloatWindowView.setVisibility(View.INVISIBLE);
				}
			}

		}
	};
	
	Intent floatWindowServiceIntent;
	
	private AutoShutdownReceiver mAutoShutdownReceiver;
	private ScreenOnOffReceiver mScreenOnOffReceiver;
	private StarFutongWidgetReceiver mStarFutongWidgetReceiver;
	
	/**监听屏幕点亮广播的receiver
	 * 
	 */
	public class ScreenOnOffReceiver  extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
				Log.i(TAG, "======>>>屏幕已经解锁");
				// 发送添加Widget广播
				sendBroadcast(new Intent().setAction(StarFutongWidgetReceiver.ACTION_SHOW_WIDGET));
			}
		}
	}

	
	//**************activity的监听事件
	@OnClick({R.id.btn_donate,R.id.btn_better,R.id.main_help})
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.main_help:
			// Reuses the activity's own launch intent, so its existing extras travel to
			// HelpActivity together with the "help" marker.
			Intent intent = getIntent();
			intent.setClass(this, HelpActivity.class);
			intent.putExtra("help", "HomeActivity");
			startActivity(intent);
			break;
		case R.id.btn_donate:
			Log.i(TAG, "======>>>捐赠者入口");
			intent = new Intent(mContext,StarDonatorActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_better:
			Log.i(TAG, "======>>>百特入口");
			intent = new Intent(mContext,BetterEducationActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}


	@OnItemClick(R.id.GridView01)
	public void itemClick(AdapterView<?> parent, View view, int position,long id) {
		// Navigation is blocked when the stored version is newer, for example appVersion "12"
		// against localVersion "11". Integer.valueOf throws NumberFormatException if either string
		// is null or not numeric.
		if(Integer.valueOf(appVersion) > Integer.valueOf(localVersion)) {
			ToastUtil.show(this, getResources().getString(R.string.tips_home_please_update_to_latest_version));
		}else {
			Intent intent = getIntent();
			switch (position) {
			case 0:
				intent.setClass(this, HappyFamilyActivity.class);
				intent.putExtra("rolecode", getResources().getString(R.string.home_xfyj));
				break;
			case 1:
                // A role-4 user whose province id is -1 or 0 gets a toast and stays on this
                // screen.
                if( user.getRolecode().equals("4") &&( user.getProvince().getProvinceid() == -1 || user.getProvince().getProvinceid() == 0)){
					ToastView.makeText(this, getResources().getString(R.string.tips_home_please_ask_your_parent_to_set_up_area_info)).show();
					return;
    			}
				intent.setClass(this, DayDayUpActivity.class);
				intent.putExtra("rolecode", getResources().getString(R.string.home_ttxs));
				break;
			case 2:
				intent.setClass(this, QiDianLeYuanActivity.class);
				intent.putExtra("rolecode", getResources().getString(R.string.home_qdly));
				break;
			case 3:
				// Roles 2 and 4, or genType 2, open the personal screen directly; every other user
				// must pass the password dialog first.
				if(user.getRolecode().equals("2") || user.getRolecode().equals("4") || user.getGenType() == 2) {
					intent.setClass(this, MyInfoFragmentActivity.class);
					intent.putExtra("rolecode", getResources().getString(R.string.home_wd));
				}
				else {
					showDialog();
					return;
				}
				break;
			default:
				break;
			}
			// Starts whichever class the switch set on the reused launch intent.
			startActivity(intent);
		}
		
	}
	/**
	 * Compares the typed text with the password stored for the user. A mismatch shows an error
	 * toast and cancels the dialog; a match opens MyInfoFragmentActivity with a fresh intent. The
	 * neutral button only closes the dialog.
	 */
	public void  showDialog(){
		final EditText mEditText = new EditText(this);
		mEditText.setHint(getResources().getString(R.string.tips_honest_please_input_password));
		mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.tips_honest_you_will_enter_person_info))
		.setIcon(android.R.drawable.ic_dialog_info)
		.setView(mEditText)
		.setPositiveButton(getResources().getString(R.string.tip_spirit_av_ok), 
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		 //按下确定键后的事件
		String psw = mEditText.getText().toString();
		String userPsw = DataUtils.getUser(HomeActivity.this).getPassword();
		if(!psw.equals(userPsw)) {
			ToastUtil.show(HomeActivity.this, getResources().getString(R.string.tips_honest_password_error));
			dialog.cancel();
			
		}else {
			Intent	intent = new Intent();
			intent.setClass(HomeActivity.this, MyInfoFragmentActivity.class);
			intent.putExtra("rolecode", getResources().getString(R.string.home_wd));
			startActivity(intent);
		}

		}
		}).setNeutralButton(getResources().getString(R.string.tip_spirit_av_cancel), 
		new DialogInterface.OnClickListener() 
		{
		public void onClick(DialogInterface dialog, int which) 
		{
		}
		}).create().show();
	}

	
	@Override
	public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
		//获取等待处理的申述的数量
		if (UrlConstant.getWaitingDealAppealNum.endsWith(url)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<Integer> appealAmount = (ResponseMsg<Integer>) jo;
				int appealNums = appealAmount.getT();
				// A negative count is ignored; otherwise the count is shown as the hint on the
				// fourth tile, index 3.
				if(gvAdapter != null && appealNums >= 0) {
					HomeItem hi = gvAdapter.getItem(3);
					hi.itemHint = String.valueOf(appealNums);
					gvAdapter.notifyDataSetChanged();
				}
			} else {
				// A failed count request is sent again at once, on each failure, without a
				// counter.
				getWaitingDealAppealNum();
			}
		}
		 else if (url.startsWith(UrlConstant.getMyChild)) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<User> resp = (ResponseMsg<User>) jo;
				User myChild = resp.getT();
				//如果没有孩子账号
				if (myChild == null) {
					ReqFillChildInfoDialog dialog = new ReqFillChildInfoDialog(this);
					dialog.setTitle(getResources().getString(R.string.tips_home_add_kids_account));
					dialog.setCancelable(false);
					dialog.show();
				}
			}
		} 
		else if (url.equals("http://client.edu-app.example/ws/bbs.do?action=getLavishActivityInfoByType&type={type}".replace("{type}", String.valueOf(1)))) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<LavishActivityInfo> resp = (ResponseMsg<LavishActivityInfo>) jo;
				if(resp != null) {
					LavishActivityInfo lavishActivityInfo = resp.getT();
					if(lavishActivityInfo != null) {
						String endTime = lavishActivityInfo.getEndTime();
						// If endTime is later than now, for example an end at 18:00 checked at
						// 17:00, the first gift label is set; a null or malformed endTime throws
						// inside the try, the error is printed and nothing is set.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date now = Calendar.getInstance().getTime();
						try {
							if (now.before(sdf.parse(endTime))) {//如果当前时间在结束时间之前，显示“第一重礼”
								HomeItem hi = gvAdapter.getItem(3);
								hi.itemHuoDongTextLeft = getResources().getString(R.string.diyichongli);
								gvAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				//请求失败则重新请求，次数有限
				if(++getLavishType1TryTimes < 3)
					mUserModel.getLavishActivityInfoByType(1);
			}
		} else if (url.equals("http://client.edu-app.example/ws/bbs.do?action=getLavishActivityInfoByType&type={type}".replace("{type}", String.valueOf(2)))) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<LavishActivityInfo> resp = (ResponseMsg<LavishActivityInfo>) jo;
				if(resp != null) {
					LavishActivityInfo lavishActivityInfo = resp.getT();
					if(lavishActivityInfo != null) {
						String endTime = lavishActivityInfo.getEndTime();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date now = Calendar.getInstance().getTime();
						try {
							if (now.before(sdf.parse(endTime))) {//如果当前时间在结束时间之前，显示“第二重礼”
								HomeItem hi = gvAdapter.getItem(4);
								hi.itemHuoDongTextLeft = getResources().getString(R.string.dierchongli);
								gvAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				//请求失败则重新请求，次数有限
				if(++getLavishType2TryTimes < 3)
					mUserModel.getLavishActivityInfoByType(2);
			}
		}else if (url.equals("http://client.edu-app.example/ws/bbs.do?action=getLavishActivityInfoByType&type={type}".replace("{type}", String.valueOf(3)))) {
			if (isSuccess) {
				@SuppressWarnings("unchecked")
				ResponseMsg<LavishActivityInfo> resp = (ResponseMsg<LavishActivityInfo>) jo;
				if(resp != null) {
					LavishActivityInfo lavishActivityInfo = resp.getT();
					if(lavishActivityInfo != null) {
						String endTime = lavishActivityInfo.getEndTime();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date now = Calendar.getInstance().getTime();
						try {
							// Type 3 writes the right-hand activity label, while type 2 writes the
							// left-hand label of the same tile.
							if (now.before(sdf.parse(endTime))) {//如果当前时间在结束时间之前，显示“第三重礼”
								HomeItem hi = gvAdapter.getItem(4);
								hi.itemHuoDongTextRight = getResources().getString(R.string.disanchongli);
								gvAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				//请求失败则重新请求，次数有限
				if(++getLavishType3TryTimes < 3)
					mUserModel.getLavishActivityInfoByType(3);
			}
		}else if (url.startsWith("http://client.edu-app.example/ws/user.do?action=clientInstallInfo&version={version}&where={where}")) {
			if(isSuccess){
				DataUtils.saveIsFirstInstall(false, mContext);
			}else{
				DataUtils.saveIsFirstInstall(true, mContext);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Exit needs two back presses within 3000 ms; the first press only arms exitFlag and shows
		// a toast.
		if(exitFlag) {
			
			// The floating-window service is stopped only when the small window exists; the field
			// is nulled so the home key receiver skips it.
			if (MyWindowManager.smallWindow != null) {
				MyWindowManager.smallWindow.setVisibility(View.GONE);
				MyWindowManager.smallWindow = null;
				stopService(floatWindowServiceIntent);
				
			}
			
			//发送隐藏组件广播
			sendBroadcast(new Intent().setAction(StarFutongWidgetReceiver.ACTION_HIDE_WIDGET));
			finish();
		}else {
			exitFlag = true;
			ToastUtil.show(this, getResources().getString(R.string.tips_home_press_once_more_to_exit));
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					exitFlag = false;
				}
			}, 3000L);
		}
	}
	
	/**
	 * 处理模拟shutdown指令
	 */
	private void shutdown() throws Exception {
		ComponentName componentName = new ComponentName(
				"com.android.CustSysShutdown",
				"com.android.CustSysShutdown.MainActivity");
		Intent intent = new Intent();
		intent.setComponent(componentName);
		this.startActivity(intent);
	}

	private void getMyChild() {
		// Only role code 3 requests its child account, identified by the user's uid.
		if("3".equals(user.getRolecode())) { mUserModel.getMyChild(String.valueOf(user.getUid())); };
	}

	private void getWaitingDealAppealNum() {
		// Roles 3 and 2 request the appeal count, passing the uid and a fixed "2" as the second
		// argument.
		if("3".equals(user.getRolecode()) || "2".equals(user.getRolecode())) { mUserModel.getWaitingDealAppealNum(String.valueOf(user.getUid()), String.valueOf(2)); };
	}
	
	/**
	 * 快捷方式
	 */
	private void createShortcut(){
		Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建
		shortcutintent.putExtra("duplicate", false);
		// 需要现实的名称
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.xingdao_usage));
		
		// 点击快捷图片，运行的程序主入口
		Intent respondIntent = new Intent(getApplicationContext(),StarShineUsageActivity.class);
		respondIntent.setAction(Intent.ACTION_MAIN);
		respondIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, respondIntent);
		
		// 快捷图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.logo_starshine_usage);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,iconRes);
			
		// 发送广播
		sendBroadcast(shortcutintent);
	}
	//判断某程序是否已有该快捷方式
	/** READ_SETTINGS权限 */ 
	private static final String READ_SETTINGS_PERMISSION = "com.android.launcher.permission.READ_SETTINGS";
	/**
	 * 判断是否已经存在与启动器中
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            快捷方式名称
	 * @return 是否存在
	 */
	public boolean hasShortcut(Context context,String title) {
		boolean result = false;
		String AUTHORITY = getAuthorityFromPermission(context,READ_SETTINGS_PERMISSION);
		Log.i(TAG, "AUTHORITY======>>>"+AUTHORITY);
		if (AUTHORITY == null) {
			result = false;
		} else {
			// 定义URI路径，读取标题为name的内容提供器
			String URitStr = "";
			if (AUTHORITY == null){
				if ( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
					URitStr = "content://com.android.launcher.settings/favorites?notify=true";
				}else {
					URitStr = "content://com.android.launcher2.settings/favorites?notify=true";
				}
			} else {
				URitStr = "content://" + AUTHORITY + "/favorites?notify=true";
			}

			final Uri CONTENT_URI =	Uri.parse(URitStr);
			ContentResolver cResolver = context.getContentResolver();
			// The query can return null, so both the count check and close() below are guarded.
			Cursor c = cResolver.query(CONTENT_URI,
					new String[] { "title" }, "title=?",
					new String[] { title }, null);
			if (c != null && c.getCount() > 0 ) {
				result = true;
			}
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
    
    /** 获取对应READ_SETTINGS权限的authoritie */
    private String getAuthorityFromPermission(Context context,String permission) {
		if (TextUtils.isEmpty(permission))
			return null;

		List<PackageInfo> packInfos = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_PROVIDERS);

		if (packInfos == null)
			return null;

		for (PackageInfo info : packInfos) {
			ProviderInfo[] providers = info.providers;
			if (providers != null) {
				for (ProviderInfo provider : providers) {
					if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission))
						return provider.authority;   
				} 
			}
		} 
		return null; 
	}

	/** 关机指令广播接收器
	 * 
	 */
	public class AutoShutdownReceiver extends BroadcastReceiver {

		/**
		 * Hides the outer TAG inside this receiver.
		 */
		public final String TAG = AutoShutdownReceiver.class.getSimpleName();

		public static final String ACTION_SHUT_DOWN = "com.dordelix.edu.india.app.action.SHUT_DOWN";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any other action is ignored; exceptions from shutdown are discarded.
			if (ACTION_SHUT_DOWN.equals(action)) {
				Log.i(TAG, "MainActivity======>>>get the receiver from shutdown command");
				try {
					shutdown();
				} catch (Exception e) {
				}
			}
		}

	}
	
	 /**
	  * User-present, screen-on and show actions rebuild the floating window; hide and screen-off
	  * actions remove it. Each broadcast runs its work on a new thread.
	  */
	 public class StarFutongWidgetReceiver extends BroadcastReceiver {

	        public static final String ACTION_SHOW_WIDGET = "com.star.app.action.SHOW_WIDGET";
	        public static final String ACTION_HIDE_WIDGET = "com.star.app.action.HIDE_WIDGET";
	        @Override
	        public void onReceive(Context context, Intent intent) {
	        	Log.i(TAG, "<<<======>>>StarFutongWidgetReceiver onReceive");
	        	if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
	        		Log.i(TAG, "******>>>解锁广播");
	        		new SetStarFutongWidgetVisibleTask(context, true).start();
	        	} else if(intent.getAction().equals(ACTION_SHOW_WIDGET)){
	        		Log.i(TAG, "******>>>显示阿福童组件");
	        		new SetStarFutongWidgetVisibleTask(context, true).start();
	            }else if(intent.getAction().equals(ACTION_HIDE_WIDGET)){
	            	Log.i(TAG, "******>>>隐藏阿福童组件");
	            	new SetStarFutongWidgetVisibleTask(context, false).start();
	            }else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
	            	new SetStarFutongWidgetVisibleTask(context, false).start();
	            }else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
	            	new SetStarFutongWidgetVisibleTask(context, true).start();
	            }
	        }
	        
	        /**
	         * Worker thread for one show or hide request. On show it removes any existing window
	         * before creating a new one, so repeated show broadcasts do not stack windows.
	         */
	        class SetStarFutongWidgetVisibleTask extends Thread{
		        
		        private Context sContext;
		        private boolean isShow = false;
		        public SetStarFutongWidgetVisibleTask(Context context, boolean isShow){
		        	this.sContext = context;
		        	this.isShow = isShow;
		        }
		        
		        @Override
		        public void run() {
		        	super.run();
		        	if(isShow){
		        		// Gives this worker thread a Looper before the window calls; loop() then
		        		// blocks, so a show thread keeps running after it creates the window.
		        		Looper.prepare();
		        		BetterFloatWindowManager.removeBetterFloatWindowView(sContext);
		        		BetterFloatWindowManager.createBetterFloatWindow(sContext);
		        		Looper.loop();
		        	}else {
		        		BetterFloatWindowManager.removeBetterFloatWindowView(sContext);
		        	}
		        }
		    }
	    }
}
