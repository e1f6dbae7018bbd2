/*
 * Shows an order confirmation screen for one course, whose id arrives as an intent extra. initView
 * binds the views, reads the id and asks the presenter to load the pending order, and
 * responseTrainOrder fills in the name, duration, image and prices. The prices and coursekind are
 * kept in fields so the submit path and toPay can reuse them. When the agreement box is checked,
 * submit posts the course to openLotsOfTrain: success opens payment, state 9 prompts for real-name
 * authentication, and any other state shows the server's text. The activity registers with
 * EventBus in initView, unregisters in onDestroy, and closes itself when a pay event asks for it.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.login.RealNameAuthActivity;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.TestRegistrationActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.TimeHelper;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单确认
 */
public class TrainPlanConfirmActivity extends BaseActivity2<TrainPlanConfirmPresenter> implements
        TrainPlanConfirmContract.View, View.OnClickListener {

    /**
     * Both prices are null until responseTrainOrder fills them from the server reply; toPay
     * forwards realprice as courseprice and orgprice as kczj.
     */
    private Double orgprice;
    private Double realprice;
    private ImageView mIv1;
    private TextView mTv1;
    private TextView mTv2, mTv3, mTvCourse, mTvBm;
    private RelativeLayout mRl1;
    private RelativeLayout mRl2;
    private CheckBox mCb;
    private TextView mTv4;
    private TextView mTvInfo1, mTvInfo2, mTvInfo3, mTvInfo4, mTvInfo5, mTvInfo6, mTvInfo7, mTvInfo8;
    private Button mBtn;
    /**
     * Intent extra key for the course id; the caller must put it, because the order request and
     * the payment list both use it.
     */
    public static final String TRAIN_COURSEID = "courseid";
    private String mCourseid;
    private AllCourseChildBean mCourseBean;
    private RelativeLayout train_userinfo_rl2;
    private View trainplan_userinfo;
    /**
     * Only the value "1" counts as discounted; it shows the discount row and the "折后价" label
     * instead of "实付款".
     */
    private String isdiscount;
    /**
     * Set to "" when the reply has no coursekind, so openLotsOfTrain and the payment intent never
     * receive null here.
     */
    private String coursekind;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_trainplan_confirm;
    }

    @Override
    public void initView() {
        // Registration here is paired with the unregister in onDestroy; it is needed for
        // getPayResult to receive PayEventBean posts.
        EventBus.getDefault().register(this);
        mIv1 = (ImageView) findViewById(R.id.train_confirm_iv);
        mTv1 = (TextView) findViewById(R.id.train_confirm_tv1);
        mTv2 = (TextView) findViewById(R.id.train_confirm_tv2);
        mRl1 = (RelativeLayout) findViewById(R.id.train_confirm_rl1);//同意规则模块
        mRl2 = (RelativeLayout) findViewById(R.id.train_confirm_rl2);//培训规则模块
        mCb = (CheckBox) findViewById(R.id.train_confirm_cb);//check
        mTv4 = (TextView) findViewById(R.id.train_confirm_tv4);//同意规则
        mTvInfo1 = (TextView) findViewById(R.id.train_userinfo_tv1);//计划姓名

        mTvInfo2 = (TextView) findViewById(R.id.train_userinfo_tv2);//计划身份证

        mTvInfo3 = (TextView) findViewById(R.id.train_userinfo_tv3);//计划电话

        mTvInfo4 = (TextView) findViewById(R.id.train_userinfo_tv4);//计划单位

        mTvInfo5 = (TextView) findViewById(R.id.train_userinfo_tv5);//计划电子邮箱

        mTvInfo6 = (TextView) findViewById(R.id.train_userinfo_tv6);//计划培训目的

        mTvInfo7 = (TextView) findViewById(R.id.train_userinfo_tv7);//执业资质类型

        mTvInfo8 = (TextView) findViewById(R.id.train_userinfo_tv8);//座机

        trainplan_userinfo = findViewById(R.id.trainplan_userinfo);
        mBtn = (Button) findViewById(R.id.train_confirm_btn);//支付按钮

        mTv3 = (TextView) findViewById(R.id.trainplan_confirm_tv1);//课程价格

        mTvCourse = (TextView) findViewById(R.id.trainplan_confirm_tv3);//课程原价

        mTvBm = (TextView) findViewById(R.id.trainplan_confirm_tv4);//优惠金额

        train_userinfo_rl2 = (RelativeLayout) findViewById(R.id.train_userinfo_rl2);//优惠金额布局
        setToolbarTitle("订单确认");
        // The id must be read before toGetTrainOrder runs, because that request sends mCourseid as
        // its pendingid.
        getIntentData();
        initEvent();
        mPresenter.toGetTrainOrder(mCourseid);
    }

    //获取传递数据，课程id
    private void getIntentData() {
        mCourseid = getIntent().getStringExtra(TRAIN_COURSEID);
    }

    public void initEvent() {

        mBtn.setOnClickListener(this);
        mRl1.setOnClickListener(this);
        mRl2.setOnClickListener(this);
    }


    @Override
    public void onToolbarBackClick() {
        this.finish();
        UmengStatisticsUtil.onEvent("Submit_return");
    }


    public void showConfirmDialog() {
        View mConfirmDialog = View.inflate(mContext, R.layout.dialog_train_confirm, null);
        TextView mTvCancel = (TextView) mConfirmDialog.findViewById(R.id.tv_train_cancel);
        TextView mTvConfirm = (TextView) mConfirmDialog.findViewById(R.id.tv_train_confirm);
        // The 270 and 148 size arguments are passed unchanged to DialogUtil.
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, mConfirmDialog, 270, 148);
        // The dialog is not cancelable, so only its two buttons can react; back presses and
        // outside taps do nothing.
        dialog.setCancelable(false);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TestRegistrationActivity.class);

            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // There is no default case, so clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.train_confirm_rl1:
                // A tap anywhere in the agreement row flips the checkbox, so the user does not
                // have to hit the box itself.
                if (mCb.isChecked()) {
                    mCb.setChecked(false);
                } else {
                    mCb.setChecked(true);
                }
                break;
            case R.id.train_confirm_rl2:
                //跳转培训规则
                startActivity(TrainIntroduceActivity.class);
                break;
            case R.id.train_confirm_btn:
                // While the box is unchecked, submit only opens the confirm dialog. Only a
                // checked box starts the openLotsOfTrain request for this one course.
                if (!mCb.isChecked()) {
                    showConfirmDialog();
                } else {
                    //前往支付接口

                    ArrayList<String> courids = new ArrayList<>();
                    courids.add(mCourseid);
                    openLotsOfTrain(courids);

                }
        }
    }

    @Override
    public void responseTrainOrder(EntityBean bean) {
        // All fields are read from the "result" sub-bean of the reply that the presenter passes
        // through.
        EntityBean result = bean.getBean("result");
        String name = result.getString("name");
        String realpic = result.getString("realpic");
        Double grouptime = result.getDouble("grouptime");
        realprice = result.getDouble("price");
        orgprice = result.getDouble("orgprice");
        isdiscount = result.getString("isdiscount");
        coursekind = result.getString("coursekind");
        if (coursekind == null) {
            coursekind = "";
        }
        // The numeric duration is turned into a string (a Double concatenated with "" gives text
        // such as "90.0") before TimeHelper formats it.
        String groupTime = TimeHelper.formateTime(grouptime + "");
        // Example: orgprice 100.0 and realprice 80.0 with isdiscount "1" give diacountPrice 20.0,
        // so the row shows "-¥20.00" and the price line shows "折后价 ¥80.00".
        if ("1".equals(isdiscount)) {
            double diacountPrice = orgprice - realprice;
            // A fixed locale keeps the "%.2f" output independent of the device's locale settings.
            String pricestr = String.format(Locale.CHINESE, "%.2f", diacountPrice);

            train_userinfo_rl2.setVisibility(View.VISIBLE);

            //优惠金额
            mTvBm.setText("-¥" + pricestr);
            // &#160 adds non-breaking spaces between the label and the red price.
            mTv3.setText(Html.fromHtml("折后价&#160&#160<font color='#FF4D4D'>¥" + String.format(Locale.CHINESE, "%.2f", realprice) + "</font>"));
        } else {
            // Without a discount the discount row is hidden entirely, and the original price is
            // still shown below.
            train_userinfo_rl2.setVisibility(View.GONE);
            mTv3.setText(Html.fromHtml("实付款&#160&#160<font color='#FF4D4D'>¥" + String.format(Locale.CHINESE, "%.2f", realprice) + "</font>"));
        }
        mTv1.setText(name);
        mTv2.setText("课程时长: " + groupTime);
        //课程原价
        mTvCourse.setText("¥" + String.format(Locale.CHINESE, "%.2f", orgprice));
        //加载课程图片
        Glide.with(this)
                .load(realpic).placeholder(AppUtil.getResources().getDrawable(R.drawable.img03))
                .error(AppUtil.getResources().getDrawable(R.drawable.img03))
                .into(mIv1);
    }

    //支付关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        // Pay events without the close flag are ignored, so the page stays open.
        if (bean.isClosePage()) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加入开班计划
     */
    public void openLotsOfTrain(ArrayList<String> courseids) {

        // The request body holds the course id list, the user's cardno from UserInfor and
        // coursekind, wrapped under the key "bean" the same way the presenter's request is.
        EntityBean bean = new EntityBean();
        bean.set("courseids", courseids);
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("coursekind", coursekind);

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The loading dialog shown here is dismissed in onFinished.
        showLoadingDialog();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_course_openLotsOfTrainForApp", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // A null result only reaches onFinished, so the user sees the dialog close and
                // nothing else.
                if (result != null) {
                    try {
                        EntityBean bean = (EntityBean) result;
                        // 1 leads to payment, 9 to the real-name authentication prompt, and any
                        // other state toasts resultdesc.
                        int resultstate = bean.getInt("resultstate");
                        if (resultstate == 1) {
                            bean.getBean("result");
                            bean.getBeans("result");
                            toPay();
                        } else if (resultstate == 9) {
                            showAuthDialog();
                        } else {
                            showToast(bean.getString("resultdesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNonNetPage();
                    }

                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                showNonNetPage();
            }

            @Override
            public void onFinished(String key, String service) {
                dismissLoadingDialog();
            }
        });
    }

    private void toPay() {
        UmengStatisticsUtil.onEvent("Submit_pxjh");

        // The payment screen gets a one-item list and a fixed count of "1", matching the single
        // course this screen confirms.
        ArrayList<String> c_DataBeans = new ArrayList<>();
        c_DataBeans.add(mCourseid);
        // 跳转支付界面
        Intent intent = new Intent(this, TrainPlanPaymentActivity.class);
        intent.putStringArrayListExtra("couridlist", c_DataBeans);
        intent.putExtra("coursenum", "1");
        intent.putExtra("courseprice", realprice);
        intent.putExtra("kczj", orgprice);
        intent.putExtra("coursekind", coursekind);
        startActivity(intent);
    }

    /**
     * 认证dialog
     */
    public void showAuthDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_hra_auth, null);
        // The dialog is built 270 by 135 through the same DialogUtil helper as the confirm dialog.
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
                // Confirm opens real-name authentication and then dismisses the prompt; this
                // screen stays open underneath.
                startActivity(new Intent(TrainPlanConfirmActivity.this, RealNameAuthActivity.class));
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The start and end calls use the same page name so the analytics can pair them for time
        // spent on this screen.
        MobclickAgent.onPageStart("认证培训订单确认"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("认证培训订单确认");
    }
}
