/*
 * Screen that lists one college's modules and its purchase actions. initView binds the views,
 * sends the first request through the presenter with the id from the launching intent, and builds
 * a RecyclerView whose footer holds a web view. refreshAbilityData, called with the presenter's
 * result, turns the module array into list rows and loads the footer page. It also chooses between
 * the activation bar and the already-active button, and asks HomeGetDataHelper for data whose
 * callbacks fill the fields read by the button clicks. Pull-to-refresh repeats the same request,
 * and an EventBus event can close the screen.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.AllFunctionEvent;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.plugins.tabfirst.HomeGetDataHelper;
import com.quarador.android.byjk.plugins.tabfirst.HomeViewJumpHelper;
import com.quarador.android.byjk.plugins.tabfirst.newallcourse.NewAllCourseActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.android.byjk.widget.view.NestedScrollWebView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AbilityCollegeActivity extends BaseActivity2<AbilityCollegePresenter> implements AbilityCollegeContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, HomeGetDataHelper.BatchbuyResult, HomeGetDataHelper.TrainCallback {
    private RecyclerView mRvAbility;
    private BBswipeRefreshLayout mBsrl;
    private LinearLayout mFooterView;
    private NestedScrollWebView mWv;
    private LinearLayout mLl_tel_refer;
    private LinearLayout mLl_online_refer;
    private LinearLayout mLl_active_now;
    private Button mBtn_active_now;
    private Button mBtn_active_learn;
    /**
     * Id from the launching intent; every pull-to-refresh request reuses it.
     */
    private String id;
    private AbilityCollegeAdapter mAbilityCollegeAdapter;
    /**
     * Set from the response and passed to the all-courses screen; null until the first response
     * arrives.
     */
    private String moduletype;
    /**
     * courseid, realprice and originprice are filled by the single-bean onSuccess callback and
     * sent with the activate-now jump; they stay null before that callback runs.
     */
    private String courseid;
    private String realprice;
    private String originprice;
    private boolean isFirstLoad = false;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ability_college;
    }

    /**
     * The EventBus registration at the top pairs with the unregister in onDestroy; without it
     * closePage would receive no AllFunctionEvent.
     */
    @Override
    public void initView() {
        //注册EventBus
        EventBus.getDefault().register(this);

        setToolbarTitle("能力学院");
        setToolbarRightTextTitle("全部课程");
        mBsrl = (BBswipeRefreshLayout) findViewById(R.id.bsrl_ability);
        // Shows the spinner at once because initData below sends the first request;
        // refreshAbilityData turns it off.
        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
        LinearLayout ll_ability = (LinearLayout) findViewById(R.id.ll_ability_rv);
        mRvAbility = (RecyclerView) findViewById(R.id.rv_ability);
        // Inflated against ll_ability without attaching, so it gets layout params from that parent
        // but is added only as the adapter's footer; the web view inside it is the one initWebView
        // configures.
        mFooterView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_ability_footer, ll_ability, false);
        mWv = (NestedScrollWebView) mFooterView.findViewById(R.id.item3_ability_wv);
        mLl_active_now = (LinearLayout) findViewById(R.id.ll_active_now);
        mLl_tel_refer = (LinearLayout) findViewById(R.id.ll_tel_refer);
        mLl_online_refer = (LinearLayout) findViewById(R.id.ll_online_refer);
        mBtn_active_now = (Button) findViewById(R.id.btn_active_now);
        mBtn_active_learn = (Button) findViewById(R.id.btn_already_active_to_learn);

        // initListener needs the buttons found above and initAdapter needs mFooterView, so these
        // calls must follow the lookups.
        initData();
        initListener();
        initAdapter();
    }


    @Override
    protected void onResume() {
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart("能力学院");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPageEnd("能力学院");

    }

    private void initData() {
        // Yields null if the caller passed no id extra; the request is sent with it either way.
        id = getIntent().getStringExtra("id");
        mPresenter.getAbilityData(id);

    }

    private void initListener() {
        mLl_tel_refer.setOnClickListener(this);
        mLl_online_refer.setOnClickListener(this);
        mBtn_active_now.setOnClickListener(this);
        mBtn_active_learn.setOnClickListener(this);
    }

    private void initAdapter() {
        // Starts empty; rows arrive later through setData in refreshAbilityData.
        List<AbilityCollegeMultipleItem> list = new ArrayList<>();
        mAbilityCollegeAdapter = new AbilityCollegeAdapter(list);
        mAbilityCollegeAdapter.addFooterView(mFooterView);
        mRvAbility.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvAbility.setAdapter(mAbilityCollegeAdapter);
        mRvAbility.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps pull-to-refresh enabled only while the first visible child's top edge is
                // not above the list's top. For example, after scrolling 40 px into the first row,
                // top is -40 and refresh is disabled. With no children, top stays 0 and refresh
                // stays on.
                int top = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    top = recyclerView.getChildAt(0).getTop();
                }
                mBsrl.setEnabled(top >= 0);
            }
        });
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onToolbarRightTvClick() {
        // moduletype is still null here if refreshAbilityData has not run yet.
        startActivity(new Intent(mContext, NewAllCourseActivity.class).putExtra("moduletype", moduletype));
        UmengStatisticsUtil.onEvent("nl_all_study");
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Repeats the initial request with the same id; refreshAbilityData clears the spinner.
        mBsrl.setRefreshing(true);
        mPresenter.getAbilityData(id);
    }

    /**
     * Called with the presenter's result. A null bean leaves the list as it was and only stops the
     * spinner.
     */
    @Override
    public void refreshAbilityData(EntityBean resultBean) {
        if (resultBean != null) {
            moduletype = resultBean.getString("moduletype");
            List<AbilityCollegeMultipleItem> lists = new ArrayList<>();
            EntityBean[] modulesBeans = resultBean.getBeans("module");
            // The footer page address is taken from the third module, so the response is expected
            // to hold at least three modules.
            String address = modulesBeans[2].getString("address");
            initWebView(address);
            for (EntityBean bean : modulesBeans) {
                String style = bean.getString("style");
                // Styles 1019 and 1020 become list rows of types 1 and 2. Styles 1021 and 1022 add
                // no row; instead they pick which purchase control is visible and which
                // HomeGetDataHelper request is made. Other styles are skipped.
                switch (style) {
                    case "1019":
                        lists.add(new AbilityCollegeMultipleItem(1));
                        break;
                    case "1020":
                        lists.add(new AbilityCollegeMultipleItem(2));
                        break;
                    case "1021":
                        mBtn_active_learn.setVisibility(View.VISIBLE);
                        mLl_active_now.setVisibility(View.GONE);
                        HomeGetDataHelper.getTrainData(this);
                        break;
                    case "1022":
                        mLl_active_now.setVisibility(View.VISIBLE);
                        mBtn_active_learn.setVisibility(View.GONE);
                        HomeGetDataHelper.getTrainNullData(this);
                        break;
                }
            }
            // Rows and the full module array go in together; the adapter reads each row's module
            // by that row's position in modulesBeans.
            mAbilityCollegeAdapter.setData(lists, modulesBeans);
        }
        // Sits outside the null check, so a null result still stops the spinner.
        mBsrl.setRefreshing(false);
    }


    /**
     * Runs on every response, so clearing history and cache first makes each refresh start the
     * footer page fresh; LOAD_NO_CACHE also keeps page loads off the cache.
     */
    private void initWebView(String address) {
        mWv.clearHistory();
        mWv.clearCache(true);
        WebSettings webSettings = mWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);// 解决图片不显示
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 8 * 1024 = 8,388,608 bytes, i.e. 8 MB.
        webSettings.setAppCacheMaxSize(1024 * 8 * 1024);
        String cacheDirPath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        mWv.setWebViewClient(new WebViewClient());
        mWv.loadUrl(address);
        // 允许 https 与 http 混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // TEXT_AUTOSIZING exists from API 19; older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            mWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    /**
     * Finishes this screen when an AllFunctionEvent with isClose set is posted; the subscription
     * runs on the main thread, so finish() is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(AllFunctionEvent event) {
        if (event.isClose()) {
            finish();
        }
    }

    /**
     * Keeps the groupid of the first returned bean for the already-active button; the array must
     * hold at least one bean.
     */
    @Override
    public void onSuccess(EntityBean[] beans) {
        groupid = beans[0].getString("groupid");
    }

    /**
     * Null until the array callback above runs; sent with the jump of type 11.
     */
    private String groupid;

    /**
     * Stores the course id and both prices that the activate-now jump sends.
     */
    @Override
    public void onSuccess(EntityBean bean) {
        courseid = bean.getString("courseid");
        realprice = bean.getString("realprice");
        originprice = bean.getString("originprice");
    }

    @Override
    public void onError() {

    }


    //点击跳转
    @Override
    public void onClick(View v) {
        // Maps each clicked view to one action. The two buttons pass the values saved by the
        // onSuccess callbacks, which are still null if those callbacks have not arrived.
        switch (v.getId()) {
            case R.id.ll_tel_refer:
                showCallDialog();
                break;
            case R.id.ll_online_refer:
                CustomerModuleJumpHelper.jump2Sobot(mContext);
                break;
            case R.id.btn_active_now:
                HomeViewJumpHelper.customerModuleJump(mContext, 12, null, null, null, null, null, courseid, realprice, originprice);
                break;
            case R.id.btn_already_active_to_learn:
                HomeViewJumpHelper.customerModuleJump(mContext, 11, null, null, null, null, null, groupid, null, null);
                break;

        }
    }

    private class JavascriptHeight {
        @JavascriptInterface
        public void setClientHeight(final int height) {
            mWv.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mWv.getLayoutParams();
                    linearParams.height = height;
                    mWv.setLayoutParams(linearParams);
                }
            });
        }
    }

    private void showCallDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_call_appeal, null);

        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 133);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        final TextView tv_phone = (TextView) dialog.findViewById(R.id.tv_phone);
        // The number to dial is read from the text of the dialog layout's tv_phone view, not
        // passed in.
        final String phone = tv_phone.getText().toString();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm dials through CallUtils and then closes the dialog; cancel only closes it.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.call(phone, mContext);
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView so the destroyed activity stops receiving
        // events.
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
