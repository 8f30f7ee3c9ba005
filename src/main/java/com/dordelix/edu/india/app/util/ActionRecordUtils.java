/*
 * Sends one usage record per call. A fresh client posts uid, type, start and end times and an
 * optional topic id to saveActionHistory with an auth header.
 */
package com.dordelix.edu.india.app.util;

import android.content.Context;

import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 记录用户在某个栏目里停留的时间（开始、结束的毫秒数），发给服务器，不关心结果
 */
public class ActionRecordUtils {

	public static void saveAction(int type, long startTime, long endTime, String topicId, Context context) {
		User user = DataUtils.getUser(context);
		AsyncHttpClient client = new AsyncHttpClient();
		// The auth header uses the same Authcode encoding of "username:password" as the picture
		// upload.
		client.addHeader("auth", Authcode.authcodeEncode(user.getUsername() + ":" + user.getPassword(), "AUTHCODE_KEY"));
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(user.getUid()));
		params.put("type", String.valueOf(type));
		params.put("startTime", String.valueOf(startTime));
		params.put("endTime", String.valueOf(endTime));
		// A null topicId leaves that field out of the form entirely.
		if (topicId != null) {
			params.put("topicId", topicId);
		}
		client.post(UrlConstant.saveActionHistory, params, new AsyncHttpResponseHandler());
	}
}
