/*
 * Full-screen player screen for one course video, driven by an InsurancePresenter and a
 * VideoController that wraps an IjkVideoView. Parameters come from the intent or the saved state.
 * initView then plays a free video url directly, starts a normal video when the kind is 1, or asks
 * the presenter for the source, which comes back through parseVideoInfor. Playback callbacks set
 * the prepared, error and completed flags, which onResume and onPause use to restore play. A
 * presenter-run anti-idle check leads to completion handling or an upload dialog, and a
 * connectivity receiver active between onStart and onStop pauses play on mobile data unless it is
 * allowed.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.courseadapter.CourseDetailAdapter;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.event.RiskRefreshEvent;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog.CatalogDialog;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog.CurrencyDialog;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog.HasqaDialog;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog.UploadDialog;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist.CourseHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist.Flag;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.videocontroller.VideoController;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.media.IjkVideoView;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.study.MobileNetWorkBroadCast;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.FileUtil;
import com.quarador.android.upload_offline.DBDAO;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.PrintLog;

import org.greenrobot.eventbus.EventBus;

public class InsuranceActivity extends BaseActivity<InsurancePresenter> implements InsuranceView,
        CourseDetailAdapter.OnChildItemClickListener,
        VideoController.OnProgressInterface, HasqaDialog.OnHasqaListener, UploadDialog.DialogUploadInterface {

    private static final String TAG = "InsuranceActivity";
    public static final String VIDEO_KIND = "video_kind";

    /**
     * Set from the intent or the saved state, and replaced by onItemClick when a video is chosen
     * from the catalog.
     */
    private VideoParams mParams;

    private IjkVideoView mPlayer;
    private HasqaDialog mHasqaDialog;
    private CatalogDialog mCatalogDialog;
    private UploadDialog mUploadDialog;
    private CurrencyDialog mCurrencyDialog;
    private MobileNetWorkBroadCast mNetWorkState;
    private VideoController mVideoController;
    /**
     * The value of Control.getCellularNetWork() that means the user has allowed playback on mobile
     * data.
     */
    private final String mAllowDataNet = "1";

    private boolean mPrepared;
    private boolean mError;
    private boolean mCompleted;
    private String mVideoPath;
    /**
     * Starts true and is cleared in onPause; onPrepared returns it, so a video that becomes ready
     * while the screen is paused reports false to the controller.
     */
    private boolean mResume = true;
    private int mVideo_kind;
    private String  freeVideourl;
    /**
     * Decides whether onResume restarts play: doPause sets it to true when the video was not yet
     * prepared, and otherwise to whether it was playing.
     */
    private boolean mPauseBeforeState;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // Runs before the layout is set, so mParams and mVideo_kind are filled before initView
        // reads them; a recreated activity takes them from the bundle instead of the intent.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        } else {
            getExtraData();
        }
        return R.layout.activity_insurancevideo;
    }

    @Override
    public void beforeSetContentView() {
        //去标题栏
        initTheme();
        //去除通知栏,设置全屏
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏底部虚拟按键
        hideBottomUIMenu();
    }

    /**
     * API 16 to 18 only hide the navigation bar; from 19 the status bar is hidden too, and the
     * sticky immersive flag hides the bars again after a swipe shows them.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void initView() {
        mPlayer = (IjkVideoView)findViewById(R.id.video_insuranceact);
        mVideoController = new VideoController();
        mVideoController.addVideoController(mPlayer);

        // Registers this activity as the controller's progress listener; release later passes
        // false to detach it.
        regEvent(true);

        //课程详情播放免费视频
     freeVideourl = getIntent().getStringExtra("freeVideourl");
        // A free video url marks the video as passed in the presenter and plays at once without a
        // request; kind 1 starts a normal video, and any other kind requests the source.
        if(freeVideourl!=null){
            mPresenter.mIsvideopass=true;
            parseVideoInfor(freeVideourl);
        }else{
            if(mVideo_kind==1){
                mPresenter.toStartNormalVideo(mParams);
            }else{
                toRequestVideo();
            }
        }


    }

    private void toRequestVideo() {
        // Does nothing when a free url was given, so replay paths such as onReset and catalog
        // clicks never request a source for free videos.
        if(freeVideourl==null){
            mPresenter.toRequest(mParams);
        }
    }

    private void regEvent(boolean isClick) {
        if(mVideoController!=null) {
            mVideoController.addProgressListener(!isClick ? null : this);
        }
    }

    private void getExtraData() {
        //获取视频参数实体
        Intent data = getIntent();
        mParams = data.getParcelableExtra("video_params_parcelable");
        // The kind defaults to 0 when absent, which takes the request path in initView.
        mVideo_kind=data.getExtras().getInt("video_kind",0);
        setVideoTitle();
    }

    private void startPlayer(String vsource) {
        if (mVideoController != null && mParams != null) {
            // Plays from the presenter's resume position; the path is kept so that onReset can
            // replay the same source.
            mVideoController.setVideoURI(mPresenter.mResumePos,checkPath(vsource),mPresenter.mIsvideopass);

            mVideoPath = vsource;
            setVideoTitle();
        }
    }

    private Uri checkPath(String vsource) {
        return Uri.parse(videoLocation(vsource));
    }

    /**
     * 如果视频存在sd卡上则播放本地的, 否则播放网络上的
     */
    private String videoLocation(String vsource) {
        // A downloaded copy for this user and courseware id wins over the given source; a missing
        // database row or an empty cachepath falls back to vsource.
        boolean enable = FileUtil.isHasDownloaded(this, UserInfor.getInstance().getUserid(), mParams.mCwid);
        if (enable) {
            EntityBean queryInfoById = DBDAO.getInstance().getLocalVideoCachePath(mParams.mCourseId, mParams.mCwid);
            if (queryInfoById != null) {
                String cachepath = queryInfoById.getString("cachepath", "");
                PrintLog.e(TAG, "cachepath: " + cachepath);
                if (!strIsEmpty(cachepath)) {
                    return cachepath;
                }
            }
        }
        return vsource;
    }

    private void setVideoTitle() {
        if (mParams != null && mVideoController != null) {
            String cwidName = mParams.mCwidName;
            // Videos with after-class exercises get the exercise suffix added to the title.
            String finish = mParams.mHasqa ? "（课后习题）" : "";//课后习题
            mVideoController.setTitle(cwidName + finish);
        }
    }

    private void createCatalogDialog() {
        if (mParams != null) {
            // Any open catalog is closed first so only one is shown, and the controller is hidden
            // behind it.
            dismissCataLogDialog();

            mCatalogDialog = new CatalogDialog(this);
            mCatalogDialog.setParams(mParams.mCourseId, mParams.mCwid);
            mCatalogDialog.setOnItemClick(this);
            mCatalogDialog.show();
            hideVideoController();
        }
    }

    private void createHasqaDialog() {
        if (mParams != null) {
            dismissHasqaDialog();
            //视频播放完成后，创建课后习题的选择界面
            mHasqaDialog = new HasqaDialog(this);
            mHasqaDialog.setFlag(mParams.mFinish);
            mHasqaDialog.setQaListener(this);
            mHasqaDialog.setCanceledOnTouchOutside(false);
            mHasqaDialog.show();
        }
    }

    private void createUploadDialog(int error) {
        dismissUploadDialog();
        mUploadDialog = new UploadDialog(this,error);
        mUploadDialog.setUploadInterface(this);
        mUploadDialog.show();
    }

    private void createCurrencyDialog() {
        dismissCurrencyDialog();
        mCurrencyDialog = new CurrencyDialog(this);
        mCurrencyDialog.show();
    }

    private void dismissHasqaDialog() {
        // The reference is cleared only when the dialog was showing; a hidden one stays referenced
        // until it is replaced.
        if (mHasqaDialog != null && mHasqaDialog.isShowing()) {
            mHasqaDialog.dismiss();
            mHasqaDialog = null;
        }
    }

    private void dismissCataLogDialog() {
        if (mCatalogDialog != null && mCatalogDialog.isShowing()) {
            mCatalogDialog.dismiss();
            mCatalogDialog = null;
        }
    }

    private void dismissUploadDialog() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
            mUploadDialog = null;
        }
    }

    private void dismissCurrencyDialog() {
        if (mCurrencyDialog != null && mCurrencyDialog.isShowing()) {
            mCurrencyDialog.dismiss();
            mCurrencyDialog = null;
        }
    }

    private void hideVideoController() {
        if (mVideoController != null) {
            mVideoController.hide();
        }
    }

    private boolean strIsEmpty(String pars) {
        return TextUtils.isEmpty(pars);
    }

    @Override
    protected void onResume() {
        super.onResume();
        doResume();
    }

    private void doResume() {
        mResume = true;
        // 播放完成后重新加载
        if (mPauseBeforeState && mPrepared) {
            // Restarts play only when the video was playing, or not yet prepared, at pause time
            // and is prepared now.
            mVideoController.start();
        }
        // 播放完成后加载时控制条处于展示状态
        if (!mPauseBeforeState && mPrepared && !mError) {
            // A prepared, error-free video that was stopped at pause time just shows its controls,
            // so the user can start it again.
            mVideoController.show();
        }
        // The anti-idle check stopped in doPause is restarted on every resume.
        mPresenter.startDefendStudy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        doPause();
    }

    private void doPause() {
        //不用恢复时的动作
        mResume = false;
        // 播放完成后返回到手机主页再回来，播放状态已经停止掉了
        if (!mPrepared) {
            // An unprepared video is treated as playing, so a resume after it becomes prepared
            // starts it.
            mPauseBeforeState = true;
        } else {
            mPauseBeforeState = mVideoController.isPlaying();
        }
        // 暂停播放
        mVideoController.pause();
        //停止视频防挂机检测
        mPresenter.stopDefendStudy();
    }

    @Override
    public void parseVideoInfor(String video) {
        // A source that arrives after finish() has begun is dropped.
        if (!isFinishing()) {
            startPlayer(video);
        }
    }

    private void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mParams = savedInstanceState.getParcelable("video_params_parcelable");
            mVideo_kind=savedInstanceState.getInt(VIDEO_KIND);
        }
    }

    private void initState() {
        mPrepared = false;
        mVideoPath = null;
    }

    private void initPrepared() {
        mPrepared = true;
        mError = false;
        mCompleted = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("video_params_parcelable", mParams);
        outState.putInt(VIDEO_KIND, mVideo_kind);
    }

    /**
     * A video item stops the anti-idle check, resets the prepared state, swaps in its params and
     * requests its source; any other style is handed to the presenter to start study, such as an
     * exam.
     */
    @Override
    public void onItemClick(VideoParams params) {
        //如果点击视频类型则重新开始请求视频资源
        if ("video".equals(params.mCwidStyle)) {
            //停止视频防挂机检测
            mPresenter.stopDefendStudy();//这个方法会把定时器都销毁
            //初始化变量
            initState();
            //赋值
            mParams = params;
            //校验视频数据，完成并且本地有相关资源播放本地
            toRequestVideo();
        } else {
            //跳转到考试
            mPresenter.toStudyStart(params);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void hasqa() {
        createHasqaDialog();
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public void defendError(int error) {
        //需要上传数据到服务器上
        if (!isFinishing()) {
            if(mVideoController!=null) {
                mVideoController.pause();
            }
            // The error code goes to UploadDialog, which reports back through this activity's
            // onUpload and back methods.
            createUploadDialog(error);
        }
    }

    @Override
    public void defendSuccess() {
        if (!isFinishing()) {
            if(mVideoController!=null) {
                mVideoController.setProgressEnable(true);
            }
            //防挂机成功
            if (mCompleted) {
                // When the video had already completed, completion handling runs again now that
                // the check has passed.
                completeOptions();
            }
            otherOption();
        }
    }

    /**
     * 视频完成以后剩下操作
     */
    private void otherOption() {
        if(mParams!=null) {
            // Group type 19 with the video not yet passed shows the currency dialog after each
            // passed check.
            if (!isFinishing() && mParams.mGroupType == 19 && !mParams.mVideopass) {
                createCurrencyDialog();
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 once release has cleared the player.
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    @Override
    public void onRecord() {
        //打开课程目录
        createCatalogDialog();
    }

    @Override
    public void onComplete() {
        //视频播放完成
        completeOptions();
        PrintLog.e(TAG, "播放完成");
    }

    @Override
    public void onVideoError() {
        mError = true;
        if(mVideoController!=null) {
            mVideoController.exception(true, "播放出错了，请稍后再试...");
        }
    }

    @Override
    public boolean onPrepared() {
        //视频资源准备完成
        initPrepared();
        // Kind 1 videos skip the anti-idle check; other kinds start it with the full duration.
        if(mVideo_kind!=1) {
            //启动防挂机检测
            mPresenter.monitorDefendStudy(getDuration());
        }
        // The controller receives false when the video becomes ready while the screen is paused.
        return mResume;
    }

    @Override
    public void onReset() {
        // Only with a network: the kept path is replayed if set, otherwise the source is requested
        // again; onError clears the path, so a failed request is retried as a request.
        if (checkNetWorkEnable()) {
            if(mVideoController!=null) {
                mVideoController.buffering(true);
            }
            if (!strIsEmpty(mVideoPath)) {
                startPlayer(mVideoPath);
            } else {
                toRequestVideo();
            }
        }
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
        if(mVideoController!=null) {
            mVideoController.exception(true, "请求出错了，请稍后再试...");
        }
        mVideoPath = null;
        mError = true;

    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public void showLoadingDialog() {
        if(mVideoController!=null) {
            // Loading uses the controller's haze and buffering indicator instead of a separate
            // dialog.
            mVideoController.setHaze(true, false);
        }
        if(mVideoController!=null) {
            mVideoController.buffering(true);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if(mVideoController!=null) {
            mVideoController.buffering(false);
        }
    }

    @Override
    public void toQa() {
        mPresenter.toQa();
    }

    @Override
    public void onUpload() {
        //开始重新把数据准备上传
        mPresenter.preformStart();
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * 视频播放完成后的一系列操作
     */
    private void completeOptions() {
        // Set first so that defendSuccess can rerun completion; a video not yet passed shows the
        // upload dialog with code 0, while a passed video opens permissions and shows the finish
        // message.
        mCompleted = true;
        //停止视频防挂机检测
        mPresenter.stopDefendStudy();
        //验证是否做了护理风险的练习题
        if(mParams!=null) {
            boolean exercise = mParams.mVideopass;
            if (!exercise) {
                createUploadDialog(0);
            } else {
                //权限的开放
                mPresenter.exerciseOptions(mParams);
                //视频完成后提示文字信息
                cwidHasqaMessage();
            }
        }
    }

    /**
     * 视频播放完成开关信息
     */
    private void cwidHasqaMessage() {
        int stringId = R.string.video_paly_finish;
        if(mParams!=null) {
            boolean hasqa = mParams.mHasqa;//是否有课后习题
            if (mVideoController != null) {
                // Kind 1 completes with an empty message; otherwise a video with exercises shows
                // the take-test text until mFinish is set, and every other case shows the finish
                // text.
                if(mVideo_kind==1){
                    mVideoController.complete("");
                }else {
                    mVideoController.complete(hasqa ?
                            getString(!mParams.mFinish ? R.string.video_play_finish_test : stringId)
                            : getString(R.string.video_paly_finish));
                }
            }
        }
    }

    private void release() {
        //设置播放完成
        mPresenter.setFinished();
        mVideoController.release();
        regEvent(false);
        dismissCataLogDialog();
        dismissHasqaDialog();
        mPresenter.sendMessage();
        mPlayer = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver lives only between onStart and onStop, so network changes while the screen
        // is stopped are not handled.
        regNetworkStateMonitor();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissCataLogDialog();
        // Also dismisses any dialog shown through DialogUtil, such as the mobile data warning.
        DialogUtil.getInstance().dismiss();
        unRegNetworkStateMonitor();
    }

    private void regNetworkStateMonitor() {
        mNetWorkState = new MobileNetWorkBroadCast(new MobileNetWorkBroadCast.NetWorkStateCallback() {
            @Override
            public void wifiState() {
                //WIFI状态监听
            }

            @Override
            public void mobileState() {
                try {
                    //流量状态监听
                    netWrokState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Listens to the connectivity broadcast; the callback's wifiState does nothing and
        // mobileState runs netWrokState.
        IntentFilter netWorkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkState, netWorkFilter);
    }

    private void netWrokState() {
        // With permission the flag is cleared; without it, a set mDataNet is used up once and the
        // method returns, otherwise the catalog is closed, the warning shown and play paused.
        String allow = Control.getCellularNetWork();
        if (mAllowDataNet.equals(allow)) {
            //用户允许当前移动网络流量可播放
            mParams.mDataNet = false;
        } else {
            //如果点击返回键，则设置当前网络流量不可播放
            if (mParams != null && mParams.mDataNet) {
                mParams.mDataNet = false;
                return;
            }
            dismissCataLogDialog();//隐藏目录
            if (!isFinishing()) {
                showNetworkStateChangeDialog();
                if(mVideoController!=null) {
                    mVideoController.pause();
                }
            }
        }
    }

    private void showNetworkStateChangeDialog() {
        // Cancel finishes the activity; confirm does nothing, which leaves play paused.
        CourseHelper.showNetWorkStateDialog(this, Flag.TRANSFER_COURSE_VIDEO,new Flag.OnNextListener() {
            @Override
            public void onBack(boolean isCourseVideo) {
                finish();
            }

            @Override
            public void toNext() {

            }
        });
    }

    private void unRegNetworkStateMonitor() {
        if (mNetWorkState != null) {
            unregisterReceiver(mNetWorkState);
            mNetWorkState = null;
        }
    }

    @Override
    protected void onDestroy() {
        // release runs before super.onDestroy, then a RiskRefreshEvent with the catalogue-refresh
        // flag set is posted to listeners.
        release();
        super.onDestroy();
        RiskRefreshEvent event = new RiskRefreshEvent();
        event.setNeedRefreshCatalogue(true);
        EventBus.getDefault().post(event);
    }

}
