/*
 * Asks the user to confirm a QR-code login for the content that QRcodeActivity passes in. Back and
 * cancel just close the screen. Confirm posts the content, user id and cardno to the
 * "bbt_login_ensureLogin" service behind a wait dialog. On resultstate 1 it opens
 * QRloginsuccessActivity and finishes; otherwise it shows the server's resultdesc or a "登录失败"
 * toast and stays open so the user can try again.
 */
package com.quarador.android.byjk.plugins.tabfirst.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class QRconfirmActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvback;
    private TextView mTvconfirm;
    private TextView mTvcancel;
    /**
     * Set once from the "qrCodeContent" extra that QRcodeActivity puts in the intent; it is null
     * if the extra is missing.
     */
    private String qrCodeContent;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_qrconfirm;
    }

    @Override
    public void initView() {
        qrCodeContent = getIntent().getStringExtra("qrCodeContent");
        mTvback = (TextView) findViewById(R.id.qrconfirm_back);
        mTvconfirm = (TextView) findViewById(R.id.qrconfirm_confirm);
        mTvcancel = (TextView) findViewById(R.id.qrconfirm_cancel);
        initEvent();
    }

    private void initEvent() {
        mTvconfirm.setOnClickListener(this);
        mTvback.setOnClickListener(this);
        mTvcancel.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Back and cancel behave the same way, finishing without calling the server.
        switch (v.getId()){
            case R.id.qrconfirm_back:
                finish();
                break;
            case R.id.qrconfirm_confirm:
                //确定登录
                confirmLogin();
                break;
            case R.id.qrconfirm_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void confirmLogin(){
        String userid = UserInfor.getInstance().getUserid();
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        EntityBean bean = new EntityBean();
        bean.set("qrCodeContent",qrCodeContent);

        bean.set("userID",userid);
        // Unlike the scan check, this request also sends the user's getUsersfzh() value as cardno.
        bean.set("cardno",usersfzh);
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);

        DZZWTools.showWaitDialog(this);

        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_login_ensureLogin",
                fbean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String cacheKey, String actionName, Object obj) {
                        // A failed cast or field read is caught and shown as the same "登录失败" toast
                        // used for a network error.
                        try {
                            EntityBean bean = (EntityBean) obj;

                            Integer resultstate = bean.getInt("resultstate");
                            if(resultstate == 1){
                                Intent intent = new Intent(QRconfirmActivity.this, QRloginsuccessActivity.class);
                                startActivity(intent);
                                finish();
                            }else{
                                String resultdesc = bean.getString("resultdesc");
                                DZZWTools.showToast(QRconfirmActivity.this,resultdesc,0);
                            }

                        } catch (Exception ex) {
                            DZZWTools.showToast(QRconfirmActivity.this,"登录失败",0);
                        }
                    }

                    @Override
                    public void onError(String cacheKey, String actionName, Throwable ex, boolean isOnCallback) {
                        DZZWTools.showToast(QRconfirmActivity.this,"登录失败",0);
                    }

                    @Override
                    public void onFinished(String cacheKey, String actionName) {
                        // The wait dialog is closed only here, not in onSuccess or onError.
                        DZZWTools.dismissDialog(null);
                    }
                });
    }

}
