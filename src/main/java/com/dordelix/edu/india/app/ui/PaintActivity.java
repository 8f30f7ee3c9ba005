/*
 * Lets the user draw on a MyPaintView, clear it, or upload it. Upload first writes the view's
 * drawing cache as a timestamped PNG under external storage and adds it to the gallery. It then
 * posts that file, with an auth header, to the answer-picture URL. A successful response body is
 * stored through DataUtils as the uploaded picture path and the screen closes. The dlg field holds
 * the progress dialog that showDlg and dimissDlg create and cancel around the request.
 */
package com.dordelix.edu.india.app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.Authcode;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.ImageUtil;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.widget.MyPaintView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class PaintActivity extends BaseActivity {
	protected static final String TAG = PaintActivity.class.getSimpleName();
	MyPaintView paintView;
	TextView tv_clear, tv_upload;
	private ProgressDialog dlg;
	String imageUrl;
	
	@SuppressLint("SimpleDateFormat")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint);
		paintView = (MyPaintView) findViewById(R.id.view_paint);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		tv_upload = (TextView) findViewById(R.id.tv_upload);
		tv_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paintView.clear();
			}

		});
		tv_upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// savePaintViewImage returns null on any exception, so a failed save never reaches
				// upImg; the upload is always sent with uid 0.
				String viewFilePath = savePaintViewImage(paintView);
				if (viewFilePath != null) {// 保存失败时不上传
					upImg(0, viewFilePath);
				}
			}

		});

	}

	private String savePaintViewImage(MyPaintView pv) {
		Bitmap.createBitmap(pv.getViewWidth(), pv.getViewHeight(), Bitmap.Config.ARGB_4444);
		// The image comes from the view's drawing cache, which must be built before
		// getDrawingCache returns the current drawing.
		pv.buildDrawingCache();
		Bitmap paintBitmap = pv.getDrawingCache();
		FileOutputStream fos = null;
		String filepath=null;
		try {
			// The folder is the external storage root, then the app name string (with a fallback
			// name if the lookup gives null), then ScreenImages.
			String saveFilePath = getSDCardPath() + "/"+(mContext.getString(R.string.app_name)==null?"com.star.app":mContext.getString(R.string.app_name))+"/ScreenImages";
			File path = new File(saveFilePath);

			Calendar cal = Calendar.getInstance();
			@SuppressLint("SimpleDateFormat")
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
			String curDateStr = sdf.format(cal.getTime());
			Log.i(TAG, "========>>curDateStr");
			// Files are named by the second, as yyyy-MM-dd_HHmmss.png. Two saves within the same
			// second resolve to the same file, which the new stream overwrites.
			filepath = saveFilePath + "/" + curDateStr + ".png";

			File file = new File(filepath);
			if (!path.exists()) {
				path.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			if (null != fos) {
				// PNG is lossless, so the quality value 90 does not change the output.
				paintBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				ImageUtil.addToGallery(mContext, filepath);
				fos.flush();
				Toast.makeText(mContext, "已经获取写字板的图像！", Toast.LENGTH_LONG).show();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// The cache is destroyed in finally, so the bitmap is released whether or not saving
			// succeeded.
			if (paintBitmap != null) {// 位图归控件的绘图缓存所有，由控件释放
				pv.destroyDrawingCache();

			}
		}
		return filepath;
	}

	private String getSDCardPath() {
		File sdcardDir = null;
		// A directory is obtained only when external storage reports MEDIA_MOUNTED.
		boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir.toString();
	}
	
	public void dimissDlg() {
		if (dlg != null) {
			dlg.cancel();
		}
		dlg = null;
	}

	/**
	 * Cancelling any earlier dialog first means repeated calls replace the dialog instead of
	 * stacking new ones.
	 */
	public void showDlg() {
		dimissDlg();
		dlg = ProgressDialog.show(this, null, "正在加载数据", true, true);
	}
	
	private void upImg(int uid, String imgPath) {
		RequestParams params = new RequestParams();

		User currentUser = DataUtils.getUser(this);
		// The auth header is added only when a stored user exists; it is the Authcode encoding of
		// "username:password".
		if (currentUser != null) {
			String authHeaderValue = Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(),
					"AUTHCODE_KEY");
			params.addHeader("auth", authHeaderValue);
		}
		params.addBodyParameter("uid", String.valueOf(uid));
		params.addBodyParameter("imgFile", new File(imgPath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, UrlConstant.upLoadAnswerPicUrl, params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// onLoading fires repeatedly during an upload, so showDlg runs on every progress
				// callback, relying on its cancel-then-show behavior.
				if (isUploading)
					showDlg();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i(TAG, "======>>>上传写字板成功");
				dimissDlg();
				// The raw response body is taken as the uploaded image's URL and saved before the
				// page closes.
				imageUrl = responseInfo.result;
				DataUtils.recordUpLoadAnswerPicPath(mContext, imageUrl);
				Log.i(TAG, "imageUrl======>>>" + imageUrl);

				// 关闭本页面
				finish();

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i(TAG, "======>>>上传写字板失败");
				dimissDlg();
				if (msg != null) {
					// A "please log in again" toast appears only when the message contains both
					// "401" and "Android Toast"; any other failure just closes the dialog.
					if (msg.contains("401")) {
						if (msg.contains("Android Toast")) {
							ToastUtil.show(PaintActivity.this, getResources().getString(R.string.please_login_again));
						}
					}
				}
			}
		});
	}

}
