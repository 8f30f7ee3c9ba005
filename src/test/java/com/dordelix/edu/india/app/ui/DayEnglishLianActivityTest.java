/*
 * Plays a lesson's English word practice for user 1001: each typed word is checked, a right one
 * moves to the next word, and finishing the last word shows the reward dialog and adds ten
 * flowers. Extra presses after the last word must not add a second reward, so the wait helper
 * lingers before the balance is read. A lesson id with no words gives the no-words toasts and a
 * working return button.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

import stubserver.StubServer;

/** English words of a lesson: typed right or wrong, and the flower reward (sent once, when the last word is typed right). */
public class DayEnglishLianActivityTest extends AppTestCase {

	/**
	 * Builds the launch intent the practice screens read: user, grade 3, term type 1, and the
	 * given unit and lesson.
	 */
	static Intent lesson(Class<?> screen, int unitid, int lessonid) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("userID", "1001").putExtra("Gradeid", 3)
				.putExtra("termtype", 1).putExtra("unitid", unitid).putExtra("lessonid", lessonid);
	}

	/**
	 * Reads the user's flower balance from the stub server as a double, because balances can be
	 * fractional.
	 */
	static double flowers(long uid) {
		return StubServer.user(uid).get("flowers").getAsDouble();
	}

	/** The button with this text in the dialog shown last. */
	static Button dialogButton(String text) {
		// Searches the decor view of the latest dialog, since the reward dialog's buttons have no
		// ids the test can use.
		return find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search that returns the first Button whose text equals the given text, or null
	 * when no such button exists anywhere in the group.
	 */
	private static Button find(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
				return (Button) v;
			}
			// A matching subgroup is searched a second time to return its result.
			if (v instanceof ViewGroup && find((ViewGroup) v, text) != null) {
				return find((ViewGroup) v, text);
			}
		}
		return null;
	}

	/** Waits for the reward dialog, and a little longer for any further reward request to be answered. */
	static void waitForReward() throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The pause gives any further reward request time to reach the stub server, and idling
		// then runs its callback before the balance is checked.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wordsAreCheckedAndFinishingTheLastWordRewardsTenFlowersOnce() throws InterruptedException {
		signIn(1001);
		DayEnglishLianActivity a = Robolectric.buildActivity(DayEnglishLianActivity.class, lesson(DayEnglishLianActivity.class, 321, 3212))
				.setup().get();
		TextView word = a.findViewById(R.id.tv_lianzilianyin_fangge);
		// The first word arrives asynchronously, so the test waits for it to be shown.
		waitFor(() -> "red".equals(word.getText().toString()));
		assertEquals("the colour of a ripe tomato", ((TextView) a.findViewById(R.id.tv_lianzilianyin_cizu)).getText().toString());

		EditText box = a.findViewById(R.id.et_lianzifayin);
		box.setText("Red");
		a.findViewById(R.id.btn_lianzilianyin_next).performClick();
		// "Red" is rejected, so the check is case-sensitive, and the shown word stays the same.
		assertEquals("您书写有误!", ShadowToast.getTextOfLatestToast());
		assertEquals("red", word.getText().toString());

		// " red " is accepted, so surrounding spaces are ignored; the box is then cleared and the
		// next word is shown.
		box.setText(" red ");
		a.findViewById(R.id.btn_lianzilianyin_next).performClick();
		assertEquals("yellow", word.getText().toString());
		assertEquals("", box.getText().toString());
		box.setText("Yellow");
		a.findViewById(R.id.btn_lianzilianyin_next).performClick();
		assertEquals("您书写有误!", ShadowToast.getTextOfLatestToast());
		box.setText("yellow");
		a.findViewById(R.id.btn_lianzilianyin_next).performClick();
		box.setText("yellow");
		a.findViewById(R.id.btn_lianzilianyin_next).performClick(); // a later press asks for nothing more

		waitForReward();
		// The seeded 12.5 plus one reward of 10 gives 22.5; a second reward from the extra press
		// would make it 32.5.
		assertEquals(12.5 + 10, flowers(1001), 0.001);
		dialogButton("OK").performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aLessonWithoutWordsSaysSo() {
		signIn(1001);
		// Lesson 9999 has no words, so loading ends in the code-1000 toast.
		DayEnglishLianActivity a = Robolectric.buildActivity(DayEnglishLianActivity.class, lesson(DayEnglishLianActivity.class, 321, 9999))
				.setup().get();
		waitFor(() -> a.getString(R.string.lianzilianyin_code_1000).equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.btn_lianzilianyin_next).performClick();
		assertEquals("没有字帖哟!", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btn_return).performClick();
		assertTrue(a.isFinishing());
	}
}
