/*
 * Shows a web page for the user's education record, whose URL comes from a backend call. initData
 * first shows a placeholder layout and hides the WebView. It then calls request(), which sends the
 * user's card number and user id to the "bbt_degreeInEducation" service. A successful reply goes
 * to parasData, which either loads the returned URL or keeps the placeholder. A failed call shows
 * the no-network page, and reload() asks for the URL again until one has been received. The page
 * can call the MyEduBridge methods from JavaScript.
 */
package com.quarador.android.byjk.plugins.tabfirst.webedu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.tabthird.mycertificate.MyCertificateActivity;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebChromeClient;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class WebEduActivity extends BaseWebActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    /**
     * Intent extra keys read in getExtraData; a key missing from the intent leaves its field null.
     */
    public static final String EXTRA_NEW_URL = "EXTRA_NEW_URL";
    private int screenWidthdp;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private String mLastPhothPath;
    private String mCurrentPhotoPath;
    private String mLinkUrl;
    private WebView mWv;
    /**
     * Set only by parasData from the server reply; reload() relies on it being empty to know that
     * no page was ever received.
     */
    private String mPageUrl;
    private RelativeLayout mRlCer;
    public static final String EXTRA_QURL = "EXTRA_QURL";
    private String qurl;
    private String membershiptype;
    public static final String EXTRA_SHIP_TYPE = "EXTRA_SHIP_TYPE";
    private String carno;

    @Override
    protected BaseWebChromeClient getWebChromeClient() {
        return null;
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_web_edu;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    public void init() {
        // Both views must be found before initData runs, because initData toggles their
        // visibility.
        mWv = ((WebView) findViewById(R.id.wv_my_certificate));
        mRlCer = ((RelativeLayout) findViewById(R.id.rl_certificate_null));
        getExtraData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible stretch is counted as one page view.
        MobclickAgent.onPageStart("学历教育");
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("学历教育");
    }
    public void initEvent() {
        // The toolbar back arrow steps back through WebView history first and closes the activity
        // only when there is no earlier page.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWv.canGoBack()) {
                    mWv.goBack();
                } else {
                    close();
                }
            }
        });
    }
    public void getExtraData() {
        Intent intent = getIntent();
        mLinkUrl = intent.getStringExtra(WebEduActivity.EXTRA_NEW_URL);
        qurl = intent.getStringExtra(WebEduActivity.EXTRA_QURL);
        membershiptype = intent.getStringExtra(WebEduActivity.EXTRA_SHIP_TYPE);
    }
    @Override
    public void setWebTitle(String title) {
        mToolbar.setTitle(title);
    }

    /**
     * The base handling runs first, and then the right toolbar icon starts sharing.
     */
    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        toShare();
    }

    @Override
    public void initData() {
        int screenWidth = AppUtil.getScreenWidth();
        // Screen width converted from pixels to dp.
        screenWidthdp = AppUtil.px2dip(screenWidth);
        carno = UserInfor.getInstance().getUsersfzh();
        hideToolbarRightIvTitle();
        // The placeholder stays up and the WebView stays hidden until parasData gets a non-empty
        // URL.
        mRlCer.setVisibility(View.VISIBLE);
        mWv.setVisibility(View.GONE);
        creatWebChromeClient(true);
        request();
    }


    public void request() {
        // The service expects the user fields nested under the key "bean" inside an outer bean.
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("userid", UserInfor.getInstance().getUserid());
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        showNormalLoadingPage();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_degreeInEducation", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // Shown here and not in onFinished, which also runs after onError and would hide
                // the no-network page.
                showContentPage();
                // Catches a result that is not an EntityBean, or a missing resultstate, which
                // throws when it is unboxed for the comparison below; either case is only printed
                // and the page stays as it is.
                try {
                    EntityBean bean = (EntityBean) result;
                    Integer resultstate = bean.getInt("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    // Only resultstate 1 counts as success; any other value shows the server's
                    // resultdesc as a toast.
                    if (resultstate == 1) {
                        parasData(bean);
                    } else {
                        showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                // Hands off to the no-network page, whose retry goes through reload().
                showNonNetPage();
            }
            @Override
            public void onFinished(String key, String service) {
            }
        });
    }


    @Override
    public void reload() {
        // The no-network page's retry: until the server has given the page URL there is nothing
        // to reload, so it is asked for again.
        if (TextUtils.isEmpty(mPageUrl)) {
            request();
        } else {
            super.reload();
        }
    }

    @Override
    public BaseWebBridge getwebBridge() {
        // A new bridge is built on each call, bound to this activity and its RxManager.
        return new MyEduBridge(this, mRxmanager);
    }

    @Override
    public BaseWebClient getWebClient() {
        return null;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    @Override
    public void onRequestPermissionsResult(int requestcode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestcode, permissions, grantResults);
        // Forwarded after the base handling so PermissionUtil can complete any request it started.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestcode, permissions, grantResults);
    }
    public void parasData(EntityBean bean) {
        // The "result" field holds the page URL; null or empty keeps the placeholder shown.
        mPageUrl = bean.getString("result");
        if (!TextUtils.isEmpty(mPageUrl)) {
            mRlCer.setVisibility(View.GONE);
            mWv.setVisibility(View.VISIBLE);
            loadUrl(mPageUrl);
        } else {
            mRlCer.setVisibility(View.VISIBLE);
            mWv.setVisibility(View.GONE);
        }
    }
    public class MyEduBridge extends BaseWebBridge {

        public MyEduBridge(BaseWebActivity activity, RxManager rxmanager) {
            super(activity, rxmanager);
        }
        @JavascriptInterface
        public void downloadCertificate(){
            Disposable subscribe = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    e.onNext("1111");
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    // The analytics event is recorded on every call, before the activity type
                    // check.
                    UmengStatisticsUtil.onEvent("Study_mycertificate_download");
                    if (mActivity instanceof MyCertificateActivity) {
                        ((MyCertificateActivity)mActivity).start2Activity();
                    }
                }
            });
            // Kept in the bridge's RxManager along with the activity's other subscriptions.
            mRxManager.addDisposable(subscribe);
        }
    }


}
