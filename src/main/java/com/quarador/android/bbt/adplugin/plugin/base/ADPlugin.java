/*
 * Base for full-view ad plugins: it inflates a subclass layout, attaches it into the caller's
 * parent view, follows the host activity's lifecycle and detaches with an optional circular
 * reveal. attachAdPlugin gets an instance from AdPluginFactory, and bindADPlugin runs
 * initAdPlugin, attachADPluginToTarget and onPluginBegin in that order, so subclass views exist
 * before begin. Unbinding sets mFinish, calls the subclass pause and end hooks, removes the view,
 * notifies and drops the listener, then returns the instance to the factory for reuse. Lifecycle
 * events reach the plugin only for the activity whose hash code was recorded at bind time.
 */
package com.quarador.android.bbt.adplugin.plugin.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.quarador.android.bbt.adplugin.params.AdParams;
import com.quarador.android.bbt.adplugin.plugin.IOnPluginListener;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

/**
 * 广告插件，不可new，通过传入的Type类型在对应的area区域加载广告
 */

public abstract class ADPlugin implements View.OnClickListener {

    private static final String TAG = "ADPlugin";

    private final LayoutInflater mInflater;

    private View mPluginView;

    private AdTargetLifecycle mTargetLifecycle;

    private ViewGroup.LayoutParams mPluginViewLayoutParams;

    /**
     * mFinish blocks lifecycle hooks and player callbacks after unbind; mJumpTarget marks that the
     * current unbind should end in a jump.
     */
    private boolean mFinish, mJumpTarget;

    protected AdParams mParams;

    protected abstract int getADPluginLayoutId();

    protected abstract void initPluginView();

    protected abstract void onPluginBegin();

    protected abstract void onPluginResumed();

    protected abstract void onPluginPaused();

    protected abstract void onPluginEnd();

    /**
     * 工厂模式启动广告组件
     */
    public static <T extends ADPlugin> void attachAdPlugin(Class<T> plugin, Activity activity, AdParams params) {

        if (params == null) {
            throw new IllegalArgumentException("params == null");
        }

        // Invalid params are dropped quietly: no plugin is created and the listener gets no call.
        if (params.checkParams()) {
            //从缓存获取或通过反射构造指定的Type
            T adPlugin = AdPluginFactory.findAdPlugin(plugin, activity);
            adPlugin.bindADPlugin(params, activity);
        }
    }

    protected ADPlugin(Activity cxt) {
        // The Application is used for the inflater and the lifecycle registration, and no activity
        // is kept in a field; the target is matched later only by hash code.
        Application context = cxt.getApplication();
        mInflater = LayoutInflater.from(context);
        registerADPluginLifecycle(context);
        PrintLog.e(TAG, "new ADPlugin");
    }

    /**
     * 在插件视图中查找控件
     */
    @SuppressWarnings("unchecked")
    protected final <T> T findViewById(int targetId) {
        // Needs mPluginView, which initAdPlugin inflates on the first bind.
        return (T)mPluginView.findViewById(targetId);
    }

    /**
     * 解除绑定
     */
    protected final void unBindADPlugin() {
        // Set before the hooks, so callbacks running during teardown see the plugin as finished.
        // The listener is cleared after the notice so a recycled instance can't call the old
        // caller.
        mFinish = true;
        onPluginPaused();
        onPluginEnd();
        removeAdPlugin();
        if (mParams.mListener != null) {
            mParams.mListener.onDetachedADPlugin();
            mParams.mListener = null;
        }
        // The instance goes back to the factory cache and is reused by the next attach of the same
        // class.
        AdPluginFactory.recycle(this);
    }

    /**
     * 带有动画属性的解绑
     */
    protected final void revealUnBindADPlugin() {
        // Captured before unbinding, because unBindADPlugin nulls mParams.mListener and realJumpAd
        // still needs it.
        final IOnPluginListener listener = mParams.mListener;
        // Circular reveal needs API 21, so older devices unbind at once without animation.
        if (Build.VERSION.SDK_INT < 21) {
            unBindADPlugin();
            realJumpAd(listener);
        } else {
            revealBack(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    unBindADPlugin();
                    realJumpAd(listener);
                }
            });
        }
    }

    /**
     * 执行跳转操作
     */
    protected final void jumpAd() {
        mJumpTarget = true;
        revealUnBindADPlugin();
    }

    protected final boolean isFinish() {
        return mFinish;
    }

    final void bindADPlugin(AdParams params, Activity cxt) {

        if (params == null) {
            throw new IllegalArgumentException("params == null");
        }

        // The hash code identifies the target activity for AdTargetLifecycle without keeping a
        // reference to it.
        initAdPlugin(params, cxt.hashCode());
        attachADPluginToTarget();
        onPluginBegin();
    }

    private void initAdPlugin(AdParams params, int targetHashCode) {
        mFinish = false;
        mParams = params;
        if (mTargetLifecycle != null) {
            mTargetLifecycle.setTargetHashCode(targetHashCode);
        }
        // The view is inflated and wired once per instance; recycled instances reuse it.
        if (mPluginView == null) {
            initPluginView(getADPluginLayoutId());
        }
    }

    private void initPluginView(int pluginId) {
        mPluginView = inflaterLayout(pluginId);
        initPluginView();
    }

    private void onActivityToResume() {
        if (!mFinish) {
            onPluginResumed();
        }
    }

    private void onActivityToPause() {
        if (!mFinish) {
            onPluginPaused();
        }
    }

    private void onActivityToDestroy() {
        if (!mFinish) {
            onPluginEnd();
        }
    }

    /**
     * One per plugin instance, registered on the Application in the constructor; it forwards
     * resume, pause and destroy only for the activity whose hash code matches.
     */
    private static class AdTargetLifecycle implements Application.ActivityLifecycleCallbacks {

        private int mHashCode;

        private ADPlugin mPlugin;

        private AdTargetLifecycle(ADPlugin plugin) {
            super();
            mPlugin = plugin;
        }

        private void setTargetHashCode(int hashCode) {
            mHashCode = hashCode;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            //empty
        }

        @Override
        public void onActivityStarted(Activity activity) {
            //empty
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (mHashCode == activity.hashCode() && mPlugin != null) {
                mPlugin.onActivityToResume();
                PrintLog.e(TAG, "onActivityResumed");
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (mHashCode == activity.hashCode() && mPlugin != null) {
                mPlugin.onActivityToPause();
                PrintLog.e(TAG, "onActivityPaused");
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            //empty
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            //empty
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // When the target is destroyed it unregisters itself, ends the plugin if it is not yet
            // finished, empties the whole factory cache and drops mPlugin so later events are
            // ignored.
            if (mHashCode == activity.hashCode() && mPlugin != null) {
                Application application = activity.getApplication();
                application.unregisterActivityLifecycleCallbacks(this);
                mPlugin.onActivityToDestroy();
                AdPluginFactory.release();
                mPlugin = null;
                PrintLog.e(TAG, "onActivityDestroyed");
            }
        }
    }

    private void registerADPluginLifecycle(Application context) {
        if (mTargetLifecycle == null) {
            mTargetLifecycle = new AdTargetLifecycle(this);
        }
        context.registerActivityLifecycleCallbacks(mTargetLifecycle);
        PrintLog.e(TAG, "registerAdLifecycle");
    }

    private void attachADPluginToTarget() {
        ViewGroup parent = mParams.mParentView;
        // Taken out of the params, so the plugin keeps no reference to the parent after attaching.
        mParams.mParentView = null;
        if (parent == null) {
            throw new IllegalArgumentException("mParams.mParentView == null");
        }
        // A reused view may still sit in an old parent, and addView rejects a child that already
        // has one, so it is removed first.
        ViewParent vp = mPluginView.getParent();
        if (vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(mPluginView);
        }

        if (mPluginViewLayoutParams == null) {
            mPluginViewLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        parent.addView(mPluginView, mPluginViewLayoutParams);
    }

    private <T> T inflaterLayout(int pluginId) {
        // With a null root, the XML root's layout attributes are ignored; attachADPluginToTarget
        // supplies match_parent params instead.
        return (T) mInflater.inflate(pluginId, null, false);
    }

    private void realJumpAd(IOnPluginListener listener) {
        //跳转控制
        if (mJumpTarget) {
            if (listener != null) {
                listener.jumpTarget(mParams.mJumpPath, mParams.mADName, mParams.mADID);
            }
            mJumpTarget = false;
        }
    }

    private void removeAdPlugin() {
        ViewParent vp = mPluginView.getParent();
        if (vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(mPluginView);
        }
    }

    /**
     * 圆形收起动画
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void revealBack(AnimatorListenerAdapter listenerAdapter) {
        // The radius is the half-diagonal, so the circle starts out covering the whole view.
        // Example: a 1080 x 1920 view gives the center 540, 960 and a radius of 1101, shrinking to
        // 0 over 400 ms.
        int centerX = mPluginView.getWidth() / 2;
        int centerY = mPluginView.getHeight() / 2;
        int radiu = (int) Math.hypot(centerX, centerY);

        Animator animator = ViewAnimationUtils.createCircularReveal(mPluginView,
                centerX,
                centerY,
                radiu,
                0);
        animator.setDuration(400);
        animator.addListener(listenerAdapter);
        animator.start();
    }
}
