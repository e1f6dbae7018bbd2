package com.quarador.android.byjk.plugins.tabfirst.qrcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class QRcodeActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = "QRcodeActivity";
    private QRCodeView mQRCodeView;
    private Toolbar mTitle;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initView() {
        // The ZBar view is held through the QRCodeView type, and this activity receives its scan
        // results as the delegate.
        mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
        mQRCodeView.setDelegate(this);

        //初始化titile
        initTitle();
    }

    private void initTitle() {
        mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTitle.setTitle("二维码");
        setSupportActionBar(mTitle);
        // The toolbar's back arrow closes the scanner.
        mTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();

        // Any exception from starting the camera or recognition is printed and swallowed, so the
        // screen stays open without a working scanner.
        try {
            mQRCodeView.startCamera();// 打开后置摄像头开始预览，但是并未开始识别
            mQRCodeView.showScanRect();// 显示扫描框
            mQRCodeView.startSpotDelay(500);// 开始识别并设置延迟识别时间为500毫秒;调用 startSpot()开始识别
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the camera here pairs with startCamera in onStart, so leaving the screen and
        // returning reopens the camera.
        mQRCodeView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQRCodeView.onDestroy();// 销毁二维码扫描控件
    }


    @Override
    public void onScanQRCodeSuccess(String scanString) {
        parseQRCode(scanString);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    private void parseQRCode(String scanString){


        if (!TextUtils.isEmpty(scanString)){
            if(scanString.startsWith("APPQrcode")){
                toCheckifcanload(scanString);
            }else if(scanString.startsWith("http://")){
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(scanString);
                intent.setData(content_url);
                startActivity(intent);
            }
        }
    }

    private void toCheckifcanload(final String qrCodeContent){
        //调用相关的授权码

        String userid = UserInfor.getInstance().getUserid();
        EntityBean bean = new EntityBean();
        bean.set("qrCodeContent",qrCodeContent);

        bean.set("userID",userid);
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);

        // Scanning is paused before the request so the same code is not sent again while the call
        // is in flight.
        mQRCodeView.hiddenScanRect();
        mQRCodeView.stopSpot();
        DZZWTools.showWaitDialog(this);

        // The scanned text and the user id are nested under "bean" in an outer EntityBean.
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_login_scanQRCode",
                fbean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String cacheKey, String actionName, Object obj) {
                        // A ClassCastException on obj, or any error while reading the fields,
                        // lands in the catch, which resumes scanning and shows a generic failure
                        // toast.
                        try {
                            EntityBean bean = (EntityBean) obj;

                            Integer resultstate = bean.getInt("resultstate");
                            if(resultstate == 1){
                                Intent intent = new Intent(QRcodeActivity.this, QRconfirmActivity.class);
                                intent.putExtra("qrCodeContent",qrCodeContent);
                                startActivity(intent);
                                finish();
                            }else{
                                String resultdesc = bean.getString("resultdesc");
                                DZZWTools.showToast(QRcodeActivity.this,resultdesc,0);
                                decodeQRCodeFinish();
                            }

                        } catch (Exception ex) {
                            decodeQRCodeFinish();
                            DZZWTools.showToast(QRcodeActivity.this,"解析二维码失败",0);
                        }
                    }

                    @Override
                    public void onError(String cacheKey, String actionName, Throwable ex, boolean isOnCallback) {
                        decodeQRCodeFinish();
                        DZZWTools.showToast(QRcodeActivity.this,"解析二维码失败",0);
                    }

                    @Override
                    public void onFinished(String cacheKey, String actionName) {
                        // onFinished also resumes scanning, so on the failure paths
                        // decodeQRCodeFinish runs once from the branch and once here.
                        decodeQRCodeFinish();
                    }
                });
    }


    /**
     * Restores what toCheckifcanload paused: it closes the wait dialog, shows the frame again and
     * restarts recognition after 500 ms.
     */
    private void decodeQRCodeFinish(){
        DZZWTools.dismissDialog(null);
        mQRCodeView.showScanRect();// 显示扫描框
        mQRCodeView.startSpotDelay(500);// 开始识别并设置延迟识别时间为500毫秒;调用 startSpot()开始识别
    }

}
