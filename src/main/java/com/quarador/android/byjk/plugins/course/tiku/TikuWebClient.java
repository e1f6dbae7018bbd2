/*
 * After each page load, the client updates the toolbar title from the page and shows the date
 * button only on the page first loaded.
 */
package com.quarador.android.byjk.plugins.course.tiku;

import android.text.TextUtils;
import android.webkit.WebView;

import com.quarador.common.base.web.BaseWebClient;

/**
 * 每日一练页面的WebViewClient:标题跟随网页;日期选择只在入口页(第一次加载的地址)显示,进入题目后隐藏。
 */
public class TikuWebClient extends BaseWebClient {

    private final TikuActivity mTikuActivity;

    public TikuWebClient(TikuActivity activity) {
        super(activity);
        mTikuActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        // A title that is empty or appears inside the URL is ignored, and the toolbar keeps its
        // previous title.
        if (!TextUtils.isEmpty(title) && (url == null || !url.contains(title))) {
            mTikuActivity.setToolbarTitle(title);
        }
        // Shown only when the URL exactly equals mFirstUrl. Any other page, including that address
        // with extra query text, hides the button.
        mTikuActivity.setRightIcon(url != null && url.equals(mTikuActivity.mFirstUrl));
    }
}
