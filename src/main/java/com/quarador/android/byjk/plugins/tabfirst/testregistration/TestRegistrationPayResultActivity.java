/*
 * Shows the result of an exam payment. The "paystate" extra picks the success view with the exam
 * details ("1") or the exception view ("0"). initView binds the views, attaches click listeners
 * and reads the extras, then calls "exam_paySuccesss" with the user's ID card number and the exam
 * id. A successful reply fills in the exam detail fields. The actions and the back key finish the
 * page, some also calling MainActivity.choosePage(1054), and the exception view can dial a support
 * number after a confirmation dialog.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabthird.MyExamineActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的考试-支付结果界面
 */

public class TestRegistrationPayResultActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * These are two actions in the success layout and two in the exception layout; all four are
     * handled by onClick.
     */
    private TextView mSuccessTv1, mSuccessTv2, mExceptionTv1, mExceptionTv2;

    private View mPaySuccessView, mPayExceptionView;
    private String payState;
    private LinearLayout course_detail_ll,topnotices_ll;
    private TextView tv_name,tv_cardtype,tv_examname,tv_examsubject,tv_examtime,tv_examfee,topnotices_tv,tv_cardno;
    private String examid;
    /**
     * The support number shown in the call dialog and dialed when the user confirms.
     */
    private String phoneNum="400-000-0000";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_test_pay_result;
    }

    @Override
    public void initView() {
        // The toolbar is hidden, so the user leaves this page through the layout actions or the
        // back key.
        setToolbarVisible(false);
        mPaySuccessView = findViewById(R.id.train_pay_success_layout);
        mPayExceptionView = findViewById(R.id.train_pay_exception_layout);
        mSuccessTv1 = (TextView) mPaySuccessView.findViewById(R.id.train_pay_success_tv1);
        mSuccessTv2 = (TextView) mPaySuccessView.findViewById(R.id.train_pay_success_tv2);
        mExceptionTv1 = (TextView) mPayExceptionView.findViewById(R.id.train_pay_exception_tv1);
        mExceptionTv2 = (TextView) mPayExceptionView.findViewById(R.id.train_pay_exception_tv2);
        course_detail_ll = (LinearLayout) findViewById(R.id.course_detail_ll);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_cardtype = (TextView) findViewById(R.id.tv_cardtype);
        tv_examname = (TextView) findViewById(R.id.tv_examname);
        tv_examsubject = (TextView) findViewById(R.id.tv_examsubject);
        tv_examtime = (TextView) findViewById(R.id.tv_examtime);
        tv_examfee = (TextView) findViewById(R.id.tv_examfee);
        topnotices_tv = (TextView) findViewById(R.id.topnotices_tv);
        topnotices_ll = (LinearLayout) findViewById(R.id.topnotices_ll);
        tv_cardno = (TextView) findViewById(R.id.tv_cardno);
        initEvent();
        // initData must run before getPaySuccesss, because the request reads the examid that
        // initData takes from the intent.
        initData();
        getPaySuccesss();
    }

    public void initData() {
        payState = getIntent().getStringExtra("paystate");
        examid = getIntent().getStringExtra("examid");
        // The literal is compared first, so a missing extra matches neither branch and both result
        // views keep their layout visibility.
        if ("1".equals(payState)) {//支付成功
            mPaySuccessView.setVisibility(View.VISIBLE);
            mPayExceptionView.setVisibility(View.GONE);
            course_detail_ll.setVisibility(View.VISIBLE);
        } else if ("0".equals(payState)) {//支付异常
            mPayExceptionView.setVisibility(View.VISIBLE);
            mPaySuccessView.setVisibility(View.GONE);
            course_detail_ll.setVisibility(View.GONE);
        }
    }

    public void initEvent() {
        mSuccessTv1.setOnClickListener(this);
        mSuccessTv2.setOnClickListener(this);
        mExceptionTv1.setOnClickListener(this);
        mExceptionTv2.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_pay_exception_tv1: //联系客服
                showCallDialog();
                break;
            // Like the home action and the back key, this finishes the page and calls
            // MainActivity.choosePage(1054).
            case R.id.train_pay_exception_tv2:
                finish();
                MainActivity.choosePage(1054);
                break;
            case R.id.train_pay_success_tv1://进入我的考试
                // finish() only schedules the close, so startActivity below still runs from this
                // activity.
                finish();
                startActivity(MyExamineActivity.class);
                UmengStatisticsUtil.onEvent("Check_exam");
                break;
            case R.id.train_pay_success_tv2://回到首页界面
                finish();
                MainActivity.choosePage(1054);
                UmengStatisticsUtil.onEvent("Back_home");
                break;
        }
    }


    private void showCallDialog(){
        final Dialog dialog;
        View viewGroup = View.inflate(this, R.layout.by_dialog_pay_error_call, null);
        TextView tvNum = (TextView) viewGroup.findViewById(R.id.dialog_pay_error_tv);
        TextView tvConfirm = (TextView) viewGroup.findViewById(R.id.dialog_pay_error_confirm);
        TextView tvCancel = (TextView) viewGroup.findViewById(R.id.dialog_pay_error_cancel);
        // The dialog is created before its text and listeners are set; it is final so that both
        // click handlers can dismiss it.
        dialog = DialogUtil.getInstance().creatAlertDialog(this, viewGroup, 270, 144);
        tvNum.setText(phoneNum);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the call to phoneNum through CallUtils and then closes the dialog.
                CallUtils.call(phoneNum,mContext);
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键保持与标题栏一致
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            MainActivity.choosePage(1054);
            // Returning false after finishing skips super.onKeyDown for the back key; every other
            // key is passed to the superclass.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //支付成功状态接口
    void getPaySuccesss(){
        EntityBean bean=new EntityBean();
        // The card number comes from the UserInfor singleton rather than from the intent; it is
        // sent together with the exam id, wrapped under "bean".
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("examid", examid);

        EntityBean fbean=new EntityBean();
        fbean.set("bean",bean);
        DZZWTools.showWaitDialog(mContext);
        // The request is sent whatever the payState, so it also runs when the exception view is
        // shown.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "exam_paySuccesss", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String mark, String ServiceName, Object Object) {
                try {
                    EntityBean bean= (EntityBean) Object;
                    // A resultstate of 1 fills the detail fields; any other value shows resultdesc
                    // as a toast. Exceptions thrown while reading the reply are printed, and the
                    // fields keep their layout text.
                    if (bean.getInt("resultstate")==1){
                        initExamData(bean);
                    }else{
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

    private void initExamData(EntityBean bean) {
        EntityBean resultBean = bean.getBean("result");
        String topnotices = resultBean.getString("topnotices");
        tv_name.setText(resultBean.getString("personname"));
        tv_cardtype.setText(resultBean.getString("cardtypename"));
        tv_cardno.setText(resultBean.getString("cardno"));
        tv_examname.setText(resultBean.getString("examtypename"));
        tv_examsubject.setText(resultBean.getString("examsubjectname"));
        tv_examtime.setText(resultBean.getString("examsigntime"));
        // The fee string is shown with a ¥ prefix and no formatting, so an examfee of "80" appears
        // as "¥80".
        tv_examfee.setText("¥"+resultBean.getString("examfee"));
        // The notices row is shown only when "topnotices" is non-null; an empty string still makes
        // it visible.
        if (topnotices != null){
            topnotices_tv.setText(topnotices);
            topnotices_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is reported for both the success and the exception outcomes, and it
        // matches the one used in onPause.
        MobclickAgent.onPageStart("支付成功页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付成功页面");
    }
}
