/*
 * Builds a prompt that has not been shown yet. The content goes through the constructor, the mode
 * switch hides the spinner, then the title replaces the default "Notice".
 */
package com.dordelix.edu.india.app.util;

import android.content.Context;

import com.dordelix.edu.india.app.widget.FlippingLoadingDialog;

/**
 * 提示对话框
 */
public class ToolsDialog {

	/** 带标题、内容和确定/取消按钮的对话框（不显示加载动画），还没有 show */
	public static FlippingLoadingDialog showDialog(Context context, String title, String content) {
		FlippingLoadingDialog dialog = new FlippingLoadingDialog(context, content);
		dialog.showTitleOrBottom();
		dialog.setTitle(title);
		return dialog;
	}
}
