/*
 * Checks the home background choice: a gallery picture's path is stored and HomeActivity draws
 * that picture, while the default button clears the path so the built-in drawable returns.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.util.DataUtils;

public class ChangeHomeViewBackgroundActivityTest extends AppTestCase {

	/**
	 * Shared by both tests: mounts storage, picks a 360 by 640 picture from the gallery and checks
	 * its path was stored.
	 */
	private static ChangeHomeViewBackgroundActivity chooseAPicture() throws Exception {
		signIn(1002);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChangeHomeViewBackgroundActivity a = Robolectric.buildActivity(ChangeHomeViewBackgroundActivity.class).setup().get();
		a.findViewById(R.id.bt_set_bg).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
		String picture = TestPictures.write(null, 360, 640);
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(TestPictures.inGallery(picture)));
		assertEquals(picture, DataUtils.getHomeViewBackgroundPath(a));
		return a;
	}

	@Test
	public void aChosenPictureBecomesTheHomeBackground() throws Exception {
		chooseAPicture();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Width 360 matches the chosen picture, so Home built its background from the stored file.
		assertEquals(360, ((BitmapDrawable) home.findViewById(R.id.fl_main).getBackground()).getBitmap().getWidth());
	}

	@Test
	public void theDefaultBackgroundIsRestored() throws Exception {
		ChangeHomeViewBackgroundActivity a = chooseAPicture();
		a.findViewById(R.id.bt_set_default).performClick();
		// An empty path marks the default background.
		assertEquals("", DataUtils.getHomeViewBackgroundPath(a));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(R.drawable.home_bg, shadowOf(home.findViewById(R.id.fl_main).getBackground()).getCreatedFromResId());
	}
}
