/*
 * Shows the current user's avatar and replaces it with a new picture taken from the gallery or the
 * camera. onCreate checks the network and, only if it is up, calls downHeadImg, which stores the
 * user id in uid, downloads the avatar into a ".bak" file and renames it to the final path. The
 * photo flow starts in viewOnClick, and onActivityResult receives each step (gallery, crop,
 * camera), shows the result and passes its file to upImg. upImg sends that file with the stored
 * uid in a multipart POST.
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
import android.util.Log;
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
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.Authcode;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.FileUtils;
import com.dordelix.edu.india.app.util.PhotoUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsValidate;

import java.io.File;

/**
 * 
 * @类说明：更换头像类
 * 
 */
public class ChangeHeadPicActivity extends BaseActivity {
	/**
	 * Holds the file path that PhotoUtils.takePicture returned, so the camera branch of
	 * onActivityResult can find the capture; that branch sets it to null after every camera
	 * result.
	 */
	String mCameraImagePath="";
	/**
	 * Stays 0 until downHeadImg runs, and upImg is passed this value, so an upload made after
	 * onCreate skipped the download sends uid 0.
	 */
	int uid=0;
	@ViewInject(R.id.changeHead_img)
	private ImageView headImg;
	/**
	 * Static, so it survives across instances of this screen; it is set only when a download
	 * succeeds, and read when a later resumed download reports the file as already complete.
	 */
	static	String headFilePath="";
	@ViewInject(R.id.changeHead_pgress)
	ProgressBar changeHead_pgress;
	@ViewInject(R.id.changeHead_pgress_txt)
	private TextView changeHead_pgress_txt;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeheadpic);
		// Fills the @ViewInject fields; this must run before downHeadImg, whose callbacks use the
		// progress bar and image view.
		ViewUtils.inject(this);
		if (!ToolsValidate.hasInternetConnected(this)) {
			ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
			return;
		} else {
			downHeadImg();
		}

	}
	
	/*
	 * 点击事件
	 */
	public void viewOnClick(View view){
		// The network check comes before the switch, so without a connection even the back button
		// does nothing but show the toast.
		if (!ToolsValidate.hasInternetConnected(this)) {
			ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
			return;
		}else{
			switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.changeHead_phoneLocalBtn://本地相册
				PhotoUtils.selectPhoto(this);
				break;
				
			case R.id.changeHead_phoneSCBtn://手机拍摄
				mCameraImagePath=PhotoUtils.takePicture(this);
				break;
			}
		}
	}
	/*
	 * 图片返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap headBmp = null;
		switch (requestCode) {
		case PhotoUtils.REQUEST_SELECT://相册选图
			// A cancelled gallery pick can return a null Intent, so the branch stops here before
			// data is read.
			if(data == null){
	    		break;
	    	}
	    	if(resultCode == Activity.RESULT_OK){
	    		if(data.getData() != null){
	    			if(!FileUtils.isSdcardExist()){
					ToastUtil.show(this, getResources().getString(R.string.tip_hf_ft_sdcard_not_use));
							break;
						}
	    			Uri photoUri = data.getData();
	    			String[] pojo = {MediaStore.Images.Media.DATA};
	    			// Reads the MediaStore DATA column to turn the returned content Uri into a
	    			// file path, which cropPhoto needs; managedQuery ties the cursor to this
	    			// activity's lifecycle.
	    			Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
	    			if (cursor != null) {
	    				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    				// An empty cursor falls through silently; only a row with a null path
	    				// shows the failure toast.
	    				if(cursor.getCount() > 0 && cursor.moveToFirst()){
	    					String path = cursor.getString(columnIndex);
	    					if(path != null){
	    						PhotoUtils.cropPhoto(this,this, path);
	    					}
	    					else{
	    						ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_pic_failure));
	    					}
	    				}
	    			}
	    		}
	    		
	    	}
			
			break;
			
		case PhotoUtils.REQUEST_CROP://裁剪结果
			if(resultCode == Activity.RESULT_OK){
				// The crop step returns the cropped file's location in the "path" extra, and that
				// same path is uploaded after the image is shown.
				String resultPath = data.getStringExtra("path");
				if(resultPath!= null){
					headBmp = PhotoUtils.getBitmapFromFile(resultPath);
					headBmp=Bitmap.createBitmap(headBmp,0,0,headBmp.getWidth(),
					         headBmp.getHeight());
					headImg.setImageBitmap(headBmp);
					upImg(uid, resultPath);
				}
				else{
					ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
				}
			}
			
			break;
		case PhotoUtils.REQUEST_CAMERA://拍照结果
			if(resultCode == Activity.RESULT_OK){
				if(mCameraImagePath != null){
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Scales the capture against the screen width and saves the result to the SD card;
				// the saved path then replaces mCameraImagePath, so the upload sends the
				// compressed file and not the raw capture.
				Bitmap bt = PhotoUtils.CompressionPhoto(dm.widthPixels, mCameraImagePath,2);
				String path = PhotoUtils.savePhotoToSDCard(bt);
				mCameraImagePath=path;
				headBmp = BitmapFactory.decodeFile(path);
				headBmp=Bitmap.createBitmap(headBmp,0,0,headBmp.getWidth(),
				         headBmp.getHeight());
						headImg.setImageBitmap(headBmp);
						upImg(uid, mCameraImagePath);
					} else{
						ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_header_failure));
					}
				}
			// Runs for every camera result, including a cancelled one, so an old path is never
			// reused on a later result.
			mCameraImagePath=null;
			break;
		}
	}

	/**
	 * 下载头像
	 */
	public void downHeadImg() {
		User user=DataUtils.getUser(ChangeHeadPicActivity.this);
		// The uid kept here is the one upImg later receives from the crop and camera branches.
		uid = (int) user.getUid();
		String url= FileUtils.getFaceImageUrl(uid,"o");
			HttpUtils http = new HttpUtils();
			// Downloads to the final path plus ".bak" with resume turned on; onSuccess renames the
			// file, so a partial download never sits at the path that is decoded.
			http.download(
					url,
					FileUtils.getFaceImage(uid,
							"o")+".bak",
					true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
					false, // 不根据请求返回信息中的文件名自动重命名。
					new RequestCallBack<File>() {
						@Override
						public void onStart() {
							changeHead_pgress.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							// Percent of the download received; for example 512 of 2048 bytes
							// gives 0.25, which becomes 25.
							int ind = (int) (((float) current / total) * 100);
							changeHead_pgress.setProgress(ind);
						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							File f=responseInfo.result;
							File newFIle=new File(FileUtils.getFaceImage(uid,"o") );
							// The rename happens before the decode, because the decode reads the
							// final path and not the ".bak" file.
							f.renameTo(newFIle);
							headFilePath=newFIle.getAbsolutePath();
							changeHead_pgress.setVisibility(View.GONE);
							changeHead_pgress_txt.setVisibility(View.GONE);
							Bitmap bm = BitmapFactory.decodeFile(FileUtils.getFaceImage(uid,"o"));
							headImg.setImageBitmap(bm);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// When a resumed download finds the file already complete, the library
							// reports a failure with this message; the screen then shows the path
							// saved by an earlier successful download.
							if(msg.equals("maybe the file has downloaded completely")){
								Bitmap bm = BitmapFactory.decodeFile(headFilePath);
								headImg.setImageBitmap(bm);
								
							}else{
								changeHead_pgress.setVisibility(View.GONE);
								changeHead_pgress_txt.setVisibility(View.GONE);
								ToastUtil.show(ChangeHeadPicActivity.this, getResources().getString(R.string.tip_get_data_failure));
							}
						}
				    });
		}
	
	/**
	 * 上传头像
	 */
	
	public void upImg(int uid,String imgPath){
		if (!ToolsValidate.hasInternetConnected(this)) {
			ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
			return;
		}
		RequestParams params = new RequestParams();

		User currentUser = DataUtils.getUser(this);
		if (currentUser != null) {
			// Sent only when a user is stored; the header carries "username:password" passed
			// through Authcode with a fixed key.
			String userAuth = Authcode.authcodeEncode(currentUser.getUsername() + ":" + currentUser.getPassword(), "AUTHCODE_KEY");
			params.addHeader("auth", userAuth);
		}

		// 添加提交信息
		params.addBodyParameter("uid", String.valueOf(uid));
		File myfile=new File(imgPath);
		
		// The image goes as the "imgFile" file part, next to the "uid" form field.
		params.addBodyParameter("imgFile", myfile);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, UrlConstant.UPHEADIMGURL, params,new RequestCallBack<String>() {

			@Override
		public void onStart() {
			changeHead_pgress.setVisibility(View.VISIBLE);
			changeHead_pgress_txt.setVisibility(View.VISIBLE);

		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Only upload progress updates the bar and the label, giving text such as the upload
			// string followed by "45%".
			if (isUploading) {
				int ind = (int) ((float) current / total * 100);
				 Log.i("onLoading", ""+ind);
				 changeHead_pgress.setProgress(ind);
				 changeHead_pgress_txt.setText(getResources().getString(R.string.title_spirit_bi_upload).concat(
							String.valueOf(ind)).concat("%"));

			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> reply) {
			changeHead_pgress.setVisibility(View.GONE);
			changeHead_pgress_txt.setVisibility(View.GONE);
			ToastUtil.show(ChangeHeadPicActivity.this, getResources().getString(R.string.title_spirit_bi_upload_success));
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Log.i("onFailure", ""+msg);
			
			changeHead_pgress.setVisibility(View.GONE);
			changeHead_pgress_txt.setVisibility(View.GONE);
			// The re-login toast appears only when the message contains both "401" and "Android
			// Toast"; any other message is shown as it is.
			if(msg!=null && msg.contains("401") && msg.contains("Android Toast"))
				ToastUtil.show(ChangeHeadPicActivity.this, getResources().getString(R.string.please_login_again));
			else
				ToastUtil.show(ChangeHeadPicActivity.this, msg);
		}
	});
}

}
