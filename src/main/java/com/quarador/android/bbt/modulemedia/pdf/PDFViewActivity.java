/*
 * Shows a courseware PDF in a horizontally swiped PDFView and relays user actions and load results
 * between a PDFController, dialogs and PDFPresenter. Params come from the intent or saved state,
 * initView starts the load, and the presenter calls back through the PDFViewp methods to render
 * the stream and show ads, errors and study state. Paging to 80% of the document uploads a study
 * record, and defendSuccess or defendFailed decides whether another upload may happen. Picking a
 * PDF from the catalog reloads in place, other kinds are dispatched elsewhere and the page closes,
 * and every close goes through finish so the presenter can stop callbacks and report a pass.
 */
package com.quarador.android.bbt.modulemedia.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.adplugin.params.AdParams;
import com.quarador.android.bbt.adplugin.plugin.IOnPluginListener;
import com.quarador.android.bbt.adplugin.plugin.VideoADPlugin;
import com.quarador.android.bbt.adplugin.plugin.base.ADPlugin;
import com.quarador.android.bbt.modulebase.base.BaseActivity;
import com.quarador.android.bbt.modulebase.base.web.bbwebsupport.WebParams;
import com.quarador.android.bbt.modulebase.base.web.bbwebsupport.bbweb.BbWebActivity2;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.dialog.HasqaDialog;
import com.quarador.android.bbt.modulemedia.dialog.UploadDialog;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.pdf.controller.PDFController;
import com.quarador.android.bbt.modulemedia.video.catalog.CataLogDialog2;

import java.io.InputStream;

public class PDFViewActivity extends BaseActivity<PDFPresenter> implements PDFViewp, OnLoadCompleteListener, OnErrorListener, OnPageChangeListener,
        OnRenderListener, PDFController.ControllerListener, CataLogDialog2.OnItemClickListener, HasqaDialog.OnHasqaListener, UploadDialog.DialogUploadInterface {

    /** 日志 */
    private static final String TAG = "PDFViewActivity";

    /** PDFView */
    private PDFView mPDFView;
    /** PDFView控制 */
    private PDFController mPDFController;

    /** ad plugin */
    private final IOnPluginListener mOnPluginListener = new IOnPluginListener() {
        @Override
        public void onDetachedADPlugin() {
            // The presenter skipped exerciseOptions while an ad was present, so the study controls
            // are set up once the ad is removed.
            if (mPresenter != null) {
                mPresenter.exerciseOptions(mParams);
            }
        }

        @Override
        public void onPluginBack() {
            finish();
        }

        @Override
        public void jumpTarget(String url, String id, String adid) {
            WebParams params = new WebParams();
            params.mWebUrl = url;
            Intent intent = new Intent(PDFViewActivity.this, BbWebActivity2.class);
            // The web activity is given its WebParams under this extra key.
            intent.putExtra("extra_parcelale_params", params);
            startActivity(intent);
        }
    };
    /** 参数 */
    private VideoParams mParams;
    /** 对话框 */
    private CataLogDialog2 mCataLogDialog;
    private HasqaDialog mHasqaDialog;
    private UploadDialog mUploadDialog;
    /** pdf解析加载 */
    private ProgressBar mPbParseLoad;
    /** 上传学习记录 */
    private boolean mUploadingStudyRecord;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // A recreated activity reads params from the bundle written by onSaveInstanceState,
        // otherwise from the launching intent, both under "video_extra_params".
        if (savedInstanceState == null) {
            getExtraData();
        } else {
            onRestoreState(savedInstanceState);
        }
        return R.layout.modulestudy_activity_pdf_view;
    }

    @Override
    public void initView() {
        mPDFView = (PDFView) findViewById(R.id.modulestudy_pdfview);
        mPDFController = new PDFController(this);
        mPDFController.addPDFController(mPDFView);
        mPbParseLoad = (ProgressBar) findViewById(R.id.modulestudy_pb_parse_pdf);
        // The controller must exist before this call, because regEvent does nothing while
        // mPDFController is null.
        regEvent(true);
        // Null params are ignored by the presenter, so no request is made.
        mPresenter.toDispatchLoad(mParams);
        // 设置Title
        setCurrentPDFTitle();
    }

    // pdfview Interface lifecycle method
    //-------------------------------------------------------------------------------------------

    @Override
    public void toRenderingPDFStream(InputStream is) {
        if (!isFinishing()) {
            // Ends the network buffering state; the parse progress bar shown below stays until
            // loadComplete or onError.
            if (mPDFController != null)
                mPDFController.buffering(false);
            if (mPDFView != null) {
                mPDFView
                        .fromStream(is)
                        .swipeHorizontal(true)
                        .onLoad(this)
                        .onError(this)
                        .onPageChange(this)
                        .onRender(this)
                        .load();
                // 解析加载
                parseLoading(true);
            }
        }
    }

    // pdf view lifecycle callback method
    //-----------------------------------------------------------------------------------------

    @Override
    public void loadComplete(int nbPages) {
        PrintLog.e(TAG, "loadComplete");
        parseLoading(false);
    }

    @Override
    public void onError(Throwable t) {
        // The library's error message is appended to the failure text, and the progress bar is
        // hidden either way.
        AlertUtil.showToast(AppUtil.getString(R.string.modulestudy_string_pdf_render_failed) + t.getMessage());
        parseLoading(false);
    }

    @Override
    public void onPageChanged(int currentPage, int pages) {
        PrintLog.e(TAG, "page: " + currentPage + "  " + pages);
        if (mPDFController != null) {
            mPDFController.setProgress(currentPage, pages);
        }
        // The flag allows one upload per courseware until defendFailed or initState clears it.
        // Pre-study courseware is never recorded.
        if (!mUploadingStudyRecord && !mParams.isprestudy) {
            // 记录
            if (currentPage >= (int) (pages * 0.8)) {
                // Example: with 10 pages the threshold is (int)(10*0.8)=8, so reaching page 8
                // uploads; with 1 page the threshold is 0 and the first page change uploads. The
                // flag set next makes later pages do nothing.
                mPresenter.toUploadStudyRecord(mParams);
                mUploadingStudyRecord = true;
            }
        }
    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        PrintLog.e(TAG, "nbPages: " + nbPages + " pageWidth: " + pageWidth);
    }

    // 对话框
    @Override
    public void loadAdContent(EntityBean ads) {
        // The ad plugin is attached over the PDF view and reports back through mOnPluginListener.
        AdParams params = AdParams.createAdParams(mPDFView, mOnPluginListener, ads);
        ADPlugin.attachAdPlugin(VideoADPlugin.class, this, params);
    }

    @Override
    public void hasqa() {
        createHasqaDialog();
    }

    @Override
    public void showStudyView(boolean isFinish, boolean videoFinish) {
        if (mPDFController != null) {
            mPDFController.showStudyView(isFinish, videoFinish);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (mPDFController != null) {
            // Shows buffering for a new request and hides any parse progress bar left from a
            // previous render.
            mPDFController.buffering(true);
        }
        parseLoading(false);
    }

    @Override
    public void showLoadingError() {
        if (!isFinishing() && mPDFController != null) {
            // The isFinishing check keeps the error from being drawn on a closing page.
            mPDFController.exception(true, "加载出错了，请稍后再试...");
        }
    }

    @Override
    public void finish() {
        // Called before super so the presenter ignores later async callbacks and may broadcast the
        // pass result; every close path in this class goes through here.
        mPresenter.setFinished();
        super.finish();
    }

    // lifecycle method
    //-----------------------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the controller listener stops clicks from reaching a destroyed activity.
        regEvent(false);
        if (mPDFView != null)
            mPDFView.recycle();
        if (mPDFController != null)
            mPDFController.recycler();
        dismissAllDialog();
        CataLogDialog2.releaseReference();
    }

    // 播放器的回调
    //-----------------------------------------------------------------------------------------

    @Override
    public void clickClosePage() {
        finish();
    }

    @Override
    public void clickCatelog() {
        createCatalogDialog();
    }

    @Override
    public void clickReset() {
        // Retries only when the network check passes; for the same cwid the presenter reuses a
        // known URL.
        if (checkNetWorkEnable()) {
            mPresenter.toDispatchLoad(mParams);
        }
    }

    // 对话框点击回调
    //-----------------------------------------------------------------------------------------

    @Override
    public void onItemClick(VideoParams params) {
        // In-place reload: initState recycles the current document and resets the upload flag
        // before the presenter sees the new cwid and requests its URL.
        if ("pdf".equals(params.mCwidStyle)) {
            mParams = params;
            initState();
            mPresenter.toDispatchLoad(params);
        } else {
            // Non-PDF courseware is opened by another screen and this one closes.
            mPresenter.dispatchStudy(params);
            finish();
        }
    }

    @Override
    public void toQa() {
        if (!isFinishing()) {
            // The presenter broadcasts the exercise request, then the page closes.
            mPresenter.toQa();
            finish();
        }
    }

    // Upload study record interface
    //-----------------------------------------------------------------------------------------

    @Override
    public void onUpload() {
        // Retry from the upload dialog; the presenter skips it if the params already show finished
        // or passed.
        mPresenter.toUploadStudyRecord(mParams);
    }

    @Override
    public void back() {
        finish();
    }

    // 刷新状态回调
    //---------------------------------------------------------------------------------------------

    @Override
    public void defendFailed() {
        if (!isFinishing()) {
            createUploadDialog();
            // Cleared so the next page change may start another upload.
            mUploadingStudyRecord = false;
        }
    }

    @Override
    public void defendSuccess() {
        if (!isFinishing() && mParams != null) {
            // The presenter keeps the params reference it was given, so flags updateCwidState
            // changed are seen here when it is the same object; the flag stays true so no further
            // upload is made for this courseware.
            mPresenter.exerciseOptions(mParams);
            mUploadingStudyRecord = true;
            if (mPDFController != null) {
                mPDFController.showStudyView(mParams.mFinish, mParams.mVideopass);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key is read in getContentViewId on recreation.
        outState.putParcelable("video_extra_params", mParams);
    }

    // private method
    //---------------------------------------------------------------------------------------------

    /**
     * 设置Title
     */
    private void setCurrentPDFTitle() {
        if (mParams != null && mPDFController != null) {
            mPDFController.setTitle(mParams.mCwidName);
        }
    }

    /**
     * 创建对话框
     */
    private void createCatalogDialog() {
        // Any previous catalog dialog is closed first so only one is open.
        dismissCatalogDialog();
        mCataLogDialog = new CataLogDialog2(this);
        mCataLogDialog.setParams(mParams);
        mCataLogDialog.setOnItemClick(this);
        mCataLogDialog.show();
    }

    /**
     * 生成会答题的对话框
     */
    private void createHasqaDialog() {
        dismissHasqaDialog();
        mHasqaDialog = new HasqaDialog(this);
        // The dialog is told whether the courseware is already finished.
        mHasqaDialog.setFlag(mParams.mFinish);
        mHasqaDialog.setQaListener(this);
        mHasqaDialog.show();
    }

    /**
     * 创建上传对话框
     */
    private void createUploadDialog() {
        dismissUploadDialog();
        mUploadDialog = new UploadDialog(this);
        mUploadDialog.setCurrentType(1);
        mUploadDialog.setUploadInterface(this);
        mUploadDialog.show();
    }

    /**
     * 对话框处理
     */
    private void dismissHasqaDialog() {
        if (mHasqaDialog != null && mHasqaDialog.isShowing()) {
            mHasqaDialog.dismiss();
            mHasqaDialog = null;
        }
    }

    /**
     * 关闭目录
     */
    private void dismissCatalogDialog() {
        if (mCataLogDialog != null && mCataLogDialog.isShowing()) {
            mCataLogDialog.dismiss();
        }
        mCataLogDialog = null;
    }

    /**
     * 关闭上传对话框
     */
    private void dismissUploadDialog() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
            mUploadDialog = null;
        }
    }

    /**
     * 关闭所有的对话框
     */
    private void dismissAllDialog() {
        dismissHasqaDialog();
        dismissCatalogDialog();
        dismissUploadDialog();
    }

    /**
     * 获取extra数据
     */
    private void getExtraData() {
        mParams = getIntent().getParcelableExtra("video_extra_params");
    }

    /**
     * 恢复状态
     */
    private void onRestoreState(Bundle savedInstanceState) {
        mParams = savedInstanceState.getParcelable("video_extra_params");
    }

    /**
     * 注册事件
     */
    private void regEvent(boolean regEvent) {
        // Passing false detaches this activity from the controller's click callbacks.
        if (mPDFController != null)
            mPDFController.setControllerListener(!regEvent ? null : this);
    }

    /**
     * 初始化一些状态
     */
    private void initState() {
        // Releases the previous document before the newly chosen one loads.
        if (mPDFView != null)
            mPDFView.recycle();
        setCurrentPDFTitle();
        mUploadingStudyRecord = false;
        if (mPDFController != null)
            mPDFController.showStudyView(false, false);
    }

    /**
     * 设置pdf解析状态
     * @param load 是否加载
     */
    private void parseLoading(boolean load) {
        if (mPbParseLoad != null) {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            mPbParseLoad.setVisibility(load ? View.VISIBLE : View.GONE);
        }
    }

}
