/*
 * Exposes methods that a WebView page's JavaScript calls to set the screen title, open native
 * screens and receive the app version name. JavaScript calls arrive off the main thread, so each
 * method wraps its work in a one-item Observable observed on the Android main thread, where views,
 * activities and the WebView may be used. The Disposable of every such subscription is handed to
 * mRxManager. Each to* method forwards a fixed module key to jumpToActivity, which leaves the
 * routing to BBWebHelper; the key constants are the case labels of that switch.
 */
package com.quarador.android.byjk.web;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quarador.common.base.RxManager;
import com.quarador.common.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BBWebBridge {
    private static final String TAG = "BBWebBridge";
    private final BaseWebActivity mActivity;
    private final RxManager mRxManager;
    private final WebView mWebView;

    //模块类型（mrqd：签到，sfrz：身份认证，nc：填写昵称 ，grjj：个人简介,cpfa：产品方案
    //zx：资讯，bbwd：问答，yqhy：邀请好友 ，tk：题库）
    public static final String MRQD = "mrqd";
    /**
     * Has a to* method, but its case in BBWebHelper opens nothing.
     */
    public static final String ZYRZ = "zyrz";
    public static final String SFRZ = "sfrz";
    public static final String NC = "nc";
    public static final String GRJJ = "grjj";
    public static final String CPFA = "cpfa";
    public static final String KTKJDL = "ktkjdl";
    public static final String ZYXFX = "zyxfx";
    public static final String ZX = "zx";
    public static final String BBWD = "bbwd";
    public static final String YQHY = "yqhy";
    public static final String TK = "tk";
    /**
     * This key and the ones after it have no to* method here; BBWebHelper accepts them and does
     * nothing.
     */
    public static final String BYZP = "byzp";
    public static final String GSDP = "gsdp";
    public static final String BXAL = "bxal";
    public static final String JHDB = "jhdb";
    public static final String SCFL = "scfl";
    public static final String KHGL = "khgl";
    public static final String CPDP = "cpdp";

    /**
     * mActivity may be null; the callbacks below check it before use.
     */
    public BBWebBridge(BaseWebActivity activity, RxManager rxManager, WebView webView) {
        mActivity = activity;
        mRxManager = rxManager;
        mWebView = webView;
    }

    /**
     * 设置标题
     * @param title
     */
    @JavascriptInterface
    public void setTitle(final String title){
        // With no subscribeOn, subscribe runs on the calling JavaScript thread; observeOn moves
        // only accept onto the main thread.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>(){
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter){
                observableEmitter.onNext(title);
                observableEmitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s){
                        if (mActivity != null){
                            // setWebTitle does nothing in BaseWebActivity itself; only subclasses
                            // that override it change the screen.
                            mActivity.setWebTitle(s);
                        }
                    }
                });
        // Handed to mRxManager so the subscription is kept together with the screen's others.
        mRxManager.addDisposable(disposable);
    }

    @JavascriptInterface
    public void toMRQD(){
        jumpToActivity(MRQD,null);
    }

    @JavascriptInterface
    public void toZYRZ(){
        // Reaches an empty case in BBWebHelper, so nothing is opened.
        jumpToActivity(ZYRZ,null);
    }

    @JavascriptInterface
    public void toSFRZ(){
        jumpToActivity(SFRZ,null);
    }

    @JavascriptInterface
    public void toNC(){
        jumpToActivity(NC,null);
    }

    @JavascriptInterface
    public void toGRJJ(){
        jumpToActivity(GRJJ,null);
    }

    @JavascriptInterface
    public void toCPFA(){
        jumpToActivity(CPFA,null);
    }

    @JavascriptInterface
    public void toKTKJDL(){
        jumpToActivity(KTKJDL,null);
    }

    @JavascriptInterface
    public void toZYXFX(){
        jumpToActivity(ZYXFX,null);
    }

    @JavascriptInterface
    public void toZX(){
        jumpToActivity(ZX,null);
    }

    @JavascriptInterface
    public void toBBWD(){
        jumpToActivity(BBWD,null);
    }

    @JavascriptInterface
    public void toYQHY(){
        jumpToActivity(YQHY,null);
    }

    @JavascriptInterface
    public void toTK(){
        jumpToActivity(TK,null);
    }

    /**
     * 向页面回传应用版本名
     */
    @JavascriptInterface
    public void getDeviceInfor(){
        // The emitted value is not used by accept; it only triggers the callback on the main
        // thread.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>(){
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter){
                String model="";
                observableEmitter.onNext(model);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s){
                        // Calls the page's global setDeviceInfoForGA with the version name between
                        // single quotes; loadUrl has to run on the WebView's own thread, hence the
                        // main-thread callback.
                        mWebView.loadUrl("javascript:setDeviceInfoForGA('"+ DeviceUtils.getVersionName()+"')");
                    }
                });
        mRxManager.addDisposable(disposable);
    }

    /**
     * Public, so native code can also call it with extras; title must not be null, since
     * BBWebHelper switches on it.
     */
    public void jumpToActivity(final String title, final Bundle bundle){
        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>(){
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter){
                observableEmitter.onNext(title);
                observableEmitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s){
                        if (mActivity != null){
                            // Uses the captured title and bundle instead of the emitted value,
                            // which is the same title.
                            BBWebHelper.jumpToActivity(mActivity,title,bundle);
                        }
                    }
                });
        mRxManager.addDisposable(disposable);
    }
}
