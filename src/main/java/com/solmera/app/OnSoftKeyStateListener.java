package com.solmera.app;

/**
 * 监听soft key状态的变化
 */
public interface OnSoftKeyStateListener {
    /**
     * 键盘显示
     */
    void onSoftKeyShow(int softKeyHeight);

    /**
     * 键盘隐藏
     */
    void onSoftKeyHied(int softKeyHeight);
}
