/*
 * Shows a short system toast with the given text.
 */
package com.dordelix.edu.india.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 简单的提示
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
