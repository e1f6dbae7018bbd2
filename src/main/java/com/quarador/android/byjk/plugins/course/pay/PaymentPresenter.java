/*
 * Drives course checkout: it opens training sign-ups for a set of courses, asks the server for a
 * WeChat or Alipay order, hands that order to the matching SDK, then polls the server until the
 * payment is confirmed or abandoned. openLotsOfTrain stores the sign-up beans in mOpenResults,
 * which both pay methods send as trainsignups, so it has to succeed first. Each pay method stores
 * the server's out_trade_no. The Alipay path reaches toConfirmPayresult from its SDK result, the
 * WeChat path from a PayEventBean on the EventBus. toConfirmPayresult, parseResult and sleep form
 * a loop that re-queries after a delay while the answer is pending, bounded by mOnError.
 */
package com.quarador.android.byjk.plugins.course.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.app.BYJKAppLike;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.model.UserInfor;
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

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Calls must come in order: init before toWxpay (it sets mWxapi and the EventBus registration that
 * delivers WeChat results), openLotsOfTrain before either pay method, and a pay method before any
 * confirmation, since the confirmation calls read the fields those steps write.
 */
public class PaymentPresenter extends PaymentContract.Presenter {

    /**
     * Copied from the application-wide BYJKAppLike.mIWXAPI in init; toWxpay dereferences it, so it
     * is null until init has run.
     */
    private IWXAPI mWxapi;
    /**
     * Written by toWxpay or toAlipay from the server's order result and read by every later
     * confirmation query, including the delayed ones in sleep, so a newer order replaces the one
     * being polled.
     */
    private String out_trade_no;
    /**
     * Null until openLotsOfTrain gets a resultstate of 1; sent unchanged as trainsignups in both
     * pay requests.
     */
    private EntityBean[] mOpenResults;
    /**
     * Counts confirmation answers that came back pending. sleep() increments it and each payment's
     * first confirmation resets it. With a limit of
     * 3, one payment gets up to four queries and three waits of mSleepTime, about 9 s plus request
     * time, before showPayError.
     */
    private int mOnError = 0;
    /**
     * Delay in milliseconds that sleep() waits before re-querying.
     */
    private int mSleepTime = 3000;

    @Override
    protected void init() {
        mWxapi = BYJKAppLike.mIWXAPI;

        EventBus.getDefault().register(this);
    }

    @Override
    public void openLotsOfTrain(ArrayList<String> courseids) {
        // Every service call here wraps its fields in an inner bean stored under the key "bean" of
        // the outer fbean.
        EntityBean bean = new EntityBean();
        bean.set("courseids",courseids);
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);

        mView.showNormalLoadingPage();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_course_openLotsOfTrainForApp", fbean, new LoadDataManager.OnRequestCallListener() {

            @Override
            public void onSuccess(String key, String service, Object object) {
                try {
                    // A null result changes nothing, so the loading page shown above stays up.
                    if (object !=null){
                        EntityBean bean = (EntityBean)object;
                        int resultstate = bean.getInt("resultstate");
                        // This service signals success with 1, while both pay services below use
                        // 200.
                        if (resultstate == 1) {
                            bean.getBean("result");
                            mOpenResults = bean.getBeans("result");
                            mView.showContentPage();
                        }else{
                            mView.showToast(bean.getString("resultdesc"));
                            mView.showContentPage();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showNonNetPage();
                }
            }

            @Override
            public void onFinished(String key, String service) {

            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                mView.showNonNetPage();
            }
        });
    }

    @Override
    public void toWxpay(int buytype,String coursekind) {

        String userid = UserInfor.getInstance().getUserid();
        String userName = UserInfor.getInstance().getPersonname();

        EntityBean bean = new EntityBean();
        // Both pay requests carry the same body, differing only in the service name they call.
        bean.set("trainsignups",mOpenResults);
        bean.set("userid",userid);
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        bean.set("buytype",buytype);
        bean.set("username",userName);
        bean.set("yue",0);
        bean.set("os_type","ANDROID");
        bean.set("IOS_edition",1);
        bean.set("coursekind",coursekind);

        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);

        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_WChatPay2Batch", fbean, new LoadDataManager.OnRequestCallListener() {

            @Override
            public void onSuccess(String key, String service, Object object) {
                try {
                    DZZWTools.dismissDialog(null);
                    EntityBean bean = (EntityBean) object;
                    // The cast throws if resultstate is missing or not an Integer; the catch below
                    // turns that into the payment-failed toast.
                    int resultstate = (Integer) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (resultstate == 200) {
                        EntityBean resultbean = bean.getBean("result");
                        // Stored before the SDK is called, so the value is kept even when WeChat
                        // turns out not to be installed.
                        out_trade_no = resultbean.getString("out_trade_no");
                        PayReq req = new PayReq();
                        req.appId = (String) resultbean.get("appid");
                        req.nonceStr = (String) resultbean.get("noncestr");
                        req.packageValue = (String) resultbean.get("package");
                        req.partnerId = (String) resultbean.get("partnerid");
                        req.prepayId = (String) resultbean.get("prepayid");
                        req.sign = (String) resultbean.get("sign");
                        // PayReq takes its timestamp as a string, so the numeric server value is
                        // converted here.
                        req.timeStamp = String.valueOf(resultbean.getLong("timestamp"));
                        boolean wxAppInstalled = mWxapi.isWXAppInstalled();
                        if (wxAppInstalled) {
                            mWxapi.sendReq(req);
                        } else {
                            DZZWTools.showToast(mContext, mContext.getResources().getString(R.string.wx_not_installed), 0);
                        }
                    } else {
                        // A reply whose resultdesc is the fixed already-bought text is not treated
                        // as a failure: it posts a CourseDetailEvent with buy status true so
                        // subscribers can mark the course as owned, and shows that text as a
                        // toast.
                        if ("您已购买该培训计划".equals(resultdesc)) {
                            CourseDetailEvent event = new CourseDetailEvent();
                            event.setCourseBuyStatus(true);
                            EventBus.getDefault().post(event);
                            DZZWTools.showToast(mContext, resultdesc, 0);
                        } else {
                            mView.showWxPayErrorDialog();
                        }
                    }
                } catch (Exception e) {
                    DZZWTools.showToast(mContext, "支付失败", 0);
                }
            }

            @Override
            public void onFinished(String key, String service) {
                // Runs for every outcome, so the loading dialog opened in toWxpay is closed
                // whether the call succeeded or not.
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(mContext, "支付失败", 0);
            }
        });
    }

    @Override
    public void toAlipay(int buytype,String coursekind) {

        String userid = UserInfor.getInstance().getUserid();
        String userName = UserInfor.getInstance().getPersonname();

        EntityBean bean = new EntityBean();
        bean.set("trainsignups",mOpenResults);
        bean.set("userid",userid);
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        bean.set("buytype",buytype);
        bean.set("username",userName);
        bean.set("yue",0);
        bean.set("os_type","ANDROID");
        bean.set("IOS_edition",1);
        bean.set("coursekind",coursekind);

        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_getAlipayPayUrl2Batch", fbean, new LoadDataManager.OnRequestCallListener() {

            @Override
            public void onSuccess(String key, String service, Object object) {
                try {
                    EntityBean bean = (EntityBean) object;
                    int resultstate = (Integer) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (resultstate == 200) {
                        EntityBean msresult = bean.getBean("result");
                        out_trade_no = msresult.getString("out_trade_no");
                        final String payInfo = msresult.getString("url");
                        // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on
                        // its own thread; parseAliResult then brings the result back to the main
                        // thread.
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
                        if ("您已购买该培训计划".equals(resultdesc)) {
                            CourseDetailEvent event = new CourseDetailEvent();
                            event.setCourseBuyStatus(true);
                            EventBus.getDefault().post(event);
                            DZZWTools.showToast(mContext, resultdesc, 0);
                        } else {
                            mView.showAliPayErrorDialog();
                        }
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

    private void parseAliResult(final String result) {

        // Re-emits the SDK result string through RxJava so the view calls below run on the Android
        // main thread rather than on the payment thread.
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
                        // The subscription is registered with mRxManager, like the timer
                        // subscription in sleep.
                        mRxManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(String value) {
                        PayResult payResult = new PayResult(value);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        payResult.getResult();
                        // Only the result status is checked here; final success is decided by the
                        // server query in toConfirmPayresult.
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功，8000则代表等待支付结果确认，两者都向服务端查询结果
                        if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            mView.showNotBackWaitDialog();
                            // Reset so this payment starts with the full number of pending
                            // retries, whatever earlier payments used.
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
    public void toConfirmPayresult(String out_trade_no) {
        EntityBean bean = new EntityBean();
        bean.set("out_trade_no",out_trade_no);

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_getAliPayResult", fbean, new LoadDataManager.OnRequestCallListener() {
            // Each call builds a new listener, so this flag covers one request only. It becomes
            // true only once onSuccess has run; until then onFinished closes the wait dialog. On
            // success the dialog is left for parseResult, which may keep it open for another poll.
            private boolean paysuccess = false;
            @Override
            public void onSuccess(String key, String service, Object object) {
                paysuccess = true;
                parseResult(object);
            }
            @Override
            public void onFinished(String key, String service) {
                if (!paysuccess) {
                    DZZWTools.dismissNotBackDialog();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // A failed request ends polling at once, with no retry.
                mView.showPayError();
            }
        });
    }

    private void parseResult(Object object) {
        try {
            EntityBean bean = (EntityBean) object;
            Integer resultstate = bean.getInt("resultstate");
            // A state of 0 means still pending and schedules another query; 1 means paid. Any
            // other value closes the wait dialog and shows the error.
            if (resultstate == 0) {
                // Trace: the first three pending answers see mOnError at 0, 1 and 2 and each
                // schedules a retry; the next pending answer sees 3 and ends with the error.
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
            // Covers a result that is not an EntityBean or lacks a usable resultstate; here the
            // wait dialog is closed through DZZWTools rather than through the view.
            DZZWTools.dismissNotBackDialog();
            mView.showPayError();
        }
    }

    private void sleep() {
        // Counted when the retry is scheduled, so the limit check in parseResult sees retries
        // already used.
        mOnError = mOnError + 1;
        // The timer emits once after mSleepTime; observeOn moves the re-query onto the main
        // thread.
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
                        // Reads the field rather than an argument, so the re-query targets
                        // whatever order was stored last.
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
     * 获得PayEventBean
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        // Only successful WeChat results start confirmation; any other PayEventBean is ignored by
        // this handler. Because of ThreadMode.MAIN the view calls here run on the main thread.
        if (bean.isWxPaySuccess()) {
            mView.showNotBackWaitDialog();
            mOnError = 0;
            toConfirmPayresult(out_trade_no);
        }
    }

    @Override
    public void detachV() {
        super.detachV();
        // Pairs with the register call in init; EventBus holds its subscribers, so without this a
        // detached presenter would keep receiving PayEventBean posts.
        EventBus.getDefault().unregister(this);
    }
}
