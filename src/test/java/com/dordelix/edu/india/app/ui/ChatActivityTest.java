/*
 * Checks that the chat base screens bind their connection service and receive two answers once it
 * is bound. The service is reached in Robolectric by an action naming its class and backed by a
 * real created instance, and small subclasses record each answer the base hands to
 * OnMessageResponse.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.service.ConnectServerFDMBService;
import com.dordelix.edu.india.app.service.ConnectServerService;

public class ChatActivityTest extends AppTestCase {

	/** A chat screen built on the base, as a real one would be: it notes the answers the base asked for. */
	public static class NotingChat extends ChatActivity {
		/**
		 * Each answer as its address followed by true or false.
		 */
		final List<String> answered = new ArrayList<String>();

		@Override
		public void OnMessageResponse(String url, Object jo, boolean isOk) {
			answered.add(url + " " + isOk);
		}
	}

	/**
	 * The same recorder on the FDMB chat base.
	 */
	public static class NotingFDMBChat extends ChatTempFDMBActivity {
		final List<String> answered = new ArrayList<String>();

		@Override
		public void OnMessageResponse(String url, Object jo, boolean isOk) {
			answered.add(url + " " + isOk);
		}
	}

	/**
	 * Makes bindService with an intent whose action is the service class name reach a freshly
	 * created instance of that service through its binder; the test calls it before building each
	 * activity.
	 */
	private static void serve(Class<? extends ConnectServerService> service) {
		Application app = RuntimeEnvironment.getApplication();
		Intent byAction = new Intent(service.getName()).setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(byAction, new ComponentName(app, service),
				Robolectric.buildService(service, byAction).create().get().onBind(byAction));
	}

	@Test
	public void bindingTheChatServiceLoadsTheHouseAndTheOfflineChat() {
		signIn(1001);
		serve(ConnectServerService.class);
		NotingChat a = Robolectric.buildActivity(NotingChat.class).setup().get();
		// Two answers, the house information and the offline chat, both successful.
		waitFor(() -> a.answered.size() == 2);
		assertTrue(a.answered.contains(UrlConstant.HOUSE_INFO_URL + " true"));
		assertTrue(a.answered.contains(UrlConstant.HOUSE_OFFLINE_CHAT + " true"));

		serve(ConnectServerFDMBService.class);
		NotingFDMBChat f = Robolectric.buildActivity(NotingFDMBChat.class).setup().get();
		// For this base only the number of answers is checked.
		waitFor(() -> f.answered.size() == 2);
	}
}
