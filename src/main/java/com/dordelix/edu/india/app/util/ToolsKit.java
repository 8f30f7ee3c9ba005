/*
 * Small helpers for pages and web views: a null-safe emptiness check, login cookies for a WebView,
 * a test for whether a URL is one of the app's own pages, a browser hand-off, and a pixel to dp
 * conversion.
 */
package com.dordelix.edu.india.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.User;

import java.util.Collection;

/**
 * 零散的工具方法
 */
public class ToolsKit {

	/** null 或者没有元素 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * WebView 加载 url 前写入登录信息的 cookie：uid 和 auth（与请求头 auth 相同的值）。
	 */
	public static void synCookies(Context context, String url) {
		// Reads the signed-in user saved by DataUtils; both cookies below are derived from it.
		User user = DataUtils.getUser(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, "uid=" + user.getUid());
		// Encoded the same way as the auth request header, so a loaded page sees the same
		// credentials as the app's HTTP calls.
		cookieManager.setCookie(url, "auth=" + Authcode.authcodeEncode(
				user.getUsername() + ":" + user.getPassword(), "AUTHCODE_KEY"));
		// Writes the cookies to storage before the WebView loads the URL.
		cookieManager.flush();
	}

	/**
	 * url 是否为 app 自己的页面：主机是 UrlConstant 的服务器，或与本页入口地址 pageUrl 相同。
	 */
	public static boolean isOwnPage(String url, String pageUrl) {
		// A URL without a host gives null and so false. A pageUrl without a host matches nothing,
		// because equalsIgnoreCase(null) is false.
		String host = Uri.parse(url).getHost();
		return host != null && (host.equalsIgnoreCase(Uri.parse(UrlConstant.baseUrl).getHost())
				|| host.equalsIgnoreCase(Uri.parse(UrlConstant.domain).getHost())
				|| host.equalsIgnoreCase(Uri.parse(pageUrl).getHost()));
	}

	/** 外部网站交给浏览器打开，不带 star 接口 */
	public static void openInBrowser(Context context, String url) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest dp, e.g. 100 px at density 1.5 gives 66.67 + 0.5, cast to 67.
		return (int) (pxValue / scale + 0.5f);
	}
}
