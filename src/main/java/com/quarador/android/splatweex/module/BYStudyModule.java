/*
 * Exposes study-related entry points to Weex JavaScript; the one with a body passes a non-empty
 * parameter string unchanged to EntryStudyBefore.entryStudy.
 */
package com.quarador.android.splatweex.module;

import android.text.TextUtils;

import com.quarador.android.bbt.modulemedia.EntryStudyBefore;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * @Description : 存放跳转播放器的页面
 */
public final class BYStudyModule extends WXModule {

    @JSMethod(uiThread = true)
    public void toStudy(String params) {
        // Null or empty params are dropped without any feedback to the script, because toStudy
        // returns nothing and takes no callback.
        if (!TextUtils.isEmpty(params)) {
            EntryStudyBefore.entryStudy(params);
        }
    }

    @JSMethod(uiThread = true)
    public boolean isCachedCurrentCourse(String studentno) {
        return false;
    }

    @JSMethod(uiThread = true)
    public void cacheCurrentCoruseData(String mParams,String params) {
    }

    @JSMethod(uiThread = true)
    public void clearCurrentCataLogData(String mParams) {
    }
}
