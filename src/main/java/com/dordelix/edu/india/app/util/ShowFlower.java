/*
 * Asks the server how many flowers an exercise section gives and shows that number in a toast in
 * the middle of the screen. The constructor sends the GET at once with the signed-in user's auth
 * header. When the answer arrives, show parses it and drops it unless the answer is valid and the
 * page is still open.
 */
package com.dordelix.edu.india.app.util;

import android.app.Activity;
import android.view.Gravity;

import com.dordelix.edu.india.app.UrlConstant;
import com.dordelix.edu.india.app.pojo.User;
import com.dordelix.edu.india.app.widget.ToastView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 进入练习栏目时提示完成后能得到几朵小红花：按栏目编号 menucode 向服务器要设置，
 * 应答 {"code":1000,"msg":"ok","t":<花的数量>}，提示显示在屏幕中间。
 */
public class ShowFlower {

	private Activity activity;

	public ShowFlower(Activity activity, int code) {
		this.activity = activity;
		User user = DataUtils.getUser(activity);
		AsyncHttpClient client = new AsyncHttpClient();
		// The header value is encoded from "username:password" of the user saved by DataUtils.
		client.addHeader("auth", Authcode.authcodeEncode(user.getUsername() + ":" + user.getPassword(), "AUTHCODE_KEY"));
		// The section code fills the path placeholder, e.g. code 12 turns "{menucode}" into "12".
		client.get(UrlConstant.getFlowers.replace("{menucode}", String.valueOf(code)), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				show(content);
			}
		});
	}

	private void show(String content) {
		JsonObject jo = JsonParser.parseString(content).getAsJsonObject();
		JsonElement t = jo.get("t");
		// Nothing is shown unless the code is 1000, t is present and not JSON null, and the page
		// isn't already closing.
		if (jo.get("code").getAsInt() != 1000 || t == null || t.isJsonNull() || activity.isFinishing()) {
			return;
		}
		ToastView toastView = ToastView.makeText(activity, "Finish this exercise to earn " + t.getAsString() + " flowers");
		toastView.setGravity(Gravity.CENTER, 0, 0);
		toastView.show();
	}
}
