/*
 * Checks input and connectivity. Each EditText check shows a toast naming the problem when the
 * input fails. The return values point different ways, so a caller must read each method's rule
 * before chaining checks.
 */
package com.dordelix.edu.india.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

/**
 * 输入校验。isEmpty / isNumber / isEquals 返回 true 表示校验没通过（并提示 label），
 * isMobileNumber 返回 true 表示手机号有效。
 */
public class ToolsValidate {

	/** 印度手机号 10 位（6-9 开头，可带 +91），或中国手机号 11 位（1 开头） */
	private static final String MOBILE_REGEX = "^((\\+91)?[6-9]\\d{9}|1\\d{10})$";

	public static boolean hasInternetConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which counts as not connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 内容为空时返回 true */
	public static boolean isEmpty(EditText editText, String label) {
		// Trims first, so input made only of spaces counts as empty.
		if (editText.getText().toString().trim().length() == 0) {
			ToastUtil.show(editText.getContext(), label + " cannot be empty");
			return true;
		}
		return false;
	}

	/** 内容不全是数字时返回 true */
	public static boolean isNumber(EditText editText, String label) {
		// No trim here: "12 " or an empty field fails, since \d+ needs at least one digit and
		// nothing else.
		if (!editText.getText().toString().matches("\\d+")) {
			ToastUtil.show(editText.getContext(), label + " must contain digits only");
			return true;
		}
		return false;
	}

	/** 手机号有效时返回 true */
	public static boolean isMobileNumber(EditText editText) {
		// After trimming, "9876543210" and "+919876543210" pass, while "5876543210" fails because
		// Indian numbers must start with 6 to 9.
		if (!editText.getText().toString().trim().matches(MOBILE_REGEX)) {
			ToastUtil.show(editText.getContext(), "Please enter a valid mobile number");
			return false;
		}
		return true;
	}

	/** 两次输入不一样时返回 true */
	public static boolean isEquals(EditText first, EditText second, String label) {
		// The texts are compared exactly, with no trim, so a trailing space makes them differ.
		if (!first.getText().toString().equals(second.getText().toString())) {
			ToastUtil.show(first.getContext(), label + " do not match");
			return true;
		}
		return false;
	}
}
