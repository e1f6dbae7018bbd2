/*
 * Activity base like BaseActivity, but for presenters that carry a model, and with an optional
 * title bar built by Activity2Delegate. onCreate puts the subclass layout either inside the
 * delegate's view or straight into android.R.id.content, then wires the presenter. It fills the
 * title bar from hasTitle, hasRightTvBtn and hasRightIvBtn, then runs initView2 before
 * presenter.init. The reset and set methods change the bar only when hasTitleBar is true and a
 * delegate exists. onDestroy recycles the delegate, detaches the presenter and clears its
 * subscriptions.
 */
package com.quarador.android.bbt.modulebase.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quarador.android.bbt.modulebase.base.delegate.Activity2Delegate;
import com.quarador.android.bbt.modulebase.base.mvp.BaseView;
import com.quarador.android.bbt.modulebase.utils.GenericUtil;

/**
 * Activity基类2，使用 Activity2Delegate
 * <p>
 */

public abstract class BaseActivity2<P extends BasePresenterEx> extends BaseSuperActivity implements Activity2Delegate.TitleDelegateListener {

    private static final String TAG = "BaseActivity2";

    private Activity2Delegate mDelegate;
    private ViewGroup mContentParent;

    public P mPresenter;
    public RxManager mRxmanager;
    public Context mContext;

    public abstract int getContentViewId2(Bundle savedInstanceState);

    public abstract void initView2();

    /**
     * 返回需要在 titlebar 显示的title string
     *
     * @return 需要在 titlebar 显示的title
     * @see #hasTitleBar()
     */
    protected abstract String hasTitle();

    /**
     * This default text for the right text button is passed to the delegate in initTitle; override
     * it to supply a label.
     */
    protected String hasRightTvBtn() {
        return "";
    }

    protected void resetRightTvBtnText(String text) {
        // Acts only when hasTitleBar is true and mDelegate was created in onCreate. The same guard
        // is used by the other three setters below.
        if (hasTitleBar()) {
            if (mDelegate != null) {
                mDelegate.setRightTvText(text);
            }
        } else {
            illegalStateException();
        }
    }

    protected void resetRightTvBtnColor(int color) {
        if (hasTitleBar()) {
            if (mDelegate != null) {
                mDelegate.setRightTextColor(color);
            }
        } else {
            illegalStateException();
        }
    }

    /**
     * This default value of -1 is passed to the delegate as the right image resource in initTitle;
     * override it with a drawable resource id.
     */
    protected int hasRightIvBtn() {
        return -1;
    }

    protected void resetRightIvBtnResource(int resid) {
        if (hasTitleBar()) {
            if (mDelegate != null) {
                mDelegate.setRightIvResource(resid);
            }
        } else {
            illegalStateException();
        }
    }

    protected void setTitlebarBackgroundColor(@ColorInt int color) {
        if (hasTitleBar()) {
            if (mDelegate != null) {
                mDelegate.setTitleBackgroundColor(color);
            }
        } else {
            illegalStateException();
        }
    }

    /**
     * 新建的 Activity2 均设置为默认使用 TitleBar
     *
     * @return true 使用 TitleBar
     */
    public boolean hasTitleBar() {
        // hasTitleBar is read in onCreate, in requestWindowFeature and in every reset method. An
        // override must therefore return the same value for the whole life of the activity.
        return true;
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This hook runs before requestWindowFeature attaches any layout.
        beforeSetContentView();
        // Content is attached before the presenter is wired, so mDelegate already exists when
        // initTitle runs.
        requestWindowFeature(savedInstanceState);
        mContext = this;
        mPresenter = GenericUtil.getT(this, 0);
        mRxmanager = new RxManager();

        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.mContext = this;
            mPresenter.attachV(this);
            mPresenter.setRxManager(mRxmanager);
        }

        // initTitle needs mDelegate, which requestWindowFeature creates only when hasTitleBar is
        // true.
        if (hasTitleBar()) {
            initTitle();
        }
        initView2();
        // init follows initView2 so that the presenter sees views that are already set up.
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.init();
        }
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickRightTvBtn() {
        // These default handlers only show a reminder toast; a subclass that shows right buttons
        // overrides them.
        showToast("please Override onClickRightTvBtn() method");
    }

    @Override
    public void onClickRightIvBtn() {
        showToast("please Override onClickRightIvBtn() method");
    }

    /**
     * Retrieve the current {@link ViewGroup} for the contentView
     *
     * @return current contentView
     */
    public final ViewGroup getContentParent() {
        // Returns the window's android.R.id.content group itself. When a title bar is used, that
        // group holds the delegate view and not the subclass layout directly.
        return (ViewGroup) getWindow().findViewById(android.R.id.content);
    }

    /**
     * Retrieve the current {@link FrameLayout} for the contentView
     *
     * @return current contentView
     */
    public final FrameLayout getContentView() {
        // Returns null when no title bar is used, because mDelegate is only created in that case.
        return mDelegate != null ? mDelegate.getContentView() : null;
    }

    @CallSuper
    @Override
    public void finish() {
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

    private void beforeOnDestoryRecycle() {
        // The delegate is recycled first, then the presenter is detached and the subscriptions are
        // cleared.
        Activity2Delegate.recyclerDelegate(mDelegate);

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

    private void illegalStateException() {
    }

    private void requestWindowFeature(Bundle savedInstanceState) {
        // With a title bar, the subclass layout goes into the delegate and the delegate view is
        // added to content. Without one, the two-argument inflate attaches the layout straight to
        // content.
        ViewGroup acvityContent = (ViewGroup) getWindow().findViewById(android.R.id.content);
        if (hasTitleBar()) {
            mDelegate = Activity2Delegate.getDelegate();
            mDelegate.addContentView(getContentViewId2(savedInstanceState));
            acvityContent.addView(mDelegate.getDelegateView());
        } else {
            LayoutInflater.from(this).inflate(getContentViewId2(savedInstanceState), acvityContent);
        }
    }

    /**
     * Called once from onCreate. It pushes the subclass's initial title and right-button values
     * into the delegate and sends back and right-button clicks to this activity.
     */
    private void initTitle() {
        if (mDelegate != null) {
            mDelegate.setRightIvResource(hasRightIvBtn());
            mDelegate.setRightTvText(hasRightTvBtn());
            mDelegate.setTitle(hasTitle());
            mDelegate.setTitleDelegateListener(this);
        }
    }

}
