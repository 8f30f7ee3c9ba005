/*
 * Tests the login screen from the typed phone and password to the next screen. It covers the input
 * checks that stop before anything is sent, the child path through Splash to Home and the parent
 * path straight to Home. It also covers server errors shown as toasts, the push tag of the last
 * role, and what opening the screen does by itself. logIn is also used by LostPasswordActivityTest
 * after a password reset.
 */
package com.dordelix.edu.india.app.ui;

import static com.dordelix.edu.india.app.ui.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Collections;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.CitisModel;
import com.dordelix.edu.india.app.pojo.QuXianModel;
import com.dordelix.edu.india.app.pojo.ShengFenModel;
import com.dordelix.edu.india.app.util.DataUtils;
import com.dordelix.edu.india.app.util.XUtilsDBManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import stubserver.StubServer;

public class LoginActivityTest extends AppTestCase {

	/**
	 * Builds a fresh login screen, types both fields and taps the button; it returns at once, so
	 * callers wait for the outcome themselves.
	 */
	static LoginActivity logIn(String phone, String password) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.login_user, phone);
		type(a, R.id.login_pass, password);
		a.findViewById(R.id.login_btn).performClick();
		return a;
	}

	@Test
	public void anEmptyOrMalformedPhoneIsRefusedAndNothingIsSent() {
		logIn("", "112233");
		// An empty phone is caught before the format check, so each of the two inputs gets its own
		// toast.
		assertEquals("登录名 cannot be empty", ShadowToast.getTextOfLatestToast());
		logIn("12345", "112233");
		assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog()); // the "logging in" dialog opens just before login2 is sent
	}

	@Test
	public void aChildReachesSplashWithItsWelcomeTextThenHome() {
		LoginActivity a = logIn("9000000901", "112233");
		// A successful login finishes the screen, so isFinishing marks the point where the started
		// intent can be read.
		waitFor(a::isFinishing);
		Intent intent = started(a);
		assertEquals(Splash.class.getName(), intent.getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
		String text = ((TextView) splash.findViewById(R.id.splash_text)).getText().toString();
		assertEquals("Kabu, you have 8.0 flowers. Your promise: \"I pack my school bag every evening.\" Keep it up!", text);
		// Five seconds of main-looper time let the splash screen's delayed move to Home run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(HomeActivity.class.getName(), started(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aParentReachesHome() {
		LoginActivity a = logIn("9000000902", "445566");
		waitFor(a::isFinishing);
		Intent intent = started(a);
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		// The parent's intent carries the user id 902 as a long; the default 0 makes a missing
		// extra fail the check.
		assertEquals(902L, intent.getLongExtra("userID", 0));
		// The typed password is kept with the stored user.
		assertEquals("445566", DataUtils.getUser(a).getPassword());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		LoginActivity a = logIn("9000000901", "999999");
		waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
	}

	@Test
	public void theNextUsersRoleReplacesTheLastRolesPushTag() {
		LoginActivity a = logIn("9000000901", "112233");
		waitFor(a::isFinishing);
		a = logIn("9000000902", "445566");
		waitFor(a::isFinishing);
		// After the parent's login the last role is 3 and the push tag set holds only user_role=3,
		// so the child's tag from the first login was replaced, not added to.
		assertEquals("3", DataUtils.getLastRole(a));
		assertEquals(Collections.singleton("user_role=3"),
				a.getSharedPreferences("baidu_push", 0).getStringSet("tags", null));
	}

	@Test
	public void openingPrefillsTheLastUserReportsItsDataUseAndTakesTheServersAreaLists() throws Exception {
		signIn(1002);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With user 1002 signed in, opening the screen fills both fields from the stored user.
		assertEquals("9000000002", ((EditText) a.findViewById(R.id.login_user)).getText().toString());
		assertEquals("parent123", ((EditText) a.findViewById(R.id.login_pass)).getText().toString());
		// Opening also sends the data use; the test waits until the user's record on StubServer
		// has a mobileBytes field.
		waitFor(() -> StubServer.user(1002).has("mobileBytes"));
		// the bundled rows (10 cities, 10 counties) are replaced by the server's 11 each, the provinces stay
		DbUtils db = XUtilsDBManager.createDBUtils(a);
		waitFor(() -> count(db, CitisModel.class) == 11 && count(db, QuXianModel.class) == 11);
		assertEquals(8, count(db, ShengFenModel.class));
		// Nashik is found exactly once, so replacing the city rows does not duplicate them.
		assertEquals(1, db.findAll(Selector.from(CitisModel.class).where("name", "=", "Nashik")).size());
	}

	/**
	 * Counts the rows of a table, wrapping the checked exception of findAll in a RuntimeException
	 * so the count can be used inside waitFor lambdas.
	 */
	private static int count(DbUtils db, Class<?> type) {
		try {
			return db.findAll(type).size();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
