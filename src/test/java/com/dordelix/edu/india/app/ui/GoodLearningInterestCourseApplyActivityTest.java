/*
 * Tests GoodLearningInterestCourseApplyActivity's course list: paging by pull, a failed page asked
 * again, signing up twice, and a row's address and teacher links. open signs in and builds the
 * activity into the field a, which the list and row helpers read, so every test calls it first. A
 * sign-up clicks tv_apply and confirms the dialog, and a repeated sign-up for the same lesson must
 * show the server's refusal text as a toast.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.TrainLesson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.StubServer;

public class GoodLearningInterestCourseApplyActivityTest extends AppTestCase {

	private GoodLearningInterestCourseApplyActivity a;

	private ListView list() {
		return ((PullToRefreshListView) a.findViewById(R.id.lv_result)).getRefreshableView();
	}

	private View row(int i) {
		// Position i counts from the first row after the headers; a null convertView makes getView
		// inflate a new row with its own click listeners.
		return list().getAdapter().getView(i + list().getHeaderViewsCount(), null, list());
	}

	private void open() {
		signIn(1001);
		a = Robolectric.buildActivity(GoodLearningInterestCourseApplyActivity.class).setup().get();
		// Waits only for an adapter, not for a count; the tests check the first page's rows
		// themselves.
		waitFor(() -> list().getAdapter() != null);
	}

	/**
	 * Does not wait after confirming, so each caller waits for the toast it expects.
	 */
	private void signUp(int i) {
		row(i).findViewById(R.id.tv_apply).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void interestCoursesListPageByPage() {
		open();
		assertEquals(5, list().getAdapter().getCount() - list().getHeaderViewsCount());
		assertEquals("Bharatanatyam for beginners", ((TextView) row(0).findViewById(R.id.tv_knowledge_point)).getText());
		((PullToRefreshListView) a.findViewById(R.id.lv_result)).pullToRefresh(true);
		// The pull appends the next page below the first five, giving seven rows, so the seventh
		// is at index 6.
		waitFor(() -> list().getAdapter().getCount() - list().getHeaderViewsCount() == 7);
		assertEquals("Clay modelling", ((TextView) row(6).findViewById(R.id.tv_knowledge_point)).getText());
	}

	@Test
	public void aFailedPageIsAskedAgainOnTheNextPull() throws Exception {
		open();
		PullToRefreshListView pull = a.findViewById(R.id.lv_result);
		StubServer.stop();
		try {
			// The pull fails with the server stopped, and the failure toast shows.
			pull.pullToRefresh(true);
			waitFor(() -> a.getString(R.string.tip_oto_apply_error_get_failure).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			StubServer.start();
		}
		pull.pullToRefresh(true);
		// Seven rows after the next pull mean the failed page was asked again rather than skipped.
		waitFor(() -> list().getAdapter().getCount() - list().getHeaderViewsCount() == 7);
	}

	@Test
	public void signingUpTwiceShowsTheServersRefusal() {
		open();
		row(1).findViewById(R.id.tv_apply).performClick();
		// Tapping apply on the second row opens a dialog whose message gives that lesson's price.
		assertEquals("This lesson costs Rs. 20. Do you want to enroll?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		signUp(0);
		waitFor(() -> a.getString(R.string.title_course_enroll_success).equals(ShadowToast.getTextOfLatestToast()));
		// A second sign-up for the first row is sent and refused, and the toast carries the
		// server's text.
		signUp(0);
		waitFor(() -> "You have already signed up for this lesson".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aLessonOpensItsPlaceAndItsTeacher() {
		open();
		row(0).findViewById(R.id.tv_address).performClick();
		Intent map = started(a);
		assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
		// MapViewActivity, built from the started Intent, shows the first lesson's address in
		// tv_address.
		MapViewActivity m = Robolectric.buildActivity(MapViewActivity.class, map).setup().get();
		assertEquals("Nritya Dance Studio, 4th Cross, Jayanagar, Bengaluru", ((TextView) m.findViewById(R.id.tv_address)).getText());

		row(0).findViewById(R.id.tv_teacher_intro).performClick();
		Intent teacher = started(a);
		// The teacher Intent carries the whole TrainLesson as a serializable extra; id 11 belongs
		// to the first row's lesson.
		assertEquals(11, ((TrainLesson) teacher.getSerializableExtra("trainLesson")).getId());
		TeacherInfoActivity t = Robolectric.buildActivity(TeacherInfoActivity.class, teacher).setup().get();
		// The phone number comes from a request, so the test waits for it before checking the
		// name.
		waitFor(() -> "9000000003".equals(((TextView) t.findViewById(R.id.user_phone_item)).getText().toString()));
		assertEquals("Mr. Rao", ((TextView) t.findViewById(R.id.tv_name)).getText());
	}
}
