/*
 * Overlays loading, empty and error views on an activity, inflating each lazily from a ViewStub
 * the first time its state is requested. getLoadStyle returns the instance the base class finds or
 * builds a new one. createLoadStyle must run before any state method, because until it locates the
 * stubs those methods do nothing. Every state switch cancels a pending delayed error display, and
 * the error image triggers the reset listener only while the network is available.
 */
package com.quarador.android.bbt.modulebase.base.loadstyle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.base.BaseActivity2;
import com.quarador.android.bbt.modulebase.base.BaseWebActivity;
import com.quarador.android.bbt.modulebase.base.delegate.Activity2Delegate;
import com.quarador.android.bbt.modulebase.base.delegate.WebTitleDelegate;
import com.quarador.android.bbt.modulebase.base.loadstyle.baseloadstyle.ActivityBaseLoadStyle;
import com.quarador.android.bbt.modulebase.base.loadstyle.baseloadstyle.BaseLoadStyle;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulebase.utils.net.NetUtil;

public class ActivityLoadStyle extends ActivityBaseLoadStyle{

    private View mLoadingView ;
    private View mEmptyView ;
    private View mErrorView ;
    private ViewStub mLoadStub ;
    private ViewStub mEmptySub ;
    private ViewStub mErrorStub ;
    private BaseLoadStyle.ResetLoadListener mReloadListener ;
    private TextView mTvEmpty ;
    /**
     * Posted with a delay by loadingError; exchangeLoadStyleState removes it, so a state change
     * inside that window keeps the error hidden.
     */
    private final Runnable mShowErrorTask = new Runnable() {
        @Override
        public void run() {
            if(mErrorView != null)mErrorView.setVisibility(View.VISIBLE);
        }
    };


    private static final String TAG = "ActivityLoadStyle";
    private ActivityLoadStyle(Activity target) {
        super(target);
        PrintLog.e(TAG,"new ActivityLoadStyle");
    }

    /**
     * 实际的loading和error view都是填充到目标 Activity 的布局上的，所以这里需要的是目标 Activity ，即target
     * @param target 加载的目标
     * @return 缓冲视图参数
     */
    public static ActivityLoadStyle getLoadStyle(Activity target){
        if(target==null)throw new NullPointerException("target must not null");
        // Whatever the base-class lookup finds is cast to ActivityLoadStyle; a new instance is
        // built only when it yields null.
        ActivityLoadStyle activityLoadStyle = (ActivityLoadStyle) findLoadStyle(target);
        if(activityLoadStyle == null)
           activityLoadStyle = new ActivityLoadStyle(target);
        return activityLoadStyle ;
    }

    @Override
    public void createLoadStyle(Activity activity) {
        // Stubs are located first so the state methods have something to inflate; the activity
        // becomes the listener only if none was added earlier.
        activityLoadStyleCompat(activity);
        addReloadListener(activity);
    }

    @Override
    public void loadingStart() {
        // Hides already-inflated error and empty views; on the first call the loading view is
        // still null, so it is inflated below. A ViewStub inflates only once, so the result is
        // cached and later calls just toggle it.
        exchangeLoadStyleState(View.VISIBLE,View.GONE,View.GONE);
        //实例步骤：1. 设置点击 进行 视图填充， 2，设置可视化
        if(mLoadingView == null && mLoadStub != null){
            mLoadingView = mLoadStub.inflate();
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setOnClickListener(this);
        }
    }

    @Override
    public void loadingError() {
        // The first error inflates and shows at once; a repeat error shows 500 ms later, leaving
        // nothing of the three visible meanwhile.
        if(mLoadingView!=null)mLoadingView.setVisibility(View.GONE);
        if(mEmptyView!=null)mEmptyView.setVisibility(View.GONE);
        if(mErrorView != null){
            // At most one show stays queued: two errors 300 ms apart show the view 500 ms after
            // the second.
            mErrorView.removeCallbacks(mShowErrorTask);
            mErrorView.postDelayed(mShowErrorTask,500);
        }else{
            //实例步骤：1. 设置点击 进行 视图填充， 2，设置可视化
            if(mErrorStub != null){
                mErrorView = mErrorStub.inflate();
                mErrorView.setVisibility(View.VISIBLE);
                ImageView ivReset = (ImageView) mErrorView.findViewById(R.id.modulebase_iv_network_error);
                ivReset.setOnClickListener(this);
            }
        }
    }

    @Override
    public void loadingNormal() {
        exchangeLoadStyleState(View.GONE,View.GONE,View.GONE);
    }

    @Override
    public void loadingEmpty() {
        exchangeLoadStyleState(View.GONE,View.GONE,View.VISIBLE);
        // exchangeLoadStyleState cannot show the empty view while it is null, so the first call
        // inflates it here.
        if(mEmptyView == null && mEmptySub != null){
           mEmptyView = mEmptySub.inflate();
           mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first listener wins, whether set here or from the activity by createLoadStyle; calling
     * this before createLoadStyle gives it priority.
     */
    public void addResetLoadListener(BaseLoadStyle.ResetLoadListener resetLoadListener) {
       if(mReloadListener == null)
          mReloadListener = resetLoadListener;
    }

    public void setEmptyText(int resId) {
        // No-op until loadingEmpty has inflated the empty view; the TextView is looked up once and
        // cached.
        if(mEmptyView != null){
            if(mTvEmpty == null)
              mTvEmpty = (TextView) mEmptyView.findViewById(R.id.modulebase_tv_empty_text);
            mTvEmpty.setText(AppUtil.getString(resId));
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.modulebase_iv_network_error){
            // Offline taps only show a network toast; online without a listener, a developer hint
            // appears instead of a reload.
            if(!NetUtil.isNetWorkEnable())
                AlertUtil.showToast(AppUtil.getString(R.string.modulebase_string_network_error_text));
            else if(mReloadListener != null)
                mReloadListener.onLoadReset();
            else
                AlertUtil.showToast(" please implements BaseLoadStyle.ResetLoadListener , and Override onLoadReset() method ", Toast.LENGTH_LONG);
        }
    }

    /**
     * inflate with a non-null root attaches the layout and returns that root, so loadView is the
     * container; a missing stub id leaves its state inert.
     */
    private void initLoadStyle(View loadView) {
        mErrorStub = (ViewStub) loadView.findViewById(R.id.modulestudy_vs_error_train_list);
        mLoadStub = (ViewStub) loadView.findViewById(R.id.modulestudy_vs_loading_train_list) ;
        mEmptySub = (ViewStub) loadView.findViewById(R.id.modulestudy_vs_empty_layout) ;
    }

    /**
     * 加载失败使用
     */
    private void addReloadListener(Activity activity) {
       if(mReloadListener == null && activity instanceof BaseLoadStyle.ResetLoadListener)
           mReloadListener = (BaseLoadStyle.ResetLoadListener) activity ;
    }

    private void exchangeLoadStyleState(int loadState,int errorState,int emptyState){
        if(mLoadingView!=null && mLoadingView.getVisibility() != loadState)
            mLoadingView.setVisibility(loadState);
        // Cancelling here lets any state change override a queued error display.
        if(mErrorView != null)mErrorView.removeCallbacks(mShowErrorTask);
        if(mErrorView != null && mErrorView.getVisibility() != errorState)
            mErrorView.setVisibility(errorState);
        if(mEmptyView != null && mEmptyView.getVisibility() != emptyState)
            mEmptyView.setVisibility(emptyState);
    }

    private void activityLoadStyleCompat(Activity target) {
        //如果兼容到 BaseActivity2 或 BaseWebActivity 则把 rootView 拿出来动态添加进去
        ViewGroup rootView = (ViewGroup) target.getWindow().findViewById(android.R.id.content);
        // A BaseActivity2 without a title bar skips this branch and, unless it is a
        // BaseWebActivity, gets the generic layout on the content root.
        if(target instanceof BaseActivity2 && ((BaseActivity2) target).hasTitleBar()){
            ViewGroup delegateContentView = (ViewGroup) rootView.findViewById(Activity2Delegate.ID_DELEGATE_CONTENT);
            initLoadStyle(LayoutInflater.from(target).inflate(R.layout.modulebase_activity_load_style, delegateContentView));
        }else if(target instanceof BaseWebActivity){
            boolean hasTitleBar = ((BaseWebActivity) target).hasTitleBar();
            // Web activities use this container whatever hasTitleBar returns.
            ViewGroup delegateContentView = (ViewGroup) rootView.findViewById(WebTitleDelegate.ID_WEB_CONTENT_DELEGATE);
            initLoadStyle(LayoutInflater.from(target).inflate(R.layout.modulebase_activity_load_style, delegateContentView));
        }else{//兼容其它的Activity，在根目录下动态添加loading和错误布局
            initLoadStyle(LayoutInflater.from(target).inflate(R.layout.modulestudy_include_loading_and_error_viewstub, rootView));
        }
    }

    

}
