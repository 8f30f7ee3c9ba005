package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dordelix.edu.india.app.AppTestRunner;

import com.dordelix.edu.india.app.R;

/** The plain pages open with their layouts, and their "retrun" button closes them. */
@RunWith(AppTestRunner.class)
public class ReturnPagesTest {

	private void opensAndCloses(Class<? extends Activity> page) {
		Activity activity = Robolectric.buildActivity(page).setup().get();
		assertFalse(activity.isFinishing());
		assertTrue(activity.findViewById(R.id.retrun).performClick());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void animeAndPacksCloseOnRetrun() {
		opensAndCloses(AnimeActivity.class);
		opensAndCloses(PacksActivity.class);
	}
}
