/*
 * Hosts a web exercise page in a WebView. onCreate builds a title from the intent's subject and
 * grade ids, asks ExerciseModel for the page URL, and loads it with cookies synced. The page calls
 * back through a JavaScript bridge named "star", which opens the result, drawing, video and upload
 * screens or plays audio. When the activity resumes after an upload, onResume passes the stored
 * picture path to the page's onuploadSuccess once. A progress dialog covers the first load, and
 * onDestroy records the time spent since onCreate.
 */
package com.dordelix.edu.india.app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.ExerciseModel;
import com.dordelix.edu.india.app.util.ActionRecordUtils;
import com.dordelix.edu.india.app.util.ActionType;
import com.dordelix.edu.india.app.util.AudioUtils;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToolsKit;

public class LianTi_JiChuXunLianActivity extends BaseActivity {

	protected static final String TAG = LianTi_JiChuXunLianActivity.class
			.getSimpleName();
	/**
	 * The loading dialog is set to null once cancelled, so onPageFinished and onStop each cancel
	 * it at most once.
	 */
	ProgressDialog dlg;
	WebView mWebView;
	/**
	 * Start URL of the page; isSameHost compares the host of each link against it.
	 */
	String url = "";
	/**
	 * Time onCreate ran, reported together with the end time in onDestroy.
	 */
	long s_time = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_time = System.currentTimeMillis();
		setContentView(R.layout.lianti_jichuxunlian);
		dlg = ProgressDialog.show(this, null, "正在加载数据...", true, true);
		mWebView = (WebView) findViewById(R.id.webview_id);

		ExerciseModel mExerciseModel = new ExerciseModel(this);
		Intent intent = getIntent();
		int subjectid = intent.getIntExtra("subjectid", 0);
		int gradeid = intent.getIntExtra("Gradeid", 0);
		int lessonid = intent.getIntExtra("lessonid", 0);
		int termtype = intent.getIntExtra("termtype", 0);
		int unitid = intent.getIntExtra("unitid", 0);
		TextView tv=(TextView) findViewById(R.id.page_title);
		String sj="";
		String grd="";
		// A subject id outside 1–3 or a grade id outside 1–6 leaves that label empty, so the title
		// still shows with a blank part.
		switch (subjectid) {
		case 1:
			sj="语文";
			break;
		case 2:			
			sj="数学";
			break;
		case 3:
			sj="英语";		
			break;	
		}
		switch (gradeid) {
		case 1:
			grd="一年级";
			break;
		case 2:			
			grd="二年级";
			break;
		case 3:
			grd="三年级";		
			break;
		case 4:
			grd="四年级";		
			break;	
		case 5:
			grd="五年级";		
			break;
		case 6:
			grd="六年级";		
			break;		
		}
		tv.setText("基础训练之 "+grd+"("+sj+")");
		url = mExerciseModel.getJCXLWebUrl(lessonid, gradeid, subjectid);

		initWebView(url);
	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there.
	 * UploadAnswerImages, called on the JavaScript bridge thread, posts here to start
	 * UpLoadPicActivity.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String name = Thread.currentThread().getName();

			Intent intent = new Intent();
			intent.setClass(LianTi_JiChuXunLianActivity.this,

					UpLoadPicActivity.class);

			startActivity(intent);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		String upLoadPicPath = DataUtils
				.getRecordUpLoadAnswerPicPath(LianTi_JiChuXunLianActivity.this);
		// The path is cleared right after it is passed to the page, so coming back to this screen
		// again does not repeat the callback.
		if (!upLoadPicPath.equals("")) {
			System.out.println(upLoadPicPath);
			// The path is inserted between single quotes into the JavaScript call.
			mWebView.loadUrl("javascript:onuploadSuccess('" + upLoadPicPath
					+ "')");
			DataUtils
					.recordUpLoadAnswerPicPath(
							LianTi_JiChuXunLianActivity.this, "");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(final String url) {
		ToolsKit.synCookies(this, url);
		mWebView.loadUrl(url);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setSupportZoom(false); // 是否支持缩放
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		// Network images are held back until onPageFinished turns them on again, so text renders
		// first.
		mWebView.getSettings().setBlockNetworkImage(true);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.setInitialScale(0);

		int screenDensity = getResources().getDisplayMetrics().densityDpi;

		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;

		// Any density other than low, medium or high keeps the MEDIUM default.
		switch (screenDensity) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		}

		mWebView.getSettings().setDefaultZoom(zoomDensity);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isSameHost(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mWebView.getSettings().setBlockNetworkImage(false);
				if (dlg != null) {
					dlg.cancel();
					dlg = null;
				}
			}

		});
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void toMyFruit() {
				// Reuses the launching intent, extras included, and only swaps its target class.
				Intent intent = getIntent().setClass(
						LianTi_JiChuXunLianActivity.this,
						ClickMySuccessResultActivity.class);
				startActivity(intent);

			}

			@JavascriptInterface
			public void playAudio(final String audioUrl) {
				// Playback runs on a new thread, so the bridge call returns without waiting for
				// AudioUtils.playAudio.
				new Thread() {
					public void run() {
						try {
							AudioUtils.playAudio(audioUrl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				}.start();
			}

			@JavascriptInterface
			public void playVideo(String videoUrl) {
				Log.i(TAG, "======>>>palyVideo(String videoUrl)");
				startLoadVideo(videoUrl);
			}

			@JavascriptInterface
			public void UploadAnswerImages() {
				myHandler.sendEmptyMessage(0);
			}

			@JavascriptInterface
			public void UploadAnswer2() {
				Intent intent = new Intent();
				intent.setClass(LianTi_JiChuXunLianActivity.this,
						PaintActivity.class);
				startActivity(intent);
			}

		}, "star");
	}

	private boolean isSameHost(String target) {
		String baseHost = Uri.parse(this.url).getHost();
		String host = Uri.parse(target).getHost();
		return baseHost != null && baseHost.equalsIgnoreCase(host);
	}

	/**
	 * Sends the same URL under both extra keys and starts the player for a result with request
	 * code 0.
	 */
	private void startLoadVideo(String videoUrl) {
		Intent intent = new Intent();
		intent.setClass(this, SpecVideoPlayActivity.class);
		intent.putExtra("videoAbsoluteUrl", videoUrl);
		intent.putExtra("videoUrl", videoUrl);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (dlg != null) {
			dlg.cancel();
		}
		dlg = null;
	}

	@Override
	protected void onDestroy() {
		// Saves the JCLT action from s_time to now each time the activity is destroyed, whether or
		// not the page loaded.
		ActionRecordUtils.saveAction(ActionType.JCLT.getType(), s_time,
				System.currentTimeMillis(), null, this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back closes the activity directly instead of stepping back through the WebView history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return_to_jichuxunlian:
			finish();
			break;
		}

	}
}
