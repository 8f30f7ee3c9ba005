/*
 * Reads and writes one private preferences file. The user is kept as a Gson JSON string. The other
 * keys hold flags, traffic counters, paths, and per-day counters whose count resets once the
 * stored day string no longer equals today's. Every write uses commit, so the value is on disk
 * when the call returns.
 */
package com.dordelix.edu.india.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dordelix.edu.india.app.pojo.User;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本地数据存储（SharedPreferences）：当前用户（Gson 存为 JSON）、各种标记和计数。
 */
public class DataUtils {

	private static final String PREFS_NAME = "star_data";

	private static final String KEY_USER = "user";
	private static final String KEY_LAST_ROLE = "last_role";
	private static final String KEY_FIRST_INSTALL = "is_first_install";
	/**
	 * The which argument is appended to this prefix; for example, which 2 gives the key
	 * "aream_info_2".
	 */
	private static final String KEY_AREAM_INFO = "aream_info_";
	private static final String KEY_CURR_LIULIANG = "curr_liuliang";
	private static final String KEY_TOTAL_LIULIANG = "total_liuliang";
	private static final String KEY_UPLOAD_ANSWER_PIC = "upload_answer_pic_path";
	private static final String KEY_HOME_BACKGROUND = "home_view_background_path";

	/** 每天最多获取几次注册短信（RegisterActivity 的提示：超过五次） */
	private static final int REGISTER_MAX_PER_DAY = 5;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 当前用户；没有保存过时返回一个空的 new User()（uid 0，字符串为 ""），不返回 null */
	public static User getUser(Context context) {
		String json = prefs(context).getString(KEY_USER, null);
		if (json == null) {
			return new User();
		}
		// Parsing builds a fresh User on every call, so edits to it are lost unless they are
		// passed back to saveUser.
		return new Gson().fromJson(json, User.class);
	}

	public static void saveUser(User user, Context context) {
		prefs(context).edit().putString(KEY_USER, new Gson().toJson(user)).commit();
	}

	/** 登录时输入的密码存进当前用户（auth 请求头和登录页的自动填写都从 User 读密码） */
	public static void saveUserPassword(String password, Context context) {
		// Read, change and write back, so every other field of the stored user keeps its value.
		User user = getUser(context);
		user.setPassword(password);
		saveUser(user, context);
	}

	public static String getLastRole(Context context) {
		return prefs(context).getString(KEY_LAST_ROLE, "");
	}

	public static void setLastRole(Context context, String role) {
		prefs(context).edit().putString(KEY_LAST_ROLE, role).commit();
	}

	/** 读 AndroidManifest 里 application 的 <meta-data> */
	public static String getMetaValue(Context context, String metaKey) {
		// Stays null when the meta-data block is missing, the key is absent, or its value is not a
		// string, since Bundle.getString returns only String values.
		String value = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				value = ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return value;
	}

	public static boolean getIsFirstInstall(Context context) {
		// Defaults to true until saveIsFirstInstall stores a value.
		return prefs(context).getBoolean(KEY_FIRST_INSTALL, true);
	}

	public static void saveIsFirstInstall(boolean isFirst, Context context) {
		prefs(context).edit().putBoolean(KEY_FIRST_INSTALL, isFirst).commit();
	}

	/** which: 1 省份, 2 城市, 3 区县 是否已经存进本地数据库 */
	public static boolean readAreamInfoExist(Context context, int which) {
		return prefs(context).getBoolean(KEY_AREAM_INFO + which, false);
	}

	public static void writeAreamInfoExist(Context context, int which) {
		prefs(context).edit().putBoolean(KEY_AREAM_INFO + which, true).commit();
	}

	public static long getCurrLiuliang(Context context) {
		return prefs(context).getLong(KEY_CURR_LIULIANG, 0);
	}

	public static long getTotalLiuliang(Context context) {
		return prefs(context).getLong(KEY_TOTAL_LIULIANG, 0);
	}

	public static void saveCurrLiuLiang(Context context, long liuliang) {
		prefs(context).edit().putLong(KEY_CURR_LIULIANG, liuliang).commit();
	}

	/** 上传的答案图片地址，没有时为 "" */
	public static String getRecordUpLoadAnswerPicPath(Context context) {
		return prefs(context).getString(KEY_UPLOAD_ANSWER_PIC, "");
	}

	public static void recordUpLoadAnswerPicPath(Context context, String path) {
		prefs(context).edit().putString(KEY_UPLOAD_ANSWER_PIC, path).commit();
	}

	public static String getHomeViewBackgroundPath(Context context) {
		// Unlike the answer picture path, this value defaults to null.
		return prefs(context).getString(KEY_HOME_BACKGROUND, null);
	}

	public static void saveHomeViewBackgroundPath(Context context, String path) {
		prefs(context).edit().putString(KEY_HOME_BACKGROUND, path).commit();
	}

	/** 今天 key 的次数还没到上限时为 true */
	public static boolean canRegisterMoreToday(Context context, String key) {
		// Example: with 4 counted today the check passes; after the fifth registerAddCount it
		// returns false until the day string changes.
		return todayCount(context, key) < REGISTER_MAX_PER_DAY;
	}

	/** 今天 key 的次数加一（换了一天从 0 开始） */
	public static void registerAddCount(Context context, String key) {
		// todayCount is read before the new date is written, so a count left from an earlier day
		// is ignored and the stored count becomes 1.
		prefs(context).edit()
				.putString(key + "_date", today())
				.putInt(key + "_count", todayCount(context, key) + 1)
				.commit();
	}

	private static int todayCount(Context context, String key) {
		SharedPreferences sp = prefs(context);
		if (!today().equals(sp.getString(key + "_date", ""))) {
			return 0;
		}
		return sp.getInt(key + "_count", 0);
	}

	private static String today() {
		// Formats in the device's default time zone, so the daily reset happens at local midnight.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
