/*
 * Strategy for editing the receiver whitelist; LoadedApkHuaWei picks an implementation by SDK
 * level, passes the ContextImpl, and catches anything thrown.
 */
package com.quarador.android.bbt.modulebase.hook.huawei;

import android.content.Context;

interface HuaWeiVerifier {
    void verifier(Context baseContext) throws Throwable;
}
