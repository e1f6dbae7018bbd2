/*
 * Runs the payment flow for the second-treatment service through WeChat Pay or Alipay, then polls
 * the server until the order is reported paid, unpaid or failed. toWxpay and toAlipay each ask the
 * server for a signed order, store its out_trade_no and pass the order to the payment SDK. The
 * Alipay result returns through parseAliResult(String), and the WeChat result returns through the
 * EventBus handler getPayResult. Both then query the server with the stored out_trade_no, and the
 * parse methods re-query every mSleepTime milliseconds while the order is unpaid, counting waits
 * in the shared mOnError. init must run before a payment so that mWxapi and the EventBus
 * subscription exist, and detachV removes the subscription.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment;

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

public class SecondTreatmentPaymentPresenter extends SecondTreatmentPaymentContract.Presenter {
    /**
     * Application-wide WeChat API instance, copied in init; the field stays null until init runs.
     */
    private IWXAPI mWxapi;
    /**
     * Order number from the latest successful order request of either kind. Every later
     * confirmation query and retry reads it, so a new order replaces the one being polled.
     */
    private String out_trade_no ;
    /**
     * Number of retry waits already scheduled for the current confirmation. It is reset to 0 when
     * polling starts, and the Alipay and WeChat chains share it.
     */
    private int mOnError=0;
    /**
     * Delay before each re-query of an unpaid order: 3 * 1000 = 3000 ms.
     */
    private int mSleepTime=3*1000;
    @Override

    protected void init() {
       mWxapi = BYJKAppLike.mIWXAPI;
        // This registration lets getPayResult receive the WeChat result event; detachV undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void toWxpay(String areaname,EntityBean resultBean) {
        String userid = UserInfor.getInstance().getUserid();
        // The request body is wrapped as {bean: {...}} and holds the card number, the chosen
        // service's id as twoid, the user id, and fixed buy-type and platform flags.
        EntityBean bean=new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("twoid",resultBean.getString("id"));
        bean.set("userid",userid);
        bean.set("buytype","10");
        bean.set("os_type ","android");
        bean.set("IOS_edition","1");
        EntityBean fbean=new EntityBean();
        fbean.set("bean",bean);
        // This wait dialog is closed in onFinished, not in onSuccess or onError.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "getWeiChatPayUrlForTwoService", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try{
                    // Any cast or lookup failure in this block, such as a missing result bean or a
                    // non-Integer resultstate, is caught below and shown as a "payment failed"
                    // toast.
                    EntityBean bean= (EntityBean) result;
                    int resultstate=(Integer)bean.get("resultstate");
                    String resultdesc=bean.getString("resultdesc");
                    // Only state 200 goes on to payment; any other state ends here, and onFinished
                    // only dismisses the dialog.
                    if(resultstate==200){
                        EntityBean resultbean= bean.getBean("result");
                        // The order number is saved before the SDK call so that getPayResult can
                        // confirm this order once WeChat reports back.
                        out_trade_no= resultbean.getString("out_trade_no");
                        PayReq req = new PayReq();
                        req.appId     = (String)resultbean.get("appid");
                        req.nonceStr  = (String)resultbean.get("noncestr");
                        req.packageValue = (String) resultbean.get("package");
                        req.partnerId = (String) resultbean.get("partnerid");
                        req.prepayId  = (String)resultbean.get("prepayid");
                        req.sign     = (String)resultbean.get("sign");
                        // PayReq takes the timestamp as a string, so the long from the server is
                        // converted to its decimal text.
                        req.timeStamp  = String.valueOf(resultbean.getLong("timestamp"));
                        // When the WeChat app is missing, the request is not sent and the user
                        // gets a "not installed" toast instead.
                        boolean wxAppInstalled = mWxapi.isWXAppInstalled();
                        if(wxAppInstalled){
                            mWxapi.sendReq(req);
                        }else{
                            DZZWTools.showToast(mContext,mContext.getResources().getString(R.string.wx_not_installed),0);
                        }
                    }
                }catch (Exception e){
                    DZZWTools.showToast(mContext,"支付失败",0);
                }
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(mContext,"支付失败",0);

            }
        });
    }

    @Override
    public void toAlipay(String areaname,EntityBean resultBean) {
        String userid = UserInfor.getInstance().getUserid();
        // Same body as the WeChat request, minus the IOS_edition flag.
        EntityBean bean=new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("twoid",resultBean.getString("id"));
        bean.set("userid",userid);
        bean.set("buytype","10");
        bean.set("os_type ","android");
        EntityBean fbean=new EntityBean();
        fbean.set("bean",bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "getAlipayPayUrlForTwoService", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try{
                    EntityBean bean= (EntityBean) result;
                    int resultstate=(Integer)bean.get("resultstate");
                    String resultdesc=bean.getString("resultdesc");
                    if(resultstate==200){
                        EntityBean msresult= bean.getBean("result");
                        out_trade_no= msresult.getString("out_trade_no");
                        // url holds the order string that is passed unchanged to PayTask.pay.
                        final String payInfo=msresult.getString("url");
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 構造PayTask 對象
                                PayTask alipay = new PayTask((Activity) mContext);
                                // 調用支付界面，獲取支付結果
                                String result = alipay.pay(payInfo, true);
                                // result is a String here, so this calls the String overload,
                                // which moves handling to the main thread. Server confirmations
                                // use the Object overload.
                                parseAliResult(result);

                            }
                        };

                        // 必須異步調用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{
                        // A non-200 state shows the Alipay error dialog instead of starting
                        // payment.
                        mView.showAliPayErrorDialog();
                    }
                }catch (Exception e){
                    DZZWTools.showToast(mContext,"支付失败",0);
                }

            }

            @Override
            public void onFinished(String key, String service) {
                // Unlike the WeChat path, this path closes the wait dialog through the view.
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(mContext,"支付失败",0);
            }
        });
    }

    /**
     * 異步請求解析返回的支付結果
     * @param result
     */
    private void parseAliResult(String result){
        // Arrives on payThread, so the result is wrapped in a one-item Observable and delivered on
        // the Android main thread, where the view and toast calls below run.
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
                        // PayResult splits the raw SDK string into its status code and result
                        // text.
                        PayResult payResult = new PayResult(value);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功，8000则代表等待支付结果确认，两者都向服务端查询结果
                        if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            mView.showNotBackWaitDialog();
                            // Starting a new confirmation chain resets the counter so the full
                            // three retries are available.
                            mOnError = 0;
                            toConfirmPayresult(out_trade_no);
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            mView.showAliPayErrorDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only if the chain itself errors, for example if a view call in
                        // onNext throws.
                        DZZWTools.showToast(mContext,"支付失败",0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server whether order out_trade_no has been paid by Alipay. The reply goes to
     * parseAliResult(Object), which may call sleep, and sleep calls this method again; together
     * they form the polling loop.
     */
    @Override
    public void toConfirmPayresult(String out_trade_no) {
        EntityBean bean=new EntityBean();
        bean.set("out_trade_no",out_trade_no);
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        EntityBean fbean=new EntityBean();
        fbean.set("bean",bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_getAliPayResult", fbean, new LoadDataManager.OnRequestCallListener() {
            // Set only by onSuccess; onFinished uses it to decide whether to close the not-back
            // dialog itself or leave it for parseAliResult to close.
            private boolean paysuccess = false;
            @Override
            public void onSuccess(String key, String service, Object result) {
                paysuccess = true;
                // result is typed Object, so overload resolution picks parseAliResult(Object), not
                // the String overload.
                parseAliResult(result);
            }

            @Override
            public void onFinished(String key, String service) {
                // Without a successful reply, nothing else closes the not-back dialog, so it is
                // closed here.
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
     * Same query as toConfirmPayresult, but against the WeChat result service, feeding
     * parseWXResult and sleepWx instead.
     */
    @Override
    public void toConfirmWXPayresult(String out_trade_no) {
        EntityBean bean=new EntityBean();
        bean.set("out_trade_no",out_trade_no);
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        EntityBean fbean=new EntityBean();
        fbean.set("bean",bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_getWechatPayResult", fbean, new LoadDataManager.OnRequestCallListener() {
            private boolean paysuccess = false;
            @Override
            public void onSuccess(String key, String service, Object result) {
                paysuccess = true;
                // Object-typed result, so the reply is checked by the retry rules in
                // parseWXResult.
                parseWXResult(result);
            }

            @Override
            public void onFinished(String key, String service) {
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
     * resultstate 結果：0表示未付款，1付款成功
     * 未付款時休眠3秒後繼續請求，最多重試3次
     * @param result
     */
    private void parseAliResult(Object result){
        try {
            EntityBean bean = (EntityBean) result;
            // Trace: mOnError is 0 when polling starts, and unpaid replies schedule waits that
            // raise it to 1, 2 and 3. So the server is asked at most four times, and the fourth
            // unpaid reply reaches the error branch.
            Integer resultstate = bean.getInt("resultstate");
            if (resultstate == 0) {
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
                // Any state other than 0 or 1 counts as failure at once, with no retry.
                mView.dismissNotBackDialog();
                mView.showPayError();
            }
        }catch (Exception e){
            // A cast failure or other exception while reading the reply ends polling as an error.
            DZZWTools.dismissNotBackDialog();
            mView.showPayError();
        }
    }

    /**
     * Counts the attempt before waiting, so the next reply's check in parseAliResult sees the
     * updated total.
     */
    private void sleep() {
        mOnError++;
        // timer emits one value after 3000 ms, observed on the main thread, and that value re-runs
        // the Alipay query with the stored out_trade_no.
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
     * resultstate 結果：0表示未付款，1付款成功
     * 未付款時休眠3秒後繼續請求，最多重試3次
     * @param result
     */
    private void parseWXResult(Object result){
        try {
            EntityBean bean = (EntityBean) result;
            Integer resultstate = bean.getInt("resultstate");
            // Same states and counts as parseAliResult(Object), but retries go through sleepWx so
            // the WeChat service is re-queried.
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
        }catch (Exception e){
            DZZWTools.dismissNotBackDialog();
            mView.showPayError();
        }
    }
    /**
     * WeChat counterpart of sleep; it shares mOnError with it.
     */
    private void sleepWx() {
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
     * 微信支付回调
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean){
        // Events that do not report success are ignored, so no dialog opens and no query starts.
        if (bean.isWxPaySuccess()){
            mView.showNotBackWaitDialog();
            mOnError = 0;
            // Relies on out_trade_no having been set by the preceding toWxpay call.
            toConfirmWXPayresult(out_trade_no);
            PrintLog.e("微信==","支付的结果");
        }
    }
    @Override
    public void detachV() {
        super.detachV();
        // Unregistering stops WeChat result events from reaching this presenter after it is
        // detached.
        EventBus.getDefault().unregister(this);
    }
}
