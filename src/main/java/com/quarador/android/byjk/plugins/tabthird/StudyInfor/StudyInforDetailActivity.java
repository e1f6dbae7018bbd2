/*
 * Shows one study news article in a web view, with a share icon in the toolbar. The page address
 * comes from the EXTRA_NEW_URL intent extra, with the user's card number and user id appended, and
 * initData loads it. getwebBridge supplies a StudyInforDetailBridge for the page. showComDialog
 * sends a typed comment back into the page as a JavaScript call, and shareAuth builds a bottom
 * share dialog from the given title, text, links and icon. Results from the Umeng share SDK are
 * handed back through onActivityResult.
 */
package com.quarador.android.byjk.plugins.tabthird.StudyInfor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.tabfirst.commentdialog.ComDialog;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.utils.PrintLog;
import com.quarador.umeng.share.NewShareDialog;
import com.quarador.umeng.share.bean.ShareParams;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class StudyInforDetailActivity extends BaseWebActivity {


    /**
     * Null until init runs; getWebView hands it to the base class.
     */
    private WebView mWv;

    /**
     * Intent key for the article address; the value should already carry a query string, because
     * more parameters are appended after '&'.
     */
    public static final String EXTRA_NEW_URL = "EXTRA_NEW_URL";
    private String mUrl;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_infordetail;
    }

    @Override
    public WebView getWebView() {

        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.infordetail_wv);
    }

    @Override
    public void initData() {
        setWebTitle("学习资讯详情");
        // Share icon on the right of the toolbar; its click is handled in onToolbarRightIvClick.
        setToolbarRightIvTitle(R.drawable.by_ic_share);
        getExtraData();
        // mUrl stays null when the intent has no EXTRA_NEW_URL.
        loadUrl(mUrl);
    }

    @Override
    public BaseWebBridge getwebBridge() {
        // A new bridge on each call, given this activity and its mRxmanager.
        return new StudyInforDetailBridge(this, mRxmanager);
    }

    @Override
    public BaseWebClient getWebClient() {
        return new BaseWebClient(this);
    }


    private void getExtraData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_NEW_URL)) {
            String url = intent.getStringExtra(EXTRA_NEW_URL);
            // For an extra of "news?id=5" the result is "news?id=5&cardno=<card
            // number>&userid=<user id>"; the values are appended without URL encoding.
            StringBuilder str = new StringBuilder(url);
            str.append("&cardno=" + UserInfor.getInstance().getUsersfzh());
            str.append("&userid=" + UserInfor.getInstance().getUserid());
            mUrl = str.toString();
        }
    }


    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        // toShare is inherited; the base click handler runs first.
        toShare();
    }

    public void showComDialog() {
        ComDialog comDialog = new ComDialog(this, new ComDialog.MsgCallback() {
            @Override
            public void msg(String msg) {
                // Empty or null input sends nothing to the page.
                if (!TextUtils.isEmpty(msg)) {
                    // 转义后再拼入JS字符串字面量
                    String escaped = msg.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    // Backslashes are doubled first so that the backslashes added by later escapes
                    // are not doubled again; input it's becomes
                    // javascript:$_$.commitAnswer('it\'s').
                    loadUrl("javascript:$_$.commitAnswer('" + escaped + "')");
                }
            }
        });
        comDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK so it can complete a share that went through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void shareAuth(String title, String content, String wxurl, String qqurl, String iconUrl) {
        // Emits one ShareParams built from the arguments and completes; observeOn makes the dialog
        // code below run on the main thread.
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<ShareParams>() {
            @Override
            public void subscribe(ObservableEmitter<ShareParams> e) throws Exception {
                String viptype = UserInfor.getInstance().getViptype();
                String userid = UserInfor.getInstance().getUserid();
                String usersfzh = UserInfor.getInstance().getUsersfzh();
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
                        final NewShareDialog shareDialog = new NewShareDialog(mContext);
                        shareDialog.setShareParame(shareParams);
                        shareDialog.setCallback(new NewShareDialog.ShareCallback() {
                            @Override
                            public void shareSuccess() {
                                PrintLog.e("mainactivity", "111111111111");
                            }

                            @Override
                            public void shareFailed() {
                                PrintLog.e("mainactivity", "222222222222");
                            }
                        });
                        // The window is changed after show, docking the dialog at the bottom at
                        // full screen width.
                        shareDialog.show();

                        Window window = shareDialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(lp);
                    }

                });

        // The subscription is kept in the shared CallUtils manager, not in this activity's
        // mRxmanager.
        CallUtils.mRxManager.addDisposable(subscribe);
    }

}
