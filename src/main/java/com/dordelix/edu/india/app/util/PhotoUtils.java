package com.dordelix.edu.india.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 头像照片：相册选图（requestCode 0）、拍照（1）、裁剪（2，结果 extra "path"）。
 */
public class PhotoUtils {

	private static final int REQUEST_SELECT = 0;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_CROP = 2;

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
		String path = FileUtils.IMGPATH + "camera_" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
		return path;
	}

	/**
	 * 把 path 的图片裁成居中的正方形头像并保存，然后像一个裁剪页面返回那样，
	 * 以 requestCode 2、RESULT_OK、extra "path"（保存的文件）交给 activity 的 onActivityResult。
	 * 没有单独的裁剪页面：onActivityResult 是 protected 的，这里用反射调用它，
	 * 并 post 到主线程，等当前的 onActivityResult 返回之后才执行。
	 */
	public static void cropPhoto(Context context, final Activity activity, String path) {
		Bitmap square = squareOf(BitmapFactory.decodeFile(path), HEAD_SIZE);
		final Intent data = new Intent();
		data.putExtra("path", savePhotoToSDCard(square));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method onResult = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					onResult.setAccessible(true);
					onResult.invoke(activity, REQUEST_CROP, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static Bitmap getBitmapFromFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 压缩相机拍的照片：按 sample 缩小读入，再取居中的正方形，边长不超过屏幕宽度
	 * （调用方把结果当作正方形的头像使用）。
	 */
	public static Bitmap CompressionPhoto(int screenWidth, String path, int sample) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return squareOf(BitmapFactory.decodeFile(path, options), screenWidth);
	}

	/** 存成 JPEG，返回文件路径 */
	public static String savePhotoToSDCard(Bitmap bitmap) {
		FileUtils.createDirFile(FileUtils.IMGPATH);
		String path = FileUtils.IMGPATH + System.currentTimeMillis() + ".jpg";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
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
		return path;
	}

	/** 居中的正方形，边长不超过 maxSide */
	private static Bitmap squareOf(Bitmap src, int maxSide) {
		int side = Math.min(src.getWidth(), src.getHeight());
		Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
		if (side > maxSide) {
			square = Bitmap.createScaledBitmap(square, maxSide, maxSide, true);
		}
		return square;
	}
}
