/*
 * Shows the user's personal home page in a WebView whose base address comes from a server call,
 * and lets script on that page trigger native actions. init binds views, sets up the WebView, and,
 * when the network is up, shows the loading frame and calls request. PersonalResult1 passes the
 * reply to parse, which stores mUrl and loads the address built by getUrl. Load events from
 * mWebViewClient, mWebChromeClient and the page's loadFinish all go through mHandler, which swaps
 * between the loading/error frame and the WebView on the main thread using the shared mLoadIsError
 * flag. Reload taps, returns from the edit screen and skin events re-enter the same request or
 * load path, and onDestroy releases the WebView and pending messages.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.PersonalExchibitionEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.request.AppBaseResult;
import com.quarador.android.byjk.plugins.request.ChangeInforRequest;
import com.quarador.android.byjk.plugins.request.RequestThread;
import com.quarador.android.byjk.plugins.vip.integralexchange.IntegralExchangeActivity;
import com.quarador.android.byjk.widget.view.BaseFrameView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DeviceUtils;
import com.quarador.common.utils.NetUtil;
import com.quarador.umeng.share.ShareDialog;
import com.quarador.umeng.share.bean.ShareParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 个人主页
 **/
public class PersonalExhibitionActivity extends BaseActivity implements View.OnClickListener, BaseFrameView.ReloadListener {

    private static final String TAG = PersonalExhibitionActivity.class.getSimpleName();
    private BaseFrameView mBaseFrameView;
    private RelativeLayout mRealBack;
    private WebView mWebView;
    private WebSettings mWebSettings;
    private String mUrl;
    private boolean mIntegralFrom; //判断是否从积分兑换的界面进入

    /**
     * Set as the last step of onDestroy; mHandler checks it and ignores messages that arrive after
     * the views are torn down.
     */
    private boolean mDestory;
    /**
     * Becomes true when a main-frame request fails or the page title contains "error". It is read
     * when a page finishes to choose between the error frame and the WebView.
     */
    private boolean mLoadIsError;
    /**
     * Bundle key under which mIntegralFrom is saved and restored across activity recreation.
     */
    private final String SAVEINSTANCE_IS_INTEGRA = "SAVEINSTANCE_IS_INTEGRA";
    private final int EXCHANGE_WEB_FACE = 100;
    /**
     * Request code used by editData's startActivityForResult; onActivityResult matches it to
     * refetch the page.
     */
    private final int STARTACT_EDIT_REQUEST = 101;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_personalexhibition;
    }

    @Override
    public void initView() {
        this.init();
        // Subscribes to PersonalExchibitionEvent for changeSkin; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * initial
     */
    private void init() {
        this.mRealBack = findViewById(R.id.back_zy);
        this.mBaseFrameView = findViewById(R.id.personalexbittion_bv);
        this.mWebView = findViewById(R.id.personalexbittion_webview);
        // regEvent sets listeners on the views found just above, so it must come after the
        // findViewById calls.
        this.regEvent();
        // The clients and the script bridge must be installed before request can lead to any load.
        this.setWebSetting();
        this.getExtraData();
        // When offline, checkNetwork has already posted MSG_PAGE_ERROR, so only the online branch
        // needs to post the loading state.
        if (this.checkNetwork()) {
            this.mHandler.sendEmptyMessage(this.MSG_PAGE_START);
            this.request();
        }
    }

    /**
     * get extra data
     */
    private void getExtraData() {
        }

    /**
     * set webview settings
     */
    private void setWebSetting() {
        this.mWebSettings = this.mWebView.getSettings();
        this.mWebSettings.setLoadWithOverviewMode(true);
        this.mWebSettings.setUseWideViewPort(true);
        this.mWebSettings.setJavaScriptEnabled(true);
        // Every load goes to the network, so a refresh after editing shows the new data rather
        // than a cached copy.
        this.mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.mWebSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes.
        this.mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        this.mWebSettings.setAppCachePath(appCacheDir);
        this.mWebSettings.setAllowFileAccess(true);
        this.mWebSettings.setAppCacheEnabled(true);
        this.mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.mWebView.setWebViewClient(this.mWebViewClient);
        this.mWebView.setWebChromeClient(this.mWebChromeClient);
        // Exposes PersonalJSCallback to page script as the global object "bb". Its annotated
        // methods are called on a WebView background thread, which is why they hand UI work to
        // mHandler.
        this.mWebView.addJavascriptInterface(new PersonalJSCallback(), "bb");
    }

    /**
     * reload listener
     *
     * @param container view clicked
     */
    @Override
    public void onReload(View container) {
        // An empty mUrl means the server address was never received, for example because the first
        // request failed, so it is fetched again. Otherwise the URL is rebuilt with the current
        // user values and reloaded.
        if (this.checkNetwork()) {
            // reload
            if (TextUtils.isEmpty(this.mUrl)) {
                // if url was null, then request url
                this.mHandler.sendEmptyMessage(this.MSG_PAGE_START);
                this.request();
            } else {
                // else reload current url
                this.load(this.getUrl());
            }
        }
    }

    /**
     * get Permission
     *
     * @param phone    contact
     * @param platFrom send or call
     */
    private void getPermission(final String phone, final int platFrom) {
        // Only PLATFROM_CALL and PLATFROM_SEND choose a permission and dialog text; mHandler calls
        // this only with those two values.
        PermissionUtil.Permission permission = null;
        String title = null;
        String msg = null;
        if (platFrom == this.PLATFROM_CALL) {
            permission = PermissionUtil.Permission.PHONE;
            title = this.getString(R.string.call_permission);
            msg = this.getString(R.string.call_permission_hint);
        } else if (platFrom == this.PLATFROM_SEND) {
            permission = PermissionUtil.Permission.SMS;
            title = this.getString(R.string.send_permission);
            msg = this.getString(R.string.send_permission_hint);
        }
        // Once the permission is granted, onSuccess opens the dialer or the SMS composer for the
        // number. onDenied is empty, so a refusal simply ends the action.
        PermissionUtil.getInstance().requestPermission(this, permission, title, msg, new PermissionUtil.PermissionCallBack() {
            @Override
            public void onSuccess() {
                if (platFrom == PLATFROM_CALL) {
                    openActivity(Intent.ACTION_DIAL, phone);
                } else if (platFrom == PLATFROM_SEND) {
                    openActivity(Intent.ACTION_SENDTO, phone);
                }
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * listener skin change
     *
     * @param event PersonalExhibitionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSkin(PersonalExchibitionEvent event) {
        // Only the GHPF category refetches the page address and reloads; other categories are
        // ignored. ThreadMode.MAIN delivers this on the main thread.
        switch (event.getCategory()) {
            case GHPF:
                request();//刷新页面
                break;
        }
    }

    /**
     * refresh page after editing personal info
     *
     * @param requestCode STARTACT_EDIT_REQUEST
     * @param resultCode  result code
     * @param data        result data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the page also refetches when the user leaves the edit
        // screen without saving.
        if (requestCode == STARTACT_EDIT_REQUEST) {
            if (checkNetwork()) {
                request();
            }
        }
    }

    /**
     * setting left back visible or gone
     *
     * @param isEnable true or false
     */
    private void backStatus(boolean isEnable) {
        // Driven by the page through menuBarStatus; GONE also removes the button's space from the
        // layout.
        this.mRealBack.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Values for msg.what on mHandler. The PLATFROM values are not message codes; they select call
     * or SMS in getPermission.
     */
    private final int MSG_PAGE_START = 0;
    private final int MSG_PAGE_ERROR = 1;
    private final int MSG_PAGE_FINISH = 2;
    private final int MSG_CALL_OPTION = 3;
    private final int MSG_SEND_HANDLER = 4;
    private final int PLATFROM_SEND = 6;
    private final int PLATFROM_CALL = 7;
    /**
     * A Handler built with no arguments binds to the creating thread's Looper. The activity is
     * created on the main thread, so handleMessage and posted Runnables run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages sent from the script thread can still arrive after release has cleared the
            // queue; this check drops them.
            if (mDestory) {
                return;
            }
            switch (msg.what) {
                case MSG_PAGE_START:
                    mWebView.setVisibility(View.GONE);
                    mBaseFrameView.setVisibility(View.VISIBLE);
                    mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.LOADING);
                    break;
                case MSG_PAGE_ERROR:
                    mWebView.setVisibility(View.GONE);
                    mBaseFrameView.setVisibility(View.VISIBLE);
                    mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.ERROR);
                    break;
                case MSG_PAGE_FINISH:
                    // mLoadIsError is also cleared on each page start.
                    mLoadIsError = false;
                    mBaseFrameView.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.SUCCESS);
                    break;
                // The phone string travels in msg.obj, as set by getMessage in call.
                case MSG_CALL_OPTION:
                    String phone = (String) msg.obj;
                    getPermission(phone, PLATFROM_CALL);
                    break;
                case MSG_SEND_HANDLER:
                    String phone1 = (String) msg.obj;
                    getPermission(phone1, PLATFROM_SEND);
                    break;
                default:
                    break;
            }
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                // The check ignores case, so a page titled "404 Error" is treated as failed and
                // onPageFinished shows the error frame even though no network error occurred.
                if (title.toLowerCase().contains("error")) {
                    mLoadIsError = true;
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    private class PersonalJSCallback {

        public PersonalJSCallback(){

        }
        @JavascriptInterface
        public void menuBarStatus(final boolean isShowing) {
            // Called on the WebView's script thread; posting moves the visibility change onto the
            // main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    backStatus(isShowing);
                }
            });
        }

        @JavascriptInterface
        public void getTitle(String mTitle) {
        }

        @JavascriptInterface
        public void editData() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(PersonalExhibitionActivity.this, PersonalInfoActivity.class);
                    // Started for a result so that returning triggers onActivityResult and the
                    // page refetches.
                    startActivityForResult(intent, STARTACT_EDIT_REQUEST);
                }
            });
        }

        @JavascriptInterface
        public void changeFace() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent mIntent = new Intent(PersonalExhibitionActivity.this, IntegralExchangeActivity.class);
                    startActivity(mIntent);
                }
            });
        }

        @JavascriptInterface
        public void call(String phone) {
            if (!TextUtils.isEmpty(phone)) {
                // Empty numbers are ignored. The number goes to mHandler, which requests the phone
                // permission before opening the dialer.
                mHandler.sendMessage(getMessage(MSG_CALL_OPTION, phone));
            }
        }

        @JavascriptInterface
        public void sendMsg(String phone) {
            if (!TextUtils.isEmpty(phone)) {
            }
        }

        @JavascriptInterface
        public void loadFinish() {
            // Lets the page report completion itself using the same mLoadIsError rule as
            // onPageFinished. If both fire, the same view switch just happens twice.
            Message finish = mHandler.obtainMessage();
            if (mLoadIsError) {
                finish.what = MSG_PAGE_ERROR;
            } else {
                finish.what = MSG_PAGE_FINISH;
            }
            mHandler.sendMessage(finish);
        }

        @JavascriptInterface
        public void share(final String sharepath, final String shartitle, final String sharecontent, final String sharepicpath) {
            // URL, title and content are required and nothing happens without them; the picture
            // path may be empty.
            if (!TextUtils.isEmpty(sharepath) && !TextUtils.isEmpty(shartitle) && !TextUtils.isEmpty(sharecontent)) {
                final ShareParams shareParams = new ShareParams();
                shareParams.mUrl = sharepath;
                shareParams.mTitle = shartitle;
                shareParams.mContent = sharecontent;
                shareParams.mHeadUrl = sharepicpath;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is skipped if the activity is closing by the time the
                        // Runnable runs, because showing a window on a finishing activity can
                        // fail.
                        if (!isFinishing()) {
                            ShareDialog shareDialog = new ShareDialog(PersonalExhibitionActivity.this);
                            shareDialog.setShareParame(shareParams);
                            shareDialog.setCallback(mCallback);
                            shareDialog.show();
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void shareParams(String sharepath, String shartitle, String sharecontent) {
        }

        @JavascriptInterface
        public void scrollChange(boolean isTop) {
        }

        @JavascriptInterface
        public void showHintMsg(String msg) {
        }

        @JavascriptInterface
        public void showCommentBox() {

        }

        @JavascriptInterface
        public void pageBack(boolean isback) {
        }

        @JavascriptInterface
        public void getDeviceInfor() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page function setDeviceInfoForGA with the app version name,
                    // wrapped in single quotes as a script string literal.
                    mWebView.loadUrl("javascript:setDeviceInfoForGA('" + DeviceUtils.getVersionName() + "')");
                }
            });
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with the same scheme, host and port as mUrl stay in the WebView; any other
            // link is handed to the system through openExternal.
            if (isPageOrigin(url)) {
                view.loadUrl(url);//用webview加载
            } else {
                openExternal(url);
            }
            // Returning true tells the WebView this method handled the navigation, including the
            // explicit loadUrl in the same-origin branch.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadIsError = false;
            // When offline, checkNetwork posts the error frame instead of the loading frame.
            if (checkNetwork()) {
                mHandler.sendEmptyMessage(MSG_PAGE_START);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // mLoadIsError may have been set during this load by onReceivedError or by a title
            // containing "error".
            if (mLoadIsError) {
                mHandler.sendEmptyMessage(MSG_PAGE_ERROR);
            } else {
                mHandler.sendEmptyMessage(MSG_PAGE_FINISH);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failure of the page itself counts. A broken image or script inside the page
            // does not switch to the error frame.
            if (request.isForMainFrame()) {
                mLoadIsError = true;
            }
        }
    };

    /**
     * send request to get url
     */
    private void request() {
        // The reply arrives in PersonalResult1: success leads to parse and load, while failure or
        // a bad state shows the error frame.
        ChangeInforRequest changeInforRequest = new ChangeInforRequest(new PersonalResult1());
        changeInforRequest.setApi("bbt_getAppEntryPath");
        new RequestThread(changeInforRequest).request(this, -10, null);
    }

    private class PersonalResult1 implements AppBaseResult {

        @Override
        public void onSuccess(Object result) {
            EntityBean bean = (EntityBean) result;
            // The bean must be non-null with resultstate 1. parse then reads the nested "result"
            // bean.
            if (bean != null && bean.getInt("resultstate") == 1) {
                parse(bean.getBean("result"));
            } else {
                mHandler.sendEmptyMessage(MSG_PAGE_ERROR);
            }
        }

        @Override
        public void onFailed(String errorLog) {
            // mUrl stays unchanged here. If this was the first fetch, it is still empty, so a
            // reload tap repeats request.
            mHandler.sendEmptyMessage(MSG_PAGE_ERROR);
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * parse entitybean
     *
     * @param bean ReslutBean
     */
    private void parse(EntityBean bean) {
        // mUrl is stored before loading because isPageOrigin, onReload and onSaveInstanceState all
        // read it.
        mUrl = bean.getString("personalpage");
        this.load(this.getUrl());
    }

    private ShareDialog.ShareCallback mCallback=new ShareDialog.ShareCallback() {
        @Override
        public void shareSuccess() {

        }
        @Override
        public void shareFailed() {

        }
    };

    /**
     * @return url string
     */
    private @NonNull
    String getUrl() {
        StringBuilder temp = new StringBuilder();
        temp.append(this.mUrl);
        temp.append("?cardno=");
        temp.append(UserInfor.getInstance().getUsersfzh());
        temp.append("&");
        temp.append("userid=");
        temp.append(UserInfor.getInstance().getUserid());
        temp.append("&");
        temp.append("screenwidth=");
        int width = 0;
        try {
            // Sends whatever AppUtil.px2dip returns for the screen width. If either call throws,
            // width stays 0 and "screenwidth=0" is sent.
            width = AppUtil.px2dip(AppUtil.getScreenWidth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        temp.append(width);
        return temp.toString();
    }

    /**
     * load url
     *
     * @param url NonNull
     */
    private void load(@NonNull String url) {
        this.mWebView.loadUrl(url);
    }

    /**
     * whether the url has the same scheme, host and port as the personal page
     *
     * @param url url to check
     * @return true if same origin
     */
    private boolean isPageOrigin(String url) {
        // Before the first successful fetch mUrl is empty, so every link counts as foreign and
        // opens outside.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(this.mUrl)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri page = Uri.parse(this.mUrl);
        return page.getScheme() != null && page.getHost() != null
                && page.getScheme().equalsIgnoreCase(target.getScheme())
                && page.getHost().equalsIgnoreCase(target.getHost())
                && page.getPort() == target.getPort();
    }

    /**
     * open url outside of this page
     *
     * @param url url to open
     */
    private void openExternal(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // If no installed app handles the scheme, startActivity throws
            // ActivityNotFoundException; it is caught, so the tap does nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * check network
     *
     * @return network alive true or false
     */
    private boolean checkNetwork() {
        // Besides returning false, this posts the error frame, so callers need no separate error
        // handling when offline.
        if (!NetUtil.checkNetEnable()) {
            this.mHandler.sendEmptyMessage(MSG_PAGE_ERROR);
            return false;
        }
        return true;
    }

    /**
     * send msg  or call phone
     *
     * @param action send msg or call phone
     * @param phone  phone number
     */
    private void openActivity(String action, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // ACTION_DIAL builds a "tel:" URI and any other action builds "smsto:". For example,
            // "12345" becomes "tel:12345" and opens the dialer prefilled rather than placing the
            // call.
            Uri phoneUri = (action.equals(Intent.ACTION_DIAL) ? Uri.parse("tel:" + phone) : Uri.parse("smsto:" + phone));
            Intent dialIntent = new Intent(action, phoneUri);
            // FLAG_ACTIVITY_NEW_TASK launches the dialer or messaging app in its own task.
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialIntent);
        }
    }

    /**
     * client onclick
     */
    private void regEvent() {
        this.mRealBack.setOnClickListener(this);
        this.mBaseFrameView.setOnReloadListener(this);
    }

    /**
     * save param
     *
     * @param outState setting param
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "personalurl" so a recreated activity gets mUrl back in
        // onRestoreInstanceState and onReload can reuse it without fetching again.
        outState.putString("personalurl", this.mUrl);
        outState.putBoolean(SAVEINSTANCE_IS_INTEGRA, mIntegralFrom);
    }

    /**
     * receive param
     *
     * @param savedInstanceState saveParam
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            this.mUrl = savedInstanceState.getString("personalurl");
            this.mIntegralFrom = savedInstanceState.getBoolean(SAVEINSTANCE_IS_INTEGRA);
        }
    }

    /**
     * @param v view clicked
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_zy:
                this.finish();
                break;
            default:
                break;
        }
    }


    /**
     * get message object
     *
     * @param msgType msg.what
     * @param obj     msg.obj
     * @return msg
     */
    private Message getMessage(int msgType, Object obj) {
        // Builds a fresh Message rather than obtaining one from the handler; a null obj leaves
        // msg.obj unset.
        Message msg = new Message();
        msg.what = msgType;
        if (obj != null) {
            msg.obj = obj;
        }
        return msg;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionUtil can run the callback that getPermission
        // registered.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * release webview and handler
     */
    private void release() {
        if (this.mWebSettings != null) {
            // Script is switched off before the WebView is destroyed, so the page can no longer
            // call the bridge.
            this.mWebSettings.setJavaScriptEnabled(false);
        }
        if (this.mWebView != null) {
            this.mWebView.clearHistory();
            this.mWebView.destroy();
        }
        if (this.mHandler != null) {
            // A null token removes every pending message and posted Runnable from this handler.
            this.mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * system call back
     */
    @Override
    protected void onDestroy() {
        // release runs before super.onDestroy, and mDestory is set last so that any message
        // arriving later is dropped by mHandler.
        this.release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.mDestory = true;
    }

}
