/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks and returns lowercase
 * hex, or null when reading fails.
 */
package com.quarador.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 下载包（zip、apk）的校验
 */
public class ZipUtil {

    /**
     * 文件的 MD5（32位小写十六进制）；文件不存在或读取失败时返回 null
     */
    public static String getFileMD5(File file) {
        // Directories and missing files return null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file; only the len bytes actually read go into the digest.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest.digest()) {
                // Each byte becomes two hex digits, high nibble first; masking with 0xf drops sign
                // extension, so byte -1 gives "ff" and the 16 digest bytes give 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            // Closed in finally so the file handle is released on success and on failure.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
