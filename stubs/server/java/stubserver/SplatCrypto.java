// Part of the backend stand-in used by the tests and the start command: decrypts the study platform's "bean".
package stubserver;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The study platform's bean is DES/CBC/PKCS5Padding + Base64 with key = IV = every 4th hex digit of
 * MD5(deviceId + versionCode + "BY" + "android") (DataEnDn2). The device id comes from the deviceid
 * header; the app's versionCode is system property stubserver.versioncode when set, otherwise the
 * codes 0..2000 are tried until the text decrypts to JSON. Text that is not encrypted is returned as it is.
 */
public final class SplatCrypto {
	private static final int MAX_VERSION_CODE = 2000;

	private SplatCrypto() {
	}

	public static String decrypt(String raw, Map<String, String> headers) {
		if (raw == null) return null;
		String t = raw.trim();
		if (t.startsWith("{") || t.startsWith("[")) return raw;
		String deviceId = headers == null ? null : headers.get("deviceid");
		if (deviceId == null) deviceId = "";
		byte[] data;
		try {
			data = Base64.getMimeDecoder().decode(t);
		} catch (IllegalArgumentException e) {
			return raw;
		}
		String fixed = System.getProperty("stubserver.versioncode");
		if (fixed != null) {
			String s = tryKey(data, key(deviceId, fixed));
			return s != null ? s : raw;
		}
		for (int v = 0; v <= MAX_VERSION_CODE; v++) {
			String s = tryKey(data, key(deviceId, String.valueOf(v)));
			if (s != null) return s;
		}
		return raw;
	}

	/** MD5 hex of deviceId + versionCode + "BY" + "android", every 2nd char twice over (8 chars). */
	public static String key(String deviceId, String versionCode) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((deviceId + versionCode + "BY" + "android").getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : md5) hex.append(String.format("%02x", b & 0xff));
			StringBuilder k = new StringBuilder();
			for (int i = 0; i < hex.length(); i += 4) k.append(hex.charAt(i));
			return k.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encrypt(String text, String key) {
		try {
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String tryKey(byte[] data, String key) {
		try {
			String s = new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
			JsonParser.parseString(s);
			String st = s.trim();
			return st.startsWith("{") || st.startsWith("[") ? s : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)), new IvParameterSpec(k));
		return c;
	}
}
