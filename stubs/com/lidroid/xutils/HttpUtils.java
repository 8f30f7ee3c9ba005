// Replacement for xUtils 2's HttpUtils, written for this app: send() and download() run through
// java.net.HttpURLConnection on a background thread; RequestCallBack methods come on the main thread.
package com.lidroid.xutils;

import java.io.File;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {
	private static final int TIMEOUT_MS = 15000;

	/** The body of the response is the result (T = String). POST bodies are urlencoded, or multipart with a File param. */
	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		HttpHandler<T> handler = new HttpHandler<T>(method, url, params, callBack, null, false, TIMEOUT_MS, TIMEOUT_MS);
		handler.start();
		return handler;
	}

	/**
	 * GET url into target; the result is the target File. With autoResume and an existing file, only the
	 * missing part is asked for (Range); a server that answers 200 instead gets the whole file written anew,
	 * and 416 ends in onFailure with "maybe the file has downloaded completely". autoRename is accepted but
	 * not used: every caller passes false.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(HttpMethod.GET, url, null, callBack, new File(target),
				autoResume, TIMEOUT_MS, TIMEOUT_MS);
		handler.start();
		return handler;
	}
}
