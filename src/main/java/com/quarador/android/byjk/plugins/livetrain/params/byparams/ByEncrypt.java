/*
 * Turns a string into Base64 text of its DES ciphertext and back, with the DES key derived from a
 * user id by encryptKey. Both directions must be given the same id for the text to round-trip.
 * Failures are printed and returned as an empty string rather than thrown.
 */
package com.quarador.android.byjk.plugins.livetrain.params.byparams;

import android.text.TextUtils;
import android.util.Base64;

import com.quarador.LEAP.Base.Encrypt.DES;

public class ByEncrypt {

    private static final String CHARTES = "UTF-8";

    protected static String afterEncrypt(String src, String key) {
        String toStr = "";
        try {
            key = encryptKey(key);
            // Both the plain text and the derived key use UTF-8, the same charset afterDecrypt
            // uses, so non-ASCII text survives the round trip. A null src throws here and ends in
            // the empty result.
            byte[] bytes = DES.encrypt(src.getBytes(CHARTES), key.getBytes(CHARTES));
            // Base64.DEFAULT wraps long output with line breaks, and the Base64.decode call in
            // afterDecrypt accepts them.
            toStr = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toStr;
    }

    protected static String afterDecrypt(String src, String key) {
        String toStr = "";
        try {
            byte[] bytes = Base64.decode(src, Base64.DEFAULT);
            bytes = DES.decrypt(bytes, encryptKey(key).getBytes(CHARTES));
            toStr = new String(bytes, CHARTES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toStr;
    }

    // Derives the key from every second character of the user id starting at index 6
    private static String encryptKey(String key) {
        // Null or empty ids, and ids shorter than 6 characters, fall back to the one fixed key, so
        // all such users share it.
        if (TextUtils.isEmpty(key))
            return "PLACEHOLDER_KEY";

        char[] chars = key.toCharArray();
        int length = chars.length;
        if (length < 6)
            return "PLACEHOLDER_KEY";

        StringBuilder build = new StringBuilder();
        // Example: id "ABCDEFGHIJ" (length 10) takes indices 6 and 8, giving the key "GI".
        for (int i = 6; i < length; i += 2) {
            build.append(chars[i]);
        }
        return build.toString();
    }

}
