/*
 * Checks changing the head picture: a camera photo is uploaded and shown scaled when the screen
 * opens again, and an album picture passes through the crop step before upload. The test writes
 * each picture where the camera or crop intent asks for output and delivers the results by hand
 * through the activity shadow.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

public class ChangeHeadPicActivityTest extends AppTestCase {

	/**
	 * Waits until the image view holds a bitmap, then returns its width and height.
	 */
	private static int[] shownSize(Activity a) {
		ImageView img = (ImageView) a.findViewById(R.id.changeHead_img);
		waitFor(() -> img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap() != null);
		return new int[] { ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth(),
				((BitmapDrawable) img.getDrawable()).getBitmap().getHeight() };
	}

	private static void waitForUpload(Activity a) {
		waitFor(() -> a.getString(R.string.title_spirit_bi_upload_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aCameraPhotoIsUploadedAndShownNextTime() throws Exception {
		signIn(1001);
		ChangeHeadPicActivity a = Robolectric.buildActivity(ChangeHeadPicActivity.class).setup().get();
		// The picture shown before any change is 96 wide.
		waitFor(() -> shownSize(a)[0] == 96);
		a.findViewById(R.id.changeHead_phoneSCBtn).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// No camera runs, so a 400 by 240 picture is written to the file the camera intent named.
		TestPictures.write(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 400, 240);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		waitForUpload(a);
		ChangeHeadPicActivity again = Robolectric.buildActivity(ChangeHeadPicActivity.class).setup().get();
		// The photo comes back 200 by 120, half its written size each way with its shape kept.
		waitFor(() -> shownSize(again)[0] == 200);
		assertEquals(120, shownSize(again)[1]);
	}

	@Test
	public void anAlbumPictureIsCroppedAndUploaded() throws Exception {
		signIn(1001);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChangeHeadPicActivity a = Robolectric.buildActivity(ChangeHeadPicActivity.class).setup().get();
		waitFor(() -> shownSize(a)[0] == 96);
		a.findViewById(R.id.changeHead_phoneLocalBtn).performClick();
		Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
		// A 300 by 500 picture is added to the gallery and its content address returned as the
		// pick.
		Uri picture = TestPictures.inGallery(TestPictures.write(null, 300, 500));
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		String cropped = TestPictures.write(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 300, 300);
		// The crop result names the written file under "path"; after upload the shown width is the
		// cropped 300.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("path", cropped));
		waitForUpload(a);
		assertEquals(300, shownSize(a)[0]);
	}
}
