/*
 * Turns a string into a randomized, reversible token. keya and keyb come from MD5 of the two
 * halves of the key's hex digest. A random 4-character prefix salts the stream key, and an RC4
 * keystream is XORed over a header plus the text. Two calls with the same input give different
 * tokens because the prefix changes.
 */
package com.dordelix.edu.india.app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import android.util.Base64;

/**
 * "authcode" 风格的可逆加密，用来生成请求头 auth（"username:password"）。
 * keya/keyb 由 md5(key) 派生，每次随机 4 位 keyc 作为校验/iv 前缀，
 * 对 (10 位过期时间 "0000000000" + md5(text+keyb) 前 16 位 + text) 做 RC4 式异或，
 * 结果为 keyc + Base64(去掉 '=')。服务器用同样的 key 解码。
 */
public class Authcode {

	private static final int CKEY_LENGTH = 4;
	private static final Random random = new Random();

	public static String authcodeEncode(String source, String key) {
		String k = md5(key);
		String keya = md5(k.substring(0, 16));
		String keyb = md5(k.substring(16, 32));
		String md5Time = md5(System.nanoTime() + ":" + random.nextLong());
		String keyc = md5Time.substring(md5Time.length() - CKEY_LENGTH);
		// cryptkey is 64 ASCII bytes: keya followed by the MD5 of keya and keyc.
		byte[] cryptkey = bytes(keya + md5(keya + keyc));

		byte[] text = bytes("0000000000" + md5(source + keyb).substring(0, 16) + source);

		int[] box = new int[256];
		for (int i = 0; i < 256; i++) {
			box[i] = i;
		}
		// RC4 key scheduling, cycling through the 64 key bytes.
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + box[i] + (cryptkey[i % cryptkey.length] & 0xff)) % 256;
			int tmp = box[i];
			box[i] = box[j];
			box[j] = tmp;
		}
		byte[] result = new byte[text.length];
		for (int n = 0, a = 0, j = 0; n < text.length; n++) {
			a = (a + 1) % 256;
			j = (j + box[a]) % 256;
			int tmp = box[a];
			box[a] = box[j];
			box[j] = tmp;
			result[n] = (byte) (text[n] ^ box[(box[a] + box[j]) % 256]);
		}
		// Example: a 2-byte source makes 10+16+2 = 28 bytes, which encode to 38 Base64 characters,
		// so the token is 42 characters including the prefix.
		return keyc + Base64.encodeToString(result, Base64.NO_WRAP | Base64.NO_PADDING);
	}

	private static byte[] bytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes(s));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Two lowercase hex digits per byte give a 32-character digest.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
