/*
 * Hosts a web page and helps the user install a companion APK, either the live-training app or the
 * 保易健康 app as chosen by the static isByjkOrLive flag. enter records the mode, URL and title in
 * static fields. It then either hands off to an installed live app or starts this activity, whose
 * init loads that URL. dispatchMessage decides between launching the installed live app,
 * reinstalling an already downloaded file, or prompting and then downloading. Download progress
 * flows back through Loadlistener into the progress bar and state text, and a finished download
 * triggers the installer. Once the user agrees to download, back asks for confirmation, and
 * onResume hands off to the live app when it appears installed.
 */
package com.quarador.android.byjk.plugins.livetrain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.app.ApkUtil;
import com.quarador.android.byjk.app.AppInstalledUtil;
import com.quarador.android.byjk.plugins.livetrain.assist.AssistOptions;
import com.quarador.android.byjk.plugins.livetrain.plugin.FileInfor;
import com.quarador.android.byjk.plugins.livetrain.plugin.LoadPlugin;
import com.quarador.android.byjk.plugins.vip.integralexchange.ShareGetIntegralHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.base.web.WebParams;
import com.quarador.common.dialog.dialogbb.Callback;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;

import java.io.File;

public class LiveActivity extends BaseWebActivity implements Callback.BbDialogClickListener
{

    private static String BY_ACTION = "com.quarador.android.byjk";

    private static String BB_ACTION = "com.quarador.android.bbt";

    /**
     * URL and title are static so init can read what enter stored; a second enter before init runs
     * overwrites them.
     */
    private static String mWebUrl;
    private static String mWebTitle;
    private        WebView mWv;

    protected WebParams mWebParams;

    private View mLlState;

    private TextView mTvState;

    private ProgressBar mProgress;

    private FileInfor mFileInfor;


    /**
     * False until the first onResume finishes, so the hand-off check in onResume only runs when
     * the user returns, for example from the system installer.
     */
    private boolean mResume;

    private static final String PLUGIN_APK_NAME = "live.apk";

    private boolean mClickLive;// 用户是否点击了观看直播 -> 进入退出对话框

    private boolean mHintShow;// 未点击任何操作（点击了加载、取消、点击外部），但是dialog弹出了

    /**
     * 为true时加载保易健康安装包，否则加载直播安装包
     */
    private static boolean isByjkOrLive;


    /**
     * The mode flag is stored first because beforeEnter reads it. Example: with isByjk false and
     * the live app installed, beforeEnter launches that app and this activity is never started.
     */
    public static void enter(Context cxt, String title, boolean isByjk, String url)
    {
        isByjkOrLive = isByjk;

        PrintLog.e(TAG,"title: "+ title);
        if (!beforeEnter(cxt))
        {
            WebParams params = new WebParams();
            params.mBridge = LiveBridge.class;

            if (isByjkOrLive)
            {
                // An empty or null title falls back to the mode's default title resource.
                params.mTitle = TextUtils.isEmpty(title)? AppUtil.getString(R.string.string_byjk_title): title;
                mWebUrl = url;
            }else
            {
                params.mTitle = TextUtils.isEmpty(title)? AppUtil.getString(R.string.string_train_live): title;
                mWebUrl = url;
            }
            mWebTitle = params.mTitle;

            Intent intent = new Intent(cxt,LiveActivity.class);
            intent.putExtra("web_extra_params",params);

            cxt.startActivity(intent);
        }
    }


    private static final String TAG = "LiveActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState)
    {
        return R.layout.activity_live;
    }

    @Override
    public WebView getWebView()
    {
        return mWv;
    }

    @Override
    public void init()
    {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(this).inflate(R.layout.activity_live, layout, true);

        // These lookups depend on the activity content being activity_live, the layout
        // getContentViewId returns.
        mWv = (WebView)findViewById(R.id.wv_live_activity);


        mLlState = findViewById(R.id.rl_live_activity);

        mTvState = (TextView)findViewById(R.id.tv_text_live_activity);

        mProgress = (ProgressBar)findViewById(R.id.pb_live_activity);

        if (isByjkOrLive)
        {
        }


        // Loads the URL that enter stored in the static field.
        mWv.loadUrl(mWebUrl);

        setWebTitle(mWebTitle);
    }

    @Override
    public void initData()
    {

    }

    @Override
    public BaseWebBridge getwebBridge()
    {
        // Tapping the share card in the page runs the integral-for-sharing flow with the "share"
        // tag.
        LiveBridge bridge = new LiveBridge(this,mRxmanager);
        bridge.setShareSureListener(new BaseWebBridge.shareSureListener()
        {

            /**
             * 点击分享
             */
            @Override
            public void onCardClick()
            {
                ShareGetIntegralHelper.toShowIntegral2(LiveActivity.this,"share");
            }
        });
        return bridge;
    }

    @Override
    public BaseWebClient getWebClient()
    {
        return null;
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Hands off only when all of these hold: this is a return to the activity, the user
        // confirmed the download prompt, the mode is live, and the live app is now installed.
        if(this.mResume)
        {
            if(this.mClickLive)
            {
                if(!isByjkOrLive)
                {
                    if(AppInstalledUtil.isInstalledApp(ExtraConts.LIVE_APP_PACKAGE_NAME))
                    {
                        ExtraConts.toEntryLivePluginApk2(this.getApplicationContext());
                        finish();
                    }
                }
            }
        }

        mResume = true;
    }

    /**
     * 已安装直播应用时直接进入，否则安装或下载插件
     */
    public void dispatchMessage(final String andUrl)
    {

        // Ignored while a download prompt is open, so repeated calls cannot stack dialogs.
        if (this.mHintShow)
        {
            return;
        }

        if (!NetUtil.isNetWorkEnable(this.mContext))
        {
            AppUtil.showToast("无网络连接，请检查您的网络设置");
            return;
        }


        // In live mode an installed app is opened directly and this screen closes.
        if (!isByjkOrLive && AppInstalledUtil.isInstalledApp(ExtraConts.LIVE_APP_PACKAGE_NAME))
        {
            ExtraConts.toEntryLivePluginApk2(this.getApplicationContext());
            finish();
        }
        else
        {
            // A download that already finished is handed to the installer again instead of being
            // downloaded a second time.
            if (this.mLoadFinish)
            {
                this.installApk(mFileInfor);
                mHintShow = false;
            }
            else
            {
                beforeToLoad(andUrl);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 clears the prompt flag so dispatchMessage responds again.
        if (requestCode == 100)
        {
            this.mHintShow = false;
            PrintLog.e(TAG,"resultCode: " + resultCode);
        }
    }

    /**
     * Set only by Loadlistener.onLoadFinish and reset each time a new download starts.
     */
    private boolean mLoadFinish; // 是否下载完成

    private void beforeToLoad(final String andUrl)
    {
        // When LoadPlugin reports the URL as already present, this method shows no prompt and does
        // nothing else.
        boolean exist = LoadPlugin.build().isExist(andUrl);
        if (!exist)
        {


            if (isByjkOrLive)
            {
            }
            if (this.checkNetWorkEnable())
            {
                // Set before the dialog shows; both dialog buttons clear it again.
                this.mHintShow = true;
                AssistOptions.beforeHintDialog(this, isByjkOrLive?"为了保证流畅的体验，保易健康邀请您先加载安装":"为了保证流畅的直播体验，保易健康邀请您先加载安装", new Callback.BbDialogClickListener()
                {
                    @Override
                    public void confrim()
                    {
                        // Marks that the user agreed, which turns on the back-key exit dialog and
                        // the hand-off in onResume.
                        mClickLive = true;

                        if (isByjkOrLive)
                        {
                            toLoadByjkPluginApk(andUrl);
                        }
                        else
                        {
                            toLoadLivePluginApk(andUrl);
                        }
                        mHintShow = false;

                        if (isByjkOrLive)
                        {
                        }
                    }

                    @Override
                    public void cancle()
                    {
                        mHintShow = false;

                        if (isByjkOrLive)
                        {
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts a fresh download record and resets mLoadFinish, so dispatchMessage cannot reinstall
     * until this download completes. It differs from toLoadByjkPluginApk only in the file name
     * resource.
     */
    private void toLoadLivePluginApk(String andUrl)
    {
        this.mLoadFinish = false;
        this.mFileInfor = new FileInfor();

        this.mFileInfor.setLoadPath(andUrl);
        this.mFileInfor.setCachePath(FolderConstants.CACHE_DIR);
        this.mFileInfor.setFileName(getString(R.string.string_train_live_apk));
        this.mFileInfor.addCallback(new Loadlistener());

        // 开始下载 -> 去安装
        LoadPlugin.build().start(this.mFileInfor);

        this.mLlState.setVisibility(View.VISIBLE);

        this.mTvState.setText(getString(R.string.string_loading));
    }


    private void toLoadByjkPluginApk(String andUrl)
    {
        this.mLoadFinish = false;
        this.mFileInfor = new FileInfor();

        this.mFileInfor.setLoadPath(andUrl);
        this.mFileInfor.setCachePath(FolderConstants.CACHE_DIR);
        this.mFileInfor.setFileName(getString(R.string.string_byjk_apk));
        this.mFileInfor.addCallback(new Loadlistener());

        // 开始下载 -> 去安装
        LoadPlugin.build().start(this.mFileInfor);

        this.mLlState.setVisibility(View.VISIBLE);

        this.mTvState.setText(getString(R.string.string_loading));
    }


    private void setProgress(int total, int current)
    {
        // Guarded because the bar is looked up only in init.
        if (this.mProgress != null)
        {
            this.mProgress.setMax(total);
            this.mProgress.setProgress(current);
        }
    }

    /**
     * Dismissing the exit dialog keeps the screen and the running download.
     */
    @Override
    public void cancle()
    {
    }

    @Override
    public void confrim()
    {
        // Confirming exit cancels every LoadPlugin download before closing.
        LoadPlugin.build().cancleAll();
        this.finish();
    }

    private void installApk(FileInfor infor)
    {
        if (infor != null)
        {
            // Rebuilds the path from the same cache directory and file name that the download was
            // started with.
            File file = new File(infor.getCachePath(), infor.getFileName());
            ApkUtil.installApk(this, file);
        }
    }


    /**
     * Returns true only when it already launched the installed live app; enter then skips starting
     * this activity.
     */
    private static boolean beforeEnter(Context cxt)
    {
        if (!isByjkOrLive)
        {
            boolean installedLiveAPK = AppInstalledUtil.isInstalledApp(ExtraConts.LIVE_APP_PACKAGE_NAME);
            if (installedLiveAPK)
            {
                ExtraConts.toEntryLivePluginApk2(cxt);
                return true;
            }
        }

        return false;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean dispatched = false;
        // After the user agreed to download, back shows an exit confirmation with this activity as
        // its listener instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.mClickLive)
        {
            AssistOptions.performExit(this, this);

            dispatched = true;
        }
        else
        {
            dispatched = super.onKeyDown(keyCode, event);
        }

        return dispatched;
    }

    @Override
    public void finish()
    {

        super.finish();
        if (isByjkOrLive)
        {
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Downloads are cancelled and the record is dropped after null is handed to addCallback,
        // so later callbacks do not reach this destroyed activity through it.
        LoadPlugin.build().cancleAll();
        if (this.mFileInfor != null)
        {
            this.mFileInfor.addCallback(null);
            this.mFileInfor = null;
        }
    }


    private final class Loadlistener implements LoadPlugin.LoadListener
    {

        @Override
        public void onLoadProgress(int currentLength, int totalLength)
        {
            if (LiveActivity.this.mProgress != null)
            {
                LiveActivity.this.mProgress.setMax(totalLength);
                LiveActivity.this.mProgress.setProgress(currentLength);
                // Secondary progress runs 20% ahead of current. Example: 900 of 1000 gives 1080,
                // which ProgressBar clamps to its max of 1000.
                LiveActivity.this.mProgress.setSecondaryProgress((int)(currentLength * 1.2));
            }
        }

        @Override
        public void onLoadFinish(FileInfor infor)
        {
            if (LiveActivity.this.mTvState != null)
            {
                LiveActivity.this.mTvState.setText(getString(R.string.string_load_finish));
            }

            // Installs as soon as the file is complete; mLoadFinish is set afterwards so a later
            // dispatchMessage reopens the installer.
            installApk(infor);

            mLoadFinish = true;

        }

        @Override
        public void onLoadCancle(FileInfor infor, String extraDesc)
        {
            if (LiveActivity.this.mTvState != null)
            {
                LiveActivity.this.mTvState.setText("已取消");
            }

            PrintLog.e(TAG,"onLoadCancle: " + extraDesc);
        }

        @Override
        public void onLoadException(FileInfor infor, String extraDesc)
        {
            if (LiveActivity.this.mTvState != null)
            {
                // Shows the exception string resource followed by the description LoadPlugin
                // supplied.
                StringBuilder builder = new StringBuilder(AppUtil.getString(R.string.string_load_exception));
                builder.append(extraDesc);
                LiveActivity.this.mTvState.setText(builder.toString());
            }
            PrintLog.e(TAG,"onLoadException: " + extraDesc);
        }
    }
}
