/*
 * Drives the character-writing screen of lesson 3011, which has two characters in order. An empty
 * box and a wrong character each bring a toast and keep the current character, while a right one
 * moves to the next description. Writing the last one right rewards flowers once and shows a
 * dialog whose OK button ends the screen.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

/** Characters of a lesson: written right or wrong, and the flower reward (sent once, when the last one is written right). */
public class LianZILianYinActivityTest extends AppTestCase {

	@Test
	public void charactersAreCheckedAndFinishingTheLastOneRewardsTenFlowersOnce() throws InterruptedException {
		signIn(1001);
		LianZILianYinActivity a = Robolectric.buildActivity(LianZILianYinActivity.class,
				DayEnglishLianActivityTest.lesson(LianZILianYinActivity.class, 301, 3011)).setup().get();
		TextView desc = a.findViewById(R.id.tv_lianzilianyin_cizu);
		// The first character's description arrives asynchronously, so the checks wait for it
		// before tapping.
		waitFor(() -> "maa: mother".equals(desc.getText().toString()));

		EditText box = a.findViewById(R.id.et_lianzifayin);
		a.findViewById(R.id.btn_lianzilianyin_next).performClick();
		assertEquals("请先在练字格内书写", ShadowToast.getTextOfLatestToast());
		box.setText("पापा");
		a.findViewById(R.id.btn_lianzilianyin_next).performClick();
		assertEquals("您书写有误!", ShadowToast.getTextOfLatestToast());
		assertEquals("maa: mother", desc.getText().toString());

		box.setText("माँ");
		a.findViewById(R.id.btn_lianzilianyin_next).performClick();
		assertEquals("papa: father", desc.getText().toString());
		// Writing the first character again at the second position is refused, so each entry is
		// compared with the character shown now, not with any character of the lesson.
		box.setText("माँ");
		a.findViewById(R.id.btn_lianzilianyin_next).performClick();
		assertEquals("您书写有误!", ShadowToast.getTextOfLatestToast());
		box.setText("पापा");
		a.findViewById(R.id.btn_lianzilianyin_next).performClick();
		box.setText("पापा");
		// This extra tap after the last character is included so that a second reward would show
		// in the total below.
		a.findViewById(R.id.btn_lianzilianyin_next).performClick(); // a later tap asks for nothing more

		DayEnglishLianActivityTest.waitForReward();
		// The expected total is the user's 12.5 plus 10 for the finished lesson; a reward sent
		// twice would give 32.5.
		assertEquals(12.5 + 10, DayEnglishLianActivityTest.flowers(1001), 0.001);
		DayEnglishLianActivityTest.dialogButton("OK").performClick();
		assertTrue(a.isFinishing());
	}
}
