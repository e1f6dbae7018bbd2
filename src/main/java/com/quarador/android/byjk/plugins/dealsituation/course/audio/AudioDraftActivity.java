/*
 * Shows a course manuscript page in a WebView and links it to native sharing and commenting.
 * initData loads the "url" extra, or shows a placeholder when it is missing or empty. The toolbar
 * share icon calls the page's $_$.shareurl, and shareAuth builds share parameters and opens a
 * ShareDialog on the main thread. showComDialog collects a comment and returns it to the page
 * through $_$.commitAnswer. Activity results go on to the Umeng share API so share flows that
 * leave the app can complete.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.tabfirst.commentdialog.ComDialog;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.utils.PrintLog;
import com.quarador.umeng.share.ShareDialog;
import com.quarador.umeng.share.bean.ShareParams;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 文稿类文章界面的显示
 */

public class AudioDraftActivity extends BaseWebActivity implements BaseWebBridge.shareSureListener {
    /**
     * Intent key read by getExtraData for a URL that gets user identifiers appended.
     */
    public  static final String EXTRA_NEW_URL = "EXTRA_NEW_URL";
    private WebView mWv;
    private LinearLayout ll_none;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_audio_draft;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.comment_wv);
        ll_none = (LinearLayout) findViewById(R.id.ll_none);
        // Turns on Web Storage (localStorage and sessionStorage) for the loaded page.
        mWv.getSettings().setDomStorageEnabled(true);
        setToolbarTitle("文稿");
        setToolbarRightIvTitle(R.drawable.by_ic_share);
        ImageView mIvToolbarRightiv = (ImageView) findViewById(R.id.iv_toolbar_share);
        mIvToolbarRightiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only runs the page's shareurl function; this click opens no native dialog by
                // itself.
                mWv.loadUrl("javascript:$_$.shareurl()");
            }
        });
    }

    @Override
    public void initData() {
        String url  = getIntent().getStringExtra("url");
        // Null and empty are treated alike: the placeholder replaces the WebView and nothing is
        // loaded.
        if("".equals(url)||url==null) {
            ll_none.setVisibility(View.VISIBLE);
            mWv.setVisibility(View.GONE);
        }else{
            loadUrl(url);
            ll_none.setVisibility(View.GONE);
            mWv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseWebBridge getwebBridge() {
        // Builds a new bridge on each call, given this activity and the shared Rx manager.
        return new AudioDraftBridge(this, mRxmanager);
    }

    @Override
    public BaseWebClient getWebClient() {
        return new BaseWebClient(this);
    }

    @Override
    public void onCardClick() {

    }
    // 获取更多数据
    private void getExtraData() {
        Intent intent = getIntent();
        // Parameters are appended with "&", so the extra URL is expected to carry a query already;
        // for example "p?id=1" becomes "p?id=1&cardno=<id>&userid=<user>". Only mUrl changes;
        // nothing is loaded here.
        if (intent != null && intent.hasExtra(EXTRA_NEW_URL)) {
            String url = intent.getStringExtra(EXTRA_NEW_URL);
            StringBuilder urlBuilder = new StringBuilder(url);
            urlBuilder.append("&cardno=" + UserInfor.getInstance().getUsersfzh());
            urlBuilder.append("&userid=" + UserInfor.getInstance().getUserid());
            mUrl = urlBuilder.toString();
        }
    }
    // 弹出评论框并提交回答
    public void showComDialog() {
        ComDialog comDialog = new ComDialog(this, new ComDialog.MsgCallback() {
            @Override
            public void msg(String msg) {
                // TextUtils.isEmpty is true for null too, so a null or empty comment sends nothing
                // to the page.
                if (!TextUtils.isEmpty(msg)) {
                    // 转义为JS字符串字面量，防止脚本注入
                    loadUrl("javascript:$_$.commitAnswer(" + JSONObject.quote(msg) + ")");
                }
            }
        });
        comDialog.show();
    }
    //跳转到购买页
    public void jump2BatchbuyActivity() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng SDK needs these results to finish share and authorisation flows that return
        // from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    //开启分享
    public void shareAuth(final String title, final String content, final String wxurl, final String qqurl, final String iconUrl) {
        // No subscribeOn is set, so the parameters are built on the calling thread; observeOn
        // moves only the dialog creation onto the main thread.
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
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShareParams>() {
            @Override
            public void accept(ShareParams shareParams) throws Exception {
                ShareDialog shareDialog = new ShareDialog(mContext);
                shareDialog.setShareParame(shareParams);
                // Both outcomes are only logged.
                shareDialog.setCallback(new ShareDialog.ShareCallback() {
                    @Override
                    public void shareSuccess() {
                        PrintLog.e("mainactivity", "111111111111");
                    }

                    @Override
                    public void shareFailed() {
                        PrintLog.e("mainactivity", "222222222222");
                    }
                });
                shareDialog.show();
            }
        });
        // The subscription is kept in the shared CallUtils Rx manager, which handles its disposal.
        CallUtils.mRxManager.addDisposable(subscribe);
    }
}
