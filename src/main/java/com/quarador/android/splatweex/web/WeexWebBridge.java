/*
 * Exposes page-callable methods that forward to WeexWebActivity on the UI thread. Each method
 * posts a Runnable to the UI handler and checks getTarget for null, since the activity may be gone
 * by the time the Runnable runs.
 */
package com.quarador.android.splatweex.web;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseBridge;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.solmera.app.module.UtilModule;

public class WeexWebBridge extends BaseBridge<WeexWebActivity> {

    private static final String TAG = "WeexWebBridge";

    public WeexWebBridge(WeexWebActivity target) {
        super(target);
    }

    @JavascriptInterface
    public void notifyCurrentNewChange(boolean realHasChange) {
        // Dropped when isBadToken returns true. The flag set here takes effect only when the
        // activity finishes.
        if (isBadToken()) return;
        getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                WeexWebActivity target = getTarget();
                if (target != null) {
                    target.notifyCurrentNewChange(realHasChange);
                }
            }
        });
    }

    @JavascriptInterface
    public void updateCoursePraxis() {
        // This always reports a pass, and the page cannot clear it through this bridge.
        if (isBadToken()) return;
        getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                WeexWebActivity target = getTarget();
                if (target != null) {
                    target.updateCoursePraxis(true);
                }
            }
        });
    }

    @JavascriptInterface
    public void toCourseDetail() {
        if (isBadToken()) return;
        getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                WeexWebActivity target = getTarget();
                if (target != null) {
                    target.toCourseDetail(true);
                }
            }
        });
    }

    @JavascriptInterface
    public void goToCourseDetail(String courseId, int cwnum) {
        // Unlike the other methods there is no isBadToken check. The course id is checked on the
        // UI thread.
        getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                // An empty id shows a toast and stops, so neither the message nor the finish
                // happens.
                if (TextUtils.isEmpty(courseId)) {
                    AlertUtil.showToast("courseid must not be null");
                    return;
                }
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("courseid", courseId);
                map.put("cwnum", cwnum);
                // The payload holds the course id and number, for example {courseid: "c1", cwnum:
                // 3}. The page is closed after it is sent.
                UtilModule.static_sendGlobalMessage("notifyToCourseIndices", map);
                WeexWebActivity activity = getTarget();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

}
