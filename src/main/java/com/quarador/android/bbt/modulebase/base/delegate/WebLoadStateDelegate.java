/*
 * Supplies the error view shown when a web page fails to load: an inflated layout whose image
 * calls a LoadErrorListener when tapped. Instances are pooled through SoftReferences, so the
 * garbage collector may reclaim idle ones. getWebState falls back to a new instance when the
 * pooled reference is empty. recyclerWebState clears the listener and detaches the view before
 * pooling.
 */
package com.quarador.android.bbt.modulebase.base.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.base.delegate.basedelegate.BaseWebDelegate;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handle webView loading status
 */
class WebLoadStateDelegate extends BaseWebDelegate {

    private static final String TAG = "WebLoadStateDelegate";

    /**
     * Pool of up to three soft references; all access synchronizes on the list itself.
     */
    private static final List<SoftReference<WebLoadStateDelegate>> LOAD_ERROR_DELEGATES = new ArrayList<>(3);

    //view

    private View mLoadingErrorView;

    //Listener
    interface LoadErrorListener {
        void clickErrorReload();
    }

    private LoadErrorListener mCallback;

    private WebLoadStateDelegate() {
        PrintLog.e(TAG, "new WebLoadStateDelegate");
    }

    static WebLoadStateDelegate getWebState() {
        WebLoadStateDelegate webStateDelegate = getErrorDelegate();
        if (webStateDelegate == null) {
            webStateDelegate = new WebLoadStateDelegate();
        }
        return webStateDelegate;
    }

    /**
     * Clears the listener and detaches the view, then pools a reference while fewer than three are
     * held; otherwise the instance is not kept.
     */
    static void recyclerWebState(WebLoadStateDelegate delegate) {
        if (delegate != null) {
            delegate.recycler();
            delegate.removeTreeView();
        }
        synchronized (LOAD_ERROR_DELEGATES) {
            if (LOAD_ERROR_DELEGATES.size() < 3) {
                // Can release
                LOAD_ERROR_DELEGATES.add(new SoftReference<>(delegate));
            }
        }
    }

    View getErrorView() {
        return mLoadingErrorView;
    }

    /**
     * The error state counts as shown whenever the view has any parent, no matter who attached it.
     */
    boolean checkErrorState() {
        return mLoadingErrorView != null && mLoadingErrorView.getParent() != null;
    }

    @Override
    protected void init() {
        // The view is built only once; it and its click handler survive recycling, and only the
        // listener changes between users.
        if (mLoadingErrorView == null) {
            mLoadingErrorView = LayoutInflater.from(AppContext.get())
                    .inflate(R.layout.modulebase_activity_base2_load_error, (ViewGroup) mLoadingErrorView, false);
            ImageView ivReset = (ImageView) mLoadingErrorView.findViewById(R.id.modulebase_iv_network_error);
            ivReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.clickErrorReload();
                    }
                }
            });
            mLoadingErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void removeTreeView() {
        if (mLoadingErrorView != null) {
            ViewParent vp = mLoadingErrorView.getParent();
            if (vp != null) {
                ViewGroup vGroup = (ViewGroup) vp;
                vGroup.removeView(mLoadingErrorView);
            }
        }
    }

    @Override
    protected void recycler() {
        mCallback = null;
    }

    void setLoadErrorListener(LoadErrorListener listener) {
        mCallback = listener;
    }


    /**
     * Takes the oldest reference. Its referent may already have been cleared by the collector, in
     * which case null is returned and getWebState builds a new delegate.
     */
    private static WebLoadStateDelegate getErrorDelegate() {
        synchronized (LOAD_ERROR_DELEGATES) {
            if (LOAD_ERROR_DELEGATES.size() > 0) {
                SoftReference<WebLoadStateDelegate> delegate = LOAD_ERROR_DELEGATES.remove(0);
                if (delegate != null) {
                    return delegate.get();
                }
            }
        }
        return null;
    }

    /**
     * Drops references whose delegates the collector has cleared, so dead entries do not count
     * against the limit of three.
     */
    private void recyclerUselessErrorDelegate() {
        synchronized (LOAD_ERROR_DELEGATES) {
            Iterator<SoftReference<WebLoadStateDelegate>> iterator = LOAD_ERROR_DELEGATES.iterator();
            while (iterator.hasNext()) {
                SoftReference<WebLoadStateDelegate> ref = iterator.next();
                if (ref == null || ref.get() == null) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Runs the pool sweep whenever any instance is finalized, then always calls the
            // superclass finalizer.
            recyclerUselessErrorDelegate();
        } finally {
            super.finalize();
        }
    }
}
