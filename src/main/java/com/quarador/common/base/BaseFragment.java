package com.quarador.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.GenericUtil;
import com.quarador.common.utils.NetUtil;

/**
 * 描述: fragment的基类
 */

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    public final String TAG=this.getClass().getSimpleName();

    public FragmentActivity mActivity; //上下文
    public Context mContext;
    public P mPresenter;
    public RxManager mRxmanager;
    public View mRootView;
    private boolean mIscreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused when onCreateView runs again. The presenter,
        // RxManager and initView run on every call, so initView must tolerate the same view twice.
        if (mRootView == null)
            mRootView = inflater.inflate(getLayoutResourse(container, savedInstanceState), container, false);
        if (mRxmanager != null)
            mRxmanager.clear();
        mPresenter = (P) GenericUtil.getT(this, 0);
        mRxmanager = new RxManager();
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.mContext = getActivity();
            mPresenter.attachV(this);
            mPresenter.setRxManager(mRxmanager);
        }

        // Set after the presenter is bound but before initView, so initView can use both.
        mContext = getActivity();
        mActivity = getActivity();
        initView();

        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.init();
        }
        return mRootView;
    }

    /**
     * @param container 容器的空间
     * @param savedInstanceState 保存的数据
     * @return 布局文件id
     */
    protected abstract int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initView();

    public void showToast(String msg) {
        // For a fragment, getContext and getActivity both give the host activity, so the check and
        // the cast refer to the same object.
        if (getContext() instanceof BaseActivity) {
            BaseActivity bAct = (BaseActivity) getActivity();
            bAct.showToast(msg);
        } else {
            DZZWTools.showToast(getContext(),msg,0);
        }
    }

    public void showSnackBar(String msg) {
        // The host must be a BaseActivity, otherwise the cast throws ClassCastException.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showSnakbar(msg);
    }

    protected boolean checkNetWorkEnable() {
        boolean b=false;
        if (getContext() instanceof BaseActivity) {
            BaseActivity bAct = (BaseActivity) getContext();
            b=bAct.checkNetWorkEnable();
        } else {
            // The network check result is returned without any toast.
            b = NetUtil.checkNetEnable();

        }
        return b;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIscreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the presenter's subscriptions and this fragment's manager are released. mRootView
        // is kept.
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.detachV();
        }
        if (mRxmanager != null) {
            mRxmanager.clear();
        }
    }


    public void showNonNetPage() {
    }


    public void showNormalLoadingPage() {
    }

    public void showContentPage() {
    }

}
