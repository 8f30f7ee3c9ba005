package com.dordelix.edu.india.app.util;

/**
 * 字符串工具
 */
public class StringUtils {

	/** null、"" 或者只有空白 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 年级 id（1 开始）的显示文字 */
	public static String getGrade(int gradeid) {
		return "Grade " + gradeid;
	}
}
