package com.dordelix.edu.india.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.Robolectric;

import com.dordelix.edu.india.app.AppTestCase;

/** Web screens: under Robolectric a WebView loads nothing, so a test reads the URL it was given and fetches it itself. */
public abstract class WebTestCase extends AppTestCase {

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The URL the WebView was last told to load. */
	protected static String loaded(Activity a, int webViewId) {
		return shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
	}

	/** The page the server answers for this URL, as the WebView would get it. */
	protected static String fetch(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The user follows a link in the page; true when the screen's client takes it over. */
	protected static boolean follow(Activity a, int webViewId, String url) {
		WebView wv = (WebView) a.findViewById(webViewId);
		return shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
	}

	/** Asserts that the screen last started a browser for url. */
	protected static void assertBrowserFor(Activity a, String url) {
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(url, browser.getDataString());
	}

	/** Calls a method of the page's "star" bridge, as the page's JavaScript would. */
	protected static Object star(Activity a, int webViewId, String method, Object... args) throws Exception {
		Object bridge = shadowOf((WebView) a.findViewById(webViewId)).getJavascriptInterface("star");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(bridge, args);
			}
		}
		throw new NoSuchMethodException(method);
	}
}
