/*
 * Shows a set of random questions for one knowledge point in a WebView. onCreate reads the
 * knowledge id, fills it into the exercise URL template and passes the URL to initWebView, which
 * syncs cookies, loads the page and sets up the view. The progress dialog opened in onCreate is
 * shared with the WebViewClient and onStop; each cancels it and clears the field, so only the
 * first of them acts. The back key and the return button both finish the screen.
 */
package com.dordelix.edu.india.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsKit;

public class ErrorJiZhongYingRedoActivity extends BaseActivity  {
	WebView mWebView;
	ProgressDialog dlg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lianti_jichuxunlian);
		// The dialog is cancelled by onPageFinished or by onStop, whichever comes first, or at once
		// when there is no knowledge id.
		dlg = ProgressDialog.show(this, null, "正在加载数据...", true, true);
		mWebView = (WebView) findViewById(R.id.webview_id);
		Intent intent=getIntent();
		// The extra key must be spelled exactly as here by the sending screen.
		int knowdlegeid=intent.getIntExtra("knowdlegeid", 0);
		String Knowledge_name=intent.getStringExtra("Knowledge_name");
		TextView page_title=(TextView)findViewById(R.id.page_title);
		page_title.setText("错题集中营");
		String url = null;
		// A missing extra reads as 0. In that case nothing is loaded and onCreate closes the
		// dialog and returns after the toast.
		if(knowdlegeid!=0){
			 // Example: an id of 57 fills the placeholder as knowledgeid=57.
			 url = "http://client.edu-app.example/ws/exercise.do?action=getRandTenQuestionByKnowId&knowledgeid={knowledgeid}"
						.replace("{knowledgeid}", knowdlegeid + "");

		}else {
			ToastUtil.show(this, "没有找到对应的知识点题目！");
			dlg.cancel();
			return;
		}
		initWebView(url);

	}
	private void initWebView(String url) {
		// Cookies are synced for the same url just before it is loaded.
		ToolsKit.synCookies(this, url);
		mWebView.loadUrl(url);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setSupportZoom(false); // 不支持缩放
		mWebView.getSettings().setBuiltInZoomControls(false);// 不设置控制工具
		mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL); // 设置普通
		// Network images stay blocked until onPageFinished unblocks them.
		mWebView.getSettings().setBlockNetworkImage(true);// 以后再加载图片：
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.setInitialScale(0);
		
		//根据不同屏幕设置不同缩放比例
		int screenDensity = getResources().getDisplayMetrics().densityDpi ;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Only low, medium and high densities are mapped; any other density, such as 320 dpi,
		// keeps MEDIUM.
		switch (screenDensity){
			case DisplayMetrics.DENSITY_LOW :
				zoomDensity = WebSettings.ZoomDensity.CLOSE ;
				break;
			case DisplayMetrics.DENSITY_MEDIUM :
				zoomDensity = WebSettings.ZoomDensity.MEDIUM ;
				break;
			case DisplayMetrics.DENSITY_HIGH :
				zoomDensity = WebSettings.ZoomDensity.FAR ;
				break;
		}
		mWebView.getSettings().setDefaultZoom(zoomDensity);
		
		mWebView.setWebViewClient(new WebViewClient() {
			// 重写后可以连接你想要连接的链接
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}
			// 页面加载完成后触发的方法
			public void onPageFinished(WebView view, String url) {
				// Clearing the field after cancelling means onStop will not cancel the same dialog
				// again.
				mWebView.getSettings().setBlockNetworkImage(false);
				if(dlg!=null){
					dlg.cancel();
					dlg=null;
				}


			}

		});
		}
	@Override
	protected void onStop() {
		// Closes the dialog if the screen leaves the foreground before the page finishes loading.
		super.onStop();
		if(dlg!=null){
			dlg.cancel();
		}
		dlg = null;
	}

	/**
	 * Back always finishes the screen and consumes the key, without walking the WebView history;
	 * other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnBack=true;
		//监听手机返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			returnBack=super.onKeyDown(keyCode, event);
		}
		return returnBack;
	}

	/**
	 * Only the return button is handled; clicks from any other view do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return_to_jichuxunlian:
			finish();
		break;
		}
	}
}
