/*
 * Tests the promise page for a child, for the child's inviting parent, and for a parent or teacher
 * looking at a child. open signs in and sets needGetUser when an extra name is given. It can also
 * put another user, built with Gson from StubServer's record, under that name, then waits until
 * both goal lines have lost their placeholder. The goal lines are checked only by the two numbers
 * they hold.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.User;
import com.google.gson.Gson;

import stubserver.StubServer;

public class MyPromiseActivityTest extends AppTestCase {

	private MyPromiseActivity a;

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the promise page of the signed-in user, or (needGetUser) of another: the given child / student. */
	private void open(long uid, String extra, Long otherUid) {
		signIn(uid);
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyPromiseActivity.class);
		// An empty extra name still sets needGetUser without attaching anyone, which makes the
		// page show the inviting parent.
		intent.putExtra("needGetUser", extra != null);
		if (otherUid != null) {
			intent.putExtra(extra, new Gson().fromJson(StubServer.user(otherUid), User.class));
		}
		a = Robolectric.buildActivity(MyPromiseActivity.class, intent).setup().get();
		// Both detail lines contain a question mark until their counts arrive.
		waitFor(() -> !text(R.id.tv_smalltarget_detail).contains("?") && !text(R.id.tv_bigtarget_detail).contains("?"));
	}

	@Test
	public void aChildSeesHonourLevelsHeadPictureAndOwnGoalCounts() {
		open(1001, null, null);
		assertEquals("LV2", text(R.id.tv_love));   // 35 red hearts
		assertEquals("LV3", text(R.id.tv_honor));  // 70 stars
		assertEquals("LV1", text(R.id.tv_efforts)); // 12 flowers
		assertEquals("LV1", text(R.id.tv_contracts));
		assertEquals("LV3", text(R.id.tv_credit)); // 120 honests
		assertTrue(text(R.id.tv_name).endsWith("Aaru"));
		// The pattern checks only that the line holds the numbers 1 and 2 in that order, each with
		// spaces around it.
		assertTrue(text(R.id.tv_smalltarget_detail).matches(".* 1 .* 2 .*"));
		assertTrue(text(R.id.tv_bigtarget_detail).matches(".* 1 .* 2 .*"));
		ImageView header = (ImageView) a.findViewById(R.id.iv_header);
		waitFor(() -> header.getDrawable() != null);
	}

	@Test
	public void aChildSeesTheProfileOfWhoInvitedHim() {
		open(1001, "", null);
		waitFor(() -> text(R.id.tv_name).endsWith("Mummy")); // Priya, fetched with myInfo
		assertTrue(text(R.id.tv_smalltarget_detail).matches(".* 1 .* 2 .*"));
	}

	@Test
	public void aParentAndATeacherSeeTheGoalsTheyWatchOverForTheChild() {
		open(1002, "myChild", 1001L);
		assertTrue(text(R.id.tv_name).endsWith("Aaru"));
		// For the same child the parent sees 1 and 1 and the teacher 0 and 1, so the counts depend
		// on who is watching.
		assertTrue(text(R.id.tv_smalltarget_detail).matches(".* 1 .* 1 .*"));
		assertTrue(text(R.id.tv_bigtarget_detail).matches(".* 1 .* 1 .*"));

		open(1003, "myStudent", 1001L);
		assertTrue(text(R.id.tv_smalltarget_detail).matches(".* 0 .* 1 .*"));
		assertTrue(text(R.id.tv_bigtarget_detail).matches(".* 0 .* 1 .*"));
	}

	@Test
	public void theCountsOpenTheMatchingGoalLists() {
		open(1002, "myChild", 1001L);
		a.findViewById(R.id.tv_bigtarget).performClick();
		Intent intent = started(a);
		assertEquals(MBDetailListActivity.class.getName(), intent.getComponent().getClassName());
		// The big-goal count opens the list with isDMBFlag true and the watched child's uid 1001
		// as reqUid.
		assertTrue(intent.getBooleanExtra("isDMBFlag", false));
		assertEquals(1001L, intent.getLongExtra("reqUid", 0));
		MBDetailListActivity list = Robolectric.buildActivity(MBDetailListActivity.class, intent).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount()); // Learn to swim, Keep my room tidy
		TextView first = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_title);
		assertEquals("Learn to swim this summer", first.getText().toString());

		a.findViewById(R.id.tv_smalltarget).performClick();
		intent = started(a);
		// The small-goal count sends isDMBFlag false; the default true makes a missing flag fail
		// this check.
		assertTrue(!intent.getBooleanExtra("isDMBFlag", true));
		list = Robolectric.buildActivity(MBDetailListActivity.class, intent).setup().get();
		ListView small = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> small.getAdapter() != null);
		assertEquals(2, small.getAdapter().getCount());
	}
}
