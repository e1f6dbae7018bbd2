/*
 * Activity base that wires an MVP presenter to the screen. onCreate sets the layout, obtains the
 * presenter and gives it this context, this view and a fresh RxManager. It then runs initView, and
 * only after that calls presenter.init, so the views already exist. finish and onDestroy mark the
 * presenter finished, detach it and clear its subscriptions.
 */
package com.quarador.android.bbt.modulebase.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.quarador.android.bbt.modulebase.base.mvp.BaseView;
import com.quarador.android.bbt.modulebase.utils.GenericUtil;
import com.quarador.android.bbt.modulebase.utils.net.NetUtil;

/**
 * Activity基类
 * <p>
 */

public abstract class BaseActivity<P extends BasePresenter> extends BaseSuperActivity {

    private static final String TAG = "BaseActivity";

    public P mPresenter;
    public RxManager mRxmanager;
    public Context mContext;

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that subclasses can look up their views there.
        setContentView(getContentViewId(savedInstanceState));

        mContext = this;
        mPresenter = GenericUtil.getT(this, 0);
        mRxmanager = new RxManager();

        // The presenter is wired only when the activity also implements BaseView. Otherwise it
        // stays unattached, and init is skipped further down.
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.mContext = this;
            mPresenter.attachV(this);
            mPresenter.setRxManager(mRxmanager);
        }

        initView();
        // init runs after initView so that the presenter can work with views that already exist.
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.init();
        }
    }

    public abstract int getContentViewId(@Nullable Bundle savedInstanceState);

    public abstract void initView();

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public final boolean checkNetWorkEnable(boolean check) {
        // true uses the no-argument checkNetWorkEnable inherited from the superclass; false just
        // returns NetUtil's result.
        return check ? checkNetWorkEnable() : NetUtil.isNetWorkEnable(this);
    }

    @CallSuper
    @Override
    public void finish() {
        // Marking the presenter finished here lets it see isFinish before teardown starts. The
        // call made again in onDestroy is guarded, so it does nothing once the flag is set.
        notifyPresenterFinish();
        super.finish();
    }

    /**
     * 同步释放遗留的资源
     * 1、presenter 与 view关系解除
     * 2、presenter 订阅链接释放
     */
    @CallSuper
    @Override
    protected void onDestroy() {

        beforeOnDestoryRecycle();

        super.onDestroy();
    }

    /**
     * The steps run in order: mark the presenter finished, detach it (which clears the presenter's
     * RxManager), then clear this RxManager. When onCreate wired the presenter, both references
     * point to the same instance.
     */
    private void beforeOnDestoryRecycle() {
        notifyPresenterFinish();

        if (mPresenter != null) {
            mPresenter.detachV();
        }

        if (mRxmanager != null) {
            mRxmanager.clear();
        }
    }

    private void notifyPresenterFinish() {
        if (mPresenter != null && !mPresenter.isFinish()) {
            mPresenter.notifyFinish();
        }
    }

}
