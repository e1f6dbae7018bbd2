/*
 * Starts a WeChat or Alipay payment for an order through a server request, then polls the server
 * to confirm it. toWxpay and toAlipay both send "hra_payForHRA" with their pay type, store the
 * returned out_trade_no and hand the signed data to the payment SDK. Alipay's answer is moved back
 * to the main thread in parseAliResult, while WeChat's arrives as a PayEventBean through EventBus.
 * Either success path resets mOnError, shows the wait dialog and calls toConfirmPayresult, which
 * together with parseResult and sleep retries on a timer. init must run before a WeChat payment,
 * since it sets mWxapi and registers for events.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.app.BYJKAppLike;
import com.quarador.android.byjk.common.UrlConstants;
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

public class TrainPlanPayPresenter extends TrainPlanPayContract.Presenter {
    /**
     * Taken from BYJKAppLike in init and null until then.
     */
    private IWXAPI mWxapi;
    /**
     * Set by whichever pay request last succeeded; every confirmation, including timer retries and
     * the EventBus path, reads this field rather than an id passed in, so a newer payment replaces
     * the order being confirmed.
     */
    private String out_trade_no;
    /**
     * Confirmation retry count. It is reset when a payment starts confirmation and incremented for
     * each retry.
     */
    private int mOnError = 0;
    /**
     * Delay in milliseconds that sleep waits before each confirmation retry.
     */
    private int mSleepTime = 3000;

    @Override
    protected void init() {
        mWxapi = BYJKAppLike.mIWXAPI;
        // getPayResult only receives WeChat results while registered; detachV unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void toWxpay(String courseid) {
        EntityBean bean = new EntityBean();
        // The argument is sent to the server under the key orderid.
        bean.set("orderid", courseid);
        bean.set("os_type", "ANDROID");
        bean.set("paytype", "WX");
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // Shown before the request; onFinished dismisses it.
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_payForHRA", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    // The cast unboxes an Integer, and a value of any other type throws into the
                    // catch, which only prints the trace and leaves the loading dialog to
                    // onFinished.
                    int resultstate = (int) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    // This service reports success as 200, unlike hra_submitPay, whose success is
                    // 1.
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
                        // The timestamp is read as a long and turned into its decimal string,
                        // because PayReq.timeStamp is a String.
                        req.timeStamp = String.valueOf(resultbean.getLong("timestamp"));
                        // Without WeChat installed only a toast is shown and no request is sent,
                        // so no confirmation starts from here.
                        boolean wxAppInstalled = mWxapi.isWXAppInstalled();
                        if (wxAppInstalled) {
                            // sendReq hands the payment to WeChat; its outcome comes back later
                            // through getPayResult, not through this callback.
                            mWxapi.sendReq(req);
                        } else {
                            DZZWTools.showToast(mContext,
                                    mContext.getResources().getString(R.string.wx_not_installed), 0);
                        }
                    } else {
                        mView.showWxPayErrorDialog();
                    }
                } catch (Exception e) {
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
    public void toAlipay(String courseid) {
        EntityBean bean = new EntityBean();
        bean.set("orderid", courseid);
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
                        out_trade_no = msresult.getString("out_trade_no");
                        // The "url" field carries the order string passed to PayTask.pay.
                        final String payInfo = msresult.getString("url");
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread, which then passes the raw result to parseAliResult.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask((Activity) mContext);
                                String result = alipay.pay(payInfo, true);
                                parseAliResult(result);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        mView.showAliPayErrorDialog();
                    }
                } catch (Exception e) {
                    // Any failure while reading the reply or starting the thread ends in a
                    // payment-failed toast.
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

    private void parseAliResult(final String result) {
        // Emits the Alipay string on the io scheduler and delivers it on the main thread, so the
        // view calls in onNext run on the UI thread even though the caller is the payment thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(result);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to mRxManager along with the timer
                        // subscriptions from sleep.
                        mRxManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(String value) {
                        // PayResult parses the raw Alipay string; only its status decides what
                        // happens next.
                        PayResult payResult = new PayResult(value);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // "9000" (paid) and "8000" (pending) go on to the server check. Every
                        // other status, including a cancel, shows the Alipay error dialog.
                        if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                            mView.showNotBackWaitDialog();
                            // Reset before the first confirmation so each payment gets its own
                            // full set of retries.
                            mOnError = 0;
                            toConfirmPayresult(out_trade_no);
                        } else {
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
    public void toConfirmPayresult(String orderid) {
        EntityBean bean = new EntityBean();
        // Callers pass out_trade_no, so the server checks the trade number it returned, not the
        // original order id.
        bean.set("orderid", orderid);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "hra_submitPay", fbean, new LoadDataManager.OnRequestCallListener() {
            // Each call, retries included, creates a new listener, so this flag starts false for
            // every request.
            private boolean paysuccess = false;

            @Override
            public void onSuccess(String key, String service, Object result) {
                paysuccess = true;
                parseResult(result);
            }

            @Override
            public void onFinished(String key, String service) {
                // Only a request that never reached onSuccess closes the wait dialog here; after a
                // success parseResult decides, and it keeps the dialog open while a retry is
                // pending.
                if (!paysuccess) {
                    DZZWTools.dismissNotBackDialog();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // A network error shows the pay error, and onFinished then closes the wait dialog
                // because paysuccess is still false.
                mView.showPayError();
            }
        });

    }

    private void parseResult(Object result) {
        try {
            EntityBean bean = (EntityBean) result;
            Integer resultstate = bean.getInt("resultstate");
            // 0 means not yet confirmed. It is retried while mOnError is 0, 1 or 2, which at 3000
            // ms is about 9 s plus request time, and then shown as an error. Any value other than
            // 0 or 1 closes the wait dialog and shows the error.
            if (resultstate == 0) {
                // Traced: the first 0 arrives with mOnError 0, so sleep raises it to 1; the second
                // and third raise it to 2 and 3; the fourth 0 finds 3 and shows the error, making
                // four requests in all.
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
            // Any exception while reading the reply is treated as a failed payment: the wait
            // dialog closes and the error is shown.
            DZZWTools.dismissNotBackDialog();
            mView.showPayError();
        }
    }

    private void sleep() {
        // Counted before the timer starts, so the limit check in parseResult includes the retry
        // that is now pending.
        ++mOnError;
        // The timer emits once after mSleepTime, and onNext then sends the next confirmation on
        // the main thread using the stored out_trade_no.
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
                        // A timer failure ends the polling as a failed payment.
                        DZZWTools.dismissNotBackDialog();
                        mView.showPayError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Delivered on the main thread; only a success event starts confirmation, and any other event
     * is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        if (bean.isWxPaySuccess()) {
            mView.showNotBackWaitDialog();
            mOnError = 0;
            toConfirmPayresult(out_trade_no);
        }
    }

    @Override
    public void detachV() {
        super.detachV();
        // Stops EventBus from delivering payment events to this presenter once its view is
        // detached.
        EventBus.getDefault().unregister(this);
    }
}
