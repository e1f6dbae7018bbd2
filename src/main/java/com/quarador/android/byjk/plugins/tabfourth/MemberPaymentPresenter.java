/*
 * Starts a paid membership purchase through WeChat Pay or Alipay, then confirms the order with the
 * server. Each pay method sends user and goods fields to a server service. The reply holds either
 * signed WeChat request fields or an Alipay order string, and always an order number, which is
 * kept in out_trade_no. Alipay runs its SDK on a new thread, and parseAliResult(String) moves the
 * result to the main thread. A WeChat success arrives as a PayEventBean through EventBus, so init
 * registers and detachV unregisters. Both flows then poll the server on a three-second timer and
 * share mOnError as the retry count.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.app.BYJKAppLike;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.pay.PayResult;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberPaymentPresenter extends MemberPaymentContract.Presenter {

    private IWXAPI mWxapi;
    /**
     * Order number from the most recent pay request; every later status poll sends it, and each
     * new toWxpay or toAlipay reply overwrites it.
     */
    private String out_trade_no;
    /**
     * Counts status replies that were still pending; it is reset to 0 before the first
     * confirmation call of either flow and compared against 3 in both parse methods.
     */
    private int mOnError = 0 ;
    /**
     * Delay in milliseconds between one pending status reply and the next poll.
     */
    private int mSleepTime = 3000;

    @Override
    protected void init() {
        // toWxpay uses this instance to check that WeChat is installed and to send the pay
        // request.
        mWxapi = BYJKAppLike.mIWXAPI;
        // Registration lets getPayResult receive WeChat payment results; it is undone in detachV.
        EventBus.getDefault().register(this);
    }

    @Override
    public void toWxpay(int mBuytype, String areaname,String price, String goodsid,String discountprice,String isdiscount,EntityBean vipbean) {
        String userid = UserInfor.getInstance().getUserid();
        String userName = UserInfor.getInstance().getPersonname();
        // 封装参数
        EntityBean bean = new EntityBean();
        bean.set("vipbean",vipbean);
        bean.set("userid", userid);
        bean.set("username", userName);
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        bean.set("areaname", areaname);
        bean.set("price", price);
        bean.set("discountprice", discountprice);
        bean.set("goodsid", goodsid);
        bean.set("isdiscount", isdiscount);
        bean.set("yue", 0.00);
        bean.set("os_type", "ANDROID");
        bean.set("IOS_edition", 1);
        bean.set("buytype ", mBuytype);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The loading dialog shown here is closed in onFinished.
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_WChatPay2Vip", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    DZZWTools.dismissDialog(null);
                    EntityBean bean = (EntityBean) result;
                    // A missing or non-integer resultstate throws here and ends in the catch
                    // below, which shows the failure toast.
                    int resultstate = (Integer) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (resultstate == 200) {
                        EntityBean resultbean = bean.getBean("result");
                        // Stored before WeChat opens so that getPayResult can poll this order once
                        // the app reports back.
                        out_trade_no = resultbean.getString("out_trade_no");

                        PayReq req = new PayReq();
                        req.appId = (String) resultbean.get("appid");
                        req.nonceStr = (String) resultbean.get("noncestr");
                        req.packageValue = (String) resultbean.get("package");
                        req.partnerId = (String) resultbean.get("partnerid");
                        req.prepayId = (String) resultbean.get("prepayid");
                        req.sign = (String) resultbean.get("sign");
                        // The server sends the timestamp as a number, and PayReq needs it as a
                        // string.
                        req.timeStamp = String.valueOf(resultbean.getLong("timestamp"));

                        // If WeChat is missing, only a toast is shown and no status polling ever
                        // starts for this order.
                        boolean wxAppInstalled = mWxapi.isWXAppInstalled();
                        if (wxAppInstalled) {
                            mWxapi.sendReq(req);
                        } else {
                            DZZWTools.showToast(mContext, mContext.getResources().getString(R.string.wx_not_installed), Toast.LENGTH_SHORT);
                        }
                    } else if("您已购买该培训计划".equals(resultdesc)){ //重复购买 则跳往我的课程
                        CourseDetailEvent event = new CourseDetailEvent();
                        event.setCourseBuyStatus(true);// 成功购买 则设置为true 跳转我的课程
                        EventBus.getDefault().post(event);
                        DZZWTools.showToast(mContext, resultdesc, Toast.LENGTH_SHORT);
                    } else {
                        mView.showWxPayErrorDialog();
                    }
                } catch (Exception e) {
                    DZZWTools.showToast(mContext, "支付失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(mContext, "支付失败", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void toAlipay(int mBuytype, String areaname,String price, String goodsid,String discountprice,String isdiscount,EntityBean vipbean) {
        String userid = UserInfor.getInstance().getUserid();
        String userName = UserInfor.getInstance().getPersonname();
        // 封装参数
        EntityBean bean = new EntityBean();
        bean.set("vipbean",vipbean);
        bean.set("userid", userid);
        bean.set("username", userName);
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        bean.set("areaname", areaname);
        bean.set("price", price);
        bean.set("discountprice", discountprice);
        bean.set("goodsid", goodsid);
        bean.set("isdiscount", isdiscount);
        bean.set("yue", 0.00);
        bean.set("os_type", "ANDROID");
        bean.set("IOS_edition", 1);
        bean.set("buytype ", mBuytype);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "getAlipayPayUrlForAPPVip", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = (Integer) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (resultstate == 200) {
                        EntityBean msresult = bean.getBean("result");
                        out_trade_no = msresult.getString("out_trade_no");
                        // Declared final because the pay thread's Runnable reads it.
                        final String payInfo = msresult.getString("url");
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // PayTask.pay blocks until the user leaves the Alipay screen, so
                                // it runs on its own thread; mContext must be an Activity for this
                                // cast.
                                PayTask alipay = new PayTask((Activity) mContext);
                                String result = alipay.pay(payInfo, true);
                                // Called on the pay thread with a String, so the String overload
                                // runs and moves the result to the main thread.
                                parseAliResult(result);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if("您已购买该培训计划".equals(resultdesc)){ //重复购买 则跳往我的课程
                        CourseDetailEvent event = new CourseDetailEvent();
                        event.setCourseBuyStatus(true);// 成功购买 则设置为true 跳转我的课程
                        EventBus.getDefault().post(event);
                        DZZWTools.showToast(mContext, resultdesc, Toast.LENGTH_SHORT);
                    } else {
                        mView.showAliPayErrorDialog();
                    }
                } catch (Exception e) {
                    DZZWTools.showToast(mContext, "支付失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(mContext, "支付失败", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Moves the raw Alipay result from the payment thread to the main thread before touching the
     * view. Status "9000" or "8000" is still checked against the server; any other status shows
     * the Alipay error dialog.
     */
    private void parseAliResult(final String result){
        // Emits the single SDK result and delivers it on the main thread, because the view may
        // only be touched there; the subscription is added to mRxManager.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mRxManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        PayResult payResult = new PayResult(value);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // Both "9000" and "8000" start server polling, so the local SDK status
                        // alone never shows success; any other code, such as a cancel, shows the
                        // Alipay error dialog.
                        if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                            mView.showNotBackWaitDialog();
                            // Resetting the counter gives this order the full set of retries even
                            // after an earlier order used some.
                            mOnError = 0;
                            toConfirmPayresult(out_trade_no);// 此处通过主动调接口来确定支付结果
                        } else {
                            mView.showAliPayErrorDialog();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        DZZWTools.showToast(mContext, "支付失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server for the Alipay order status. A reply goes to parseAliResult(Object), which
     * may schedule another poll. If the call fails, the pay error is shown, onFinished closes the
     * wait dialog and polling stops.
     */
    @Override
    public void toConfirmPayresult(String out_trade_no) {
        EntityBean bean = new EntityBean();
        bean.set("out_trade_no",out_trade_no);
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_getAliPayResult", fbean, new LoadDataManager.OnRequestCallListener() {

            // Set on each reply, whether or not the payment succeeded. onFinished closes the wait
            // dialog only when no reply came, because otherwise parseAliResult closes it or keeps
            // it open for the next poll.
            private boolean paysuccess = false;

            @Override
            public void onSuccess(String key, String service, Object result) {
                paysuccess = true;
                // The reply is an Object, so the Object overload runs; it may schedule another
                // poll through sleep.
                parseAliResult(result);
            }

            @Override
            public void onFinished(String key, String service) {
                if(!paysuccess){
                    DZZWTools.dismissNotBackDialog();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                mView.showPayError();
            }
        });
    }

    @Override
    public void toConfirmWXPayresult(String out_trade_no) {
        EntityBean bean = new EntityBean();
        bean.set("out_trade_no",out_trade_no);
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_getWechatPayResult", fbean, new LoadDataManager.OnRequestCallListener() {
            private boolean paysuccess = false;

            @Override
            public void onSuccess(String key, String service, Object result) {
                paysuccess = true;
                parseWXResult(result);
            }

            @Override
            public void onFinished(String key, String service) {
                if(!paysuccess){
                    DZZWTools.dismissNotBackDialog();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                mView.showPayError();
            }
        });
    }

    /**
     * Reads the server order status: 0 is pending, 1 is paid, and anything else is failed. Trace:
     * a pending reply with mOnError 0 calls sleep, which sets it to 1, and so on. The fourth
     * pending reply finds mOnError 3 and shows the error, so one order gets at most four queries
     * about three seconds apart.
     */
    private void parseAliResult(Object result){
        try{
            EntityBean bean = (EntityBean) result;
            // A null resultstate throws when unboxed in the comparison below, which lands in the
            // catch and shows the pay error.
            Integer resultstate = bean.getInt("resultstate");
            if(resultstate == 0){
                if(mOnError < 3){
                    sleep();
                }else{
                    mView.dismissNotBackDialog();
                    mView.showPayError();
                }
            }else if(resultstate == 1){
                mView.dismissNotBackDialog();
                mView.showPaySuccess();
            }else{
                mView.dismissNotBackDialog();
                mView.showPayError();
            }
        }catch (Exception e){
            DZZWTools.dismissNotBackDialog();
            mView.showPayError();
        }
    }

    private void sleep(){
        // Incremented before the timer starts, so the count already includes the retry that is
        // about to run.
        mOnError++;
        // The one-shot timer fires once after mSleepTime and is observed on the main thread, so
        // the next poll starts there. Its subscription goes into mRxManager like the others.
        Observable.timer(mSleepTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mRxManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        toConfirmPayresult(out_trade_no);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        DZZWTools.dismissNotBackDialog();
                        mView.showPayError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same status rules and retry limit as parseAliResult(Object), but it retries through sleepWx
     * so the WeChat status service is queried again.
     */
    private void parseWXResult(Object result){
        try{
            EntityBean bean = (EntityBean) result;
            Integer resultstate = bean.getInt("resultstate");
            if(resultstate == 0){
                if(mOnError < 3){
                    sleepWx();
                }else{
                    mView.dismissNotBackDialog();
                    mView.showPayError();
                }
            }else if(resultstate == 1){
                mView.dismissNotBackDialog();
                mView.showPaySuccess();
            }else{
                mView.dismissNotBackDialog();
                mView.showPayError();
            }
        }catch (Exception e){
            DZZWTools.dismissNotBackDialog();
            mView.showPayError();
        }
    }

    /**
     * Shares mOnError with sleep, and that count is reset only in getPayResult or in the Alipay
     * success branch.
     */
    private void sleepWx(){
        mOnError++;
        Observable.timer(mSleepTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mRxManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        toConfirmWXPayresult(out_trade_no);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        DZZWTools.dismissNotBackDialog();
                        mView.showPayError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * EventBus delivers this on the main thread; only a success event starts polling, and any
     * other PayEventBean is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        if (bean.isWxPaySuccess()) {
            mView.showNotBackWaitDialog();
            mOnError = 0;
            // Polls with the order number saved by the latest toWxpay reply.
            toConfirmWXPayresult(out_trade_no);
            PrintLog.e("1111","2222222222222");
        }
    }
    @Override
    public void detachV() {
        super.detachV();
        // Without this, EventBus would keep delivering pay events to this presenter after its view
        // is gone.
        EventBus.getDefault().unregister(this);
    }
}
