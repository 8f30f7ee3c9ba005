/*
 * Covers WebViewActivity, which turns its starting extras into a server URL, exposes a JavaScript
 * bridge named "star" and times homework pauses. loads opens the screen for some extras, checks
 * the exact URL handed to the WebView, then fetches that URL from the stub server and looks for
 * seeded text. The homework tests call bridge methods through star, press the pause dialog's
 * positive button and read the server's record for homework 73 through homework. They advance the
 * main looper's clock by hand to reach the pause time limit. Other tests cover Back during
 * homework, the bridge's login and launch methods, and which followed links stay in the WebView.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Executors;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.dordelix.edu.india.app.FuncConstants;
import com.dordelix.edu.india.app.R;
import com.dordelix.edu.india.app.util.DataUtils;
import com.google.gson.JsonObject;

import stubserver.StubServer;
import stubserver.WebActions;

public class WebViewActivityTest extends WebTestCase {

	/**
	 * Every expected URL below is this base followed by a path and query.
	 */
	static final String WS = "http://client.edu-app.example/ws/";

	private static Intent code(String code) {
		return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("code", code);
	}

	private static WebViewActivity open(Intent i) {
		return open(WebViewActivity.class, i);
	}

	/** The screen loads url for these extras, and the server's page there holds text. */
	private static void loads(Intent extras, String url, String text) throws Exception {
		assertEquals(url, loaded(open(extras), R.id.wv));
		// The URL is passed as the assertion message, so a failing check names the page it
		// fetched.
		assertTrue(url, fetch(url).contains(text));
	}

	@Test
	public void eachCodeLoadsItsPageWithTheSeededRecords() throws Exception {
		signIn(1001);
		loads(code("XXDD_XXSQ_XGDD_TXFMX"), WS + "bbsws.do?action=showalltopic&forumcode=XXDD_XXSQ_XGDD_TXFMX&pageNumber=1",
				"Letting children choose their own books");
		// With "action" set to true, the same forum code opens the publish page instead of the
		// topic list.
		loads(code("XXDD_XXSQ_XGDD_TXFMX").putExtra("action", true),
				WS + "bbsws.do?action=publishtopic&forumcode=XXDD_XXSQ_XGDD_TXFMX", "Letting children choose their own books");
		loads(code("XXDD_XXSQ_XXWYH_SQGZ"), WS + "bbsws.do?action=starCommittee&forumcode=XXDD_XXSQ_XXWYH_SQGZ&pageNumber=1",
				"How to join the Star Committee");
		loads(code("XXDD_XXSQ_QJZDY_QJLHD_HDBK"),
				WS + "bbsws.do?action=familytoEvents&forumcode=XXDD_XXSQ_QJZDY_QJLHD_HDBK&pageNumber=1", "Picnic at Cubbon Park");
		// For these codes the signed-in uid 1001 is appended to the query, while the forum URLs
		// above carry pageNumber=1 instead.
		loads(code("jtzy").putExtra("subject", 2), WS + "make.do?action=makeHomework2&subjectid=2&uid=1001", "Maths worksheet 5");
		loads(code("blcgclassify").putExtra("subject", 3).putExtra("type", 2),
				WS + "make.do?action=makeHomework2&subjectid=3&uid=1001&type=2", "English spelling test");
		loads(code("better_edu").putExtra("topicid", 1), WS + "better.do?action=postpage&topicid=1", "Studying abroad");
		loads(code("consolidatepaper").putExtra("id", 601), WS + "consolidate.do?action=previewPaper&uid=1001&id=601", "Answer: 85");
		loads(code("dopaper").putExtra("id", 602), WS + "consolidate.do?action=getExamPaper&id=602&uid=1001",
				"What is the place value of 4 in 472?");
		loads(code("TEST_PAPERS_CHEATS").putExtra("id", 611), WS + "consolidate.do?action=viewTips&id=611",
				"Subtraction with borrowing");
		loads(code("_ctphb"), WS + "errorstatistic.do?action=errorStaPoints&pageNumber=1", "Addition with carrying: 3 errors");
		loads(code("teacherRemark").putExtra("homeworkid", 71), WS + "homework.do?action=getHistoryUserInfo&homeworkid=71&uid=1001",
				"Check the carrying in question 2");
		// The lessonId extra is the string " 1 " with spaces around it, and the URL carries it
		// trimmed as lessonId=1.
		loads(code("XXDD_KCPJ").putExtra("lessonId", " 1 "), WS + "trainLesson.do?action=getComments&lessonId=1",
				"Clear explanations");
		// For this code the loaded URL is exactly the one passed in the KEY_INTO_AFLATEEN extra,
		// with no server base added.
		assertEquals("https://aflateen.org",
				loaded(open(code("AFLATEEN").putExtra("KEY_INTO_AFLATEEN", "https://aflateen.org")), R.id.wv));
		// the star post ranking puts the topic with the most replies first
		String billboard = WS + "bbsws.do?action=billboard&pageNumber=1";
		assertEquals(billboard, loaded(open(code("XXDD_XXSQ_XTPHB")), R.id.wv));
		String page = fetch(billboard);
		assertTrue(page.indexOf("Our family planted ten trees") < page.indexOf("Letting children choose"));
		// forums of some sections also count the click
		open(code("XXDD_TTXS_ZXTW_SX"));
		// The click is counted on the server after the screen opens, so the test waits until user
		// 1001's count for the ZZTW type reaches exactly 1.
		waitFor(() -> StubServer.clicks(1001, FuncConstants.ZZTW.getType()) == 1);
	}

	@Test
	public void pausingHomeworkSendsThePauseWhenGoingOn() throws Exception {
		signIn(1001);
		WebViewActivity a = open(code("jtzy").putExtra("subject", 2));
		star(a, R.id.wv, "startDoHomework");
		star(a, R.id.wv, "pauseDoHomework", "1001", "73");
		// The pause shows a dialog, and the pause record is looked for only after its positive
		// button is pressed.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> homework(73).getAsJsonArray("pauses").size() == 1);
		// The uid was passed to the bridge as the string "1001" and is read back from the record
		// as the number 1001.
		assertEquals(1001, homework(73).getAsJsonArray("pauses").get(0).getAsJsonObject().get("uid").getAsLong());
	}

	@Test
	public void aSecondPauseLastsItsOwnFiveMinutes() throws Exception {
		signIn(1001);
		WebViewActivity a = open(code("jtzy").putExtra("subject", 2));
		star(a, R.id.wv, "pauseDoHomework", "1001", "73");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> homework(73).getAsJsonArray("pauses").size() == 1);
		// Two minutes after the first pause is confirmed, a second pause opens its own dialog.
		// Four minutes later (six after the first, four after the second) that dialog still shows.
		// One more minute closes it by itself and stores a second pause of exactly 5.0 minutes, so
		// each pause is timed from its own start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		star(a, R.id.wv, "pauseDoHomework", "1001", "73");
		AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4)); // past the first pause's 5 minutes
		assertTrue(second.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertFalse(second.isShowing());
		waitFor(() -> homework(73).getAsJsonArray("pauses").size() == 2);
		assertEquals(5.0, homework(73).getAsJsonArray("pauses").get(1).getAsJsonObject().get("minutes").getAsDouble(), 0);
	}

	@Test
	public void pauseFromTheBridgeThreadGoesOnInACommaLocale() throws Exception {
		Locale locale = Locale.getDefault();
		// The German default locale writes decimals with a comma; the old locale is put back in
		// finally so later tests are not affected.
		Locale.setDefault(Locale.GERMANY);
		try {
			signIn(1001);
			WebViewActivity a = open(code("jtzy").putExtra("subject", 2));
			// The bridge call runs on a separate thread, as calls from a page's script do. get()
			// waits for it, and idling the main looper then runs the work it posted there before
			// the dialog is read.
			Executors.newSingleThreadExecutor().submit(() -> star(a, R.id.wv, "pauseDoHomework", "1001", "73")).get();
			shadowOf(Looper.getMainLooper()).idle();
			// Moving pauseTimeMillis back by 90 seconds makes the measured pause 90000 ms, which
			// must be stored as 1.5 minutes.
			a.pauseTimeMillis -= 90 * 1000; // paused for a minute and a half
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> homework(73).getAsJsonArray("pauses").size() == 1);
			assertEquals(1.5, homework(73).getAsJsonArray("pauses").get(0).getAsJsonObject().get("minutes").getAsDouble(), 0);
		} finally {
			Locale.setDefault(locale);
		}
	}

	private static JsonObject homework(long id) {
		// Reads the stub server's homeworks records with a matching homeworkid and returns the
		// first one.
		return WebActions.records("homeworks", "homeworkid", id).get(0);
	}

	@Test
	public void backDuringHomeworkAsksBeforeClosing() throws Exception {
		signIn(1001);
		WebViewActivity a = open(code("jtzy").putExtra("subject", 2));
		star(a, R.id.wv, "startDoHomework");
		// Once startDoHomework has run, Back shows a confirm dialog instead of finishing. The
		// screen finishes only after the positive button is pressed and the main looper has run.
		back(a);
		assertFalse(a.isFinishing());
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		// not started yet, or another page: Back closes at once
		WebViewActivity forum = open(code("XXDD_XXSQ_XGDD_TXFMX"));
		back(forum);
		assertTrue(forum.isFinishing());
	}

	@Test
	public void bridgeGivesTheLoginAndOpensFruitAndVideo() throws Exception {
		signIn(1001);
		WebViewActivity a = open(code("XXDD_XXSQ_GRJZ_GRYJ"));
		// getLoginId returns the signed-in uid as a long, and getLoginPhone returns that user's
		// seeded phone number.
		assertEquals(1001L, star(a, R.id.wv, "getLoginId"));
		assertEquals("9000000001", star(a, R.id.wv, "getLoginPhone"));
		star(a, R.id.wv, "toMyFruit");
		// toMyFruit and playVideo each start a screen, and each intent is taken with started(a)
		// right after its call.
		assertEquals(ClickMySuccessResultActivity.class.getName(), started(a).getComponent().getClassName());
		star(a, R.id.wv, "playVideo", "http://resource.edu-app.example/video/story.mp4");
		Intent video = started(a);
		assertEquals(SpecVideoPlayActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://resource.edu-app.example/video/story.mp4", video.getStringExtra("videoUrl"));
	}

	@Test
	public void outsideLinksOpenInTheBrowserAndOwnPagesStay() throws Exception {
		signIn(1001);
		WebViewActivity a = open(code("XXDD_XXSQ_XGDD_TXFMX"));
		String topic = WS + "bbsws.do?action=postpage&topicid=1";
		// A link on the app's own server loads in the same WebView; follow's return value is not
		// checked here.
		follow(a, R.id.wv, topic);
		assertEquals(topic, loaded(a, R.id.wv));
		// A link to another site starts an ACTION_VIEW intent and leaves the WebView on the topic
		// page.
		follow(a, R.id.wv, "https://www.khanacademy.org/");
		assertBrowserFor(a, "https://www.khanacademy.org/");
		assertEquals(topic, loaded(a, R.id.wv));
		// a site the app opens itself keeps its own links
		WebViewActivity site = open(code("AFLATEEN").putExtra("KEY_INTO_AFLATEEN", "https://aflateen.org"));
		follow(site, R.id.wv, "https://aflateen.org/about");
		assertEquals("https://aflateen.org/about", loaded(site, R.id.wv));
	}

	private static void back(WebViewActivity a) {
		// Sending both down and up makes this a full key press, whichever of the two events the
		// screen acts on.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
