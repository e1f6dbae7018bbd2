/*
 * Plays one course video full screen and reports study progress through a presenter. Parameters
 * come from the launching intent or from the saved bundle. initView asks the presenter for the
 * video, and the presenter answers through parseVideoInfor, or through parseVideoInfor2 when an ad
 * must be shown first. Player callbacks such as onPrepared, onComplete and onVideoError update a
 * set of flags that doResume, doPause and the ad listener read to decide whether to start
 * playback. Unless the session is pre-study, the presenter's study monitoring is started and
 * stopped alongside resume, pause and completion. Catalog, exercise, upload and state dialogs are
 * shown only while params exist and the window token is usable.
 */
package com.quarador.android.bbt.modulemedia.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.adplugin.params.AdParams;
import com.quarador.android.bbt.adplugin.plugin.IOnPluginListener;
import com.quarador.android.bbt.adplugin.plugin.VideoADPlugin;
import com.quarador.android.bbt.adplugin.plugin.base.ADPlugin;
import com.quarador.android.bbt.modulebase.base.BaseActivity;
import com.quarador.android.bbt.modulebase.base.web.bbwebsupport.WebParams;
import com.quarador.android.bbt.modulebase.base.web.bbwebsupport.bbweb.BbWebActivity2;
import com.quarador.android.bbt.modulebase.common.Control;
import com.quarador.android.bbt.modulebase.utils.Tracker_Google;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulebase.utils.net.MonitorNetState;
import com.quarador.android.bbt.modulebase.utils.net.NetCallback;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.assist.CourseHelper;
import com.quarador.android.bbt.modulemedia.assist.Flag;
import com.quarador.android.bbt.modulemedia.dialog.HasqaDialog;
import com.quarador.android.bbt.modulemedia.dialog.StateDialog;
import com.quarador.android.bbt.modulemedia.dialog.UploadDialog;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.video.catalog.CataLogDialog2;
import com.quarador.android.bbt.modulemedia.video.controller.VideoController;
import com.quarador.android.bbt.modulemedia.video.ijk.IjkVideoView;
import com.quarador.android.bbt.modulemedia.video.pv.VideoPresenter;
import com.quarador.android.bbt.modulemedia.video.pv.VideoViewp;
import com.quarador.android.splat.download.internal.DownLoader;
import com.solmera.app.module.UtilModule;

@SuppressWarnings("All")
public class VideoActivity extends BaseActivity<VideoPresenter>
        implements VideoViewp, CataLogDialog2.OnItemClickListener,
        VideoController.OnProgressInterface, HasqaDialog.OnHasqaListener,
        UploadDialog.DialogUploadInterface, NetCallback.NetTypeChangeListener {
    private static final String TAG = "InsuranceActivity";
    /**
     * Compared with Control.getAllowDataNetStudy(); when they match, switching to mobile data
     * never interrupts playback.
     */
    private static final String ALLOW_MOBILE_NET_TYPE = "1";
    private IjkVideoView mPlayer;
    private VideoController mVideoController;
    //intent extra
    private VideoParams mParams;
    private CataLogDialog2 mCatalogDialog;
    private StateDialog mCurrencyDialog;
    private HasqaDialog mHasqaDialog;
    private UploadDialog mUploadDialog;
    /**
     * Last path handed to startPlayer. initState and onError clear it, and onReset replays it when
     * it is set or requests the video again when it is empty.
     */
    private String mVideoPath;
    private boolean mPrepared;
    private boolean mError;
    /**
     * True while the activity is in the foreground. It starts true so that the first onPrepared
     * can autoplay, because onPrepared returns mResume && mPlayerComp.
     */
    private boolean mResume = true;
    /**
     * Tells doResume whether playback should restart. It is set to true when paused before the
     * player was prepared, and otherwise to whether the player was playing at pause time.
     */
    private boolean mPauseBeforeState;
    /**
     * False while an ad plugin is attached, so onPrepared will not autostart under the ad. It is
     * set to true by parseVideoInfor or when the ad detaches.
     */
    private boolean mPlayerComp;
    /**
     * Set by completeOptions so that a later defendSuccess can rerun completion once the study
     * check passes.
     */
    private boolean mCompleted;

    private final IOnPluginListener mAdPluginListener = new IOnPluginListener() {
        @Override
        public void onDetachedADPlugin() {
            // While the ad was shown, onPrepared returned false, so a video that prepared in the
            // meantime must be started here, but only if the activity is still resumed.
            mPlayerComp = true;
            if (mPrepared) {
                if (mResume && mPlayer != null)
                    mPlayer.start();
            }
            if (mPresenter != null)
                mPresenter.exerciseOptions(mParams);
        }

        @Override
        public void onPluginBack() {
            finish();
        }

        @Override
        public void jumpTarget(String adPath, String adName, String adid) {
            WebParams webParams = new WebParams();
            webParams.mWebUrl = adPath;
            Intent intent = new Intent(VideoActivity.this, BbWebActivity2.class);
            intent.putExtra("extra_parcelale_params", webParams);
            startActivity(intent);
        }
    };

    /**
     * Runs before the layout is set. A saved bundle takes precedence over the intent extra.
     */
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            onRestoreState(savedInstanceState);
        } else {
            // setVideoTitle needs mVideoController, which may not exist yet, so startPlayer sets
            // the title again.
            getExtraData();
        }
        return R.layout.modulemedia_activity_insurance_video;
    }

    @Override
    public void beforeSetContentView() {
        initTheme();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        mPlayer = (IjkVideoView) findViewById(R.id.video_insuranceact);
        mVideoController = new VideoController();
        mVideoController.addVideoController(mPlayer);
        // The activity is registered as progress listener before the request so that player
        // callbacks reach it.
        regEvent(true);
        toRequestVideo();
    }

    /**
     * With null params nothing is requested and the player stays idle.
     */
    private void toRequestVideo() {
        if (null != mParams)
            mPresenter.toRequest(mParams);
    }

    private void regEvent(boolean isclick) {
        if (null != mVideoController) {
            mVideoController.addProgressListener(isclick ? this : null);
        }
    }

    private void getExtraData() {
        mParams = getIntent().getParcelableExtra("video_extra_params");
        setVideoTitle();
    }

    /**
     * Starts from the presenter's mResumePos. Seeking is enabled only when the course is finished
     * or the video has already passed.
     */
    private void startPlayer(String videoPath) {
        if (null != mVideoController && null != mParams) {
            mVideoController.setVideoURI(mPresenter.mResumePos, checkPath(videoPath));
            mVideoController.setProgressEnable(mParams.mFinish || mParams.mVideopass);
            mVideoPath = videoPath;
            setVideoTitle();
            Tracker_Google.getInstance().addGoogleScreenName("study-课程详情页-目录页-课程播放页");
        }
    }

    private Uri checkPath(String vSource) {
        return Uri.parse(videoLocation(vSource));
    }

    /**
     * If DownLoader finds a downloaded copy for course mCwid, that local path is played; an empty
     * result falls back to streaming vSource.
     */
    private String videoLocation(String vSource) {
        String localVideoPath = DownLoader.resExists(mParams.mCwid, vSource);
        PrintLog.e(TAG, "localVideoPath:" + localVideoPath);
        return strIsEmpty(localVideoPath) ? vSource : localVideoPath;
    }

    private void setVideoTitle() {
        if (null != mParams && null != mVideoController) {
            // A fixed suffix is appended when the item has after-class exercises (mHasqa).
            String title = mParams.mCwidName + (mParams.mHasqa ? "（课后习题）" : "");
            mVideoController.setTitle(title);
        }
    }

    private void createCatalogDialog() {
        // The overridden isWindowBadToken also blocks every dialog when mParams is null.
        if (!isWindowBadToken()) {
            dismissCataLogDialog();
            mCatalogDialog = new CataLogDialog2(this);
            mCatalogDialog.setParams(mParams);
            mCatalogDialog.setOnItemClick(this);
            mCatalogDialog.show();
            hideVideoController();
        }
    }

    private void createHasqaDialog() {
        if (!isWindowBadToken()) {
            dismissHasqaDialog();
            mHasqaDialog = new HasqaDialog(this);
            mHasqaDialog.setFlag(mParams.mFinish);
            mHasqaDialog.setQaListener(this);
            mHasqaDialog.show();
        }
    }

    @Override
    protected boolean isWindowBadToken() {
        //参数为空也算
        return null == mParams || super.isWindowBadToken();
    }

    /**
     * errorType is forwarded to UploadDialog: completeOptions passes 0, and defendError passes the
     * presenter's type.
     */
    private void createUploadDialog(int errorType) {
        if (!isWindowBadToken()) {
            dismissUploadDialog();
            mUploadDialog = new UploadDialog(this);
            mUploadDialog.setCurrentType(errorType);
            mUploadDialog.setUploadInterface(this);
            mUploadDialog.show();
        }
    }

    private void createCurrencyDialog() {
        if (!isWindowBadToken()) {
            dismissCurrencyDialog();
            mCurrencyDialog = new StateDialog(this);
            mCurrencyDialog.show();
        }
    }

    private void dismissHasqaDialog() {
        // The reference is cleared only when a dialog was actually dismissed. A dialog that is
        // hidden stays referenced.
        if (null != mHasqaDialog && mHasqaDialog.isShowing()) {
            mHasqaDialog.dismiss();
            mHasqaDialog = null;
        }
    }

    private void dismissCataLogDialog() {
        if (null != mCatalogDialog && mCatalogDialog.isShowing()) {
            mCatalogDialog.dismiss();
            mCatalogDialog = null;
        }
    }

    private void dismissUploadDialog() {
        if (null != mUploadDialog && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
            mUploadDialog = null;
        }
    }

    private void dismissCurrencyDialog() {
        if (null != mCurrencyDialog && mCurrencyDialog.isShowing()) {
            mCurrencyDialog.dismiss();
            mCurrencyDialog = null;
        }
    }

    private void hideVideoController() {
        if (null != mVideoController)
            mVideoController.hide();
    }

    private boolean strIsEmpty(String pars) {
        return TextUtils.isEmpty(pars);
    }

    @Override
    protected void onResume() {
        super.onResume();
        doResume();
        MonitorNetState.monitor().register(this);
    }

    /**
     * Example: pause while playing gives mPauseBeforeState true, so a prepared player restarts
     * here. Pause while already paused gives false, so only the controller is shown, and not after
     * an error. Pre-study sessions skip monitoring.
     */
    private void doResume() {
        mResume = true;
        if (mPauseBeforeState && mPrepared && null != mVideoController)
            mVideoController.start();
        if (!mPauseBeforeState && mPrepared && !mError && null != mVideoController)
            mVideoController.show();
        if (!mParams.isprestudy)
            mPresenter.startDefendStudy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        doPause();
        MonitorNetState.monitor().unRegister(this);
    }

    /**
     * Before preparation the flag is forced to true; the actual start then depends on onPrepared
     * returning mResume && mPlayerComp.
     */
    private void doPause() {
        mResume = false;
        if (!mPrepared) {
            mPauseBeforeState = true;
        } else {
            if (null != mVideoController)
                mPauseBeforeState = mVideoController.isPlaying();
        }
        if (null != mVideoController)
            mVideoController.pause();
        if (!mParams.isprestudy)
            mPresenter.stopDefendStudy();
    }

    /**
     * Presenter callback for a video without an ad; mPlayerComp is set to true so that onPrepared
     * may autoplay.
     */
    @Override
    public void parseVideoInfor(String videoPath) {
        if (!isFinishing()) {
            mPlayerComp = true;
            startPlayer(videoPath);
            PrintLog.e(TAG, "videoPath: " + videoPath);
        }
    }

    /**
     * The ad overlays the decor view while the video loads underneath; playback is held back until
     * mAdPluginListener.onDetachedADPlugin runs.
     */
    @Override
    public void parseVideoInfor2(EntityBean ad, String videoPath) {
        if (!isFinishing()) {
            mPlayerComp = false;
            AdParams params = AdParams.createAdParams(
                    (ViewGroup) getWindow().getDecorView(),
                    mAdPluginListener, ad);
            ADPlugin.attachAdPlugin(VideoADPlugin.class, this, params);
            startPlayer(videoPath);
        }
    }

    private void onRestoreState(Bundle savedInstanceState) {
        if (null != savedInstanceState)
            mParams = savedInstanceState.getParcelable("video_extra_params");
    }

    /**
     * Only mPrepared and the path are reset; mError and mCompleted are cleared by initPrepared on
     * the next prepare.
     */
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
        outState.putParcelable("video_extra_params", mParams);
    }

    /**
     * A "video" item is replayed in this activity after stopping monitoring and resetting state.
     * Any other style is handed to the presenter, and this screen closes.
     */
    @Override
    public void onItemClick(VideoParams params) {
        if ("video".equals(params.mCwidStyle)) {
            mPresenter.stopDefendStudy();
            initState();
            mParams = params;
            toRequestVideo();
        } else {
            mPresenter.toStudyStart(params);
            finish();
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

    /**
     * Pauses playback and asks the user to upload, passing the presenter's error type.
     */
    @Override
    public void defendError(int errorType) {
        if (!isFinishing()) {
            if (null != mVideoController)
                mVideoController.pause();
            createUploadDialog(errorType);
        }
    }

    /**
     * Enables seeking. If the video finished while the check was pending, completion is run now.
     */
    @Override
    public void defendSuccess() {
        if (!isFinishing()) {
            if (null != mVideoController)
                mVideoController.setProgressEnable(true);
            if (mCompleted)
                completeOptions();
            otherOption();
        }
    }

    private void otherOption() {
    }

    @Override
    public int getCurrentPosition() {
        return null == mPlayer ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return null == mPlayer ? 0 : mPlayer.getDuration();
    }

    @Override
    public void onRecord() {
        createCatalogDialog();
        //google
        Tracker_Google.getInstance().addEvent("study-课程详情页-目录页-课程播放页",
                "click-目录", "");
    }

    @Override
    public void onComplete() {
        // Pre-study sessions ignore completion entirely; the inner check repeats the outer one.
        if (!mParams.isprestudy) {//非预学习状态下
            if (!mParams.isprestudy) {
                completeOptions();
                PrintLog.e(TAG, "播放完成");
            }
        }
    }

    @Override
    public void onVideoError() {
        mError = true;
        if (null != mVideoController)
            mVideoController.exception(true, "播放出错了，请稍后再试...");
    }

    /**
     * Returns whether playback should start. Example: with an ad attached, mPlayerComp is false,
     * so it returns false and the ad listener starts the player later.
     */
    @Override
    public boolean onPrepared() {
        initPrepared();
        if (!mParams.isprestudy) {
            mPresenter.monitorDefendStudy(getDuration());
        }
        return mResume && mPlayerComp;
    }

    /**
     * Acts only when the network is usable. It replays the cached path from mResumePos, or
     * re-requests when onError has cleared the path.
     */
    @Override
    public void onReset() {
        if (checkNetWorkEnable()) {
            if (null != mVideoController)
                mVideoController.buffering(true);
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
        if (null != mVideoController)
            mVideoController.exception(true, "请求出错了，请稍后再试...");
        // Clearing the path makes a later onReset fetch the video again instead of replaying a
        // failed URL.
        mVideoPath = null;
        mError = true;
    }

    @Override
    public void showLoadingDialog() {
        if (null != mVideoController)
            mVideoController.setHaze(true, false);
        if (null != mVideoController)
            mVideoController.buffering(true);
    }

    @Override
    public void dismissLoadingDialog() {
        if (null != mVideoController)
            mVideoController.buffering(false);
    }

    @Override
    public void toQa() {
        mPresenter.toQa();
        finish();
    }

    @Override
    public void onUpload() {//上传
        mPresenter.preformStart();
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * Stops monitoring first. A video that has not passed opens the upload dialog with type 0; a
     * passed one goes on to exercises and shows the finish message.
     */
    private void completeOptions() {
        mCompleted = true;
        mPresenter.stopDefendStudy();
        if (null != mParams) {
            //未通过，弹出上传对话框
            if (!mParams.mVideopass)
                createUploadDialog(0);
                //课程已学习，直接做习题
            else {
                mPresenter.exerciseOptions(mParams);
                cwidHasqaMessage();
            }
        }
    }

    /**
     * Example: with exercises and the course finished, the plain finish text is shown. With
     * exercises and the course unfinished, the finish-exercises text is shown. Without exercises,
     * the plain finish text is shown.
     */
    private void cwidHasqaMessage() {
        if (null != mParams) {
            boolean hasqa = mParams.mHasqa;
            if (null != mVideoController)
                mVideoController.complete(hasqa ?
                        getString(mParams.mFinish ? R.string.modulestudy_string_video_play_finish :
                                R.string.modulestudy_string_video_play_finish_exercises) :
                        getString(R.string.modulestudy_string_video_play_finish));
        }
    }

    /**
     * The catalog dialog is dismissed on every stop; everything else is released only when the
     * activity is finishing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissCataLogDialog();
        //finish后释放资源
        if (isFinishing())
            release();
    }

    /**
     * When the setting is "1", mDataNet is simply cleared. Otherwise a true mDataNet lets one
     * mobile switch pass and consumes it. Example: the first switch with mDataNet true continues
     * playback and sets it to false, and the next switch pauses and shows the dialog.
     */
    private void netWorkState() {
        if (null != mParams) {
            //不限网络点播
            String venkey = Control.getAllowDataNetStudy();
            if (ALLOW_MOBILE_NET_TYPE.equals(venkey)) {
                mParams.mDataNet = false;
            } else {
                boolean comeFrom = mParams.mDataNet;
                if (comeFrom) {
                    mParams.mDataNet = false;
                } else {
                    dismissCataLogDialog();
                    if (!isFinishing()) {
                        showNetworkStateChangeDialog();
                        if (null != mVideoController)
                            mVideoController.pause();
                    }
                }
            }
        }
    }

    /**
     * Going back closes the player. toNext does nothing, so playback stays paused from
     * netWorkState until the user acts.
     */
    private void showNetworkStateChangeDialog() {
        CourseHelper.showNetWorkStateDialog(this, Flag.TRANSFER_COURSE_VIDEO, new Flag.OnNextListener() {
            @Override
            public void onBack(boolean isCloseCurrentPage) {
                finish();//关闭播放
            }

            @Override
            public void toNext() {
            }
        });
    }

    /**
     * Releases the controller, drops the progress listener so no callbacks arrive afterwards, then
     * dismisses dialogs and clears the catalog's static reference.
     */
    private void release() {
        if (null != mVideoController)
            mVideoController.release();
        regEvent(false);
        dismissAllDialog();
        CataLogDialog2.releaseReference();
    }

    private void dismissAllDialog() {
        dismissCataLogDialog();
        dismissHasqaDialog();
        dismissCurrencyDialog();
        dismissUploadDialog();
    }

    /**
     * Overridden so that every exit path, including dialogs and ad back, publishes the study
     * result first.
     */
    @Override
    public void finish() {
        setResultToFinish();
        super.finish();
    }

    /**
     * Broadcasts "cwidStudyPass" with data=true only when the presenter reports mPreformCompleted
     * and mNoPassSize is above 0.
     */
    private void setResultToFinish() {
        boolean videoCompleted = mPresenter.mPreformCompleted && mPresenter.mNoPassSize > 0;
        if (videoCompleted) {
            ArrayMap<String, Boolean> map = new ArrayMap<>();
            map.put("data", true);
            UtilModule.static_sendGlobalMessage("cwidStudyPass", map);
        }
    }

    @Override
    public void mobileNetState() {
        // Exceptions from the network check are logged instead of propagating into the net
        // monitor's callback.
        try {
            netWorkState();
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
        PrintLog.e(TAG, "mobileNetState");
    }

    @Override
    public void wifiNetState() {
        PrintLog.e(TAG, "wifiNetState");
    }

    @Override
    protected void onDestroy() {
        // Logged rather than thrown so that super.onDestroy always runs.
        try {
            releasePlayer();
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
        super.onDestroy();
    }

    /**
     * Stops playback, then releases the player; it is called only from onDestroy, after release()
     * has freed the controller on a finishing stop.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer.release(true);
            mPlayer.releaseWithoutStop();
        }
    }
}
