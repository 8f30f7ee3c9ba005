/*
 * Follows an answer picture from a homework web page to the stub server and back: the page asks
 * for a photo or a drawing, the upload screen or drawing board sends it, the resource address is
 * stored through DataUtils, and reopening the page passes that address to its script and clears
 * the store. Photos come from a file the test writes where the camera intent asked for one;
 * drawings come from touch events on the board. One test stops the server to check that failed
 * attempts leave a later press able to upload.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.util.DataUtils;
import com.google.gson.JsonObject;

import stubserver.StubServer;
import stubserver.WebActions;

/** Answer pictures: a page asks for one, the picture is uploaded, its address recorded and handed back to the page. */
public class AnswerPictureTest extends WebTestCase {

	/**
	 * The homework page with the extras the tests need; each call opens a new page.
	 */
	private static WebViewActivity homework() {
		return open(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("code", "jtzy").putExtra("subject", 2));
	}

	@Test
	public void photoIsUploadedAndHandedBackToThePage() throws Exception {
		signIn(1001);
		WebViewActivity page = homework();
		star(page, R.id.wv, "UploadAnswerImages");
		// Runs the work posted by the page call, so the start of the upload screen is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent upload = started(page);
		assertEquals(UpLoadPicActivity.class.getName(), upload.getComponent().getClassName());

		UpLoadPicActivity a = open(UpLoadPicActivity.class, upload);
		a.findViewById(R.id.upPic_cameraBtn).performClick();
		Intent camera = started(a);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// No camera runs, so the test writes a small PNG to the output file the intent named
		// before reporting success.
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries no data: the screen must read the photo from the file it chose
		// itself.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(a::isFinishing);

		List<JsonObject> images = WebActions.records("answerImages", "uid", 1001);
		assertEquals(1, images.size());
		assertTrue(images.get(0).get("size").getAsLong() > 0);
		// The stored address is the resource host followed by the path the server recorded.
		String address = "http://resource.edu-app.example" + images.get(0).get("path").getAsString();
		assertEquals(address, DataUtils.getRecordUpLoadAnswerPicPath(a));
		assertTrue(fetch(address).length() > 0);

		// back on the page: the address goes to the page's script once
		WebViewActivity again = homework();
		assertEquals("javascript:onuploadSuccess('" + address + "')", loaded(again, R.id.wv));
		// Empty once the page has reopened, so the address reaches the script only once.
		assertEquals("", DataUtils.getRecordUpLoadAnswerPicPath(again));
	}

	@Test
	public void drawingIsUploaded() throws Exception {
		signIn(1001);
		// Storage is mounted so the drawing can be saved before it is sent.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebViewActivity page = homework();
		star(page, R.id.wv, "UploadAnswer2");
		Intent paint = started(page);
		assertEquals(PaintActivity.class.getName(), paint.getComponent().getClassName());

		PaintActivity a = open(PaintActivity.class, paint);
		View board = a.findViewById(R.id.view_paint);
		long t = SystemClock.uptimeMillis();
		// A press, a move and a release draw one stroke across the board.
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 70, 0));
		a.findViewById(R.id.tv_upload).performClick();
		waitFor(a::isFinishing);

		List<JsonObject> images = WebActions.records("answerImages", "uid", 1001);
		assertEquals(1, images.size());
		assertEquals("http://resource.edu-app.example" + images.get(0).get("path").getAsString(),
				DataUtils.getRecordUpLoadAnswerPicPath(a));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // bitmaps that check their recycling, as on a device
	public void drawingIsUploadedOnALaterPressAfterAFailedSaveOrUpload() throws Exception {
		signIn(1001);
		PaintActivity a = open(PaintActivity.class, new Intent());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		a.findViewById(R.id.tv_upload).performClick(); // not saved: nothing to send
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServer.stop();
		try {
			a.findViewById(R.id.tv_upload).performClick();
			// Polls the log under the PaintActivity tag for the message that marks the failed
			// send.
			waitFor(() -> ShadowLog.getLogsForTag("PaintActivity").stream().anyMatch(l -> l.msg.contains("上传写字板失败")));
		} finally {
			StubServer.start();
		}
		a.findViewById(R.id.tv_upload).performClick();
		waitFor(a::isFinishing);
		// Exactly one record: the two failed presses stored nothing and the last press sent once.
		assertEquals(1, WebActions.records("answerImages", "uid", 1001).size());
	}
}
