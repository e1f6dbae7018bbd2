/*
 * Builds the frame around a web page: a title bar with back, close and optional right text and
 * image buttons, a progress bar, and a content FrameLayout. The frame hosts the page and, on
 * failure, an error view borrowed from WebLoadStateDelegate. Delegates are pooled statically:
 * getWebDelegate hands one out, getWebDelegateView resets its visible state on each fetch, and
 * recycleWebDelegate returns the error delegate to its own pool and detaches the tree. Every
 * title-bar click and the error reload click end in one WebTitleListener.
 */
package com.quarador.android.bbt.modulebase.base.delegate;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.base.delegate.basedelegate.BaseWebDelegate;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.util.LinkedList;

/**
 * Web page container with a title bar, a progress bar and a load error view.
 */

public final class WebTitleDelegate extends BaseWebDelegate implements View.OnClickListener, WebLoadStateDelegate.LoadErrorListener {

    private static final String TAG = "WebTitleDelegate";

    public interface WebTitleListener {
        void clickTitleOnBack();

        void clickForceClose();

        void clickRightTvBtn();

        void clickRightIvBtn();

        void clickErrorReload();
    }

    public static final int ID_WEB_CONTENT_DELEGATE = R.id.content_delegate_web_modulebase;
    /**
     * Idle delegates, at most MAX_RECYCLE_DELEGATE of them; taken from the front and added at the
     * back.
     */
    private static final LinkedList<WebTitleDelegate> WEB_TITLE_DELEGATES = new LinkedList<>();
    private static final int MAX_RECYCLE_DELEGATE = 3;
    //Callback
    private WebTitleListener mCallback;

    //Views
    private LinearLayout mRootView;
    private FrameLayout mContentView;
    private View mTitleBar;
    private TextView mTvTitle;
    private ProgressBar mProgress;
    private Toolbar mToolbar;
    private View mRightIvView;
    private View mRightTvView;
    private TextView mTvRight;
    private View mForceCloseView;
    private ImageView mIvRight;
    private Drawable.ConstantState mToolbarBackgroundState;


    /**
     * Borrowed lazily on the first load error and handed back on recycle, so a delegate that never
     * failed holds none.
     */
    private WebLoadStateDelegate mLoadStateDelegate;

    // State
    private boolean mLoadStateError;

    private WebTitleDelegate() {
        PrintLog.e(TAG, "new WebTitleDelegate");
    }

    /**
     * Reuses the first pooled delegate, or builds one when the pool is empty or its first entry is
     * null.
     */
    public static WebTitleDelegate getWebDelegate() {
        WebTitleDelegate titleDelegate = null;
        if (WEB_TITLE_DELEGATES.size() > 0) {
            titleDelegate = WEB_TITLE_DELEGATES.removeFirst();
        }
        if (titleDelegate == null) {
            titleDelegate = new WebTitleDelegate();
        }
        return titleDelegate;
    }

    /**
     * Resets and detaches the delegate before pooling it; once three are pooled, the instance is
     * dropped.
     */
    public static void recycleWebDelegate(WebTitleDelegate webTitle) {
        if (webTitle != null) {
            webTitle.recycler();
            webTitle.removeTreeView();
        }
        if (WEB_TITLE_DELEGATES.size() < MAX_RECYCLE_DELEGATE) {
            // Can be released
            WEB_TITLE_DELEGATES.add(webTitle);
        }
    }

    /**
     * Resets the shared views on every call, so a reused delegate never shows the previous page's
     * title, buttons, progress or colour.
     */
    public View getWebDelegateView() {
        recoverInitState();
        return mRootView;
    }

    /**
     * Inflates the layout and attaches it to the content frame; mContentView must already exist
     * from init.
     */
    public void addContentView(int contentViewId) {
        LayoutInflater.from(AppContext.get()).inflate(contentViewId, mContentView);
    }

    public void addContentView(View childView) {
        if (mContentView != null) {
            if (childView != null) {
                mContentView.addView(childView);
            }
        }
    }

    public void removeView(View childView) {
        if (mContentView != null) {
            mContentView.removeView(childView);
        }
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }


    /**
     * Two guards stop the error view from being added twice: the flag set here, and the parent
     * check for a view still attached from earlier. For example, after two failures in a row the
     * view is added once, because the second call sees the flag as true and returns.
     */
    public void loadingWebError() {
        if (!mLoadStateError && !checkLoadErrorState()) {
            addContentView(createLoadStateDelegate().getErrorView());
            mLoadStateError = true;
        }
    }

    /**
     * Removes only what loadingWebError added; without an earlier error it does nothing, and the
     * load state delegate is kept for the next failure.
     */
    public void loadingWebNormal() {
        if (mLoadStateDelegate != null && mLoadStateError) {
            removeView(mLoadStateDelegate.getErrorView());
            mLoadStateError = false;
        }
    }

    /**
     * At 100 or more the bar shows full, then after 300 ms both values are set to -1, which the
     * bar clamps to its minimum, emptying it; lower values are applied and left as they are.
     */
    public void setProgress(final int newProgress, final int secondaryProgress) {
        realSetProgress(newProgress, secondaryProgress);
        if (newProgress >= 100 && mProgress != null) {
            // reset progress
            mProgress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    realSetProgress(-1, -1);
                }
            }, 300);
        }
    }

    /**
     * Shown only on request; recoverInitState hides it again for the next user.
     */
    public void visibleForceClose() {
        if (mForceCloseView != null) {
            mForceCloseView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleBackgroundColor(int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }


    /**
     * Unlike in Activity2Delegate, empty text is ignored here and does not hide the view; the view
     * is hidden only in recoverInitState.
     */
    public void setRightTvText(String text) {
        if (!TextUtils.isEmpty(text)) {
            initRightTvView();
            if (mTvRight != null)
                mTvRight.setText(text);
            if (mRightTvView.getVisibility() != View.VISIBLE)
                mRightTvView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 is ignored; any other value inflates the stub on first use and is set as the image.
     */
    public void setRightIvResource(int resId) {
        if (resId != -1) {
            initRightIvView();
            if (mIvRight != null)
                mIvRight.setImageResource(resId);
            if (mRightIvView.getVisibility() != View.VISIBLE)
                mRightIvView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This function controls the display and hiding of the top toolbar
     *
     * @param visible Whether to display
     */
    public void setVisibleTitleBar(boolean visible) {
        // The title bar and progress bar change together. Nothing happens when either view is
        // missing or the title bar already has the requested visibility.
        if (mTitleBar != null && mProgress != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            int curVisible = mTitleBar.getVisibility();
            if (visibility != curVisible) {
                mTitleBar.setVisibility(visibility);
                mProgress.setVisibility(visibility);
            }
        }
    }

    @Override
    public void removeTreeView() {
        // Removing all content children also drops the error view and any page view, so the next
        // user starts with an empty frame.
        if (mRootView != null) {
            ViewParent vp = mRootView.getParent();
            if (vp != null) {
                ViewGroup vGroup = (ViewGroup) vp;
                vGroup.removeView(mRootView);
            }
        }
        if (mContentView != null) {
            mContentView.removeAllViews();
        }
    }

    @Override
    protected void recycler() {
        // Returns the borrowed error delegate to its pool; the views themselves stay until
        // removeTreeView.
        mCallback = null;
        recyclerLoadState();
    }

    public void setWebTitleListener(WebTitleListener callback) {
        this.mCallback = callback;
    }

    /**
     * True only while a borrowed error view is attached to some parent.
     */
    public boolean checkLoadErrorState() {
        return mLoadStateDelegate != null && mLoadStateDelegate.checkErrorState();
    }

    @Override
    protected void init() {
        // Inflates a fresh tree on every call, replacing any earlier root and the views found in
        // it.
        mRootView = (LinearLayout) LayoutInflater.from(AppContext.get())
                .inflate(R.layout.modulebase_activity_web_delegate_view, mRootView, false);
        mTitleBar = mRootView.findViewById(R.id.ll_title_bar_web_modulebase);
        mContentView = (FrameLayout) mRootView.findViewById(ID_WEB_CONTENT_DELEGATE);
        mToolbar = (Toolbar) mRootView.findViewById(R.id.bb_toolbar);
        // Saves the toolbar's starting background as a ConstantState so recoverInitState can build
        // a fresh copy after setTitleBackgroundColor; it is null when there is no background.
        Drawable toolbarBackground = mToolbar.getBackground();
        mToolbarBackgroundState = toolbarBackground != null ? toolbarBackground.getConstantState() : null;
        mForceCloseView = mRootView.findViewById(R.id.bb_toolbar_iv_close);
        mForceCloseView.setOnClickListener(this);
        mTvTitle = (TextView) mRootView.findViewById(R.id.bb_toolbar_middle_title);
        mProgress = (ProgressBar) mRootView.findViewById(R.id.pb_progress_web_base_modulebase);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.clickTitleOnBack();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches the close button and both right-side buttons by view id; other ids, and
        // clicks with no listener set, are ignored.
        int id = v.getId();
        if (id == R.id.bb_toolbar_iv_close) {
            if (mCallback != null) mCallback.clickForceClose();
        } else if (id == R.id.modulebase_bb_toolbar_right_tv_btn) {
            if (mCallback != null) mCallback.clickRightTvBtn();
        } else if (id == R.id.modulebase_bb_toolbar_right_iv_btn) {
            if (mCallback != null) mCallback.clickRightIvBtn();
        }
    }

    @Override
    public void clickErrorReload() {
        if (mCallback != null) {
            mCallback.clickErrorReload();
        }
    }

    private void initRightIvView() {
        // The null check keeps the ViewStub from being inflated twice; the image is looked up from
        // the root, not from the inflated view.
        if (mRightIvView == null) {
            ViewStub rightIvViewStub = (ViewStub) mRootView.findViewById(R.id.modulebase_web_vs_toolbar_right_iv);
            mRightIvView = rightIvViewStub.inflate();
            mIvRight = (ImageView) mRootView.findViewById(R.id.modulebase_toolbar_right_iv);
            mRightIvView.setOnClickListener(this);
        }
    }

    private void initRightTvView() {
        // Inflates the right text stub once and registers this delegate as its click listener.
        if (mRightTvView == null) {
            ViewStub rightTvViewStub = (ViewStub) mRootView.findViewById(R.id.modulebase_web_vs_toolbar_right_tv);
            mRightTvView = rightTvViewStub.inflate();
            mTvRight = (TextView) mRightTvView.findViewById(R.id.modulebase_toolbar_right_tv);
            mRightTvView.setOnClickListener(this);
        }
    }

    /**
     * Borrows from WebLoadStateDelegate's pool and registers this delegate as its listener, so
     * reload taps reach clickErrorReload.
     */
    private WebLoadStateDelegate createLoadStateDelegate() {
        if (mLoadStateDelegate == null) {
            mLoadStateDelegate = WebLoadStateDelegate.getWebState();
            mLoadStateDelegate.setLoadErrorListener(this);
        }
        return mLoadStateDelegate;
    }

    /**
     * The listener is cleared before pooling and the field is nulled, so the next error borrows a
     * delegate anew.
     */
    private void recyclerLoadState() {
        if (mLoadStateDelegate != null) {
            mLoadStateDelegate.setLoadErrorListener(null);
            WebLoadStateDelegate.recyclerWebState(mLoadStateDelegate);
            mLoadStateDelegate = null;
        }
    }

    /**
     * On API 24 and above the bar animates to the new value; older versions set it directly.
     */
    private void realSetProgress(int newProgress, int secondaryProgress) {
        if (mProgress != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mProgress.setProgress(newProgress, true);
            } else {
                mProgress.setProgress(newProgress);
            }
            mProgress.setSecondaryProgress(secondaryProgress);
        }
    }

    /**
     * Resets a reused delegate: title bar shown, progress emptied, title text cleared, title bar
     * colour restored, close and right buttons hidden.
     */
    private void recoverInitState() {
        // The flag is cleared without removing any error view; loadingWebError still checks the
        // view's parent, so an error view that is still attached is not added a second time.
        mLoadStateError = false;
        if (mTitleBar != null && mTitleBar.getVisibility() != View.VISIBLE) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
        if (mProgress != null) {
            realSetProgress(-1, -1);
            mProgress.setVisibility(View.VISIBLE);
        }
        if (mTvTitle != null) {
            mTvTitle.setText("");
        }
        // Puts back a new copy of the background saved in init, undoing setTitleBackgroundColor.
        if (mToolbar != null)
            ViewCompat.setBackground(mToolbar, mToolbarBackgroundState != null ? mToolbarBackgroundState.newDrawable() : null);
        if (mForceCloseView != null && mForceCloseView.getVisibility() != View.GONE) {
            mForceCloseView.setVisibility(View.GONE);
        }
        if (mRightIvView != null && mRightIvView.getVisibility() != View.GONE) {
            mRightIvView.setVisibility(View.GONE);
        }
        if (mRightTvView != null && mRightTvView.getVisibility() != View.GONE) {
            mRightTvView.setVisibility(View.GONE);
        }
    }
}
