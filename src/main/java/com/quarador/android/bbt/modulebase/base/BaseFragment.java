/*
 * Fragment base that caches its root view, wires an MVP presenter, loads data lazily and may wrap
 * the root in a FrameLayout for the load-state UI. onCreateView inflates the layout once, releases
 * any earlier presenter, creates and wires a new one, and wraps the view when hasLoadStyle is
 * true. onActivityCreated and setUserVisibleHint each record one condition in the FragmentLazyLoad
 * state and then call preforeLoad, which runs lazyLoad once both conditions hold. The toast,
 * snackbar and loading helpers do nothing after onDestroy. onDestroy releases the presenter and
 * hands the fragment to AppLeakCanary.
 */
package com.quarador.android.bbt.modulebase.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.appbase.AppLeakCanary;
import com.quarador.android.bbt.modulebase.base.assist.FragmentLazyLoad;
import com.quarador.android.bbt.modulebase.base.assist.StrictConsts;
import com.quarador.android.bbt.modulebase.base.loadstyle.FragmentLoadStyle;
import com.quarador.android.bbt.modulebase.base.loadstyle.baseloadstyle.BaseLoadStyle;
import com.quarador.android.bbt.modulebase.base.mvp.BaseView;
import com.quarador.android.bbt.modulebase.utils.GenericUtil;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.net.NetUtil;

/**
 * Fragment基类
 * <p>
 */

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseLoadStyle.ResetLoadListener {

    private static final String TAG = "BaseFragment";

    public P mPresenter;
    public RxManager mRxmanager;
    public Context mContext;
    /**
     * This field outlives view recreation, so onCreateView inflates only once; getView returns it.
     */
    public View mRootView; //缓存Fragment view
    /**
     * Set in onDestroy. The toast, snackbar and loading helpers check it and do nothing
     * afterwards.
     */
    private boolean mOnDestroy;
    /**
     * Holds mViewCerated, mUserVisiabled and mFirstLoaded, which together decide when lazyLoad
     * runs.
     */
    private final FragmentLazyLoad mLazyLoad = new FragmentLazyLoad();

    protected abstract int getLayoutResource(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, and only on the first call; later calls
        // reuse the cached view.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResource(container, savedInstanceState), container, false);
        }
        // Releases the presenter of any earlier view before a new presenter and RxManager replace
        // it.
        recyclerFragment();
        // A new presenter is obtained on every onCreateView, so presenter state does not survive
        // view recreation.
        mPresenter = GenericUtil.getT(this, 0);
        mRxmanager = new RxManager();
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.mContext = getActivity();
            mPresenter.attachV(this);
            mPresenter.setRxManager(mRxmanager);
        }
        mContext = getActivity();
        // On a second onCreateView, the cached root is already the FrameLayout wrapper.
        // generatorLoadStyle returns it unchanged instead of nesting another wrapper.
        mRootView = generatorLoadStyle(getContext(), mRootView);
        return mRootView;
    }

    @CallSuper
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Marks the view as ready. initView and presenter.init run before preforeLoad, so lazyLoad
        // sees a view that is already set up.
        mLazyLoad.mViewCerated = true;
        initView();
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.init();
        }

        preforeLoad();
    }

    /**
     * 获取Fragment View。
     *
     * @return 根视图
     */
    @Nullable
    @Override
    public View getView() {
        // Returns the cached root, which may be the wrapper added by generatorLoadStyle and not
        // the inflated layout.
        return mRootView;
    }

    @CallSuper
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // This method is final, so subclasses react through userVisibleHint instead. It can be
        // called before the view exists; in that case preforeLoad waits until onActivityCreated.
        super.setUserVisibleHint(isVisibleToUser);

        mLazyLoad.mUserVisiabled = isVisibleToUser;
        userVisibleHint(isVisibleToUser);
        preforeLoad();
    }

    protected void userVisibleHint(boolean visibled) {
    }

    /**
     * 用户可视状态下增加此方法判断
     *
     * @return true 当前Fragment处于用户可视状态
     */
    public boolean getUserVisible() {
        return mLazyLoad.mUserVisiabled;
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
    }

    /**
     * 是否使用了 Fragment 内置 load 方法
     *
     * @return true 使用内置 load 方法
     */
    protected boolean hasLoadStyle() {
        // When false, the root is not wrapped and the four loading methods do nothing.
        return true;
    }

    /**
     * 重置绑定事件状态，使满足"当view重新加载完依然会触发此fragment中的lazyLoad"这样的特殊情况才需要用到
     */
    protected void resetLazyLoad() {
        // Clearing mFirstLoaded lets preforeLoad call lazyLoad again the next time the view is
        // ready and visible.
        mLazyLoad.mFirstLoaded = false;
    }

    @Override
    public void onLoadReset() {
        AlertUtil.showToast("please override <onLoadReset()> method");
    }

    public void showToast(String txt) {
        if (!mOnDestroy) {
            // Uses the host activity's toast when the host is a BaseActivity, and AlertUtil
            // otherwise.
            if (getContext() instanceof BaseActivity) {
                BaseActivity bAct = (BaseActivity) (getContext());
                bAct.showToast(txt);
            } else {
                AlertUtil.showToast(txt);
            }
        }
    }

    public void showLoadingDialog() {
        if (hasLoadStyle() && !mOnDestroy) {
            FragmentLoadStyle.getLoadStyle(this).loadingStart();
        }
    }

    public void dismissLoadingDialog() {
        if (hasLoadStyle() && !mOnDestroy) {
            FragmentLoadStyle.getLoadStyle(this).loadingNormal();
        }
    }

    public void showLoadingError() {
        if (hasLoadStyle() && !mOnDestroy) {
            FragmentLoadStyle.getLoadStyle(this).loadingError();
        }
    }

    public void showLoadingEmpty() {
        if (hasLoadStyle() && !mOnDestroy) {
            FragmentLoadStyle.getLoadStyle(this).loadingEmpty();
        }
    }

    public void showSnackbar(String text) {
        if (!mOnDestroy) {
            if (getContext() instanceof BaseSuperActivity) {
                BaseSuperActivity bAct = (BaseSuperActivity) (getContext());
                bAct.showSnackbar(text);
            } else {
                // Precondition: the host context is an Activity, because it is cast here without a
                // check.
                AlertUtil.showSnackbar((Activity) (getContext()), text);
            }
        }
    }

    protected final boolean checkNetWorkEnable() {
        // When hosted in a BaseActivity, the check goes to that activity. Otherwise NetUtil is
        // queried, and the network error toast is shown on failure.
        if (getContext() instanceof BaseActivity) {
            BaseActivity bAct = (BaseActivity) getContext();
            return bAct.checkNetWorkEnable();
        } else {
            boolean netEnable = NetUtil.isNetWorkEnable();
            if (!netEnable) {
                this.showToast(getString(R.string.modulebase_string_network_error_text));
            }
            return netEnable;
        }
    }

    protected final boolean checkNetWorkEnable(boolean check) {
        // true may show a failure toast; false only queries NetUtil.
        return check ? checkNetWorkEnable() : NetUtil.isNetWorkEnable();
    }

    protected final boolean isWindowBadToken() {
        // As in BaseDialog, a context that is not an Activity counts as bad, and isDestroyed is
        // only checked from API 17.
        boolean badToken = true;
        Context cxt = this.getContext();

        if (cxt instanceof Activity) {
            Activity act = (Activity) cxt;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                badToken = act.isFinishing() || act.isDestroyed();
            } else {
                badToken = act.isFinishing();
            }
        }
        return badToken;
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        // Exceptions from starting the activity go to StrictConsts.releaseExceptionCatch and are
        // not rethrown.
        try {
            super.startActivity(intent, options);
        } catch (Exception e) {
            StrictConsts.releaseExceptionCatch(e);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Exceptions are handled the same way as in startActivity above.
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            StrictConsts.releaseExceptionCatch(e);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @CallSuper
    @Override
    public void onDestroy() {
        // Resources are released before mOnDestroy is set and before super.onDestroy.
        // AppLeakCanary then watches the fragment, which does nothing until its register call has
        // set a RefWatcher.
        recyclerFragment();

        mOnDestroy = true;
        super.onDestroy();

        AppLeakCanary.getInstance().watch(this);
    }

    private void recyclerFragment() {
        // The steps run in order: set the finish flag, detach the presenter (which clears the
        // presenter's RxManager), then clear this RxManager.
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

    @SuppressWarnings("ConstantConditions")
    private void preforeLoad() {
        final FragmentLazyLoad lazyLoad = mLazyLoad;
        // Example: if visibility is set to true before the view exists, mViewCerated is still
        // false and nothing runs. onActivityCreated then sets mViewCerated, and lazyLoad runs
        // once. Later visibility changes skip it because mFirstLoaded is true, unless
        // resetLazyLoad cleared it.
        if (lazyLoad.mViewCerated && lazyLoad.mUserVisiabled && !lazyLoad.mFirstLoaded) {
            lazyLoad();
            mLazyLoad.mFirstLoaded = true;
        }
    }

    private View generatorLoadStyle(Context cxt, View targetView) {
        // Without a load style, the root is returned unwrapped.
        if (!hasLoadStyle()) return targetView;

        View crtView;

        // CoordinatorLayout, FrameLayout and RelativeLayout roots are returned as they are. Any
        // other root, such as a LinearLayout, is wrapped in a FrameLayout with MATCH_PARENT size.
        if (targetView instanceof CoordinatorLayout
                || targetView instanceof FrameLayout
                || targetView instanceof RelativeLayout) {
            crtView = targetView;
        } else {
            FrameLayout fLayout = new FrameLayout(cxt);
            FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            fLayout.addView(targetView, fParams);
            crtView = fLayout;
        }

        return crtView;
    }

}
