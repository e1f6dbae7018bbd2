/*
 * Pays an order through one of three routes and then checks the outcome with the server. The
 * WeChat and Alipay routes each ask the hra_payForHRA service for signed payment data, store the
 * returned out_trade_no in a field, and hand control to the outside payment app. A WeChat success
 * comes back later as an EventBus event, and an Alipay result comes back from a worker thread.
 * Both then call toConfirmPayresult, which asks hra_submitPay again every three seconds, a bounded
 * number of times, through parseResult and sleep. The discount route pays in one request, and
 * toGetDiscountInfo decides whether the coupon option is shown; init must run before any payment.
 */
package com.quarador.android.byjk.plugins.hra.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.app.BYJKAppLike;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.pay.PayResult;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.DZZWTools;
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

public class HraPaymentPresenter extends HraPaymentContract.Presenter {

    /**
     * WeChat API handle taken from the application object in init; it stays null until init has
     * run.
     */
    private IWXAPI mWxapi;
    /**
     * Trade number of the latest WeChat or Alipay payment request. Each new request overwrites it,
     * and every confirmation query and retry reads it at the moment the query is sent.
     */
    private String out_trade_no;
    /**
     * Number of delayed confirmation retries already used for the current payment; parseResult
     * compares it with 3.
     */
    private int mOnError = 0;
    /**
     * Delay between confirmation retries in milliseconds: 3 * 1000 = 3000, so three retries add at
     * least 9 seconds of waiting.
     */
    private int mSleepTime = 3 * 1000;

    @Override
    protected void init() {
        mWxapi = BYJKAppLike.mIWXAPI;
        // getPayResult only receives WeChat results while this registration holds, and detachV
        // undoes it. EventBus throws if the same object registers twice without unregistering
        // first.
        EventBus.getDefault().register(this);
    }

    @Override
    public void toWxpay(String orderid) {
        // Fields go into an inner bean stored under the key "bean", the same envelope that every
        // service call in this class uses.
        EntityBean bean = new EntityBean();

        bean.set("orderid", orderid);
        bean.set("os_type", "ANDROID");
        bean.set("paytype", "WX");

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        // onFinished closes this dialog, so no branch of onSuccess has to close it.
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_payForHRA", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    // WeChat and Alipay replies signal success with 200, while the discount and
                    // VIP-info replies use 1. If resultstate is missing, the unboxing cast throws
                    // and control lands in the catch.
                    int resultstate = (int) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");

                    if (resultstate == 200) {

                        EntityBean resultbean = bean.getBean("result");
                        // Stored before WeChat opens, because getPayResult confirms the payment
                        // with this field and not with anything from the event.
                        HraPaymentPresenter.this.out_trade_no = resultbean.getString("out_trade_no");

                        PayReq req = new PayReq();
                        req.appId = (String) resultbean.get("appid");
                        req.nonceStr = (String) resultbean.get("noncestr");
                        req.packageValue = (String) resultbean.get("package");
                        req.partnerId = (String) resultbean.get("partnerid");
                        req.prepayId = (String) resultbean.get("prepayid");
                        req.sign = (String) resultbean.get("sign");
                        // PayReq.timeStamp is a String, so the server's long value is converted,
                        // e.g. 1500000000 becomes "1500000000".
                        req.timeStamp = String.valueOf(resultbean.getLong("timestamp"));

                        boolean wxAppInstalled = mWxapi.isWXAppInstalled();
                        if (wxAppInstalled) {
                            // sendReq only launches WeChat; the outcome reaches this presenter
                            // later as a PayEventBean.
                            mWxapi.sendReq(req);
                        } else {
                            //微信未安装
                            DZZWTools.showToast(mContext, mContext.getResources().getString(R.string.wx_not_installed), 0);
                        }

                    } else {
                        mView.showWxPayErrorDialog();
                    }
                } catch (Exception e) {
                    // A parsing failure is only logged; the user sees nothing beyond the loading
                    // dialog closing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                DZZWTools.showToast(mContext, "支付失败", 0);
            }
        });


    }

    @Override
    public void toAlipay(String orderid) {
        EntityBean bean = new EntityBean();

        bean.set("orderid", orderid);
        bean.set("os_type", "ANDROID");
        bean.set("paytype", "AliPay");

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "hra_payForHRA", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = (int) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");

                    if (resultstate == 200) {

                        EntityBean msresult = bean.getBean("result");
                        HraPaymentPresenter.this.out_trade_no = msresult.getString("out_trade_no");
                        // The url field holds the order string that PayTask consumes.
                        final String payInfo = msresult.getString("url");
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // PayTask.pay blocks until the user leaves the Alipay screen, so
                                // it runs on its own thread. mContext must be an Activity, or the
                                // cast throws.
                                PayTask alipay = new PayTask((Activity) mContext);
                                String result = alipay.pay(payInfo, true);
                                // The raw result string still has to be moved back to the main
                                // thread before the view can be used, which parseAliResult does.
                                parseAliResult(result);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else {
                        mView.showAliPayErrorDialog();
                    }
                } catch (Exception e) {
                    DZZWTools.showToast(mContext, "支付失败", 0);
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(mContext, "支付失败", 0);
            }
        });
    }

    /**
     * Wraps the result string in a one-item Observable, so it is emitted on the IO scheduler and
     * delivered on the main thread, where view calls are allowed.
     */
    private void parseAliResult(final String result) {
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
                    public void onNext(String o) {
                        PayResult payResult = new PayResult(o);

                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功，8000则代表等待支付结果确认，两者都向服务端查询结果
                        if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            mView.showNotBackWaitDialog();
                            // Example: if an earlier payment ended with mOnError at 3, then
                            // without this reset the first failed query here would report an error
                            // at once.
                            mOnError = 0;
                            toConfirmPayresult(out_trade_no);

                        } else {
                            // Any other status shows the error dialog without asking the server.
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

    @Override
    public void toDiscountpay(String orderid) {
        EntityBean bean = new EntityBean();

        bean.set("orderid", orderid);
        bean.set("os_type", "ANDROID");
        bean.set("paytype", "DC");
        // The user is identified by the card number from the UserInfor singleton, and no outside
        // app takes part.
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "hra_payForHRA", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = (int) bean.get("resultstate");

                    if (resultstate == 1) {
                        // The payment is final as soon as this reply arrives, so showPaySuccess
                        // gets true; the confirmed WeChat and Alipay routes pass false.
                        mView.showPaySuccess(true);

                    } else {
                        String resultdesc = bean.getString("resultdesc");
                        // On failure, the server's description is shown as it is.
                        DZZWTools.showToast(mContext, resultdesc, 0);
                    }
                } catch (Exception e) {
                    DZZWTools.showToast(mContext, "支付失败", 0);
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(mContext, "支付失败", 0);
            }
        });

    }

    @Override
    public void toGetDiscountInfo(String cardno) {
        EntityBean bean = new EntityBean();

        bean.set("cardno", cardno);

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);


        // No loading dialog is shown here, and onFinished and onError are empty, so a failed
        // lookup leaves the coupon view unchanged.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_getVipInfo", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    Integer resultstate = (Integer) bean.getInt("resultstate");

                    if (resultstate == 1) {
                        EntityBean resultbean = bean.getBean("result");
                        int harisfree = resultbean.getInt("harisfree");

                        // Only 0 hides the coupon; any other value, e.g. 1 or 2, shows it.
                        if (harisfree == 0) {//不可以使用折扣券
                            mView.toShowDiscountCoupon(false);
                        } else {//使用折扣券
                            mView.toShowDiscountCoupon(true);

                        }
                    } else {
                        String resultdesc = bean.getString("resultdesc");
                        mView.showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }

    /**
     * Each call sends one query asking hra_submitPay whether the order was paid, and parseResult
     * may schedule the next one through sleep. Callers pass out_trade_no, not the order id given
     * to the pay methods.
     */
    public void toConfirmPayresult(String orderid) {//确认支付结果
        EntityBean bean = new EntityBean();

        bean.set("orderid", orderid);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "hra_submitPay", fbean, new LoadDataManager.OnRequestCallListener() {
            // Per-request flag: it becomes true once the server has answered at all, not once the
            // payment has succeeded, because parseResult judges the answer.
            private boolean paysuccess = false;

            @Override
            public void onSuccess(String key, String service, Object result) {
                paysuccess = true;
                parseResult(result);
            }

            @Override
            public void onFinished(String key, String service) {
                // If the request ended without an answer, the waiting dialog is closed here so it
                // does not stay open.
                if (!paysuccess) {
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
     * Trace of repeated failures: mOnError starts at 0, and each state-0 reply while it is below 3
     * schedules a retry. Queries therefore run with counts 0, 1, 2 and 3, and the fourth state-0
     * reply shows the error after about 9 seconds of delays. A state-1 reply ends the polling with
     * success.
     */
    private void parseResult(Object result) {
        try {
            EntityBean bean = (EntityBean) result;
            Integer resultstate = (Integer) bean.getInt("resultstate");

            if (resultstate == 0) {//支付失败

                if (mOnError < 3) {//尝试三次
                    sleep();
                } else {
                    mView.dismissNotBackDialog();
                    mView.showPayError();
                }
            } else if (resultstate == 1) {//支付成功
                mView.dismissNotBackDialog();
                mView.showPaySuccess(false);
            }
        } catch (Exception e) {
            // A malformed reply ends polling at once, with no further retries.
            DZZWTools.dismissNotBackDialog();
            mView.showPayError();
        }
    }

    private void sleep() {
        // Counted before the timer starts so the next parseResult already sees this retry as used.
        // The counter belongs to the presenter and is reset when a payment's confirmation starts.
        mOnError++;
        // Observable.timer emits once after the delay, so onNext sends a single new query with
        // whatever out_trade_no holds at that moment.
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
     * EventBus delivers this event on the main thread, so the view can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        // Only a success event starts confirmation; other events are ignored here.
        if (bean.isWxPaySuccess()) {
            mView.showNotBackWaitDialog();
            // Each WeChat payment starts with no retries used, as on the Alipay route.
            mOnError = 0;
            toConfirmPayresult(out_trade_no);
        }
    }

    @Override
    public void detachV() {
        super.detachV();
        // Unregistering after the base detach stops WeChat events from reaching a presenter whose
        // view is gone.
        EventBus.getDefault().unregister(this);
    }
}
