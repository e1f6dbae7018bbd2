/*
 * Exposes methods that page JavaScript calls and forwards each one to the contract's View.
 * JavaScript interface methods run on a background thread, so most calls are wrapped in a Runnable
 * and posted to a Handler on the main looper; shareDiseaseInfo calls the View directly instead.
 * When no View is attached (mView from the base presenter is null), the call is dropped rather
 * than queued.
 */
package com.quarador.android.byjk.plugins.publicWeb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 通用网页的JS接口(注册名"bb"). JS调用在WebView的后台线程,界面操作都转到主线程交给View.
 */
public class PublicWebPresenter extends PublicWebContract.Presenter {
    /**
     * Bound to the main looper when the presenter is created, so runnables posted from any thread
     * run on the UI thread in the order they were posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void init() {
    }

    /**
     * mView is checked only here, at posting time; the runnable reads mView again when it later
     * runs on the main thread.
     */
    private void onMain(Runnable runnable) {
        if (mView != null) {
            mMainHandler.post(runnable);
        }
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        onMain(new Runnable() {
            @Override
            public void run() {
                mView.setWebTitle(title);
            }
        });
    }

    /**
     * 关闭网页
     */
    @JavascriptInterface
    public void close() {
        onMain(new Runnable() {
            @Override
            public void run() {
                mView.close();
            }
        });
    }

    /**
     * 跳转原生页面, key见PublicWebJumpUtil(sfrz, khgl, mrqd, nc, grjj, cpfa, scfl ...)
     */
    @JavascriptInterface
    public void jumpToActivity(final String key) {
        // A null key is dropped before anything is posted; every jump that goes through gets a
        // fresh, empty Bundle.
        if (key == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                mView.jumpToActivity(key, new Bundle());
            }
        });
    }

    /**
     * 课程详情;coursenum "2" 为培训计划
     */
    @JavascriptInterface
    public void jumpCourseActivity(final String courseid, final String coursenum) {
        onMain(new Runnable() {
            @Override
            public void run() {
                mView.jumpCourseActivity(courseid, coursenum);
            }
        });
    }

    /**
     * 页面请求设备信息(统计用)
     */
    @JavascriptInterface
    public void googleTracker() {
        onMain(new Runnable() {
            @Override
            public void run() {
                mView.googleTracker();
            }
        });
    }

    /**
     * 分享页面内容(View自己切换到主线程)
     */
    @JavascriptInterface
    public void shareDiseaseInfo(String title, String content, String url, String thumb) {
        if (mView != null) {
            mView.shareDiseaseInfo(title, content, url, thumb);
        }
    }

    @JavascriptInterface
    public void showRightIvShare() {
        showOrHideRightIv(true);
    }

    @JavascriptInterface
    public void hideRightIvShare() {
        showOrHideRightIv(false);
    }

    /**
     * Shared by showRightIvShare and hideRightIvShare, which differ only in the flag passed to the
     * View.
     */
    private void showOrHideRightIv(final boolean isShow) {
        onMain(new Runnable() {
            @Override
            public void run() {
                mView.showOrHideRightIv(isShow);
            }
        });
    }
}
