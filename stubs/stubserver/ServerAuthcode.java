/*
 * Stand-in server written for this app's tests and runs: the server side of the app's `auth` header.
 * Reverses com.dordelix.edu.india.app.util.Authcode.authcodeEncode (the app only encodes), so the
 * server can tell which user sent a request. Same scheme: keya/keyb from md5(key), the first 4 chars
 * are the random keyc, the rest is Base64 (no padding) of an RC4-style xor of
 * (10-digit expiry + first 16 hex of md5(text + keyb) + text).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public class ServerAuthcode {

	/** Returns the encoded text, or null when the header is not one made with this key. */
	public static String decode(String source, String key) {
		try {
			String k = md5(key);
			String keya = md5(k.substring(0, 16));
			String keyb = md5(k.substring(16, 32));
			String keyc = source.substring(0, 4);
			byte[] cryptkey = (keya + md5(keya + keyc)).getBytes(StandardCharsets.UTF_8);
			byte[] r = rc4(cryptkey, Base64.getDecoder().decode(source.substring(4)));
			if (r.length < 26) {
				return null;
			}
			long expiry = Long.parseLong(new String(r, 0, 10, StandardCharsets.ISO_8859_1));
			String check = new String(r, 10, 16, StandardCharsets.ISO_8859_1);
			String text = new String(r, 26, r.length - 26, StandardCharsets.UTF_8);
			if (expiry != 0 && expiry < System.currentTimeMillis() / 1000) {
				return null;
			}
			return check.equals(md5(text + keyb).substring(0, 16)) ? text : null;
		} catch (RuntimeException e) { // not Base64, not digits, too short: not a header of ours
			return null;
		}
	}

	static byte[] rc4(byte[] key, byte[] data) {
		int[] box = new int[256];
		for (int i = 0; i < 256; i++) {
			box[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + box[i] + (key[i % key.length] & 0xff)) % 256;
			int t = box[i]; box[i] = box[j]; box[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int n = 0, a = 0, j = 0; n < data.length; n++) {
			a = (a + 1) % 256;
			j = (j + box[a]) % 256;
			int t = box[a]; box[a] = box[j]; box[j] = t;
			out[n] = (byte) (data[n] ^ box[(box[a] + box[j]) % 256]);
		}
		return out;
	}

	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
