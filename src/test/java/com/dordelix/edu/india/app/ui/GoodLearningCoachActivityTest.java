/*
 * Tests the class-list screens GoodLearningCoachActivity and
 * GoodLearningInterestCourseCoachActivity, whose tab buttons swap a fragment in yxh_coach_content
 * that holds a pull-to-refresh list. The static helpers look that list up on every call, so they
 * follow whatever list the current tab shows, and they subtract header views to count real rows.
 * Setup signs the child up either through the sign-up screen or directly through UserModel. The
 * tests then check each tab's rows, paging by pulls including a failed page asked again,
 * cancelling a class, rebuilding the fragment view or the activity, and a tab left before its
 * reply arrives.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.model.UserModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class GoodLearningCoachActivityTest extends AppTestCase {

	private static ListView list(Activity a) {
		// The list is looked up on each call rather than kept, because a tab switch or a rebuild
		// puts a new list in place.
		return ((PullToRefreshListView) a.findViewById(R.id.yxh_coach_content).findViewById(R.id.lv_content)).getRefreshableView();
	}

	private static View row(Activity a, int i) {
		// Shifting i by the header count makes i = 0 the first real row.
		return list(a).getAdapter().getView(i + list(a).getHeaderViewsCount(), null, list(a));
	}

	private static int rows(Activity a) {
		// Returns zero while the tab has no adapter yet, so waits can start before the first reply
		// arrives.
		return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount() - list(a).getHeaderViewsCount();
	}

	private static String lesson(Activity a, int i) {
		return ((TextView) row(a, i).findViewById(R.id.tv_knowledge_point)).getText().toString();
	}

	/** Shows the tab: its new list replaces the last one once the main looper runs. */
	private static void tab(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs the posted fragment work, so later lookups find the new tab's list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs the child up for the first interest course, through its sign-up screen. */
	private static void signUpForBharatanatyam() {
		GoodLearningInterestCourseApplyActivity apply = Robolectric.buildActivity(GoodLearningInterestCourseApplyActivity.class).setup().get();
		ListView courses = ((PullToRefreshListView) apply.findViewById(R.id.lv_result)).getRefreshableView();
		waitFor(() -> courses.getAdapter() != null);
		// Taps apply on the first course row after the headers and confirms the dialog; waiting
		// for the success toast means the enrolment has been answered before the caller goes on.
		courses.getAdapter().getView(courses.getHeaderViewsCount(), null, courses).findViewById(R.id.tv_apply).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> apply.getString(R.string.title_course_enroll_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theTabsListMyClassesWaitingHeldAndToEvaluate() {
		signIn(1001);
		GoodLearningCoachActivity a = Robolectric.buildActivity(GoodLearningCoachActivity.class).setup().get();
		// The opening tab answers with a toast and no rows.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(0, rows(a));
		tab(a, R.id.tv_finished_class);
		waitFor(() -> rows(a) == 1); // the culture lessons only
		assertEquals("Addition with carrying", lesson(a, 0));
		tab(a, R.id.tv_waitting_evalute);
		waitFor(() -> rows(a) == 1);
		assertEquals("Names of fruits", lesson(a, 0));
	}

	@Test
	public void aSignUpWaitsOnTheInterestCoachingTabsUntilItIsCancelled() {
		signIn(1001);
		signUpForBharatanatyam();
		GoodLearningInterestCourseCoachActivity a = Robolectric.buildActivity(GoodLearningInterestCourseCoachActivity.class).setup().get();
		waitFor(() -> rows(a) == 1);
		assertEquals("Bharatanatyam for beginners", lesson(a, 0));
		// Only the length of the verification code is fixed: six characters.
		assertEquals(6, ((TextView) row(a, 0).findViewById(R.id.tv_verification_code)).getText().length());

		row(a, 0).findViewById(R.id.btn_class_address).performClick();
		// The address button starts MapViewActivity.
		assertEquals(MapViewActivity.class.getName(), started(a).getComponent().getClassName());

		row(a, 0).findViewById(R.id.btn_class_cancel).performClick();
		waitFor(() -> a.getString(R.string.tips_o2o_cancel_class_success).equals(ShadowToast.getTextOfLatestToast()));
		// After the cancel-success toast, the row leaves the waiting tab, which ends up empty.
		waitFor(() -> rows(a) == 0);
		tab(a, R.id.tv_finished_class);
		waitFor(() -> rows(a) == 1); // the interest lessons only
		assertEquals("Tabla basics", lesson(a, 0));
	}

	@Test
	public void aCoachingTabTakesAPullAfterEachAnswer() {
		signIn(1001);
		GoodLearningCoachActivity a = Robolectric.buildActivity(GoodLearningCoachActivity.class).setup().get();
		tab(a, R.id.tv_finished_class);
		waitFor(() -> rows(a) == 1);
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.yxh_coach_content).findViewById(R.id.lv_content);
		for (int page = 2; page <= 3; page++) {
			// Resetting toasts first means the wait below sees only this pull's answer.
			ShadowToast.reset();
			// pullToRefresh must accept every pull, so a list that stopped taking pulls after an
			// empty answer would fail on the second turn.
			assertTrue(pull.pullToRefresh(true));
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // that page's answer: no more classes
		}
	}

	/** Signs the child up for six interest lessons: the waiting tab has two pages (five rows a page). */
	private static void signUpForSixLessons() {
		// Enrols through UserModel directly; the listener collects one answer per request, so six
		// answers mean all six enrolments are done.
		UserModel model = new UserModel(RuntimeEnvironment.getApplication());
		List<Object> answers = new ArrayList<>();
		model.addResponseListener((url, json, ok) -> answers.add(json));
		for (int lesson : new int[] {11, 13, 14, 15, 16, 17}) { // not 12: held already
			model.enrollTrainLesson(lesson);
		}
		waitFor(() -> answers.size() == 6);
	}

	@Test
	public void pullsAddPagesKeepTheRowsAtTheEndAndAskAFailedPageAgain() throws Exception {
		signIn(1001);
		signUpForSixLessons();
		GoodLearningInterestCourseCoachActivity a = Robolectric.buildActivity(GoodLearningInterestCourseCoachActivity.class).setup().get();
		// The first page shows five of the six sign-ups.
		waitFor(() -> rows(a) == 5);
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.yxh_coach_content).findViewById(R.id.lv_content);
		StubServer.stop();
		try {
			assertTrue(pull.pullToRefresh(true));
			// With the server stopped, the page-2 pull fails and shows the failure toast.
			waitFor(() -> a.getString(R.string.tips_o2o_get_classes_failure).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			StubServer.start();
		}
		signUpForSixLessons(); // the new start seeded the server afresh
		assertTrue(pull.pullToRefresh(true));
		waitFor(() -> rows(a) == 6); // page 2, not page 3
		assertTrue(pull.pullToRefresh(true));
		// A third pull finds nothing more, shows the no-more toast and leaves the six rows in
		// place.
		waitFor(() -> a.getString(R.string.tips_o2o_no_more_waiting_for_class).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(6, rows(a));
	}

	@Test
	public void aCoachingTabShowsItsRowsAgainWhenItsViewOrTheScreenIsBuiltAgain() {
		signIn(1001);
		ActivityController<GoodLearningCoachActivity> c = Robolectric.buildActivity(GoodLearningCoachActivity.class).setup();
		tab(c.get(), R.id.tv_finished_class);
		waitFor(() -> rows(c.get()) == 1);
		FragmentManager fm = c.get().getSupportFragmentManager();
		Fragment tab = fm.findFragmentById(R.id.yxh_coach_content);
		// Detaching and then attaching the same fragment tears down and rebuilds its view;
		// executePendingTransactions runs each step at once, so the wait below checks the rebuilt
		// view's rows.
		fm.beginTransaction().detach(tab).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(tab).commit();
		fm.executePendingTransactions();
		waitFor(() -> rows(c.get()) == 1);
		// recreate builds a new activity, and the tab it opens on answers empty with the
		// no-waiting toast.
		c.recreate();
		waitFor(() -> c.get().getString(R.string.tips_o2o_no_waiting_for_class).equals(ShadowToast.getTextOfLatestToast()));
		Robolectric.buildActivity(GoodLearningInterestCourseCoachActivity.class).setup().recreate(); // the interest tabs too
	}

	@Test
	public void aTabLeftBeforeItsAnswerTakesNoAnswer() {
		signIn(1001);
		GoodLearningCoachActivity a = Robolectric.buildActivity(GoodLearningCoachActivity.class).setup().get();
		a.findViewById(R.id.tv_waitting_class).performClick();
		// The tv_waitting_class click is not idled, so this switch runs before that tab's reply
		// arrives; the finished tab must still end with its own single row.
		tab(a, R.id.tv_finished_class); // the waiting tab goes before its empty page comes
		waitFor(() -> rows(a) == 1);
	}
}
