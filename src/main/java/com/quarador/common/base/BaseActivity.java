package com.quarador.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.quarador.common.R;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.GenericUtil;
import com.quarador.common.utils.NetUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述:activity的基类
 */

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * The order matters. The theme and window feature must be set before setContentView. The
     * presenter is bound before initView, and init runs after it so the presenter can use the
     * views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在setContentView初始化主题
        beforeSetContentView();
        //获取资源绘制布局
        setContentView(getContentViewId(savedInstanceState));
        //"添加当前activity到栈中"
        ActivityUtil.addActivity(this);
        //上下文的建立
        mContext = this;
        //l泛型得到p的实例
        mPresenter = (P) GenericUtil.getT(this, 0);
        //建立管理类
        mRxmanager = new RxManager();
        // Binding needs both a presenter and a subclass that implements BaseView.
        if (mPresenter != null && this instanceof BaseView) {
            //presenter context的初始化
            mPresenter.mContext = this;
            //view p管理器互相绑定
            mPresenter.attachV(this);
            //"不同activity间相关的一些注册和绑定 可以通过rxmanager处理"
            mPresenter.setRxManager(mRxmanager);
        }
        //绑定view
        initView();
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.init();
        }
    }

    /**
     * Set when the object is constructed, before onCreate, from the runtime subclass name.
     */
    public final String TAG = getClass().getSimpleName();
    public final String UMENG_TAG = getClass().getName();

    /**
     * View and null (if not specify)
     */
    public P mPresenter;
    public Context mContext;

    public RxManager mRxmanager;

    @LayoutRes
    public abstract int getContentViewId(@Nullable Bundle savedInstanceState);

    public abstract void initView();


    /**
     * 在setcontentView之前调用
     * 为了子类别override
     */
    public void beforeSetContentView() {
        // Overrides should keep supportRequestWindowFeature here, because it is called before any
        // content is set.
        initTheme();
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        orientationToPortrait();
        setStatusBarColor();
    }

    /**
     * 主题的绑定
     */
    public void initTheme() {
        //来自v7包的style 增加了几个兼容v7控件的wiget等
        // （注意：使用v7包的style时activity不能继承activity需要继承AppCompatActivity同时状态栏也需要自己定义）
        setTheme(R.style.AppCompatThem);
    }

    /**
     * 为了子类别override
     */
    public void setStatusBarColor() {

    }

    protected void orientationToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void orientationToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    protected void screenToFull() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void setStatusBarVisiable(int visiablity) {
        getWindow().getDecorView().setSystemUiVisibility(visiablity);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoadingDialog() {
        DZZWTools.showWaitDialog(this);
    }

    public void dismissLoadingDialog() {
        DZZWTools.dismissDialog(null);
    }

    public void showToast(String msg) {

        DZZWTools.showToast(this,msg,0);
    }

    public void showSnakbar(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * 资源时候为fm
     */
    public boolean isFragmentActivity() {
        return false;
    }

    public void showNonNetPage() {

    }


    public void showNormalLoadingPage() {

    }

    public void showContentPage() {

    }

    public boolean checkNetWorkEnable() {
        return NetUtil.checkNetEnable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics session for this activity opens and closes.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addActivity call in onCreate. Presenter detach and the manager clear both
        // release subscriptions, and clearing twice is harmless.
        ActivityUtil.removeActivity(this);
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.detachV();
        }
        if (mRxmanager != null) {
            mRxmanager.clear();
        }
    }


}
