package com.solmera.app.extend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * Weex module "event": openURL from a page. A url of a Weex bundle (.js) opens a new Weex page
 * (QuaradorWeexActivity with extra "bundleUrl"); any other url goes to the system (browser, tel:).
 */
public class WXEventModule extends WXModule {
    static final String WEEX_ACTIVITY = "com.solmera.app.QuaradorWeexActivity";

    @JSMethod(uiThread = true)
    public void openURL(String url) {
        if (TextUtils.isEmpty(url) || mWXSDKInstance == null) {
            return;
        }
        Context context = mWXSDKInstance.getContext();
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        Intent intent;
        if (path.endsWith(".js")) {
            intent = new Intent();
            intent.setClassName(context, WEEX_ACTIVITY);
            intent.putExtra("bundleUrl", url);
        } else {
            String full = url.startsWith("//") ? "http:" + url : url;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(full));
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
