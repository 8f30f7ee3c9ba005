package com.dordelix.edu.india.app.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.model.UserModel;

public class TimeControlServiceTest extends AppTestCase {

	private static boolean shutdownSent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.dordelix.edu.india.app.action.SHUT_DOWN".equals(i.getAction()));
	}

	@Test
	public void theShutdownIsBroadcastWhenTheChildsUseTimeRunsOut() {
		signIn(1002);
		boolean[] saved = { false };
		UserModel parent = new UserModel(RuntimeEnvironment.getApplication());
		parent.addResponseListener((url, json, ok) -> saved[0] = ok);
		String end = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 120000));
		parent.setGameVoiceTime(1002, TimeControlService.TYPE_PAD, 1, "00:00", end);
		waitFor(() -> saved[0]);
		signIn(1001);
		Robolectric.buildService(TimeControlService.class).create().startCommand(0, 1);
		waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
		assertFalse(shutdownSent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertTrue(shutdownSent());
	}
}
