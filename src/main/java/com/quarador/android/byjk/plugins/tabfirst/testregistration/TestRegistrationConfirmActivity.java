/*
 * Shows a read-only summary of the registration data passed in the launching intent under
 * "exBean", and on submit sends that data to the "insh_examReg_RegOrderConfirm" service. A
 * successful reply's "result" bean is serialized to JSON and handed to
 * TestRegistrationPaymentActivity together with the original fee. initView binds every view and
 * then calls initData, which fills the views and registers the activity with EventBus. onDestroy
 * unregisters it again, and in between a TestRegistrationEvent whose isClose() is true finishes
 * this page. Page start and end are reported to Umeng on resume and pause.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.TestRegistrationEvent;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.databean.ExaminationBean;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报名信息确认页
 */

public class TestRegistrationConfirmActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Intent extra key under which the confirmed order result is passed to the payment page as a
     * JSON string.
     */
    public final static String TESTENTITY = "testentity";
    private Button bt_submit;
    private TextView tv_examname,tv_name,tv_sex,tv_type,tv_sfzh,tv_bir,tv_phone,tv_work,tv_address,tv_fee,tv_real_fee;
    private RelativeLayout rl_zkprice;
    private LinearLayout test_ll;
    private CheckBox test_cb;
    private String addressDetText,emailText;
    /**
     * Read from the intent in initData; if the extra is missing it stays null, the summary is left
     * unfilled and submitting sends nothing.
     */
    private ExaminationBean exBean;
    private String nationId;
    private TextView tv_zkprice;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The request is asynchronous, so the "Submit_exam" event is counted as soon as the
            // request starts, whatever its outcome.
            case R.id.bt_submit:
                orderConfirm();
                UmengStatisticsUtil.onEvent("Submit_exam");
                break;
        }
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_test_registration_confirm;
    }

    @Override
    public void initView() {
        setToolbarTitle("订单确认");
        tv_examname = (TextView) findViewById(R.id.tv_examname);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_sfzh = (TextView) findViewById(R.id.tv_sfzh);
        tv_bir = (TextView) findViewById(R.id.tv_bir);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_work = (TextView) findViewById(R.id.tv_work);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_real_fee = (TextView) findViewById(R.id.tv_real_fee);
        rl_zkprice = (RelativeLayout) findViewById(R.id.rl_zkprice);
        tv_zkprice = (TextView) findViewById(R.id.tv_zkprice);
        
        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        // Called last because initData writes into the views bound above.
        initData();
    }

    private void initData() {
        // Must stay paired with the unregister in onDestroy so that closePage can receive events
        // while the page is alive.
        EventBus.getDefault().register(this);
        exBean = (ExaminationBean) getIntent().getSerializableExtra("exBean");
        // A sex code of "0" is shown as 男 (male); any other value shows 女, including the null used
        // when exBean is missing.
        String sex = exBean != null ? exBean.sex : null;
        if ("0".equals(sex)){
            sex="男";
        }else {
            sex="女";
        }
        if (exBean!=null){
            tv_examname.setText(exBean.examname);
            tv_name.setText(exBean.name);
            tv_sex.setText(sex);
            // The card type label is fixed to ID card, matching the cardtype "0" sent on submit.
            tv_type.setText("身份证");
            tv_sfzh.setText(exBean.usersfzh);
            tv_bir.setText(exBean.date);
            tv_phone.setText(exBean.phone);
            tv_work.setText(exBean.workText);
            tv_address.setText(exBean.addressText);
            tv_fee.setText("¥"+exBean.orgfee);
            tv_real_fee.setText("¥"+exBean.fee);
            // The discount is the original fee minus the paid fee, both parsed from strings; for
            // example orgfee "120" and fee "100.5" give 19.5, shown as "-¥19.50". The discount row
            // is made visible only when the difference is positive.
            double price0 = Double.parseDouble(exBean.orgfee) - Double.parseDouble(exBean.fee);
            if (price0 > 0){
                rl_zkprice.setVisibility(View.VISIBLE);
                // Locale.CHINESE keeps a point as the decimal separator, and the format rounds to
                // two decimals.
                String s = String.format(Locale.CHINESE, "%.2f", price0);
                tv_zkprice.setText("-¥"+s);
            }
        }
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }


    //放弃考试弹窗
    private void toShowDialog() {
        // Confirming the dialog dismisses it and hides test_ll; cancelling dismisses it and checks
        // test_cb again.
        View viewDialog = View.inflate(this, R.layout.dialog_give_up_test, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, viewDialog, 270, 255);
        LinearLayout dialog_discount_msg_ll = (LinearLayout) viewDialog.findViewById(R.id.dialog_discount_msg_ll);
        TextView tv_cancel = (TextView) viewDialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) viewDialog.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                test_ll.setVisibility(View.GONE);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                test_cb.setChecked(true);

            }
        });
    }

    //确定预约考试 跳转支付页面
    void orderConfirm(){
        if (exBean!=null){
            // Maps the form fields to the server's field names; the inner bean is wrapped under
            // the "bean" key of fbean, which is the body passed to callService2.
            EntityBean bean = new EntityBean();
            bean.set("piccardfile", exBean.piccardfile);
            bean.set("personname", exBean.name);
            bean.set("sex", exBean.sex);
            // The card type is sent as the fixed code "0", the same type as the label set in
            // initData.
            bean.set("cardtype", "0");
            bean.set("cardno", exBean.usersfzh);
            bean.set("birthday", exBean.date);
            bean.set("nationals", exBean.nationId);
            bean.set("edu", exBean.edu);
            bean.set("mobile", exBean.phone);
            bean.set("email", exBean.emailText);
            bean.set("workplace", exBean.workText);
            bean.set("addressareaid", exBean.addressareaid);
            bean.set("useraddress", exBean.addressText);
            bean.set("useraddressdetailed", exBean.addressDetText);
            bean.set("feeflag", exBean.feeflag);
            bean.set("fee", exBean.fee);

            EntityBean fbean = new EntityBean();
            fbean.set("bean", bean);

            // This wait dialog is closed only by DZZWTools.dismissDialog in onFinished.
            DZZWTools.showWaitDialog(mContext);
            LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_examReg_RegOrderConfirm", fbean, new LoadDataManager.OnRequestCallListener2() {
                @Override
                public void onSuccess(String mark, String ServiceName, Object Object) {
                    try {
                        EntityBean bean = (EntityBean) Object;
                        // A resultstate of 1 means the order was accepted; any other value shows
                        // the server's resultdesc as a toast. Exceptions thrown while reading the
                        // reply, such as a failed cast, are printed and leave the page unchanged.
                        if (bean.getInt("resultstate") == 1) {
                            EntityBean resultBean = bean.getBean("result");
                            Intent intent = new Intent();
                            intent.setClass(TestRegistrationConfirmActivity.this, TestRegistrationPaymentActivity.class);
                            // The result bean is turned into a JSON string so that it can travel
                            // as a plain String intent extra.
                            String entityBean = JSONSerializer.getInstance().Serialize(resultBean);
                            intent.putExtra(TESTENTITY,entityBean);
                            // The undiscounted fee is passed separately under "orgfee", alongside
                            // the result bean.
                            intent.putExtra("orgfee",exBean.orgfee);
                            startActivity(intent);
                        } else {
                            showToast(bean.getString("resultdesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished(String mark, String ServiceName) {
                    DZZWTools.dismissDialog();
                }

                @Override
                public void onError(String mark, String ServiceName, LoadDataManagerFather.ResultType ResultType) {

                }
            });
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish() runs there whichever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(TestRegistrationEvent event){
        if (event.isClose()){
            finish();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so Umeng can pair the start and end of
        // each visit.
        MobclickAgent.onPageStart("提交订单页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提交订单页");
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so that no close event reaches the activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
