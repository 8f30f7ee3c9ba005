/*
 * Taps the forum home tiles by index through DayDayUpActivityTest.tap and checks each result with
 * assertOpens. Tiles 2 and 5 open a web view whose code extra picks the board. The council screen,
 * built from tile 0's intent, must open each of its five boards as a web view with the code in the
 * same order as the array.
 */
package com.dordelix.edu.india.app.ui;

import static com.dordelix.edu.india.app.ui.DayDayUpActivityTest.assertOpens;
import static com.dordelix.edu.india.app.ui.DayDayUpActivityTest.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;

public class StarBBSActivityTest extends AppTestCase {

	@Test
	public void eachTileOpensItsScreenOrForum() {
		signIn(1001);
		StarBBSActivity a = Robolectric.buildActivity(StarBBSActivity.class).setup().get();
		assertOpens(StarStarWeiYuanHui.class, tap(a, 0));
		assertOpens(OpenwindowActivity.class, tap(a, 1));
		Intent colourful = tap(a, 2);
		assertOpens(WebViewActivity.class, colourful);
		assertEquals("XXDD_XXSQ_WCBF", colourful.getStringExtra("code"));
		assertOpens(HonorfamilyActivity.class, tap(a, 3));
		assertOpens(FamilystoryActivity.class, tap(a, 4));
		Intent gifts = tap(a, 5);
		assertOpens(WebViewActivity.class, gifts);
		assertEquals("XXDD_XXSQ_XXDLB", gifts.getStringExtra("code"));
	}

	@Test
	public void theCouncilOpensEachBoardAsAForum() {
		signIn(1001);
		StarBBSActivity bbs = Robolectric.buildActivity(StarBBSActivity.class).setup().get();
		// Built from the intent tile 0 returned, so the council gets the same extras the forum
		// home sent.
		StarStarWeiYuanHui a = Robolectric.buildActivity(StarStarWeiYuanHui.class, tap(bbs, 0)).setup().get();
		String[] codes = { "XXDD_XXSQ_XXWYH_SQGZ", "XXDD_XXSQ_XXWYH_SQWORK", "XXDD_XXSQ_XXWYH_WYBPS_WYZZ",
				"XXDD_XXSQ_CYWY", "XXDD_XXSQ_WYMD" };
		for (int i = 0; i < codes.length; i++) {
			Intent board = tap(a, i);
			assertOpens(WebViewActivity.class, board);
			assertEquals(codes[i], board.getStringExtra("code"));
		}
	}
}
