/*
 * Listener contracts for the web components; BaseWebActivity implements WebChromeListener, and
 * BaseWebChromeClient posts progress and title events to it.
 */
package com.quarador.common.base.web;

import android.content.Intent;

public interface Callback {

    interface WebViewClientListener {

        void loadingStart();//开始加载

        void loadingError();//网页加载错误

        void startIntent(Intent intent);//跳转页面
    }

    interface WebChromeListener {

        void onProgressChanged(int newProgress,int borderLineProgress);

        void onReceivedTitle(String title);//收到webView的标题

        void webPageCannotOpen();//网页无法打开

    }
}
