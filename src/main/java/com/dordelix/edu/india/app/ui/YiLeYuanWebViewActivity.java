/*
 * Hosts a web game page in a WebView with JavaScript, DOM storage and database support turned on.
 * Pages can reach the user's id and masked phone through the "star" interface. Links that pass the
 * own-page check load in place through loadurl, which reinstalls the chrome client and interface
 * and shows a spinner that hides at full progress. Other links open in an external browser. For
 * role code "4" a per-second countdown from an intent extra closes the screen, and the handler it
 * shares with the spinner is cleared by resetHandler before a back-key finish.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsKit;

import java.lang.reflect.Method;

public class YiLeYuanWebViewActivity extends BaseActivity {

	protected static final String TAG = YiLeYuanWebViewActivity.class
			.getSimpleName();

	@ViewInject(R.id.wv)
	WebView wv;

	ProgressDialog pd;
	Handler handler;

	User user = null;
	/**
	 * Start page, and also the reference the own-page check compares links against.
	 */
	String wanJJUrl = "http://wan.jj.cn/?f=1047";
	/**
	 * One boolean true argument, passed to the reflective WebSettings setters in init.
	 */
	Object[] values = { true };
	Class[] types = { boolean.class };

	/**
	 * Seconds left, read from the "timeToCountDown" extra; the default is 0.
	 */
	int timeToCountDown = 0;
	// 孩子账号按家长设定的时间倒计时，到时结束游戏
	private Runnable checkTimeRunnable = new Runnable() {

		@Override
		public void run() {
			// The count drops before the test. The first run is posted with no delay, so a value
			// of 3 runs 3→2, then 2→1 a second later, then 1→0 and finishes about two seconds
			// after start. A value of 0 or 1 ends on the first run.
			timeToCountDown--;
			if (timeToCountDown <= 0) {
				ToastUtil.show(mContext, "您家长设定的游戏时间已到，游戏结束");
				finish();
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yileyuan_web_view);
		ViewUtils.inject(this);
		user = DataUtils.getUser(this);

		Intent it = this.getIntent();
		if (it != null) {
			Bundle b = it.getExtras();
			if (b != null) {
				timeToCountDown = Integer
						.valueOf(b.getInt("timeToCountDown", 0));
			}
		}

		// Message 0 shows the spinner, 1 hides it and 10 finishes the activity.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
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
		// Only role code "4" starts the countdown; other roles have no time limit here.
		if ("4".equals(user.getRolecode())) {
			handler.post(checkTimeRunnable);
		}
		// init must come first because it creates pd, which loadurl's message 0 shows.
		init();
		loadurl(wv, wanJJUrl);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void loadurl(final WebView view, String url) {

		view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100 && handler != null) {// 返回键后 handler 已置空
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, progress);
			}

		});
		view.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public long getLoginId() {
				return user.getUid();
			}

			@JavascriptInterface
			public String getLoginPhone() {
				String phone = user.getPhone();
				// An 11-character phone keeps its first four and last three characters, so
				// "13812345678" becomes "1381****678"; other lengths are returned as they are.
				if (phone.length() == 11) {
					phone = phone.substring(0, 4) + "****"
							+ phone.substring(8);
				}
				return phone;
			}
		}, "star");

		// The spinner shows again for every in-app link, since shouldOverrideUrlLoading calls
		// loadurl.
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
		WebSettings settins = wv.getSettings();
		settins.setJavaScriptEnabled(true);

		// These setters are called by reflection, so a setter that cannot be found or called is
		// skipped without error.
		invoke(WebSettings.class, settins, "setDatabaseEnabled", values, types);
		invoke(WebSettings.class, settins, "setDomStorageEnabled", values, types);

		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (ToolsKit.isOwnPage(url, wanJJUrl)) {
					loadurl(view, url);
				} else {
					ToolsKit.openInBrowser(YiLeYuanWebViewActivity.this, url);// 外部网站交给浏览器，不带 star 接口
				}
				// Returning true keeps the WebView from navigating on its own, because both
				// branches have already handled the link.
				return true;
			}
		});
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("载入中，请稍候！");
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the spinner closes the screen only if no page has loaded yet.
				if (wv.getUrl() == null) {
					finish();
				}
			}
		});
	}

	/**
	 * Removing the pending runnable stops the countdown after back. A null handler also stops the
	 * chrome client's hide message.
	 */
	private void resetHandler() {
		if (handler != null) {
			handler.removeCallbacks(checkTimeRunnable);
		}
		handler = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("onKeyDown-->", "back");
		boolean ret = true;
		// Back with no loaded page finishes, back with history goes back one page, back otherwise
		// finishes, and other keys get default handling. Back always returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv.getUrl() == null) {
			resetHandler();
			finish();
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
				wv.goBack();
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				resetHandler();
				finish();
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
		}
		return ret;
	}

	// 通过反射调用方法，调用失败时返回null
	public Object invoke(Class mclass, Object obj, String Func,
			Object[] values, Class[] types) {
		Object retObj = null;
		try {
			// getMethod finds only public methods, inherited ones included. Any exception leaves
			// retObj null, and a void setter also gives null, so null does not tell success from
			// failure.
			Method md = mclass.getMethod(Func, types);
			if (md != null) {
				retObj = md.invoke(obj, values);
			}
		} catch (Exception e) {

		}
		return retObj;
	}
}
