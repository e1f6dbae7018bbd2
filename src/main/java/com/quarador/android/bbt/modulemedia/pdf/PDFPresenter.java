/*
 * Loads a courseware PDF for the view and records study progress for it. toDispatchLoad asks the
 * "studyGetTrainVideoData" service for the courseware's state and PDF URL. parseBean then stores
 * the flags on mParams and either opens a local copy or fetches the stream on sThreadPool, whose
 * result comes back through PDFHandler. toUploadStudyRecord sends a record through LoopRecord, and
 * UploadStudyListener routes the outcome to uploadCwidState or uploadCwidStateFailed. Async
 * results are dropped once setFinished has set mFinished, service and upload results also when
 * mParams now holds another cwid, and setFinished decides whether "cwidStudyPass" is broadcast.
 */
package com.quarador.android.bbt.modulemedia.pdf;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.base.BasePresenter;
import com.quarador.android.bbt.modulebase.model.CacheBean;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.assist.LoopRecord;
import com.quarador.android.bbt.modulemedia.dispatch.DispatchBbStudy;
import com.quarador.android.bbt.modulemedia.load.LoadData;
import com.quarador.android.bbt.modulemedia.model.StudyRecordBase;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.pdf.loadpdf.LoadPDFStream;
import com.quarador.android.bbt.modulemedia.video.defend.DefendHandler;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.splat.download.internal.DownLoader;
import com.solmera.app.module.UtilModule;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PDFPresenter extends BasePresenter<PDFViewp> {

    /** 日志标识 */
    private static final String TAG = "PDFPresenter";
    /** 线程池 */
    private static final ThreadPoolExecutor sThreadPool = new ThreadPoolExecutor(0, 3, 2, TimeUnit.MINUTES, new ArrayBlockingQueue(20), new ThreadPoolExecutor.DiscardPolicy());
    /** 处理数据回调 */
    private final PDFHandler mUIHandler = new PDFHandler(this);
    /** 参数 */
    private VideoParams mParams;
    /** 是否关闭 */
    private boolean mFinished;
    /** 是否通过 */
    private boolean mPreformCompleted;
    /** 记录未通过的 */
    private int mUnPassSize;
    /** 当前的PDF的来源 */
    private String mCurPDFUrl;

    @Override
    protected void init() {
        // do nothing
    }

    /**
     * 防止多次加载
     */
    private void clearCurrentPDFUrl() {
        // With the URL empty, the next toDispatchLoad requests it from the service again.
        mCurPDFUrl = "";
    }

    /**
     * 答题
     */
    public void toQa() {
        if (mParams != null) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("cwid", mParams.mCwid);
            params.put("pathno", mParams.mPathNo);
            // Nothing is sent while no courseware has been loaded yet.
            UtilModule.static_sendGlobalMessage("afterClassExercises", params);
        }
    }

    /**
     * 分发新的任务
     * @param params 参数
     */
    public void dispatchStudy(VideoParams params) {
        if (params != null) {
            DispatchBbStudy.dispatchStudyAndEntry(mContext, params);
        }
    }

    /**
     * 上传学习记录
     * @param params 参数
     */
    public void toUploadStudyRecord(VideoParams params) {
        // Nothing is uploaded for null params or for a courseware already finished or
        // video-passed.
        if (params != null && !params.mFinish && !params.mVideopass) {
            // 获取记录
            StudyRecordBase.Record record = StudyRecordBase.getRecordInstance();
            record.mDuration = 1; // 总时长 1表示可以
            record.mPosition = 1; // 播放位置
            record.mId = params.recordid;
            record.mStudentno = params.mStudentNo;
            record.mCwid = params.mCwid;
            // The listener keeps these params so its result can be matched against the courseware
            // that is current when it returns.
            LoopRecord.loop(record, new UploadStudyListener(this, params));
        }
    }

    /**
     * 从新加载数据加载
     * @param params 参数
     */
    public void toDispatchLoad(VideoParams params) {
        if (params != null) {
            mView.showLoadingDialog();
            // On the first call mParams is null, so the params are adopted; a different cwid
            // replaces them and drops the stale URL, while the same cwid keeps the existing params
            // object.
            if (!unChangeParams(params)) {
                mParams = params;
                clearCurrentPDFUrl();
            }
            // Example: the service returned a URL but the stream download failed, so mCurPDFUrl is
            // still set; clickReset then calls here with the same cwid and only the stream is
            // refetched.
            if (!TextUtils.isEmpty(mCurPDFUrl)) {
                loadPDFStream(mCurPDFUrl);
            } else {
                requestPDFUrl(params);
            }
        }
    }

    // private method
    //------------------------------------------------------------------------------------

    private void parseBean(EntityBean bean) {
        // Flags are written onto mParams, the object later passed to exerciseOptions and read back
        // by the view.
        if (mParams != null) {
            boolean isFinish = bean.getBoolean("isfinish", false); // 是否成题
            boolean videoFinish = bean.getBoolean("isvideopass", false); // 是否播放完成
            mParams.recordid = bean.getString("recordid", ""); // 学习记录id
            mParams.mFinish = isFinish;
            mParams.mVideopass = videoFinish;
            mParams.mHasqa = bean.getBoolean("ishasqa", false);
            // An unfinished, unpassed courseware raises mUnPassSize, which later lets
            // recordStateChange and setResultToFinish report a pass.
            if (!isFinish && !videoFinish) {
                mUnPassSize++;
            }
            EntityBean ads = bean.getBean("ads");
            // Without ads the study controls are set up now; with ads the activity runs
            // exerciseOptions when the ad plugin detaches.
            if (ads == null) {
                exerciseOptions(mParams);
            } else {
                mView.loadAdContent(ads);
            }
            mCurPDFUrl = bean.getString("cwurl", "");
            // 查看本地的是否存在
            InputStream is = checkPDFLocation(mParams.mCwid, mCurPDFUrl);
            // A local copy is rendered directly and mCurPDFUrl stays set; otherwise the stream is
            // fetched from the URL, which is empty when the response had no "cwurl".
            if (is != null) {
                mView.toRenderingPDFStream(is);
            } else {
                PrintLog.e(TAG, "videourl： " + mCurPDFUrl);
                loadPDFStream(mCurPDFUrl);
            }
            PrintLog.e(TAG, "VideoParams: " + mParams);
        }
    }

    /**
     * 加载PDF远程资源
     * @param url
     */
    private void loadPDFStream(String url) {
        // Runs off the calling thread; LoadPDFStream receives the handler so its result is
        // delivered through PDFHandler.
        sThreadPool.execute(new LoadPDFStream(mUIHandler, url));
    }

    /**
     * 请求后台的数据
     * @param params 参数的封装
     */
    private void requestPDFUrl(final VideoParams params) {
        EntityBean bean = CacheBean.paramsBean();
        bean.set("courseid", params.mCourseId);
        bean.set("studentno", params.mStudentNo);
        bean.set("cwid", params.mCwid);
        bean.set("pathno", params.mPathNo);
        bean.set("isprestudy", params.isprestudy);
        LoadData.callWeexService("studyGetTrainVideoData", bean, new LoadDataManagerFather.OnRequestCompleteListener() {
            @Override
            public void onSuccess(String action, String tag, Object obj) {
                // mFinished guards against a closed page and unChangeParams against a courseware
                // switched while the request was in flight.
                if (!mFinished && unChangeParams(params)) {
                    if (!(obj instanceof EntityBean)) {
                        AlertUtil.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                        mView.showLoadingError();
                    } else {
                        EntityBean cache = (EntityBean) obj;
                        // Any resultstate other than 1 shows the server's resultdesc and the error
                        // state.
                        if (cache.getInt("resultstate") != 1) {
                            AlertUtil.showToast(cache.getString("resultdesc"));
                            mView.showLoadingError();
                        } else {
                            // Exceptions thrown while parsing, such as from a missing "result"
                            // bean, are logged and shown as a loading error.
                            try {
                                EntityBean bean = cache.getBean("result");
                                parseBean(bean);
                            } catch (Exception e) {
                                PrintLog.printStackTrace(e);
                                mView.showLoadingError();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String action, String tag, LoadDataManagerFather.ResultType type) {
                if (!mFinished)
                    mView.showLoadingError();
            }

            @Override
            public void onFinished(String action, String tag) {
                // do nothing
            }
        });
    }

    /**
     * 处理PDF流数据结果
     * @param inputStream pdf数据流
     */
    private void loadPDFResourceResult(InputStream inputStream) {
        // After the page closed, a delivered stream is closed here because nothing else will
        // consume it.
        if (mFinished) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    PrintLog.printStackTrace(e);
                }
            }
            return;
        }
        if (inputStream == null) {
            mView.showLoadingError();
        } else {
            // Clearing on success means a later reload of the same cwid asks the service again; on
            // failure the URL is kept for a retry.
            clearCurrentPDFUrl();
            mView.toRenderingPDFStream(inputStream);
        }
    }

    /**
     * 关闭页面
     */
    public void setFinished() {
        mFinished = true;
        // mFinished is set before reporting, so callbacks arriving afterwards are ignored.
        setResultToFinish();
    }

    /**
     * 对学习页的操作
     * @param params
     */
    public void exerciseOptions(VideoParams params) {
        if (params != null) {
            boolean isFinish = params.mFinish;
            boolean videopass = params.mVideopass;
            mView.showStudyView(isFinish, videopass);
            boolean hasqa = params.mHasqa;
            // 可答题且已经通过直接学习
            if (hasqa && (isFinish || videopass)) {
                mView.hasqa();
            }
        }
    }

    /**
     * 记录改变状态
     */
    private void recordStateChange() {
        if (mParams != null) {
            // Read before updateCwidState sets mVideopass to true, so it tells whether this
            // courseware was unpassed before the upload.
            boolean currentCwidBeforeState = mParams.mVideopass;
            if (mUnPassSize > 0 && !currentCwidBeforeState) {
                mPreformCompleted = true;
            }
        }
    }

    /**
     * 更新当前的cwid状态
     */
    private void updateCwidState() {
        if (mParams != null) {
            boolean upLoaded = true;
            boolean videoPass = mParams.mVideopass;
            boolean hasqa = mParams.mHasqa;
            // upLoaded stays true only when the courseware was neither video-passed nor has QA.
            if (videoPass || hasqa) {
                upLoaded = false;
            }
            if (upLoaded) {
                sendUpdateMessage();
            }
            // The video now counts as passed; mFinish is set only without QA, since QA still has
            // to be answered.
            mParams.mVideopass = true;
            if (!hasqa) {
                mParams.mFinish = true;
            }
            if (mView != null)
                mView.defendSuccess();
        }
    }

    /**
     * 必须发送数据
     */
    private void sendUpdateMessage() {
        // do nothing
    }

    /**
     * 结果回调
     */
    private void setResultToFinish() {
        boolean preformPass = false;
        // Example: one unpassed courseware loaded (mUnPassSize 1) whose upload succeeded has set
        // mPreformCompleted, so closing the page broadcasts "cwidStudyPass" with data true; if no
        // upload succeeded nothing is sent.
        if (mPreformCompleted) {
            if (mUnPassSize > 0) {
                preformPass = true;
            }
        }
        if (preformPass) {
            ArrayMap<String, Boolean> result = new ArrayMap<>();
            result.put("data", true);
            UtilModule.static_sendGlobalMessage("cwidStudyPass", result);
        }
    }

    /**
     * 检查本地的pdf是否存在
     * @param cwid 当前课程id
     * @param path 远程pdf地址
     * @return 返回数据流
     */
    private InputStream checkPDFLocation(String cwid, String path) {
        // An empty path from DownLoader means no local copy; a file that fails to open also yields
        // null, so the caller falls back to the remote URL.
        String localPdfPath = DownLoader.resExists(cwid, path);
        PrintLog.e(TAG, "localPdfPath: " + localPdfPath);
        if (!TextUtils.isEmpty(localPdfPath)) {
            try {
                return new FileInputStream(localPdfPath);
            } catch (Exception e) {
                PrintLog.printStackTrace(e);
            }
        }
        return null;
    }

    /**
     * 判断是否参数有改动
     * @param params
     * @return true 没有改动
     */
    private boolean unChangeParams(VideoParams params) {
        // Only cwid is compared; the result is false while nothing is loaded.
        return mParams != null && TextUtils.equals(params.mCwid, mParams.mCwid);
    }

    /**
     * 上传学习状态成功
     */
    private void uploadCwidState(VideoParams params) {
        if (!mFinished) {
            // Runs even for a courseware that is no longer current, so its pass still counts
            // toward the page result.
            recordStateChange();
            // Only the current courseware's params and view are updated; a stale result just calls
            // sendUpdateMessage.
            if (unChangeParams(params)) {
                updateCwidState();
            } else {
                sendUpdateMessage();
            }
            PrintLog.e(TAG, "uploadCwidState");
        }
    }

    /**
     * 上传学习状态失败
     */
    private void uploadCwidStateFailed(VideoParams params) {
        if (!mFinished) {
            // A failure for a courseware no longer shown is only logged.
            if (unChangeParams(params)) {
                mView.defendFailed();
            }
            PrintLog.e(TAG, "uploadCwidStateFailed");
        }
    }

    // main thread work handler
    //----------------------------------------------------------------------------------------

    /**
     * pdf流处理handler
     */
    public static class PDFHandler extends Handler {

        /** 获取结果成功 */
        public static final int GET_INPUT_SUCCESS = 0;
        /** 获取结果失败 */
        public static final int GET_INPUT_FAILE = -1;

        /** 弱引用 */
        private final WeakReference<PDFPresenter> mTarget;

        /**
         * Handler's no-argument constructor binds it to the Looper of the thread constructing the
         * presenter, and messages are handled on that thread.
         */
        private PDFHandler(PDFPresenter target) {
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes other than these two are ignored.
            switch (msg.what) {
                case GET_INPUT_SUCCESS:
                    if (mTarget.get() != null)
                        mTarget.get().loadPDFResourceResult((InputStream) msg.obj);
                    break;
                case GET_INPUT_FAILE:
                    if (mTarget.get() != null)
                        mTarget.get().loadPDFResourceResult(null);
                    break;
            }
        }
    }

    // video upload study record listener
    //------------------------------------------------------------------------------------

    /**
     * 对开始上传的记录
     */
    private static class UploadStudyListener implements DefendHandler.OnDefend {

        private final WeakReference<PDFPresenter> mTarget;
        private final VideoParams mParams;

        UploadStudyListener(PDFPresenter target, VideoParams params) {
            mTarget = new WeakReference<>(target);
            mParams = params;
        }

        @Override
        public void onDefend(boolean defend) {
            // The defend flag is not read; every onDefend is treated as a successful upload.
            if (mTarget.get() != null)
                mTarget.get().uploadCwidState(mParams);
        }

        @Override
        public void onError() {
            if (mTarget.get() != null)
                mTarget.get().uploadCwidStateFailed(mParams);
        }
    }
}
