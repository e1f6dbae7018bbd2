/*
 * Fragment version of the overlay: loading, empty and error views are inflated lazily from
 * ViewStubs in a layout attached to the fragment's root view. getLoadStyle reuses what the base
 * lookup finds or builds a new instance. createLoadStyle needs the fragment's view to exist, and
 * the state methods stay inert until it has located the stubs. State changes cancel a pending
 * delayed error display, and the retry view reloads through the fragment when the network is up.
 */
package com.quarador.android.bbt.modulebase.base.loadstyle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.base.BaseFragment;
import com.quarador.android.bbt.modulebase.base.loadstyle.baseloadstyle.BaseLoadStyle;
import com.quarador.android.bbt.modulebase.base.loadstyle.baseloadstyle.FragmentBaseLoadStyle;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulebase.utils.net.NetUtil;

public class FragmentLoadStyle extends FragmentBaseLoadStyle {

    private View mLoadView ;
    private View mEmptyView ;
    private View mErrorView ;
    private ViewStub mLoadStub ;
    private ViewStub mEmptyStub ;
    private ViewStub mErrorStub ;
    private BaseLoadStyle.ResetLoadListener mReloadListener ;
    private TextView mTvEmpty ;
    /**
     * Posted by loadingError and cancelled by exchangeLoadStyle.
     */
    private final Runnable mShowErrorTask = new Runnable() {
        @Override
        public void run() {
            if(mErrorView != null)mErrorView.setVisibility(View.VISIBLE);
        }
    };

    private static final String TAG = "FragmentLoadStyle";

    private FragmentLoadStyle(BaseFragment target) {
        super(target);
        PrintLog.e(TAG,"new FragmentLoadStyle");
    }

    public static FragmentLoadStyle getLoadStyle(BaseFragment target){
        if(target==null) throw new NullPointerException("target must not null");
        // The cast assumes the lookup yields only FragmentLoadStyle; null means a new instance is
        // built.
        FragmentLoadStyle loadStyle = (FragmentLoadStyle) findLoadStyle(target);
        if(loadStyle == null)
           loadStyle = new FragmentLoadStyle(target);
        return loadStyle ;
    }

    @Override
    public void createLoadStyle(BaseFragment fragment) {
        // Null before the fragment creates its view, so this must run after onCreateView; the root
        // must be a ViewGroup.
        ViewGroup fragmentRootView = (ViewGroup) fragment.getView();
        if(fragmentRootView !=null) {
            // With attachToRoot true, inflate returns the root itself, so stubs are searched in
            // the whole fragment view.
            View loadView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.modulestudy_include_fragment_load_layout, (ViewGroup) fragment.getView(), true);
            initLoadStyle(loadView);
        }else
            AlertUtil.showToast("unknow exception : target.getView() == "+fragment.getView());
        addReloadListener(fragment);
    }

    @Override
    public void loadingStart() {
        exchangeLoadStyle(View.VISIBLE, View.GONE,View.GONE);
        //实例步骤：1. 设置点击 进行 视图填充， 2，设置可视化
        if(mLoadView == null && mLoadStub != null){
            mLoadView = mLoadStub.inflate();
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setOnClickListener(this);
        }
    }

    @Override
    public void loadingError() {
        if(mLoadView!=null)mLoadView.setVisibility(View.GONE);
        if(mEmptyView!=null)mEmptyView.setVisibility(View.GONE);
        // The first error inflates and shows at once; a repeat one shows 500 ms later, replacing
        // any pending show.
        if(mErrorView != null){
            mErrorView.removeCallbacks(mShowErrorTask);
            mErrorView.postDelayed(mShowErrorTask,500);
        }else{
            //实例步骤：1. 设置点击 进行 视图填充， 2，设置可视化
            if(mErrorStub != null){
                mErrorView = mErrorStub.inflate();
                mErrorView.setVisibility(View.VISIBLE);
                // onClick checks this view's id; it is the only route to a reload.
                View resetView = mErrorView.findViewById(R.id.modulestudy_tv_loadview_reset);
                resetView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void loadingNormal() {
        exchangeLoadStyle(View.GONE, View.GONE,View.GONE);
    }

    @Override
    public void loadingEmpty() {
        exchangeLoadStyle(View.GONE, View.GONE,View.VISIBLE);
        // Inflated on the first empty state, since exchangeLoadStyle cannot show it while it is
        // null.
        if(mEmptyView == null && mEmptyStub != null){
            mEmptyView = mEmptyStub.inflate();
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before loadingEmpty inflates the empty view; the text view is cached after the
     * first lookup.
     */
    public void setEmptyText(int resId) {
        if(mEmptyView != null){
            if(mTvEmpty == null)
                mTvEmpty = (TextView) mEmptyView.findViewById(R.id.modulebase_tv_empty_text);
            mTvEmpty.setText(AppUtil.getString(resId));
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.modulestudy_tv_loadview_reset){
            // The network is checked before the listener, so offline taps only toast.
            if(!NetUtil.isNetWorkEnable())
                AlertUtil.showToast(AppUtil.getString(R.string.modulebase_string_network_error_text));
            else if(mReloadListener != null)
                mReloadListener.onLoadReset();
            else
                AlertUtil.showToast(" please implements BaseLoadStyle.ResetLoadListener ", Toast.LENGTH_LONG);
        }
    }

    private void initLoadStyle(View loadView) {
        mLoadStub = (ViewStub) loadView.findViewById(R.id.modulestudy_vs_load_fragment_delegate_manager) ;
        mEmptyStub = (ViewStub) loadView.findViewById(R.id.modulestudy_vs_empty_layout) ;
        mErrorStub = (ViewStub) loadView.findViewById(R.id.modulestudy_vs_error_fragment_delegate_manager);
    }

    private void addReloadListener(BaseFragment fragment) {
        // The assignment compiles without a cast, so BaseFragment is a ResetLoadListener; an
        // earlier listener is kept.
        if(mReloadListener == null && fragment !=null &&  fragment instanceof BaseLoadStyle.ResetLoadListener)
            mReloadListener = fragment ;
    }


    /**
     * Touches only inflated views, writes visibility only on change, and always cancels a pending
     * error show; for example, loadingNormal within 500 ms of a repeat error keeps the error
     * hidden.
     */
    private void exchangeLoadStyle(int loadState,int errorState,int emptyState){
        if(mLoadView!=null && mLoadView.getVisibility() != loadState)
            mLoadView.setVisibility(loadState);
        if(mErrorView != null)mErrorView.removeCallbacks(mShowErrorTask);
        if(mErrorView != null && mErrorView.getVisibility() != errorState)
            mErrorView.setVisibility(errorState);
        if(mEmptyView != null && mEmptyView.getVisibility() != emptyState)
            mEmptyView.setVisibility(emptyState);
    }
}
