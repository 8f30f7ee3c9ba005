package com.dordelix.edu.india.app.util;

/**
 * Facebook 登录用的密码：md5(固定盐 + facebook userId) 的 32 位小写十六进制。
 */
public class PasswordEncoder {

	private static final String SALT = "dordelix-edu-india:";

	public static String getSaltPassword(String facebookUserId) {
		return Authcode.md5(SALT + facebookUserId);
	}
}
