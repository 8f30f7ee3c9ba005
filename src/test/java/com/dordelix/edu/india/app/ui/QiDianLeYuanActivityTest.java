/*
 * Checks the navigation of the starting-point section: which screen and extras each tile or button
 * starts, and that return buttons open the section screen and finish the page. It also checks the
 * forum code of each expansion-training tile. tap and assertOpens come from DayDayUpActivityTest,
 * and click taps a view by id and returns the intent it started.
 */
package com.dordelix.edu.india.app.ui;

import static com.dordelix.edu.india.app.ui.DayDayUpActivityTest.assertOpens;
import static com.dordelix.edu.india.app.ui.DayDayUpActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;

public class QiDianLeYuanActivityTest extends AppTestCase {

	@Test
	public void entertainmentOpensTheParkListAndHappyReadingTheReadingSite() {
		signIn(1001);
		QiDianLeYuanActivity a = Robolectric.buildActivity(QiDianLeYuanActivity.class).setup().get();
		Intent park = tap(a, 0);
		assertOpens(YiLeYuanActivity.class, park);
		assertEquals(a.getString(R.string.title_iw_entertainment), park.getStringExtra("title"));
		// The started park list is also built with these extras, so its setup has to succeed with
		// them.
		Robolectric.buildActivity(YiLeYuanActivity.class, park).setup();
		Intent reading = tap(a, 1);
		assertOpens(WebViewActivity.class, reading);
		// The reading tile opens WebViewActivity with a code and the site address under its own
		// key.
		assertEquals("AFLATEEN", reading.getStringExtra("code"));
		assertEquals("https://aflateen.org", reading.getStringExtra("KEY_INTO_AFLATEEN"));
	}

	/**
	 * Clicks the view with this id and returns the intent it started, for screens whose buttons
	 * are reached by view id rather than by tile position.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return started(a);
	}

	@Test
	public void theStartingPointMenuOpensItsPages() {
		signIn(1001);
		QidianActivity a = Robolectric.buildActivity(QidianActivity.class).setup().get();
		assertOpens(ExpandActivity.class, click(a, R.id.to_expand));
		assertOpens(HappyReadActivity.class, click(a, R.id.to_happy_read));
		Intent celebrities = click(a, R.id.to_celebrities);
		assertOpens(CelebritiesActivity.class, celebrities);
		// The celebrities screen is also built from its intent, so its setup has to succeed with
		// what the menu passes.
		Robolectric.buildActivity(CelebritiesActivity.class, celebrities).setup();
		assertOpens(MusicWorldActivity.class, click(a, R.id.to_music));
		assertOpens(AnimeActivity.class, click(a, R.id.to_anime));
		a.findViewById(R.id.star_return).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void itsPagesReturnToTheSection() {
		// These pages are built without signing in, and each return button opens the section
		// screen; the first two pages also finish.
		ExpandActivity expand = Robolectric.buildActivity(ExpandActivity.class).setup().get();
		assertOpens(QiDianLeYuanActivity.class, click(expand, R.id.retrun));
		assertTrue(expand.isFinishing());
		ManHuaTianTangActivity cartoons = Robolectric.buildActivity(ManHuaTianTangActivity.class).setup().get();
		assertOpens(QiDianLeYuanActivity.class, click(cartoons, R.id.btn_man_hua_tian_tang_return));
		assertTrue(cartoons.isFinishing());
		KuaiLeYueDuActivity reading = Robolectric.buildActivity(KuaiLeYueDuActivity.class).setup().get();
		assertOpens(QiDianLeYuanActivity.class, click(reading, R.id.star_return));
	}

	@Test
	public void expansionTrainingOpensItsFourForums() {
		signIn(1001);
		TuozhanxunlianActivity a = Robolectric.buildActivity(TuozhanxunlianActivity.class).setup().get();
		// Tile i must open the forum with codes[i], so this array follows the tile order.
		String[] codes = { "XXDD_QDLY_TZXL_SGZZ", "XXDD_QDLY_TZXL_PDL", "XXDD_QDLY_TZXL_ZYL", "XXDD_QDLY_TZXL_SKL" };
		for (int i = 0; i < codes.length; i++) {
			Intent forum = tap(a, i);
			assertOpens(WebViewActivity.class, forum);
			assertEquals(codes[i], forum.getStringExtra("code"));
		}
	}
}
