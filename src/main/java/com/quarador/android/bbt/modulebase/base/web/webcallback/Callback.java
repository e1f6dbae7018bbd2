package com.quarador.android.bbt.modulebase.base.web.webcallback;

import android.content.Intent;

/**
 * Groups two listener interfaces for a page host: one for load start, load errors and intents to
 * launch, and one for title changes, progress with a delay value, and pages that cannot open.
 */
public interface Callback {


    /**
     * WebView 的加载监听接口
     */
    interface WebViewClientListener{

        // 页面错误
        void loadingError();

        // 启动意图
        void startIntent(Intent intent);

        // 正在加载
        void loadingStart();

    }


    /**
     * WebChrome 的一些变化监听接口
     */
    interface WebChromeListener{

        // 加载标题
        void onReceivedTitle(String title);

        // 加载进度
        void onProgressChanged(int newProgress, int delayTime);

        // 页面打不开
        void webPageCannotOpen();
    }

}
