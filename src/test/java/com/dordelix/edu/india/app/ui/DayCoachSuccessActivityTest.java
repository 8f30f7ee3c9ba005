/*
 * Covers asking a teacher about a class, starting from user 1005's class list and going through
 * the question screen. The class row only toasts for a class already held, so the question screen
 * is opened with the extras that row would pass on. Reopening that screen checks that the sent
 * question came back from the server.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.SingleUp_OpenSubModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The pull-to-refresh list counts its header views among the adapter's positions, so each position
 * below is offset by getHeaderViewsCount().
 */
public class DayCoachSuccessActivityTest extends AppTestCase {

	@Test
	public void aQuestionAboutMyClassReachesTheTeacher() {
		signIn(1005);
		DayCoachSuccessActivity a = Robolectric.buildActivity(DayCoachSuccessActivity.class).setup().get();
		ListView l = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Exactly one seeded class must be listed once the header rows are excluded.
		waitFor(() -> l.getAdapter().getCount() - l.getHeaderViewsCount() == 1);
		// the seeded class was held in June 2024: the row only says so (the clock cannot be set back here)
		l.performItemClick(l.getAdapter().getView(l.getHeaderViewsCount(), null, l), l.getHeaderViewsCount(), 0);
		assertEquals(a.getString(R.string.title_sc_has_already_taught), ShadowToast.getTextOfLatestToast());

		// the question screen with what the row hands on while its class is on
		SingleUp_OpenSubModel c = (SingleUp_OpenSubModel) l.getAdapter().getItem(l.getHeaderViewsCount());
		// The uuid and the teacher name and id are copied from the row's model, the same values
		// the row hands on while its class is on.
		Intent ask = new Intent().putExtra("uuid", c.getUuid()).putExtra("teacherName", c.getTeacher_names()).putExtra("teacherId", c.getTeacher_ids());
		AskQuestionActivity q = Robolectric.buildActivity(AskQuestionActivity.class, ask).setup().get();
		assertEquals("Mr. Rao", ((TextView) q.findViewById(R.id.tv_name)).getText());
		ListView chat = q.findViewById(R.id.lv_content);
		// The chat loads two seeded messages before anything is sent.
		waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getCount() == 2);
		((EditText) q.findViewById(R.id.et_question)).setText("Why do we write the carried 1 on top?");
		q.findViewById(R.id.btn_send).performClick();
		waitFor(() -> chat.getAdapter().getCount() == 3);
		// The new third row carries the name of the signed-in user, 1005.
		assertEquals("Diya", ((TextView) chat.getAdapter().getView(2, null, chat).findViewById(R.id.tv_name)).getText());

		// A second screen opened with the same intent must load three messages, so the question
		// was stored on the server and not only added to the first screen's adapter.
		AskQuestionActivity reopened = Robolectric.buildActivity(AskQuestionActivity.class, ask).setup().get();
		ListView again = reopened.findViewById(R.id.lv_content);
		waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3);
		assertEquals("Why do we write the carried 1 on top?",
				((TextView) again.getAdapter().getView(2, null, again).findViewById(R.id.text1)).getText());
	}
}
