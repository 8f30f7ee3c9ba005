/*
 * Asks the media scanner to index one file so it shows up in gallery apps.
 */
package com.dordelix.edu.india.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 图片工具
 */
public class ImageUtil {

	/** 通知媒体库扫描新图片，让它出现在相册里 */
	public static void addToGallery(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(filePath)));
		context.sendBroadcast(intent);
	}
}
