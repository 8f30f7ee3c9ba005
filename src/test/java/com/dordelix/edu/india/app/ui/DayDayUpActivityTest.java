/*
 * Checks where each tile of the study section leads by reading the intent each tap starts, without
 * opening most of the targets. Two tests then open the scores screen and the weekly screen and
 * follow their buttons. The scores test waits for the stub server to count one visit, and the
 * return buttons lead back to the section.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;

import stubserver.StubServer;

public class DayDayUpActivityTest extends AppTestCase {

	/** Taps tile position of the activity's grid and returns the Intent it started. */
	static Intent tap(Activity a, int position) {
		// A tap needs a tile view built by the adapter, because the click listener receives that
		// view along with the position.
		GridView grid = (GridView) a.findViewById(R.id.GridView01);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		// started() yields the intent of the latest launch, so each tap is read right after it
		// happens.
		return started(a);
	}

	/**
	 * Only the target class name is compared, not the extras.
	 */
	static void assertOpens(Class<?> target, Intent intent) {
		assertEquals(target.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void eachTileOpensItsStudyScreen() {
		signIn(1001);
		// The rolecode extra given to the section is expected to be passed on unchanged by tile 6,
		// as checked at the end.
		Intent fromHome = new Intent().putExtra("rolecode", "Day day up");
		DayDayUpActivity a = Robolectric.buildActivity(DayDayUpActivity.class, fromHome).setup().get();
		assertOpens(HomeWorkActivity.class, tap(a, 0));
		assertOpens(SpecVideoActivity.class, tap(a, 1));
		assertOpens(DayBattleHardenedActivity.class, tap(a, 2));
		assertOpens(QuanNengXingZhanActivity.class, tap(a, 3));
		Intent qa = tap(a, 4);
		assertOpens(WebViewActivity.class, qa);
		// The online-QA tile opens the web screen keyed by this code string and titled with the
		// online-QA title.
		assertEquals("XXDD_TTXS_ZXTW", qa.getStringExtra("code"));
		assertEquals(a.getString(R.string.title_sp_online_qa), qa.getStringExtra("title"));
		assertOpens(SchoolChengJiActivity.class, tap(a, 5));
		Intent week = tap(a, 6);
		assertOpens(DayEveryWeekMainActivity.class, week);
		assertEquals("Day day up", week.getStringExtra("rolecode"));
	}

	@Test
	public void schoolScoresCountTheVisitAndReturnToTheSection() {
		signIn(1001);
		DayDayUpActivity a = Robolectric.buildActivity(DayDayUpActivity.class).setup().get();
		SchoolChengJiActivity scores = Robolectric.buildActivity(SchoolChengJiActivity.class, tap(a, 5)).setup().get();
		// Opening the scores screen sends one visit for user 1001 under the XXCJ function type,
		// and the stub server's count is polled until it is 1.
		waitFor(() -> StubServer.clicks(1001, FuncConstants.XXCJ.getType()) == 1);
		scores.findViewById(R.id.btn_school_chengji_retu).performClick();
		assertTrue(scores.isFinishing());
		// The return button finishes the scores screen and also starts the section again.
		assertOpens(DayDayUpActivity.class, started(scores));
	}

	@Test
	public void theWeeklyMenuOpensTheSchoolDayTheWeeksStopAndTheSection() {
		signIn(1001);
		DayDayUpActivity a = Robolectric.buildActivity(DayDayUpActivity.class).setup().get();
		DayEveryWeekMainActivity week = Robolectric.buildActivity(DayEveryWeekMainActivity.class, tap(a, 6)).setup().get();
		week.findViewById(R.id.btn_gotoSchool).performClick();
		Intent school = started(week);
		assertOpens(DayEveryWeekSchoolMainActivity.class, school);
		// Each started target is built with setup() so that each one is checked to launch, even
		// though only the week screen's buttons are pressed.
		Robolectric.buildActivity(DayEveryWeekSchoolMainActivity.class, school).setup();
		week.findViewById(R.id.to_action).performClick();
		Intent action = started(week);
		assertOpens(EveryWeekYiZhan_Action.class, action);
		Robolectric.buildActivity(EveryWeekYiZhan_Action.class, action).setup();
		week.findViewById(R.id.btn_retua).performClick();
		assertOpens(DayDayUpActivity.class, started(week));
	}
}
