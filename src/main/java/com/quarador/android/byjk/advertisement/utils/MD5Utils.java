/*
 * A single static helper that turns a string into a hex MD5 digest, with a fallback when hashing
 * cannot run.
 */
package com.quarador.android.byjk.advertisement.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Function : MD5工具,广告图片缓存以url的MD5为文件名.
 */
public class MD5Utils {

    /**
     * 字符串按UTF-8编码后的MD5,32位小写十六进制.
     */
    public static String getVal_UTF8(String val) {
        // Null is hashed as the empty string instead of throwing.
        if (val == null) {
            val = "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(val.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xff);
                // Masking with 0xff gives 0 to 255, and single-digit values are padded. Byte 0x0a
                // becomes "0a", so the 16 bytes always give 32 characters.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // If MD5 or UTF-8 is unavailable, the result falls back to the decimal
            // String.hashCode. That value is shorter and may be negative.
            return String.valueOf(val.hashCode());
        }
    }
}
