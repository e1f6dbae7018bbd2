/*
 * Runs the payment screen for one pending course order, letting the user pay from the account
 * balance, through the WeChat SDK or through the Alipay SDK, and then asking the server whether
 * the payment went through. The course id and signup bean come from the intent or saved state;
 * initView binds the views, clientRequest loads the course, and setData and getbbAccount then fill
 * the card and choose a default pay item from the balance. The pay button goes to toConfirmPay,
 * gated by accessible(), which starts WeChat, Alipay, or a password screen whose broadcast
 * triggers toYEpay. SDK results, the WeChat EventBus event and timed retries all pass through
 * mHandler into the confirm queries, whose replies reach parseResult. Those steps share
 * out_trade_no, the retry counter mOnError and the static PAY_STATUS, which picks the query a
 * retry repeats.
 */
package com.quarador.android.byjk.plugins.course.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.app.BYJKAppLike;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.TimeHelper;
import com.quarador.android.byjk.widget.view.PayItemView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付页面
 */

public class PaymentActivity extends BaseActivity implements View.OnClickListener,OnPayItemListener{

    private static final  String TAG =  "PaymentActivity";
    /**
     * Message code for the raw Alipay result string that the pay thread hands back to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * WXPAY_SUCCESS and ALIAPY_SUCCESS start the matching server confirmation query;
     * SHOW_WAIT_DIALOG asks the main thread to show the wait dialog that cannot be dismissed with
     * Back.
     */
    private static final int WXPAY_SUCCESS = 5;
    private static final int ALIAPY_SUCCESS = 4;
    private static final int SHOW_WAIT_DIALOG = 3;
    /**
     * Holds the last confirmation code mHandler ran, so sleep() can replay the same query on
     * retry. Because it is static, every instance of this activity in the process shares it. It
     * starts as the Alipay code.
     */
    private static int PAY_STATUS = ALIAPY_SUCCESS;
    /**
     * The three MONEY_ values are the only ones mMoneyStatus takes; they are set by noMoney,
     * lessMoney and enoughMoney.
     */
    private static final int MONEY_NONE = 0;//余额为0
    private static final int MONEY_LESS = 1;//余额不足
    private static final int MONEY_ENOUGH = 2;//余额足够
    /**
     * Counts confirmation retries. sleep() increments it, and it is reset to 0 on success or when
     * onConfirmError gives up after three retries.
     */
    private int mOnError = 0;
    /**
     * Delay in milliseconds before the first confirmation query and between retries. With 3000 and
     * three retries, an unconfirmed payment is queried four times over roughly 12 seconds before
     * the failure view appears.
     */
    private int mSleepTime = 3000;

    private ImageView mImage_Icon;
    private ImageView mImage_Falg;
    private TextView mText_TitleTextView;
    private TextView mText_TeachTextView;
    private TextView mTvcourseTime;
    private LinearLayout mLlzf;
    private LinearLayout mLlksxx;
    private Button mBtksxx;
    private RelativeLayout mRl1;
    private RelativeLayout mRldetail;
    private RelativeLayout mRlfail;
    private TextView mTvfail;

    /**
     * Extra and saved-state key for the JSON form of the signup bean.
     */
    public static final String SIGNUP_BEAN = "signup_bean";
    /**
     * Extra and saved-state key for the id stored in mCourseid, which clientRequest sends as
     * "pendingid".
     */
    public static final String COURSE_ID = "course_bean";
    private Toolbar mToolbar;
    /**
     * Course id taken from the server's course bean; it keys the per-course payment time used by
     * accessible() and saveSuccessResult().
     */
    private String mScoreIdString;
    private PayItemView mPvyezf;
    private PayItemView mPvwxzf;
    private PayItemView mPvalizf;
    private RelativeLayout mRLbtm;
    private Button mBtPay;
    private String mCourseid;
    private TextView mTvtips;
    private long mTime;
    private String mName;
    /**
     * Boxed price, null until setData runs. getbbAccount is only started after setData, so
     * parseAccountResult can compare it with the balance.
     */
    private java.lang.Double mRealprice;
    private RelativeLayout mRlalipay;
    private RelativeLayout mRlwxpay;
    /**
     * Signup data forwarded unchanged as "trainsignup" in the balance, WeChat and Alipay order
     * requests.
     */
    private EntityBean mSignupBean;
    private TextView mTvname;
    private TextView mTvzjhm;
    private ScrollView mSv;
    /**
     * Created and registered the first time a balance payment starts, and unregistered in
     * onDestroy.
     */
    private YEpaySuccessBroadCast mYeBroadcast;
    /**
     * Amount to take from the balance, set to the full price only when the balance covers it;
     * handed to the password screen.
     */
    private double mYEmoney;
    /**
     * Set when confirmation gives up, so onDestroy sends the PAY_FAIL broadcast.
     */
    private boolean mIsPayFail = false;
    /**
     * Stays true until the user confirms giving up the balance in showConfrimDialog, or noMoney
     * finds a zero balance. While true, onCheck sends pay-item taps through the give-up dialog.
     */
    private boolean isFirstUnselectyue = true;// 第一次选择余额
    private int mMoneyStatus = MONEY_NONE;
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        if(savedInstanceState != null){
            onRestoreState(savedInstanceState);
        }else {
            getExtraData();
        }
        return R.layout.lfview_payment;
    }

    @Override
    public void initView() {
        // Registration lets registerEventBus receive PayEventBean; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("支付页面");
        setSupportActionBar(mToolbar);

        mImage_Icon = (ImageView) findViewById(R.id.ifview_payment_iv);
        mImage_Falg = (ImageView) findViewById(R.id.ifview_payment_iv_success);
        mText_TitleTextView = (TextView) findViewById(R.id.ifview_payment_tv1);
        mText_TeachTextView = (TextView) findViewById(R.id.ifview_payment_tv2);
        mTvcourseTime = (TextView) findViewById(R.id.ifview_payment_tv3);
        mLlzf = (LinearLayout) findViewById(R.id.ifview_payment_ll1);
        mLlksxx = (LinearLayout) findViewById(R.id.ifview_payment_ll2);
        mBtksxx = (Button) findViewById(R.id.ifview_payment_bt);
        mRl1 = (RelativeLayout) findViewById(R.id.ifview_payment_rl1);
        mRldetail = (RelativeLayout) findViewById(R.id.lfview_payment_Rldetail);
        mRlfail = (RelativeLayout) findViewById(R.id.lfview_payment_rlfail);
        mTvfail = (TextView) findViewById(R.id.ifview_payment_tvfail);
        mPvyezf = (PayItemView) findViewById(R.id.ifview_payment_111111);
        mPvwxzf = (PayItemView) findViewById(R.id.ifview_payment_wx);
        mPvalizf = (PayItemView) findViewById(R.id.ifview_payment_zfb);
        mRLbtm = (RelativeLayout) findViewById(R.id.ifview_payment_rl);
        mBtPay = (Button) findViewById(R.id.ifview_payment_buy_bt);
        mTvtips = (TextView) findViewById(R.id.ifview_payment_tips);
        mTvname = (TextView) findViewById(R.id.bb_pay_name);
        mTvzjhm = (TextView) findViewById(R.id.bb_pay_zjhm);
        mSv = (ScrollView) findViewById(R.id.ifview_payment_scrollv);
        // Shared WeChat API handle kept by the application object; toWxpay uses it to check for
        // the app and send the request.
        mWxapi = BYJKAppLike.mIWXAPI;

        Calendar calendar = Calendar.getInstance();
        mTime = calendar.getTime().getTime();
        // Static labels and listeners are set up before clientRequest starts loading, so the
        // buttons are wired when the course data arrives.
        initData();
        regEvent(true);
        clientRequest();
    }

    private void getExtraData() {
        Intent extraIntent = getIntent();
        mCourseid = extraIntent.getStringExtra(COURSE_ID);
        String signupBeanString = extraIntent.getStringExtra(SIGNUP_BEAN);
        // The bean is not read here, only stored so the order requests can send it.
        mSignupBean = (EntityBean) JSONSerializer.getInstance().DeSerialize(signupBeanString,EntityBean.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are saved so a recreated activity rebuilds the same order. The signup bean
        // round-trips as JSON through the same serializer used on restore.
        super.onSaveInstanceState(outState);
        outState.putString(COURSE_ID,mCourseid);
        String value = JSONSerializer.getInstance().Serialize(mSignupBean);
        outState.putString(SIGNUP_BEAN,value);
    }

    private void onRestoreState(Bundle savedInstanceState) {
        // Reads back exactly the two keys onSaveInstanceState wrote.
        if(savedInstanceState != null){
            mCourseid = savedInstanceState.getString(COURSE_ID);
            String value = savedInstanceState.getString(SIGNUP_BEAN);
            mSignupBean = (EntityBean) JSONSerializer.getInstance().DeSerialize(value,EntityBean.class);
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The balance item only gets its name here; its checked state and amount text come later
        // from parseAccountResult.
        mPvyezf.setName(mContext.getString(R.string.yezf));
        mPvwxzf.setImage(R.drawable.by_ic_pay_we);
        mPvwxzf.setName(mContext.getString(R.string.wxzf));
        mPvalizf.setImage(R.drawable.by_ic_pay_ali);
        mPvalizf.setName(mContext.getString(R.string.zfbzf));

        String personname = UserInfor.getInstance().getPersonname();
        mTvname.setText(TextUtils.isEmpty(personname) ? "无" : personname);
        mTvzjhm.setText(UserInfor.getInstance().getUsersfzh());
        // Takes the text after the first full-width exclamation mark of the notice string and puts
        // a bold orange success headline in front of it, for the view shown when confirmation
        // gives up. For "A！B！C", split gives three parts and only "B" follows the headline.
        // Without the mark, the view keeps its layout text.
        String string = mContext.getString(R.string.paynotice);
        String[] split = string.split("！");
        if(split.length>1){
            String s = split[1];
            String tip= "<font color = #ff9900 ><B>您已支付成功！</B></font>";
            tip = tip+s;
            mTvfail.setText(Html.fromHtml(tip));
        }
        // A fresh start never counts as failed, so onDestroy sends nothing unless onConfirmError
        // later gives up.
        mIsPayFail = false;
    }
    /**
     * Passing false detaches the click and check listeners by setting null. The navigation
     * listener that closes the screen is set either way, and this activity handles both clicks and
     * pay-item checks.
     */
    public void regEvent(boolean register) {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mRlwxpay != null) mRlwxpay.setOnClickListener(register?this:null);
        if (mRlalipay != null) mRlalipay.setOnClickListener(register?this:null);
        if (mBtksxx != null) mBtksxx.setOnClickListener(register?this:null);
        if (mBtPay != null) mBtPay.setOnClickListener(register?this:null);
        if (mPvwxzf != null) mPvwxzf.setOnPayItemListener(register?this:null);
        if (mPvalizf != null) mPvalizf.setOnPayItemListener(register?this:null);
        if (mPvyezf != null) mPvyezf.setOnPayItemListener(register?this:null);

    }

    /**
     * Asks the server for the status of the order in out_trade_no. A reply goes to parseResult and
     * an error to onConfirmError. The flag makes onFinished close the wait dialog only when
     * neither callback ran: parseResult closes it itself, and during retries it must stay open.
     */
    private void toConfirmAlipayresult() {

        EntityBean bean = new EntityBean();
        bean.set("out_trade_no",out_trade_no);
        PrintLog.d(TAG,"out_trade_no_阿里回调:"+out_trade_no);
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_getAliPayResult", fbean, new LoadDataManager.OnRequestCallListener() {

            private boolean alicsuccess = false;

            @Override
            public void onSuccess(String key, String service, Object result) {
                alicsuccess = true;
                parseResult(result);
            }

            @Override
            public void onFinished(String key, String service) {
                if(!alicsuccess){
                    DZZWTools.dismissNotBackDialog();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // Marking the call handled keeps onFinished from closing the dialog while
                // onConfirmError schedules a retry.
                alicsuccess = true;
                onConfirmError();
            }
        });
    }

    /**
     * Same confirmation flow as toConfirmAlipayresult, but it calls the WeChat result service;
     * used after a WeChat payment.
     */
    private void toConfirmwxresult() {
        EntityBean bean = new EntityBean();
        bean.set("out_trade_no",out_trade_no);
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_getWechatPayResult", fbean, new LoadDataManager.OnRequestCallListener() {

            private boolean wxcsuccess = false;

            @Override
            public void onSuccess(String key, String service, Object result) {
                wxcsuccess = true;
                parseResult(result);
            }

            @Override
            public void onFinished(String key, String service) {
                if(!wxcsuccess){
                    DZZWTools.dismissNotBackDialog();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                wxcsuccess = true;
                onConfirmError();
            }
        });
    }
    // 查询支付结果失败或网络出错时重试
    private void onConfirmError() {
        if(mOnError<3){
            sleep();
        }else{
            DZZWTools.dismissNotBackDialog();
            mOnError=0;
            mSv.setVisibility(View.GONE);
            mRlfail.setVisibility(View.VISIBLE);
            mRLbtm.setVisibility(View.GONE);
            // Recorded so onDestroy tells listeners the payment could not be confirmed.
            mIsPayFail = true;
            mToolbar.setTitle("支付完成");
        }
    }
    /**
     * Reads "resultstate" from the confirmation reply: 0 leads to a retry through onConfirmError,
     * and 1 switches to the paid layout. Any exception, such as a reply that is not an EntityBean,
     * only closes the wait dialog.
     */
    private void parseResult(Object result) {

            try{
                final EntityBean bean = (EntityBean) result;
                PrintLog.d(TAG,"bean3:"+bean);
                Integer resultstate = bean.getInt("resultstate");
                if(resultstate==0){ // 失败
                    onConfirmError();

                }else if(resultstate==1){
                     //成功
                    mLlksxx.setVisibility(View.VISIBLE);
                    mLlzf.setVisibility(View.INVISIBLE);
                    mRLbtm.setVisibility(View.GONE);
                    mImage_Falg.setVisibility(View.VISIBLE);
                    // Posting the bought status lets any subscriber to CourseDetailEvent update
                    // after the purchase.
                    CourseDetailEvent event = new CourseDetailEvent();
                    event.setCourseBuyStatus(true);
                    EventBus.getDefault().post(event);
                    // Clears the retry count so a later payment on this screen gets its full three
                    // retries.
                    mOnError = 0;
                    mToolbar.setTitle("支付完成");
                    DZZWTools.dismissNotBackDialog();
                }
            }catch (Exception e){
                DZZWTools.dismissNotBackDialog();
            }
    }

    @Override
    public void onClick(View v) {
        // Three ids are handled: the start-learning button, the pay button, and the button of the
        // result dialogs inflated in this class, which register this activity as their listener.
        switch (v.getId()){
            case R.id.ifview_payment_bt:
                finish();
                break;
            case R.id.ifview_payment_buy_bt:
                toConfirmPay();
                break;

            case R.id.dialog_courses_evaluate_bt:
                DialogUtil.getInstance().dismiss();
                break;
        }
    }


    /**
     * Requests the current user's balance; only a successful reply is handled, through
     * parseAccountResult.
     */
    private void getbbAccount() {

        EntityBean bean = new EntityBean();
        bean.set("userid",UserInfor.getInstance().getUserid());
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_fee_sAccountBalance", fbean, new LoadDataManager.OnRequestCallListener() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                parseAccountResult(result);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }
    // 解析获取余额的结果
    private void parseAccountResult(Object result) {

            try{
                mRLbtm.setVisibility(View.VISIBLE);
                mLlzf.setVisibility(View.VISIBLE);
                final EntityBean bean = (EntityBean) result;
                String result1 = bean.getString("result");
                if(!TextUtils.isEmpty(result1)){
                    java.lang.Double result2 = bean.getDouble("result");
                    if(result2==0){// 余额为0
                        noMoney();
                    }else{// 余额不为0
                        // Unboxes mRealprice, which setData filled before this request was sent.
                        if(mRealprice>result2){//支付价格大于余额、、余额不足
                            lessMoney(result2);
                        }else {// 价格小于等于余额 余额足够
                            mYEmoney = mRealprice;
                            enoughMoney(result2);
                        }
                    }
                }else{
                    noMoney();
                }
            }catch (Exception e){
            }

    }

    // 余额不足
    private void lessMoney(double result) {
        mMoneyStatus = MONEY_LESS;
        mPvyezf.setChecked(true);
        BigDecimal bigDecimal = new BigDecimal(result);
        BigDecimal bg = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
        mPvyezf.setRightText("可用余额"+bg+"元");
        // Hint text suggesting the balance be combined with WeChat or Alipay.
        mTvtips.setText("注：建议您使用余额+微信或支付宝合并支付");
    }

    // 余额足够
    private void enoughMoney(double result) {
        mMoneyStatus = MONEY_ENOUGH;
        mPvyezf.setChecked(true);
        BigDecimal bigDecimal = new BigDecimal(result);
        BigDecimal bg = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
        mPvyezf.setRightText("可用余额"+bg+"元");
        mTvtips.setText("注：建议您使用余额支付");

    }

    // 余额为空
    private void noMoney() {
        mMoneyStatus = MONEY_NONE;
        mPvyezf.setUnChecked();
        mPvyezf.setRightText("可用余额0.00元");
        isFirstUnselectyue = false;
        mPvwxzf.setChecked(true);
    }

    // 客户请求  根据订单号  课程ID
    private void clientRequest() {
        DZZWTools.showWaitDialog(mContext);
        EntityBean bean = new EntityBean();
        bean.set("pendingid",mCourseid);
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        EntityBean serBean = new EntityBean();
        serBean.set("bean",bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_fee_sPendingPayCourseBean", serBean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {

                DZZWTools.dismissDialog(null);
                EntityBean bean = (EntityBean) result;
                // resultstate is compared as the string "1" here, unlike the integer checks in the
                // pay replies.
                if (bean.getString("resultstate").equals("1")){
                EntityBean resultBean = bean.getBean("result");
                    setData(resultBean);
                    getbbAccount(); // 获取余额
                }else {
                    DZZWTools.showToast(mContext,bean.getString("resultdesc"),2000);
                }
            }
            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(mContext,mContext.getString(R.string.networkerror),2000);
                finish();
            }
        });
    }

    /**
     * Fills the course card from the server bean. A positive price shows the pay options. A price
     * of zero or less shows the start-learning area and the paid flag and hides the bottom bar. An
     * exception stops filling partway, and the views set before it stay as they are.
     */
    private void setData(EntityBean bean) {
        if (bean!=null){
            try {
                mBtPay.setText("确认支付");
                mRLbtm.setVisibility(View.VISIBLE);
                mScoreIdString = bean.get("courseid").toString();
                final String realpic = bean.getString("realpic");
                // The cover is loaded only when a URL is present; if loading fails, the local
                // placeholder image replaces it.
                if(realpic!=null)
                    Glide.with(mContext).load(realpic).into(new GlideDrawableImageViewTarget(mImage_Icon){
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            mImage_Icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img03));
                        }
                    });
                mRealprice = bean.getDouble("price");
                // The price uses Double's string form, so 50 shows as 50.0 after the currency
                // sign.
                mBtPay.setText("支付 ￥"+mRealprice);
                mName = bean.get("name").toString();
                mText_TitleTextView.setText(mName);
                String grouptime = bean.get("grouptime").toString();
                String resulttime = TimeHelper.formateTime(grouptime);
                String time = "课程时长: "+resulttime;
                mTvcourseTime.setText(time);
                String teacher = bean.getString("teachername","");
                mText_TeachTextView.setText("讲师: "+teacher);
                if(mRealprice > 0){
                    mLlzf.setVisibility(View.VISIBLE);
                    mLlksxx.setVisibility(View.INVISIBLE);
                    mImage_Falg.setVisibility(View.INVISIBLE);
                }else {
                    mLlksxx.setVisibility(View.VISIBLE);
                    mLlzf.setVisibility(View.INVISIBLE);
                    mRLbtm.setVisibility(View.GONE);
                    mImage_Falg.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 支付宝支付
     */

    private IWXAPI mWxapi;
    /**
     * Order number from the latest order or balance-pay reply. The confirmation queries read it,
     * so only the most recent order is tracked.
     */
    private String out_trade_no;

    /**
     * Creates an Alipay order. "yue" is 1.0 when the balance item is checked and 0 otherwise. On
     * resultstate 200 it keeps the order number and passes the signed order string in "url" to the
     * Alipay SDK. The server's already-purchased description posts the bought event instead, and
     * any other reply shows a failure dialog.
     */
    private void toAlipay() {
        String userid = UserInfor.getInstance().getUserid();
        String userName = UserInfor.getInstance().getPersonname();
        final double yue = mPvyezf.isChecked() ? 1.0 : 0;
        String os_type = "ANDROID";

        EntityBean bean = new EntityBean();
        bean.set("trainsignup", mSignupBean);
        bean.set("userid", userid);
        bean.set("username", userName);
        bean.set("yue", yue);
        bean.set("os_type",os_type);
        bean.set("IOS_edition",1);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_pay_getAlipayPayUrl2", fbean, new LoadDataManager.OnRequestCallListener() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    final EntityBean bean = (EntityBean) result;
                    PrintLog.d(TAG, "bean2:" + bean.toString());
                    // The cast expects an Integer; any other type throws and ends in the catch
                    // toast.
                    int resultstate = ((Integer) bean.get("resultstate")).intValue();
                    String resultdesc = bean.getString("resultdesc");
                    if (resultstate == 200) {
                        EntityBean msresult = bean.getBean("result");
                        out_trade_no = msresult.getString("out_trade_no");
                        final String payInfo = msresult.getString("url");
                        // 支付网络安全  要在子线程去请求
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // PayTask needs an Activity, which is why mContext is cast.
                                PayTask alipay = new PayTask((Activity) mContext);
                                String result = alipay.pay(payInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else if ("您已购买该培训计划".equals(resultdesc)) {
                        CourseDetailEvent event = new CourseDetailEvent();
                        event.setCourseBuyStatus(true);
                        EventBus.getDefault().post(event);
                        mToolbar.setTitle("支付完成");
                        DZZWTools.showToast(mContext, resultdesc, 0);
                    } else {
                        final View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
                        TextView mTvtitle = (TextView) mDialogview.findViewById(R.id.dialog_courses_title);
                        mTvtitle.setText("支付宝支付");
                        ImageView mIv = (ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv);
                        mIv.setImageResource(R.drawable.icon_tips);
                        TextView mTvcontent = (TextView) mDialogview.findViewById(R.id.dialog_courses_content);
                        mTvcontent.setText("支付失败");
                        TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
                        mTvbt.setOnClickListener(PaymentActivity.this);
                        DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195);
                    }
                } catch (Exception e) {
                    DZZWTools.showToast(mContext, "支付失败", 0);
                }

            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(mContext, "支付失败", 0);
            }
        });
    }

    /**
     * Created on the main thread, so every message from the pay thread, the wait thread and the Rx
     * timers is handled on the UI thread. This is where SDK results turn into confirmation
     * queries.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult splits the SDK string into its result and status fields.
                    PayResult payResult = new PayResult((String) msg.obj);
                    final String resultInfo = payResult.getResult();
                    PrintLog.d(TAG, "resultInfo:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    PrintLog.d(TAG, "resultStatus:" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功，“8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态），两者都向服务端查询结果
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                        new Thread() {
                            @Override
                            public void run() {

                                Message msg = mHandler.obtainMessage();
                                msg.what = SHOW_WAIT_DIALOG;
                                mHandler.sendMessage(msg);
                                    try {
                                        sleep(mSleepTime);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }finally {
                                        Message msg2 = mHandler.obtainMessage();
                                        msg2.what = ALIAPY_SUCCESS;
                                        mHandler.sendMessage(msg2);
                                    }
                            }
                        }.start();
                    } else {
                        // 判断resultStatus 为非“9000”“8000”则代表支付失败
                        final View mDialogview = View.inflate(mContext,R.layout.dialog_courses_evaluate,null);
                        TextView mTvtitle = (TextView) mDialogview.findViewById(R.id.dialog_courses_title);
                        mTvtitle.setText("支付宝支付");
                        ImageView mIv =(ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv);
                        mIv.setImageResource(R.drawable.icon_tips);
                        TextView mTvcontent =(TextView) mDialogview.findViewById(R.id.dialog_courses_content);
                        mTvcontent.setText("支付失败");
                        TextView mTvbt =(TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
                        mTvbt.setOnClickListener(PaymentActivity.this);
                        DialogUtil.getInstance().creatAlertDialog(mContext,mDialogview,266,195);
                    }
                    break;
                //支付宝支付返回的
                    case ALIAPY_SUCCESS:
                        // Records which query sleep() should repeat. saveSuccessResult stores the
                        // payment time so accessible() blocks another payment for this course for
                        // five minutes.
                        PAY_STATUS = ALIAPY_SUCCESS;
                        saveSuccessResult();
                        toConfirmAlipayresult();
                        break;

                    //微信回调
                    case WXPAY_SUCCESS:
                        // Same step for WeChat: retries will call the WeChat result service.
                        PAY_STATUS = WXPAY_SUCCESS;
                        saveSuccessResult();
                        toConfirmwxresult();
                        break;
                    case SHOW_WAIT_DIALOG:
                        DZZWTools.showNotBackWaitDialog(mContext);
                        break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates a WeChat order with the same fields as toAlipay. On resultstate 200 it builds a
     * PayReq from the server-signed fields and sends it through the SDK if the app is installed,
     * otherwise it shows a toast. The outcome is then handled by registerEventBus when a
     * PayEventBean arrives.
     */
    private void toWxpay() {
        String userid = UserInfor.getInstance().getUserid();
        String userName = UserInfor.getInstance().getPersonname();
        final double yue = mPvyezf.isChecked() ? 1.0 : 0;
        final EntityBean bean = new EntityBean();
        String os_type = "ANDROID";
        bean.set("trainsignup", mSignupBean);
        bean.set("userid", userid);
        bean.set("username", userName);
        bean.set("yue", yue);
        bean.set("os_type",os_type);
        bean.set("IOS_edition",1);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_WChatPay2", fbean, new LoadDataManager.OnRequestCallListener() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    // The wait dialog is closed as soon as the reply arrives, before the request
                    // leaves for the other app; onFinished closes it again.
                    DZZWTools.dismissDialog(null);
                    final EntityBean bean = (EntityBean) result;
                    PrintLog.d(TAG, "bean:" + bean.toString());
                    int resultstate = ((Integer) bean.get("resultstate")).intValue();
                    String resultdesc = bean.getString("resultdesc");
                    if (resultstate == 200) {
                        EntityBean resultbean = bean.getBean("result");
                        out_trade_no = resultbean.getString("out_trade_no");
                        PayReq req = new PayReq();
                        req.appId = (String) resultbean.get("appid");
                        req.nonceStr = (String) resultbean.get("noncestr");
                        req.packageValue = (String) resultbean.get("package");
                        req.partnerId = (String) resultbean.get("partnerid");
                        req.prepayId = (String) resultbean.get("prepayid");
                        req.sign = (String) resultbean.get("sign");
                        // The timestamp is read as a long and sent as its decimal string.
                        req.timeStamp = String.valueOf(resultbean.getLong("timestamp"));
                        boolean wxAppInstalled = mWxapi.isWXAppInstalled();
                        PrintLog.d(TAG, "wxAppInstalled:" + wxAppInstalled);
                        if (wxAppInstalled) {
                            boolean sendReq = mWxapi.sendReq(req);
                            PrintLog.d(TAG, "sendReq:" + sendReq);
                        }else{
                            DZZWTools.showToast(mContext, mContext.getResources().getString(R.string.wx_not_installed), 0);
                        }
                    } else if ("您已购买该培训计划".equals(resultdesc)) {
                        CourseDetailEvent event = new CourseDetailEvent();
                        event.setCourseBuyStatus(true);
                        EventBus.getDefault().post(event);
                        mToolbar.setTitle("支付完成");
                        DZZWTools.showToast(mContext, resultdesc, 0);
                    } else {
                            final View mDialogview = View.inflate(mContext,R.layout.dialog_courses_evaluate,null);
                            TextView mTvtitle = (TextView) mDialogview.findViewById(R.id.dialog_courses_title);
                            mTvtitle.setText("微信支付");
                            ImageView mIv =(ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv);
                            mIv.setImageResource(R.drawable.icon_tips);
                            TextView mTvcontent =(TextView) mDialogview.findViewById(R.id.dialog_courses_content);
                            mTvcontent.setText("支付失败");
                            TextView mTvbt =(TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
                            mTvbt.setOnClickListener(PaymentActivity.this);
                            DialogUtil.getInstance().creatAlertDialog(mContext,mDialogview,266,195);
                    }
                } catch (Exception e) {
                    DZZWTools.showToast(mContext, "支付失败", 0);
                }

            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(mContext, "支付失败", 0);
            }
        });

    }


    /*
    余额支付接口
     */
    private void toYEpay() {
           String userid = UserInfor.getInstance().getUserid();
           String userName = UserInfor.getInstance().getPersonname();
           EntityBean bean = new EntityBean();
           bean.set("trainsignup", mSignupBean);
           bean.set("userid", userid);
           bean.set("username", userName);
           bean.set("os_type","ANDROID");
           bean.set("IOS_edition",1);
           EntityBean fbean = new EntityBean();
           fbean.set("bean", bean);
           DZZWTools.showWaitDialog(mContext);
           LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_pay_yuEPay", fbean, new LoadDataManager.OnRequestCallListener() {
               @Override
               public void onSuccess(String key, String service, Object result) {
                   try {
                       EntityBean bean = (EntityBean)result;
                       int resultstate = bean.getInt("resultstate");
                       EntityBean resultbean = bean.getBean("result");
                       if(resultstate==1){
                           out_trade_no = resultbean.getString("out_trade_no","");
                           if(TextUtils.isEmpty(out_trade_no)){ // 余额支付成功
                               Integer snum = resultbean.getInteger("snum",0);
                               if(snum==1){
                                   showYEsuccessDialog();
                                   payYEsuccess();
                               }else {
                                   showYEfail();
                               }
                           }else {// 余额+支付宝  or 余额+微信 支付成功
                               showYEsuccessDialog();
                               saveSuccessResult();
                               toConfirmAlipayresult();
                           }
                       }else {
                           showYEfail();
                       }
                   }catch (Exception e) {
                       showYEfail();
                   }
               }
               @Override
               public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                   DZZWTools.showToast(mContext, "支付失败", 0);
               }
               @Override
               public void onFinished(String key, String service) {
                   DZZWTools.dismissDialog(null);
               }
           });
       }
    // 余额支付成功
    private void payYEsuccess() {
        mLlksxx.setVisibility(View.VISIBLE);
        mLlzf.setVisibility(View.INVISIBLE);
        mRLbtm.setVisibility(View.GONE);
        mImage_Falg.setVisibility(View.VISIBLE);
        CourseDetailEvent event = new CourseDetailEvent();
        event.setCourseBuyStatus(true);
        EventBus.getDefault().post(event);
        mOnError = 0;
        mToolbar.setTitle("支付完成");
    }
    //余额支付成功弹出提示框
 private void showYEsuccessDialog() {
    final View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
    TextView mTvtitle = (TextView) mDialogview.findViewById(R.id.dialog_courses_title);
    mTvtitle.setText("余额支付");
    ImageView view = (ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv);
    TextView mTvcontent = (TextView) mDialogview.findViewById(R.id.dialog_courses_content);
    TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
    mTvcontent.setText("支付成功");
    mTvbt.setOnClickListener(this);
    DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195);
}

    // 余额支付失败弹出提示框
 private void showYEfail() {
    final View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
    TextView mTvtitle = (TextView) mDialogview.findViewById(R.id.dialog_courses_title);
    mTvtitle.setText("余额支付");
    ImageView mIv = (ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv);
    mIv.setImageResource(R.drawable.icon_tips);
    TextView mTvcontent = (TextView) mDialogview.findViewById(R.id.dialog_courses_content);
    mTvcontent.setText("支付失败");
    TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
    mTvbt.setOnClickListener(this);
    DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195);
}


    /**
     * Checks the pay items in a fixed order: WeChat, then Alipay, then the balance. The balance
     * path needs MONEY_ENOUGH and opens the password screen with mYEmoney. MONEY_LESS with only
     * the balance checked shows an insufficient-balance toast, and nothing checked asks the user
     * to choose. Each payment path must first pass accessible().
     */
    private void toConfirmPay() {
        if(mPvwxzf.isChecked()){//选中微信支付
            if (accessible()) {
                toWxpay();
            }
        }else if(mPvalizf.isChecked()){ // 选中支付宝支付
            if (accessible()) {
                toAlipay();
            }
        }else if(mMoneyStatus == MONEY_ENOUGH && mPvyezf.isChecked()){ // 余额足够 选择余额
            if (accessible()) {
                // Registered before the password screen opens, so its success broadcast finds a
                // receiver.
                registerYEBroadcast(); // 注册广播
                Intent intent = new Intent(mContext,InputPasswordActivity.class);
                intent.putExtra("money",mYEmoney);
                mContext.startActivity(intent);
            }
        }else if(mMoneyStatus == MONEY_LESS && mPvyezf.isChecked()){
            DZZWTools.showToast(mContext, "您当前余额不足", 1);
        }else{
            DZZWTools.showToast(mContext, "请选择支付方式", 1);
        }
    }

    // 注册广播 密码输入完成后 收到回调会去走确认支付
    private void registerYEBroadcast() {
        if (mYeBroadcast == null){
            mYeBroadcast = new YEpaySuccessBroadCast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("YEPAY_SUCCESS");
            // Only InputPasswordActivity sends it, once the password is right; other apps are kept out.
            if (Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(mYeBroadcast,filter,Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mYeBroadcast,filter);
            }
         }
    }
    /**
     * Any matching broadcast starts the balance payment request; the intent's contents are not
     * read.
     */
    class YEpaySuccessBroadCast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            toYEpay();
        }
    }

    @Override
    public void onCheck(View view,Boolean isCheck) {
        //是否为第一次选择余额 true
        switch (view.getId()){
            case R.id.ifview_payment_111111:
                if(isFirstUnselectyue){
                    if(mMoneyStatus == MONEY_ENOUGH){
                        mPvyezf.setChecked(true);
                        showConfrimDialog(true,1);
                    }else if(mMoneyStatus == MONEY_LESS){
                        mPvyezf.setChecked(true);
                        showConfrimDialog(false,1);
                    }
                }else{
                    // After the balance is given up, choosing the balance clears both third-party
                    // items unless the balance is short.
                    if(mMoneyStatus != MONEY_LESS){
                        mPvalizf.setChecked(false);
                        mPvwxzf.setChecked(false);
                    }
                }
                break;

            case R.id.ifview_payment_zfb:
                if(isFirstUnselectyue){
                    if(mMoneyStatus == MONEY_ENOUGH){
                        mPvalizf.setChecked(false);
                        showConfrimDialog(true,3);
                    }else if(mMoneyStatus == MONEY_LESS){
                        mPvwxzf.setChecked(false);
                    }
                }else{
                    // Alipay becomes the only choice when the balance is enough or zero. With a
                    // short balance only WeChat is cleared, so the balance can stay alongside.
                    if(mMoneyStatus != MONEY_LESS){
                        mPvyezf.setChecked(false);
                        mPvwxzf.setChecked(false);
                    }else{
                        mPvwxzf.setChecked(false);
                    }
                }
                break;
            case R.id.ifview_payment_wx:
                if(isFirstUnselectyue){

                    if(mMoneyStatus == MONEY_ENOUGH){
                        mPvwxzf.setChecked(false);
                        showConfrimDialog(true,2);
                    }else if(mMoneyStatus == MONEY_LESS){
                        mPvalizf.setChecked(false);
                    }
                }else{
                    // Mirror of the Alipay case for WeChat.
                    if(mMoneyStatus != MONEY_LESS){
                        mPvyezf.setChecked(false);
                        mPvalizf.setChecked(false);
                    }else{
                        mPvalizf.setChecked(false);
                    }
                }
                break;
        }

    }

    /**
     *
     * @param btn 是为了区分按钮点的是哪个 体现不同的效果
     * @param isEnough 余额不足的话选中一个 确认也不会取消余额 取消的话直接弹窗就行去掉弹窗后一个勾都没有
     */
    private void showConfrimDialog(final boolean isEnough, final int btn) {
        final View v = View.inflate(mContext, R.layout.dialog_yuepay, null);
        TextView text_Cancle = (TextView) v.findViewById(R.id.text_yue_cancle);
        TextView text_Confirm = (TextView) v.findViewById(R.id.text_yue_confirm);
        TextView tv_content = (TextView) v.findViewById(R.id.text_content);
        if(isEnough){
            tv_content.setText("您要放弃保宝余额支付吗？");
        }else{
            tv_content.setText("您要放弃保宝余额支付吗？");
        }
        text_Cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dismiss();
            }
        });
        text_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dismiss();
                // From now on onCheck uses its plain exclusive rules and never asks again.
                isFirstUnselectyue = false;
                switch (btn){
                    case 1:
                        mPvyezf.setChecked(false);
                        break;
                    case 2:
                        if(isEnough){
                            mPvyezf.setChecked(false);
                        }
                        mPvwxzf.setChecked(true);
                        break;
                    case 3:
                        if(isEnough){
                            mPvyezf.setChecked(false);
                        }
                        mPvalizf.setChecked(true);

                        break;
                }
            }
        });
        DialogUtil.getInstance().creatAlertDialog(mContext, v, 266, 171);

    }
    /*
    接收微信支付成功与否消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEventBus(PayEventBean event) {
        if (event != null && event.isWxPaySuccess()) {
        DZZWTools.showNotBackWaitDialog(mContext);
            Observable.timer(mSleepTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                        @Override
                        public void onNext(Long value) {
                            Message msg2 = mHandler.obtainMessage();
                            msg2.what = WXPAY_SUCCESS;
                            mHandler.sendMessage(msg2);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Message msg2 = mHandler.obtainMessage();
                            msg2.what = WXPAY_SUCCESS;
                            mHandler.sendMessage(msg2);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Counts the retry first, which onConfirmError compares against 3, then after mSleepTime posts
     * PAY_STATUS so mHandler repeats whichever confirmation query ran last. The error path posts
     * the same message.
     */
    private void sleep() {
        mOnError++;
        Observable.timer(mSleepTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long value) {
                        Message msg = new Message();
                        msg.what = PAY_STATUS;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Message msg = new Message();
                        msg.what = PAY_STATUS;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Allows payment when no time is stored for the course (0) or when more than 300000 ms have
     * passed since the stored one. A payment at t followed by a tap at t + 120000 is blocked with
     * a toast; exactly 300000 ms later is still blocked.
     */
    private boolean accessible() {

        String courseId = mScoreIdString;
        long paymentTime = Control.getPaymentTime(courseId);
        long currentTime = System.currentTimeMillis();
        long time = currentTime - paymentTime;

        boolean result;

        if (paymentTime == 0) {
            result = true;
        } else if (time > 300000) {// 缓存时间为5分钟
            result = true;
        } else {
            result = false;
            DZZWTools.dismissNotBackDialog();
            DZZWTools.showToast(mContext, "您已购买该培训计划", 1);
        }

        return result;
    }

    /**
     * Stores the current time for the course once the SDK or the balance reports success, before
     * the server confirms. This is the time accessible() checks.
     */
    private void saveSuccessResult() {

        String courseId = mScoreIdString;
        long currentTime = System.currentTimeMillis();
        Control.setPaymentTime(courseId, currentTime);
    }


    /**
     * Unregisters from EventBus, and unregisters the balance receiver if it exists. When
     * confirmation gave up, it broadcasts PAY_FAIL with a "receiver_type" extra.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mYeBroadcast != null) {
            mContext.unregisterReceiver(mYeBroadcast);
            mYeBroadcast = null;
        }
        if (mIsPayFail){
            Intent intent = new Intent("PAY_FAIL");
            intent.putExtra("receiver_type",102);
            mContext.sendBroadcast(intent);
        }
    }
}
