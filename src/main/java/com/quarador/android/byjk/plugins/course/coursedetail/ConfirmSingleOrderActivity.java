/*
 * Shows an order confirmation screen for buying a single course and starts payment for it.
 * getIntentData reads the course id, a serialized course bean and a price string from the
 * launching intent, and initData fills the title, teacher, duration, price and cover views from
 * them. The buy button sends the course id and the user's card number to the openLotsOfTrain
 * service. A resultstate of 1 leads to BatchPaymentActivity, 9 leads to a real-name authentication
 * dialog, and any other value shows a toast. The activity is registered with EventBus between
 * initView and onDestroy, and it finishes itself when a PayEventBean asks for the page to close.
 */
package com.quarador.android.byjk.plugins.course.coursedetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.pay.BatchPaymentActivity;
import com.quarador.android.byjk.plugins.login.RealNameAuthActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.TimeHelper;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmSingleOrderActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Keys for the launching intent; COURSE_ID and COURSE_BEAN are read from the extras bundle,
     * and PRICE is read as a string extra that must parse as a number.
     */
    public static final String COURSE_ID = "courseid";
    public static final String COURSE_BEAN = "course_bean";
    public static final String PRICE = "price";
    private ImageView mIv;
    private TextView mTvtitle;
    private TextView mTvteacher;
    private TextView mTvtime;
    private TextView mTvbuy;
    private Button mBtbuy;
    private TextView mTvPrice;
    private String mCourseId;
    private CourseTrainDirBean.Result mCourseBean;
    /**
     * Holds the price already formatted to two decimals, so "99.5" is stored as "99.50" and shown
     * as "¥99.50".
     */
    private String mPrice;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_confirmorder;
    }

    @Override
    public void initView() {
        // Registration here pairs with the unregister call in onDestroy, so getPayResult only
        // receives events while this screen exists.
        EventBus.getDefault().register(this);
        setToolbarTitle("订单确认");
        mIv = (ImageView) findViewById(R.id.confirmorder_iv);
        mTvtitle = (TextView) findViewById(R.id.confirmorder_tv1);
        mTvteacher = (TextView) findViewById(R.id.confirmorder_tv2);
        mTvtime = (TextView) findViewById(R.id.confirmorder_tv3);
        mTvbuy = (TextView) findViewById(R.id.confirmorder_buy_tv);
        mTvPrice = (TextView) findViewById(R.id.confirmorder_tv_price);
        mBtbuy = (Button) findViewById(R.id.confirmorder_buy_bt);
        // The order matters: initData reads mCourseBean and mPrice, so getIntentData must fill
        // them first.
        getIntentData();
        initData();
        initEvent();

    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void getIntentData() {

        Intent intent = getIntent();
        // The extras bundle must be present; launching without extras makes the next line throw a
        // NullPointerException.
        Bundle extras = intent.getExtras();
        mCourseId = extras.getString(COURSE_ID);
        mCourseBean = (CourseTrainDirBean.Result) extras.getSerializable(COURSE_BEAN);
        mPrice = intent.getStringExtra(PRICE);
        // Double.valueOf throws on a null or non-numeric price. Locale.CHINESE keeps '.' as the
        // decimal separator, so "12" becomes "12.00".
        mPrice = String.format(Locale.CHINESE, "%.2f", Double.valueOf(mPrice));
    }

    private void initData() {
        String name = mCourseBean.name;
        String teachername = mCourseBean.teachername;
        String grouptime = mCourseBean.grouptime;
        // grouptime is converted by TimeHelper.formateTime before it is shown as the course
        // duration.
        String resulttime = TimeHelper.formateTime(grouptime);
        String realpic = mCourseBean.realpic;

        mTvtitle.setText(name);
        // A null or empty teacher name leaves only the label prefix, with no "null" text appended.
        if (TextUtils.isEmpty(teachername) || ("").equals(teachername)) {
            mTvteacher.setText("讲师：");
        } else {
            mTvteacher.setText("讲师：" + teachername);
        }

        mTvtime.setText("课程时长：" + resulttime);
        mTvbuy.setText("¥" + mPrice);
        mTvPrice.setText("¥" + mPrice);
        // Glide shows img03 while the cover is loading and also when the realpic URL fails to
        // load.
        Glide.with(this)
                .load(realpic)
                .placeholder(AppUtil.getResources().getDrawable(R.drawable.img03))
                .error(AppUtil.getResources().getDrawable(R.drawable.img03))
                .into(mIv);
    }

    private void initEvent() {

        mBtbuy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The buy button does not go straight to payment. It first opens the course on the
            // server through openLotsOfTrain, and only a successful response calls toConfirm.
            case R.id.confirmorder_buy_bt:
                //提交订单
                ArrayList<String> courids = new ArrayList<>();
                courids.add(mCourseId);
                openLotsOfTrain(courids);
                break;
            default:
                break;
        }
    }

    /**
     * 确认购买课程
     */
    private void toConfirm() {
        // Passes buytype 1, a one-element course id list and the ¥-prefixed formatted price to
        // BatchPaymentActivity.
        ArrayList<String> courids = new ArrayList<>();
        courids.add(mCourseId);
        Bundle bundle = new Bundle();
        bundle.putInt("buytype", 1);
        bundle.putStringArrayList("couridlist", courids);

        bundle.putString("courseprice", "¥" + mPrice);
        startActivity(BatchPaymentActivity.class, bundle);
    }

    /**
     * Runs on the main thread, so finish() is safe to call here; events whose isClosePage is false
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        if (bean.isClosePage()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wraps the course ids and the card number in an inner bean stored under "bean" and shows the
     * loading dialog. onFinished then dismisses the dialog after either outcome.
     */
    public void openLotsOfTrain(ArrayList<String> courseids) {
        EntityBean entityBean = new EntityBean();
        entityBean.set("courseids", courseids);
        entityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean bean = new EntityBean();
        bean.set("bean", entityBean);
        showLoadingDialog();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_course_openLotsOfTrainForApp", bean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String tag, String methodname, Object result) {

                // A null result does nothing here; the loading dialog is still dismissed in
                // onFinished.
                if (result != null) {
                    try {
                        EntityBean bean = (EntityBean) result;
                        int resultstate = bean.getInt("resultstate");
                        // resultstate 1 continues to payment, 9 opens the real-name authentication
                        // dialog, and any other value shows the server's resultdesc.
                        if (resultstate == 1) {
                            bean.getBean("result");
                            bean.getBeans("result");
                            toConfirm();
                        } else {
                            if (resultstate == 9) {
                                showAuthDialog();
                            } else {
                                showToast(bean.getString("resultdesc"));
                            }
                        }
                    } catch (Exception e) {
                        // A cast or read failure on the response is treated like a network failure
                        // and shows the no-network page.
                        e.printStackTrace();
                        showNonNetPage();
                    }

                }
            }

            @Override
            public void onError(String tag, String methodname, Throwable ex, boolean isOnCallback) {

                showNonNetPage();

            }

            @Override
            public void onFinished(String tag, String methodname) {

                dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds a 270 by 135 dialog from dialog_hra_auth. Confirm opens RealNameAuthActivity and then
     * dismisses the dialog; cancel only dismisses it.
     */
    public void showAuthDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_hra_auth, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 135);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConfirmSingleOrderActivity.this, RealNameAuthActivity.class));
                dialog.dismiss();
            }
        });
    }
}
