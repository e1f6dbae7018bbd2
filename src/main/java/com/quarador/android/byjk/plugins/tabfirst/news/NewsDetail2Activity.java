/*
 * Shows a news article in a WebView and adds sharing and commenting on top of the page. initData
 * reads the intent extras through getExtraData, sets the toolbar title and loads the URL. Type 1
 * loads the given URL with the given title; any other type gets the user's cardno and userid
 * appended and a fixed title. The share icon asks the page to run its shareurl script, and
 * shareAuth turns a title, content, per-platform URLs and an icon into a bottom share dialog. A
 * successful share and the bridge's share-confirm callback both show the "newsshare" integral
 * prompt, and showComDialog sends the user's comment text back into the page.
 */
package com.quarador.android.byjk.plugins.tabfirst.news;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.tabfirst.commentdialog.ComDialog;
import com.quarador.android.byjk.plugins.vip.integralexchange.ShareGetIntegralHelper;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.utils.PrintLog;
import com.quarador.umeng.share.NewShareDialog;
import com.quarador.umeng.share.bean.ShareParams;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NewsDetail2Activity extends BaseWebActivity implements BaseWebBridge.shareSureListener{
    /**
     * Intent extra keys; EXTRA_TITLE and EXTRA_TYPE are only read when EXTRA_NEW_URL is present.
     */
    public static final String EXTRA_NEW_URL = "EXTRA_NEW_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    private WebView mWv;
    /**
     * The URL actually loaded: the raw extra for type 1, otherwise the extra with user parameters
     * appended; it stays null when the intent has no EXTRA_NEW_URL.
     */
    private String mUrl;
    private String title;
    /**
     * Defaults to 0 when EXTRA_TYPE is absent, which takes the append-parameters branch in
     * getExtraData.
     */
    private int type;

    @Override
    public int getContentViewId(@Nullable Bundle ins) {
        return R.layout.activity_newsdetail2;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below Android 6.0 (API 23) the WebView is switched to a hardware layer again on every
        // resume.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mWv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void init() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWv = (WebView) findViewById(R.id.newsdetail2_wv);
        mWv.getSettings().setDomStorageEnabled(true);//设置html5 web storage
        setToolbarRightIvTitle(R.drawable.by_ic_share);

        ImageView mIvToolbarRightiv = (ImageView) findViewById(R.id.iv_toolbar_share);
        mIvToolbarRightiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon does not share directly; it runs the page's $_$.shareurl() so that the
                // page supplies the share content.
                mWv.loadUrl("javascript:$_$.shareurl()");
            }
        });
    }

    @Override
    public void initData() {
        // Must run first, because it fills title, type and mUrl, which the lines below use.
        getExtraData();
        if (1 == type){
            setWebTitle(title);
        }else{
            setWebTitle(getString(R.string.by_zixun));
        }
        loadUrl(mUrl);
    }

    @Override
    public BaseWebBridge getwebBridge() {
        // The bridge gets this activity and the inherited mRxmanager; its share-confirm listener
        // shows the same "newsshare" integral prompt that a successful share in shareAuth shows.
        NewsDetail2Bridge bridge2 = new NewsDetail2Bridge(this,mRxmanager);
        bridge2.setShareSureListener(new BaseWebBridge.shareSureListener() {
            @Override
            public void onCardClick() {
                ShareGetIntegralHelper.toShowIntegral2(NewsDetail2Activity.this,"newsshare");
            }
        });

        return bridge2;
    }

    @Override
    public BaseWebClient getWebClient() {
        return new BaseWebClient(this);
    }

    private void getExtraData(){
        Intent intent = getIntent();
        if (intent != null){
            if(intent.hasExtra(EXTRA_NEW_URL)){
                String url = intent.getStringExtra(EXTRA_NEW_URL);
                title = intent.getStringExtra(EXTRA_TITLE);
                type = intent.getIntExtra(EXTRA_TYPE,0);
                // Example for any type other than 1: an extra ending in "?id=7" becomes
                // "?id=7&cardno=" plus getUsersfzh() and then "&userid=" plus getUserid(); because
                // the parts are joined with "&", the extra must already carry a query string.
                if (1 == type){
                    mUrl = url;
                }else{
                    StringBuilder urlBuilder = new StringBuilder(url);
                    urlBuilder.append("&cardno="+UserInfor.getInstance().getUsersfzh());
                    urlBuilder.append("&userid="+UserInfor.getInstance().getUserid());
                    mUrl = urlBuilder.toString();
                }
            }
        }
    }

    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        // The base handling runs first, then toShare from the base class.
        toShare();
    }
    public void showComDialog() {
        ComDialog comDialog = new ComDialog(this, new ComDialog.MsgCallback() {
            @Override
            public void msg(String msg) {
                // Empty or null text is dropped, so the page's commitAnswer is only called with
                // real input.
                if(!TextUtils.isEmpty(msg)){
                    // quote the text as a JS string literal so it cannot break out of the call
                    loadUrl("javascript:$_$.commitAnswer(" + JSONObject.quote(msg) + ")");
                }
            }
        });
        comDialog.show();
    }
    public void jump2BatchbuyActivity() {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is passed on to UMShareAPI so the share SDK receives results from
        // the apps it opened for sharing or authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Left empty; the listener given to the bridge is the anonymous one built in getwebBridge, not
     * this method.
     */
    @Override
    public void onCardClick() {
    }

    /**
     * Builds a ShareParams from the page's values and shows the share dialog; wxurl and qqurl are
     * kept apart so each platform can get its own link.
     */
    public void shareAuth(String title, String content,String wxurl,String qqurl,String iconUrl) {

        // The Observable emits exactly one ShareParams and then completes; with no subscribeOn the
        // body runs on the calling thread, and observeOn moves dialog creation onto the main
        // thread.
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<ShareParams>() {
            @Override
            public void subscribe(ObservableEmitter<ShareParams> e) throws Exception {
                UserInfor.getInstance().getViptype();
                UserInfor.getInstance().getUserid();
                UserInfor.getInstance().getUsersfzh();

                ShareParams shareParams = new ShareParams();
                shareParams.wxurl = wxurl;
                shareParams.qqurl = qqurl;
                shareParams.mHeadUrl = iconUrl;
                shareParams.mContent = content;
                shareParams.mTitle = title;
                e.onNext(shareParams);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareParams>() {
                    @Override
                    public void accept(ShareParams shareParams) throws Exception {
                        NewShareDialog shareDialog = new NewShareDialog(mContext);
                        shareDialog.setShareParame(shareParams);
                        shareDialog.setCallback(new NewShareDialog.ShareCallback() {
                            @Override
                            public void shareSuccess() {
                                PrintLog.e("mainactivity", "111111111111");
                                // Only a successful share shows the integral prompt; shareFailed
                                // just logs.
                                ShareGetIntegralHelper.toShowIntegral2(NewsDetail2Activity.this,"newsshare");
                            }

                            @Override
                            public void shareFailed() {
                                PrintLog.e("mainactivity", "222222222222");
                            }
                        });
                        shareDialog.show();
                        // After show, the dialog window is pinned to the bottom and stretched to
                        // the full screen width.
                        Window window = shareDialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        window.setAttributes(lp);
                    }
                });

        // The subscription is registered with CallUtils.mRxManager rather than the activity's
        // mRxmanager, so its disposal is tied to that manager.
        CallUtils.mRxManager.addDisposable(subscribe);
    }

}
