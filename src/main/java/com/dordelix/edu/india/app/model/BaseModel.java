/*
 * Shared request machinery for the app's model classes. A subclass builds a parameter map with p
 * or fields and calls request, which fills the URL template on the calling thread and performs the
 * HTTP exchange on a new background thread. parse then turns the response envelope into a typed
 * object, or into a failure object chosen by failKind, and deliver posts the result to the main
 * looper. Every registered BusinessResponse receives every result from this instance, so listeners
 * tell requests apart by the url they are handed. The listener list is the only mutable state
 * shared between calls.
 */
package com.dordelix.edu.india.app.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dordelix.edu.india.app.pojo.BasicData;
import com.dordelix.edu.india.app.pojo.ResponseMsg;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.util.Authcode;
import com.dordelix.edu.india.app.util.DataUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * UserModel / ExerciseModel / HouseInfoMode 共用的基类：监听者列表和一个通用的请求方法。
 *
 * 请求在后台线程用 HttpURLConnection 发出，应答（信封 {"code":1000,"msg":"ok","t":...}）
 * 用 Gson 解析后，在主线程交给每个监听者。
 * 交给监听者的 url 是模板本身，{占位符}不替换（调用方用 url.equals(UrlConstant.X) 分辨请求）。
 *
 * 成功类型 type：
 * - ResponseMsg<T>：整个信封解析成该类型交出，只要拿到了信封就算成功（调用方自己再看 getCode()==1000）；
 * - 其他类型：code==1000 且 t 不为空时把 t 解析成该类型交出；type 为 null 表示调用方不取数据，code==1000 即成功。
 * 其余情况按 failKind 交出失败内容，isSuccess=false。
 */
public class BaseModel {

	/**
	 * request and http compare the method against these two constants with equals. Under GET,
	 * leftover parameters are appended to the query string; under POST, they are written as the
	 * body. Under any other string they are sent nowhere.
	 */
	protected static final String GET = "GET";
	protected static final String POST = "POST";

	/** 失败时交给调用方的内容 */
	protected static final int FAIL_BASIC = 0;	// BasicData{code,msg}；网络错误时 code -1，msg 为原因
	protected static final int FAIL_STRING = 1;	// 服务器的 msg 文本（enrollTrainLesson 的调用方转成 String）
	protected static final int FAIL_RAW = 2;	// 服务器应答原文，网络错误时 null（getMsgAuther 的调用方从中截取 msg）
	protected static final int FAIL_USER = 3;	// User，getBasicDatas() 带 code/msg（reg 的调用方总是转成 User）
	protected static final int FAIL_NULL = 4;	// null（getStudents 的监听者不看 isSuccess，直接转成 List）

	private static final String AUTHCODE_KEY = "AUTHCODE_KEY";
	/**
	 * One Gson instance serves fields, parse and failure; Gson instances are thread-safe, so the
	 * background request threads can share it.
	 */
	private static final Gson GSON = new Gson();

	protected Context mContext;
	/**
	 * Bound to the main looper, so deliver always runs listener callbacks on the UI thread,
	 * whichever thread called request.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Kept free of duplicates by addResponseListener, and read through a copy in deliver, so a
	 * callback may add or remove listeners without disturbing the loop.
	 */
	private final List<BusinessResponse> mListeners = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		mContext = context;
	}

	/** 同一个监听者加两次也只回调一次（HomeActivity 会加两次） */
	public void addResponseListener(BusinessResponse listener) {
		// contains uses equals, so a second registration of the same listener is ignored, and one
		// request still produces one callback per listener.
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeResponseListener(BusinessResponse listener) {
		mListeners.remove(listener);
	}

	/** 参数表：p("uid", uid, "type", type) */
	protected static Map<String, Object> p(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		// Entries are read two at a time, so kv must have an even length: an odd count throws
		// ArrayIndexOutOfBoundsException on kv[i + 1], and a non-String key throws
		// ClassCastException. For example, p("uid", 7, "type", null) gives {uid=7, type=null} in
		// that order, and request then treats the null as "omit".
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	/** pojo 的字段（Gson 名称）作为表单参数，空字段不发 */
	protected static Map<String, Object> fields(Object pojo) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		// Gson leaves null fields out of toJsonTree by default, which is why empty fields never
		// become parameters; each remaining value is sent as its string form.
		for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(pojo).getAsJsonObject().entrySet()) {
			map.put(e.getKey(), e.getValue().getAsString());
		}
		return map;
	}

	/**
	 * 发出请求。模板里有 {name} 的参数填进 url（URL 编码），其余参数 GET 时接在 url 后面，POST 时作为表单发送。
	 * 值为 null 的参数连同模板里的 "&name={name}" 一起去掉，交回的 url 也去掉这一段（*Status2 方法）。
	 */
	protected void request(final String method, String template, Map<String, Object> params,
			final Type type, final int failKind) {
		String tpl = template;
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getValue() == null) {
				// Only the exact "&key={key}" form is removed. For example, template
				// "x.do?action=a&uid={uid}&sid={sid}" with sid null becomes
				// "x.do?action=a&uid={uid}".
				tpl = tpl.replace("&" + e.getKey() + "={" + e.getKey() + "}", "");
			}
		}
		// Taken after null stripping but before filling, so listeners compare against the template
		// with its remaining {placeholders} intact, not the filled address.
		final String callbackUrl = tpl;
		String url = tpl;
		StringBuilder rest = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			String key = "{" + e.getKey() + "}";
			// String.valueOf turns numbers into decimal text before encoding, so uid 42L becomes
			// "42" and 1.5f becomes "1.5".
			String value = encode(String.valueOf(e.getValue()));
			if (url.contains(key)) {
				url = url.replace(key, value);
			} else {
				rest.append(rest.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(value);
			}
		}
		if (GET.equals(method) && rest.length() > 0) {
			// For example, template "a.do?action=x" with an extra uid=5 gives
			// "a.do?action=x&uid=5"; a template without '?' gets "?uid=5".
			url = url + (url.contains("?") ? "&" : "?") + rest;
		}
		final String requestUrl = url;
		final String form = rest.toString();
		// Read on the calling thread before the worker starts, so the header reflects whichever
		// user is stored when request is called.
		final String auth = auth();

		new Thread(new Runnable() {
			@Override
			public void run() {
				Object json;
				boolean ok;
				try {
					// http throws IOException for connection errors and HTTP status 400 or above;
					// Gson throws when t does not match type; both land in the catch below.
					Object[] result = parse(http(method, requestUrl, form, auth), type, failKind);
					json = result[0];
					ok = (Boolean) result[1];
				} catch (Exception e) {	// 网络错误，或 t 与期望的类型不符
					// No body is available here, so FAIL_RAW yields null and FAIL_BASIC yields
					// BasicData with code -1 and the exception text as msg.
					json = failure(failKind, -1, String.valueOf(e), null);
					ok = false;
				}
				// Reached on every path, so each request produces exactly one delivery.
				deliver(callbackUrl, json, ok);
			}
		}).start();
	}

	private void deliver(final String url, final Object json, final boolean isSuccess) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// 复制一份：回调里可能增删监听者
				for (BusinessResponse listener : new ArrayList<BusinessResponse>(mListeners)) {
					listener.OnMessageResponse(url, json, isSuccess);
				}
			}
		});
	}

	/** 已登录（uid > 0）时的请求头 auth */
	private String auth() {
		User user = DataUtils.getUser(mContext);
		// When no user is stored or uid is 0 or less, null is returned and http sends no auth
		// header.
		if (user == null || user.getUid() <= 0) {
			return null;
		}
		return Authcode.authcodeEncode(user.getUsername() + ":" + user.getPassword(), AUTHCODE_KEY);
	}

	/** 返回 {交给调用方的对象, 是否成功} */
	private static Object[] parse(String body, Type type, int failKind) {
		JsonObject env;
		try {
			// A body that is not JSON, or not a JSON object, becomes a code -1 failure. The raw
			// body is still kept for FAIL_RAW.
			env = JsonParser.parseString(body).getAsJsonObject();
		} catch (RuntimeException e) {
			return new Object[] { failure(failKind, -1, "bad response: " + e.getMessage(), body), false };
		}
		// A ResponseMsg type takes the whole envelope and counts as success whatever its code, so
		// the envelope's own code must be read by the listener.
		if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResponseMsg.class) {
			return new Object[] { GSON.fromJson(env, type), true };
		}
		// A missing code counts as -1, so it can never match 1000.
		int code = env.has("code") ? env.get("code").getAsInt() : -1;
		JsonElement t = env.get("t");
		boolean hasT = t != null && !t.isJsonNull();
		// With {"code":1000,"t":null}: if type is null this is a success carrying null; with a
		// list type it fails as BasicData code 1000. That second case is how "no words" or "no
		// group yet" reaches listeners. Code 1001 always fails.
		if (code == 1000 && (type == null || hasT)) {
			return new Object[] { type == null ? null : GSON.fromJson(t, type), true };
		}
		String msg = env.has("msg") && !env.get("msg").isJsonNull() ? env.get("msg").getAsString() : null;
		return new Object[] { failure(failKind, code, msg, body), false };
	}

	private static Object failure(int failKind, int code, String msg, String body) {
		// Built for every kind, though only FAIL_BASIC and FAIL_USER read it; a null msg is stored
		// as JSON null.
		JsonObject basic = new JsonObject();
		basic.addProperty("code", code);
		basic.addProperty("msg", msg);
		switch (failKind) {
		case FAIL_STRING:
			return msg;
		case FAIL_RAW:
			return body;
		case FAIL_USER:
			// Wraps code and msg under basicDatas, so the User can be read back through
			// getBasicDatas().
			JsonObject user = new JsonObject();
			user.add("basicDatas", basic);
			return GSON.fromJson(user, User.class);
		case FAIL_NULL:
			return null;
		default:
			return GSON.fromJson(basic, BasicData.class);
		}
	}

	private static String http(String method, String url, String form, String auth) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connect timeout 15 s, read timeout 30 s; expiry throws an IOException that request turns
		// into a code -1 failure.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method);
		if (auth != null) {
			conn.setRequestProperty("auth", auth);
		}
		if (POST.equals(method)) {
			// setDoOutput must be set before getOutputStream for the form body to be sent; GET
			// requests write no body.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		try {
			int status = conn.getResponseCode();
			// Statuses of 400 or above are rejected before any read, so error pages never reach
			// parse.
			if (status >= 400) {
				throw new IOException("HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			// Runs even when reading fails, releasing the connection on every path.
			conn.disconnect();
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this wrapping is not
			// expected to run.
			throw new RuntimeException(e);
		}
	}
}
