/*
 * Drives the exam-fee payment for a registration through WeChat Pay or Alipay, then polls the
 * server until the payment is confirmed. toWxpay and toAlipay send the user's details plus the
 * chosen exam item to an order-creation service. The returned out_trade_no is kept in a field, and
 * every later confirmation call reads it. Alipay's result comes back from its SDK on a worker
 * thread. WeChat's result arrives as a PayEventBean over EventBus, so init must run before a
 * WeChat payment, and detachV unregisters. Confirmation replies with state 0 are retried after a
 * delay, with both wallets sharing the mOnError counter, until another state arrives or the retry
 * limit is hit.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.app.BYJKAppLike;
import com.quarador.android.byjk.common.UrlConstants;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestRegistrationPaymentPresenter extends TestRegistrationPaymentContract.Presenter {

    /**
     * Counts confirmation retries for the current payment. It is reset to 0 before the first
     * confirmation and raised by sleep or sleepWx. Once it reaches 3, no more retries are made.
     */
    private int mOnError = 0;
    /**
     * Order number from the latest order-creation reply. Confirmation and polling read it later,
     * so starting a second payment replaces the one still being confirmed.
     */
    private String out_trade_no;

    /**
     * 睡眠时间
     */
    private int mSleepTime = 3000;

    /**
     * App-wide WeChat handle, used to check that WeChat is installed and to send the payment
     * request.
     */
    private IWXAPI mWxapi;

    /**
     * Takes the shared WeChat handle and registers for EventBus so getPayResult receives WeChat
     * outcomes. detachV undoes the registration.
     */
    @Override
    protected void init() {
        mWxapi = BYJKAppLike.mIWXAPI;
        EventBus.getDefault().register(this);
    }

    /**
     * 调用微信接口
     * @param areaname
     * @param resultBean
     */
    @Override
    public void toWxpay(String areaname, EntityBean resultBean) {

        //出入参
        String userid = UserInfor.getInstance().getUserid();
        String userName = UserInfor.getInstance().getPersonname();
        // The chosen exam item goes in as a one-element array under exampayup. The user's id, name
        // and ID number and the fixed values below are added beside it, and everything is nested
        // under a "bean" key.
        EntityBean[] beans = {resultBean};
        EntityBean bean = new EntityBean();
        bean.set("exampayup", beans);
        bean.set("userid", userid);
        bean.set("username", userName);
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        bean.set("yue ", "0.00");
        bean.set("os_type ", "ANDROID");
        bean.set("IOS_edition", "1");
        bean.set("buytype ", "6");

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        // This wait dialog is closed in onFinished through DZZWTools.dismissDialog.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_WChatPayForExam", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    // Casting resultstate to int throws if the value is absent or not an Integer.
                    // The catch turns that into a payment-failure toast. Only state 200 goes on to
                    // launch WeChat.
                    int resultstate = (int) bean.get("resultstate");
                    String berror_description = bean.getString("resultdesc");

                    if (resultstate == 200) {
                        EntityBean resultbean = bean.getBean("result");

                        // Stored before launching WeChat so that getPayResult can confirm this
                        // order when the event arrives.
                        out_trade_no = resultbean.getString("out_trade_no");

                        PayReq req = new PayReq();
                        //获取到实际调起微信支付的参数后，在app端调起支付
                        req.appId = (String) resultbean.get("appid");
                        req.nonceStr = (String) resultbean.get("noncestr");
                        req.packageValue = (String) resultbean.get("package");
                        req.partnerId = (String) resultbean.get("partnerid");
                        req.prepayId = (String) resultbean.get("prepayid");
                        req.sign = (String) resultbean.get("sign");
                        // The timestamp is read as a long and turned into a decimal string,
                        // because PayReq.timeStamp is a String.
                        req.timeStamp = String.valueOf(resultbean.getLong("timestamp"));
                        boolean wxAppInstalled = mWxapi.isWXAppInstalled();
                        if (wxAppInstalled) {
                            // sendReq only hands off to WeChat. The outcome is not reported here;
                            // it comes back later as a PayEventBean handled by getPayResult.
                            mWxapi.sendReq(req);
                        } else {
                            DZZWTools.showToast(mContext, mContext.getResources().getString(R.string.wx_not_installed), 0);
                        }
                    }
                }catch (Exception e){
                    DZZWTools.showToast(mContext, "支付失败", 0);
                }
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // A failed order-creation request only shows a toast.
                DZZWTools.showToast(mContext, "支付失败", 0);
            }
        });
    }

    /**
     * 调用支付宝接口
     * @param areaname
     * @param resultBean
     */
    @Override
    public void toAlipay(String areaname,EntityBean resultBean) {
        //出入参
        String userid = UserInfor.getInstance().getUserid();
        String userName = UserInfor.getInstance().getPersonname();
                // The request body is built exactly as in toWxpay. Only the service name below
                // differs.
                EntityBean[] beans = {resultBean};
                EntityBean bean = new EntityBean();
                bean.set("exampayup", beans);
                bean.set("userid", userid);
                bean.set("username", userName);
                bean.set("cardno", UserInfor.getInstance().getUsersfzh());

                bean.set("yue ", "0.00");
                bean.set("os_type ", "ANDROID");
                bean.set("IOS_edition", "1");
                bean.set("buytype ", "6");

                EntityBean fbean = new EntityBean();
                fbean.set("bean", bean);

                DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_getAlipayPayUrlForExam", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = (int) bean.get("resultstate");
                    String berror_description = bean.getString("resultdesc");

                    // Unlike toWxpay, a non-200 state shows the Alipay error dialog.
                    if (resultstate == 200) {
                        EntityBean msresult = bean.getBean("result");
                        out_trade_no=msresult.getString("out_trade_no");
                        // The url field is the order string passed unchanged to PayTask.pay.
                        final String payInfo = msresult.getString("url");
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // PayTask is built from mContext cast to Activity, so this
                                // presenter must be attached to an Activity context.
                                PayTask alipay = new PayTask((Activity) mContext);
                                // pay blocks until the Alipay flow returns, which is why this runs
                                // on its own thread. The raw result string goes to the String
                                // overload of parseAliResult.
                                String result = alipay.pay(payInfo, true);
                                parseAliResult(result);
                            }
                        };

                        // 在子线程中调起支付宝支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else {
                        mView.showAliPayErrorDialog();
                    }
                }catch (Exception e){
                    DZZWTools.showToast(mContext, "支付失败", 0);
                }
            }

            @Override
            public void onFinished(String key, String service) {
                // The loading dialog is closed through the view, not through DZZWTools as in
                // toWxpay.
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(mContext, "支付失败", 0);
            }
        });
    }

    /**
     * 支付宝支付之后，调用服务器去通信
     */
    private void parseAliResult(final String result){
        // Re-emits the SDK result string and delivers it on the main thread, so the view calls
        // below run on the UI thread even though pay ran on a worker thread. The subscription is
        // registered with mRxManager.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(String value) {
                        // Both 9000 and 8000 lead to server confirmation. The client-side status
                        // alone never shows success.
                        PayResult payResult = new PayResult(value);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                            // This non-dismissable dialog stays up through every polling round.
                            // The Object overload of parseAliResult or the confirmation's
                            // onFinished closes it.
                            mView.showNotBackWaitDialog();
                            // The counter restarts so each payment gets the full set of retries.
                            mOnError = 0;
                            toConfirmPayresult(out_trade_no);
                        } else {
                            // 判断resultStatus 为非"9000""8000"则代表可能支付失败
                            mView.showAliPayErrorDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DZZWTools.showToast(mContext, "支付失败", 0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 确认服务器支付结果
     */
    @Override
    public void toConfirmPayresult(String out_trade_no) {
        EntityBean bean = new EntityBean();
        bean.set("out_trade_no", out_trade_no);
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        // Called with the stored order number after the Alipay client result, and again from each
        // sleep retry; the parameter shadows the field. result has static type Object, so the call
        // below binds at compile time to parseAliResult(Object), not the String overload.
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_getAliPayResult", fbean, new LoadDataManager.OnRequestCallListener() {
            // Per-request flag. When onSuccess ran, the parser decides whether the wait dialog
            // closes, and it keeps the dialog open while retrying. So onFinished closes it only
            // when no reply was parsed.
            private boolean paysuccess=false;
            @Override
            public void onSuccess(String key, String service, Object result) {
                paysuccess=true;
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

    /**
     * 确认服务器微信支付
     */
    @Override
    public void toConfirmWXPayresult(String out_trade_no) {
        EntityBean bean = new EntityBean();
        bean.set("out_trade_no", out_trade_no);
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        // WeChat counterpart of toConfirmPayresult. Replies go to parseWXResult, and retries go
        // through sleepWx.
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_getWechatPayResult", fbean, new LoadDataManager.OnRequestCallListener() {
            private boolean paysuccess=false;
            @Override
            public void onSuccess(String key, String service, Object result) {
                paysuccess=true;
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
     * 解析支付宝返回
     * @param result
     */
    private void parseAliResult(Object result) {
        try {
            EntityBean bean = (EntityBean) result;
            // getInt returns Integer, and the == comparisons below unbox it. If it yields null,
            // that throws, and the catch reports a payment error.
            Integer resultstate = bean.getInt("resultstate");

            if (resultstate == 0) {
                // The counter is checked before sleep raises it. It is 0, 1 and 2 on the first
                // three state-0 replies, so up to three retries run 3000 ms apart. That makes at
                // most four confirmation requests before the error is shown.
                if (mOnError < 3) {
                    sleep();
                } else {
                    mView.dismissNotBackDialog();
                    mView.showPayError();
                }
            } else if (resultstate == 1) {
                mView.dismissNotBackDialog();
                mView.showPaySuccess();
            } else {
                mView.dismissNotBackDialog();
                mView.showPayError();
            }
        } catch (Exception e) {
            DZZWTools.dismissNotBackDialog();
            mView.showPayError();
        }
    }

    /**
     * 睡眠一会
     */
    private void sleep() {
        // The count is raised before the wait so the next reply's check sees the new value.
        mOnError++;
        // The timer emits once after mSleepTime, is observed on the main thread, and then asks the
        // server again. The subscription is registered with mRxManager.
        Observable.timer(mSleepTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(Long value) {
                        toConfirmPayresult(out_trade_no);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DZZWTools.dismissNotBackDialog();
                        mView.showPayError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 解析微信支付返回
     * @param result
     */
    private void parseWXResult(Object result) {
        // Same state rules as parseAliResult(Object), but retries go through sleepWx. Both share
        // mOnError.
        try {
            EntityBean bean = (EntityBean) result;
            Integer resultstate = bean.getInt("resultstate");

            if (resultstate == 0) {
                if (mOnError < 3) {
                    sleepWx();
                } else {
                    mView.dismissNotBackDialog();
                    mView.showPayError();
                }
            } else if (resultstate == 1) {
                mView.dismissNotBackDialog();
                mView.showPaySuccess();
            } else {
                mView.dismissNotBackDialog();
                mView.showPayError();
            }
        } catch (Exception e) {
            DZZWTools.dismissNotBackDialog();
            mView.showPayError();
        }
    }

    /**
     * 睡眠一会
     */
    private void sleepWx() {
        // Same delayed retry as sleep, re-confirming through the WeChat result service instead.
        mOnError++;
        Observable.timer(mSleepTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(Long value) {
                        toConfirmWXPayresult(out_trade_no);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DZZWTools.dismissNotBackDialog();
                        mView.showPayError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs on the main thread for each PayEventBean. Only success events start confirmation, using
     * out_trade_no from the last toWxpay; other events are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        if (bean.isWxPaySuccess()) {
            mView.showNotBackWaitDialog();
            mOnError = 0;
            toConfirmWXPayresult(out_trade_no);
            PrintLog.e("微信==", "支付的结果");
        }
    }

    @Override
    public void detachV() {
        // Unregisters from EventBus after the base detach so no more WeChat events reach this
        // presenter.
        super.detachV();
        EventBus.getDefault().unregister(this);
    }
}
