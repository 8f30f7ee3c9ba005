/*
 * Checks grid screens whose tiles launch a screen with a forum code. tap clicks a tile through the
 * adapter's own view and returns the intent that was started. codes taps every tile in order to
 * collect the "code" extras. page opens WebViewActivity with that intent, takes the URL its
 * WebView was told to load and fetches that page. Each test signs in, checks the code list (or its
 * size and last entry) and then looks for a seeded topic on a tile's page. The family story test
 * also walks a GridViewFragment into sub-grids, tracked by currentShowTag, and back out with the
 * Back key.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import org.junit.Test;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.fragment.GridViewFragment;

/** The grids whose tiles open forum pages: each tile hands WebViewActivity its code, and that forum's page holds its topics. */
public class WebGridsTest extends WebTestCase {

	private static Intent tap(Activity a, GridView grid, int position) {
		// A real item view from getView is passed, so the click listener gets the same kind of
		// view a touch would give it; the position also serves as the row id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return started(a);
	}

	/** The codes the tiles hand on, in tile order. */
	private static List<String> codes(Activity a, GridView grid) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each tap's intent is read before the next tap, so the list follows tile order and a
			// missing or reordered tile fails the comparison.
			l.add(tap(a, grid, i).getStringExtra("code"));
		}
		return l;
	}

	private static String page(Intent webView) throws Exception {
		// Chains open, loaded and fetch, so a wrong forum code shows up as a page without the
		// expected topic text.
		return fetch(loaded(open(WebViewActivity.class, webView), R.id.wv));
	}

	@Test
	public void happyReadTilesOpenTheReadingForums() throws Exception {
		signIn(1001);
		HappyReadActivity a = open(HappyReadActivity.class, new Intent());
		GridView grid = (GridView) a.findViewById(R.id.GridView01);
		assertEquals(Arrays.asList("XXDD_QDLY_KLYD_YY", "XXDD_QDLY_KLYD_YXZW", "XXDD_QDLY_KLYD_DPXS", "XXDD_QDLY_KLYD_YMXH",
				"XXDD_QDLY_KLYD_MJZL", "XXDD_QDLY_KLYD_WSZB"), codes(a, grid));
		assertTrue(page(tap(a, grid, 0)).contains("The Lion and the Mouse"));
	}

	@Test
	public void honourFamilyTilesOpenTheirForumsAndTheRanking() throws Exception {
		signIn(1002);
		HonorfamilyActivity a = open(HonorfamilyActivity.class, new Intent());
		GridView grid = (GridView) a.findViewById(R.id.GridView01);
		assertEquals(Arrays.asList("XXDD_XXSQ_GRJZ_GRYJ", "XXDD_XXSQ_GRJZ_WSXW", "XXDD_XXSQ_XTPHB"), codes(a, grid));
		assertTrue(page(tap(a, grid, 0)).contains("Our family planted ten trees"));
		// The third tile opens the ranking page, which is checked by its heading text rather than
		// by a forum topic.
		assertTrue(page(tap(a, grid, 2)).contains("Star post ranking"));
	}

	@Test
	public void openWindowTilesOpenTheirForums() throws Exception {
		signIn(1002);
		OpenwindowActivity a = open(OpenwindowActivity.class, new Intent());
		GridView grid = (GridView) a.findViewById(R.id.GridView01);
		List<String> codes = codes(a, grid);
		// With fifteen tiles, only the count and the last code are pinned, and only the first
		// tile's page is fetched.
		assertEquals(15, codes.size());
		assertEquals("XXDD_XXSQ_XGDD_XXGY", codes.get(14));
		assertTrue(page(tap(a, grid, 0)).contains("Letting children choose their own books"));
	}

	@Test
	public void interestTilesOpenTheHobbyForums() throws Exception {
		signIn(1001);
		InsteresActivity a = open(InsteresActivity.class, new Intent());
		// This screen keeps its grid in a GridViewFragment instead of the activity layout, so the
		// grid is reached through the fragment manager.
		GridView grid = ((GridViewFragment) a.getSupportFragmentManager().findFragmentById(R.id.gridViewFragment)).getGridView();
		assertEquals(Arrays.asList("XXDD_FDGG_XQAH_CHESSAIHAO", "XXDD_FDGG_XQAH_QLAH", "XXDD_FDGG_XQAH_SGAH", "XXDD_FDGG_XQAH_TJSJ",
				"XXDD_FDGG_XQAH_YQAH", "XXDD_FDGG_XQAH_XXSYS", "XXDD_FDGG_XQAH_ADMS", "XXDD_FDGG_XQAH_HHXW", "XXDD_FDGG_XQAH_SFTD",
				"XXDD_FDGG_XQAH_XWJL"), codes(a, grid));
		assertTrue(page(tap(a, grid, 0)).contains("My first chess tournament at school"));
	}

	@Test
	public void familyStoryWalksIntoSubGridsAndBack() throws Exception {
		signIn(1002);
		FamilystoryActivity a = open(FamilystoryActivity.class, new Intent());
		GridViewFragment f = (GridViewFragment) a.getSupportFragmentManager().findFragmentById(R.id.gridViewFragment);
		GridView grid = f.getGridView();
		// The top level has four tiles. Tile 2 starts a forum directly, while tiles 0, 1 and 3 are
		// tapped below only for how they change this same grid.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("XXDD_XXSQ_QJZDY_YXH", tap(a, grid, 2).getStringExtra("code"));
		tap(a, grid, 0); // family activities
		// Tag "2" marks the sub-grid level, and the same GridView object now holds the three
		// activity codes.
		assertEquals("2", f.currentShowTag);
		assertEquals(Arrays.asList("XXDD_XXSQ_QJZDY_QJLHD_ZJHDCY", "XXDD_XXSQ_QJZDY_QJLHD_HDBK", "XXDD_XXSQ_QJZDY_QJLHD_QJLX"),
				codes(a, grid));
		assertTrue(page(tap(a, grid, 1)).contains("Picnic at Cubbon Park"));
		// Back returns the fragment to tag "1" instead of closing the screen, so the next tap at
		// position 1 hits a top-level tile again.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("1", f.currentShowTag);
		tap(a, grid, 1); // family finance
		assertTrue(page(tap(a, grid, 0)).contains("A jar for saving pocket money"));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tap(a, grid, 3); // voice lectures
		// In the voice-lecture sub-grid the first tile starts ZhuanJiaJiangZuoActivity, not
		// WebViewActivity, and still passes its code on.
		Intent talks = tap(a, grid, 0);
		assertEquals(ZhuanJiaJiangZuoActivity.class.getName(), talks.getComponent().getClassName());
		assertEquals("XXDD_XXSQ_QJZDY_YSJT_ZJJZ", talks.getStringExtra("code"));
	}
}
