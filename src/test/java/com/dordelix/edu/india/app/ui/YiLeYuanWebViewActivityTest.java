/*
 * Tests the game WebView screen, which is started with a timeToCountDown extra given in seconds.
 * Links on the game site load in the same WebView, while other links go to the browser. A page
 * that finishes loading after Back must not fail. The main looper's clock is advanced to show the
 * screen closing with the time-up toast once the countdown ends.
 */
package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.dordelix.edu.india.app.R;

public class YiLeYuanWebViewActivityTest extends WebTestCase {

	@Test
	public void gameSiteLinksStayAndOutsideLinksOpenInTheBrowser() {
		signIn(1001);
		YiLeYuanWebViewActivity a = open(YiLeYuanWebViewActivity.class, new Intent().putExtra("timeToCountDown", 60));
		follow(a, R.id.wv, "http://wan.jj.cn/game/1");
		assertEquals("http://wan.jj.cn/game/1", loaded(a, R.id.wv));
		follow(a, R.id.wv, "https://ncert.nic.in/textbook.php");
		assertBrowserFor(a, "https://ncert.nic.in/textbook.php");
		assertEquals("http://wan.jj.cn/game/1", loaded(a, R.id.wv));
	}

	@Test
	public void pageFinishingAfterBackIsQuiet() {
		signIn(1001);
		YiLeYuanWebViewActivity a = open(YiLeYuanWebViewActivity.class, new Intent().putExtra("timeToCountDown", 60));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		WebView wv = (WebView) a.findViewById(R.id.wv);
		// Progress 100 arrives after the screen has begun finishing, and the test passes as long
		// as this call throws nothing.
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
	}

	@Test
	public void childsGameEndsWhenTheParentsTimeIsUp() {
		signIn(1001);
		YiLeYuanWebViewActivity a = open(YiLeYuanWebViewActivity.class, new Intent().putExtra("timeToCountDown", 3));
		// With only the countdown extra given, the screen loads its fixed game start page.
		assertEquals("http://wan.jj.cn/?f=1047", loaded(a, R.id.wv));
		// With 3 seconds allowed, the screen is still open after 1 second and is finishing after 3
		// seconds in total.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(a.isFinishing());
		assertEquals("您家长设定的游戏时间已到，游戏结束", ShadowToast.getTextOfLatestToast());
	}
}
