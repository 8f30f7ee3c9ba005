/*
 * Checks that the topic list loads three topics and that tapping one opens the web page for that
 * topic.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

public class BetterEducationActivityTest extends AppTestCase {

	@Test
	public void listsTheTopicsAndOpensOne() {
		signIn(1002);
		BetterEducationActivity a = Robolectric.buildActivity(BetterEducationActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_better_info);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("Pocket money: save, spend, share", StarDonatorActivityTest.text(StarDonatorActivityTest.row(lv, 1), R.id.text1));
		// Row 1 is clicked at position 1 with id 1, yet the intent carries topic id 2, so the id
		// comes from the row's data rather than its position.
		lv.performItemClick(StarDonatorActivityTest.row(lv, 1), 1, 1);
		Intent page = started(a);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("better_edu", page.getStringExtra("code"));
		assertEquals(2, page.getIntExtra("topicid", -1));
	}
}
