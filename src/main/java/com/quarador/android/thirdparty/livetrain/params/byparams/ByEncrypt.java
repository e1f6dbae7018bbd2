/*
 * Encrypts and decrypts strings with DES under a key derived from a user id, wrapping the cipher
 * bytes in Base64 so they can travel as text. afterEncrypt and afterDecrypt both call encryptKey,
 * so a value only round-trips when both sides get the same user id. Any failure is printed and
 * yields an empty result instead of an exception.
 */
package com.quarador.android.thirdparty.livetrain.params.byparams;

import android.text.TextUtils;
import android.util.Base64;

import com.quarador.LEAP.Base.Encrypt.DES;

public class ByEncrypt {
    /**
     * Charset used to turn plaintext and key into bytes, and to rebuild the decrypted text.
     */
    private final static String CHARTES              = "UTF-8"     ; //编码类型
    private final static String EXCEPTION_DIFAUFT_KEY="YOUR_DEFAULT_KEY"; //默认密钥

    /**
     * 加密算法
     * @param content
     * @param userId
     */
    protected static String afterEncrypt(String content, String userId) {
        String encryptKey;
        String result = "";
        try {
            encryptKey = encryptKey(userId);

            // Base64.DEFAULT output can contain line breaks, which Base64.decode with DEFAULT
            // accepts in afterDecrypt. A null content throws here and ends as the initial empty
            // result.
            byte[] encryptResult = DES.encrypt(content.getBytes(CHARTES), encryptKey.getBytes(CHARTES));
            result = Base64.encodeToString(encryptResult, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解密算法
     * @param content
     * @param userId
     */
    protected static String afterDecrypt(String content, String userId) {
        String result = "";
        try {
            //Base64解码 第一层逻辑
            byte[] encryptResult = Base64.decode(content, Base64.DEFAULT);
            //解密操作 第二层逻辑
            byte[] decryptValue = DES.decrypt(encryptResult, encryptKey(userId).getBytes(CHARTES));
            // Reverses afterEncrypt in order: Base64 decode, DES decrypt under the same derived
            // key, then UTF-8 decode. A wrong user id or non-Base64 input lands in the catch and
            // returns the empty string.
            result = new String(decryptValue, CHARTES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 生成加密key：取用户id从第6位起每隔一位的字符，id过短时用默认密钥
     */
    protected static String encryptKey(String userId) {
        if(TextUtils.isEmpty(userId)){
            return EXCEPTION_DIFAUFT_KEY;
        }
        // Example: id "ABCDEFGHIJ" has length 10, so the loop takes indexes 6 and 8 and the key is
        // "GI". A null, empty or shorter-than-six id gets the default key instead.
        char[] resultChars = userId.toCharArray();
        final int len = resultChars.length;
        if(len < 6){
            return EXCEPTION_DIFAUFT_KEY;
        }
        StringBuilder builder = new StringBuilder();
        for(int i = 6 ; i < len ; i += 2){
            builder.append(resultChars[i]);
        }
        return builder.toString();
    }
}
