/*
 * Lets the user pick or shoot one picture and uploads it. The album and camera buttons start
 * PhotoUtils intents. onActivityResult turns the reply into a local file path, previews it and
 * passes it to upImg, which posts the file with the uid and auth header while a progress bar
 * tracks the bytes sent. Success stores the server's reply through DataUtils and closes the page;
 * failure hides the bar and shows a toast.
 */
package com.dordelix.edu.india.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.Authcode;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.PhotoUtils;
import com.dordelix.edu.india.app.util.ToastUtil;

import java.io.File;

/**
 * 上传答案图片：从相册选一张或拍一张照片，上传到 upLoadAnswerPicUrl，
 * 把服务器返回的图片地址记到 DataUtils.recordUpLoadAnswerPicPath（打开本页的网页在 onResume 里读取），然后关闭。
 */
public class UpLoadPicActivity extends BaseActivity {
	/**
	 * Written when the camera is launched and read when its result comes back.
	 */
	String mCameraImagePath;
	@ViewInject(R.id.upPic_img)
	private ImageView picImg;
	@ViewInject(R.id.upFile_PBar)
	private ProgressBar upFile_PBar;
	@ViewInject(R.id.upFile_jdTxt)
	private TextView upFile_jdTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_answerpic);
		ViewUtils.inject(this);
	}

	@OnClick({ R.id.back, R.id.upPic_albumBtn, R.id.upPic_cameraBtn })
	public void viewOnClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.upPic_albumBtn:// 本地相册
			PhotoUtils.selectPhoto(this);
			break;
		case R.id.upPic_cameraBtn:// 手机拍摄
			mCameraImagePath = PhotoUtils.takePicture(this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick ends here with no preview and no upload.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PhotoUtils.REQUEST_SELECT:// 相册选图
			if (data == null || data.getData() == null) {
				break;
			}
			Uri photoUri = data.getData();
			String[] projection = { MediaStore.Images.Media.DATA };
			// The album Uri is resolved to a file path through the MediaStore DATA column.
			Cursor cursor = managedQuery(photoUri, projection, null, null, null);
			String path = null;
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			// A null or empty cursor, or a row without a path, ends in the failure toast.
			if (path == null) {
				ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_pic_failure));
				break;
			}
			picImg.setImageBitmap(BitmapFactory.decodeFile(path));
			upImg(path);
			break;
		case PhotoUtils.REQUEST_CAMERA:// 拍照结果
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The camera file is read at half resolution and scaled down to screen width if it is
			// still wider; the recompressed copy saved next is the file that gets uploaded.
			Bitmap bt = PhotoUtils.CompressionPhoto(dm.widthPixels, mCameraImagePath, 2);
			String photoPath = PhotoUtils.savePhotoToSDCard(bt);
			picImg.setImageBitmap(bt);
			upImg(photoPath);
			break;
		}
	}

	/** 上传图片，成功后记下返回的地址并关闭本页 */
	private void upImg(String imgPath) {
		RequestParams params = new RequestParams();
		User currentUser = DataUtils.getUser(this);
		if (currentUser != null) {
			// The auth header is "username:password" encoded with Authcode; both the header and
			// the uid are skipped when there is no user object.
			params.addHeader("auth", Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(),
					"AUTHCODE_KEY"));
			params.addBodyParameter("uid", String.valueOf(currentUser.getUid()));
		}
		params.addBodyParameter("imgFile", new File(imgPath));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, UrlConstant.upLoadAnswerPicUrl, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				upFile_PBar.setVisibility(View.VISIBLE);
				upFile_jdTxt.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					// Example: 50000 of 200000 bytes is 0.25, times 100 gives 25, so the label
					// shows the upload text followed by "25%".
					int ind = (int) ((float) current / total * 100);
					upFile_PBar.setProgress(ind);
					upFile_jdTxt.setText(getResources().getString(R.string.title_spirit_bi_upload).concat(String.valueOf(ind))
							.concat("%"));
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				upFile_PBar.setVisibility(View.GONE);
				upFile_jdTxt.setVisibility(View.GONE);
				// The raw response body is stored as the answer picture path.
				DataUtils.recordUpLoadAnswerPicPath(mContext, responseInfo.result);
				ToastUtil.show(UpLoadPicActivity.this, getResources().getString(R.string.title_spirit_bi_upload_success));
				finish();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				upFile_PBar.setVisibility(View.GONE);
				upFile_jdTxt.setVisibility(View.GONE);
				// Only a message that contains both "401" and "Android Toast" becomes the re-login
				// prompt; any other message is shown as it came.
				if (msg != null && msg.contains("401") && msg.contains("Android Toast"))
					ToastUtil.show(UpLoadPicActivity.this, getResources().getString(R.string.please_login_again));
				else
					ToastUtil.show(UpLoadPicActivity.this, msg);
			}
		});
	}
}
