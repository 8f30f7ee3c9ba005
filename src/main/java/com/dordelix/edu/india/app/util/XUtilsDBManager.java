/*
 * Opens the xUtils database with transactions allowed and hands it to the caller.
 */
package com.dordelix.edu.india.app.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 本地数据库（省份、城市、区县等），和其他页面共用 xUtils 的默认数据库
 */
public class XUtilsDBManager {

	public static DbUtils createDBUtils(Context context) {
		DbUtils db = DbUtils.create(context);
		// 地区表一次保存几千行，放在一个事务里
		db.configAllowTransaction(true);
		return db;
	}
}
