/*
 * Sends thanks with flowers from user 1001, either to a family member picked from a drop-down or
 * to a teacher passed in the launch intent. Helpers share the activity field a: open() sets it,
 * and choose() and send() act on it. The tests check the validation order of words, person and
 * flower count, the recipient's new balance, and that leaving a teacher unthanked still gives that
 * teacher one flower.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

import stubserver.StubServer;

public class DayThankforyouActivityTest extends AppTestCase {

	/**
	 * Set by open(), so every helper acts on the screen opened last.
	 */
	private DayThankforyouActivity a;

	private void open(Intent intent) {
		a = Robolectric.buildActivity(DayThankforyouActivity.class, intent).setup().get();
	}

	/** Opens the screen for a family thanks and waits for the family list (its drop-down opens). */
	private void openForFamily() {
		open(new Intent(RuntimeEnvironment.getApplication(), DayThankforyouActivity.class));
		// The name field opens its drop-down only once the family list has loaded, so the click is
		// repeated until a popup exists.
		waitFor(() -> a.findViewById(R.id.geyn_name).performClick()
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
	}

	/** Taps the view and picks the row of the drop-down it opens. */
	private void choose(int view, int row) {
		a.findViewById(view).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's content view is the list of choices, and the row is clicked with an
		// adapter-built view.
		ListView list = (ListView) popup.getContentView();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	private void send(String words) {
		((EditText) a.findViewById(R.id.geyn_content)).setText(words);
		a.findViewById(R.id.geyn_ok).performClick();
	}

	private static double flowers(long uid) {
		return StubServer.user(uid).get("flowers").getAsDouble();
	}

	@Test
	public void thanksWithFlowersReachTheChosenFamilyMember() {
		signIn(1001);
		openForFamily();
		choose(R.id.geyn_name, 0);
		choose(R.id.geyn_number, 2);
		send("Thank you for the new storybook, Mummy");
		// Success shows the submit toast, leaves user 1002 with 3 flowers, and clears the text
		// box.
		waitFor(() -> a.getString(R.string.tip_submit_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3.0, flowers(1002), 0);
		assertEquals("", ((EditText) a.findViewById(R.id.geyn_content)).getText().toString());
	}

	@Test
	public void wordsAPersonAndFlowersAreAskedForInThatOrder() {
		signIn(1001);
		openForFamily();
		send(" ");
		// A text of only a space counts as no words, so the first check is for the thanks text.
		assertEquals("请输入感恩的话语", ShadowToast.getTextOfLatestToast());
		send("Thank you");
		// With words but no person chosen, the person is asked for next.
		assertEquals("请选择感恩的人", ShadowToast.getTextOfLatestToast());
		choose(R.id.geyn_name, 0);
		send("Thank you");
		// A flower count is asked for last.
		assertEquals("请选择要赠送的花朵", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTeacherIsThankedAndGetsOneFlowerWhenLeftUnthanked() {
		signIn(1001);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayThankforyouActivity.class)
				.putExtra("teacherId", "1003").putExtra("teacherName", "Mr. Rao");
		open(intent);
		choose(R.id.geyn_name, 0);
		choose(R.id.geyn_number, 4);
		send("Thank you for the extra maths class");
		// An emptied text box is the sign that the thanks was sent.
		waitFor(() -> ((EditText) a.findViewById(R.id.geyn_content)).length() == 0);
		assertEquals(8.0, flowers(1003), 0);
		a.findViewById(R.id.back).performClick();

		open(intent);
		a.findViewById(R.id.back).performClick();
		// Closing a reopened screen without sending gives the teacher one flower, raising 8 to 9.
		waitFor(() -> flowers(1003) == 9.0);
	}
}
