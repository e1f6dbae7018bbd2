/*
 * Builds a screen frame from a layout: a Toolbar with a back button, optional right-side text and
 * image buttons inflated from ViewStubs on first use, and a FrameLayout that callers fill with
 * their own content. Instances come from a small static pool through getDelegate and go back
 * through recyclerDelegate. Recycling resets the title, buttons, text colour and bar background,
 * then detaches the tree so the next user gets a blank frame. Clicks on the back, text and image
 * buttons are forwarded to one TitleDelegateListener.
 */
package com.quarador.android.bbt.modulebase.base.delegate;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.base.delegate.basedelegate.BaseWebDelegate;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.util.LinkedList;

/**
 * @Description: Only with a titleBar delegates, do not add WebView.
 */

public final class Activity2Delegate extends BaseWebDelegate implements View.OnClickListener {

    private static final String TAG = "Activity2Delegate";

    /**
     * Receiver for the three title-bar clicks; it is set through setTitleDelegateListener and
     * cleared on recycle, so a recycled delegate calls back to no one.
     */
    public interface TitleDelegateListener {
        void onClickBack();

        void onClickRightTvBtn();

        void onClickRightIvBtn();
    }

    /**
     * Id of the FrameLayout inside the inflated layout that holds caller content; it is public so
     * callers can find that container by id.
     */
    public static final int ID_DELEGATE_CONTENT = R.id.modulebase_delegate_content_view;

    /**
     * Static pool of idle delegates holding at most three; entries are taken from the front and
     * added at the back, and release empties it.
     */
    private static final LinkedList<Activity2Delegate> TITLE_DELEGATES = new LinkedList<>();

    private TitleDelegateListener mCallback;

    private LinearLayout mRootView;
    private FrameLayout mContentView;

    private Toolbar mTitleBar;
    private View mRightIvView;
    private View mRightTvView;
    private TextView mTvRight;
    private ImageView mIvRight;
    /**
     * Background and text colours as they were right after inflation, kept so recycler can undo
     * setTitleBackgroundColor and setRightTextColor.
     */
    private Drawable.ConstantState mTitleBackgroundState;
    private ColorStateList mRightTextColors;

    private Activity2Delegate() {
        PrintLog.e(TAG, "new Activity2Delegate");
    }

    /**
     * Reuses the first pooled delegate or builds a new one. The null check covers both an empty
     * pool and a null entry, which recyclerDelegate queues when it is passed null while the pool
     * has room.
     */
    public static Activity2Delegate getDelegate() {
        Activity2Delegate delegate = null;
        if (TITLE_DELEGATES.size() > 0) {
            delegate = TITLE_DELEGATES.removeFirst();
        }
        if (delegate == null) {
            delegate = new Activity2Delegate();
        }
        return delegate;
    }

    /**
     * Resets and detaches the delegate before pooling it; once three are pooled, further ones are
     * not kept.
     */
    public static void recyclerDelegate(Activity2Delegate delegate) {
        if (delegate != null) {
            delegate.recycler();
            delegate.removeTreeView();
        }
        if (TITLE_DELEGATES.size() < 3) {
            TITLE_DELEGATES.add(delegate);
        }
    }


    /**
     * Has no effect until init has found the Toolbar; recycler later puts back the saved original
     * background.
     */
    public void setTitleBackgroundColor(int color) {
        if (mTitleBar != null) {
            mTitleBar.setBackgroundColor(color);
        }
    }

    public View getDelegateView() {
        return mRootView;
    }

    public FrameLayout getContentView() {
        return mContentView;
    }

    /**
     * Inflates the layout and attaches it to the content frame, so init must have run first;
     * repeated calls stack layouts in the same frame until removeTreeView clears it.
     */
    public void addContentView(int contentViewId) {
        LayoutInflater.from(AppContext.get()).inflate(contentViewId, mContentView);
    }

    @Override
    protected void init() {
        // The tree is built only once per instance, so a pooled delegate keeps and reuses its
        // views; inflating with a null parent and attachToRoot false yields a detached
        // LinearLayout.
        if (mRootView == null) {
            mRootView = (LinearLayout) LayoutInflater.from(AppContext.get())
                    .inflate(R.layout.modulebase_activity2_delegate_view, mRootView, false);
            mContentView = (FrameLayout) mRootView.findViewById(ID_DELEGATE_CONTENT);
            mTitleBar = (Toolbar) mRootView.findViewById(R.id.modulebase_better_toolbar);
            // A ConstantState is kept rather than the Drawable so that each restore can create a
            // fresh drawable; it stays null when the Toolbar has no background.
            Drawable titleBackground = mTitleBar.getBackground();
            mTitleBackgroundState = titleBackground != null ? titleBackground.getConstantState() : null;
            mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickBack();
                    }
                }
            });
        }
    }

    @Override
    protected void removeTreeView() {
        // Detaching the root lets a reused delegate be added to a new parent, and clearing the
        // content frame drops the views the previous user added.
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
        // Passing null and -1 hides the right text and image views if they were ever inflated;
        // this reset never inflates the stubs.
        mCallback = null;
        setTitle(null);
        setRightTvText(null);
        setRightIvResource(-1);
        // Restores the colours captured when the right text view was first inflated.
        if (mTvRight != null && mRightTextColors != null)
            mTvRight.setTextColor(mRightTextColors);
        if (mTitleBar != null)
            ViewCompat.setBackground(mTitleBar, mTitleBackgroundState != null ? mTitleBackgroundState.newDrawable() : null);
    }

    public void setTitle(String title) {
        if (mTitleBar != null)
            mTitleBar.setTitle(title);
    }

    public void setRightTvText(String text) {
        // Null or empty text hides the view and does not inflate it; non-empty text inflates the
        // stub on first use and shows it.
        if (!TextUtils.isEmpty(text)) {
            initRightTvView();
            mRightTvView.setVisibility(View.VISIBLE);
            if (mTvRight != null)
                mTvRight.setText(text);
        } else {
            if (mRightTvView != null) {
                mRightTvView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing until setRightTvText has inflated the right text view.
     */
    public void setRightTextColor(int color) {
        if (mTvRight != null) {
            mTvRight.setTextColor(color);
        }
    }

    public void setRightIvResource(int resourceId) {
        PrintLog.d(TAG, "resourceId: "+resourceId);
        // -1 means no image and hides the view; any other value is used as a drawable resource id
        // and inflates the stub on first use.
        if (resourceId != -1) {
            initRightIvView();
            mRightIvView.setVisibility(View.VISIBLE);
            if (mIvRight != null)
                mIvRight.setImageResource(resourceId);
        } else {
            if (mRightIvView != null) {
                mRightIvView.setVisibility(View.GONE);
            }
        }
    }


    public void setTitleDelegateListener(TitleDelegateListener delegateListener) {
        mCallback = delegateListener;
    }

    @Override
    public void onClick(View v) {
        // Only the two right-side views register this listener; clicks on other ids are ignored,
        // as are clicks when no listener is set.
        int id = v.getId();
        if (id == R.id.modulebase_bb_toolbar_right_tv_btn) {
            if (mCallback != null) mCallback.onClickRightTvBtn();
        } else if (id == R.id.modulebase_bb_toolbar_right_iv_btn) {
            if (mCallback != null) mCallback.onClickRightIvBtn();
        }
    }


    private void initRightTvView() {
        // A ViewStub can be inflated only once, and the null check prevents a second inflate;
        // mRootView must already exist from init.
        if (mRightTvView == null) {
            ViewStub rightTvViewStub = (ViewStub) mRootView.findViewById(R.id.modulebase_vs_toolbar_right_tv);
            mRightTvView = rightTvViewStub.inflate();
            mTvRight = (TextView) mRightTvView.findViewById(R.id.modulebase_toolbar_right_tv);
            if (mTvRight != null)
                mRightTextColors = mTvRight.getTextColors();
            mRightTvView.setOnClickListener(this);
        }
    }

    private void initRightIvView() {
        if (mRightIvView == null) {
            ViewStub rightIvViewStub = (ViewStub) mRootView.findViewById(R.id.modulebase_vs_toolbar_right_iv);
            mRightIvView = rightIvViewStub.inflate();
            mIvRight = (ImageView) mRightIvView.findViewById(R.id.modulebase_toolbar_right_iv);
            mRightIvView.setOnClickListener(this);
        }
    }

    /**
     * Empties the pool; delegates handed out earlier are unaffected.
     */
    public static void release() {
        TITLE_DELEGATES.clear();
    }
}
