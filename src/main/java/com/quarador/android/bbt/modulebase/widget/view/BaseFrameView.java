/*
 * Overlays a loading view and a tap-to-retry error view on a frame layout and switches between
 * them by status. Both views are inflated and added in the constructor, starting in LOADING. Once
 * ERROR has been set, tapping the error view checks the network, returns to LOADING and calls the
 * registered ReloadListener. The two hint texts on the error view can be replaced at any time.
 */
package com.quarador.android.bbt.modulebase.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.utils.alert.DZZWTools;
import com.quarador.android.bbt.modulebase.utils.net.NetUtil;

@Deprecated
public class BaseFrameView extends FrameLayout implements View.OnClickListener {

    private View mLoadingView;
    private View mLoadingErrorView;
    private final Context mContext;
    private TextView mTvError1;
    private TextView mTvError2;
    private ReloadListener mReloadListener;

    /**
     * LOADING:加载中
     * ERROR:显示err提示信息
     * SUCCESS:隐藏加载和错误视图
     */
    public enum LoadingStatus {
        LOADING, ERROR, SUCCESS
    }

    public BaseFrameView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BaseFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BaseFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Both views are added in the constructor, so children declared in XML are added after
        // them and are drawn above them in the frame.
        mLoadingView = View.inflate(mContext, R.layout.app_loading_layout, null);
        mLoadingView.setVisibility(View.INVISIBLE);
        addView(mLoadingView);
        mLoadingErrorView = View.inflate(mContext, R.layout.modulebase_layout_app_loading_error, null);
        initErrorHint();
        mLoadingErrorView.setVisibility(View.INVISIBLE);
        addView(mLoadingErrorView);
        // Both views start INVISIBLE; this call then shows the loading view and makes the error
        // view GONE.
        setLoadingStatus(LoadingStatus.LOADING);
    }

    private void initErrorHint() {
        // A lookup gives null if the error layout lacks that id, which is why the hint setters
        // check for null.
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

    /**
     * 加载框状态改变方法
     *
     * @param status 状态枚举值
     */
    public void setLoadingStatus(LoadingStatus status) {
        // Each status sets both views, so the outcome does not depend on the previous status. GONE
        // also removes the views from layout.
        switch (status) {
            case LOADING:   //加载中
                mLoadingErrorView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                break;

            case ERROR:     //失败
                mLoadingView.setVisibility(View.GONE);
                mLoadingErrorView.setVisibility(View.VISIBLE);
                // The click listener is attached only here, so the error view ignores taps until
                // ERROR has been set once. It stays attached afterwards.
                mLoadingErrorView.setOnClickListener(this);
                break;

            case SUCCESS:   //成功
                mLoadingView.setVisibility(View.GONE);
                mLoadingErrorView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public void setLoadingViewVisiable(boolean vis) {
        // Touches only the loading view. It uses INVISIBLE, so the hidden view keeps its space in
        // the frame.
        mLoadingView.setVisibility(vis ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 实现OnClick接口,点击错误提示视图时重新加载
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        //成功初始化监听器 和 网络可用
        if (mReloadListener != null && checkNetWorkEnable()) {
            // Status returns to LOADING before the listener runs, so a listener that sets ERROR
            // synchronously ends with the error view shown.
            setLoadingStatus(LoadingStatus.LOADING);
            mReloadListener.onReload(v);
        }
    }

    private boolean checkNetWorkEnable() {
        boolean isEnable = false;
        // Without a network, a short toast is shown and false is returned, so the tap does nothing
        // else.
        if (NetUtil.isNetWorkEnable(getContext())) {
            isEnable = true;
        } else {
            DZZWTools.showToast(getContext(),
                    getContext().getString(R.string.modulebase_string_network_error),
                    Toast.LENGTH_SHORT);
        }
        return isEnable;
    }

    /**
     * 设置点击重新加载监听器
     *
     * @param listener 监听器
     */
    public void setOnReloadListener(ReloadListener listener) {
        mReloadListener = listener;
    }

    /**
     * 监听点击事件的接口回调
     */
    public interface ReloadListener {
        void onReload(View v);
    }

}
