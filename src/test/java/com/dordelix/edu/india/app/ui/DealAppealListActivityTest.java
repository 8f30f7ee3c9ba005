/*
 * Has user 1003 answer their one waiting appeal and checks that the list then reports none. The
 * reply screen is launched for a result, so the test passes that result back by hand to trigger
 * the reload. The second test stops the stub server for the first load only, then restarts it and
 * pulls to refresh until the row appears.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.StubServer;

public class DealAppealListActivityTest extends AppTestCase {

	@Test
	public void answeringTheLastWaitingAppealEmptiesTheList() {
		signIn(1003); // Mr Rao has one waiting appeal
		DealAppealListActivity deal = Robolectric.buildActivity(DealAppealListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) deal.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Rows are counted as laid-out children minus the pull-to-refresh header views.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() - list.getHeaderViewsCount() == 1);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.button).performClick();
		// The reply button starts the answer screen for a result, and its intent is reused both to
		// build that screen and to return the result.
		Intent open = shadowOf(deal).getNextStartedActivityForResult().intent;
		AppealDealActivity answer = Robolectric.buildActivity(AppealDealActivity.class, open).setup().get();
		((EditText) answer.findViewById(R.id.et_appeal_reply)).setText("Thank you, I have it.");
		answer.findViewById(R.id.tv_appeal_reply).performClick();
		// Sending the reply finishes the answer screen once the server has answered.
		waitFor(answer::isFinishing);

		// Delivering RESULT_OK makes the list reload; with no appeals left, it shows the
		// no-complaint toast and no rows.
		shadowOf(deal).receiveResult(open, Activity.RESULT_OK, null);
		waitFor(() -> deal.getString(R.string.tip_spirit_cs_have_no_complaint).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getChildCount() - list.getHeaderViewsCount());
	}

	@Test
	public void aPullAfterAFailedLoadAsksTheSamePageAgain() throws Exception {
		signIn(1003);
		DealAppealListActivity deal;
		// With the server down, the first load fails with the list-failure toast.
		StubServer.stop();
		try {
			deal = Robolectric.buildActivity(DealAppealListActivity.class).setup().get();
			waitFor(() -> deal.getString(R.string.tip_spirit_cs_get_list_failure).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The server is restarted in finally so later steps and tests have it even if the wait
			// throws.
			StubServer.start();
		}
		PullToRefreshListView pull = (PullToRefreshListView) deal.findViewById(R.id.pull_refresh_list);
		pull.pullToRefresh(true);
		ListView list = pull.getRefreshableView();
		// The pull loads the first page again, and its single waiting appeal appears as one row.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() - list.getHeaderViewsCount() == 1);
	}
}
