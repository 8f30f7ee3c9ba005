/*
 * Drives EliminateErrorActivity under Robolectric, both through the error book's row button and
 * through a direct Intent carrying knowledge_id and knowledge_name, and checks its pull-to-refresh
 * paging against the StubServer. The first test expects two lesson rows, then a pull that adds no
 * rows but shows a toast, and then a knowledge point with no lessons that shows a different toast.
 * The second test stops the server so the first page fails, restarts it in finally, and expects
 * the next pull to fetch that page. Row counts subtract the list's header views, because the
 * adapter count includes them.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.StubServer;

/** The coaching lessons of a knowledge point, opened from the error book, page by page. */
public class EliminateErrorActivityTest extends AppTestCase {

	/**
	 * Builds the activity straight from an Intent with both extras as strings, which skips the
	 * error book; setup() takes it through create, start and resume before the test reads any
	 * views.
	 */
	private static EliminateErrorActivity open(String id, String name) {
		return Robolectric.buildActivity(EliminateErrorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				EliminateErrorActivity.class).putExtra("knowledge_id", id).putExtra("knowledge_name", name)).setup().get();
	}

	@Test
	public void aKnowledgePointsLessonsArePagedAndAnEmptyOneSaysSo() {
		signIn(1001);
		ErrorJiZhongYingActivity errors = Robolectric.buildActivity(ErrorJiZhongYingActivity.class).setup().get();
		ListView rows = errors.findViewById(R.id.listView2);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_5).performClick(); // eradicate the difficulty
		// The Intent started by the item_5 click is fed to a new activity, so the title and
		// knowledge id come from the error book's first row rather than from open.
		EliminateErrorActivity a = Robolectric.buildActivity(EliminateErrorActivity.class, started(errors)).setup().get();
		assertEquals("Addition with carrying", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		PullToRefreshListView pull = a.findViewById(R.id.lv_result);
		ListView lv = pull.getRefreshableView();
		// The adapter count minus the header views gives the lesson rows only; the first page is
		// expected to hold two.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() == 2);
		pull.pullToRefresh(true);
		waitFor(() -> "已经没有辅导课程了！".equals(ShadowToast.getTextOfLatestToast()));
		// The count is unchanged after the pull, so an empty next page must add nothing to the
		// rows already shown.
		assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount());

		open("502", "Comparing numbers");
		waitFor(() -> "没有您需要的辅导课程！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFailedPageIsAskedAgainOnTheNextPull() throws Exception {
		signIn(1001);
		EliminateErrorActivity a;
		StubServer.stop();
		try {
			// With the server stopped, the first page's request fails; a is assigned inside try so
			// that it is set before the finally block restarts the server.
			a = open("503", "Addition with carrying");
			waitFor(() -> "获取失败！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restarting in finally keeps the server up for the following steps and tests even
			// when the wait above times out.
			StubServer.start();
		}
		PullToRefreshListView pull = a.findViewById(R.id.lv_result);
		// This pull must ask for the page that failed: two rows arrive rather than none.
		pull.pullToRefresh(true);
		waitFor(() -> pull.getRefreshableView().getAdapter() != null
				&& pull.getRefreshableView().getAdapter().getCount() - pull.getRefreshableView().getHeaderViewsCount() == 2);
	}
}
