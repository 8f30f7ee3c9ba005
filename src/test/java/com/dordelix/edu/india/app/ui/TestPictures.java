package com.dordelix.edu.india.app.ui;

import java.io.File;
import java.io.FileOutputStream;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Pictures for the picture screens' tests: a JPEG of a given size, and the media store that names its file. */
public class TestPictures extends ContentProvider {

	private static String path;

	/** Writes a width x height JPEG to file (or to a new file when null) and gives its path. */
	static String write(String file, int width, int height) throws Exception {
		if (file == null) {
			file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + System.nanoTime() + ".jpg").getPath();
		}
		new File(file).getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(40, 140, 90));
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** The content Uri a gallery answers for the picture at path (the media store gives path as its DATA). */
	static Uri inGallery(String picture) {
		path = picture;
		Robolectric.setupContentProvider(TestPictures.class, "media");
		return Uri.parse("content://media/external/images/media/1");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		c.addRow(new Object[] { path });
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
