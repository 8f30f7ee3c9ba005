/*
 * Runs the sign-in screen. Phone-and-password or Facebook login is sent through UserModel, whose
 * replies come back to OnMessageResponse; it dispatches on the request string, stores the user and
 * password, updates push role tags and opens the next screen. During creation it reads device
 * identifiers to report network byte counts. If the stored flags show the region tables are
 * missing, a worker thread loads province, city and district lists from bundled JSON into the
 * local database; server updates for cities and districts are then requested. When the stored user
 * has role code "4", it starts TimeControlService and registers a receiver that launches a
 * shutdown activity on a broadcast, and onDestroy unregisters it.
 */
package com.dordelix.edu.india.app.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.net.TrafficStats;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.floatwindow.BetterFloatWindowManager;
import com.dordelix.edu.india.app.floatwindow.MyWindowManager;
import com.dordelix.edu.india.app.model.BusinessResponse;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.CitisModel;
import com.dordelix.edu.india.app.pojo.QuXianModel;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.ShengFenModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.service.TimeControlService;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.PasswordEncoder;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsValidate;
import com.dordelix.edu.india.app.util.XUtilsDBManager;
import com.dordelix.edu.india.app.widget.FlippingLoadingDialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements BusinessResponse so that UserModel replies for every request made here reach
 * OnMessageResponse.
 */
public class LoginActivity extends BaseActivity implements
		BusinessResponse {

	private static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * The view fields are filled by ViewUtils.inject in onCreate and stay null until then.
	 */
	@ViewInject(R.id.login_user)
	private EditText mUserEditText;
	
	@ViewInject(R.id.login_forget)
	TextView login_forget;

	@ViewInject(R.id.login_pass)
	private EditText mPassEditText;
	private FlippingLoadingDialog mLoadingDialog;
	/**
	 * Holds the password of the login in flight so the success branches can store it beside the
	 * user; for Facebook this is the salted user id.
	 */
	private String currentPassword;
	UserModel userModel;
	/**
	 * The database handle is created in init and used by the asset loaders, including from the
	 * worker thread, and by the area-update branch of OnMessageResponse.
	 */
	DbUtils db;
	User currentUser;
	private CallbackManager callbackManager;
	
	
	
	/**
	 * Opens UpLoadPicActivity with an empty intent.
	 */
	public void testIntent(){
		Intent intent=new Intent();
		intent.setClass(LoginActivity.this, UpLoadPicActivity.class);
		startActivity(intent);
	}

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The SDK is initialised before the callback manager is created and registered, and
		// results reach this callback only through onActivityResult.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager,
		    new FacebookCallback<LoginResult>() {
		        @Override
		        public void onSuccess(LoginResult loginResult) {
		        	Log.i(TAG, "======>>> user onSuccess login facebook!!");
		        	
		        	// The Facebook user id is sent as the account key and its salted form as the
		        	// password, so no typed password is involved.
		        	final String facebookUserId = loginResult.getAccessToken().getUserId();
		        	final String password = PasswordEncoder.getSaltPassword(facebookUserId);
		        	// A null or empty id sends nothing, and no loading dialog exists on this path.
		        	if (facebookUserId != null && !"".equals(facebookUserId)) {
		        		currentPassword = password;
		        		userModel.loginByFacebook(facebookUserId, currentPassword);
		        	}
		            
		        }

		        @Override
		        public void onCancel() {
		        	Log.i(TAG, "======>>> user cancel login facebook!!");
		        	ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_connect_to_facebook_cancel));
		        }

		        @Override
		        public void onError(FacebookException exception) {
		        	Log.i(TAG, exception.getMessage());
		        	if (exception != null) {
		        		ToastUtil.show(mContext, exception.getMessage());
		        	} else {
		        		ToastUtil.show(mContext, mContext.getResources().getString(R.string.tip_connect_to_facebook_failure));
		        	}
		        }
		    });
		// The layout and injection must come before init, because init reads the injected fields
		// and userModel must exist before any click or login result arrives.
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		init();
		// Only writes display metrics to the log.
		test();
		
		currentUser = DataUtils.getUser(mContext);
		// Only an existing stored user whose role code equals "4" starts the service and receiver;
		// the receiver is registered with HomeActivity.BROADCAST_PERMISSION, so only senders
		// holding that permission reach it.
		if(currentUser!=null && currentUser.getRolecode().equals("4")){
			startService(new Intent(LoginActivity.this, TimeControlService.class));
			mAutoShutdownReceiver = new AutoShutdownReceiver();
		    IntentFilter filter = new IntentFilter(AutoShutdownReceiver.ACTION_SHUT_DOWN);
		    registerReceiver(mAutoShutdownReceiver, filter, HomeActivity.BROADCAST_PERMISSION, null);
		}
		
	}
	
	/**
	 * Walks the package's signing certificates, feeding each into a SHA MessageDigest and logging
	 * a Base64 digest string; lookup or algorithm failures are only printed.
	 */
	@Deprecated
	private void getKeyHash() {
		try {
		    PackageInfo info = getPackageManager().getPackageInfo(
		            "com.dordelix.edu.india.app", 
		            PackageManager.GET_SIGNATURES);
		    for (Signature signature : info.signatures) {
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        Base64.encodeToString(md.digest(), Base64.DEFAULT);
		        Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
		    }
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
		    e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		// Hides both floating windows while this screen is shown, and checks each for null first
		// because it may not have been created.
		if (MyWindowManager.smallWindow != null) {
			MyWindowManager.smallWindow.setVisibility(View.GONE);
		}
		if (BetterFloatWindowManager.mBetterFloatWindowView != null) {
			BetterFloatWindowManager.setBetterFloatWindowViewVisible(false);
		}
		
		super.onResume();
		// Paired with deactivateApp in onPause for Facebook app-event tracking.
		AppEventsLogger.activateApp(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is forwarded, which is how onSuccess, onCancel or onError run
		// after the Facebook login screen returns.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	public void init() {
		//登陆页面忘记按钮
		login_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //设置下划线
		
		// The listener is registered here, so all replies for requests from this activity arrive
		// in OnMessageResponse.
		userModel = new UserModel(this);
		userModel.addResponseListener(this);

		db = XUtilsDBManager.createDBUtils(LoginActivity.this);
		User user = DataUtils.getUser(this);

		String name = user.getPhone();
		String pass = user.getPassword();

		// The saved phone and password are prefilled unless the stored gen type is 2.
		if (user.getGenType() != 2) {
			mUserEditText.setText(name);
			mPassEditText.setText(pass);
		}
		TelephonyManager tm = (TelephonyManager) this
				.getBaseContext().getSystemService(
						Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		// Prefixing with "" turns a null identifier into the text "null", so hashCode cannot fail.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		// ANDROID_ID's hash forms the high 64 bits; the device id hash shifted left 32 is OR'd
		// with the SIM serial hash for the low 64, where an int is sign-extended, so a negative
		// serial hash sets all upper 32 bits.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		// Traffic is reported only for a stored user with a positive uid.
		if(user.getUid()>0){
			uploadTraffic(user.getUid(), uniqueId);
		}
		
		//初始化地区省份信息
		if(DataUtils.readAreamInfoExist(LoginActivity.this, 1) && DataUtils.readAreamInfoExist(LoginActivity.this, 2) && DataUtils.readAreamInfoExist(LoginActivity.this, 3)){
			initCityInfo();
			initXianQuInfo();
		}else{
			// Asset parsing and database writes run off the main thread, and the update requests
			// follow them so that server data lands after the bundled data.
			Thread mThread=new Thread(new Runnable() {
				@Override
				public void run() {
					InitAreamInfo();
					initCityInfo();
					initXianQuInfo();
				}
			});
			mThread.start();
		}
		
		
	}
	
	public void initCityInfo(){
		// The reply is handled in the last branch of OnMessageResponse, matched by exact equality
		// with this constant.
		userModel.getQuanGuoCitisInfos(UrlConstant.getUpDateQuanGuoCitisInfos);
	}
	public void initXianQuInfo(){
		userModel.getQuanGuoXianQuInfos(UrlConstant.getUpDateQuanGuoXianQuInfos);
	}
	
	
	
	//初始化全国地区的信息
	public void  InitAreamInfo(){
		
		//省份信息
		if(!DataUtils.readAreamInfoExist(LoginActivity.this,1)){
			// Each flag is written only when its loader returns true, so a failed load is retried
			// on the next start.
			boolean isTrue=getShengfenDate(LoginActivity.this);
			if(isTrue){
				DataUtils.writeAreamInfoExist(LoginActivity.this, 1);
			}
		}
		
		//城市信息
		if(!DataUtils.readAreamInfoExist(LoginActivity.this,2)){
			boolean isTrue=getCitiDate(LoginActivity.this);
			if(isTrue){
				DataUtils.writeAreamInfoExist(LoginActivity.this, 2);
			}
		}
		
		
		
		//地区的信息
		if(!DataUtils.readAreamInfoExist(LoginActivity.this,3)){
			boolean isTrue=getAreaDate(LoginActivity.this);
			if(isTrue){
				DataUtils.writeAreamInfoExist(LoginActivity.this, 3);
			}
		}
		
	}
	
	
	//获取省份信息
	public boolean getShengfenDate(Context context	) {
		// Parses the shengfen.json asset with Gson, clears the table, then saves the list; any
		// exception, from a missing asset, bad JSON or the database, returns false, and the table
		// may already be empty by then.
		Gson gson=new Gson();
		boolean isSava=false;
		try {
			//读取assets中的配置文件
			InputStream is = context.getAssets().open("shengfen.json");
			InputStreamReader mInputReader = new InputStreamReader(is);
			List<ShengFenModel> mShengFenModels = gson.fromJson(mInputReader,
					new TypeToken<List<ShengFenModel>>() {
					}.getType());
			mInputReader.close();
			is.close();
			// 将数据存入数据库
			db.deleteAll(ShengFenModel.class);
		 db.saveAll(mShengFenModels);
			 isSava=true;
		} catch (Exception e) {
		}
		return isSava;
	}
	
	
	//获取城市信息
	public boolean getCitiDate(Context context	) {
		// Same steps as getShengfenDate, using allcity.json and CitisModel rows.
		Gson gson=new Gson();
		boolean isSava=false;
		try {
			//读取assets中的配置文件
			InputStream is = context.getAssets().open("allcity.json");
			InputStreamReader mInputReader = new InputStreamReader(is);
			List<CitisModel> mCitisModels = gson.fromJson(mInputReader,
					new TypeToken<List<CitisModel>>() {
					}.getType());
			mInputReader.close();
			is.close();
			// 将数据存入数据库
			db.deleteAll(CitisModel.class);
		 db.saveAll(mCitisModels);
			 isSava=true;
		} catch (Exception e) {
		}
		return isSava;
	}
	
	
	//获取地区信息
	public boolean getAreaDate(Context context	) {
		// Same steps as getShengfenDate, using allarea.json and QuXianModel rows.
		Gson gson=new Gson();
		boolean isSava=false;
		try {
			//读取assets中的配置文件
			InputStream is = context.getAssets().open("allarea.json");
			InputStreamReader mInputReader = new InputStreamReader(is);
			List<QuXianModel> mQuXianModels = gson.fromJson(mInputReader,
					new TypeToken<List<QuXianModel>>() {
					}.getType());
			mInputReader.close();
			is.close();
			// 将数据存入数据库
			db.deleteAll(QuXianModel.class);
		 db.saveAll(mQuXianModels);
			 isSava=true;
		} catch (Exception e) {
		}
		return isSava;
	}
	
	
	
	/**
	 * Sends the bytes used since the last report. For example, with a stored current of 1000, a
	 * stored total of 5000 and a new rx+tx of 1800: lastall is 6000, liuliang is 6800 and 800 is
	 * sent. The stored total cancels out, so the amount sent is the new count minus the stored
	 * current.
	 */
	private void uploadTraffic(long uid, String deviceId) {
		long rx = TrafficStats.getMobileRxBytes();
		long tx = TrafficStats.getMobileTxBytes();
		long wifiRx = TrafficStats.getTotalRxBytes();
		long wifiTx = TrafficStats.getTotalTxBytes();
		// These values go only to standard output; only the totals are used below.
		System.out.println("获取手机通过 2G/3G 接收的字节流量总数" + getSize(rx));
		System.out.println("获取手机通过 2G/3G 发出的字节流量总数" + getSize(tx));
		System.out.println("获取手机通过所有网络方式接收的字节流量总数" + getSize(wifiRx));
		System.out.println("获取手机通过所有网络方式发送的字节流量总数" + getSize(wifiTx));
		//所有网络方式（含wifi）的接收与发送总和
		long currliuliang = wifiRx +wifiTx;
		long lastall =  DataUtils.getCurrLiuliang(LoginActivity.this) + DataUtils.getTotalLiuliang(LoginActivity.this);
		// The new count is saved before the difference is taken, and the stored total is read
		// again unchanged for liuliang.
		DataUtils.saveCurrLiuLiang(LoginActivity.this, currliuliang);
		long liuliang = currliuliang + DataUtils.getTotalLiuliang(LoginActivity.this);
		long uploadLiuliang = liuliang - lastall;
		// A count below the stored one, for example 300 against 1000, gives -700; a fixed 15 is
		// then sent and the stored current resets to 0.
		if(uploadLiuliang<0){
			uploadLiuliang = 15;
			DataUtils.saveCurrLiuLiang(LoginActivity.this, 0);
		}
		userModel.sendUserBytes(uid+"", uploadLiuliang+"", deviceId);
		
	}

	/**
	 * Picks the first unit where size / 1024^i is below 1024 and formats it with at most two
	 * decimals; for example, 1536 fails for B, gives 1.5 for KB, and returns "1.5KB". Values of
	 * 1024 TB or more return null, and negatives format as B.
	 */
	public static String getSize(long size) {
		String szSpaceShow = null;

		DecimalFormat df = new DecimalFormat("#.##");

	    String[] u = {"B","KB","MB","GB","TB"};
	    for(int i = 0;i < u.length;i++){
	      double sizes = getNumSize(size,i);
	      if(sizes<1024){
	        szSpaceShow=df.format(sizes)+u[i];
	        break;
	      }
	    }

		return szSpaceShow;
	}

	  private static double getNumSize(long size,int n){
	    // Uses floating division, so fractions survive for formatting.
	    return size / Math.pow(1024.0,n);
	  }
	

	/**
	 * Logs screen size and density two ways, from the display and from DisplayMetrics; nothing
	 * computed here is kept.
	 */
	private void test() {
		int screenWidth = 0;
		int screenHeight = 0;
		WindowManager manager = this.getWindowManager();
		screenWidth = manager.getDefaultDisplay().getWidth();
		screenHeight = manager.getDefaultDisplay().getHeight();
		Log.e(TAG + "  getDefaultDisplay", "screenWidth=" + screenWidth
				+ "; screenHeight=" + screenHeight);
		float density;
		int densityDPI;
		float xdpi;
		float ydpi;
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		density = dm.density;
		densityDPI = dm.densityDpi;
		xdpi = dm.xdpi;
		ydpi = dm.ydpi;
		Log.e(TAG + "  DisplayMetrics", "xdpi=" + xdpi + "; ydpi=" + ydpi);
		Log.e(TAG + "  DisplayMetrics", "density=" + density
				+ "; densityDPI=" + densityDPI);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Log.e(TAG + "  DisplayMetrics(111)", "screenWidth=" + screenWidth
				+ "; screenHeight=" + screenHeight);
		DisplayMetrics dm1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm1);
		density = dm1.density;
		densityDPI = dm1.densityDpi;
		xdpi = dm1.xdpi;
		ydpi = dm1.ydpi;
		Log.e(TAG + "  DisplayMetrics", "xdpi=" + xdpi + "; ydpi=" + ydpi);
		Log.e(TAG + "  DisplayMetrics", "density=" + density
				+ "; densityDPI=" + densityDPI);

		int screenWidthDip = dm1.widthPixels;
		int screenHeightDip = dm1.heightPixels;
		Log.e(TAG + "  DisplayMetrics(222)", "screenWidthDip=" + screenWidthDip
				+ "; screenHeightDip=" + screenHeightDip);

		// Multiplies pixel size by density and rounds half up; for example, 720 × 2.0 + 0.5
		// truncates to 1440. The result is only logged.
		screenWidth = (int) (dm1.widthPixels * density + 0.5f);
		screenHeight = (int) (dm1.heightPixels * density + 0.5f);
		Log.e(TAG + "  DisplayMetrics(222)", "screenWidth=" + screenWidth
				+ "; screenHeight=" + screenHeight);
	}

	/**
	 * One handler serves the login, register and forgot-password views.
	 */
	@OnClick({ R.id.login_btn, R.id.reg_btn, R.id.login_forget, R.id.login_forget })
	public void onViewClick(View v) {

		switch (v.getId()) {
		case R.id.login_btn:
			// Input is validated and connectivity checked before the dialog appears; every reply
			// in OnMessageResponse dismisses it.
			if (checkData()) {
				if (!ToolsValidate.hasInternetConnected(this)) {
					ToastUtil.show(LoginActivity.this, getResources().getString(R.string.tip_login_please_check_your_network));
					return;
				}
				String name = mUserEditText.getText().toString();
				String passWord = mPassEditText.getText().toString();
				
				mLoadingDialog = new FlippingLoadingDialog(this, getResources().getString(R.string.tip_login_logining));
				mLoadingDialog.hideBottom();
				mLoadingDialog.hideTitle();
				mLoadingDialog.setCanceledOnTouchOutside(false);
				mLoadingDialog.setText(getResources().getString(R.string.tip_login_logining));
				mLoadingDialog.show();
				userModel.login2(name, passWord);
				// Kept so a successful reply can save the typed password.
				currentPassword = passWord;
			}
			break;
		case R.id.reg_btn:
			Intent intent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivity(intent);
			break;
			
		case R.id.login_forget:
			Intent intent2 = new Intent(LoginActivity.this,
					LostPasswordActivity.class);
			startActivity(intent2);
			break;
			
		default:
			break;
		}
	}
	
	
	/**
	 * A non-static inner class, so it can call this activity's shutdown().
	 */
	public class AutoShutdownReceiver extends BroadcastReceiver {
		public final String TAG = AutoShutdownReceiver.class.getSimpleName();
		public static final String ACTION_SHUT_DOWN = "com.dordelix.edu.india.app.action.SHUT_DOWN";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Re-checks the action; any exception from shutdown is caught here and does not leave
			// onReceive.
			if (AutoShutdownReceiver.ACTION_SHUT_DOWN.equals(intent.getAction())) {
				
				Log.i(TAG, "MainActivity======>>>get the receiver from shutdown command");
				try {
					shutdown();
				} catch (Exception e) {
					
				}
			}
		}
	}

	private AutoShutdownReceiver mAutoShutdownReceiver;
	@Override
	public void onDestroy() {
		// The user is re-read, and the receiver is unregistered only if the stored role code still
		// equals "4" and a receiver was created.
		currentUser = DataUtils.getUser(mContext);
		if(currentUser!=null && currentUser.getRolecode().equals("4")){
			if (mAutoShutdownReceiver != null) {
				unregisterReceiver(mAutoShutdownReceiver);
			}
		}
		super.onDestroy();
	}
	
	//关机。
	private void shutdown() throws Exception {
    	// Starts an explicit activity in another package; if none exists, startActivity throws,
    	// and the receiver catches it.
    	ComponentName componentName = new ComponentName("com.android.CustSysShutdown",
				"com.android.CustSysShutdown.MainActivity");
		Intent intent = new Intent();
		intent.setComponent(componentName);
		startActivity(intent);
    }

	/**
	 * Checks run in order and stop at the first failure: empty login name, empty password, a login
	 * name that is not a mobile number, then a password that ToolsValidate.isNumber accepts.
	 */
	private boolean checkData() {
		boolean check = true;
		if (ToolsValidate.isEmpty(mUserEditText, "登录名")) {
			check = false;

		} else if (ToolsValidate.isEmpty(mPassEditText, "密码")) {
			check = false;
		} else if (!(ToolsValidate.isMobileNumber(mUserEditText))) {
			check = false;
		}else if (ToolsValidate.isNumber(mPassEditText, "密码")) {
			check = false;

		}
		return check;
	}

	

	
	/**
	 * Only delegates to the default back behaviour.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * The dialog is dismissed for every reply, including area updates. Login replies are matched
	 * with startsWith against the templated request strings, so the url argument arrives
	 * unexpanded.
	 */
	@Override
    public void OnMessageResponse(String url, Object json,boolean isSuccess) {		
		
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		
		if (url.startsWith("http://client.edu-app.example/ws/user.do?action=login2&phone={phone}&password={password}")) {
			
			if (isSuccess) {

				@SuppressWarnings("unchecked")
				ResponseMsg<User> resp = (ResponseMsg<User>)json;
				// Success needs a delivered reply, a non-null body and code 1000; an account with
				// isactive 0 gets a toast and stays on this screen.
				if (resp != null && resp.getT() != null && resp.getCode()==1000) {
					
					//本地存取这个登陆user的所有信息。
					User user = resp.getT();
					if (user.getIsactive() == 0) {
						ToastUtil.show(LoginActivity.this, getResources().getString(R.string.tip_account_is_disabled));
					} else {
						// The user record is saved before its password, and push is started after
						// both.
						DataUtils.saveUser(resp.getT(), LoginActivity.this);
						DataUtils.saveUserPassword(currentPassword, LoginActivity.this);
						//激活百度推送
						PushManager.startWork(LoginActivity.this,
			                    PushConstants.LOGIN_TYPE_API_KEY,
			                    DataUtils.getMetaValue(this, "api_key"));
						//和之前的tags进行比较，处理
						String lastRole = DataUtils.getLastRole(LoginActivity.this);
						
						// When the stored role differs, any old user_role tag is deleted and the
						// new one set. For example, stored "2" and new "4" delete user_role=2, set
						// user_role=4 and store "4"; an unchanged role touches no tags.
						if(!lastRole.equals(user.getRolecode())){
							if(!lastRole.equals("")){
								List<String> tags = new ArrayList<String>();
				    			tags.add("user_role="+lastRole);
				    			PushManager.delTags(LoginActivity.this, tags);
							}
							List<String> tags = new ArrayList<String>();
			    			tags.add("user_role="+user.getRolecode());
			    			PushManager.setTags(LoginActivity.this, tags);
			    			DataUtils.setLastRole(LoginActivity.this, user.getRolecode());
						}
						
						// contains, not equals, picks Splash; otherwise HomeActivity gets lastRole
						// as read before the tag update, plus the uid.
						if(user.getRolecode().contains("4")){
							Intent intent = new Intent(LoginActivity.this, Splash.class);
							intent.putExtra("happy_splash", user.getHappyPromise());
							startActivity(intent);
							finish();
						}else{
							//GO MAIN
							Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
							long userID = user.getUid();

							intent.putExtra("rolecode", lastRole);
							intent.putExtra("userID", userID);
							startActivity(intent);
							finish();
							
						}
					}
				} else {
						// The server message is shown for a delivered reply that is not accepted.
						ToastUtil.show(LoginActivity.this, resp.getMsg());	
				}
			} else {
				ToastUtil.show(LoginActivity.this, getResources().getString(R.string.tip_login_failed));
			}
		} 
		else if (url.startsWith("http://client.edu-app.example/ws/user.do?action=login&phone={phone}&password={password}")) {
			
			if (isSuccess) {

				// This older login reply is a bare User, with no code or isactive check, and a
				// non-"4" role goes to MainActivity instead of HomeActivity.
				User user = (User)json;
													
						DataUtils.saveUser(user, LoginActivity.this);
						DataUtils.saveUserPassword(currentPassword, LoginActivity.this);		
						//百度推送-激活
						PushManager.startWork(LoginActivity.this,
			                    PushConstants.LOGIN_TYPE_API_KEY,
			                    DataUtils.getMetaValue(this, "api_key"));
						//和以前的key进行比较。判断是否更改
						String lastRole = DataUtils.getLastRole(LoginActivity.this);
						if(!lastRole.equals(user.getRolecode())){
							//如果不一样才进行
							if(!lastRole.equals("")){
								List<String> tags = new ArrayList<String>();
				    			tags.add("user_role="+lastRole);
				    			PushManager.delTags(LoginActivity.this, tags);
							}
							List<String> tags = new ArrayList<String>();
			    			tags.add("user_role="+user.getRolecode());
			    			PushManager.setTags(LoginActivity.this, tags);
			    			DataUtils.setLastRole(LoginActivity.this, user.getRolecode());
						}
						
						if(user.getRolecode().contains("4")){
							Intent intent = new Intent(LoginActivity.this, Splash.class);
							intent.putExtra("happy_splash", user.getHappyPromise());
							startActivity(intent);
							finish();
						}else{
							//GO MAIN
							Intent intent = new Intent(LoginActivity.this, MainActivity.class);
							long userID = user.getUid();
							
							intent.putExtra("rolecode", lastRole);
							intent.putExtra("userID", userID);
							startActivity(intent);
							finish();
							
						}
						
			} else {
				ToastUtil.show(LoginActivity.this, getResources().getString(R.string.tip_login_failed));
			}
		} else if (url.startsWith("http://client.edu-app.example/ws/user.do?action=clientInstallInfo&version={version}&where={where}")) {
			// A successful install report clears the first-install flag; a failure sets it true
			// again.
			if (isSuccess) {
				DataUtils.saveIsFirstInstall(false, mContext);
			} else {
				DataUtils.saveIsFirstInstall(true, mContext);
			}
		} else if (url.startsWith("http://client.edu-app.example/ws/user.do?action=loginByFacebook&userId={userId}&password={password}")) {
			//facebook的登录
			if (isSuccess) {

				// Handled like login2, storing the salted Facebook password kept in
				// currentPassword.
				@SuppressWarnings("unchecked")
				ResponseMsg<User> resp = (ResponseMsg<User>)json;
				if (resp != null && resp.getT() != null && resp.getCode()==1000) {
					
					//本地存取这个登陆user的所有信息。
					User user = resp.getT();
					if (user.getIsactive() == 0) {
						ToastUtil.show(LoginActivity.this, getResources().getString(R.string.tip_account_is_disabled));
					} else {
						DataUtils.saveUser(resp.getT(), LoginActivity.this);
						DataUtils.saveUserPassword(currentPassword, LoginActivity.this);
						//激活百度推送
						PushManager.startWork(LoginActivity.this,
			                    PushConstants.LOGIN_TYPE_API_KEY,
			                    DataUtils.getMetaValue(this, "api_key"));
						//和之前的tags进行比较，处理
						String lastRole = DataUtils.getLastRole(LoginActivity.this);
						
						if(!lastRole.equals(user.getRolecode())){
							if(!lastRole.equals("")){
								List<String> tags = new ArrayList<String>();
				    			tags.add("user_role="+lastRole);
				    			PushManager.delTags(LoginActivity.this, tags);
							}
							List<String> tags = new ArrayList<String>();
			    			tags.add("user_role="+user.getRolecode());
			    			PushManager.setTags(LoginActivity.this, tags);
			    			DataUtils.setLastRole(LoginActivity.this, user.getRolecode());
						}
						
						if(user.getRolecode().contains("4")){
							Intent intent = new Intent(LoginActivity.this, Splash.class);
							intent.putExtra("happy_splash", user.getHappyPromise());
							startActivity(intent);
							finish();
						}else{
							//GO MAIN
							Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
							long userID = user.getUid();

							intent.putExtra("rolecode", lastRole);
							intent.putExtra("userID", userID);
							startActivity(intent);
							finish();
							
						}
					}
				} else {
						ToastUtil.show(LoginActivity.this, resp.getMsg());	
				}
			} else {
				ToastUtil.show(LoginActivity.this, getResources().getString(R.string.tip_login_failed));
			}
		}else{
			
			    	// Area updates are matched by exact equality with the update or full-list
			    	// constants; unsuccessful replies are ignored.
			    	if (isSuccess) {
	    		  		try {
	    		  			//本地地区更新
	    		  	    if(url.equals(UrlConstant.getUpDateQuanGuoCitisInfos) || url.equals(UrlConstant.getAllQuanGuoCitisInfos)){
	    		  			/**
	       				 * 更新当前城市数据
	       				 */
	    		  			@SuppressWarnings("unchecked")
	    		  			List<CitisModel> mAreas= (List<CitisModel>)json;
	    		  			// A non-empty list replaces only rows with is_system = 1; an empty
	    		  			// list leaves the table as it is, yet the city flag is still written.
	    		  			if(mAreas.size()>0){
	    		  				//先删除，再保存
	    		  				db.delete(CitisModel.class, WhereBuilder.b("is_system","=", 1));
	        	  		 		db.saveAll(mAreas);
	    		  		 }
	    		  		DataUtils.writeAreamInfoExist(LoginActivity.this, 2);//存储当前已经初始化中国的城市信息
	    		  	  }else if(url.equals(UrlConstant.getUpDateQuanGuoXianQuInfos) || url.equals(UrlConstant.getAllQuanGuoXianQuInfos)){
	    		  		/**
	       				 * 更新当前县或区数据
	       				 */
	    		  		@SuppressWarnings("unchecked")
	    		  		List<QuXianModel> mQuXianModels= (List<QuXianModel>)json;
       			 		// Same replacement for districts, but no flag is written here; database
       			 		// errors in either branch are swallowed.
       			 		if(mQuXianModels.size()>0){
       			 			//先删除，再保存
       			 			db.delete(QuXianModel.class, WhereBuilder.b("is_system","=", 1));
        	  		 		db.saveAll(mQuXianModels);
       			 		}
	    		  	  }
			  		} catch (DbException e) {
			  			e.getMessage();
			  		}
		  	}
		  	
		}
		
	}
		
	
}
