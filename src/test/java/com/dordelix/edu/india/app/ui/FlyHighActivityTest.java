/*
 * Taps FlyHighActivity's three tiles using the tap and assertOpens helpers from
 * DayDayUpActivityTest: the first two tiles must start WebViewActivity, each with its own code
 * extra, and the third must start InsteresActivity.
 */
package com.dordelix.edu.india.app.ui;

import static com.dordelix.edu.india.app.ui.DayDayUpActivityTest.assertOpens;
import static com.dordelix.edu.india.app.ui.DayDayUpActivityTest.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;

public class FlyHighActivityTest extends AppTestCase {

	@Test
	public void eachTileOpensItsForumOrTheInterests() {
		signIn(1001);
		FlyHighActivity a = Robolectric.buildActivity(FlyHighActivity.class).setup().get();
		// tap gives back the Intent the tile at that index started, so its extras can be read.
		Intent shows = tap(a, 0);
		assertOpens(WebViewActivity.class, shows);
		assertEquals("XXDD_FDGG_XPYC", shows.getStringExtra("code"));
		Intent ideas = tap(a, 1);
		assertOpens(WebViewActivity.class, ideas);
		assertEquals("XXDD_FDGG_QSMX", ideas.getStringExtra("code"));
		assertOpens(InsteresActivity.class, tap(a, 2));
	}
}
