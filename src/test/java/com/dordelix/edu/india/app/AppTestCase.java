package com.dordelix.edu.india.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.DataUtils;
import com.google.gson.Gson;

import stubserver.StubServer;

/** Tests that run the app against the replacement server (stubs/stubserver), fresh seed data for each test. */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void resetServer() throws Exception {
		StubServer.reset();
	}

	/** Makes the seeded user the signed-in one, as LoginActivity leaves it after a login. */
	protected static User signIn(long uid) {
		User user = new Gson().fromJson(StubServer.user(uid), User.class);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		return user;
	}

	/** Runs the main looper until the condition holds: the server's answers arrive from a background thread. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fails unless each view shows whole within its window's width (320 dp under Robolectric) and over none of the others. */
	protected static void assertAllShown(View... views) {
		List<Rect> shown = new ArrayList<>();
		for (View v : views) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			Rect r = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
			assertTrue(v.isShown() && r.width() > 0 && r.left >= 0 && r.right <= v.getRootView().getWidth());
			for (Rect other : shown) {
				assertFalse(Rect.intersects(r, other));
			}
			shown.add(r);
		}
	}

	/** The activity that this one started last, or null. */
	protected static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}
}
