/*
 * Exercises ErrorJiZhongYingActivity, whose screen has two lists: listView1 holds one entry per
 * day and listView2 holds the rows for the selected tab and day. The helpers wait for each list to
 * reach an exact row count, and firstRow clicks a tab, waits for both lists and returns the first
 * row's model object. The tests cover a parent account seeing the child's rows in all five tabs,
 * the redo button opening a web page of ten questions, a parent with no child tapping a tab, and a
 * reply that arrives after its tab was left.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.ErrorHomeworkCount;
import com.dordelix.edu.india.app.pojo.ErrorQuestionCountModel;

import stubserver.StubServer;

/** The error book: its five tabs list the seeded errors (a parent sees the child's), and redo loads ten questions. */
public class ErrorJiZhongYingActivityTest extends WebTestCase {

	/**
	 * Waits until the list has an adapter with exactly rows entries and then returns the list;
	 * while the adapter is null or holds a different count, the wait goes on.
	 */
	private static ListView list(ErrorJiZhongYingActivity a, int id, int rows) {
		ListView lv = a.findViewById(id);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
		return lv;
	}

	/**
	 * A tab of 0 means the tab shown on opening, so no click is made. times is the expected
	 * listView1 count and rows is the expected listView2 count; waiting on listView1 first means
	 * the day list has loaded before the row is read.
	 */
	private static Object firstRow(ErrorJiZhongYingActivity a, int tab, int times, int rows) {
		if (tab != 0) {
			a.findViewById(tab).performClick();
		}
		list(a, R.id.listView1, times);
		return list(a, R.id.listView2, rows).getAdapter().getItem(0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real width
	public void eachTabListsTheChildsErrorsForTheParent() {
		signIn(1002);
		ErrorJiZhongYingActivity a = Robolectric.buildActivity(ErrorJiZhongYingActivity.class).setup().get();
		// On the opening tab the first row is an ErrorQuestionCountModel; the other tabs return
		// either that type or ErrorHomeworkCount, as the casts below require.
		ErrorQuestionCountModel camp = (ErrorQuestionCountModel) firstRow(a, 0, 2, 2);
		assertEquals("Addition with carrying", camp.getKnowledge_name()); // most errors first
		ListView rows = a.findViewById(R.id.listView2);
		// getView with a null convertView inflates a fresh row, so item_2 shows the first row's
		// error count as the adapter formats it.
		assertEquals("Errors: 3", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_2)).getText().toString());
		assertAllShown(a.findViewById(R.id.back), a.findViewById(R.id.title_error_board), a.findViewById(R.id.title_consolidate_knowledge),
				a.findViewById(R.id.title_r_second_btn), a.findViewById(R.id.title_r_first_btn));
		assertEquals("2024-05-06", list(a, R.id.listView1, 2).getAdapter().getItem(0));
		assertEquals("Maths worksheet 4", ((ErrorHomeworkCount) firstRow(a, R.id.type_jtzy, 1, 2)).getHomework_name());
		assertEquals("Reading strength: The Thirsty Crow", ((ErrorQuestionCountModel) firstRow(a, R.id.type_qnxz, 1, 1)).getKnowledge_name());
		assertEquals("Chapter review: Numbers up to 1000", ((ErrorHomeworkCount) firstRow(a, R.id.type_review, 1, 1)).getHomework_name());
		assertEquals("Unit test: Fruits and Colours", ((ErrorHomeworkCount) firstRow(a, R.id.type_test, 1, 1)).getHomework_name());

		a.findViewById(R.id.type_blcg).performClick();
		ListView times = list(a, R.id.listView1, 2);
		list(a, R.id.listView2, 2);
		// performItemClick at position 1 picks the second day entry; the wait below looks for that
		// day's first knowledge name, because the row count alone would not change.
		times.performItemClick(null, 1, 1); // the older day
		waitFor(() -> a.<ListView>findViewById(R.id.listView2).getAdapter() != null
				&& "Names of fruits".equals(((ErrorQuestionCountModel) a.<ListView>findViewById(R.id.listView2).getAdapter().getItem(0)).getKnowledge_name()));
	}

	@Test
	public void redoOpensTenRandomQuestionsOfTheKnowledgePoint() throws Exception {
		signIn(1001);
		ErrorJiZhongYingActivity a = Robolectric.buildActivity(ErrorJiZhongYingActivity.class).setup().get();
		ListView lv = list(a, R.id.listView2, 2);
		View row = lv.getAdapter().getView(0, null, lv);
		row.findViewById(R.id.item_4).performClick();
		Intent redo = started(a);
		// The redo Intent carries the knowledge id as an int under the key spelled knowdlegeid; it
		// is 503 for the first row.
		assertEquals(503, redo.getIntExtra("knowdlegeid", 0));

		ErrorJiZhongYingRedoActivity r = open(ErrorJiZhongYingRedoActivity.class, redo);
		String url = loaded(r, R.id.webview_id);
		// The web view must load the random-question URL with its {knowledgeid} placeholder
		// replaced by 503.
		assertEquals(UrlConstant.GET_RANDOM_QUESTION.replace("{knowledgeid}", "503"), url);
		String page = fetch(url);
		// Splitting on "<li" leaves one more piece than there are list items, so ten items give
		// eleven pieces and the count is ten.
		assertEquals(10, page.split("<li").length - 1);
	}

	@Test
	public void aParentWithoutAChildCanTapTheTabs() {
		signIn(1004);
		ErrorJiZhongYingActivity a = Robolectric.buildActivity(ErrorJiZhongYingActivity.class).setup().get();
		// The no-child toast comes first; the tab click afterwards must not throw, and that is the
		// whole check.
		waitFor(() -> "您还没有添加孩子账号，请先到亲人团管理中添加".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.type_jtzy).performClick();
	}

	@Test
	public void anAnswerOfATabLeftMeanwhileIsNotShown() throws Exception {
		signIn(1001);
		ErrorJiZhongYingActivity a = Robolectric.buildActivity(ErrorJiZhongYingActivity.class).setup().get();
		list(a, R.id.listView2, 2);
		list(a, R.id.listView1, 2).performItemClick(null, 1, 1); // the older day
		// Picking the older day starts a request whose answer, as the comment says, waits on the
		// main thread; the sleep gives it time to arrive before the server stops.
		Thread.sleep(300); // its rows come and wait on the main thread
		StubServer.stop();
		try {
			// With the server stopped, the new tab's request fails and shows its failure toast.
			a.findViewById(R.id.type_jtzy).performClick(); // another tab, whose own rows don't come
			waitFor(() -> "获取数据失败!".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			StubServer.start();
		}
		// listView2 must end with no adapter: neither the rows shown earlier nor the late answer
		// for the older day may appear under the new tab.
		assertNull(a.<ListView>findViewById(R.id.listView2).getAdapter());
	}
}
