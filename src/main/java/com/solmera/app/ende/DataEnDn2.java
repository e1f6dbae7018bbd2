/*
 * Encrypts request payloads. A map is first serialized to JSON, then the string is DES-encrypted
 * with a key derived from the device id and app version code, and the cipher bytes are returned as
 * Base64. The key is computed on first use and cached in a static field shared by all callers.
 * deCrypt runs the same cipher setup in decrypt mode on Base64 input. Every failure path returns
 * null instead of throwing.
 */
package com.solmera.app.ende;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.android.util.Assist;

import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 学习平台请求数据加密：DES/CBC/PKCS5Padding，IV 与密钥相同，结果 Base64。
 * 密钥 = MD5hex(设备id + 版本号 + "BY" + "android") 隔一个字符取一个，再隔一个取一个（8 个字符）。
 */
public final class DataEnDn2 {

    /**
     * Stays empty until the first encryption. A null result from createKey leaves it empty, so the
     * next call tries again.
     */
    private static String sEncryptKey;

    private DataEnDn2() {
    }

    public static String generatorRequestKey(Context context) {
        return createKey(DeviceID.getDeviceId(context), String.valueOf(Assist.getVersionCode(context)), "BY", "android");
    }

    /** 加密实体（序列化为 JSON 后加密） */
    public static String generatorEncryptRequestBean(Map bean, Context context) {
        return generatorEncryptRequestBean(JSONSerializer.getInstance().Serialize(bean), context);
    }

    /** 加密字符串 */
    public static String generatorEncryptRequestBean(String data, Context context) {
        if (TextUtils.isEmpty(sEncryptKey)) {
            sEncryptKey = generatorRequestKey(context);
        }
        return desEncrypt(data, sEncryptKey);
    }

    public static String createKey(String mobileid, String appver, String appname, String mobilemodel) {
        String hex;
        try {
            // The four parts are joined with no separator; for example, mobileid "abc" and appver
            // "5" hash the text "abc5BYandroid".
            byte[] md5 = MessageDigest.getInstance("MD5").digest((mobileid + appver + appname + mobilemodel).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // %02x keeps leading zeros, so the 16 digest bytes always give 32 lowercase hex
                // characters; byte 0x0a becomes "0a", not "a".
                sb.append(String.format("%02x", b & 0xff));
            }
            hex = sb.toString();
        } catch (Exception e) {
            return null;
        }
        // Two passes keep hex characters 0, 4, 8, … 28, taking 32 characters to 16 and then 8.
        // Eight ASCII characters are the 8 bytes that the DES key and the CBC IV below need.
        return everySecond(everySecond(hex));
    }

    private static String everySecond(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i += 2) {
            sb.append(s.charAt(i));
        }
        return sb.toString();
    }

    public static String desEncrypt(String message, String key) {
        if (message == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DESKeySpec throws for fewer than 8 key bytes; that exception is caught below and
            // turns into null.
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(key.getBytes("UTF-8")));
            // NO_WRAP produces a single Base64 line with no newline characters.
            return Base64.encodeToString(cipher.doFinal(message.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String deCrypt(String message, String key) {
        if (message == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(key.getBytes("UTF-8")));
            // DEFAULT decoding also accepts Base64 that contains line breaks. A bad key or bad
            // input throws here and ends as null.
            return new String(cipher.doFinal(Base64.decode(message, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
