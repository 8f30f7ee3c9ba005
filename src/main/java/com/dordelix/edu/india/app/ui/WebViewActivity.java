/*
 * Hosts a WebView that shows one server page, chosen from the "code" extra, and lets that page
 * call back into the app through a JavaScript bridge named "star". onCreate builds the main-thread
 * handler and runs init to set up the WebView and progress dialog. It then picks the first URL and
 * passes it to loadurl, which attaches the bridge, shows the dialog and loads the page; in-app
 * links go through loadurl again. The bridge starts other screens, plays media and runs a homework
 * pause dialog whose timer uses the same handler. Time spent is recorded on back presses and in
 * onDestroy, keyed by prefixes of code.
 */
package com.dordelix.edu.india.app.ui;

import android.app.AlertDialog;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.ActionRecordUtils;
import com.dordelix.edu.india.app.util.ActionType;
import com.dordelix.edu.india.app.util.AudioUtils;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsKit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebViewActivity extends BaseActivity {
	protected static final String TAG = WebViewActivity.class.getSimpleName();
	@ViewInject(R.id.wv)
	WebView wv;
	/**
	 * Created in onCreate on the main thread. Message 0 shows pd, 1 hides it and 10 finishes the
	 * activity, so bridge code running off the main thread can act on the UI.
	 */
	Handler handler;

	ProgressDialog pd;
	String code = "";
	String title = "";
	boolean isCreate = false;
	/**
	 * The first page loaded. shouldOverrideUrlLoading compares each clicked link against it
	 * through ToolsKit.isOwnPage.
	 */
	String firstUrl = "";
	String currUrl = "";
	/**
	 * Reset at every page finish, so back-press records measure time on the current page only.
	 * start_time marks when the activity started and is used in onDestroy.
	 */
	long s_time = 0;
	long start_time = 0;
	User user = null;
	/**
	 * Set by the page through startDoHomework. When back is pressed with no history and code is
	 * "jtzy", it makes the activity ask before leaving.
	 */
	boolean isAlreadyDoingHomework = false;
	/**
	 * True from pauseDoHomework until the continue button is pressed. The five-minute
	 * auto-continue checks it, so it does nothing after a manual continue.
	 */
	boolean isPausedDoHomework = false;
	long pauseTimeMillis = 0;
	AlertDialog pauseDialog = null;

	boolean isBack = false;
	private UserModel userModel = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		ViewUtils.inject(this);
		userModel = new UserModel(this);
		Intent intent=getIntent();
		// With no intent or no extras the method returns before the handler, init and any load, so
		// no page is shown.
		if(intent==null)return;
		Bundle bun=intent.getExtras();
		if(bun==null)return;
		start_time = System.currentTimeMillis();
		code = bun.getString("code");
		title = bun.getString("title");
		isCreate = bun.getBoolean("isCreate", false);
		// Must exist before init and loadurl run, because loadurl and the bridge post messages to
		// it.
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
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		// Runs before any loadurl because it creates pd, which message 0 shows, and enables
		// JavaScript for the pages about to load.
		init();
		// Branches are tried in order and the first match sets firstUrl. Any code not listed falls
		// to the last branch, which loads the forum topic list for that code.
		if (bun.getBoolean("action", false)) {// 网校知识
			firstUrl = "http://client.edu-app.example/ws/bbsws.do?action=publishtopic&forumcode=" + code;
			loadurl(wv, firstUrl);
		} else if (code.equals("XXDD_XXSQ_XTPHB")) {//星光榜
			firstUrl ="http://client.edu-app.example/ws/bbsws.do?action=billboard&pageNumber=1" ;
			loadurl(wv, firstUrl);
		} else if (code.equals("XXDD_XXSQ_XXWYH_SQGZ") || code.equals("XXDD_XXSQ_XXWYH_SQWORK") 
				|| code.equals("XXDD_XXSQ_XXWYH_WYBPS_WYZZ") || code.equals("XXDD_XXSQ_CYWY") 
				|| code.equals("XXDD_XXSQ_WYMD")) {//星级委员会相关版块
			firstUrl = "http://client.edu-app.example/ws/bbsws.do?action=starCommittee&forumcode=" + code+"&pageNumber=1";
			loadurl(wv, firstUrl);
		}else if (code.equals("jtzy")) {//家庭作业
			int subject=getIntent().getIntExtra("subject", 1);
			long uid=DataUtils.getUser(this).getUid();
			firstUrl = "http://client.edu-app.example/ws/make.do?action=makeHomework2&subjectid="+subject + "&uid=" + uid;
			loadurl(wv, firstUrl);
		}else if (code.equals("blcgclassify")) {//家庭作业
			int subject=getIntent().getIntExtra("subject", 1);
			int type=getIntent().getIntExtra("type", 1);
			long uid=DataUtils.getUser(this).getUid();
			firstUrl = "http://client.edu-app.example/ws/make.do?action=makeHomework2&subjectid="+subject + "&uid=" + uid+"&type="+type;
			loadurl(wv, firstUrl);
		} else if (code.equals("better_edu")) {//出国－海外留学
			// topicid defaults to -1 when the extra is absent, so the placeholder becomes "-1".
			firstUrl = "http://client.edu-app.example/ws/better.do?action=postpage&topicid={topicid}".replace("{topicid}", String.valueOf(getIntent().getIntExtra("topicid", -1)));
			loadurl(wv, firstUrl);
		} else if (code.equals("consolidatepaper")) {//考纲——非学生模式
			int id=getIntent().getIntExtra("id", -1);
			long uid=DataUtils.getUser(this).getUid();
			firstUrl = "http://client.edu-app.example/ws/consolidate.do?action=previewPaper&uid="+uid+"&id="+id;
			loadurl(wv, firstUrl);
		}else if (code.equals("dopaper")) {//考纲——学生模式 id 测试的id
			int id=getIntent().getIntExtra("id", -1);
			long uid=DataUtils.getUser(this).getUid();
			firstUrl ="http://client.edu-app.example/ws/consolidate.do?action=getExamPaper&id={id}&uid={uid}".replace("{id}", String.valueOf(id)).replace("{uid}", String.valueOf(uid));
			loadurl(wv, firstUrl);
		}else if (code.equals("TEST_PAPERS_CHEATS")) {//秘笈类型
			firstUrl = "http://client.edu-app.example/ws/consolidate.do?action=viewTips&id={id}".replace("{id}", String.valueOf(getIntent().getIntExtra("id", -1)));
			loadurl(wv, firstUrl);
		}else if (code.equals("AFLATEEN")) {//直接加载传入的页面地址
			firstUrl=getIntent().getStringExtra("KEY_INTO_AFLATEEN");
			loadurl(wv, firstUrl);
		}else if (code.equals("_ctphb")) {//错题排行榜
			firstUrl = "http://client.edu-app.example/ws/errorstatistic.do?action=errorStaPoints&pageNumber=1";
			loadurl(wv, firstUrl);
		}else if (code.equals("teacherRemark")) {//老师点评
			long uid=DataUtils.getUser(this).getUid();
			int homeworkid=getIntent().getIntExtra("homeworkid",0);
			// Both placeholders in the template are replaced; homeworkid defaults to 0.
			firstUrl = UrlConstant.teacherRemark_xiangqing.replace("{homeworkid}", ""+homeworkid).replace("{uid}", uid+"");
			loadurl(wv, firstUrl);
		}else if (code.equals("XXDD_XXSQ_QJZDY_QJLHD_HDBK") || code.equals("XXDD_XXSQ_QJZDY_QJLLC_LCBK")) {//亲情旅行
			firstUrl = "http://client.edu-app.example/ws/bbsws.do?action=familytoEvents&forumcode=" + code+"&pageNumber=1";
			loadurl(wv, firstUrl);
		}else if (code.equals("XXDD_KCPJ")) {//课程评价
			String lessonId=getIntent().getStringExtra("lessonId").trim();
			firstUrl="http://client.edu-app.example/ws/trainLesson.do?action=getComments&lessonId="+lessonId;
			loadurl(wv, firstUrl);
		}else {
			User user=DataUtils.getUser(this);
			// Only these prefixes count a click before loading; other codes load without counting.
			if(code.startsWith("XXDD_TTXS_ZXTW")){
				//网校知识--在线提问 
				userModel.countClicks(user.getUid(), FuncConstants.ZZTW.getType());
			}else if(code.startsWith("XXDD_XXSQ_WCBF")){
				//网校知识--往次播放 
				userModel.countClicks(user.getUid(), FuncConstants.WCBF.getType());
			}else if(code.startsWith("XXDD_XXSQ_XXDLB")){
				//网校知识--心灵驿栈
				userModel.countClicks(user.getUid(), FuncConstants.XXDLB.getType());
			}else if(code.startsWith("XXDD_FDGG_XPYC")){
				//网校知识--心跑飞车
				userModel.countClicks(user.getUid(), FuncConstants.XXYC.getType());
			}else if(code.startsWith("XXDD_FDGG_QSMX")){
				//网校知识--奇思妙想
				userModel.countClicks(user.getUid(), FuncConstants.QSMX.getType());
			}
			firstUrl = "http://client.edu-app.example/ws/bbsws.do?action=showalltopic&forumcode=" + code
					+ "&pageNumber=1";
			loadurl(wv, firstUrl);
		}
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// For these codes the page is not reloaded on return, so the page keeps its state. Every
		// other code reloads on each resume, including the first resume that follows onCreate's
		// load.
		if(code.equals("XXDD_XXSQ_QJZDY_QJLHD_HDBK") || code.equals("XXDD_XXSQ_QJZDY_QJLLC_LCBK")
		   || code.equals("jtzy") 
		   ||code.equals("dopaper")
		   ||code.equals("blcgclassify")
		   )
			//不刷新
			;
		else wv.reload();
		// Picks up a path recorded by another screen and hands it to the page's onuploadSuccess
		// function. It then clears the record so the path is delivered only once; an empty string
		// means nothing is pending.
		String upLoadPicPath=DataUtils.getRecordUpLoadAnswerPicPath(this);
		if(!upLoadPicPath.equals("")){
			System.out.println(upLoadPicPath);
			// 转义后作为 JS 字符串参数传入
			String escapedPath = upLoadPicPath.replace("\\", "\\\\").replace("'", "\\'");
			wv.loadUrl("javascript:onuploadSuccess('"+escapedPath+"')");
			DataUtils.recordUpLoadAnswerPicPath(this, "");
		}
	}



	@Override
	protected void onDestroy() {
		// Only the first matching prefix records. The duration runs from start_time to now and
		// carries no topic id.
		if (code.startsWith("XXDD_QDLY_MRMJ")) {
			ActionRecordUtils.saveAction(ActionType.MRMJ.getType(), start_time, System.currentTimeMillis(), null,
					this);
		} else if (code.startsWith("XXDD_QDLY_TZXL")) {
			ActionRecordUtils.saveAction(ActionType.KZXL.getType(), start_time, System.currentTimeMillis(), null,
					this);
		} else if (code.startsWith("XXDD_FDGG_XPYC")) {
			ActionRecordUtils.saveAction(ActionType.XXYC.getType(), start_time, System.currentTimeMillis(), null,
					this);
		} else if (code.startsWith("XXDD_FDGG_QSMX")) {
			ActionRecordUtils.saveAction(ActionType.QSMX.getType(), start_time, System.currentTimeMillis(), null,
					this);
		} else if (code.startsWith("XXDD_FDGG_XQAH")) {
			ActionRecordUtils.saveAction(ActionType.XQAH.getType(), start_time, System.currentTimeMillis(), null,
					this);
		} else if (code.startsWith("XXDD_QDLY_MHTT")) {
			ActionRecordUtils.saveAction(ActionType.MHTT.getType(), start_time, System.currentTimeMillis(), null,
					this);
		} else if (code.startsWith("jtzy")) {
			ActionRecordUtils.saveAction(ActionType.JTZY.getType(), start_time, System.currentTimeMillis(), null,
					this);
		}
		super.onDestroy();
	}

	/**
	 * The same URL goes under both extras. Request code 0's result is ignored, because
	 * onActivityResult only delegates.
	 */
	private void startLoadVideo(String videoUrl) {
		Intent intent = new Intent();
		intent.setClass(this, SpecVideoPlayActivity.class);
		intent.putExtra("videoAbsoluteUrl", videoUrl);
		intent.putExtra("videoUrl", videoUrl);
		this.startActivityForResult(intent, 0);
	}

	/**
	 * Called for the first page and for each in-app link. Every call replaces the chrome client,
	 * adds the bridge again under "star", shows pd, syncs cookies for the URL and then loads it.
	 */
	public void loadurl(final WebView view, final String url) {
		view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Reaching 100 hides the dialog that message 0 showed below.
				if (progress == 100) {
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, progress);
			}
		});

		view.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void startDoHomework() {
				isAlreadyDoingHomework = true;
			}
			
			@JavascriptInterface
			public void pauseDoHomework(final String uid,final String hwId) {
				isPausedDoHomework = true;
				pauseTimeMillis = System.currentTimeMillis();
				runOnUiThread(new Runnable() {// 接口方法在 WebView 的线程上调用，对话框在主线程上建
					@Override
					public void run() {
						// Auto-continue: if the pause is still active when this fires, it closes
						// the dialog and reports a fixed 5.0 minutes.
						final Runnable goOn = new Runnable() {
							@Override
							public void run() {
								if(isPausedDoHomework){
									pauseDialog.dismiss();
									ToastUtil.show(mContext, "请继续完成您的家庭作业！");
									userModel.goOnDoHomework(Integer.parseInt(uid),Integer.parseInt(hwId),5.0F);
								}
							}
						};
						pauseDialog = new AlertDialog.Builder(WebViewActivity.this)
						.setTitle("提示")
						.setMessage("您已暂停了家庭作业，继续家庭作业请按继续按钮完成剩余部分（5分钟后自动继续）。")
						.setPositiveButton("继  续",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								isPausedDoHomework = false;
								handler.removeCallbacks(goOn);
								// Elapsed minutes are rounded to one decimal, e.g. 100000 ms gives
								// 1.666…, formatted as "1.7". Locale.US keeps '.' as the separator
								// so Float.parseFloat accepts the text.
								float pauseTime = (System.currentTimeMillis()-pauseTimeMillis)/1000.0F/60.0F;
								DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
								pauseTime = Float.parseFloat(df.format(pauseTime));
								userModel.goOnDoHomework(Integer.parseInt(uid),Integer.parseInt(hwId),pauseTime);
							}
						}).create();
						// Not cancelable, so the pause ends only through the button or the timer.
						pauseDialog.setCancelable(false);
						pauseDialog.setCanceledOnTouchOutside(false);
						pauseDialog.show();
						// 5*60*1000 = 300000 ms. The button removes this callback so it cannot
						// fire after a manual continue.
						handler.postDelayed(goOn, 5*60*1000L);
					}
				});
			}
			@JavascriptInterface
			public void addTopic(String forumcode) {
				Intent i = new Intent();
				i.putExtra("type", 2);
				i.putExtra("code", forumcode);
				i.setClass(WebViewActivity.this, HonorFaBiaoActivity.class);
				startActivity(i);
				
				// Message 10 finishes this activity on the main thread once the editor has been
				// started.
				handler.sendEmptyMessage(10);
			}

			@JavascriptInterface
			public void replyTopic(String forumcode, String topicid, String isActivity) {
				Intent i = new Intent();
				i.putExtra("type", 3);
				i.putExtra("isActivity", isActivity);
				i.putExtra("code", forumcode);
				i.putExtra("topicid", topicid);
				i.setClass(WebViewActivity.this, HonorFaBiaoActivity.class);
				startActivity(i);
			}
			/**
			 * 气泡堂的上传作答图片
			 */
			@JavascriptInterface
			public void UploadAnswerImages() {
				// The bridge runs off the main thread, so the upload screen is started through
				// myHandler.
				myHandler.sendEmptyMessage(0);
				
			}
			/**
			 * 气泡堂画板上传作答
			 */
			@JavascriptInterface
			public void UploadAnswer2(){
				Intent intent = new Intent();
				intent.setClass(WebViewActivity.this, PaintActivity.class);
				startActivity(intent);
			}
			
			@JavascriptInterface
			public void playAudio(final String audioUrl){
				// Playback runs on its own thread so the bridge call returns at once; exceptions
				// are only printed.
				new Thread(){
					public void run() {
						try {
							AudioUtils.playAudio(audioUrl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			
			@JavascriptInterface
			public void playVideo(String videoUrl){
				Log.i(TAG, "======>>>palyVideo(String videoUrl)");
				startLoadVideo(videoUrl);
			}
			
			@JavascriptInterface
			public void toMyFruit() {
				// Reuses this activity's own intent, so all its extras go along to the new screen.
				Intent intent =getIntent().setClass(WebViewActivity.this,ClickMySuccessResultActivity.class);
				startActivity(intent);
			}
			@JavascriptInterface
			public long getLoginId(){
				// user is loaded in init, which runs before any page can call this.
				return user.getUid();
			}
			@JavascriptInterface
			public String getLoginPhone(){
				String phone = user.getPhone();
				// An 11-character number is masked, e.g. "abcdefghijk" becomes "abcd****ijk".
				// Numbers of any other length are returned as they are.
				if(phone.length()==11) {
					phone = phone.substring(0, 4) + "****" + phone.substring(8);
				}
				return phone;
			}
		}, "star");
		handler.sendEmptyMessage(0);
		ToolsKit.synCookies(WebViewActivity.this, url);
		Log.d("url start", url);
		view.loadUrl(url);
	}
	/**
	 * Created on the main thread along with the activity. Any message it receives opens
	 * UpLoadPicActivity, whatever its what value.
	 */
	Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {   // handle message
            Thread.currentThread().getName();
                Intent intent = new Intent();
				intent.setClass(WebViewActivity.this, UpLoadPicActivity.class);
				startActivity(intent);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
    		Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

    }
	public void init() {
		user = DataUtils.getUser(this);
		wv.getSettings().setJavaScriptEnabled(true);

		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Set once here; loadurl replaces only the chrome client, not this client.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				System.out.println("currUrl = "+view.getUrl());
				// currUrl and s_time are updated each time a page finishes.
				currUrl = view.getUrl();
				s_time = System.currentTimeMillis();
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true in both cases stops the WebView from loading the link itself, so
				// own pages always go through loadurl.
				if (ToolsKit.isOwnPage(url, firstUrl)) {
					loadurl(view, url);
				} else {
					ToolsKit.openInBrowser(WebViewActivity.this, url);// 外部网站交给浏览器，不带 star 接口
				}
				return true;
			}

		});
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("数据载入中，请稍候！");
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling pd closes the activity only if no page has loaded yet.
				if (wv.getUrl() == null) {
					finish();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("onKeyDown-->", "back");
		// With no page loaded, back closes at once and skips the time records.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv.getUrl() == null) {
			finish();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {//本次所用时间
				System.out.println("end_url = "+wv.getUrl());
				// The query is parsed from the current URL. Keys come back lowercased, so
				// "topicId" in the URL still matches "topicid".
				Map<String, String> m = URLRequest(wv.getUrl());
				// Prefixes are checked in order, so a back press makes at most one record.
				if(code.startsWith("XXDD_XXSQ")){
					if (m.containsKey("topicid")) {
						ActionRecordUtils.saveAction(ActionType.XXSQ.getType(), s_time, System.currentTimeMillis(),
								m.get("topicid"), this);
					}
				}else if (code.startsWith("XXDD_QDLY_KLYD")) {
					if (m.containsKey("topicid")) {
						ActionRecordUtils.saveAction(ActionType.KLYD.getType(), s_time, System.currentTimeMillis(),
								m.get("topicid"), this);
					}
				}else if (code.startsWith("XXDD_TTXS_ZXTW")) {
					if (m.containsKey("topicid")) {
						ActionRecordUtils.saveAction(ActionType.ZXTW.getType(), s_time, System.currentTimeMillis(),
								m.get("topicid"), this);
					}
				}else if (code.startsWith("jtzy")) {
					if (m.containsKey("topicid")) {
						ActionRecordUtils.saveAction(ActionType.JTZY.getType(), s_time, System.currentTimeMillis(),
								m.get("topicid"), this);
					}
				}
			}
		
		// With history, back steps back inside the WebView, except on these pages, which close the
		// activity instead.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
			if (wv.getUrl().contains("showWCBF") || wv.getUrl().contains("showStartGift")) {//往次播放 或者每月寻宝界面
				finish();
				return true;
			}
			if (wv.getUrl().endsWith("submitHomework")){//提交家庭作业后 直接finish
				finish();
				return true;
			}
			wv.goBack();
			Log.d("url end", wv.getUrl());
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK){
			if(code.startsWith("jtzy") && isAlreadyDoingHomework){
				AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您正在做家庭作业，确定要退出吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					
						
					}
				})
				.create();
				dialog.show();
				return true;
			}else{
				finish();
				return true;
			}
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 
	 * 解析出URL参数的键值对
	 * 如 "index.jsp?Action=del&id=123"，解析出Action:del,id:123存入map中
	 * @param URL
	 *            url地址
	 * @return url请求参数的键值对
	 */
	public Map<String, String> URLRequest(String URL) {
		// A value containing '=' keeps only the text up to the next '=', e.g. a=1=2 gives a:1.
		// Empty pieces, such as one left by "&&", are skipped.
		Map<String, String> mapRequest = new HashMap<String, String>();

		String strUrlParam = TruncateUrlPage(URL);
		// With no query part, an empty map is returned, not null.
		if (strUrlParam == null) {
			return mapRequest;
		}
		//每个键值为一组
		String[] arrSplit = strUrlParam.split("[&]");
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = strSplit.split("[=]");

			//解析出键值
			if (arrSplitEqual.length > 1) {
				//正确解析
				mapRequest.put(arrSplitEqual[0],arrSplitEqual[1]);
			} else {
				if (!arrSplitEqual[0].isEmpty()) {
					//只有参数没有值，值记为空串
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	/**
	 * 
	 * 去掉url中的路径，留下请求参数部分
	 * @param strURL url地址
	 * @return url请求参数部分
	 */
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		String[] arrSplit = null;
		// Lowercasing here is why every key and value from URLRequest is lowercase. Text after a
		// second '?' is dropped. "page.do?" yields null, because split drops the trailing empty
		// piece and leaves one element.
		strURL = strURL.trim().toLowerCase();
		arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}
		return strAllParam;
	}
}
