/*
 * Shown when the user has no certificate. It asks GetWebUrlHelper for the page address stored
 * under "fxs" and loads it into a web view, with its own CertificateNullBridge and
 * CertificateNullClient. The toolbar share icon is toggled by showOrHideRightIv, and tapping it
 * runs the inherited toShare. shareAuth turns a caller-supplied title, text, links and icon into a
 * share dialog docked at the bottom.
 */
package com.quarador.android.byjk.plugins.tabthird.mycertificate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.umeng.share.NewShareDialog;
import com.quarador.umeng.share.bean.ShareParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 用户证书为空时显示的页面
 */
public class CertificateNullActivity extends BaseWebActivity {

    /**
     * Null until init runs; getWebView returns it to the base class.
     */
    private WebView mWv;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_certificate_null;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.wv_my_certificate_null);
    }

    @Override
    public void initData() {
        // The address is fetched each time initData runs, and nothing is loaded until that reply
        // arrives.
        request();
    }

    @Override
    public BaseWebBridge getwebBridge() {
        return new CertificateNullBridge(this, mRxmanager);
    }

    @Override
    public BaseWebClient getWebClient() {
       return new CertificateNullClient(this);
    }


    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        toShare();
    }

    /**
     * 获取webUrl
     */
    public void request() {
        // On success the returned address is loaded as it is; on error only a toast appears and no
        // page is loaded.
        GetWebUrlHelper.getWebUrl("fxs", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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

    /**
     * true shows the share icon and false hides it; a click on the icon is handled in
     * onToolbarRightIvClick.
     */
    public void showOrHideRightIv(boolean isShow) {
        if (isShow) {
            setToolbarRightIvTitle(R.drawable.by_ic_share);
        } else {
            hideToolbarRightIvTitle();
        }
    }


    public void shareAuth(String title, String content, String wxurl, String qqurl, String iconUrl) {
        // Emits one ShareParams from the arguments and completes; the dialog is then built on the
        // main thread.
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<ShareParams>() {
            @Override
            public void subscribe(ObservableEmitter<ShareParams> e) throws Exception {
                ShareParams shareParams = new ShareParams();
                shareParams.wxurl = wxurl;
                shareParams.qqurl = qqurl;
                shareParams.mHeadUrl = iconUrl;
                shareParams.mContent = content;
                shareParams.mTitle = title;
                e.onNext(shareParams);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareParams>() {
                    @Override
                    public void accept(ShareParams shareParams) throws Exception {
                        final NewShareDialog shareDialog = new NewShareDialog(mContext);
                        shareDialog.setShareParame(shareParams);
                        // Share success and failure are both ignored here.
                        shareDialog.setCallback(new NewShareDialog.ShareCallback() {
                            @Override
                            public void shareSuccess() {
                            }

                            @Override
                            public void shareFailed() {
                            }
                        });
                        shareDialog.show();

                        // Changed after show so the dialog sits at the bottom at full screen
                        // width.
                        Window window = shareDialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(lp);
                    }

                });

        // Registered with the shared CallUtils manager, not this activity's mRxmanager.
        CallUtils.mRxManager.addDisposable(subscribe);
    }
}
