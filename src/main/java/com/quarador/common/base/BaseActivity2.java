package com.quarador.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.common.R;
import com.quarador.common.publicpage.NetworkAdviseActivity;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.GenericUtil;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;
import com.umeng.analytics.MobclickAgent;

/**
 * 将所有页面的绑定写在这里，使isw有个基本的模板
 */

public abstract class BaseActivity2<P extends BasePresenter> extends AppCompatActivity {


    /**
     * assembleView must come before initBaseView, since the base views are found inside the
     * content it sets. Presenter binding and init then follow the same order as in BaseActivity.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在setContentView初始化主题
        beforeSetContentView();

        // Replaces a plain setContentView, wrapping the subclass layout in the base frame.
        assembleView(savedInstanceState);

        initBaseView();

        //"添加当前activity到栈中"
        ActivityUtil.addActivity(this);
        //上下文的建立
        mContext = this;
        //l泛型得到p的实例
        mPresenter = (P) GenericUtil.getT(this, 0);
        //建立管理类
        mRxmanager = new RxManager();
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

    public final String TAG = getClass().getSimpleName();
    public final String UMENG_TAG = getClass().getName();

    /**
     * View and null (if not specify)
     */
    public P mPresenter;
    public Context mContext;

    public RxManager mRxmanager;

    /**
     * Panels and toolbar parts of app_activity_base, filled in by initBaseView.
     */
    private View mRootView;
    private View mInclude_title;
    private View mInclude_content;
    private View mInclude_NetErrorPage;
    private View mInclude_loading_normal;
    private View mInclude_loading_transparent;


    public Toolbar mToolbar;
    private TextView mTvToolbarRighttv;
    private RelativeLayout mRlToolbarRigthtv;
    private RelativeLayout mRlToolbarrightiv;
    private ImageView mIvToolbarRightiv;
    private RelativeLayout mRlreload;
    private TextView mTvNetGuide;

    /**
     * toolbar上面的右边的textview的点击事件
     */
    public void onToolbarRightTvClick() {

    }
    /**
     * toolbar上面的右边的ImageView的点击事件
     */
    public void onToolbarRightIvClick() {

    }

    /**
     * 资源时候为fm
     */
    public boolean isFragmentActivity() {
        return false;
    }

    /**
     * @param savedInstanceState 返回你所拿到的布局
     */
    @LayoutRes
    public abstract int getContentViewId(@Nullable Bundle savedInstanceState);

    public abstract void initView();

    /**
     * 将资源布局和base的布局一起组装
     *
     * @param savedInstanceState
     */
    public void assembleView(@Nullable Bundle savedInstanceState) {
        // The child is inflated without a parent, so layout attributes on its root are dropped.
        // FrameLayout.addView then gives it MATCH_PARENT in both directions, filling base_content.
        int id = getContentViewId(savedInstanceState);
        View child = View.inflate(this, id, null);
        mRootView = View.inflate(this, R.layout.app_activity_base, null);
        FrameLayout mContentView = (FrameLayout) mRootView.findViewById(R.id.base_content);
        mContentView.addView(child);
        setContentView(mRootView);

    }

    public abstract void onToolbarBackClick();

    /**
     * Every id here must exist in app_activity_base. A missing one leaves the field null, and the
     * listener lines below throw.
     */
    public void initBaseView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTvToolbarRighttv = (TextView) findViewById(R.id.iv_toolbar_right_tv);
        mRlToolbarRigthtv = (RelativeLayout) findViewById(R.id.bb_toolbar_right_rl_tv);
        mInclude_title = findViewById(R.id.base_title);
        mInclude_content = findViewById(R.id.base_content);
        mInclude_NetErrorPage = findViewById(R.id.base_net_error);
        mInclude_loading_normal = findViewById(R.id.base_loading_normal);
        mInclude_loading_transparent = findViewById(R.id.base_loading_transparent);
        mRlToolbarrightiv = (RelativeLayout) findViewById(R.id.bb_toolbar_right_rl);
        mIvToolbarRightiv = (ImageView) findViewById(R.id.iv_toolbar_share);
        mRlreload = (RelativeLayout) findViewById(R.id.byjk_net_error_rl);
        mTvNetGuide = (TextView) findViewById(R.id.by_neterror_tv2);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarBackClick();
            }
        });
        mRlreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the content page first, so a reload override may itself show a
                // loading or error page afterwards.
                showContentPage();
                reload();
            }
        });

        mTvNetGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NetworkAdviseActivity.class);
            }
        });


    }

    /**
     *  异常情况下重新加载的异常
     */
    public void reload() {

    }

    /**
     * 在setcontentView之前调用
     * 为了子类别override
     */
    public void beforeSetContentView() {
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

    /**
     * 设置标题面板
     */
    public void setToolbarVisible(boolean visiable) {
        if (visiable) {
            mInclude_title.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the content takes up the freed space.
            mInclude_title.setVisibility(View.GONE);
        }
    }

    /**
     * 设置toolbar上放的标题
     */
    public void setToolbarTitle(String title) {
        mToolbar.setTitle(title);
    }

    /**
     * toolbar上面右边的文字
     * @param title 放置的文字的
     */
    public void setToolbarRightTextTitle(String title) {
        // Each call replaces the click listener. setOnClickListener also makes the view clickable
        // again, undoing setToolbarRightTextTitleUnable.
        mRlToolbarRigthtv.setVisibility(View.VISIBLE);
        mTvToolbarRighttv.setText(title);
        mTvToolbarRighttv.setTextColor(AppUtil.getColor(R.color.toolbar_title));
        mRlToolbarRigthtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarRightTvClick();
            }
        });
    }
    /**
     *toolbar上面的下一步的bt不可一点击
     * @param unableTilte 不可点击后的文字
     * @param color 不可点击后的颜色
     */
    public void setToolbarRightTextTitleUnable(String unableTilte,@ColorInt int color) {
        // Only clickability is turned off; the old listener stays. Calling
        // setToolbarRightTextTitle re-enables the button.
        mRlToolbarRigthtv.setVisibility(View.VISIBLE);
        mRlToolbarRigthtv.setClickable(false);
        mTvToolbarRighttv.setText(unableTilte);
        mTvToolbarRighttv.setTextColor(color);
    }

    /**
     * 设置toolbar上面右边的图片的位置
     */
    public void setToolbarRightIvTitle(int id) {
        // Expects a drawable resource id. Each call replaces the click listener.
        mRlToolbarrightiv.setVisibility(View.VISIBLE);
        mIvToolbarRightiv.setVisibility(View.VISIBLE);
        mIvToolbarRightiv.setImageResource(id);
        mRlToolbarrightiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarRightIvClick();
            }
        });
    }

    /**
     * 设置toolbar上面右边的图片隐藏
     */
    public void hideToolbarRightIvTitle() {
        mRlToolbarrightiv.setVisibility(View.GONE);
        mIvToolbarRightiv.setVisibility(View.GONE);
    }

    /**
     * 设置toolbar的返回按钮图片
     */
    public void setToolbarBackIcon(@DrawableRes int id) {
        mToolbar.setNavigationIcon(id);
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

    /**
     * 显示异常页面
     */
    public void showNonNetPage() {
        // Any wait dialog is closed first, then exactly one of the four panels is shown.
        dismissLoadingDialog();
        showPage(true, false, false, false);
    }

    /**
     * 显示正常页面
     */
    public void showContentPage() {
        dismissLoadingDialog();
        showPage(false, true, false, false);
    }

    /**
     * 显示进度条页面
     */
    public void showNormalLoadingPage() {
        dismissLoadingDialog();
        showPage(false, false, true, false);
    }
    /**
     * 显示透明的进度条页面
     */
    public void showTransparentLoadingPage() {
        dismissLoadingDialog();
        showPage(false, false, false, true);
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
     * Returns NetUtil.checkNetEnable() unchanged; the branches only add log lines.
     */
    public boolean checkNetWorkEnable() {
        boolean b = false;
        if (NetUtil.checkNetEnable()) {
            PrintLog.e("BaseActivity", "1111111111111");
            b = true;
        } else {
            b = false;
            PrintLog.e("BaseActivity", "2222222222222");

        }
        return b;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        ActivityUtil.removeActivity(this);
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.detachV();
        }
        if (mRxmanager != null) {
            mRxmanager.clear();
        }
    }


    /**
     * @param errorpage 错误页面
     * @param content
     * @param loading_normal
     * @param loading_trasn
     */
    private void showPage(boolean errorpage, boolean content, boolean loading_normal, boolean loading_trasn) {
        // Each flag maps to one panel. All false hides every panel, while the toolbar is left as
        // it is. Callers in this class pass exactly one true.
        if (errorpage) {
            mInclude_NetErrorPage.setVisibility(View.VISIBLE);
        } else {
            mInclude_NetErrorPage.setVisibility(View.GONE);
        }
        if (content) {
            mInclude_content.setVisibility(View.VISIBLE);
        } else {
            mInclude_content.setVisibility(View.GONE);
        }
        if (loading_normal) {
            mInclude_loading_normal.setVisibility(View.VISIBLE);
        } else {
            mInclude_loading_normal.setVisibility(View.GONE);
        }
        if (loading_trasn) {
            mInclude_loading_transparent.setVisibility(View.VISIBLE);
        } else {
            mInclude_loading_transparent.setVisibility(View.GONE);
        }
    }
}
