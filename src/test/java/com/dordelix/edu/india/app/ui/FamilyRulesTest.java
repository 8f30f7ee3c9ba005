/*
 * Tests FamilyRules, whose content layout holds one child view per rule, each with the rule text
 * in an EditText and an edit button. open signs in and waits for the two rules shown before any
 * choice; the familyrules_jiafeng and familyrules_jiagui buttons change what is listed, and the
 * member list picks whose rules are shown. Adding and editing go through an AlertDialog that
 * answerDialog fills and confirms, and saved rules are read back from PromiseActions. The tests
 * check that blank input is refused, that another member's rules show no add or edit buttons, and
 * that switching members lists the shared rules only once.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.PromiseActions;

public class FamilyRulesTest extends AppTestCase {

	/**
	 * Set by open; every helper reads the activity through this field, so open must run before
	 * them.
	 */
	private FamilyRules a;

	private LinearLayout content() {
		return (LinearLayout) a.findViewById(R.id.familyrules_content_lay);
	}

	private String rule(int i) {
		// Reads rule i's text from its row; an i beyond the child count gives a null child and
		// throws.
		return ((EditText) content().getChildAt(i).findViewById(R.id.text2)).getText().toString();
	}

	/** Types the text into the dialog the last click opened and presses OK. */
	private void answerDialog(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the OK click posted, so the toast or the request is
		// in place before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void open(long uid) {
		signIn(uid);
		a = Robolectric.buildActivity(FamilyRules.class).setup().get();
		// Two children are the rules shown before any tab is chosen.
		waitFor(() -> content().getChildCount() == 2); // the two rules shared by everyone
	}

	@Test
	public void aParentAddsAndChangesAFamilyStyleRule() {
		open(1002);
		a.findViewById(R.id.familyrules_jiafeng).performClick();
		waitFor(() -> content().getChildCount() == 1);
		assertEquals("We eat dinner together every evening.", rule(0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.familyrules_add_btn).getVisibility());

		a.findViewById(R.id.familyrules_add_btn).performClick();
		// A whitespace-only text must count as empty, so the not-null toast shows and nothing is
		// added.
		answerDialog("  ");
		assertEquals(a.getString(R.string.tip_hf_fr_content_not_null), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.familyrules_add_btn).performClick();
		answerDialog("We say thank you for every meal.");
		waitFor(() -> content().getChildCount() == 2);
		// The last entry in the rules array is the one just added; its uid and type are checked.
		JsonArray rules = PromiseActions.data("familyRules");
		JsonObject added = rules.get(rules.size() - 1).getAsJsonObject();
		assertEquals(1002, added.get("uid").getAsLong());
		assertEquals(2, added.get("type").getAsInt());

		content().getChildAt(1).findViewById(R.id.button).performClick();
		answerDialog("We say thank you before every meal.");
		waitFor(() -> rule(1).equals("We say thank you before every meal."));
		// The check reads the same added object that was taken before the edit, so it passes only
		// if that object itself now holds the edited content.
		assertEquals("We say thank you before every meal.", added.get("content").getAsString());
	}

	@Test
	public void anotherMembersRulesAreShownWithoutAddOrChange() {
		open(1002);
		ListView members = (ListView) a.findViewById(R.id.familyrules_left_psonList);
		assertEquals(2, members.getAdapter().getCount());
		// Position 1 is the second member; the row view is built first because performItemClick
		// only hands it on to the listener.
		members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1); // Aarav
		waitFor(() -> content().getChildCount() == 2);
		a.findViewById(R.id.familyrules_jiagui).performClick();
		waitFor(() -> content().getChildCount() == 1);
		assertEquals("I make my bed every morning.", rule(0));
		// For another member's rules, both the row's edit button and the add button are GONE.
		assertEquals(View.GONE, content().getChildAt(0).findViewById(R.id.button).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.familyrules_add_btn).getVisibility());
	}

	@Test
	public void choosingAMemberFromTheFamilyStyleTabShowsTheSharedRulesOnce() {
		open(1002);
		a.findViewById(R.id.familyrules_jiafeng).performClick();
		waitFor(() -> content().getChildCount() == 1);
		ListView members = (ListView) a.findViewById(R.id.familyrules_left_psonList);
		members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1); // Aarav
		waitFor(() -> content().getChildCount() >= 2);
		// After the two rows appear, waiting another second lets a second answer for the same
		// choice arrive; the count must still be two, so rows appended twice would fail the check.
		long until = System.currentTimeMillis() + 1000; // time for a second answer
		waitFor(() -> System.currentTimeMillis() > until);
		assertEquals(2, content().getChildCount());
	}
}
