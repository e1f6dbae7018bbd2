/*
 * Shows the user's certificate page in a WebView, or a placeholder panel with a button when there
 * is no page to show. init finds the views and reads the three intent extras; initData then either
 * builds the page URL from the EXTRA_NEW_URL extra or, when that extra is empty, asks the server
 * for it through request, whose success handler passes the response to parasData. Both paths add
 * the user's card number and the screen width in dp as query parameters and keep the result in
 * mPageUrl. reload uses mPageUrl to choose between asking the server again and reloading the
 * WebView. The toolbar share icon is shown only while a page is loaded.
 */
package com.quarador.android.byjk.plugins.tabthird.mycertificate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

public class MyCertificateActivity extends BaseWebActivity implements View.OnClickListener {
    /**
     * Intent extra keys read by getExtraData. A non-empty EXTRA_NEW_URL lets initData load the
     * page without a server request.
     */
    public static final String EXTRA_NEW_URL = "EXTRA_NEW_URL";
    public static final String EXTRA_QURL = "EXTRA_QURL";
    public static final String EXTRA_SHIP_TYPE = "EXTRA_SHIP_TYPE";
    private WebView mWv;
    /**
     * mLinkUrl is the bare page address from the intent. mPageUrl is the full address with its
     * query string, and stays empty until a page address is known.
     */
    private String mLinkUrl;
    private String mPageUrl;
    private RelativeLayout mRlCer;
    private Button mBtn;
    /**
     * Screen width in dp, sent as the screenwidth query parameter on both paths.
     */
    private int screenWidthdp;
    private String carno;
    /**
     * qurl and membershiptype start as intent extras, and parasData replaces them with server
     * values; start2Activity forwards whichever is current.
     */
    private String qurl;
    private String membershiptype;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_certificate;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }


    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.wv_my_certificate);
        mRlCer = (RelativeLayout) findViewById(R.id.rl_certificate_null);
        mBtn = (Button) findViewById(R.id.btn_certificate_null);
        setWebTitle(getString(R.string.my_certificate));
        // initData reads mLinkUrl, so the extras must be read before it runs.
        getExtraData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的证书");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的证书");
    }


    public void initEvent() {
        mBtn.setOnClickListener(this);
    }

    public void getExtraData() {
        Intent intent = getIntent();
        mLinkUrl = intent.getStringExtra(EXTRA_NEW_URL);
        qurl = intent.getStringExtra(EXTRA_QURL);
        membershiptype = intent.getStringExtra(EXTRA_SHIP_TYPE);
    }

    @Override
    public void onToolbarBackClick() {
        super.onToolbarBackClick();
        // Ends the activity after the base handler has run, then logs the return event.
        this.finish();
        UmengStatisticsUtil.onEvent("Study_mycertificate_return");
    }

    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        toShare();
        UmengStatisticsUtil.onEvent("Study_mycertificate_share");
    }

    @Override
    public void initData() {
        int screenWidth = AppUtil.getScreenWidth();
        screenWidthdp = AppUtil.px2dip(screenWidth);
        carno = UserInfor.getInstance().getUsersfzh();
        // With no address in the intent, the placeholder is shown and the share icon hidden while
        // the server is asked for the page address.
        if (TextUtils.isEmpty(mLinkUrl)) {
            hideToolbarRightIvTitle();
            mRlCer.setVisibility(View.VISIBLE);
            mWv.setVisibility(View.GONE);
            request();
        } else {
            setToolbarRightIvTitle(R.drawable.by_ic_share);
            mRlCer.setVisibility(View.GONE);
            mWv.setVisibility(View.VISIBLE);
            // For a base address P, card number C and width W dp, the page loaded is
            // P?cardno=C&screenwidth=W.
            mPageUrl = mLinkUrl + "?cardno=" + carno
                    + "&screenwidth=" + screenWidthdp;
            loadUrl(mPageUrl);
        }

    }

    public void request(){
        EntityBean bean= new EntityBean();
        // The request body is nested as {bean: {cardno, devicetype, urltype}} under the key
        // "bean".
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("devicetype","android");
        bean.set("urltype", "wdzs");

        EntityBean bean2=new EntityBean();
        bean2.set("bean", bean);

        // The loading page stays up until onSuccess swaps in the content page or onError shows the
        // no-network page.
        showNormalLoadingPage();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "app_sCertificateURL",bean2, new LoadDataManager.OnRequestCallListener2(){

                    @Override
                    public void onSuccess(String pTag, String pServiceCode, Object pData) {
                        // Shown here and not in onFinished, which also runs after onError and
                        // would hide the no-network page.
                        showContentPage();
                        // Any error while reading the response is only printed, so a malformed
                        // reply leaves the content page showing with no toast.
                        try {
                            EntityBean bean = (EntityBean) pData;
                            Integer mResultstate=bean.getInt("resultstate");
                            String mRresultdesc=bean.getString("resultdesc");
                            // Only resultstate 1 counts as success; any other state shows the
                            // server's resultdesc as a toast and leaves the placeholder in place.
                            if (mResultstate==1) {
                                parasData(bean);
                            } else {
                                showToast(mRresultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(String pTag, String pServiceCode, LoadDataManagerFather.ResultType pType) {
                        // This page's retry button leads to reload, which asks the server again
                        // while mPageUrl is still empty.
                        showNonNetPage();

                    }

                    @Override
                    public void onFinished(String pTag, String pServiceCode) {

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
        return new MyCertificateBridge(this, mRxmanager);
    }

    @Override
    public BaseWebClient getWebClient() {
        return null;
    }

    /**
     * Opens the download screen, passing qurl as "certurl" and membershiptype as "certtitle".
     */
    public void start2Activity() {
        Intent intent = new Intent(this, DownloadZSActivity.class);
        intent.putExtra("certurl", qurl);
        intent.putExtra("certtitle", membershiptype);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_certificate_null:
                UmengStatisticsUtil.onEvent("Study_mycertificate_check");
                // The placeholder's button opens CertificateNullActivity.
                startActivity(new Intent(mContext,CertificateNullActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results are also passed to PermissionUtil so that requests it made receive their
        // outcome.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads the "result" bean from a successful response and either loads the returned page or
     * keeps the placeholder when "pageurl" is empty.
     */
    public void parasData(EntityBean bean){
        EntityBean results=bean.getBean("result");
        mPageUrl = results.getString("pageurl");
        qurl = results.getString("qurl");
        membershiptype = results.getString("membershiptype");
        // An empty pageurl leaves mPageUrl empty, so a later reload sends the request again
        // instead of reloading the WebView.
        if (!TextUtils.isEmpty(mPageUrl)) {
            setToolbarRightIvTitle(R.drawable.by_ic_share);
            mRlCer.setVisibility(View.GONE);
            mWv.setVisibility(View.VISIBLE);
            // Gets the same query string as in initData: cardno, then screenwidth in dp.
            mPageUrl = mPageUrl+"?cardno="+carno+ "&screenwidth="+screenWidthdp;
            loadUrl(mPageUrl);
        } else {
            hideToolbarRightIvTitle();
            mRlCer.setVisibility(View.VISIBLE);
            mWv.setVisibility(View.GONE);
        }


    }

}
