/*
 * Exercises the achievements screen for child 1001 and parent 1002: today's counts, adding an
 * achievement, the parent's flower rewards and punishments with their limits, the total, record
 * and detail tabs, and the same detail seen through the donation extras by account 1004.
 * Choreographer frames are paused because an icon animates for ever, so each wait idles the main
 * looper by about one frame per try. The field a holds the screen most recently opened and every
 * helper reads from it, so reopening moves them to the new screen.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.AppTestCase;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.pojo.User;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.StubServer;

public class ClickMySuccessResultActivityTest extends AppTestCase {

	/**
	 * The screen under test, replaced on each open.
	 */
	private ClickMySuccessResultActivity a;

	/** The error-camp icon pulses for ever: frames run only when the clock moves, so idling ends. */
	@Before
	public void framesWaitForTheClock() {
		ShadowChoreographer.setPaused(true);
	}

	/** waitFor, letting one frame pass on each try (a pending frame holds back the main thread's messages). */
	private static void waitUntil(BooleanSupplier condition) {
		waitFor(() -> {
			// 17 ms is about one frame at 60 frames a second, enough for one paused frame to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
			return condition.getAsBoolean();
		});
	}

	private void open(Intent intent) {
		a = Robolectric.buildActivity(ClickMySuccessResultActivity.class, intent).setup().get();
	}

	private void open() {
		open(new Intent(RuntimeEnvironment.getApplication(), ClickMySuccessResultActivity.class));
		// The flowers line fills once today's data has arrived, so it marks the first load as
		// done.
		waitUntil(() -> text(R.id.today_flowers).length() > 0);
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private String str(int id) {
		return a.getString(id);
	}

	/** Taps a tab and waits until its page shows the view. */
	private void tab(int radioButton, int view) {
		a.findViewById(radioButton).performClick();
		waitUntil(() -> a.findViewById(view) != null);
	}

	private ListView list(int id) {
		return (ListView) a.findViewById(id);
	}

	private String rowTitle(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_title)).getText().toString();
	}

	private void addAchievement(String text) {
		a.findViewById(R.id.jr_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private void rewardOrPunish(String flowers, String reason, int button) {
		a.findViewById(R.id.jzjc_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.jzjc_flower)).setText(flowers);
		((EditText) dialog.findViewById(R.id.jzjc_ly)).setText(reason);
		// BUTTON_POSITIVE rewards and BUTTON_NEUTRAL punishes, as the flower counts in the tests
		// show.
		dialog.getButton(button).performClick();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real width
	public void todayShowsTheSeededQuestionCountsOfTheChild() {
		signIn(1001);
		open();
		// Three rows of error knowledge points for the child.
		waitUntil(() -> list(R.id.listview).getCount() == 3);
		assertEquals(str(R.string.tip_spirit_av_today_have_done) + 28 + str(R.string.tip_spirit_av_question_post),
				text(R.id.today_doing_timu_num));
		assertEquals(str(R.string.tip_spirit_av_today_there_are) + 6 + str(R.string.tip_spirit_av_question_post),
				text(R.id.today_error_timu_num));
		assertEquals(str(R.string.tip_spirit_av_error_knowledgepoint) + "Addition with carrying", rowTitle(list(R.id.listview), 0));
		// The reward-and-punish button is hidden on the child's own account.
		assertEquals(View.GONE, a.findViewById(R.id.jzjc_btn).getVisibility());
		assertAllShown(a.findViewById(R.id.back), a.findViewById(R.id.RadioButton1), a.findViewById(R.id.RadioButton2),
				a.findViewById(R.id.RadioButton3), a.findViewById(R.id.RadioButton4));
	}

	@Test
	public void anAchievementAddedTodayRaisesTodaysAndTheTotalStars() {
		signIn(1001);
		open();
		waitUntil(() -> list(R.id.listview).getCount() == 3);
		addAchievement("Won the class spelling bee");
		// The new achievement is added as a fourth row at the end.
		waitUntil(() -> list(R.id.listview).getCount() == 4);
		assertEquals("Won the class spelling bee", rowTitle(list(R.id.listview), 3));

		// Reopening reloads today's figures from the server.
		open();
		waitUntil(() -> text(R.id.today_star).equals(str(R.string.tip_spirit_av_today_got_star_pre) + 1
				+ str(R.string.tip_spirit_av_today_got_star_post)));
		tab(R.id.RadioButton4, R.id.item_hh_num);
		// The total stars reach 2, one more than the total-tab test sees before any achievement is
		// added.
		waitUntil(() -> text(R.id.item_xx_num).equals("2"));
	}

	@Test
	public void aParentsRewardAndPunishmentChangeTheChildsFlowersWithinTwenty() {
		signIn(1002);
		open();
		rewardOrPunish("5", "Tidied the bookshelf", DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> text(R.id.today_flowers).equals(str(R.string.tip_spirit_av_today_got_flower_pre) + 5
				+ str(R.string.tip_spirit_av_today_got_flower_post)));
		assertEquals(str(R.string.tip_submit_success), ShadowToast.getTextOfLatestToast());
		// 17.5 after a reward of 5, so the child started at 12.5 on the server.
		assertEquals(17.5, StubServer.user(1001).get("flowers").getAsDouble(), 0);

		// A punishment of 2 brings today's count from 5 to 3 and the server total from 17.5 to
		// 15.5.
		rewardOrPunish("2", "Shouted at his sister", DialogInterface.BUTTON_NEUTRAL);
		waitUntil(() -> text(R.id.today_flowers).equals(str(R.string.tip_spirit_av_today_got_flower_pre) + 3
				+ str(R.string.tip_spirit_av_today_got_flower_post)));
		assertEquals(15.5, StubServer.user(1001).get("flowers").getAsDouble(), 0);
		assertEquals(2, list(R.id.listview).getCount()); // the reward and the punishment, each once

		// 21 is over the limit of 20.
		rewardOrPunish("21", "Topped the class", DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> str(R.string.tip_spirit_av_max_20).equals(ShadowToast.getTextOfLatestToast()));
		// Not a number, so the count prompt appears instead.
		rewardOrPunish("five", "Topped the class", DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> str(R.string.tip_spirit_av_please_input_flowers_num).equals(ShadowToast.getTextOfLatestToast()));
		// Far beyond an int, yet it gets the limit message rather than the number prompt.
		rewardOrPunish("10000000000", "Shouted again", DialogInterface.BUTTON_NEUTRAL);
		waitUntil(() -> str(R.string.tip_spirit_av_max_20).equals(ShadowToast.getTextOfLatestToast()));
		// A reason of only a space counts as no reason.
		rewardOrPunish("3", " ", DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> str(R.string.tip_spirit_av_please_intpu_reward_reason).equals(ShadowToast.getTextOfLatestToast()));
		// None of the refused submits changed the server total.
		assertEquals(15.5, StubServer.user(1001).get("flowers").getAsDouble(), 0);
	}

	@Test
	public void aScreenClosedBeforeTodaysAnswersTakesNone() {
		signIn(1001);
		synchronized (StubServer.class) { // the server answers no request meanwhile
			Robolectric.buildActivity(ClickMySuccessResultActivity.class).setup().pause().stop().destroy();
		}
		// One second of real time with frames running, so any answer arriving after the destroy is
		// handled; the test passes when nothing throws.
		long until = System.currentTimeMillis() + 1000;
		waitUntil(() -> System.currentTimeMillis() > until);
	}

	@Test
	public void theTotalTabShowsTheSeededTotals() {
		signIn(1001);
		open();
		tab(R.id.RadioButton4, R.id.item_hh_num);
		waitUntil(() -> text(R.id.item_hh_num).length() > 0);
		// The totals the seeded child has before any test adds to them.
		assertEquals("16", text(R.id.item_hh_num));
		assertEquals("1", text(R.id.item_xx_num));
		assertEquals("1", text(R.id.item_hx_num));
	}

	@Test
	public void theRecordListsTheDaysAndEachDaysEntries() {
		signIn(1001);
		open();
		tab(R.id.RadioButton3, R.id.timeListView);
		// Three days, and two entries for the day shown first.
		waitUntil(() -> list(R.id.timeListView).getCount() == 3 && list(R.id.listview).getCount() == 2);
		assertEquals("Punishment from Mummy: left toys on the stairs", rowTitle(list(R.id.listview), 0));
		ListView days = list(R.id.timeListView);
		View day = days.getAdapter().getView(2, null, days);
		assertEquals("2024-05-01", ((TextView) day.findViewById(R.id.item_time)).getText().toString());
		// Clicking the third day replaces the first day's entries with its own.
		days.performItemClick(day, 2, 2);
		waitUntil(() -> rowTitle(list(R.id.listview), 0).equals("Read a whole storybook by myself"));
		assertEquals("English word practice", rowTitle(list(R.id.listview), 1));
	}

	@Test
	public void theDetailListsTheChosenKindAndTimeAlsoForADonatedChild() {
		User aarav = signIn(1001);
		open();
		addAchievement("Won the class spelling bee");
		tab(R.id.RadioButton2, R.id.mx_star_btn);
		ListView details = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		a.findViewById(R.id.mx_star_btn).performClick();
		// A detail row is today's date followed by the achievement's text.
		String row = LocalDate.now() + " Won the class spelling bee";
		waitUntil(() -> details.getCount() - details.getHeaderViewsCount() == 1 && rowTitle(details, details.getHeaderViewsCount()).equals(row));
		a.findViewById(R.id.mx_flower_btn).performClick();
		// The flower list holds nothing for this child.
		waitUntil(() -> details.getCount() - details.getHeaderViewsCount() == 0);

		// Account 1004 opens the same detail through the donation extras, passing the child's
		// User.
		signIn(1004);
		open(new Intent(RuntimeEnvironment.getApplication(), ClickMySuccessResultActivity.class)
				.putExtra("KEY_DONATE_RECORD_STUDY", "KEY_DONATE_RECORD_STUDY").putExtra("KEY_DONATE_USER", aarav));
		// The today tab is hidden when a donated child is shown.
		assertEquals(View.GONE, a.findViewById(R.id.RadioButton1).getVisibility());
		ListView donated = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		a.findViewById(R.id.mx_star_btn).performClick();
		// The other account sees the same row the child saw.
		waitUntil(() -> donated.getCount() - donated.getHeaderViewsCount() == 1 && rowTitle(donated, donated.getHeaderViewsCount()).equals(row));
	}
}
