// Plain stand-in for Baidu push's PushConstants: the one constant the app passes to PushManager.startWork.
package com.baidu.android.pushservice;

public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
}
