package com.quarador.android.bbt.modulebase.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.android.bbt.modulebase.base.assist.FragmentLazyLoad;
import com.quarador.android.bbt.modulebase.base.web.core.BbWebView;
import com.quarador.android.bbt.modulebase.base.web.core.InitedWebView;
import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseBridge;

/**
 * 承载 WebView 的基类 Fragment，支持懒加载
 */
@SuppressWarnings("all")
public abstract class BaseWebFragment extends Fragment {

    //解决 Fragment 复用的 解决方案
    private View mRootView;
    private Context mContext;

    private final FragmentLazyLoad mLazyLoad = new FragmentLazyLoad();
    private BbWebView mWebView;

    /**
     * 获取布局id
     *
     * @param container
     * @param savedInstanceState
     * @return
     */
    @LayoutRes
    protected abstract int getLayoutResource(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 获取 WebView
     *
     * @return WebView
     */
    @NonNull
    protected abstract BbWebView getWebView();

    /**
     * 可重写 WebJScriptInterface
     *
     * @return
     */
    protected BaseBridge getWebBridge() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //解决 Fragment 复用的 解决方案 开始
        if (null == mRootView) {
            // Inflated only once. Later calls return the same tree, so its view state survives.
            // attachToRoot is false, so the container attaches it.
            mRootView = LayoutInflater.from(getContext()).inflate(getLayoutResource(container, savedInstanceState), container, false);
        }
        //解决 Fragment 复用的 解决方案 结束
        mContext = getContext();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are marked ready before initView, so preforeLoad can fire here if the fragment is
        // already visible.
        mLazyLoad.mViewCerated = true;
        initView();
        initWebSetting();
        preforeLoad();
    }

    /**
     * 处理 只在第一次可见的时候 才加载数据
     * <p>
     * 或者当多个 viewpager 加载的时候 使得只有当前页面才去加载数据
     */
    protected void lazyLoad() {
    }

    /**
     * 记录 Fragment 对用户是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onActivityCreated. preforeLoad then waits until the view is
        // ready.
        mLazyLoad.mUserVisiabled = isVisibleToUser;
        preforeLoad();
    }

    /**
     * 多个 条件 来 判断是否 加载数据
     * <p>
     * mViewCerated 是否已经和 Activity 进行了绑定
     * mUserVisiabled 当前页面是否是显示状态
     * mFirstLoaded 是否已经加载过数据了。只加载一次
     */
    private void preforeLoad() {
        // lazyLoad runs at most once per instance. mFirstLoaded is set only after it returns, so
        // an exception in lazyLoad leaves it false.
        if (mLazyLoad.mViewCerated && mLazyLoad.mUserVisiabled && !mLazyLoad.mFirstLoaded) {
            lazyLoad();
            mLazyLoad.mFirstLoaded = true;
        }
    }

    /**
     * 初始化 WebView 配置并获取桥梁
     */
    private void initWebSetting() {
        mWebView = getWebView();
        InitedWebView.init(mWebView);

        getWebBridge();
    }
}
