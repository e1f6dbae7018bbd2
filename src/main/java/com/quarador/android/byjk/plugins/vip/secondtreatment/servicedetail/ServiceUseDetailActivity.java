/*
 * Runs the detail page for one service record. initData reads the person's details and an
 * operatestatus code from the launching Intent, fills the views and chooses which panels show. The
 * presenter fetches the progress list, the read report and, when infoType is 2, the user info, and
 * each result comes back through a refresh* callback that also stops the pull-to-refresh spinner.
 * The progress adapter is state shared by those callbacks: it gets the list, mUseInfoBean and the
 * report bean. EventBus events can switch the page to the progress panel or close it, and back
 * navigation is routed by activeType and applyType.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.servicedetail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.ApplyListEvent;
import com.quarador.android.byjk.event.SecondTreatmentEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.customerservice.CustomerServicesActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.SecondTreatmentConfirmActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.SecondTreatmentServiceActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply.ServiceApplyActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply.ServiceApplyDetailActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply.ServiceEvent;
import com.quarador.android.byjk.plugins.vip.secondtreatment.myuserecord.MyUseRecordsActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's View for ServiceUseDetailPresenter and listens for clicks and
 * pull-to-refresh; mPresenter and mContext come from BaseActivity2.
 */
public class ServiceUseDetailActivity extends BaseActivity2<ServiceUseDetailPresenter> implements ServiceUseDetailContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "ServiceUseDetailActivity";

    private BBswipeRefreshLayout mBsrl;//下拉控件
    /**
     * Value 4 makes back navigation, from the custom back icon, the toolbar or the back key, open
     * MyUseRecordsActivity after finishing.
     */
    private int activeType;//判断数据来源
    /**
     * Value 2 makes initData request user info and initStatusColor return early; refreshInfoData
     * sets it to 1 once info arrives.
     */
    private int infoType;//判断是否已激活标识位
    private String name;
    private String cardno;
    private String phone;
    private String sex;
    private String age;
    private String area;
    private String activetime;
    private String serviceexpiration;
    private String waitdays;//待生效天数
    private String activeid;//二诊服务ID
    /**
     * Value 3 shows the progress panel from the start and, on back, posts ApplyListEvent(true) and
     * opens MyUseRecordsActivity.
     */
    private int applyType;
    /**
     * Built from Intent extras in initData; getServiceEvent reads name and card number from it,
     * and refreshProgress hands it to the adapter.
     */
    private UseInfoBean mUseInfoBean;

    private RelativeLayout mRl_title;//页面title区域
    private ImageView mIv_back;//页面返回操作
    private ImageView mIv_service_explain;//服务失效时间为浮动提示
    private RelativeLayout mRl_service_explain;//服务失效时间浮动提示
    private TextView mTv_explain_day;//浮动提示服务失效时间
    private TextView mTv_day;//服务失效时间
    private TextView mTv_name;//姓名
    private TextView mTv_cardno;//身份证号
    private TextView mTv_phone;//联系电话
    private TextView mTv_sex;//性别
    private TextView mTv_age;//年龄
    private TextView mTv_area;//就诊地区
    private TextView mTv_insurance_company;//保险公司
    private TextView mTv_policy_number;//保单号码
    private TextView mTv_active_date;//保单激活日期
    private TextView mTv_dead_date;//保单截止日期
    private RelativeLayout mRl_day;//服务失效时间区域(用于隐藏显示操作)

    private LinearLayout mLl_failure;//立即购买文字
    private LinearLayout mLl_warn;//服务即将到期文字
    private LinearLayout mLl_buy_service;//立即购买按钮区域
    private Button mBtn_buy_service;//立即请尽快根据二诊服务过程对二诊服务进行立即购买
    private LinearLayout mLl_service_apply;//申请服务区域
    private Button mBtn_service_apply;//申请第二次诊断服务

    private LinearLayout mLl_tel_refer;//电话查询服务使用进度和结果
    private RelativeLayout mRl_tel_refer;
    private LinearLayout mLl_online_refer;//在线客服查询服务使用进度和结果
    private RelativeLayout mRl_online_refer;

    private RelativeLayout mRl_service;//申请二诊服务主体区域
    private RelativeLayout mRl_service_progress;//二诊服务进度主体区域
    private RecyclerView mRv_progress;//二诊服务进度列表主体
    /**
     * Holds the last non-null list passed to refreshProgress; a null result leaves it unchanged.
     */
    private List<ServiceProgressBean> mProgressBeanList;
    private ServiceProgressAdapter mServiceProgressAdapter;
    private TextView mTv_name_progress;
    private TextView mTv_cardno_progress;

    private LinearLayout mLl_check_apply_detail;

    /**
     * Codes "0" to "5" pick the layout in initData's switch; "0" also makes initStatusColor use
     * the custom title bar.
     */
    private String operatestatus;  //二诊服务操作状态

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_service_use_detail;
    }

    /**
     * Views must be found before initData, which writes to them; initStatusColor runs after
     * initData because it reads infoType and operatestatus set there.
     */
    @Override
    public void initView() {
        setToolbarVisible(true);
        mBsrl = (BBswipeRefreshLayout) findViewById(R.id.bsrl);  //下拉刷新控件
        mRl_title = (RelativeLayout) findViewById(R.id.rl_service_use_detail_title);  //自定义的头部
        mIv_back = (ImageView) findViewById(R.id.iv_back_service_use_detail);  //自定义头部的返回按钮
        mIv_service_explain = (ImageView)findViewById(R.id.iv_service_explain);  //自定义头部的浮动框

        mRl_service_explain = (RelativeLayout) findViewById(R.id.rl_service_explain);  //浮动框主体内容
        mTv_explain_day = (TextView) findViewById(R.id.tv_explain_day);  //浮动框主体内容的天数

        //基本信息
        mTv_day = (TextView) findViewById(R.id.tv_day);  //头部天数显示
        mTv_name = (TextView) findViewById(R.id.tv_name);  //姓名
        mTv_cardno = (TextView) findViewById(R.id.tv_cardno);  //证件号 （激活前保单号也是这个位置）
        mTv_phone = (TextView) findViewById(R.id.tv_phone);  //手机号
        mTv_sex = (TextView) findViewById(R.id.tv_sex);  //性别
        mTv_age = (TextView) findViewById(R.id.tv_age);  //年龄
        mTv_area = (TextView) findViewById(R.id.tv_area);  //所属地区
        mTv_insurance_company = (TextView) findViewById(R.id.tv_insurance_company);  //保险公司 （激活前保险公司也是这个位置）
        mTv_policy_number = (TextView) findViewById(R.id.tv_policy_number);  //保单编号 （激活前就餐号也是这个位置）
        mTv_active_date = (TextView) findViewById(R.id.tv_active_date);  //保单有效期始
        mTv_dead_date = (TextView) findViewById(R.id.tv_dead_date);  //保单有效期止
        mRl_day = (RelativeLayout) findViewById(R.id.rl_day);  //服务失效时间区域

        mLl_failure = (LinearLayout) findViewById(R.id.ll_failure);  //立即购买的文字提示
        mLl_warn = (LinearLayout) findViewById(R.id.ll_warn);  //服务即将到期的文字提示
        mLl_buy_service = (LinearLayout) findViewById(R.id.ll_buy_service);  //立即购买按钮的大按钮区域
        mBtn_buy_service = (Button) findViewById(R.id.btn_buy_service);  //立即购买按钮
        mLl_service_apply = (LinearLayout) findViewById(R.id.ll_service_apply);  //保单激活之后的大按钮区域
        mBtn_service_apply = (Button) findViewById(R.id.btn_service_apply);  //保单激活之后申请二诊服务按钮

        mLl_tel_refer = (LinearLayout) findViewById(R.id.ll_tel_refer);  //第二次诊断服务使用记录页面 电话咨询大按钮
        mRl_tel_refer = (RelativeLayout) findViewById(R.id.rl_tel_refer);  //保单激活之后电话咨询按钮
        mLl_online_refer = (LinearLayout) findViewById(R.id.ll_online_refer);  //第二次诊断服务使用记录页面 在线咨询大按钮
        mRl_online_refer = (RelativeLayout) findViewById(R.id.rl_online_refer);  //保单激活之后在线咨询按钮

        mRl_service = (RelativeLayout) findViewById(R.id.rl_service);  //保单激活之后二诊服务主体区域
        //二诊进度查询
        mRl_service_progress = (RelativeLayout) findViewById(R.id.rl_service_progress);  //第二次诊断服务使用记录页面 二诊查询进度主体
        mRv_progress = (RecyclerView) findViewById(R.id.rv_service_progress);  //二诊进度查询列表主体
        mTv_name_progress = (TextView) findViewById(R.id.tv_name_progress);  //二诊查询进度姓名
        mTv_cardno_progress = (TextView) findViewById(R.id.tv_cardno_progress);  //二诊查询进度证件号

        mLl_check_apply_detail = (LinearLayout) findViewById(R.id.ll_check_apply_detail);

        // The spinner starts on and is turned off by whichever refresh* callback answers first.
        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
        // Paired with unregister in onDestroy; getServiceEvent and closePage only receive events
        // while registered.
        EventBus.getDefault().register(this);  //注册eventbus订阅事件
        initData();  //初始化数据
        initAdapter();//初始化适配器对象
        initStatusColor();//状态栏设置颜色
        regEvent();  //页面监听事件
    }

    /**
     * Re-queries progress and the read report each time the page becomes visible, so coming back
     * from another page reloads them with the Intent's card number.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getServiceProgressData(cardno);
        mPresenter.getReadReportData(cardno);
        // Paired with onPageEnd in onPause so the analytics page duration covers the time in the
        // foreground.
        MobclickAgent.onPageStart("二诊服务使用详情页");
    }

    /**
     * Uses a vertical, non-reversed list for the progress rows.
     */
    private void initAdapter() {
        //初始化个人服务进度适配器
        mServiceProgressAdapter = new ServiceProgressAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_progress.setLayoutManager(layoutManager);
        mRv_progress.setAdapter(mServiceProgressAdapter);
    }

    /**
     * Reads everything from the Intent; missing int extras default to 0 and missing strings are
     * null, which setText shows as empty.
     */
    private void initData() {
        Intent intent = getIntent();  //页面跳转传值
        activeType = intent.getIntExtra("activeType",0);
        //判断数据来源标识位
        infoType = intent.getIntExtra("infoType",0);
        cardno = intent.getStringExtra("cardno");
        //来自待生效 服务失效页面数据刷新
        if (infoType == 2){
            mPresenter.getUserInfoData(cardno);
        }

        applyType = intent.getIntExtra("applyType",0);
        //二诊查询进度信息主体
        name = intent.getStringExtra("name");
        cardno = intent.getStringExtra("cardno");
        // With applyType 3 the apply area is hidden and progress data is fetched right away
        // instead of waiting for a status code.
        if(applyType == 3 ){
            mRl_service.setVisibility(View.GONE);
            mRl_service_progress.setVisibility(View.VISIBLE);
            mTv_name_progress.setText(name);
            mTv_cardno_progress.setText(cardno);
            mPresenter.getServiceProgressData(cardno);//二诊激活后进度情况
            mPresenter.getReadReportData(cardno);//二诊激活后会诊读片报告情况
        }


        //基本信息部分
        name = intent.getStringExtra("name");  //姓名
        mTv_name.setText(name);//姓名

        mTv_name_progress.setText(name);//二诊查询进度姓名
        cardno = intent.getStringExtra("cardno");  //证件号
        mTv_cardno.setText(cardno);//证件号
        mTv_cardno_progress.setText(cardno);//二诊查询进度证件号
        phone = intent.getStringExtra("phone");  //联系方式
        mTv_phone.setText(phone);//联系方式
        sex = intent.getStringExtra("sex");  //性别
        mTv_sex.setText(sex);//性别
        age = intent.getStringExtra("age");  //年龄
        mTv_age.setText(age);//年龄
        area = intent.getStringExtra("area");  //所属地区
        mTv_area.setText(area);//所属地区
        String company = intent.getStringExtra("company");
        mTv_insurance_company.setText(company);//保险公司/就餐单位
        String number = intent.getStringExtra("number");
        mTv_policy_number.setText(number);//保单编号/有效证件号
        activetime = intent.getStringExtra("activedate");
        mTv_active_date.setText(activetime);//有效期始
        serviceexpiration = intent.getStringExtra("deaddate");
        mTv_dead_date.setText(serviceexpiration);//有效期止

        waitdays = intent.getStringExtra("waitdays");//待生效天数
        activeid = intent.getStringExtra("id");//二诊服务ID
        // Collects the person's fields so the adapter and the event handler can use them after the
        // Intent is no longer read.
        mUseInfoBean = new UseInfoBean();//封装数据
        mUseInfoBean.setName(name);
        mUseInfoBean.setCardno(cardno);
        mUseInfoBean.setPhone(phone);
        mUseInfoBean.setAge(age);
        mUseInfoBean.setSex(sex);
        mUseInfoBean.setArea(area);
        mUseInfoBean.setActivetime(activetime);
        mUseInfoBean.setServiceexpiration(serviceexpiration);

        intent.getStringExtra("status");
        //服务状态
        operatestatus = intent.getStringExtra("operatestatus");
        // Null or empty status, or any code outside "0" to "5", leaves the layout as inflated.
        if (!TextUtils.isEmpty(operatestatus)) {
            switch (operatestatus) {
                // Pending: the wait days go to both the header and the explanation popup, and the
                // header area is shown.
                case "0":
                    //待生效
                    mTv_day.setText(waitdays);//生效时间
                    mTv_explain_day.setText(waitdays);
                    mRl_day.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    //可申请
                    mBsrl.setEnabled(false);
                    mLl_service_apply.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    //申请成功，等待受理
                    mRl_service.setVisibility(View.GONE);
                    mRl_service_progress.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    //查看进度(受理中)
                    mRl_service.setVisibility(View.GONE);
                    mRl_service_progress.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    //时间即将到期
                    mBsrl.setEnabled(false);
                    // About to expire: both the warning, whose tap calls toOrderConfirm, and the
                    // apply button are shown.
                    mLl_warn.setVisibility(View.VISIBLE);
                    mLl_service_apply.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    //服务时间已过期
                    mBsrl.setEnabled(false);
                    mLl_failure.setVisibility(View.VISIBLE);
                    mLl_buy_service.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread; when isFinish is true it switches to the progress panel with
     * the stored person's info and reloads both data sets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getServiceEvent(ServiceEvent event){
        //判断eventbus是否当前页面传送数据来
        if (event.isFinish()){
            //判断数据是否能被接收
            mRl_service.setVisibility(View.GONE);
            mRl_service_progress.setVisibility(View.VISIBLE);
            mTv_name_progress.setText(mUseInfoBean.getName());
            mTv_cardno_progress.setText(mUseInfoBean.getCardno());
            mPresenter.getServiceProgressData(mUseInfoBean.getCardno());//二诊激活后进度情况
            mPresenter.getReadReportData(mUseInfoBean.getCardno());//二诊激活后会诊读片报告情况
        }
    }

    /**
     * Finishes this page when a SecondTreatmentEvent reports close, letting another page shut it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(SecondTreatmentEvent event){
        if (event.isClose()){
            finish();
        }
    }


    /**
     * With infoType 2 it returns early, because refreshInfoData hides the toolbar and sets the
     * status bar color once the user info arrives.
     */
    private void initStatusColor() {
        if (infoType == 2) {
            return;
        }
        // Status "0" hides the standard toolbar and shows the custom header with a matching status
        // bar color; every other status uses the toolbar with a title.
        if ("0".equals(operatestatus)) {
            setToolbarVisible(false);
            mRl_title.setVisibility(View.VISIBLE);
            AppUtil.setStatusBarColor(this, Color.parseColor("#1ba6ff"));
        } else {
            mRl_title.setVisibility(View.GONE);
            setToolbarVisible(true);
            setToolbarTitle("服务使用详情");
        }
    }

    private void regEvent() {
        mIv_back.setOnClickListener(this);
        mIv_service_explain.setOnClickListener(this);
        mRl_day.setOnClickListener(this);
        mLl_tel_refer.setOnClickListener(this);
        mLl_online_refer.setOnClickListener(this);
        mRl_tel_refer.setOnClickListener(this);
        mRl_online_refer.setOnClickListener(this);
        mBtn_service_apply.setOnClickListener(this);
        mBtn_buy_service.setOnClickListener(this);
        mLl_warn.setOnClickListener(this);
        mLl_check_apply_detail.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finishPage();
    }

    /**
     * finish is always reached; activeType 4 or applyType 3 also open the records list, and
     * applyType 3 first posts ApplyListEvent(true).
     */
    private void finishPage() {
        if (activeType == 4) {
            finish();
            startActivity(MyUseRecordsActivity.class);
        }
        if (applyType == 3 ){
            finish();
            EventBus.getDefault().post(new ApplyListEvent(true));
            startActivity(MyUseRecordsActivity.class);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // The two phone views share one dialog, and the two online views both open customer
        // service.
        switch (v.getId()) {
            case R.id.ll_tel_refer://电话咨询查看进度
            case R.id.rl_tel_refer:
                showCallDialog();
                break;
            case R.id.ll_online_refer://在线咨询查看进度
            case R.id.rl_online_refer:
                startActivity(CustomerServicesActivity.class);
                break;
            case R.id.btn_buy_service://立即购买二诊服务
                startActivity(SecondTreatmentServiceActivity.class);
                UmengStatisticsUtil.onEvent("buy_erzhenservice_detail");
                break;
            case R.id.btn_service_apply://申请二诊服务
                // Forwards the person's fields; the dates go under the keys "activetime" and
                // "serviceexpiration", not the keys read in initData, and numType is "1".
                Intent intent = new Intent(mContext, ServiceApplyActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("cardno", cardno);
                intent.putExtra("phone", phone);
                intent.putExtra("age", age);
                intent.putExtra("sex", sex);
                intent.putExtra("area", area);
                intent.putExtra("activetime", activetime);
                intent.putExtra("serviceexpiration", serviceexpiration);
                intent.putExtra("numType", "1");
                startActivity(intent);
                UmengStatisticsUtil.onEvent("goapply_erzhenservice_detail");
                break;
            case R.id.iv_back_service_use_detail://页面返回
                finishPage();
                break;
            // Tapping the day area only hides the popup, never shows it.
            case R.id.rl_day://服务失效时间区域

                if (mRl_service_explain.getVisibility() == View.VISIBLE) {
                    mRl_service_explain.setVisibility(View.GONE);
                }
                break;
            // Toggles the popup, refreshing its text from waitdays each time it opens, so a value
            // set by refreshInfoData is shown.
            case R.id.iv_service_explain://服务失效时间后的问号
                if (mRl_service_explain.getVisibility() == View.GONE) {
                    mRl_service_explain.setVisibility(View.VISIBLE);
                    mTv_explain_day.setText(waitdays);
                } else {
                    if (mRl_service_explain.getVisibility() == View.VISIBLE) {
                        mRl_service_explain.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_warn:
                //服务即将到期后跳转页面
                toOrderConfirm();
                break;
            case R.id.ll_check_apply_detail:
                Intent intent1 = new Intent(mContext, ServiceApplyDetailActivity.class);
                // The card number goes under the key "diseaseCardno".
                intent1.putExtra("diseaseCardno", cardno);
                startActivity(intent1);
                break;
        }
    }

    /**
     * The local phone hides the field: the number dialled is the text of tv_phone inside the
     * dialog layout, not the person's phone.
     */
    public void showCallDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_call_appeal, null);
        // The dialog comes from DialogUtil with size arguments 270 and 133; this method only wires
        // its two buttons.
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 133);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_phone = (TextView) dialog.findViewById(R.id.tv_phone);
        final String phone = tv_phone.getText().toString();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.call(phone, mContext);
                dialog.dismiss();
            }
        });
    }

    /**
     * A null list keeps the previous rows; the spinner is stopped either way.
     */
    @Override
    public void refreshProgress(List<ServiceProgressBean> progressBeanList) {
        if (progressBeanList != null) {
            mProgressBeanList = progressBeanList;
            mServiceProgressAdapter.setData(mProgressBeanList);
            // The adapter gets the person's info as well as the rows.
            mServiceProgressAdapter.setBean(mUseInfoBean);
        }
        mBsrl.setRefreshing(false);
    }

    @Override
    public void refreshReadReport(EntityBean resultBean) {
        if (resultBean != null) {
            mServiceProgressAdapter.setUrlData(resultBean);
        }
        mBsrl.setRefreshing(false);
    }

    /**
     * A non-null result switches to the pending layout: infoType becomes 1, the header shows the
     * response's waitdays and each field is read by key; the card number shown stays the Intent's
     * value.
     */
    @Override
    public void refreshInfoData(EntityBean resultBean) {
        if (resultBean != null) {
            infoType = 1;
            mRl_day.setVisibility(View.VISIBLE);
            setToolbarVisible(false);
            AppUtil.setStatusBarColor(this, Color.parseColor("#1ba6ff"));
            waitdays = resultBean.getString("waitdays");
            mTv_day.setText(waitdays);
            mTv_explain_day.setText(waitdays);
            mTv_name.setText(resultBean.getString("personname"));
            mTv_cardno.setText(cardno);
            mTv_phone.setText(resultBean.getString("mobile"));
            mTv_sex.setText(resultBean.getString("zhsex"));
            mTv_age.setText(resultBean.getString("age"));
            mTv_area.setText(resultBean.getString("areaname"));
            mTv_insurance_company.setText(resultBean.getString("insurancecompany"));
            mTv_policy_number.setText(resultBean.getString("insuranceno"));
            mTv_active_date.setText(resultBean.getString("activetime"));
            mTv_dead_date.setText(resultBean.getString("serviceexpiration"));

        }
        mBsrl.setRefreshing(false);
    }

    /**
     * Asks the server for renewal details of activeid for the logged-in user's ID number; the
     * request body nests the fields under "bean".
     */
    void toOrderConfirm() {
        final EntityBean bean = new EntityBean();
        bean.set("activeid", activeid);
        bean.set("purchasecardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The wait dialog is dismissed in onFinished.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_two_renewData", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {

                    EntityBean bean = (EntityBean) result;
                    // resultstate 1 opens the confirm page with the returned price and service
                    // fields; any other value shows the server's resultdesc.
                    if (bean.getInt("resultstate") == 1) {
                        EntityBean resultBean = bean.getBean("result");
                        String servicename = resultBean.getString("servicename");
                        String cdnurl = resultBean.getString("cdnurl");
                        String times = resultBean.getString("times");
                        String totalfee = resultBean.getString("totalfee");
                        String payfee = resultBean.getString("payfee");
                        //跳转二次诊断服务确认页，参数：servicename服务名称，cdnurl服务图片,times有效期,totalfee原价,payfee实付金额，isreal"1"，activeid续费服务id
                        startActivity(new Intent(mContext, SecondTreatmentConfirmActivity.class).putExtra("servicename", servicename).
                                putExtra("cdnurl", cdnurl).putExtra("times", times).putExtra("totalfee", totalfee).
                                putExtra("payfee", payfee).putExtra("isreal", "1").
                                putExtra("activeid", activeid));
                    } else {
                        showToast(bean.getString("resultdesc"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                // Any network or service error shows a generic retry toast.
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onFinished(String key, String service) {
                // Runs after success or error, so the wait dialog opened before the call is always
                // closed.
                DZZWTools.dismissDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, with the same routing by activeType then
        // applyType as finishPage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activeType == 4){
                finish();
                startActivity(MyUseRecordsActivity.class);
            } else if (applyType == 3){
                EventBus.getDefault().post(new ApplyListEvent(true));
                finish();
                startActivity(MyUseRecordsActivity.class);
            } else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads both data sets; each answer turns the spinner off.
     */
    @Override
    public void onRefresh() {
        mBsrl.setRefreshing(true);
        mPresenter.getServiceProgressData(cardno);
        mPresenter.getReadReportData(cardno);
    }

    /**
     * Unregisters from EventBus so events are not delivered to a destroyed page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ends the analytics page record started in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("二诊服务使用详情页");
    }
}
