/*
 * Two chat-room requests with a null type: success means code 1000 and delivers null, and every
 * other outcome delivers BasicData.
 */
package com.dordelix.edu.india.app.model;

import android.content.Context;

import com.dordelix.edu.india.app.UrlConstant;

/**
 * 聊天室（家）的请求。两个调用方的回调都不取数据，成功时交出 null，失败时 BasicData。
 */
public class HouseInfoMode extends BaseModel {

	public HouseInfoMode(Context context) {
		super(context);
	}

	public void getHouseInfos(long uid) {
		request(GET, UrlConstant.HOUSE_INFO_URL, p("uid", uid), null, FAIL_BASIC);
	}

	public void getOfflineChat(long uid) {
		request(GET, UrlConstant.HOUSE_OFFLINE_CHAT, p("uid", uid), null, FAIL_BASIC);
	}
}
