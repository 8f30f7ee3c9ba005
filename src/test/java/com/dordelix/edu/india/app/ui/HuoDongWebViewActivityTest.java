/*
 * Tests HuoDongWebViewActivity, which loads the URL given in the "huoDongUrl" extra. The page's
 * "attendActivity" action with "2", "1" or "3" opens a matching screen, and the "1" screen gets a
 * WEEKOFDATE extra. A link outside the service opens in the browser while the web view keeps its
 * URL. "replyTopic" opens the composer as a type 3 reply, carrying the topic id and activity flag
 * as string extras.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import com.dordelix.edu.india.app.R;

public class HuoDongWebViewActivityTest extends WebTestCase {

	@Test
	public void giftPageLeadsToItsActivity() throws Exception {
		signIn(1001);
		String url = "http://client.edu-app.example/ws/bbs.do?action=getLavishActivity&type=2";
		HuoDongWebViewActivity a = open(HuoDongWebViewActivity.class, new Intent().putExtra("huoDongUrl", url));
		assertEquals(url, loaded(a, R.id.wv));
		assertTrue(fetch(url).contains("Second gift: finish every homework on time"));
		// Each attendActivity value picks its target: "2" a reading screen, "1" the weekly school
		// screen, "3" YiLeYuanActivity.
		star(a, R.id.wv, "attendActivity", "2");
		assertEquals(HappyReadActivity.class.getName(), started(a).getComponent().getClassName());
		star(a, R.id.wv, "attendActivity", "1");
		Intent school = started(a);
		assertEquals(DayEveryWeekSchoolMainActivity.class.getName(), school.getComponent().getClassName());
		assertTrue(school.hasExtra("WEEKOFDATE"));
		star(a, R.id.wv, "attendActivity", "3");
		assertEquals(YiLeYuanActivity.class.getName(), started(a).getComponent().getClassName());
	}

	@Test
	public void outsideLinksOpenInTheBrowser() {
		signIn(1001);
		String url = "http://client.edu-app.example/ws/bbs.do?action=getLavishActivity&type=2";
		HuoDongWebViewActivity a = open(HuoDongWebViewActivity.class, new Intent().putExtra("huoDongUrl", url));
		// Following an outside link is handed to the browser, and the web view stays on the gift
		// page.
		follow(a, R.id.wv, "https://ncert.nic.in/textbook.php");
		assertBrowserFor(a, "https://ncert.nic.in/textbook.php");
		assertEquals(url, loaded(a, R.id.wv));
	}

	@Test
	public void activityPostTakesReplies() throws Exception {
		signIn(1001);
		String url = "http://client.edu-app.example/ws/bbsws.do?topicid=8&action=postpageHobby";
		HuoDongWebViewActivity a = open(HuoDongWebViewActivity.class, new Intent().putExtra("huoDongUrl", url));
		assertTrue(fetch(url).contains("Summer drawing contest: My India"));
		star(a, R.id.wv, "replyTopic", "XXDD_HDZX_XQHD", "8", "1");
		Intent reply = started(a);
		assertEquals(HonorFaBiaoActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals(3, reply.getIntExtra("type", 0));
		// Topic id and flag arrive as strings, so they are read with getStringExtra rather than as
		// ints.
		assertEquals("8", reply.getStringExtra("topicid"));
		assertEquals("1", reply.getStringExtra("isActivity"));
	}
}
