package com.quarador.android.byjk.advertisement.utils;

/**
 * Gets the local file's full path, or exception text on failure.
 */
public interface ADHttpUtilCallback {
    void onSuccess(String fileFullPath);
    void onFail(String failReason);
}
