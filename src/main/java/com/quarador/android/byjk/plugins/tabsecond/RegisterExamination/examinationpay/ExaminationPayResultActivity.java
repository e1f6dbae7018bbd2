/*
 * Displays the outcome of a course payment and lets the user move on from it. initView binds the
 * views and reads the course id list, page type and pay status from the launching Intent. It then
 * picks the first panel from that status, wires the four action buttons and asks the presenter to
 * query the payment result for the first course id. The presenter answers through
 * responseTrainPayResult, which re-decides the visible panel from the server's resultstate and
 * fills order details via setDatas2View. The back key is swallowed, so leaving goes through the
 * action buttons, which finish the activity.
 */
package com.quarador.android.byjk.plugins.tabsecond.RegisterExamination.examinationpay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.plugins.course.mycourse.MyCourseActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ExaminationPayResultActivity extends
        BaseActivity2<ExaminationPayResultPresenter> implements
        ExaminationPayResultContract.View, View.OnClickListener {

    /**
     * Intent extra keys; getExtraDatas reads the same strings as literals, so any rename here must
     * be mirrored there.
     */
    public static final String PAGE_TYPE = "pagetype"; //分页类型 标识页面信息的一个内用键
    public static final String TRAIN_COURSEID = "traincourseid"; //课程ID 标识页面信息的一个内用键
    public static final String PAY_STATUS = "paystatus";//支付结果

    private TextView mSuccessTv1, mSuccessTv2;
    private TextView mExceptionTv1, mExceptionTv2;
    private LinearLayout mLl1;
    private LinearLayout mLl2;
    private LinearLayout mLl3;
    private int mPageType;
    private ArrayList<String> mCourseids;
    private String mCourseid;
    /**
     * Raw pay status extra: "1" selects the success panel, "0" the exception panel, and anything
     * else, including absent, leaves the layout defaults.
     */
    private String payState;
    private TextView mTvName, mTvTime, describe_tv,status_tv,table1_tv,table2_tv,mTvEndtime, mTvPrice, mTvzhjg;

    private View mPaySuccessView;//支付成功的view
    private View mPayExceptionView;//支付异常的view
    private LinearLayout mLlCourse;
    private int mPayStatus; //支付状态，0 支付失败 1成功
    private ImageView pic_iv;

    @Override
    public int getContentViewId(@android.support.annotation.Nullable Bundle savedInstanceState) {
        return R.layout.activity_exam_pay_result;
    }

    @Override
    public void initView() {
        // Hides the base toolbar; this screen navigates through its own panel buttons instead.
        setToolbarVisible(false);

        // Success and exception panels are included layouts, so their buttons are looked up inside
        // each panel rather than across the whole window.
        mPaySuccessView = findViewById(R.id.train_pay_success_layout);
        mPayExceptionView = findViewById(R.id.train_pay_exception_layout);
        mSuccessTv1 = (TextView) mPaySuccessView.findViewById(R.id.train_pay_success_tv1);
        mSuccessTv2 = (TextView) mPaySuccessView.findViewById(R.id.train_pay_success_tv2);
        mExceptionTv1 = (TextView) mPayExceptionView.findViewById(R.id.train_pay_exception_tv1);
        mExceptionTv2 = (TextView) mPayExceptionView.findViewById(R.id.train_pay_exception_tv2);
        mTvName = (TextView) findViewById(R.id.train_pay_tv_name);
        mTvTime = (TextView) findViewById(R.id.train_pay_tv_time);
        mTvEndtime = (TextView) findViewById(R.id.train_pay_tv_endtime);
        mTvPrice = (TextView) findViewById(R.id.train_pay_tv_total);
        mTvzhjg = (TextView) findViewById(R.id.train_pay_tv_zhjg);
        mLlCourse = (LinearLayout) findViewById(R.id.course_detail_ll);
        mLl1 = (LinearLayout) findViewById(R.id.train_pay_ll1);
        mLl2 = (LinearLayout) findViewById(R.id.train_pay_ll2);
        mLl3 = (LinearLayout) findViewById(R.id.train_pay_ll3);
        // getExtraDatas must run before initData and the presenter call, because initData reads
        // mPageType and payState and toGetPayResult needs mCourseid.
        getExtraDatas();
        initData();
        initEvent();
        /**
         * 调用接口传递数据
         */
        mPresenter.toGetPayResult(mCourseid);
    }

    @Override
    public void onToolbarBackClick() {

    }

    //获取传递过来的值：课程id、支付状态、分页类型
    public void getExtraDatas() {
        Intent intent = getIntent();
        // Page type defaults to 0 when the extra is absent.
        mPageType = intent.getIntExtra("pagetype", 0);
        mCourseids = intent.getStringArrayListExtra("traincourseid");
        payState = intent.getStringExtra("paystatus");
        // Only the first id is sent to the server; the list must be present and non-empty, or this
        // line throws.
        mCourseid = mCourseids.get(0);
    }

    public void initData() {
        // Page type 1 hides the second and third detail rows; any other value leaves them as laid
        // out.
        if (mPageType == 1) {
            mLl2.setVisibility(View.GONE);
            mLl3.setVisibility(View.GONE);
        }
        // Comparing with the literal first lets a null status fall through both branches without
        // throwing.
        if ("1".equals(payState)) {
            mLlCourse.setVisibility(View.VISIBLE);
            mPaySuccessView.setVisibility(View.VISIBLE);
            mPayExceptionView.setVisibility(View.GONE);
        } else if ("0".equals(payState)) {
            mPayExceptionView.setVisibility(View.VISIBLE);
            mLlCourse.setVisibility(View.GONE);
            mPaySuccessView.setVisibility(View.GONE);
        }

    }

    public void initEvent() {

        mSuccessTv1.setOnClickListener(this);
        mSuccessTv2.setOnClickListener(this);
        mExceptionTv1.setOnClickListener(this);
        mExceptionTv2.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        mSuccessTv1 = (TextView) mPaySuccessView.findViewById(R.id.train_pay_success_tv1);
        mSuccessTv2 = (TextView) mPaySuccessView.findViewById(R.id.train_pay_success_tv2);
        mExceptionTv1 = (TextView) mPayExceptionView.findViewById(R.id.train_pay_exception_tv1);
        mExceptionTv2 = (TextView) mPayExceptionView.findViewById(R.id.train_pay_exception_tv2);
        switch (v.getId()) {
            // Finishes this screen, then opens MyCourseActivity.
            case R.id.train_pay_success_tv1:   //查看课程可跳转到我的学习页面
                finish();
                startActivity(MyCourseActivity.class);
                break;
            // Finishes, switches the main screen through MainActivity.choosePage, then posts a
            // CourseDetailEvent on the default EventBus for its subscribers.
            case R.id.train_pay_success_tv2:   //返回课程中心
                finish();
                MainActivity.choosePage(1054);
                CourseDetailEvent courseDetailEvent = new CourseDetailEvent();
                courseDetailEvent.isCourseBuyStatus();
                EventBus.getDefault().post(courseDetailEvent);
                PrintLog.e(TAG, "exam111111111111111");
                break;
            // Opens the call dialog instead of leaving the screen.
            case R.id.train_pay_exception_tv1:
                showCallDialog();
                break;
            // Same page switch as the second success button, but without posting an event.
            case R.id.train_pay_exception_tv2:  //重新购买可跳转到课程主页
                finish();
                MainActivity.choosePage(1054);
                break;
        }
    }

    /**
     * Number displayed in the call dialog and passed to CallUtils.call when the user confirms.
     */
    private String phoneNum = "400-000-0000";

    /**
     * Builds a dialog from by_dialog_pay_error_call showing phoneNum; confirm dials and then
     * dismisses, while cancel only dismisses.
     */
    private void showCallDialog() {
        final View dialogview = View.inflate(this, R.layout.by_dialog_pay_error_call, null);
        TextView tvNum = (TextView) dialogview.findViewById(R.id.dialog_pay_error_tv);
        TextView tvConfirm = (TextView) dialogview.findViewById(R.id.dialog_pay_error_confirm);
        TextView tvCancel = (TextView) dialogview.findViewById(R.id.dialog_pay_error_cancel);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 110);
        tvNum.setText(phoneNum);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
        //拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    public void responseTrainPayResult(EntityBean bean) {
        // The server answer overrides the panel chosen from the Intent extra. For resultstate 1,
        // the success panel and course block appear and are filled from the nested "result" bean.
        // Otherwise both are hidden. The exception panel is shown only when resultdesc equals the
        // pay_excep_hint string; any other description calls showNonNetPage and leaves the
        // exception panel as initData set it.
        int resultstate = bean.getInt("resultstate");
        String resultdesc = bean.getString("resultdesc");
        if (resultstate == 1) {
            EntityBean result = bean.getBean("result");
            mPaySuccessView.setVisibility(View.VISIBLE);
            mPayExceptionView.setVisibility(View.GONE);
            mLlCourse.setVisibility(View.VISIBLE);
            setDatas2View(result);
        } else {
            mPaySuccessView.setVisibility(View.GONE);
            mLlCourse.setVisibility(View.GONE);
            if (AppUtil.getString(R.string.pay_excep_hint).equals(resultdesc)) {
                mPayExceptionView.setVisibility(View.VISIBLE);
            } else {
                showNonNetPage();
            }
        }
    }

    /**
     * Fills the order block from the result bean. When isdiscount is "1", row mLl1 appears with
     * the discounted price, e.g. discountprice "80" shows "¥80". Any other value, including null,
     * hides that row.
     */
    public void setDatas2View(EntityBean result) {
        String planname = result.getString("planname");//计划名称字段=订单名称
        String paydate = result.getString("paydate");//缴费日期
        String expirationdate = result.getString("expirationdate");//截止日期 = 课程截至时间
        String groupfee = result.getString("groupfee");//缴费金额=订单总金额
        String discountprice = result.getString("discountprice");//折后金额=订单折后金额=实付金额
        String isdiscount = result.getString("isdiscount");
        if ("1".equals(isdiscount)) {
            mLl1.setVisibility(View.VISIBLE);
            mTvzhjg.setText("¥" + discountprice);
        } else {
            mLl1.setVisibility(View.GONE);
        }

        //截取字符串
        String payDateStr = paydate.substring(0, 19);
        // Like paydate just above, the expiration date is cut to its first 19 characters; both
        // strings must be at least that long, or substring throws StringIndexOutOfBoundsException.
        String expirationdateStr = expirationdate.substring(0, 19);
        mTvName.setText(planname);
        mTvTime.setText(payDateStr);
        mTvEndtime.setText(expirationdateStr);
        // The total fee is always shown with a ¥ prefix, whether or not a discount row is visible.
        mTvPrice.setText("¥" + groupfee);

    }
    //处理运行时权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Lets the framework handle the result first, then forwards the same arguments to
        // PermissionUtil's shared instance.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //权限申请回调
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
