/*
 * Lets the user choose a gallery image as the home screen background, or go back to the built-in
 * one. The chosen image's file path is saved through DataUtils, and an empty string means the
 * default. getHomeViewBackground reads the saved path each time it is called and previews the
 * result, so onCreate, the reset button and the picker result all use the same display logic.
 * Every button, including back, first needs a network connection.
 */
package com.dordelix.edu.india.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.FileUtils;
import com.dordelix.edu.india.app.util.ToastUtil;
import com.dordelix.edu.india.app.util.ToolsValidate;

/**
 * 
 * @类说明：更换首页背景类
 * 
 */
public class ChangeHomeViewBackgroundActivity extends BaseActivity {
	private static final String TAG = ChangeHomeViewBackgroundActivity.class.getSimpleName();
	String mCameraImagePath="";
	int uid=0;
	@ViewInject(R.id.changeHead_img)
	private ImageView headImg;
	static	String headFilePath="";
	@ViewInject(R.id.changeHead_pgress)
	ProgressBar changeHead_pgress;
	@ViewInject(R.id.changeHead_pgress_txt)
	private TextView changeHead_pgress_txt;
	/**
	 * Request code that onActivityResult uses to recognise the image picker's result.
	 */
	public static final int INTENT_REQUEST_CODE_GET_BG = 2002;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changehomeviewbg);
		ViewUtils.inject(this);
		getHomeViewBackground();
	}
	
	/**
	 * Falls back to R.drawable.home_bg when no path is saved, or when Drawable.createFromPath
	 * returns null because the file cannot be read or decoded.
	 */
	private void getHomeViewBackground(){
		String pathStr = DataUtils.getHomeViewBackgroundPath(mContext);
		if(pathStr==null||pathStr.equals("")){
			headImg.setBackgroundResource(R.drawable.home_bg);
		}else{
			Drawable d =  Drawable.createFromPath(pathStr);
			if(d!=null)
				headImg.setBackground(d);
			else
				headImg.setBackgroundResource(R.drawable.home_bg);
			
		}
	}
	
	/*
	 * 点击事件
	 */
	public void viewOnClick(View view){
		if (!ToolsValidate.hasInternetConnected(this)) {
			ToastUtil.show(this, getResources().getString(R.string.tip_please_check_network));
			return;
		}else{
			switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.bt_set_bg:{
				Log.i(TAG, "======>>>bt_set_bg click");
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, INTENT_REQUEST_CODE_GET_BG);
				break;}
			case R.id.bt_set_default:{
				Log.i(TAG, "======>>>bt_set_default click");
				// Saving an empty string is how the default is chosen; getHomeViewBackground
				// treats empty or null as "use home_bg".
				DataUtils.saveHomeViewBackgroundPath(mContext, "");
				getHomeViewBackground();
				break;}
			}
		}
	}
	/*
	 * 图片返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case INTENT_REQUEST_CODE_GET_BG:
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
	    			// Converts the content Uri to a file path through the MediaStore DATA column;
	    			// it is this path, not the Uri, that gets saved.
	    			Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
	    			if (cursor != null) {
	    				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    				if(cursor.getCount() > 0 && cursor.moveToFirst()){
	    					String path = cursor.getString(columnIndex);
	    					if(path != null){
	    						Log.i(TAG, "=======>>>>>><<<<<<<<get the pic path ======>>>"+path);
	    						// Saves first and then reloads, so the preview always shows what
	    						// is stored.
	    						DataUtils.saveHomeViewBackgroundPath(mContext, path);
	    						getHomeViewBackground();
	    					}
	    					else{
	    						ToastUtil.show(this, getResources().getString(R.string.title_spirit_bi_get_pic_failure));
	    					}
	    				}
	    			}
	    		}
	    		
	    	}
			
			break;

		}
	}

}
