/*
 * Callback with no arguments, so it says nothing of which permissions.
 */
package com.solmera.app;

/**
 * 权限申请通过
 */
public interface OnWeexRequestPremessionResultListener {
    void onAllowPremession();
}
