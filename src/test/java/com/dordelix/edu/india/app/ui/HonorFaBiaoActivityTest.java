/*
 * Tests the posting composer HonorFaBiaoActivity reached from three places, each of which passes a
 * "type" extra. Forum topics use type 2, and the forum page finishes; after posting, the composer
 * reopens the forum by its code. Replies use type 3; the page stays open and the composer opens
 * nothing afterwards. Honour roll posts use type 1, and the roll finishes; the composer then
 * reopens HonorRollActivity. Each post is checked through the stub server's records or pages, and
 * a topic with no title is refused.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.R;

import stubserver.WebActions;

/** Posting: the web pages hand the composer its type, and what it posts is then on the server's page. */
public class HonorFaBiaoActivityTest extends WebTestCase {

	/**
	 * Base URL of the stub web service; test URLs are built by appending a path to it.
	 */
	static final String WS = "http://client.edu-app.example/ws/";

	/**
	 * Fills title and content and taps send without waiting, so callers either wait for the
	 * composer to finish or read the toast.
	 */
	private static HonorFaBiaoActivity write(Intent composer, String title, String content) {
		HonorFaBiaoActivity a = open(HonorFaBiaoActivity.class, composer);
		((EditText) a.findViewById(R.id.fabiao_title_edit)).setText(title);
		((EditText) a.findViewById(R.id.fabiao_content_edit)).setText(content);
		a.findViewById(R.id.fabiao_btn).performClick();
		return a;
	}

	@Test
	public void newTopicFromAForumIsOnTheForumPage() throws Exception {
		signIn(1002);
		Intent forum = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("code", "XXDD_XXSQ_XGDD_TXFMX");
		WebViewActivity page = open(WebViewActivity.class, forum);
		// Fires the page's "addTopic" action with the forum code.
		star(page, R.id.wv, "addTopic", "XXDD_XXSQ_XGDD_TXFMX");
		Intent composer = started(page);
		assertEquals(HonorFaBiaoActivity.class.getName(), composer.getComponent().getClassName());
		assertEquals(2, composer.getIntExtra("type", 0));
		// The page finishes in posted work, so the looper is idled before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());

		HonorFaBiaoActivity a = write(composer, "Screen time rules", "One hour on school days, two at weekends.");
		waitFor(a::isFinishing);
		// Exactly one stored topic has the title, so the post was sent once.
		assertEquals(1, WebActions.records("forumTopics", "title", "Screen time rules").size());
		Intent back = started(a);
		assertEquals("XXDD_XXSQ_XGDD_TXFMX", back.getStringExtra("code"));
		String url = loaded(open(WebViewActivity.class, back), R.id.wv);
		assertTrue(fetch(url).contains("Screen time rules"));
	}

	@Test
	public void replyIsOnTheTopicPage() throws Exception {
		signIn(1001);
		Intent forum = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("code", "XXDD_XXSQ_GRJZ_GRYJ");
		WebViewActivity page = open(WebViewActivity.class, forum);
		star(page, R.id.wv, "replyTopic", "XXDD_XXSQ_GRJZ_GRYJ", "3", "0");
		Intent composer = started(page);
		assertEquals(3, composer.getIntExtra("type", 0));
		// Unlike addTopic, replying leaves the forum page open.
		assertFalse(page.isFinishing());

		HonorFaBiaoActivity a = write(composer, "", "The saplings have new leaves.");
		waitFor(a::isFinishing);
		// After a reply, the composer finishes without starting anything.
		assertNull(started(a));
		// Topic 3 is the id passed to replyTopic; its post page now holds the reply.
		assertTrue(fetch(WS + "bbsws.do?action=postpage&topicid=3").contains("The saplings have new leaves."));
	}

	@Test
	public void honourRollPraiseIsOnTheHonourRoll() throws Exception {
		signIn(1002);
		HonorRollActivity roll = open(HonorRollActivity.class, new Intent());
		String url = loaded(roll, R.id.wv);
		// The roll loads the glory list from the web service, and the praise appears on that same
		// URL afterwards.
		assertEquals(WS + "glory.do?action=glorylist", url);
		assertTrue(fetch(url).contains("Aarav helped our neighbour"));
		star(roll, R.id.wv, "addContent");
		Intent composer = started(roll);
		assertEquals(1, composer.getIntExtra("type", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(roll.isFinishing());

		HonorFaBiaoActivity a = write(composer, "", "Aarav watered the new trees every day.");
		waitFor(a::isFinishing);
		assertEquals(HonorRollActivity.class.getName(), started(a).getComponent().getClassName());
		assertTrue(fetch(url).contains("Aarav watered the new trees every day."));
	}

	@Test
	public void emptyPostIsNotSent() throws Exception {
		signIn(1001);
		// Type 2 with an empty title is refused, though replies and honour posts with empty titles
		// go through above; nothing is stored and the composer stays open.
		Intent composer = new Intent().putExtra("type", 2).putExtra("code", "XXDD_XXSQ_XGDD_TXFMX");
		Activity a = write(composer, "", "A topic with no title");
		assertEquals("Please write something first.", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(0, WebActions.records("forumTopics", "content", "A topic with no title").size());
	}
}
