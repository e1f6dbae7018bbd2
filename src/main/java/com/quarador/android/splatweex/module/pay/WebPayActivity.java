/*
 * Hosts the payment page in a WebView and turns its outcome into the result sent through
 * PayDelegate. The URL and whether the type is "wxh5" come from the intent extras, or from saved
 * state after recreation. performLoadWeb loads the URL and exposes a "native" script object whose
 * payResult stores the trade number. Back opens WxPayDialog: confirm marks success and cancel does
 * not, and both finish the activity, which reports state and trade number to the script callback.
 */
package com.quarador.android.splatweex.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.quarador.android.bbt.modulebase.base.BaseWebActivity;
import com.quarador.android.bbt.modulebase.base.web.core.BbWebView;
import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseBridge;
import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseWebViewClient;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.byjk.R;

/**
 * @desc WebView 支付Activity
 */

public class WebPayActivity extends BaseWebActivity {

    private String mPayUrl;

    private boolean mWechatPay;

    private BbWebView mWebView;

    /**
     * Starts false and is set true only by the dialog's confirm button.
     */
    private boolean mCurrentPayResultState;

    /**
     * Stays null until the page calls native.payResult, and is then reported as-is.
     */
    private String mOutTradeNo;

    @Override
    protected int getLayoutResourceId(Bundle savedInstanceState) {

        // The layout hook is where the fields get filled, from the intent on first creation or
        // from the saved bundle after recreation.
        if(savedInstanceState == null){

            getExtraData();

        }else{

            onRestoreData(savedInstanceState);
        }

        return R.layout.activity_wxpay_splat;
    }

    @Override
    protected void initView() {

        mWebView = (BbWebView) findViewById(R.id.wv_web_pay);

    }

    @Override
    public BbWebView getWebView() {
        return mWebView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void performLoadWeb() {

        loadUrl(mPayUrl);

        // The page reaches the bridge as window.native, e.g. native.payResult(tradeNo).
        mWebView.addJavascriptInterface(new WebPayBridge(this), "native");

    }

    @Override
    protected BaseBridge getWebBridge() {
        return null;
    }

    @Override
    public BaseWebViewClient getWebViewClient() {

        WebPayClient webPayClient = new WebPayClient(this);

        // The client needs the pay type to choose which app-missing toast to show.
        webPayClient.setPayType(mWechatPay);

        return webPayClient;
    }

    private void getExtraData(){

        Intent intent = getIntent();

        mPayUrl = intent.getStringExtra("pay_url");

        String payType = intent.getStringExtra("pay_type");

        mWechatPay = TextUtils.equals(payType, "wxh5");

    }

    private void onRestoreData(Bundle bundle){

        mPayUrl = bundle.getString("pay_url");

        // The type is saved as a boolean under the same key the intent uses for its string, so
        // restore reads it back with getBoolean.
        mWechatPay = bundle.getBoolean("pay_type");

    }

    @Override
    public void finish() {
        super.finish();

        // The trade number may be null if the page never called payResult.
        PayDelegate.notifyJsResult(mCurrentPayResultState, mOutTradeNo, mWechatPay);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("pay_url", mPayUrl);

        outState.putBoolean("pay_type", mWechatPay);

    }

    @Override
    protected boolean beforeOnKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;

        // Back is consumed by returning true, so leaving the screen goes through the dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK){

            createWxPay();

            result = true;
        }

        return result;
    }

    private void createWxPay(){

        WxPayDialog.createWxDialog(this, new WxPayDialog.WxPayResultListener() {
            @Override
            public void onPayment() {

                mCurrentPayResultState = true;

                finish();

            }

            @Override
            public void onCancle() {

                finish();

            }
        });

    }

    private static class WebPayBridge extends BaseBridge<WebPayActivity>{

        private static final String TAG = "WebPayBridge";

        WebPayBridge(WebPayActivity webPayActivity) {
            super(webPayActivity);
        }

        @JavascriptInterface
        public void payResult(String out_trade_no){

            Log.e(TAG, "out_trade_no: " + out_trade_no);

            if(isBadToken()){
                return;
            }

            WebPayActivity target = getTarget();

            target.notiyPayCompleted(out_trade_no);

        }
    }

    void notiyPayCompleted(String out_trade_no){

        mOutTradeNo = out_trade_no;
    }

    private static class WebPayClient extends BaseWebViewClient{

        private boolean mWxPay;

        private static final String TAG = "WebPayClient";

        public void setPayType(boolean isWxPay){
            mWxPay = isWxPay;
        }

        WebPayClient(BaseWebActivity baseWebActivity) {
            super(baseWebActivity);
        }

        @Override
        protected void beforeUrlLoadingException(Exception e) {

            // Picks the toast by pay type, asking the user to check the WeChat client for "wxh5"
            // and the Alipay client otherwise.
            if(mWxPay){
                AlertUtil.showToast("请检查是否已经安装微信客户端", Toast.LENGTH_SHORT);
            }else{
                AlertUtil.showToast("请检查是否已经安装支付宝客户端", Toast.LENGTH_SHORT);
            }

        }

    }
}
