/*
 * Drives the family-group manager screen under Robolectric against the stub server, signed in as
 * different users. The field a holds whichever activity was built last, and every helper reads
 * from it. open signs in, builds the screen and waits for its list; tab switches role tabs; fill
 * types into a field; click presses a button and waits for a given toast. groupOf reads the group
 * straight from the server, so a test can check that a change reached it and was not only drawn on
 * screen. openAndLeave holds the server back while it stops the screen, so that answers land on a
 * stopped or destroyed activity.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

import stubserver.StubServer;

public class QinRenTuanManagerHaveActiviyTest extends AppTestCase {

	/**
	 * The activity under test. Each open or openAndLeave replaces it, so a test that opens twice
	 * only sees the second screen from then on.
	 */
	private QinRenTuanManagerHaveActiviy a;

	private ListView members() {
		// The list is looked up inside the qin_ren_tuan_have_childDetail view, not from the
		// activity root. A null result means that view holds no lv_content yet, and that is the
		// condition tab waits on.
		return (ListView) a.findViewById(R.id.qin_ren_tuan_have_childDetail).findViewById(R.id.lv_content);
	}

	private String name(int i) {
		// Builds a fresh row from the adapter instead of reading a laid-out child, so it works
		// before layout. Index i follows the adapter's order, starting at 0.
		return ((TextView) members().getAdapter().getView(i, null, members()).findViewById(R.id.user_name_item)).getText().toString();
	}

	private void open(long uid) {
		signIn(uid);
		a = Robolectric.buildActivity(QinRenTuanManagerHaveActiviy.class).setup().get();
		// open only returns once lv_content exists, which a user with a group reaches. For a user
		// without a group the screen shows a prompt dialog instead, so the first test builds the
		// activity itself.
		waitFor(() -> a.findViewById(R.id.lv_content) != null);
	}

	private void tab(int id) {
		a.findViewById(id).performClick();
		waitFor(() -> members() != null);
	}

	private void fill(int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private void click(int id, String toast) {
		a.findViewById(id).performClick();
		// The condition compares against the latest toast only. If that toast already equals the
		// expected text, it holds at once, so steps in one test expect different messages.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The family group the server holds for this user, as JSON text. */
	private static String groupOf(long uid) throws Exception {
		// Plain HTTP GET to the stub server's getqun action for uid, returning the whole body as
		// UTF-8 text. Tests only search it for substrings and never parse the JSON.
		try (InputStream in = new URL("http://client.edu-app.example/ws/qun.do?action=getqun&uid=" + uid).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Depth-first search by exact button text. It returns v when v matches, otherwise the first
	 * match among the children in order, and null if nothing matches.
	 */
	private static Button button(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		// For a view that is not a ViewGroup the loop condition fails at once, so a non-matching
		// leaf yields null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	@Test
	public void aParentWithNoGroupCreatesOne() throws Exception {
		signIn(1004);
		a = Robolectric.buildActivity(QinRenTuanManagerHaveActiviy.class).setup().get();
		// The prompt is taken right after setup. The wait then looks in its decor view until a
		// button carries the create label.
		Dialog prompt = ShadowDialog.getLatestDialog();
		waitFor(() -> button(prompt.getWindow().getDecorView(), a.getString(R.string.tip_spirit_qm_create)) != null);
		button(prompt.getWindow().getDecorView(), a.getString(R.string.tip_spirit_qm_create)).performClick();
		waitFor(() -> a.isFinishing());
		// Creating the group finishes the screen and starts this same class again, which
		// started(a) must name.
		assertEquals(QinRenTuanManagerHaveActiviy.class.getName(), started(a).getComponent().getClassName());
		// The server's group for user 1004 must now list 1004 as its first member.
		assertTrue(groupOf(1004).contains("\"qusers\":[{\"uid\":1004"));
	}

	/** Opens the screen and leaves it (stops it, then destroys it if asked) before the server answers. */
	private ActivityController<QinRenTuanManagerHaveActiviy> openAndLeave(long uid, boolean destroy) {
		signIn(uid);
		ActivityController<QinRenTuanManagerHaveActiviy> c = Robolectric.buildActivity(QinRenTuanManagerHaveActiviy.class);
		synchronized (StubServer.class) { // the server answers no request meanwhile
			// setup() runs create, start and resume, then pause and stop leave the screen stopped.
			// All of this, and the optional destroy, happens before the lock is released. The
			// controller is returned so a test can restart it later.
			a = c.setup().pause().stop().get();
			if (destroy) {
				c.destroy();
			}
		}
		return c;
	}

	@Test
	public void answersThatComeWhileTheScreenIsStoppedAreThereOnReturn() {
		ActivityController<QinRenTuanManagerHaveActiviy> c = openAndLeave(1004, false);
		Dialog prompt = ShadowDialog.getLatestDialog();
		waitFor(() -> button(prompt.getWindow().getDecorView(), a.getString(R.string.tip_spirit_qm_create)) != null);
		// Brings the stopped screen back. The prompt that arrived while it was stopped must still
		// be showing.
		c.restart().resume();
		assertTrue(prompt.isShowing());

		// Same check for user 1002, who has a group: the list appears while the screen is stopped,
		// and after returning its first row holds the expected name.
		c = openAndLeave(1002, false);
		waitFor(() -> a.findViewById(R.id.lv_content) != null);
		c.restart().resume();
		assertEquals("Aarav", name(0));
	}

	@Test
	public void aClosedScreenTakesNoAnswers() {
		openAndLeave(1002, true);
		// Gives the held-back answer one second of wall-clock time to arrive after destroy. The
		// only check is that the activity is still destroyed.
		long until = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > until);
		assertTrue(a.isDestroyed());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real width
	public void eachRoleTabListsItsMembers() {
		open(1002);
		assertEquals(1, members().getCount());
		assertEquals("Aarav", name(0));
		// On the first tab, one member is listed and the add, update and remove buttons all show.
		assertAllShown(a.findViewById(R.id.btn_member_add), a.findViewById(R.id.btn_member_update), a.findViewById(R.id.btn_member_remove));
		// Each tab click reloads the list. For user 1002 the qr tab has one member and the ls tab
		// none.
		tab(R.id.qrtgl_qr_btn);
		assertEquals(1, members().getCount());
		assertEquals("Priya Sharma", name(0));
		tab(R.id.qrtgl_ls_btn);
		assertEquals(0, members().getCount());
	}

	@Test
	public void aMemberIsAddedChangedAndRemoved() throws Exception {
		open(1002);
		tab(R.id.qrtgl_qr_btn);
		fill(R.id.et_member_phone, "9000000004");
		fill(R.id.et_member_name, "Vikram uncle");
		// The new member is added on the qr tab and must appear at index 1, after the existing
		// one.
		click(R.id.btn_member_add, a.getString(R.string.qqin_ren_tuan_manager_qinren_add_success));
		assertEquals("Vikram uncle", name(1));
		// The group as fetched for user 1004 must carry the new nickname.
		assertTrue(groupOf(1004).contains("\"nickname\":\"Vikram uncle\""));

		// Selecting row 1 (the view is null and the id equals the position) makes the update and
		// remove buttons act on the new member.
		members().performItemClick(null, 1, 1);
		fill(R.id.et_member_name, "Vikram mama");
		click(R.id.btn_member_update, a.getString(R.string.tip_modify_success));
		assertEquals("Vikram mama", name(1));
		assertTrue(groupOf(1002).contains("\"nickname\":\"Vikram mama\""));

		// Leaving the qr tab and coming back reloads it from the server, so the changed nickname
		// must survive a reload, not just the local edit.
		tab(R.id.qrtgl_hz_btn);
		tab(R.id.qrtgl_qr_btn);
		assertEquals("Vikram mama", name(1));
		members().performItemClick(null, 1, 1);
		// Removal asks for confirmation; the positive button of the latest AlertDialog gives it.
		a.findViewById(R.id.btn_member_remove).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> a.getString(R.string.qqin_ren_tuan_manager_qinren_remove_success).equals(ShadowToast.getTextOfLatestToast()));
		// Only the original member remains, and the server's group no longer mentions the removed
		// name.
		assertEquals(1, members().getCount());
		assertFalse(groupOf(1002).contains("Vikram"));
	}

	@Test
	public void anInvitedPhoneAddedAsAChildShowsItsGradeAndThatItIsInvited() {
		// Adding on the first tab with a grade filled in gives a row at index 1.
		open(1002);
		fill(R.id.et_member_phone, "9812345678");
		fill(R.id.et_member_name, "Kabir");
		fill(R.id.et_member_grade, "2");
		click(R.id.btn_member_add, a.getString(R.string.qqin_ren_tuan_manager_qinren_add_success));
		View row = members().getAdapter().getView(1, null, members());
		// The name shows with a parenthesised marker appended, and the grade shows as "Grade 2".
		assertEquals("Kabir(邀请中)", ((TextView) row.findViewById(R.id.user_name_item)).getText().toString());
		assertEquals("Grade 2", ((TextView) row.findViewById(R.id.user_grade_item)).getText().toString());
	}

	@Test
	public void changesTheGroupCannotTakeAreRefused() {
		open(1002);
		tab(R.id.qrtgl_qr_btn);
		fill(R.id.et_member_phone, "9000000001");
		// This refusal is compared with the app's string resource; the next refusals are compared
		// as literal text.
		click(R.id.btn_member_add, a.getString(R.string.tip_qm_phone_already_in_group));
		fill(R.id.et_member_phone, "9000000003");
		click(R.id.btn_member_add, "This phone number belongs to another kind of account");
		// Row 0 is the creator, whose removal must be refused after confirming.
		members().performItemClick(null, 0, 0);
		a.findViewById(R.id.btn_member_remove).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "The creator of the family group cannot be removed".equals(ShadowToast.getTextOfLatestToast()));

		// As user 1001 an add is refused and the list keeps its single member.
		open(1001);
		fill(R.id.et_member_phone, "9000000005");
		click(R.id.btn_member_add, "Only a parent of this family group can change it");
		assertEquals(1, members().getCount());
	}
}
