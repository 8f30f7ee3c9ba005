/*
 * Checks that the time control service broadcasts the shutdown action once the child's allowed pad
 * time is used up, and that the app's screens react to that broadcast only when it comes from the
 * app itself. Each test first has the parent account store a pad-time rule through UserModel, then
 * signs the child in, then starts the service. Time moves on the main looper's fake clock, so a
 * shutdown minutes away is reached by idling rather than by waiting.
 */
package com.dordelix.edu.india.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.model.UserModel;
import com.dordelix.edu.india.app.ui.HomeActivity;
import com.dordelix.edu.india.app.ui.LoginActivity;
import com.dordelix.edu.india.app.ui.MainActivity;

public class TimeControlServiceTest extends AppTestCase {

	/**
	 * Scans every broadcast the application has sent so far, so once the action has gone out this
	 * stays true for the rest of the test.
	 */
	private static boolean shutdownSent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.dordelix.edu.india.app.action.SHUT_DOWN".equals(i.getAction()));
	}

	/** The parent sets the child's pad time; the child is signed in after. */
	private static void setPadTime(int time, String end) {
		signIn(1002);
		// A one-element array lets the listener lambda write the result; a failed save leaves it
		// false, and the wait below does not succeed.
		boolean[] saved = { false };
		UserModel parent = new UserModel(RuntimeEnvironment.getApplication());
		parent.addResponseListener((url, json, ok) -> saved[0] = ok);
		parent.setGameVoiceTime(1002, TimeControlService.TYPE_PAD, time, "00:00", end);
		waitFor(() -> saved[0]);
		signIn(1001);
	}

	@Test
	public void theShutdownIsBroadcastWhenTheChildsUseTimeRunsOut() {
		// A use time of 1 inside a window ending two minutes from now; HH:mm drops the seconds, so
		// the end lands between one and two minutes ahead, and idling three minutes passes it.
		setPadTime(1, new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 120000)));
		Robolectric.buildService(TimeControlService.class).create().startCommand(0, 1);
		// Waits until the service has put a delayed task on the main looper, so the check below
		// runs after the scheduling and before the task fires.
		waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
		assertFalse(shutdownSent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertTrue(shutdownSent());
	}

	@Test
	public void theScreensShutDownOnTheServicesBroadcastButNotOnAnotherApps() throws Exception {
		// A use time of 0 with the window open until the end of the day.
		setPadTime(0, "23:59");
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.buildActivity(LoginActivity.class).setup();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		// The sending package must be known to the shadow package manager before a context for it
		// can be created.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
		RuntimeEnvironment.getApplication().createPackageContext(other.packageName, 0)
				.sendBroadcast(new Intent(HomeActivity.AutoShutdownReceiver.ACTION_SHUT_DOWN));
		shadowOf(Looper.getMainLooper()).idle();
		// The other package's broadcast must not have started any screen.
		assertNull(shadowOf(home).getNextStartedActivity());
		Robolectric.buildService(TimeControlService.class).create().startCommand(0, 1);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		for (int i = 0; i < 3; i++) {	// Home, Main and Login each open the shutdown screen
			assertEquals("com.android.CustSysShutdown.MainActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
