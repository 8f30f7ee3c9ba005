/*
 * Tests of UserModel against the stub server. A listener records the URL, the parsed answer and
 * the success flag of each response, and waitFor runs the main looper until an answer arrives. The
 * checks cover login for right and wrong passwords, the child lookup, and decoding the auth header
 * back to a user.
 */
package com.dordelix.edu.india.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.Authcode;

import stubserver.StubServer;

/** The model layer against the replacement server: answers parsed into what the screens cast them to. */
public class UserModelTest extends AppTestCase {

	private String url;
	/**
	 * Set by the listener; each test clears it before a second request, so waitFor waits for the
	 * new answer.
	 */
	private Object json;
	private boolean success;

	private UserModel model() {
		UserModel model = new UserModel(RuntimeEnvironment.getApplication());
		BusinessResponse listener = (u, j, ok) -> {
			url = u;
			json = j;
			success = ok;
		};
		model.addResponseListener(listener);
		// The same listener is registered twice. Because it only overwrites the fields, a second
		// delivery would leave the same values.
		model.addResponseListener(listener);
		return model;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void login2AnswersTheSeededUserAndRefusesAWrongPassword() {
		model().login2("9000000001", "child123");
		// The answer comes from a background thread, so the test polls until the listener has
		// stored it.
		waitFor(() -> json != null);
		ResponseMsg<User> msg = (ResponseMsg<User>) json;
		assertEquals(UrlConstant.USER_POST_LOGIN2, url);
		assertEquals(1000, msg.getCode());
		assertEquals(1001L, msg.getT().getUid());
		// Seeded user 1001 has rolecode "4".
		assertEquals("4", msg.getT().getRolecode());

		// Clears the first answer so the next waitFor only ends on the second one.
		json = null;
		model().login2("9000000001", "wrong");
		waitFor(() -> json != null);
		msg = (ResponseMsg<User>) json;
		assertTrue(msg.getCode() != 1000);
		assertNull(msg.getT());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void getMyChildAnswersTheLinkedChildOrNone() {
		model().getMyChild("1002");
		waitFor(() -> json != null);
		// Checked by prefix, because the request URL also carries the parent id.
		assertTrue(url.startsWith(UrlConstant.getMyChild));
		assertEquals(1001L, ((ResponseMsg<User>) json).getT().getUid());

		json = null;
		model().getMyChild("1004");
		waitFor(() -> json != null);
		// A parent with no linked child still gets a successful answer, with t left null.
		assertTrue(success);
		assertNull(((ResponseMsg<User>) json).getT());
	}

	@Test
	public void theAuthHeaderNamesTheUser() {
		// Built the same way the app builds its auth header, so the stub server's decoding maps it
		// back to uid 1002.
		String header = Authcode.authcodeEncode("priya:parent123", "AUTHCODE_KEY");
		assertEquals(Long.valueOf(1002), StubServer.authUser(header));
		assertNull(StubServer.authUser(Authcode.authcodeEncode("priya:wrong", "AUTHCODE_KEY")));
	}
}
