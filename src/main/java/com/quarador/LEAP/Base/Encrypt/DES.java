package com.quarador.LEAP.Base.Encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding). Only the first 8 key bytes are used; a shorter key is padded with
 * zero bytes.
 */
public class DES {

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		return run(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
		byte[] k = new byte[8];
		System.arraycopy(key, 0, k, 0, Math.min(k.length, key.length));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(k, "DES"));
		return cipher.doFinal(data);
	}
}
