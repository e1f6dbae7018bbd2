/*
 * Lays a title bar, a page bar with a seek bar, a loading/error panel and an optional
 * study-completion hint over a PDFView, and turns taps and seek-bar drags into page jumps,
 * show/hide toggles or ControllerListener callbacks. addPDFController must run first: it inflates
 * the layout into the PDFView, finds the child views and registers this object as their listener,
 * and recycler() undoes that. setProgress stores the page count that next() and the drag label
 * depend on. Tapping the page fades both bars in or out over 200 ms, and mShowing decides whether
 * study-hint changes are applied at once or on the next show.
 */
package com.quarador.android.bbt.modulemedia.pdf.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulemedia.R;

/**
 * Function: pdf 的控制器布局
 */
public class PDFController implements View.OnClickListener , SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "PDFController";
    private View mControllerView;

    /**
     * Kept from the constructor's context and used only to inflate the controller layout.
     */
    private final LayoutInflater mInflater;

    private PDFView mPDFView;

    private int mProgressChangePage = 0;

    /**
     * Starts true, so the first tap on the page calls hide().
     */
    private boolean mShowing = true;

    private View mBottomBar;
    private View mTitleBar;

    private SeekBar mPb;
    private View mPre;
    private View mNext;
    private TextView mTvProgress;

    private View mClose;
    private View mCatalog;
    private TextView mTvTitle;

    /**
     * Reused for every "page/total" label and cleared with setLength(0) before each use.
     */
    private final StringBuilder mStr = new StringBuilder();

    /**
     * Total pages from the last setProgress call; next() uses it as its upper bound and drag
     * labels use it as the denominator.
     */
    private int mPageCount;

    //加载资源相关
    private View mLoadingView;
    private TextView mTvErrorHint;
    private TextView mTvReset;
    private boolean mLoading;

    //学习完成界面扩展
    private View mStudyView;
    private TextView mTvStudyHint;
    /**
     * True when either pass flag in showStudyView was set; mStudyPass then chooses which hint text
     * is shown.
     */
    private boolean mShowStudyView;
    private boolean mStudyPass;

    private ControllerListener mCallback;

    public PDFController(Context cxt) {
        mInflater = LayoutInflater.from(cxt);
    }

    /**
     * thisAttachToWindow inside initController stores mPDFView, so regEvent has to come after
     * initController to reach the PDF view and the child views.
     */
    public void addPDFController(PDFView pdfView) {
        initController(pdfView);
        regEvent(true);
    }

    /**
     * progress is a zero-based page index. For example, progress 2 with 10 pages shows "3/10" and
     * sets the bar to 2 of max 9. A single page sets 1 of max 1, so the bar reads full instead of
     * 0 of max 0.
     */
    public void setProgress(int progress , int pageCount) {
        mStr.setLength(0);
        setTvProgress(mStr.append(progress + 1).append("/").append(pageCount).toString());
        if(pageCount == 1) {
            realToProgress(pageCount, pageCount);
        } else {
            realToProgress(progress, pageCount - 1);
        }
        mPageCount = pageCount;
    }

    public void setTitle(String title) {
        if(mTvTitle != null)
            mTvTitle.setText(title);
    }

    public void setControllerListener(ControllerListener listener) {
        this.mCallback = listener;
    }

    /**
     * 开始加载
     */
    public void buffering(boolean show) {
        resetState(false , "");
        loadState(show);
        hazeState(show);
        mLoading = show;
        // setProgress(-1, 0) shows "0/0" and sets mPageCount to 0, so next() cannot move until a
        // real count arrives.
        if(show)
            setProgress(-1 , 0);
    }

    /**
     * 发生异常时显示
     */
    public void exception(boolean show , String info) {
        // Hides the spinner, then shows the message and the retry button only when show is true.
        // The white backdrop stays up while the error is shown.
        loadState(false);
        resetState(show , info);
        hazeState(show);
        mLoading = false;
    }

    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mProgressChangePage = progress;
            mStr.setLength(0);
            setTvProgress(mStr.append(progress + 1).append("/").append(mPageCount).toString());
        }
    }

    //开始拖动
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    //结束拖动
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's max is pageCount - 1, so its value is already a zero-based page index. The
        // jump happens once, when the drag ends.
        mPDFView.jumpTo(seekBar.getProgress());
    }

    /**
     * Clears every listener before detaching the overlay and then the PDFView from their parents.
     * Fields keep their references.
     */
    public void recycler() {
        regEvent(false);
        if(mControllerView != null) {
            ViewParent vp = mControllerView.getParent();
            if(vp != null)
                ((ViewGroup)vp).removeView(mControllerView);
        }
        if(mStr != null)
            mStr.setLength(0);
        if(mPDFView != null) {
            ViewParent vp = mPDFView.getParent();
            if(vp != null)
                ((ViewGroup)vp).removeView(mPDFView);
            mPDFView.stopFling();
        }
    }

    /**
     * 显示或隐藏学习完成提示界面
     */
    public void showStudyView(boolean pass , boolean videoPass) {
        this.mShowStudyView = pass || videoPass;
        this.mStudyPass = pass;
        // Visibility changes only while the bars are showing. When they are hidden,
        // smoothTransition applies mShowStudyView on the next show().
        if(mShowing) {
            if(mShowStudyView) {
                initStudyHintView();
                if(mStudyView != null)
                    mStudyView.setVisibility(View.VISIBLE);
            } else {
                if(mStudyView != null)
                    mStudyView.setVisibility(View.GONE);
            }
        }
        // Updates the text if the hint was already inflated. If it was not, initStudyHintView sets
        // the text when it inflates the stub.
        if(mTvStudyHint != null) {
            if(mShowStudyView) {
                mTvStudyHint.setText(pass ? AppUtil.getString(R.string.modulestudy_string_pdf_pass) : AppUtil.getString(R.string.modulestudy_string_pdf_pass_hasqa));
            } else {
                mTvStudyHint.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both bars are also registered with this listener, but their ids match no branch. Taps on
        // them are consumed and do not reach the PDF view's toggle.
        int id = v.getId();
        if(id == R.id.modulestudy_pdfview) {
            if(mShowing)
                hide();
            else
                show();
        } else if(id == R.id.modulestudy_ll_next_pdf) {
            next();
        } else if(id == R.id.modulestudy_ll_pre_pdf) {
            prev();
        } else if(id == R.id.modulestudy_ll_back_pdf_view) {
            if(mCallback != null)
                mCallback.clickClosePage();
        } else if(id == R.id.modulestudy_ll_catalog_pdf_view) {
            if(mCallback != null)
                mCallback.clickCatelog();
        } else if(id == R.id.tv_exception_btn) {
            if(mCallback != null)
                mCallback.clickReset();
        }
    }

    private void resetState(boolean reset , String info) {
        if(mTvErrorHint != null)
            mTvErrorHint.setText(info);

        if(mTvReset != null)
            mTvReset.setVisibility(reset ? View.VISIBLE : View.GONE);

    }

    private void loadState(boolean show) {
        if(mLoadingView != null)
            mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void hazeState(boolean show) {
        if(mControllerView != null) {
            // While loading or on an error, an opaque white backdrop hides the page behind the
            // overlay.
            mControllerView.setBackgroundColor(show ? AppUtil.getColor(R.color.modulebase_color_fff) : AppUtil.getColor(android.R.color.transparent));
        }
    }

    private boolean isAnchor() {
        // Show, hide and the fade all need both bars, so if either lookup failed they do nothing.
        return mBottomBar != null && mTitleBar != null;
    }

    private void setTvProgress(String progress) {
        if(mTvProgress != null) {
            mTvProgress.setText(progress);
        }
    }

    private void realToProgress(int progress , int allProgress) {
        if(mPb != null) {
            mPb.setMax(allProgress);
            mPb.setProgress(progress);
        }
    }

    //平滑过渡
    private void smoothTransition(boolean show) {
        if(isAnchor()) {
            // Sets the final visibility; the fade itself comes from controllerVisibleState. The
            // hint follows the bars only when it is wanted.
            mBottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
            mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
            if(mStudyView != null)
                mStudyView.setVisibility(show && mShowStudyView ? View.VISIBLE : View.GONE);
        }
    }

    private void controllerVisibleState(boolean show) {
        if(isAnchor()) {
            // A single AlphaAnimation is shared by all the animated views, so they fade in step.
            AlphaAnimation alpha = show ? alphaTo(200 , 0 , 1) : alphaTo(200 , 1 , 0);
            mBottomBar.setAnimation(alpha);
            mTitleBar.setAnimation(alpha);
            if(mStudyView != null && mShowStudyView)
                mStudyView.setAnimation(alpha);
            alpha.start();
        }
    }

    private void show() {
        if(!mShowing && isAnchor()) {
            // Inflates the hint stub first if it is wanted, so smoothTransition can set its
            // visibility.
            initStudyHintView();
            smoothTransition(true);
            controllerVisibleState(true);
            mShowing = true;
        }
    }

    private void hide() {
        if(mShowing && isAnchor()) {
            smoothTransition(false);
            controllerVisibleState(false);
            mShowing = false;
        }
    }

    /**
     * 上一页，可前翻得情况
     */
    private void prev() {
        if(mPDFView != null) {
            int current = mPDFView.getCurrentPage();
            if(current > 0)
                mPDFView.jumpTo(current - 1 , true);
        }
    }

    /**
     * 下一页，可后翻得情况
     */
    private void next() {
        if(mPDFView != null) {
            int current = mPDFView.getCurrentPage();
            // With 10 pages, current 9 fails 9 < 9 and stays put.
            if(current < mPageCount - 1)
                mPDFView.jumpTo(current + 1 , true);
        }
    }

    private void initController(PDFView cxt) {
        // Inflated with attachToRoot false and then added to the PDFView by hand with match-parent
        // frame parameters.
        mControllerView = mInflater.inflate(R.layout.modulestudy_controller_pdf , mPDFView , false);
        thisAttachToWindow(cxt);
        initTitleBar();
        initBottomBar();
        initLoadingView();
    }

    private void initTitleBar() {
        mTitleBar = mControllerView.findViewById(R.id.modulestudy_rl_titlebar_pdf);
        mClose = mTitleBar.findViewById(R.id.modulestudy_ll_back_pdf_view);
        mCatalog = mTitleBar.findViewById(R.id.modulestudy_ll_catalog_pdf_view);
        mTvTitle = (TextView) mTitleBar.findViewById(R.id.modulestudy_tv_title_paf_view);
    }

    private void initBottomBar() {
        mBottomBar = mControllerView.findViewById(R.id.modulestudy_rl_bottombar_pdf);
        mPre = mBottomBar.findViewById(R.id.modulestudy_ll_pre_pdf);
        mNext = mBottomBar.findViewById(R.id.modulestudy_ll_next_pdf);
        mPb = (SeekBar) mBottomBar.findViewById(R.id.modulestudy_pb_pdf);
        mTvProgress = (TextView) mBottomBar.findViewById(R.id.modulestudy_tv_progress_pdf);
    }

    private void initLoadingView() {
        mLoadingView = mControllerView.findViewById(R.id.ll_loading);
        mTvErrorHint = (TextView) mControllerView.findViewById(R.id.tv_infor);
        mTvReset = (TextView) mControllerView.findViewById(R.id.tv_exception_btn);
    }

    /**
     * 初始化学习记录说明布局
     */
    private void initStudyHintView() {
        // A ViewStub can be inflated only once, so the guard skips it when mStudyView already
        // exists. It also skips it when no hint is wanted.
        if(!mShowStudyView || mStudyView != null)
            return;

        ViewStub vsStudyHint = (ViewStub) mControllerView.findViewById(R.id.modulestudy_vs_hint);
        mStudyView = vsStudyHint.inflate();
        mTvStudyHint = (TextView) mStudyView.findViewById(R.id.modulestudy_tv_hint);
        if(mTvStudyHint != null)
            mTvStudyHint.setText(mStudyPass ? AppUtil.getString(R.string.modulestudy_string_pdf_pass) : AppUtil.getString(R.string.modulestudy_string_pdf_pass_hasqa));
    }

    private void thisAttachToWindow(PDFView cxt) {
        if(cxt != null)
            cxt.addView(mControllerView , new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT));
        // Stored even when null; every later use of mPDFView except onStopTrackingTouch checks for
        // null.
        mPDFView = cxt;
    }

    private void regEvent(boolean reg) {
        if(mPDFView != null) {
            // reg true points every found view at this object and false clears them. Views that
            // were not found are skipped.
            mPDFView.setOnClickListener(reg ? this : null);
        }
        if(mNext != null) {
            mNext.setOnClickListener(reg ? this : null);
        }
        if(mPre != null) {
            mPre.setOnClickListener(reg ? this : null);
        }
        if(mClose != null) {
            mClose.setOnClickListener(reg ? this : null);
        }
        if(mCatalog != null) {
            mCatalog.setOnClickListener(reg ? this : null);
        }

        if(mTvReset != null) {
            mTvReset.setOnClickListener(reg ? this : null);
        }
        if(mPb != null) {
            mPb.setOnSeekBarChangeListener(reg ? this : null);
        }
        if(mTitleBar != null) {
            mTitleBar.setOnClickListener(reg ? this : null);
        }
        if(mBottomBar != null) {
            mBottomBar.setOnClickListener(reg ? this : null);
        }
    }

    private AlphaAnimation alphaTo(int time , int start , int end) {
        // The int start and end alphas widen to floats; only 0 and 1 are passed.
        AlphaAnimation alphaShow = new AlphaAnimation(start, end);
        alphaShow.setDuration(time);
        return alphaShow;
    }

    /**
     * Actions the controller does not handle itself: retry after an error, open the catalog and
     * close the page.
     */
    public interface ControllerListener {
        void clickReset();
        void clickCatelog();
        void clickClosePage();
    }
}
