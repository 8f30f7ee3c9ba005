// Plain stand-in for Baidu push's PushManager (no push service, no network): startWork records the
// api key, setTags/delTags keep the tag set, all in the SharedPreferences file "baidu_push"
// (keys "api_key", "login_type", "tags").
package com.baidu.android.pushservice;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.content.Context;
import android.content.SharedPreferences;

public class PushManager {
	private static final String PREFS = "baidu_push";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		prefs(context).edit().putInt("login_type", loginType).putString("api_key", apiKey).apply();
	}

	public static void setTags(Context context, List<String> tags) {
		Set<String> all = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
		all.addAll(tags);
		prefs(context).edit().putStringSet("tags", all).apply();
	}

	public static void delTags(Context context, List<String> tags) {
		Set<String> all = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
		all.removeAll(tags);
		prefs(context).edit().putStringSet("tags", all).apply();
	}
}
