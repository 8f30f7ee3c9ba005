/*
 * Starts the system album, camera and crop screens with fixed request codes that callers match in
 * onActivityResult, and prepares bitmaps for upload. Output files go to FileUtils.IMGPATH, named
 * with the current time in milliseconds.
 */
package com.dordelix.edu.india.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像照片：相册选图（requestCode 0）、拍照（1）、裁剪（2，结果 extra "path"）。
 */
public class PhotoUtils {

	public static final int REQUEST_SELECT = 0;
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_CROP = 2;

	/** 裁剪后头像的边长（像素） */
	private static final int HEAD_SIZE = 300;

	/** 打开相册选一张图片，结果 data.getData() 是媒体库的 Uri */
	public static void selectPhoto(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_SELECT);
	}

	/** 打开相机拍照，照片存到返回的路径 */
	public static String takePicture(Activity activity) {
		FileUtils.createDirFile(FileUtils.IMGPATH);
		// The path is returned before the photo exists; the caller keeps it to read the picture
		// when REQUEST_CAMERA comes back.
		String path = FileUtils.IMGPATH + "camera_" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
		return path;
	}

	/**
	 * 打开裁剪页面把 path 的图片裁成正方形头像（requestCode 2），裁好的图片存到 EXTRA_OUTPUT 的文件；
	 * 结果的 extra "path" 是裁好的图片的路径。
	 */
	public static void cropPhoto(Context context, Activity activity, String path) {
		FileUtils.createDirFile(FileUtils.IMGPATH);
		String out = FileUtils.IMGPATH + "crop_" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", HEAD_SIZE);
		intent.putExtra("outputY", HEAD_SIZE);
		// With return-data false, the cropper writes to the EXTRA_OUTPUT file instead of putting a
		// bitmap in the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(out)));
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	public static Bitmap getBitmapFromFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** 压缩相机拍的照片：按 sample 缩小读入，比屏幕宽时再按比例缩到屏幕宽度 */
	public static Bitmap CompressionPhoto(int screenWidth, String path, int sample) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 2 reads every second pixel in each direction; for example, 4000x3000
		// decodes as 2000x1500.
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap.getWidth() > screenWidth) {
			// The height keeps the aspect ratio in integer math: 1500 × 1080 / 2000 = 810 for a
			// 1080-pixel-wide screen.
			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, bitmap.getHeight() * screenWidth / bitmap.getWidth(), true);
		}
		return bitmap;
	}

	/** 存成 JPEG，返回文件路径 */
	public static String savePhotoToSDCard(Bitmap bitmap) {
		FileUtils.createDirFile(FileUtils.IMGPATH);
		String path = FileUtils.IMGPATH + System.currentTimeMillis() + ".jpg";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			// Writes JPEG at quality 90.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		// The path is returned whether or not the write succeeded, because an IOException is only
		// printed.
		return path;
	}
}
