/*
 * Answers Weex navigator calls. push reads "url" from a JSON param, or takes the raw param when it
 * is not JSON, and starts QuaradorWeexActivity by class name with that url as the "bundleUrl"
 * extra, which the activity reads in onCreate. pop finishes the top Weex activity kept by
 * WeexStack and ignores its param. A false result tells the caller the action did not happen.
 */
package com.solmera.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solmera.app.initweexdelegate.WeexStack;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;

/**
 * Navigation of Weex pages (the "navigator" of scripts): push opens a new Weex page for
 * {"url": ...}, pop closes the top one. Pages have no native title bar, so the bar calls answer false.
 */
public class LongirseSetter implements IActivityNavBarSetter {
    /**
     * Started by name, so this string must match the activity's full class name.
     */
    static final String WEEX_ACTIVITY = "com.solmera.app.QuaradorWeexActivity";
    private final Context mContext;

    public LongirseSetter(Context context) {
        mContext = context;
    }

    @Override
    public boolean push(String param) {
        String url = null;
        try {
            JSONObject json = JSON.parseObject(param);
            // Valid JSON without a "url" key gives null, and push returns false.
            url = json == null ? null : json.getString("url");
        } catch (RuntimeException e) {
            // Plain text that is not JSON is taken as the url, so "index.js" opens that page.
            url = param;
        }
        if (TextUtils.isEmpty(url) || mContext == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(mContext, WEEX_ACTIVITY);
        intent.putExtra("bundleUrl", url);
        // Needed because mContext may be an application context, which can start an activity only
        // in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean pop(String param) {
        // Closes only the top page, whatever the param says; an empty stack returns false.
        QuaradorWeexFatherActivity top = WeexStack.getTopWXActivity();
        if (top == null) {
            return false;
        }
        top.finish();
        return true;
    }

    @Override
    public boolean setNavBarRightItem(String param) {
        return false;
    }

    @Override
    public boolean clearNavBarRightItem(String param) {
        return false;
    }

    @Override
    public boolean setNavBarLeftItem(String param) {
        return false;
    }

    @Override
    public boolean clearNavBarLeftItem(String param) {
        return false;
    }

    @Override
    public boolean setNavBarMoreItem(String param) {
        return false;
    }

    @Override
    public boolean clearNavBarMoreItem(String param) {
        return false;
    }

    @Override
    public boolean setNavBarTitle(String param) {
        return false;
    }
}
