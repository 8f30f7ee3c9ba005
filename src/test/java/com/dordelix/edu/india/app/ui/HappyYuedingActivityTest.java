/*
 * Tests HappyYuedingActivity in two roles: started with a MyBigTargers extra under MY_BIG it is a
 * goal form, and without that extra it is a goal list whose tab buttons choose which goals are
 * shown. Goals are written through the form, read back from the bigTargets and smallTargets arrays
 * in PromiseActions, and moved from status 0 to 1 to 2 by the row button. The tests cover adding a
 * big goal and a small goal, editing a big goal from its row, and the form refusing blank fields
 * or one person in both roles. MyPromiseActivity's counts are checked after a big goal is
 * finished.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.MyBigTargers;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.PromiseActions;

public class HappyYuedingActivityTest extends AppTestCase {

	/**
	 * The list activity built by openList, which the row and list helpers read.
	 */
	private HappyYuedingActivity a;

	private static JsonObject last(String array) {
		// The last element is the most recently added goal; an empty array would throw.
		JsonArray l = PromiseActions.data(array);
		return l.get(l.size() - 1).getAsJsonObject();
	}

	private ListView list() {
		return (ListView) a.findViewById(R.id.listview);
	}

	private View row(int i) {
		return list().getAdapter().getView(i, null, list());
	}

	/** HappyYuedingActivity with MY_BIG: the form for a new goal (id 0) or for this big goal. */
	private HappyYuedingActivity form(MyBigTargers big) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HappyYuedingActivity.class);
		intent.putExtra("MY_BIG", big);
		HappyYuedingActivity form = Robolectric.buildActivity(HappyYuedingActivity.class, intent).setup().get();
		Spinner supervisor = (Spinner) form.findViewById(R.id.sp_supervisor);
		// The supervisor spinner is filled from a reply, so the form is not used until its adapter
		// exists.
		waitFor(() -> supervisor.getAdapter() != null);
		return form;
	}

	private void fillAndSave(HappyYuedingActivity form, String content, String flowers) {
		((EditText) form.findViewById(R.id.et_content)).setText(content);
		((EditText) form.findViewById(R.id.et_flowers)).setText(flowers);
		// btn_queding submits the form; nothing here waits, so callers either wait for finishing
		// or check the toast.
		form.findViewById(R.id.btn_queding).performClick();
	}

	/** The page's goal list after a tab button, with n rows. */
	private void openList(int tab, int n) {
		a = Robolectric.buildActivity(HappyYuedingActivity.class).setup().get();
		if (tab != 0) {
			a.findViewById(tab).performClick();
			// Idling runs the work the tab click posted before the row-count wait starts.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Both list() and its adapter are checked for null before the count is read.
		waitFor(() -> list() != null && list().getAdapter() != null && list().getAdapter().getCount() == n);
	}

	private void clickRowButtonUntil(int i, String array, int status) {
		row(i).findViewById(R.id.button).performClick();
		// Waits until the last goal in the array reaches the given status, so the clicked row must
		// be the newest goal.
		waitFor(() -> last(array).get("status").getAsInt() == status);
	}

	@Test
	public void aBigGoalIsAddedConfirmedAndFinished() {
		signIn(1001);
		HappyYuedingActivity form = form(new MyBigTargers());
		fillAndSave(form, "Learn three songs on the flute", "25");
		waitFor(form::isFinishing);
		// The newest big goal starts at status 0, with the child as executor and the only family
		// member as supervisor.
		JsonObject goal = last("bigTargets");
		assertEquals("Learn three songs on the flute", goal.get("content").getAsString());
		assertEquals(1001, goal.get("executeUid").getAsLong());
		assertEquals(1002, goal.get("supervisorUid").getAsLong()); // Priya, the one family member
		assertEquals(0, goal.get("status").getAsInt());

		// The mx_btn list now holds four big goals, with the new one at index 3.
		openList(R.id.mx_btn, 4);
		assertEquals("Learn three songs on the flute", ((TextView) row(3).findViewById(R.id.item_title)).getText());
		assertEquals(a.getString(R.string.title_dmb_execute_promise), ((Button) row(3).findViewById(R.id.button)).getText());
		// The first click moves the goal from status 0 to 1 and relabels the button as finished;
		// the second click moves it to 2, after which the button is GONE and tv_status shows the
		// have-finished text.
		clickRowButtonUntil(3, "bigTargets", 1);
		waitFor(() -> a.getString(R.string.title_xmb_finished).equals(((Button) row(3).findViewById(R.id.button)).getText()));
		clickRowButtonUntil(3, "bigTargets", 2);
		waitFor(() -> ((Button) row(3).findViewById(R.id.button)).getVisibility() == View.GONE);
		assertEquals(a.getString(R.string.title_xmb_have_finished), ((TextView) row(3).findViewById(R.id.tv_status)).getText());
		assertEquals(a.getString(R.string.title_dmb_sure_finished_success), ShadowToast.getTextOfLatestToast());

		// the child's own counts: 2 finished, 2 not
		MyPromiseActivity promise = Robolectric.buildActivity(MyPromiseActivity.class).setup().get();
		TextView big = (TextView) promise.findViewById(R.id.tv_bigtarget_detail);
		// The pattern needs two separate space-bounded 2s in the detail text, one for each count.
		waitFor(() -> big.getText().toString().matches(".* 2 .* 2 .*"));
	}

	@Test
	public void aSmallGoalIsAddedConfirmedFinishedAndMovesToTheRecord() {
		signIn(1001);
		HappyYuedingActivity form = form(new MyBigTargers());
		((RadioButton) form.findViewById(R.id.rb_small_goal)).setChecked(true);
		fillAndSave(form, "Water the tulsi plant", "1");
		waitFor(form::isFinishing);
		assertEquals("Water the tulsi plant", last("smallTargets").get("content").getAsString());

		openList(0, 3); // small goals not finished: 1, 3 and the new one
		// Two clicks take the new goal to status 2, after which it leaves this list and the count
		// drops to two.
		clickRowButtonUntil(2, "smallTargets", 1);
		waitFor(() -> a.getString(R.string.title_xmb_finished).equals(((Button) row(2).findViewById(R.id.button)).getText()));
		clickRowButtonUntil(2, "smallTargets", 2);
		waitFor(() -> list().getAdapter().getCount() == 2);
		assertEquals(a.getString(R.string.title_xmb_have_finished_come_on), ShadowToast.getTextOfLatestToast());

		openList(R.id.klyd_jl, 2); // the record: 2 and the new one
		assertEquals("Water the tulsi plant", ((TextView) row(1).findViewById(R.id.item_title)).getText());
		// Rows in the record have no action button.
		assertEquals(View.GONE, row(1).findViewById(R.id.button).getVisibility());
	}

	@Test
	public void aBigGoalIsChangedFromItsRow() {
		signIn(1001);
		openList(R.id.mx_btn, 3);
		// Clicking the first big-goal row starts the form Intent for that goal, and the form is
		// built from it.
		list().performItemClick(row(0), 0, 0);
		Intent intent = started(a);
		HappyYuedingActivity form = Robolectric.buildActivity(HappyYuedingActivity.class, intent).setup().get();
		Spinner supervisor = (Spinner) form.findViewById(R.id.sp_supervisor);
		waitFor(() -> supervisor.getAdapter() != null);
		assertEquals("Learn to swim this summer", ((EditText) form.findViewById(R.id.et_content)).getText().toString());
		// The small-goal choice is hidden when an existing big goal is edited.
		assertEquals(View.GONE, form.findViewById(R.id.rb_small_goal).getVisibility());
		fillAndSave(form, "Learn to swim two lengths this summer", "22");
		waitFor(form::isFinishing);
		// The edited goal is still element 0 of bigTargets, so saving changed it in place instead
		// of appending a new one.
		JsonObject goal = PromiseActions.data("bigTargets").get(0).getAsJsonObject();
		assertEquals("Learn to swim two lengths this summer", goal.get("content").getAsString());
		assertEquals(22, goal.get("flowers").getAsInt());
		assertEquals(1002, goal.get("supervisorUid").getAsLong());
	}

	@Test
	public void theGoalFormRefusesEmptyFieldsAndOnePersonInBothRoles() {
		signIn(1001);
		HappyYuedingActivity form = form(new MyBigTargers());
		// A single space counts as empty content, so the content toast shows.
		fillAndSave(form, " ", "5");
		assertEquals(form.getString(R.string.tip_hf_hy_input_content), ShadowToast.getTextOfLatestToast());
		fillAndSave(form, "Read the newspaper with Papa", "");
		assertEquals(form.getString(R.string.tip_hf_hy_input_flower), ShadowToast.getTextOfLatestToast());
		((Spinner) form.findViewById(R.id.sp_supervisor)).setSelection(0); // Aarav himself
		fillAndSave(form, "Read the newspaper with Papa", "5");
		assertEquals(form.getString(R.string.tip_hf_hy_supervise_executor_not_same), ShadowToast.getTextOfLatestToast());
		// After the refusals, running the main looper shows that the form stays open and
		// bigTargets still holds its three earlier goals.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!form.isFinishing());
		assertEquals(3, PromiseActions.data("bigTargets").size());
	}
}
