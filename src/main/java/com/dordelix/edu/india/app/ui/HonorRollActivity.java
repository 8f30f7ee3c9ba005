/*
 * Shows the server's honor list page in a WebView with JavaScript on, and shows a spinner dialog
 * until the page reports full progress. A Handler on the main thread does the UI work: message 0
 * shows the dialog, 1 hides it and 100 finishes the activity. Links with the same scheme and host
 * as GLORY_LIST_URL go back through loadurl, which copies cookies and reinstalls the callbacks.
 * Other links go to an external viewer. The page can call star.addContent() to open
 * HonorFaBiaoActivity, after which this screen closes, and onDestroy records how long it was open.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.ActionRecordUtils;
import com.dordelix.edu.india.app.util.ActionType;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToolsKit;

/**
 * 描述：光荣榜 <br>
 */
public class HonorRollActivity extends BaseActivity {

	private static final String GLORY_LIST_URL = "http://client.edu-app.example/ws/glory.do?action=glorylist";

	@ViewInject(R.id.wv)
	WebView wv;
	ProgressDialog pd;
	Handler handler;
	/**
	 * Set in onCreate and used in onDestroy as the start of the recorded visit.
	 */
	long start_time = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		ViewUtils.inject(this);
		start_time = System.currentTimeMillis();

		// Created in onCreate, so it is bound to the main thread's looper. Callbacks from the
		// WebView and its JavaScript bridge post to it instead of touching the dialog directly.
		this.handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					pd.show();
					break;
				case 1:
					pd.hide();
					break;
				case 100:
					finish();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		User user = DataUtils.getUser(this);
		UserModel userModel = new UserModel(this);
		userModel.countClicks(user.getUid(), FuncConstants.GRB.getType());
		// init turns on JavaScript and creates pd and the WebViewClient before loadurl starts the
		// first load and posts the message that shows pd.
		init();
		loadurl(wv, GLORY_LIST_URL);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pd.dismiss();
		// Records the visit from start_time to the moment the activity is destroyed.
		ActionRecordUtils.saveAction(ActionType.GRB.getType(), start_time, System.currentTimeMillis(), null, this);
	}

	/**
	 * Runs for the first page and again for every same-server link. Each call replaces the chrome
	 * client, re-registers the "star" bridge, shows the dialog and copies cookies for the URL into
	 * the WebView before loading.
	 */
	public void loadurl(final WebView view, String url) {
		view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Only an exact 100 hides the dialog; a load that stops short of 100 leaves it
				// showing.
				if (progress == 100) {
				handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, progress);
			}
		});

		view.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void addContent() {
				Intent i = new Intent();
				i.putExtra("type", 1);
				i.putExtra("code", "");
				i.setClass(HonorRollActivity.this, HonorFaBiaoActivity.class);
				HonorRollActivity.this.startActivity(i);
				// Message 100 finishes this activity after HonorFaBiaoActivity starts, so pressing
				// back there does not return here.
				handler.sendEmptyMessage(100);
			}
		}, "star");
		handler.sendEmptyMessage(0);
		ToolsKit.synCookies(this, url);
		Log.d("url start", url);
		view.loadUrl(url);
	}

	public void init() {
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				System.out.println("currUrl = " + view.getUrl());
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isServerUrl(url)) {
					loadurl(view, url);
				} else {
					// When no app can open the URL, startActivity throws. The exception is caught
					// and only the URL is logged, so the tap has no visible effect.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						Log.d("url open", url);
					}
				}
				return true;
			}
		});
		pd = new ProgressDialog(this);
		// 设置对话框的样式
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置环形样式对话框的信息
		pd.setMessage("数据载入中，请稍候！");
	}

	/**
	 * Compares only scheme and host, ignoring case, port and path. A target with no scheme or host
	 * compares as an empty string and fails, so it goes to the external branch.
	 */
	private static boolean isServerUrl(String url) {
		Uri base = Uri.parse(GLORY_LIST_URL);
		Uri target = Uri.parse(url);
		return base.getScheme().equalsIgnoreCase(target.getScheme() == null ? "" : target.getScheme())
				&& base.getHost().equalsIgnoreCase(target.getHost() == null ? "" : target.getHost());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true in both back-key branches, so the key is always consumed.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
			// Pages whose URL contains either marker close the screen instead of stepping back in
			// history.
			if (wv.getUrl().contains("showWCBF") || wv.getUrl().contains("showStartGift")) {
				finish();
			} else {
				wv.goBack();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
