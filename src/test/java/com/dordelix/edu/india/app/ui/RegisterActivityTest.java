/*
 * Drives sign-up under Robolectric. fill opens the screen and types a phone with the same password
 * twice. getCode asks for the SMS code and types the code the stub server recorded for that phone.
 * One test signs up and then logs in through LoginActivityTest.logIn. The other checks three
 * refusals: a wrong code, a phone already taken, and a request over the daily limit.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.util.DataUtils;

import stubserver.StubServer;

public class RegisterActivityTest extends AppTestCase {

	/**
	 * Package-visible and static so other tests can reuse it. It replaces the field's whole text.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private RegisterActivity fill(String phone) {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(a, R.id.register_user, phone);
		type(a, R.id.register_pass, "135246");
		type(a, R.id.register_repeat_pass, "135246");
		return a;
	}

	/** Asks for the SMS code and types the one the server sent. */
	private void getCode(RegisterActivity a, String phone) {
		a.findViewById(R.id.register_get_msg_authentication).performClick();
		// The wait matches the toast shown after a code request. lastSms then gives the code the
		// server saved for that phone.
		waitFor(() -> "验证码的有效时间为20分钟".equals(ShadowToast.getTextOfLatestToast()));
		type(a, R.id.register_input_msg_authentication, StubServer.lastSms(phone));
	}

	@Test
	public void aNewUserSignsUpWithTheSmsCodeAndCanThenLogIn() {
		RegisterActivity a = fill("9876543210");
		getCode(a, "9876543210");
		a.findViewById(R.id.register_btn).performClick();
		waitFor(a::isFinishing);
		// After success the signed-up phone must be the user stored by DataUtils.
		assertEquals("9876543210", DataUtils.getUser(RuntimeEnvironment.getApplication()).getPhone());
		assertEquals(a.getString(R.string.reg_success), ShadowToast.getTextOfLatestToast());
		LoginActivity login = LoginActivityTest.logIn("9876543210", "135246");
		waitFor(login::isFinishing);
		assertEquals(HomeActivity.class.getName(), started(login).getComponent().getClassName());
	}

	@Test
	public void signUpIsRefusedForAWrongCodeATakenPhoneOrTheSixthCodeOfTheDay() {
		RegisterActivity a = fill("9876543210");
		getCode(a, "9876543210");
		// Picks a code that cannot match the one sent: "000000", or "111111" when the sent code is
		// "000000".
		type(a, R.id.register_input_msg_authentication, "000000".equals(StubServer.lastSms("9876543210")) ? "111111" : "000000");
		a.findViewById(R.id.register_btn).performClick();
		waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));

		a = fill("9000000002");
		getCode(a, "9000000002");
		a.findViewById(R.id.register_btn).performClick();
		waitFor(() -> "This phone number is already registered".equals(ShadowToast.getTextOfLatestToast()));

		// Three more counts under the "register" key, on top of the two requests above, make the
		// next request the sixth of the day.
		for (int i = 0; i < 3; i++) {
			DataUtils.registerAddCount(a, "register");
		}
		a = fill("9876543211");
		a.findViewById(R.id.register_get_msg_authentication).performClick();
		// The refusal toast is read without waiting, and lastSms must be null, so no SMS went to
		// the server for this phone.
		assertEquals("您今天已经注册超过五次了，明天再来吧!", ShadowToast.getTextOfLatestToast());
		assertNull(StubServer.lastSms("9876543211"));
	}
}
