/*
 * Runs the app's launch screen. After a short delay it checks for an update, asks for privacy
 * consent and storage permission, gets login data, and then routes to the guide, login screen,
 * main screen or an ad page. Control passes along a chain of callbacks: startDelay leads to
 * checkNeedUpdate, whose listener calls initPermission or showPrivacyDialog. Once permission is
 * granted, the activity either logs in from credentials carried in the launch intent, or
 * broadcasts a request and waits one second for MyReceiver to store a reply. Without credentials,
 * getGuideImage asks the server for guide photos and checkVersion picks the guide, auto login or
 * the login screen. Steps share state through the userName, passWord, isHasGuide and FLAG_CLOSE
 * fields and through the relogin bean held by LoadDataManager.
 */
package com.quarador.android.byjk.plugins.login;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.advertisement.admanager.ADManager;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.main.UpdataAPK;
import com.quarador.android.byjk.plugins.publicWeb.PublicWebActivity;
import com.quarador.android.byjk.push.BbJpushConstants;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.FileUtil;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.thirdparty.livetrain.params.byparams.ByParams;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.datasource.remote.ReloginBean;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.NetUtil;
import com.quarador.filedownloader.ExternalStorageUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Each exit path (loadGuideView, loadLogin, loadMain, and toADpage on success) starts the next
 * screen and then finishes this activity, so the launch screen does not stay on the back stack.
 */
public class LaunchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receiver for the credential reply; it is created and registered in sendBroadToBb, and
     * onDestroy unregisters it only when isRegist was set.
     */
    private MyReceiver broadcastReceiver;
    private boolean isRegist;
    public static final String TAG = "LaunchActivity";
    private EntityBean fbean;
    private String fusername;
    private String logintype;
    private RelativeLayout mRlad;
    private TextView mTvskip;
    private Button mBtmflq;
    /**
     * Countdown subscription of the launch ad; showLaunchAd adds it to mRxmanager, and both
     * loadMain and toADpage remove it before leaving.
     */
    private Disposable mTimersubscribe;
    private RelativeLayout mRLfirst;
    private static final int LOADLOGIN = 2;
    /**
     * Set by getGuideImage from whether the server returned any guide photos and read by
     * checkVersion; it stays false when the request fails or resultstate is not 1.
     */
    private boolean isHasGuide;
    /**
     * Cache key for the first-install flag read and written by initSetting.
     */
    private static final String ISNOTFIRSTINSTALL = "isnotfirstinstall";
    private static final int GUIDE = 3;
    public static final int LOADMAIN = 1;
    private UpdataAPK mUpdataAPK;
    /**
     * Becomes true after the 500 ms delay fires, and until then the back key is swallowed. It is
     * set right after checkNeedUpdate assigns mUpdataAPK, so mUpdataAPK is non-null whenever
     * onKeyDown reads it as true.
     */
    private boolean FLAG_CLOSE = false;
    /**
     * Cache key for privacy consent; only the confirm button of the privacy dialog writes it as
     * true.
     */
    private static final String ISAGREEPRIVACYPOLICY = "isagreeprivacypolicy";

    @Override
    public void setStatusBarColor() {
        // The launch screen is drawn full screen instead of tinting the status bar.
        AppUtil.setFullScreen(this);
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_launch;
    }

    @Override
    public void initView() {
        mRLfirst = (RelativeLayout) findViewById(R.id.launch_first);
        mRlad = (RelativeLayout) findViewById(R.id.launch_ad);
        mTvskip = (TextView) findViewById(R.id.launch_skip_tv);
        mBtmflq = (Button) findViewById(R.id.launch_mflq_bt);
        // Starts the whole launch chain; every later step runs from the timer's callbacks.
        startDelay();

        // Resets the VIP state on the shared user singleton to 0 before any login of this launch.
        UserInfor.getInstance().setVipstate(0);

        // Reads the stored login type from the cache into a field.
        logintype = CacheUtils.getString("LOGINTYPE");
        //退出主页面
        if (MainActivity.instance != null){
            MainActivity.instance.finish();
        }
    }

    /**
     * Creates the video folder; it is called only after storage permission is granted.
     */
    private void initFolder() {
        FileUtil.createFolder(FolderConstants.VIDEO_DIR);
    }

    /**
     * Emits one value after 500 ms. onSubscribe runs initSetting when the subscription is made,
     * before the delay. Both onNext and onError continue with the update check and set FLAG_CLOSE,
     * so a timer error does not stall the launch.
     */
    private void startDelay() {
        Observable.timer(500,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        initSetting();
                    }

                    @Override
                    public void onNext(Long value) {
                        checkNeedUpdate();
                        FLAG_CLOSE = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkNeedUpdate();
                        FLAG_CLOSE = true;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 初始化APP配置
     */
    private void initSetting() {
        //是否第一次安装app
        boolean isOld = CacheUtils.getBoolean(ISNOTFIRSTINSTALL);
        // The flag reads as false until it has been stored, so the first-run tips are switched on
        // once and the flag is then saved as true.
        if (!isOld) {
            //第一次安装应用,开启提示
            Control.setIsChooseAreaTips(true);
            Control.setIsHomeFragmentTips(true);
            CacheUtils.setBoolean(ISNOTFIRSTINSTALL, true);
        }
    }

    /**
     * Chooses between the guide, auto login and the login screen. The guide wins only when guide
     * photos exist and the stored show date differs from today's date in yyyy-MM-dd form; a stored
     * value equal to today's string skips the guide for the rest of that day.
     */
    private void checkVersion() {
        //当天日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentData = sdf.format(new Date());
        //当天是否被展示过
        String showData = Control.getGuideShowData();
        if (isHasGuide && !showData.equals(currentData)) {
            //跳入引导页
            loadGuideView();
        } else {
            // Without a network connection auto login cannot reach the server, so the login screen
            // opens directly.
            boolean netWorkEnable = NetUtil.checkNetEnable();
            if (netWorkEnable) {
                toLogin();
            } else {
                loadLogin();
            }
        }
    }

    /**
     * 自动登录
     */
    private void toLogin() {
        long currentTime = (long) System.currentTimeMillis();//当前系统时间的毫秒数
        // The relogin bean kept by LoadDataManager holds the request bean and the time it was
        // stamped; a null bean sends the user to the login screen.
        ReloginBean reloginBean = LoadDataManager.getInstance().getReloginBean();
        if (reloginBean != null) {
            long firstTime = reloginBean.getTime();
            long time = (long) (currentTime - firstTime);
            // Only a stamp younger than seven days (604,800,000 ms) is reused. For example, a bean
            // stamped 8 days ago (691,200,000 ms) leads to the login screen. A difference of
            // exactly 0 ms also falls back to it.
            if (time != 0 && time < 604800000) {//七天内自动登录，否则跳转至登录界面
                // Points the bean at the token login service and stores it back before it is used
                // for the login call.
                reloginBean.setServiceName("bbt_login_sUserToken");
                reloginBean.setServiceUrl(UrlConstants.BaseUrl);
                LoadDataManager.getInstance().setReloginBean(reloginBean);
                login(reloginBean);
            } else {
                loadLogin();
            }
        } else {
            loadLogin();
        }
    }

    /**
     * Logs in through UserController with mode 5 and the bean inside the relogin bean; fbean is
     * kept in a field so the success callback can read the username from it.
     */
    private void login(ReloginBean requsetInfo) {
        fbean = requsetInfo.getBean();
        UserController.getInstance().login(5, this, fbean, new UserCallback() {

            @Override
            public void onSuccess(int status, String des) {
                String username = fbean.getBean("bean").getString("username");
                if (username != null) {
                    CacheUtils.setString("username", username);
                }
                // Only status 2 moves on: the launch ad when the index-ad flag is "1", otherwise
                // straight to MainActivity. Other status values start no screen here.
                if (status == 2) {
                    //开屏广告开启时显示广告
                    if ("1".equals(UserInfor.getInstance().getIsindexadsshow())){
                        showLaunchAd();
                    }else{
                        loadMain();
                    }
                }

            }

            @Override
            public void onFail(String des) {
                // On failure the server's message is shown for 2000 ms and the login screen opens.
                DZZWTools.showToast(LaunchActivity.this, des, 2000);
                loadLogin();
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the loading dialog is closed either way.
                DZZWTools.dismissDialog(null);
            }
        });
    }

    private void loadGuideView() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void loadLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void loadMain() {
        mRxmanager.removeDisposable(mTimersubscribe);
        Intent intent = new Intent(this, MainActivity.class);
        // The push extra from the launch intent is passed on to MainActivity; it is null when the
        // launch intent carried none.
        intent.putExtra(BbJpushConstants.JPUSH_BEAN, getIntent().getSerializableExtra(BbJpushConstants.JPUSH_BEAN));
        startActivity(intent);
        finish();
    }

    /**
     * 跳转派发的广告
     */
    private void toADpage() {
        // Removes the countdown from mRxmanager before the entry-path request, the same step
        // loadMain takes.
        mRxmanager.removeDisposable(mTimersubscribe);
        EntityBean bean = new EntityBean();
        bean.set("devicetype", "android");
        bean.set("urltype", "flhd");
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        showLoadingDialog();
        // Asks the service for the ad entry page, sending the device type and URL type inside a
        // bean nested under the key "bean", the same nesting the other requests here use.
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_getAppEntryPath", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    if (result != null) {
                        EntityBean bean = (EntityBean) result;
                        EntityBean resultBean = bean.getBean("result");
                        // resultstate 1 means the page URL is present; any other value shows
                        // resultdesc and opens the login screen.
                        int resultstate = (int) bean.get("resultstate");
                        String resultdesc = bean.getString("resultdesc");
                        if (resultstate == 1) {
                            String pageurl = resultBean.getString("pageurl");

                            Bundle bundle = new Bundle();
                            int screenWidth = AppUtil.getScreenWidth();
                            String userid = UserInfor.getInstance().getUserid();
                            int widthDP = AppUtil.px2dip(screenWidth);
                            // The user id and the screen width in dp are appended as query
                            // parameters; if px2dip turns the width into 360, the URL ends with
                            // "&screenwidth=360".
                            pageurl = pageurl + "?userid=" + userid + "&screenwidth=" + widthDP;
                            bundle.putString(PublicWebActivity.URL, pageurl);
                            Intent intentMain = new Intent(LaunchActivity.this, MainActivity.class);
                            Intent intentAd = new Intent(LaunchActivity.this, PublicWebActivity.class);

                            intentAd.putExtras(bundle);

                            // Starting both together puts the web page on top with MainActivity
                            // beneath it, so leaving the page lands on the main screen.
                            Intent[] intents = {intentMain, intentAd};
                            startActivities(intents);
                            finish();
                        } else {
                            showToast(resultdesc);
                            loadLogin();
                        }
                    } else {
                        loadLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadLogin();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                showToast(AppUtil.getString(R.string.nonetwork));
                loadLogin();
            }

            @Override
            public void onFinished(String key, String service) {
                // Runs after both success and error, so the loading dialog opened before the
                // request is always closed.
                dismissLoadingDialog();
            }
        });
    }

    private void checkCacheSpace() {
        // A toast about low cache space appears only when ExternalStorageUtils reports that a tip
        // is due.
        boolean shouldTips = ExternalStorageUtils.isShouldTips();
        if (shouldTips) {
            String tips = getResources().getString(R.string.nocachespace);
            DZZWTools.showToast(this, tips, 1);
        }
    }

    //权限授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result on to PermissionUtil, the helper through which initPermission made the
        // request.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Requests storage access, and all further launch steps run in onSuccess. onDenied does
     * nothing, so a refused permission leaves the launch screen in place.
     */
    private void initPermission() {
        PermissionUtil.getInstance().requestPermission(this,
                PermissionUtil.Permission.STORAGE,
                getString(R.string.location_permission),
                getString(R.string.location_permission_hint),
                new PermissionUtil.PermissionCallBack() {

                    @Override
                    public void onSuccess() {
                        initFolder();
                        checkCacheSpace();
                        ADManager.getInstance().init(FolderConstants.CACHE_DIR);
                        Intent intent = getIntent();
                        // The class loader has to be set before the extra is read, because
                        // ByParams is unmarshalled from the intent's extras with it.
                        intent.setExtrasClassLoader(ByParams.class.getClassLoader());
                        ByParams extra_params = intent.getParcelableExtra("by_extra_params");
                        if (extra_params != null) {
                            String userName0 = extra_params.mLoginName;
                            String passWord0 = extra_params.mPwd;
                            // Credentials from the launch intent are stamped with the current time
                            // and stored as the relogin bean. toLogin therefore sees them as a few
                            // milliseconds old and logs in, skipping the broadcast handshake.
                            if (userName0 != null && passWord0 != null){
                                EntityBean bean = new EntityBean();
                                bean.set("username", userName0);
                                bean.set("password", passWord0);
                                bean.set("logintype", "1");
                                EntityBean fbean = new EntityBean();
                                fbean.set("bean", bean);
                                ReloginBean reloginBean = new ReloginBean();
                                reloginBean.setBean(fbean);
                                reloginBean.setTime(System.currentTimeMillis());
                                LoadDataManager.getInstance().setReloginBean(reloginBean);
                                toLogin();
                                return;
                            }
                        }
                        //启动需要建广播接收器
                        sendBroadToBb();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    /**
     * Broadcasts one action and listens for replies on another. MyReceiver stores any credentials
     * it gets, and a check one second later decides between logging in and the guide image
     * request.
     */
    private void sendBroadToBb() {
        Intent intent = new Intent();
        intent.setAction("com.quarador.android.byjk");
        LaunchActivity.this.sendBroadcast(intent);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quarador.android.bbt");
        broadcastReceiver = new MyReceiver();
        // The answer comes from another app, so the receiver stays open to other apps.
        if (Build.VERSION.SDK_INT >= 33) {
            LaunchActivity.this.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            LaunchActivity.this.registerReceiver(broadcastReceiver, intentFilter);
        }
        // Marks the registration so that onDestroy unregisters only a receiver that was actually
        // registered.
        isRegist = true;
        // The Handler is created on the main thread, so the runnable runs there one second later.
        // A reply that arrives after that is stored in the fields but is not read again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String userid = UserInfor.getInstance().getUserid();
                // A login starts only if no user id is set yet and both credentials arrived;
                // otherwise the flow goes on with the guide image request.
                if (userid == null && userName != null && passWord != null) {
                    EntityBean bean = new EntityBean();
                    bean.set("username", userName);
                    bean.set("password", passWord);
                    bean.set("logintype", "1");
                    EntityBean fbean = new EntityBean();
                    fbean.set("bean", bean);
                    ReloginBean reloginBean = new ReloginBean();
                    reloginBean.setBean(fbean);
                    reloginBean.setTime(System.currentTimeMillis());
                    LoadDataManager.getInstance().setReloginBean(reloginBean);
                    toLogin();
                } else {
                    getGuideImage();
                }
            }
        }, 1000);
    }

    private void showLaunchAd() {
        // Hiding the first layer reveals the ad layer beneath it; the skip text and the ad button
        // become clickable only from here.
        mRLfirst.setVisibility(View.GONE);
        mTvskip.setOnClickListener(this);
        mBtmflq.setOnClickListener(this);
        mTimersubscribe = Observable.interval(0, (long) 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Interval ticks 0, 1, 2, ... map to 4, 3, 2, 1, 0 and stay at 0 after
                        // that.
                        long result = 4 - aLong;
                        return result >= 0 ? result : 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Trace: values 4, 3 and 2 show "3S跳过", "2S跳过" and "1S跳过", value 1 shows
                        // the plain skip label, and value 0, about four seconds after start, opens
                        // MainActivity.
                        if (aLong <= 1) {
                            mTvskip.setText("跳过");
                        } else {
                            mTvskip.setText((aLong - 1) + "S跳过");
                        }
                        if (aLong <= 0) loadMain();

                    }
                });
        // Registered with mRxmanager so that loadMain and toADpage can remove it by reference.
        mRxmanager.addDisposable(mTimersubscribe);
    }

    @Override
    public void onClick(View v) {
        // The skip text goes straight to the main screen; the ad button opens the ad entry page.
        switch (v.getId()) {
            case R.id.launch_skip_tv:
                loadMain();
                break;
            case R.id.launch_mflq_bt:
                toADpage();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the login name and password from the reply's ByParams extra into the fields read by
     * the delayed check in sendBroadToBb; a reply without that extra leaves them unchanged.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                intent.setExtrasClassLoader(ByParams.class.getClassLoader());
                ByParams extra_params = intent.getParcelableExtra("by_extra_params");
                if (extra_params != null) {
                    userName = extra_params.mLoginName;
                    passWord = extra_params.mPwd;
                }
            }

        }
    }

    /**
     * Filled only by MyReceiver; both stay null when no reply arrives.
     */
    private String userName;
    private String passWord;

    /**
     * 检查更新
     */
    private void checkNeedUpdate() {
        mUpdataAPK = new UpdataAPK(this, getResources().getString(
                R.string.leapAppName), true);
        mUpdataAPK.setCheckVersionListener(new UpdataAPK.CheckVersionListener() {

            @Override
            public void onCheckVersion(int mark) {
                // Only marks 0 and -2 continue the launch chain; any other mark from the version
                // check stops it here.
                if (mark == 0 || mark == -2) {
                    //已同意隐私政策则申请权限，否则弹出隐私政策
                    Boolean isAgreePrivacy = CacheUtils.getBoolean(ISAGREEPRIVACYPOLICY);
                    if (isAgreePrivacy) {
                        initPermission();
                    } else {
                        showPrivacyDialog();
                    }
                }
            }
        });
        mUpdataAPK.checkVersion();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed on this screen. Before FLAG_CLOSE is set it does
        // nothing. Afterwards it stops the update dialog from showing, reports the process end to
        // the Umeng analytics agent and exits the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (FLAG_CLOSE) {
                mUpdataAPK.setCanShowDialog(false);
                finish();
                MobclickAgent.onKillProcess(mContext);
                System.exit(0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegist) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 隐私政策弹框
     */
    public void showPrivacyDialog() {
        View dialogview = View.inflate(mContext, R.layout.dialog_privacy, null);
        final Dialog privacyDialog = DialogUtil.getInstance().creatAlertDialog(mContext, dialogview, 290, 360);
        TextView view = privacyDialog.findViewById(R.id.tv_content);
        TextView tvConfirm = privacyDialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = privacyDialog.findViewById(R.id.tv_cancel);
        // The agreement text lives in the inflated view, so its links are set up on dialogview.
        initPrivacy(dialogview);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();

                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();

                initPermission();

                CacheUtils.setBoolean(ISAGREEPRIVACYPOLICY, true);
            }
        });

        privacyDialog.show();
    }

    /**
     * 初始化用户政策
     *
     * @param dialogview
     */
    private void initPrivacy(View dialogview) {
        TextView tv = dialogview.findViewById(R.id.tv_privacy_agreement_body);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(AppUtil.getString(R.string.privacy_agreement_body));
        final StringBuilder sbClick = new StringBuilder();

        ClickableSpan clickAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                sbClick.setLength(0);
                // Opens the user agreement screen from the dialog's context when the first linked
                // range is tapped.
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                mContext.startActivity(intent);
            }
        };
        // Offsets 11 to 17 and 18 to 24 are character positions in the resource text. The
        // clickable and colour spans share these ranges, so changing the string's wording requires
        // moving both pairs.
        style.setSpan(clickAgreement, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                sbClick.setLength(0);
                // Opens the privacy agreement screen when the second linked range is tapped.
                Intent intent = new Intent(mContext, PrivacyAgreementActivity.class);
                mContext.startActivity(intent);
            }
        };
        style.setSpan(clickPrivacy, 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#329BF7"));
        style.setSpan(agreementColorSpan, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#329BF7"));
        style.setSpan(privacyColorSpan, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // LinkMovementMethod is what passes taps on the text to the ClickableSpans; without it the
        // ranges would only be coloured.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(style);
    }

    /**
     * Asks the advertisement service for guide banner photos. Every outcome, whether success with
     * any resultstate or an error, ends in checkVersion, so the launch always proceeds. Only a
     * successful response updates isHasGuide.
     */
    void getGuideImage() {
        EntityBean bean = new EntityBean();
        bean.set("bannerposition", "5");
        bean.set("appname", "byjk_android");
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_open_advertisement", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean bean = (EntityBean) result;
                int resultstate = bean.getInt("resultstate");
                if (resultstate == 1) {
                    EntityBean empt = bean.getBean("result");
                    EntityBean[] photobeans = empt.getBeans("photobeans");
                    // A null or empty photo list means there is no guide to show.
                    if (photobeans == null || photobeans.length == 0) {
                        isHasGuide = false;
                    } else {
                        isHasGuide = true;
                    }
                    checkVersion();
                } else {
                    checkVersion();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                checkVersion();
            }

            @Override
            public void onFinished(String key, String service) {
            }
        });

    }
}
