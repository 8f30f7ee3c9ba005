/*
 * Walks the lost-password flow: an SMS code requested for a phone is checked on the first screen,
 * then a new password typed twice on a second screen reaches the server and is required at the
 * next login. The refusals cover a wrong code, an unregistered phone, and the second screen opened
 * without the code check.
 */
package com.dordelix.edu.india.app.ui;

import static com.dordelix.edu.india.app.ui.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

import stubserver.StubServer;

public class LostPasswordActivityTest extends AppTestCase {

	/**
	 * Opens the screen, types the phone and asks for a code, returning once the sent toast shows;
	 * the code itself is read later with StubServer.lastSms.
	 */
	private LostPasswordActivity askCode(String phone) {
		LostPasswordActivity a = Robolectric.buildActivity(LostPasswordActivity.class).setup().get();
		type(a, R.id.login_user, phone);
		a.findViewById(R.id.register_get_msg_authentication).performClick();
		waitFor(() -> "The SMS code has been sent".equals(ShadowToast.getTextOfLatestToast()));
		return a;
	}

	/**
	 * Builds the new-password screen from the given intent, fills both password fields with the
	 * same value and submits.
	 */
	private static void newPassword(Intent intent, String pwd) {
		PromitLostPswActivity p = Robolectric.buildActivity(PromitLostPswActivity.class, intent).setup().get();
		type(p, R.id.login_user, pwd);
		type(p, R.id.login_pass, pwd);
		p.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void theSmsCodeLeadsToANewPasswordThatLogsIn() {
		LostPasswordActivity a = askCode("9000000901");
		type(a, R.id.register_input_msg_authentication, StubServer.lastSms("9000000901"));
		a.findViewById(R.id.login_btn).performClick();
		waitFor(a::isFinishing);
		Intent intent = started(a);
		assertEquals(PromitLostPswActivity.class.getName(), intent.getComponent().getClassName());
		// The uid is handed on as the long 901, and the second screen resets the password of that
		// user.
		assertEquals(901L, intent.getLongExtra("uid", 0));
		newPassword(intent, "778899");
		waitFor(() -> "778899".equals(StubServer.user(901).get("password").getAsString()));

		// The old password is refused after the reset, and only the new one reaches Splash.
		LoginActivityTest.logIn("9000000901", "112233");
		waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		LoginActivity login = LoginActivityTest.logIn("9000000901", "778899");
		waitFor(login::isFinishing);
		assertEquals(Splash.class.getName(), started(login).getComponent().getClassName());
	}

	@Test
	public void aWrongCodeAnUnknownPhoneOrAnUncheckedResetIsRefused() {
		LostPasswordActivity a = askCode("9000000901");
		// Picks a code that differs from the one sent: 000000, or 111111 when 000000 was the code
		// sent.
		type(a, R.id.register_input_msg_authentication, "000000".equals(StubServer.lastSms("9000000901")) ? "111111" : "000000");
		a.findViewById(R.id.login_btn).performClick();
		waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));

		a = askCode("9123456789");
		type(a, R.id.register_input_msg_authentication, StubServer.lastSms("9123456789"));
		a.findViewById(R.id.login_btn).performClick();
		waitFor(() -> "This phone number is not registered".equals(ShadowToast.getTextOfLatestToast()));

		// straight to the new-password screen, without the SMS check
		newPassword(new Intent().putExtra("uid", 901L), "778899");
		waitFor(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));
		// The refused reset leaves the stored password at its old value.
		assertEquals("112233", StubServer.user(901).get("password").getAsString());
	}
}
