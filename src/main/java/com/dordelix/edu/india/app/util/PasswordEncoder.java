package com.dordelix.edu.india.app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Facebook 登录用的密码：md5(固定盐 + facebook userId) 的 32 位小写十六进制。
 */
public class PasswordEncoder {

	private static final String SALT = "dordelix-edu-india:";

	public static String getSaltPassword(String facebookUserId) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((SALT + facebookUserId).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
