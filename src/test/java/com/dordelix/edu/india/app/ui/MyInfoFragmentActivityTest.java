/*
 * Tests the personal-info grid of each role and the dialogs behind its tiles. open signs in and
 * builds the screen, while grid and labels read the tiles from the grid's adapter. pick waits for
 * the latest item dialog to list the expected items, checks them and taps one. Chained picks
 * depend on pick clearing the dialog record first, so the next wait sees only the dialog that
 * follows. Tile 2 leads to the choice of person for a promise, and the choice is read from the
 * started intent.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.adapter.HomeItemAdapter;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.Authcode;

public class MyInfoFragmentActivityTest extends AppTestCase {

	/**
	 * Signs in as uid and builds the screen for that user.
	 */
	private MyInfoFragmentActivity open(long uid) {
		signIn(uid);
		return Robolectric.buildActivity(MyInfoFragmentActivity.class).setup().get();
	}

	private static HomeItemAdapter grid(MyInfoFragmentActivity a) {
		return (HomeItemAdapter) ((GridView) a.findViewById(R.id.GridView01)).getAdapter();
	}

	/**
	 * Reads each tile's itemText from the adapter, in grid order.
	 */
	private static String[] labels(MyInfoFragmentActivity a) {
		String[] l = new String[grid(a).getCount()];
		for (int i = 0; i < l.length; i++) {
			l[i] = grid(a).getItem(i).itemText;
		}
		return l;
	}

	/** Picks item `which` of the dialog shown last, once it is there and lists `items`. */
	private static void pick(String[] items, int which) {
		// A dialog can appear only after a server reply, so the wait also checks the item count to
		// avoid taking an earlier dialog with other items.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length == items.length);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String[] shown = new String[items.length];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = shadowOf(d).getItems()[i].toString();
		}
		assertArrayEquals(items, shown);
		// Clearing the latest dialog before the click keeps this dialog from being taken by the
		// next pick when the click opens another one.
		ShadowAlertDialog.reset();
		shadowOf(d).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A parent adds the teacher to the family group, as in the family manager. */
	private static void addTeacherToFamily() throws Exception {
		// Sends the add-member request straight to the server with an auth header built by
		// Authcode from the parent's credentials; a 200 reply is required before the test goes on.
		HttpURLConnection c = (HttpURLConnection) new URL("http://client.edu-app.example/ws/qun.do?action=addquser"
				+ "&qid=1&phone=9000000003&rolecode=2&nickname=Rao%20Sir").openConnection();
		c.setRequestProperty("auth", Authcode.authcodeEncode("priya:parent123", "AUTHCODE_KEY"));
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void eachRoleSeesItsGrid() {
		MyInfoFragmentActivity child = open(1001);
		assertArrayEquals(new String[] { child.getString(R.string.title_spirit_achievement),
				child.getString(R.string.title_spirit_basic_info), child.getString(R.string.title_spirit_my_promise),
				child.getString(R.string.title_spirit_update_app), child.getString(R.string.title_set_home_view_bg) },
				labels(child));
		MyInfoFragmentActivity parent = open(1002);
		// A parent has nine tiles, with the about-child tile at index 3 opening
		// AboutChildActivity; a teacher has six, with the complaint tile at index 3.
		assertEquals(9, labels(parent).length);
		assertEquals(parent.getString(R.string.title_spirit_about_child), labels(parent)[3]);
		HomeActivityTest.tap(parent, 3);
		assertEquals(AboutChildActivity.class.getName(), started(parent).getComponent().getClassName());
		MyInfoFragmentActivity teacher = open(1003);
		assertEquals(6, labels(teacher).length);
		assertEquals(teacher.getString(R.string.title_spirit_complaint_settlment), labels(teacher)[3]);
	}

	@Test
	public void theComplaintTileShowsTheWaitingAppeals() {
		MyInfoFragmentActivity teacher = open(1003);
		// Advances the main looper by one second before waiting for the complaint tile's hint to
		// read 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> "1".equals(grid(teacher).getItem(3).itemHint));
	}

	@Test
	public void theUpdateCheckAnswersNoUpdate() {
		MyInfoFragmentActivity child = open(1001);
		HomeActivityTest.tap(child, 3);
		waitFor(() -> child.getString(R.string.title_spirit_have_no_new_version).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aTeacherPicksOneOfTheirStudentsForAPromise() {
		MyInfoFragmentActivity teacher = open(1003);
		HomeActivityTest.tap(teacher, 2);
		pick(teacher.getResources().getStringArray(R.array.spirit_teacher_person_array), 0);
		// The first pick chooses the students entry; in the second dialog index 1 is the student
		// with uid 1005, passed with selectType 2.
		pick(new String[] { "Aarav", "Diya" }, 1);
		Intent promise = started(teacher);
		assertEquals(MyPromiseActivity.class.getName(), promise.getComponent().getClassName());
		assertEquals(2, promise.getIntExtra("selectType", -1));
		assertEquals(1005, ((User) promise.getSerializableExtra("myStudent")).getUid());
	}

	@Test
	public void aParentPicksTheChildOrTheFamilysTeacherForAPromise() throws Exception {
		addTeacherToFamily();
		MyInfoFragmentActivity parent = open(1002);
		String[] menu = parent.getResources().getStringArray(R.array.spirit_adult_person_array);
		HomeActivityTest.tap(parent, 2);
		// The intent for item 1 of the parent menu is started later, so the test waits for it
		// before reading the child, uid 1001.
		pick(menu, 1);
		waitFor(() -> shadowOf(parent).peekNextStartedActivity() != null);
		assertEquals(1001, ((User) started(parent).getSerializableExtra("myChild")).getUid());
		HomeActivityTest.tap(parent, 2);
		// Item 2 lists the family's teachers, which now include the one added by
		// addTeacherToFamily.
		pick(menu, 2);
		pick(new String[] { "Rao Sir" }, 0);
		assertEquals(1003, ((User) started(parent).getSerializableExtra("teacher")).getUid());
	}

	@Test
	public void aChildsMeItemOpensTheChildsOwnPromises() {
		MyInfoFragmentActivity child = open(1001);
		HomeActivityTest.tap(child, 2);
		pick(new String[] { "My parent", "Me", "Teacher" }, 1);
		assertFalse(started(child).getBooleanExtra("needGetUser", true)); // "My parent" fetches the inviting parent
	}

	@Test
	public void aChildPicksATeacherOfTheInvitingParentsFamily() throws Exception {
		addTeacherToFamily();
		MyInfoFragmentActivity child = open(1001);
		HomeActivityTest.tap(child, 2);
		// For a child the intent has selectType 0, and the teacher comes from the family of the
		// parent who invited the child.
		pick(child.getResources().getStringArray(R.array.spirit_child_person_array), 2);
		pick(new String[] { "Rao Sir" }, 0);
		Intent promise = started(child);
		assertEquals(0, promise.getIntExtra("selectType", -1));
		assertEquals(1003, ((User) promise.getSerializableExtra("teacher")).getUid());
	}
}
