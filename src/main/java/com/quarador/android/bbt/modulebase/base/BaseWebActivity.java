/*
 * Base activity for screens that show a BbWebView under a web title bar. onCreate wraps the
 * subclass layout in a WebTitleDelegate, attaches the Presenter when the activity is also a
 * BaseView, and runs initTitle, initView, the WebView setup and performLoadWeb in that order.
 * Presenter.init runs last. The WebView client, chrome client and JavaScript bridge are built with
 * this activity and reach it through the Callback and title-delegate listener methods, which
 * update the title, progress and error state. The back key goes to web history or to a page-side
 * JavaScript check before the screen closes. Network changes switch the cache mode and retry a
 * failed page, and finish and onDestroy release the bridge, Presenter, file chooser, subscriptions
 * and pending Handler messages.
 */
package com.quarador.android.bbt.modulebase.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quarador.android.bbt.modulebase.base.delegate.WebTitleDelegate;
import com.quarador.android.bbt.modulebase.base.mvp.BaseView;
import com.quarador.android.bbt.modulebase.base.web.bbwebsupport.WebParams;
import com.quarador.android.bbt.modulebase.base.web.core.BbWebView;
import com.quarador.android.bbt.modulebase.base.web.core.InitedWebView;
import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseBridge;
import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseFileChooser;
import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseWebChromeClient;
import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseWebViewClient;
import com.quarador.android.bbt.modulebase.base.web.jspreform.PerformJsMethod;
import com.quarador.android.bbt.modulebase.base.web.webcallback.Callback;
import com.quarador.android.bbt.modulebase.utils.GenericUtil;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulebase.utils.net.MonitorNetState;
import com.quarador.android.bbt.modulebase.utils.net.NetCallback;

@SuppressWarnings("all")
public abstract class BaseWebActivity<P extends BasePresenter> extends BaseSuperActivity
        implements View.OnClickListener,
        NetCallback.NetStateChangeListener,
        Callback.WebChromeListener,Callback.WebViewClientListener,
        WebTitleDelegate.WebTitleListener {
    private static final String TAG = "BaseWebActivity";

    /**
     * Set to this in onCreate and also given to the Presenter.
     */
    public Context mContext;

    /**
     * web loading 状态改变
     */
    private static final int LOADING_ROGRESS_FINISH = 100;

    /**
     * WebView 设置对象
     */
    private WebSettings mWebSetting;

    /**
     * Assigned from getWebView() inside init, so it is null before that; the methods below check
     * it before use.
     */
    private BbWebView mWebView;

    /**
     * H5 文件选择器
     */
    private BaseFileChooser mFileChooser;

    /**
     * js 与 android 桥梁
     */
    private BaseBridge mBridge;

    private boolean mRecycle;

    /**
     * 处理网页后退
     * 只允许通过 loadUrl(String path) 加载的网页才能控制 后退键
     */
    private boolean mRestrain;
    /**
     * H5 加载标题栏
     */
    public WebTitleDelegate mTitleDelegate;

    /**
     * 管理 RxJava 订阅
     */
    public RxManager mRxmanager;

    /**
     * Presenter，由泛型参数创建
     */
    public P mPresenter;

    /**
     * 主线程 Handler，onDestroy 时清除所有消息
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * super.onCreate has already applied the theme and the no-title feature, so the title delegate
     * can be added before init() needs it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before init(), because initTitle only configures the title bar when
        // mTitleDelegate already exists.
        requestWindowFeature2(savedInstanceState);

        mContext = this;

        //泛型
        mPresenter = GenericUtil.getT(this, 0);
        //接收
        mRxmanager = new RxManager();

        // The Presenter is bound only when the subclass also implements BaseView; otherwise it is
        // created but never attached, given the RxManager or initialized.
        if (null != mPresenter && this instanceof BaseView) {
            mPresenter.mContext = this;
            mPresenter.attachV(this);
            mPresenter.setRxManager(mRxmanager);
        }

        init();

        if (null != mPresenter && this instanceof BaseView) {
            // Runs after init(), so the Presenter starts only after the WebView is configured and
            // performLoadWeb has run.
            mPresenter.init();
        }
    }

    /**
     * 绑定主线程的 Handler
     *
     * @return Handler(Looper.getMainLooper())
     */
    public final Handler getUIHandler() {
        // Messages posted here are removed in onDestroy, so queued work does not run after the
        // activity is gone.
        return mUIHandler;
    }

    /**
     * 加载布局
     *
     * @return layoutResId
     */
    @LayoutRes
    protected abstract int getLayoutResourceId(Bundle savedInstanceState);

    /**
     * 是否需要使用文件选择器
     *
     * @return true 创建文件选择器
     */
    protected boolean hasFileChooser() {
        // With the default false, createFileChooser keeps returning null and onActivityResult
        // forwards nothing.
        return false;
    }

    /**
     * 获取 WebView
     *
     * @return WebView
     */
    @NonNull
    public abstract BbWebView getWebView();

    /**
     * 开启 WebView 后退功能
     *
     * @return
     */
    @UiThread
    protected boolean setUpBack() {
        // true sends the back key to web history; false leaves it to the page's checkBack script,
        // and only after loadUrl(String) has run.
        return true;
    }

    /**
     * 是否显示标题栏
     *
     * @return
     */
    public boolean hasTitleBar() {
        return true;
    }

    /**
     * Can be called after onCreate to change the visibility that initTitle first set from
     * hasTitleBar().
     */
    protected final void reloadTitleBar(boolean hasTitleBar) {
        if (null != mTitleDelegate) {
            mTitleDelegate.setVisibleTitleBar(hasTitleBar);
        }
    }

    /**
     * 重新定义右边图片按钮
     * <p>
     * 默认隐藏
     *
     * @return id or -1
     */
    @DrawableRes
    protected int overrideRightImageBtn() {
        // -1 means no image button; the value is passed to setRightIvResource in initTitle.
        return -1;
    }

    /**
     * 重新定义右边文本按钮
     * <p>
     * 默认隐藏
     *
     * @return string
     */
    @Nullable
    protected String overrideRightTextBtn() {
        return null;
    }

    /**
     * 标题栏
     * Web 自定义配置
     *
     * @return String
     */
    @Nullable
    @Deprecated
    protected String getWebTitle() {
        // Read once in initTitle; a title later received from the page replaces it through
        // onReceivedTitle.
        return "";
    }

    /**
     * 加载
     *
     * @param params
     */
    @UiThread
    protected void loadUrl(@Nullable WebParams params) {
        // Only a non-null params reaches loadUrl(String), so a null params leaves mRestrain
        // unchanged.
        if (null != params) {
            loadUrl(params.mWebUrl);
        }
    }

    /**
     * 加载
     *
     * @param path URL or HTML
     */
    @UiThread
    protected void loadUrl(@Nullable String path) {
        //true 只允许通过 loadUrl(String path) 加载的网页才能控制 后退键
        mRestrain = true;
        // mRestrain is already true even when nothing loads, for example with an empty path or
        // before init has set mWebView; in that case only an error is logged.
        if (null != mWebView && !TextUtils.isEmpty(path)) {
            mWebView.loadUrl(path);
        } else {
            PrintLog.e(TAG, "mWebView = " + mWebView + " path = " + path);
        }
        PrintLog.e(TAG, "url: " + path);
    }

    /**
     * 设置 Title 背景色
     *
     * @param color
     */
    @CallSuper
    protected void setTitleBarBackgroundColor(int color) {
        // The color is applied only when the title bar is enabled and the delegate exists.
        if (hasTitleBar()) {
            if (null != mTitleDelegate) {
                mTitleDelegate.setTitleBackgroundColor(color);
            }
        } else {
            illegalStateException();
        }
    }

    /**
     * loading 百分比
     */
    @CallSuper
    @UiThread
    protected void loadingProgress(int progress) {
    }

    /**
     * loading 完毕回调
     */
    protected void loadingFinish() {
    }

    /**
     * 拦截返回按钮
     * 检测页面是否 继续返回
     *
     * @return 返回键触发时调用的 js 方法名
     */
    protected String checkBackName() {
        // Name of the page function that checkBack calls with empty arguments; override it to
        // match the page.
        return "checkBack";
    }

    /**
     * 将 onRefresh 的实现交由子类处理
     */
    protected void onRefresh() {
        AlertUtil.showToast("please Override onRefresh() method");
    }

    /**
     * 可重写 WebViewClient
     *
     * @return
     */
    protected BaseWebViewClient getWebViewClient() {
        // Returning null makes initBridgeAndWebSetting install a new BaseWebViewClient(this).
        return null;
    }

    /**
     * 可重写 可替换
     *
     * @return
     */
    protected BaseWebChromeClient getWebChromeClient() {
        // Returning null makes initBridgeAndWebSetting install a new BaseWebChromeClient(this).
        return null;
    }

    /**
     * 可重写 WebJScriptInterface
     *
     * @return
     */
    protected abstract BaseBridge getWebBridge();

    /**
     * 获取 mFileChooser
     *
     * @return mFileChooser
     */
    @Nullable
    protected BaseFileChooser getFileChooser() {
        return null;
    }

    /**
     * 处理返回键：先交给网页后退或 H5 判断，否则关闭页面
     *
     * @param keyCode
     * @param event   为 null 时直接 finish
     * @return super.onKeyDown(keyCode, event)
     */
    @SuppressWarnings("all")
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // If beforeOnKeyDown returns true, the key counts as handled and nothing else runs.
        boolean back = beforeOnKeyDown(keyCode, event);
        if (!back) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                //使用系统直接返回 或者 返回 HTML
                boolean webViewGoBack;
                // With the default setUpBack, a back press with history A then B goes back to A
                // and returns true; with no history, webViewGoBack returns false.
                if (setUpBack()) {
                    webViewGoBack = webViewGoBack();
                } else {
                    //只允许通过 loadUrl(String path) 加载的网页才能控制 后退键
                    if (mRestrain) {
                        //由 H5 控制页面是否返回
                        webViewGoBack = checkBack();
                    } else {
                        //否则直接使用系统返回功能
                        webViewGoBack = false;
                    }
                }
                // When nothing in the page handled back, a null event from clickTitleOnBack
                // finishes the activity; a real key event goes to the normal activity handling.
                if (!webViewGoBack) {
                    //直接关闭 或者 直接使用系统后退功能
                    if (null == event) finish();
                    else return super.onKeyDown(keyCode, event);
                }
            } else {
                // Other keys follow the same rule: a null event finishes, a real event goes to
                // super.
                if (null == event) finish();
                else return super.onKeyDown(keyCode, event);
            }
        }
        // Reached when beforeOnKeyDown consumed the key, when the page handled back, or after
        // finish() for a null event; the key is reported as consumed.
        return true;
    }

    /**
     * 在子类中先处理按键事件
     *
     * @param keyCode
     * @param event
     * @return true 不在进行 onKeyDown 处理
     */
    protected boolean beforeOnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 加载错误
     */
    @Override
    public void loadingError() {
        // Reached directly from the web callbacks and from webPageCannotOpen; the delegate shows
        // its error state, which errorReload later checks.
        if (null != mTitleDelegate) {
            mTitleDelegate.loadingWebError();
        }
        PrintLog.e(TAG, "loadingError");
    }

    /**
     * 开始加载
     */
    @Override
    public void loadingStart() {
        // Switches the delegate back to its normal state when a page starts loading.
        if (null != mTitleDelegate) {
            mTitleDelegate.loadingWebNormal();
        }
        PrintLog.e(TAG, "loadingStart");
    }

    /**
     * 开始其他页面 Override
     *
     * @param callIntent
     */
    @Override
    public void startIntent(Intent callIntent) {
        // Goes through BaseSuperActivity's startActivityForResult override, so a failed start is
        // logged instead of crashing.
        startActivity(callIntent);
    }

    /**
     * 获取标题信息回调 Override
     *
     * @param title
     */
    @Override
    public void onReceivedTitle(String title) {
        if (null != mTitleDelegate) {
            mTitleDelegate.setTitle(title);
        }
    }

    /**
     * 网页原地址无法打开 Override
     */
    @Override
    public void webPageCannotOpen() {
        loadingError();
    }

    /**
     * 获取进度回调 Override
     *
     * @param newProgress
     * @param secondaryProgress
     */
    @CallSuper
    @Override
    public void onProgressChanged(int newProgress, int secondaryProgress) {
        // The delegate always receives both values; for example 60 calls loadingProgress(60), and
        // 100 or more calls loadingFinish() instead.
        if (null != mTitleDelegate) {
            mTitleDelegate.setProgress(newProgress, secondaryProgress);
        }
        if (newProgress >= LOADING_ROGRESS_FINISH) {
            loadingFinish();
        } else {
            loadingProgress(newProgress);
        }
    }

    /**
     * 网络连接 Override
     */
    @Override
    public void onNetConnectioned() {
        // errorReload reloads only if the delegate is in its error state; the cache mode then
        // returns to normal network loading.
        errorReload();
        if (null != mWebSetting) {
            mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    /**
     * 网络断开 Override
     */
    @Override
    public void onNetDisConnectioned() {
        // While offline the WebView serves only cached content rather than failing each request.
        if (null != mWebSetting) {
            mWebSetting.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
    }

    /**
     * Activity 逻辑 初始化
     */
    private void init() {
        // Order matters: the title is configured first, initView must make getWebView() usable,
        // the WebView is configured, and only then is loading started.
        initTitle();
        //加载布局
        initView();
        // getWebView() is called once here after initView; mWebView and mWebSetting stay null
        // until this line runs.
        initBridgeAndWebSetting(getWebView());
        //请求数据
        performLoadWeb();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        if (null != mTitleDelegate) {
            mTitleDelegate.setVisibleTitleBar(hasTitleBar());
            mTitleDelegate.setRightIvResource(overrideRightImageBtn());
            mTitleDelegate.setRightTvText(overrideRightTextBtn());
            mTitleDelegate.setWebTitleListener(this);
            mTitleDelegate.setTitle(getWebTitle());
        }
    }

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 处理请求数据
     */
    protected abstract void performLoadWeb();

    /**
     * 初始化控件配置
     * 通过 JS 交互 Android 提供接口方法
     *
     * @param webView
     */
    private void initBridgeAndWebSetting(final BbWebView webView) {
        mWebView = webView;
        // InitedWebView.init returns the WebSettings that the network callbacks later change.
        mWebSetting = InitedWebView.init(webView);
        mBridge = getWebBridge();
        // Each of the bridge, WebViewClient and WebChromeClient falls back to the base class built
        // with this activity when the subclass hook returns null.
        if (mBridge == null) {
            mBridge = new BaseBridge(this);
        }
        // The bridge is exposed to page JavaScript as a global object under
        // mBridge.getBridgeName().
        webView.addJavascriptInterface(mBridge, mBridge.getBridgeName());

        BaseWebViewClient webViewClient = getWebViewClient();
        if (webViewClient == null) {
            webViewClient = new BaseWebViewClient(this);
        }
        webView.setWebViewClient(webViewClient);

        BaseWebChromeClient webCromeClient = getWebChromeClient();
        if (webCromeClient == null) {
            webCromeClient = new BaseWebChromeClient(this);
        }
        webView.setWebChromeClient(webCromeClient);
    }

    /**
     * title bar 绑定
     */
    private void requestWindowFeature2(Bundle savedInstanceState) {
        //添加布局
        ViewGroup viewGroup = (ViewGroup) getWindow().findViewById(android.R.id.content);
        // The guard creates the delegate only once; it inflates the subclass layout from
        // getLayoutResourceId inside the delegate's view.
        if (null == mTitleDelegate) {
            mTitleDelegate = WebTitleDelegate.getWebDelegate();

            mTitleDelegate.addContentView(getLayoutResourceId(savedInstanceState));
            // The delegate view is added to the window's content frame directly, so subclasses do
            // not call setContentView.
            viewGroup.addView(mTitleDelegate.getWebDelegateView());
        }
    }

    /**
     * 创建文件选择器
     *
     * @return
     */
    public final BaseFileChooser createFileChooser() {
        // Created lazily and only once, and only when hasFileChooser() is true; otherwise null is
        // returned.
        if (null == mFileChooser && hasFileChooser()) {
            mFileChooser = new BaseFileChooser(this);
        }
        return mFileChooser;
    }

    /**
     * 点击图标关闭
     */
    @CallSuper
    @Override
    public void clickForceClose() {
        // Plain finish(), which also destroys the bridge and notifies the Presenter.
        finish();
    }

    /**
     * 点击标题栏返回，按返回键处理
     */
    @CallSuper
    @Override
    public void clickTitleOnBack() {
        // A null event makes onKeyDown call finish() instead of super when the page does not
        // handle back.
        onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    /**
     * 右键图标 js方法 or 分享按钮
     */
    @CallSuper
    @Override
    public void clickRightIvBtn() {
        // Calls the page function newsShare with empty arguments; a subclass override that keeps
        // super still triggers it.
        PerformJsMethod.jsMethod(mWebView, "newsShare", "", null);
    }

    /**
     * 右键文本
     */
    @Override
    public void clickRightTvBtn() {

    }

    /**
     * 点击返回时调用 H5 的 checkBackName() 方法，由 H5 确定是否继续返回
     *
     * @return
     */
    protected boolean checkBack() {
        // Returns true whenever mWebView exists, so the back press is consumed and the page's
        // script decides whether to leave; the force-close button is shown so the user can still
        // exit.
        boolean back = false;
        if (null != mWebView) {
            back = true;
            PerformJsMethod.jsMethod(mWebView, checkBackName(), "", null);
            if (null != mTitleDelegate) {
                mTitleDelegate.visibleForceClose();
            }
        }
        return back;
    }

    /**
     * 返回网页
     * <p>
     * 后退到 "about:blank" 时继续后退
     *
     * @return true 处理菜单 back 事件 ； false 直接走菜单 back 事件 finish
     */
    protected boolean webViewGoBack() {
        boolean back = false;
        // Both checks must pass before one step back is taken; otherwise back stays false and the
        // activity closes.
        if (null != mWebView && mWebView.canGoBack() && mWebView.canGoBackOrForward(-1)) {
            mWebView.goBack();

            String url = mWebView.getOriginalUrl();
            // Blank entries are skipped by recursing: with history A, about:blank, B, going back
            // from B lands on about:blank and then on A, returning true; if nothing lies before
            // about:blank, the result is false.
            if ("about:blank".equalsIgnoreCase(url)) {
                back = webViewGoBack();
            } else {
                if (null != mTitleDelegate) {
                    mTitleDelegate.visibleForceClose();
                }
                back = true;
            }
        }
        return back;
    }

    /**
     * Error
     * <p>
     * 点击重新加载网页，
     * 再次点击，重新判断网络状态
     */
    @Override
    public void clickErrorReload() {
        //有网络的时候
        if (checkNetWorkEnable()) {
            // errorReload is reached only when checkNetWorkEnable reports a network, which
            // otherwise has already shown its own toast.
            errorReload();
        }
    }

    /**
     * 重新加载
     */
    private void errorReload() {
        if (null != mTitleDelegate) {
            // A reload happens only when the delegate reports a load error and mWebView exists, so
            // a page that loaded normally is not reloaded on resume or reconnect.
            boolean loadError = mTitleDelegate.checkLoadErrorState();
            //判断是否是加载错误
            if (loadError && null != mWebView) {
                mWebView.reload();
            }
        }
    }

    @CallSuper
    @Override
    protected void onResume() {
        // The network listener registered here is removed in onPause, so callbacks arrive only
        // while the activity is in the foreground; the errorReload below retries a failed page on
        // return.
        super.onResume();

        if (null != mWebView) {
            mWebView.onResume();
        }
        //网络状态
        MonitorNetState.monitor().register(this);
        //检测是否进行重新联网
        errorReload();
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the WebView and unregisters the network listener registered in onResume.
        if (null != mWebView) {
            mWebView.onPause();
        }
        //释放网络监听
        MonitorNetState.monitor().unRegister(this);
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //文件选择器 回调
        boolean fileChoosered = null != mFileChooser;
        // Results reach the file chooser only after createFileChooser created it.
        if (fileChoosered) {
            mFileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * WebActivity 不需要占位布局
     */
    @Override
    @CallSuper
    public void showLoadingEmpty() {
    }

    /**
     * 关闭前销毁桥梁并通知 Presenter
     */
    @CallSuper
    @Override
    public void finish() {
        // The bridge is destroyed and the Presenter notified here as well as in onDestroy;
        // notifyPresenterFinish is skipped when mPresenter.isFinish() is already true.
        if (null != mBridge) {
            mBridge.destory();
        }
        //自动关闭Presenter
        notifyPresenterFinish();
        super.finish();
    }

    /**
     * 移除消息
     * 释放各种资源
     * 断开所有的通信桥梁
     */
    @CallSuper
    @Override
    protected void onDestroy() {
        // Resources are released before super.onDestroy, which hands this activity to
        // AppLeakCanary.
        beforeOnDestroyRecycle();
        super.onDestroy();
    }

    /**
     * 释放 WebView、标题栏、桥梁、Presenter、文件选择器、订阅及 Handler 消息
     */
    private void beforeOnDestroyRecycle() {
        // mWebView may still be null if onCreate failed before init.
        InitedWebView.release(mWebView);

        // The title delegate is released before the Presenter and bridge are shut down.
        WebTitleDelegate.recycleWebDelegate(mTitleDelegate);

        //自动关闭Presenter
        notifyPresenterFinish();

        if (null != mBridge) {
            mBridge.destory();
        }

        // detachV runs after notifyPresenterFinish, so the Presenter can still reach the view
        // while finishing.
        if (mPresenter != null) {
            //断开跟V的通信
            mPresenter.detachV();
        }

        //文件选择器 销毁
        if (null != mFileChooser) {
            mFileChooser.onDestroy();
        }
        //移除通信
        if (null != mRxmanager) {
            // Disposes the subscriptions given to the Presenter through setRxManager.
            mRxmanager.clear();
        }

        //取消所有未执行的消息
        mUIHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 关闭 Presenter
     */
    private void notifyPresenterFinish() {
        // The isFinish() check means a Presenter that already reports finished is not notified
        // again.
        if (null != mPresenter && !mPresenter.isFinish()) {
            mPresenter.notifyFinish();
        }
    }

    private void illegalStateException() {
    }

    /**
     * 点击位置是否未命中任何元素（类型未知且无附加信息）
     *
     * @param webView
     * @return
     */
    private boolean isHitResult(WebView webView) {
        // Returns true when the hit test type is UNKNOWN_TYPE and there is no extra data; for
        // example a tap on a link has a known type and gives false.
        boolean result = false;
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (null != hitTestResult) {
            String extra = hitTestResult.getExtra();
            int type = hitTestResult.getType();

            PrintLog.e(TAG, "extra: " + extra + " type: " + type);
            if (type == WebView.HitTestResult.UNKNOWN_TYPE && null == extra) {
                result = true;
            }
        }
        return result;
    }
}
