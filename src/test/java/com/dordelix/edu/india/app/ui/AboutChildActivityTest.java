/*
 * Drives the child-report screens: the entry page that opens three lists, and the lists
 * themselves, which open on yesterday's rows and switch to all rows with a second tab. Row counts
 * are taken with the pull-to-refresh header views left out, since the refreshable ListView carries
 * its own headers. Accounts 1002 and 1005 are signed in for different data, and one test stops the
 * stub server to make a pull fail.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.StubServer;

public class AboutChildActivityTest extends AppTestCase {

	@Test
	public void theThreeEntriesOpenTheirLists() {
		signIn(1002);
		AboutChildActivity a = Robolectric.buildActivity(AboutChildActivity.class).setup().get();
		a.findViewById(R.id.btn_about_child_record).performClick();
		// started(a) is read after each click, so each assertion sees the intent of the click just
		// made.
		assertEquals(AboutChlidBehaviorRecord.class.getName(), started(a).getComponent().getClassName());
		a.findViewById(R.id.btn_about_child_behavior_suggest).performClick();
		assertEquals(AboutChlidBehaviorSuggest.class.getName(), started(a).getComponent().getClassName());
		a.findViewById(R.id.btn_about_child_growth_suggest).performClick();
		assertEquals(AboutChlidGrowthSuggest.class.getName(), started(a).getComponent().getClassName());
	}

	/** The list opens on yesterday's rows (the first titled yesterdaysFirst) and switches to all of them. */
	private void listsYesterdayThenAll(Class<? extends Activity> page, int yesterday, int all, String yesterdaysFirst) {
		signIn(1002);
		Activity a = Robolectric.buildActivity(page).setup().get();
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The adapter count includes the header views: with one header, an adapter count of 3
		// means the 2 rows the record page expects for yesterday.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() == yesterday);
		// The first row sits at the position just past the headers, so that position is passed to
		// getView.
		TextView title = (TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.text1);
		assertEquals(yesterdaysFirst, title.getText().toString());
		// This button moves to the all-rows tab, which the wait below checks by the longer count.
		a.findViewById(R.id.btn_behavior_record_record).performClick();
		waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() == all);
	}

	@Test
	public void theBehaviourRecordListsYesterdaysAndAllRecords() {
		listsYesterdayThenAll(AboutChlidBehaviorRecord.class, 2, 3, "Yesterday 18:10 - English practice");
	}

	@Test
	public void theBehaviourSuggestionsListYesterdaysAndAll() {
		listsYesterdayThenAll(AboutChlidBehaviorSuggest.class, 1, 2, "Keep the reading streak");
	}

	@Test
	public void theGrowthSuggestionsListYesterdaysAndAll() {
		listsYesterdayThenAll(AboutChlidGrowthSuggest.class, 1, 2, "Maths confidence");
	}

	/** The rows the list shows (ListView's own count, which follows the adapter only when told). */
	private static int shown(Activity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		return lv.getCount() - lv.getHeaderViewsCount();
	}

	/** Diya has suggestions, none from yesterday: back on yesterday's tab the list shows none of them. */
	@Test
	public void anEmptyYesterdayShowsNoRowsOfTheOtherTab() {
		for (Class<? extends Activity> page : Arrays.asList(AboutChlidBehaviorSuggest.class, AboutChlidGrowthSuggest.class)) {
			// Signed in again on each pass, so every page starts from the same account.
			signIn(1005);
			Activity a = Robolectric.buildActivity(page).setup().get();
			// The loading dialog must be closed before the tabs are used.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			a.findViewById(R.id.btn_behavior_record_record).performClick();
			waitFor(() -> shown(a) == 1);
			a.findViewById(R.id.btn_behavior_record_lastday).performClick();
			waitFor(() -> shown(a) == 0);
		}
	}

	/** A pull on yesterday's tab that fails ends, so the list takes the next pull. */
	@Test
	public void aFailedPullOnYesterdaysTabEnds() throws Exception {
		for (Class<? extends Activity> page : Arrays.asList(AboutChlidBehaviorSuggest.class, AboutChlidGrowthSuggest.class)) {
			signIn(1002);
			Activity a = Robolectric.buildActivity(page).setup().get();
			PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
			waitFor(() -> shown(a) == 1);
			// The toast count before the failure, so any new toast marks the failed pull.
			int toasts = ShadowToast.shownToastCount();
			StubServer.stop();
			try {
				assertTrue(ptr.pullToRefresh(true));
				waitFor(() -> ShadowToast.shownToastCount() > toasts);
			} finally {
				StubServer.start();
			}
			// A true result shows the failed pull ended and the list accepted a new one.
			assertTrue(ptr.pullToRefresh(true));
		}
	}
}
