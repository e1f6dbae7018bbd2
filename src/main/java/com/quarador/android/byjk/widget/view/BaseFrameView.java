/*
 * A FrameLayout that holds a loading layout and an error layout and switches between them with
 * setLoadingStatus; each new instance starts in LOADING. Showing ERROR makes the error view
 * clickable. A click, when a reload listener is set and NetUtil reports a network, goes back to
 * LOADING before calling onReload. The listener should therefore finish by setting SUCCESS or
 * ERROR.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.NetUtil;

/**
 * 加载View 基类 ，用于统一管理加载状态
 **/
public class BaseFrameView extends FrameLayout implements View.OnClickListener {
    private final Context mContext;
    private View mLoadingView;
    private View mLoadingErrorView;
    private ReloadListener mReloadListener;
    private TextView mTvError1;
    private TextView mTvError2;

    public BaseFrameView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BaseFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public BaseFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null root, so the layout's root params are dropped and addView uses
        // FrameLayout's default match_parent params.
        mLoadingView = View.inflate(mContext, R.layout.app_loading_layout, null);
        mLoadingView.setVisibility(INVISIBLE);
        addView(mLoadingView);
        mLoadingErrorView = View.inflate(mContext, R.layout.app_loading_error_layout, null);
        // The hint views are looked up once here; the setters check them for null in case the
        // layout does not contain those ids.
        initErrorHint();
        mLoadingErrorView.setVisibility(INVISIBLE);
        addView(mLoadingErrorView);
        
        // Both layouts start invisible, and this makes the loading layout the first one shown.
        setLoadingStatus(LoadingStatus.LOADING);
    }

    private void initErrorHint() {
        mTvError1 = (TextView) mLoadingErrorView.findViewById(R.id.network_error_tv1);
        mTvError2 = (TextView) mLoadingErrorView.findViewById(R.id.network_error_tv2);
    }

    public void setErrorHint1(String hint) {
        if (mTvError1 != null) {
            mTvError1.setText(hint);
        }
    }

    public void setErrorHint2(String hint) {
        if (mTvError2 != null) {
            mTvError2.setText(hint);
        }
    }

    public void setLoadingStatus(LoadingStatus status) {
        switch (status) {
            case LOADING:
                mLoadingErrorView.setVisibility(INVISIBLE);
                mLoadingView.setVisibility(VISIBLE);
                break;
            case ERROR:
                mLoadingView.setVisibility(INVISIBLE);
                mLoadingErrorView.setVisibility(VISIBLE);
                // The click listener is only attached once ERROR has been shown, so the error view
                // does not respond to taps before then.
                mLoadingErrorView.setOnClickListener(this);
                break;
            case SUCCESS:
                mLoadingView.setVisibility(INVISIBLE);
                mLoadingErrorView.setVisibility(INVISIBLE);
                // Hides both layouts so the content underneath shows through.
                break;
        }
    }

    /**
     * 设置loading 静默请求的时候 关闭loading
     */
    public void setLoadingViewVisiable(boolean flag){
        // Changes only the loading layout's visibility, not the error layout or the status, for a
        // request that runs without a loading indicator.
        mLoadingView.setVisibility(flag ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // With no listener or no network, the tap is ignored and the error layout stays visible.
        if (null != mReloadListener && checkNetWorkEnable()) {
            // LOADING is set before the callback, so a listener that finishes synchronously can
            // still replace it with SUCCESS or ERROR.
            setLoadingStatus(LoadingStatus.LOADING);
            mReloadListener.onReload(v);
        }
    }

    private boolean checkNetWorkEnable() {
        return NetUtil.checkNetEnable();
    }

    public void setOnReloadListener(ReloadListener listener) {
        mReloadListener = listener;
    }

    public interface ReloadListener {
        void onReload(View view);
    }

    public enum LoadingStatus {
        LOADING, ERROR, SUCCESS;
    }

}
