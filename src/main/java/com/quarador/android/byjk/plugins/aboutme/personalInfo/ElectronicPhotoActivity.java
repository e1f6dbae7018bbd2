/*
 * A web page screen that opens the URL passed in the "fullurl" extra inside a WebView and titles
 * the toolbar with the page's own title once it loads. It supplies no JavaScript bridge. Its
 * client, ElectronicPhotoClient, forwards to the base client and then updates the title.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

/**
 * 描述：个人资料界面的电子照片的界面
 */

public class ElectronicPhotoActivity extends BaseWebActivity
{

    private WebView mWv;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState)
    {
        return R.layout.app_web_comment;
    }

    @Override
    public WebView getWebView()
    {
        // Returns null until init has looked up the view.
        return mWv;
    }

    @Override
    public void init()
    {
        mWv = (WebView) findViewById(R.id.comment_wv);
    }

    @Override
    public void initData()
    {
        creatWebChromeClient(true);
        // The URL is loaded as given, with no check for a missing extra.
        String fullurl = getIntent().getStringExtra("fullurl");

        loadUrl(fullurl);
    }

    @Override
    public BaseWebBridge getwebBridge()
    {
        // A null bridge means no script interface is supplied for this page.
        return null;
    }

    @Override
    public BaseWebClient getWebClient()
    {
        return new ElectronicPhotoClient(this);
    }


    public class ElectronicPhotoClient extends BaseWebClient
    {

        public ElectronicPhotoClient(BaseWebActivity activity)
        {
            super(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Runs after the base handling so the toolbar shows the title of the page that just
            // finished.
            mActivity.setToolbarTitle(view.getTitle());
        }
    }
}
