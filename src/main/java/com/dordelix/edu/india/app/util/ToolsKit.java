package com.dordelix.edu.india.app.util;

import android.content.Context;
import android.webkit.CookieManager;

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
		User user = DataUtils.getUser(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, "uid=" + user.getUid());
		cookieManager.setCookie(url, "auth=" + Authcode.authcodeEncode(
				user.getUsername() + ":" + user.getPassword(), "AUTHCODE_KEY"));
		cookieManager.flush();
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
