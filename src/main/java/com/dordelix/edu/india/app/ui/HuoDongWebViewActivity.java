/*
 * Hosts an event web page in a WebView and lets the page's JavaScript call back into the app
 * through an object registered under the name "star". onCreate reads the "huoDongUrl" extra and
 * builds the handler that shows or hides the progress dialog. It then calls init, which configures
 * the WebView and creates the dialog, and then loadurl, which starts the first load. Link clicks
 * go through shouldOverrideUrlLoading: pages accepted by ToolsKit.isOwnPage go back through
 * loadurl, and every other URL is handed to the browser. Each loadurl call shows the spinner, and
 * the chrome client hides it when progress reaches 100.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.CommonUtils;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToolsKit;

public class HuoDongWebViewActivity  extends BaseActivity{
	protected static final String TAG = HuoDongWebViewActivity.class.getSimpleName();
	boolean isBack = false;
	ProgressDialog pd;
	/**
	 * Created in onCreate only when the intent has an extras bundle, yet loadurl posts to it
	 * unconditionally, so this screen expects to be started with extras.
	 */
	Handler handler;
	@ViewInject(R.id.wv)
	WebView wv;
	User user = null;
	/**
	 * Root page address from the "huoDongUrl" extra; shouldOverrideUrlLoading also compares each
	 * clicked link against it to decide whether the link stays in this WebView.
	 */
	String huoDongUrl = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_web_view);
		ViewUtils.inject(this);
		user = DataUtils.getUser(this);
		Intent intent = getIntent();
		if(null != intent){
			Bundle bundle = intent.getExtras();
			if(null != bundle){
				huoDongUrl = bundle.getString("huoDongUrl");
				handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						// 0: show progress, 1: hide progress, 10: close
						switch (msg.what) {
							case 0:
								pd.show();
							break;
							case 1:
								pd.hide();
							break;
							case 10:
								finish();
							break;
						}
						super.handleMessage(msg);
					}
				};
			}
		}
		// init must run before loadurl because it enables JavaScript and creates pd, which the
		// message 0 posted by loadurl will show.
		init();
		loadurl(wv, huoDongUrl);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Re-registers the chrome client and the "star" object on every call, including for in-page
	 * links routed here by shouldOverrideUrlLoading. It then shows the spinner and runs
	 * ToolsKit.synCookies for the target, and only after that starts the load, so that step is
	 * done before the request goes out.
	 */
	public void loadurl(final WebView view, final String url) {
		view.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Only the final 100 percent report hides the spinner; intermediate values leave
				// it showing.
				if (progress == 100) {
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, progress);
			}
		});
		view.addJavascriptInterface(new Object() { 
					@JavascriptInterface  
					public void playVideo(String videoUrl){  
						// Opened for a result with request code 0, and the same address is passed
						// under both video extras.
						Intent intent = new Intent();
						intent.setClass(HuoDongWebViewActivity.this, SpecVideoPlayActivity.class);
						intent.putExtra("videoAbsoluteUrl", videoUrl);
						intent.putExtra("videoUrl", videoUrl);
						startActivityForResult(intent, 0);
					}  
					@JavascriptInterface 
					public long getLoginId(){						
						// Returns the uid of the user read from DataUtils in onCreate.
						return user.getUid();
					}
					@JavascriptInterface 
					public String getLoginPhone(){
						// Masks an 11-character number by keeping characters 0-3 and 8-10, so
						// 12345678901 becomes 1234****901; a number of any other length is
						// returned unmasked.
						String phone = user.getPhone();
						if(phone.length()==11){
							phone = phone.substring(0, 4)+ "****"+ phone.substring(8);
						}
						return phone;
					}
					@JavascriptInterface
					public void attendActivity(String type){
						// Type "1" opens the weekly school screen for today's day of week, and "2"
						// and "3" open their own screens; an empty value or any other value does
						// nothing.
						if(!TextUtils.isEmpty(type)){
							if(String.valueOf(1).equals(type)){
								Intent intent = new Intent();
								intent.setClass(HuoDongWebViewActivity.this,DayEveryWeekSchoolMainActivity.class);
								intent.putExtra("WEEKOFDATE", CommonUtils.getDayOfWeek());
								startActivity(intent);
							}else if(String.valueOf(2).equals(type)){//快乐阅读
								Intent intent = new Intent();
								intent.setClass(HuoDongWebViewActivity.this, HappyReadActivity.class);
								startActivity(intent);
							}else if(String.valueOf(3).equals(type)){
								Intent intent = new Intent();
								intent.setClass(HuoDongWebViewActivity.this, YiLeYuanActivity.class);
								startActivity(intent);
							}
						}
					}
					@JavascriptInterface
					public void replyTopic(String forumcode,String topicid,String isActivity){//回帖
						// Starts HonorFaBiaoActivity with type 3 and passes along the page's forum
						// code, topic id and activity flag unchanged, as strings.
						Intent i = new Intent();
						i.putExtra("type",3);
						i.putExtra("isActivity", isActivity);
						i.putExtra("code", forumcode);
						i.putExtra("topicid", topicid);
						i.setClass(HuoDongWebViewActivity.this, HonorFaBiaoActivity.class);
						startActivity(i);
					}
				}, "star");
		handler.sendEmptyMessage(0);
		ToolsKit.synCookies(this, url);
		Log.d("url start", url);
		view.loadUrl(url);
	}
			
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void init() {
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.setWebViewClient(new WebViewClient() {
			 public void onPageFinished(WebView view, String url) { //页面加载完成调用
		            super.onPageFinished(view, url);
		        }
		        public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        	// The true returned below means the WebView never loads the link itself,
		        	// because both branches take over the navigation.
		        	if (ToolsKit.isOwnPage(url, huoDongUrl)) {
		        		loadurl(view,url);
		        	} else {
		        		ToolsKit.openInBrowser(HuoDongWebViewActivity.this, url);// 外部网站交给浏览器，不带 star 接口
		        	}
		            return true;
		        }
		});
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("数据载入中，请稍候！");
		// Cancelling the spinner closes the screen only when nothing has loaded yet (getUrl is
		// null); otherwise the user stays on the page.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (wv.getUrl() == null) {
					finish();
				}
			}
		});
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("onKeyDown-->", "back");
		// Back closes the screen when no page is loaded, steps back through WebView history when
		// it can, and otherwise closes; other keys go to the superclass, so true is returned only
		// for back.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv.getUrl() == null) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
			wv.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
}
