/*
 * Checks password change: a valid new password is saved both on the stub server and in the
 * device's stored user after confirmation, while a wrong old password, a mismatch or a too-short
 * password is refused with a toast before any confirm dialog appears.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.util.DataUtils;

import stubserver.StubServer;

public class ChangePasswordActivityTest extends AppTestCase {

	/**
	 * Builds a fresh screen with the two new-password fields filled; signing in is left to the
	 * caller.
	 */
	private ChangePasswordActivity open(String newPsw, String again) {
		ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		((EditText) a.findViewById(R.id.change_newPsw)).setText(newPsw);
		((EditText) a.findViewById(R.id.changeAgain_newPsw)).setText(again);
		return a;
	}

	@Test
	public void changesTheSavedPasswordOnTheServerAndOnTheDevice() {
		signIn(1002);
		ChangePasswordActivity a = open("654321", "654321");
		// The old-password field is filled from the signed-in user's saved password.
		assertEquals("parent123", ((EditText) a.findViewById(R.id.change_oldPsw)).getText().toString());
		a.findViewById(R.id.changePsw_promitBtn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The stored password changes after the request completes, so it is polled rather than
		// read once.
		waitFor(() -> "654321".equals(DataUtils.getUser(RuntimeEnvironment.getApplication()).getPassword()));
		assertEquals("654321", StubServer.user(1002).get("password").getAsString());
	}

	@Test
	public void aWrongOldPasswordAMismatchOrAShortPasswordIsRefusedBeforeAsking() {
		signIn(1002);
		ChangePasswordActivity a = open("654321", "654321");
		((EditText) a.findViewById(R.id.change_oldPsw)).setText("guess");
		a.findViewById(R.id.changePsw_promitBtn).performClick();
		assertEquals(a.getString(R.string.title_spirit_bi_orgin_password_error), ShadowToast.getTextOfLatestToast());
		// Each check opens a new screen; the first one is kept only to read strings.
		open("654321", "654322").findViewById(R.id.changePsw_promitBtn).performClick();
		assertEquals(a.getString(R.string.title_spirit_bi_password_not_same), ShadowToast.getTextOfLatestToast());
		// Four characters, short of the six the message asks for.
		open("6543", "6543").findViewById(R.id.changePsw_promitBtn).performClick();
		assertEquals(a.getString(R.string.title_spirit_bi_more_than_6), ShadowToast.getTextOfLatestToast());
		// No dialog at all, so none of the three refused submits reached the confirm step.
		assertNull(ShadowAlertDialog.getLatestDialog());
	}
}
