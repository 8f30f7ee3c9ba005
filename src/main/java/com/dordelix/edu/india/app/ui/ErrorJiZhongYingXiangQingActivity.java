/*
 * Shows the details of wrong answers in a WebView, choosing the page by the curSelectType extra.
 * Type 1 fills uid, query time, knowledge id and an optional uniqueKey into one template; types 2,
 * 4 and 5 fill a homework template; type 3 fills a paper template. initWebView then syncs cookies,
 * loads the URL and sets up the view in the same way as the redo screen. The dialog opened in
 * onCreate is cancelled by whichever of onPageFinished and onStop runs first.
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
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.util.ToolsKit;

public class ErrorJiZhongYingXiangQingActivity extends BaseActivity  {
	WebView mWebView;
	ProgressDialog dlg;
	/**
	 * Read from a long extra, defaulting to 0 when it is absent.
	 */
	long uid;
	
	/**
	 * 1:智能题，2:作业
	 */
	private int curSelectType;
	
	private String uniqueKey;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lianti_jichuxunlian);
		dlg = ProgressDialog.show(this, null, "正在加载数据...", true, true);
		mWebView = (WebView) findViewById(R.id.webview_id);
		Intent intent=getIntent();
		// Serves as the knowledge id for type 1, the homework id for types 2, 4 and 5, and the
		// paper id for type 3.
		int Knowledge_id=intent.getIntExtra("Knowledge_id", 0);
		// Defaults to 1; only the homework URL uses it.
		int subject_id=intent.getIntExtra("subject_id", 1);
		String Knowledge_name=intent.getStringExtra("Knowledge_name");
		TextView page_title=(TextView)findViewById(R.id.page_title);
		page_title.setText("错题集中营");
		// Type 1 requires this extra, since String.replace throws NullPointerException on a null
		// replacement.
		String queryTime=intent.getStringExtra("queryTime");
		uid = intent.getLongExtra("uid", 0);
		// Defaults to 1. Any value outside 1 to 5 matches no case and leaves url null.
		curSelectType = intent.getIntExtra("curSelectType", 1);
		uniqueKey = intent.getStringExtra("uniqueKey");
		String  url=null;
		
		switch(curSelectType){
		case 1:
			//智能题型
			if(uniqueKey!=null){
			url=UrlConstant.errorTiMuXiangQing.replace("{uid}", uid+"")
			.replace("{querytime}", queryTime).replace("{knowledge_id}", Knowledge_id+"").replace("{uniqueKey}", uniqueKey);
			}else {
				url=UrlConstant.errorTiMuXiangQing.replace("{uid}", uid+"")
				.replace("{querytime}", queryTime).replace("{knowledge_id}", Knowledge_id+"").replace("&uniqueKey={uniqueKey}", "");
	
				
			}
			break;
		case 2:
		case 4:
		case 5:
			//作业
			url=UrlConstant.errorHwMuXiangQing.replace("{uid}", uid+"")
			.replace("{subject_id}",subject_id+"").replace("{hw_id}", Knowledge_id+"");
			break;
		case 3:
			// 智能训练
			url = UrlConstant.getStrengthDetailsByPaperId.replace("{uid}", uid+"")
					.replace("{paperId}", Knowledge_id+"").replace("{uniqueKey}", uniqueKey);
		break;
		}
		
		initWebView(url);

	}
	private void initWebView(String url) {
		// Cookies are synced for the chosen url right before it is loaded.
		ToolsKit.synCookies(this, url);
		mWebView.loadUrl(url);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setSupportZoom(false); // 不支持缩放
		mWebView.getSettings().setBuiltInZoomControls(false);// 不设置控制工具
		mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL); // 设置普通
		// Images load only once onPageFinished lifts this block.
		mWebView.getSettings().setBlockNetworkImage(true);// 以后再加载图片：
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.setInitialScale(0);
		
		//根据不同屏幕设置不同缩放比例
		int screenDensity = getResources().getDisplayMetrics().densityDpi ;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Densities other than low, medium and high keep the MEDIUM default.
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
				// The dialog is cleared after cancelling, so onStop will not cancel it again.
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
		// Closes a dialog still showing if the screen stops before the page finishes loading.
		super.onStop();
		if(dlg!=null){
			dlg.cancel();
		}
		dlg = null;
	}

	/**
	 * Back finishes the screen and consumes the key, without going back through the WebView
	 * history.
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
	 * Only the return button id is handled.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return_to_jichuxunlian:
			finish();
		break;
		}
	}
}
