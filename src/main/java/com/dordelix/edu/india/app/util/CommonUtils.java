/*
 * Maps the calendar weekday to a number that starts the week on Monday.
 */
package com.dordelix.edu.india.app.util;

import java.util.Calendar;

/**
 * 公共方法
 */
public class CommonUtils {

	/** 今天是星期几：1 星期一 … 7 星期日 */
	public static int getDayOfWeek() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK); // 1 是星期日
		// Monday, stored as 2, returns 1; Sunday, stored as 1, returns 7.
		return day == Calendar.SUNDAY ? 7 : day - 1;
	}
}
