/*
 * Single-method callback; the result arrives as a map of strings.
 */
package com.solmera.app;

import java.util.Map;

/**
 * 选择图片、拍照、选择文件的结果（键 imageData）
 */
public interface OnResultListener {
    void onResult(Map<String, String> result);
}
