/*
 * Shows a web page whose address is fetched from the server by key. init binds the WebView and
 * puts pageTitle() in the toolbar. initData asks GetWebUrlHelper for the address under urlKey()
 * and loads it. Once the page finishes loading, the client from getWebClient swaps in the page's
 * own title. Subclasses change only pageTitle() and urlKey().
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.agreement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

/**
 * 二诊服务的《健康须知》页面(网页)。
 */
public class SecondTreatmentHealthGuideActivity extends BaseWebActivity {
    private WebView mWv;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.app_web_comment;
    }

    @Override
    public WebView getWebView() {
        // mWv is assigned only in init, so this returns null before init runs.
        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.comment_wv);
        // The fixed title is a placeholder until onPageFinished replaces it. It stays if fetching
        // the address fails, because no page then loads.
        setToolbarTitle(pageTitle());
    }

    /** 页面标题 */
    protected String pageTitle() {
        return "健康须知";
    }

    /** 服务端配置的网页地址的键 */
    protected String urlKey() {
        return GetWebUrlHelper.JKXZ;
    }

    @Override
    public void initData() {
        // 地址按 urlKey() 从服务端获取;获取失败只提示,不加载页面
        GetWebUrlHelper.getWebUrl(urlKey(), new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String url) {
                loadUrl(url);
            }

            @Override
            public void onError(String errormsg) {
                showToast(errormsg);
            }
        });
    }

    @Override
    public BaseWebBridge getwebBridge() {
        return null;
    }

    @Override
    public BaseWebClient getWebClient() {
        return new BaseWebClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 标题跟随网页自身的标题
                setToolbarTitle(view.getTitle());
            }
        };
    }
}
