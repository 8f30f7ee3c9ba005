/*
 * Tests wishes and appeals, checking the results against PromiseActions' stored arrays. In the
 * "TIME_BOX_VAUEL" mode, IDesireActivity lists the child's two seeded wishes, opens an add screen
 * from a button and an edit screen from a row, and saves with lj_btn. An appeal starts from
 * HappyYuedingActivity with SS_SHENSU 2, is sent by child 1001 to parent 1002, and appears in the
 * parent's DealAppealListActivity. It is answered in AppealDealActivity, which is started for a
 * result. Returning that result makes the list drop the answered appeal.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.PromiseActions;

/** Wishes and appeals: IDesireActivity with its fragments, and the appeal's way to the other side. */
public class IDesireActivityTest extends AppTestCase {

	/**
	 * Returns the newest entry of a stub data array; it throws on an empty array.
	 */
	private static JsonObject last(String array) {
		JsonArray l = PromiseActions.data(array);
		return l.get(l.size() - 1).getAsJsonObject();
	}

	/**
	 * Idles after setup so startup work the activity posts has run before the test reads its
	 * views.
	 */
	private static IDesireActivity open(Intent intent) {
		IDesireActivity a = Robolectric.buildActivity(IDesireActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static Intent mode(String flower) {
		return new Intent(RuntimeEnvironment.getApplication(), IDesireActivity.class).putExtra("flower", flower);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void aWishIsAddedFromTheWishListAndAnEmptyOneIsRefused() {
		signIn(1001);
		IDesireActivity wishes = open(mode("TIME_BOX_VAUEL"));
		wishes.findViewById(R.id.ms_btn).performClick();
		IDesireActivity add = open(started(wishes));
		// Submitting with no content is refused with a toast and the screen stays open.
		add.findViewById(R.id.lj_btn).performClick();
		assertEquals(add.getString(R.string.tip_hf_hy_input_content), ShadowToast.getTextOfLatestToast());

		type(add, R.id.et_content, "A set of watercolour paints");
		type(add, R.id.et_flowers, "30");
		add.findViewById(R.id.lj_btn).performClick();
		waitFor(add::isFinishing);
		JsonObject wish = last("wishes");
		// The two seeded wishes plus the new one make three, and the new one carries the signed-in
		// child's uid.
		assertEquals(3, PromiseActions.data("wishes").size());
		assertEquals("A set of watercolour paints", wish.get("content").getAsString());
		assertEquals(30, wish.get("flowers").getAsInt());
		assertEquals(1001, wish.get("uid").getAsLong());
	}

	@Test
	public void aWishIsChangedFromItsRow() {
		signIn(1001);
		IDesireActivity wishes = open(mode("TIME_BOX_VAUEL"));
		ListView list = (ListView) wishes.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 opens an edit screen filled with that wish's content.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		IDesireActivity edit = open(started(wishes));
		assertEquals("A new cricket bat", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
		type(edit, R.id.et_content, "A new cricket bat and pads");
		edit.findViewById(R.id.lj_btn).performClick();
		waitFor(edit::isFinishing);
		assertEquals("A new cricket bat and pads", PromiseActions.data("wishes").get(0).getAsJsonObject().get("content").getAsString());
		// Editing changes the wish in place, so the count stays at two.
		assertEquals(2, PromiseActions.data("wishes").size());
	}

	@Test
	public void anAppealReachesTheParentIsAnsweredAndLeavesTheWaitingList() {
		signIn(1001);
		HappyYuedingActivity goals = Robolectric.buildActivity(HappyYuedingActivity.class).setup().get();
		goals.findViewById(R.id.klyd_ss).performClick();
		Intent intent = started(goals);
		assertEquals(2, intent.getIntExtra("SS_SHENSU", 0));
		IDesireActivity appeal = open(intent);
		appeal.findViewById(R.id.mx_btn).performClick();
		assertEquals(appeal.getString(R.string.tip_hf_hy_input_content), ShadowToast.getTextOfLatestToast());
		type(appeal, R.id.et_content, "I watered the plants, please mark it done.");
		appeal.findViewById(R.id.mx_btn).performClick();
		waitFor(appeal::isFinishing);
		JsonObject sent = last("appeals");
		// The appeal goes to 1002, the child's parent, with type 2 as given by SS_SHENSU.
		assertEquals(1002, sent.get("toUid").getAsLong());
		assertEquals(2, sent.get("type").getAsInt());

		// The parent signs in to answer, and the list is built fresh for that user.
		signIn(1002);
		DealAppealListActivity deal = Robolectric.buildActivity(DealAppealListActivity.class).setup().get();
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) deal.findViewById(R.id.pull_refresh_list))
				.getRefreshableView();
		// The pull-to-refresh list adds header rows, so data rows are counted as adapter count
		// minus headers; the new appeal is the third row.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 3);
		android.view.View row = list.getAdapter().getView(2 + list.getHeaderViewsCount(), null, list);
		assertEquals("Aarav", ((TextView) row.findViewById(R.id.tv_name)).getText());
		row.findViewById(R.id.button).performClick();
		// The answer screen is started for a result, which lets the list refresh when it returns.
		Intent open = shadowOf(deal).getNextStartedActivityForResult().intent;
		assertEquals(sent.get("appealId").getAsString(), open.getStringExtra("appealId"));

		AppealDealActivity answer = Robolectric.buildActivity(AppealDealActivity.class, open).setup().get();
		assertEquals("I watered the plants, please mark it done.",
				((TextView) answer.findViewById(R.id.tv_appeal_content)).getText().toString());
		answer.findViewById(R.id.tv_appeal_reply).performClick();
		// An empty reply is refused with a toast.
		assertEquals("回复申诉不可为空！", ShadowToast.getTextOfLatestToast());
		type(answer, R.id.et_appeal_reply, "Yes, I saw the plants. Well done!");
		answer.findViewById(R.id.tv_appeal_reply).performClick();
		waitFor(answer::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
		// Answering sets the appeal's status to 1 and returns RESULT_OK.
		assertEquals(1, last("appeals").get("status").getAsInt());

		// Handing that result back to the list makes it reload, and three waiting appeals become
		// two.
		shadowOf(deal).receiveResult(open, Activity.RESULT_OK, null);
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
	}
}
