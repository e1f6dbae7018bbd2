/*
 * The daily sign-in screen, acting as the view half of DailySignContract. initView finds the
 * views, sets up the ranking list and listeners, and then asks the presenter for
 * refreshData(true). The presenter answers through showUserScores, showScoresrank, showQdrank and
 * showSignSuccessDialog. One onClick switch handles the toolbar, the screen's buttons and the
 * buttons in the success dialog. An intent extra, rotationType, decides whether leaving the screen
 * also posts a closing RotationEvent.
 */
package com.quarador.android.byjk.plugins.vip.dailysign;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.IntegralTaskEvent;
import com.quarador.android.byjk.event.MineRefreshEvent;
import com.quarador.android.byjk.event.MyIntegralEvent;
import com.quarador.android.byjk.event.RotationEvent;
import com.quarador.android.byjk.plugins.vip.SignInRulesAgreementActivity;
import com.quarador.android.byjk.plugins.vip.integralexchange.IntegralTaskUtil;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class DailySignActivity extends BaseActivity<DailySignPresenter> implements AppBarLayout.OnOffsetChangedListener, DailySignContract.View, View.OnClickListener{

    public static final String TAG = "DailySignActivity";

    public static final String SIGN_STATUS = "SIGN_STATUS";

    public static final String TO_SIGN = "TO_SIGN";

    private RecyclerView mRcv;
    private AppBarLayout mAppBar;
    private Toolbar mToolbar;
    private LinearLayout mDaysll;
    private TextView mTvqdts;
    private TextView mTvwdjf;
    private TextView mTvqdgz;
    private View mFooterView;
    private RelativeLayout mRlzqgdjf;
    //toolbar分享按钮
    private ImageView mDailysign_share;
    private Dialog mSignSuccDialog;
    private DailySignRcvAdapter mAdapter;
    private String mFromPagename;
    private Button btn_more_integral;
    private TextView tv_rank;
    private String continuitydays;
    /**
     * This comes from the "rotationType" intent extra. A value of 1 makes both the toolbar
     * navigation and the back key post a RotationEvent with close set.
     */
    private int rotationType;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_dailysign;
    }

    @Override
    public void initView() {

        // It defaults to 0 when the extra is missing, so no RotationEvent is posted.
        rotationType = getIntent().getIntExtra("rotationType", 0);
        mToolbar = (Toolbar) findViewById(R.id.dailysign_bb_toolbar);
        mDailysign_share = (ImageView) findViewById(R.id.dailysign_toolbar_right_share);
        // The title is set to an empty string before setSupportActionBar, so the toolbar shows no
        // title text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mRcv = (RecyclerView) findViewById(R.id.dailysign_rcv);
        mAppBar = (AppBarLayout) findViewById(R.id.dailysign_appbar);
        mDaysll = (LinearLayout) findViewById(R.id.dailysign_days_ll);
        mTvqdts = (TextView) findViewById(R.id.dailysign_qdts_tv);
        mTvwdjf = (TextView) findViewById(R.id.dailysign_wdjf_total_tv);
        mTvqdgz = (TextView) findViewById(R.id.dailysign_qdgz_tv);
        // The footer is inflated with no parent. It must exist before initRcv, which attaches it
        // to the list adapter with addFooterView.
        mFooterView = View.inflate(mContext, R.layout.item_dailysign_rcv_foot, null);
        mRlzqgdjf = (RelativeLayout) mFooterView.findViewById(R.id.dailysign_foot_zqgdjf);
        tv_rank = (TextView) findViewById(R.id.tv_rank);
        btn_more_integral = (Button) findViewById(R.id.btn_more_integral);
        // The order matters here. initRcv and initEvent need the views found above, and
        // toGetIntent comes last because the presenter's callbacks use mAdapter and those views.
        initRcv();
        initEvent();
        toGetIntent();
    }

    @Override
    public void initTheme() {
        setTheme(R.style.AppCompatThemDark);
    }

    private void initRcv(){

        // An alpha of 75 out of 255 makes the rules label background about 29% opaque.
        mTvqdgz.getBackground().setAlpha(75);

        mAdapter = new DailySignRcvAdapter();

        mAdapter.addFooterView(mFooterView);
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);

    }

    private void initEvent(){
        mTvqdgz.setOnClickListener(this);
        btn_more_integral.setOnClickListener(this);
        mAppBar.addOnOffsetChangedListener(this);
        // Finishes the screen first and then, only when rotationType is 1, posts the close event.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (rotationType == 1) {
                    RotationEvent rotationEvent = new RotationEvent();
                    rotationEvent.setClose(true);
                    EventBus.getDefault().post(rotationEvent);
                }
            }
        });
        mDailysign_share.setOnClickListener(this);
    }

    private void toGetIntent(){

        getIntent();
        // Passes true to ask the presenter for its first-load refresh.
        mPresenter.refreshData(true);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded, so the toolbar gets colour 0, which
        // is fully transparent. Any other offset, whether partly or fully collapsed, shows the
        // ranking background image in both branches.
        if (verticalOffset == 0) {
            mToolbar.setBackgroundColor(0);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            mToolbar.setBackgroundResource(R.drawable.img_ranking_bg);
        } else {
            mToolbar.setBackgroundResource(R.drawable.img_ranking_bg);
        }
    }

    @Override
    public void showSignSuccessDialog(String continuitydays, String acquiredscore, String totalscores) {
        View inflate = View.inflate(mContext, R.layout.dialog_sign_signsucc, null);
        TextView tv_wzdl = (TextView) inflate.findViewById(R.id.dialog_sign_succ_wzdl_tv);
        TextView tv_zqjf = (TextView) inflate.findViewById(R.id.dialog_sign_succ_zqjf_tv);
        TextView tv_lxqd = (TextView) inflate.findViewById(R.id.dialog_sign_succ_lxqd_tv);
        TextView tv_hdjf = (TextView) inflate.findViewById(R.id.dialog_sign_succ_hdjf_tv);
        TextView tv_dazjf = (TextView) inflate.findViewById(R.id.dialog_sign_succ_dqzjf_tv);
        TextView tv_mark = (TextView) inflate.findViewById(R.id.tv_mark);
        ImageView iv_top = (ImageView) inflate.findViewById(R.id.iv_top);
        ImageView iv_sign_close = (ImageView) inflate.findViewById(R.id.iv_sign_close);
        tv_wzdl.setText("分享签到记录");
        tv_lxqd.setText("" + continuitydays);
        tv_mark.setText("签");
        tv_hdjf.setText("恭喜您获得 " + acquiredscore + " 分");
        tv_dazjf.setText("您当前总积分为 " + totalscores);
        tv_zqjf.setText("赚取积分");
        iv_top.setBackgroundResource(R.drawable.img_cumulative_box_success);
        // These views are handled by the iv_sign_close, wzdl and zqjf cases in onClick, and each
        // of those dismisses through DialogUtil.
        tv_wzdl.setOnClickListener(this);
        tv_zqjf.setOnClickListener(this);
        iv_sign_close.setOnClickListener(this);
        //刷新我的主页面
        MineRefreshEvent event = new MineRefreshEvent();
        event.setBBye(true);
        event.setName(true);
        EventBus.getDefault().post(event);
        //刷新我的积分界面
        EventBus.getDefault().post(new MyIntegralEvent(true));
        IntegralTaskEvent integralTaskEvent = new IntegralTaskEvent();
        integralTaskEvent.setRefresh(true);
        EventBus.getDefault().post(integralTaskEvent);
        mSignSuccDialog = DialogUtil.getInstance().creatAlertDialog(mContext,inflate, 270,292);
        mSignSuccDialog.show();
    }

    @Override
    public void showUserScores(String continuitydays, String vipscores, EntityBean[] qdInfoses) {
        this.continuitydays = continuitydays;
        mTvqdts.setText(continuitydays);
        mTvwdjf.setText("我的积分：" + vipscores);
        if(qdInfoses != null){
            for(int x = 0; x < qdInfoses.length; x++){
                View view = View.inflate(mContext, R.layout.item_dailysign_days, null);
                RelativeLayout viewll = (RelativeLayout) view.findViewById(R.id.item_dailysign_ll);
                RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.item_dailysign_rl);
                View view_line = view.findViewById(R.id.item_dailysign_line);
                View view_circle = view.findViewById(R.id.item_dailysign_circle);
                double screenwidth = AppUtil.getScreenWidth();
                ViewGroup.LayoutParams layoutParams = viewll.getLayoutParams();
                //最后一个设置为 wrap_content
                if(x == qdInfoses.length - 1){
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ViewGroup.LayoutParams lp_line = view_line.getLayoutParams();
                    lp_line.width =  AppUtil.dip2px(20.0F);

                    view_line.setLayoutParams(lp_line);
                    ViewGroup.LayoutParams lp_rl = rl.getLayoutParams();
                    lp_rl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    rl.setLayoutParams(lp_rl);
                }else{
                    // The cast truncates toward zero. For example, a 1080px screen gives 1080 /
                    // 7.5 = 144px, and a 1000px screen gives 133.33, which becomes 133px.
                    layoutParams.width = (int) (screenwidth/7.5);
                }
                TextView tv_scores = (TextView) view.findViewById(R.id.item_dailysign_scores);
                TextView tv_days = (TextView) view.findViewById(R.id.item_dailysign_days);
                EntityBean bean = qdInfoses[x];
                tv_scores.setText("+" + bean.getString("scores"));
                tv_days.setText(bean.getString("days") + "天");
                String qdstate = bean.getString("qdstate");
                // Calling equals on the literal handles a null state. State "1" selects the circle
                // and line, shows the score in white at 12sp and the days in 0x99 white, which is
                // about 60% opaque. Any other state, including null, is unselected, with blue text
                // and a 16sp score.
                if("1".equals(qdstate)){
                    view_circle.setSelected(true);
                    view_line.setSelected(true);
                    tv_scores.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_scores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tv_days.setTextColor(Color.parseColor("#99FFFFFF"));

                }else{
                    view_circle.setSelected(false);
                    view_line.setSelected(false);
                    tv_scores.setTextColor(Color.parseColor("#4a90e2"));
                    tv_scores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv_days.setTextColor(Color.parseColor("#4a90e2"));
                }
                // The layout params read from the inner layout, with their width adjusted, are set
                // on the inflated root before it is added to the strip.
                view.setLayoutParams(layoutParams);
                mDaysll.addView(view);
            }
        }
    }

    @Override
    public void showScoresrank(EntityBean[] rankbeans) {
        // The ranking rows are handed to the list adapter, which shows them above the footer.
        mAdapter.refreshData(rankbeans);
    }

    @Override
    public void showQdrank(String qdrank) {
        tv_rank.setText("第  " + qdrank + "  名");
    }

    @Override
    public void onClick(View v) {
        // Every click listener in this screen is this activity, so one switch on the view id
        // covers the toolbar share button, the two screen buttons and the three dialog buttons.
        switch (v.getId()){
            case R.id.dailysign_toolbar_right_share:
                // The share screen opens only if checkNetWorkEnable passes. Otherwise a toast is
                // shown.
                if (checkNetWorkEnable()) {
                    startActivity(new Intent(mContext, DailySignShareActivity.class));
                }else{
                    showToast("网络出错了");
                }
                break;
            case R.id.btn_more_integral:
                IntegralTaskUtil.toIntegralTask(this);
                UmengStatisticsUtil.onEvent("Integral_signin_more");
                break;
            case R.id.dailysign_qdgz_tv:
                startActivity(new Intent(mContext, SignInRulesAgreementActivity.class));
                UmengStatisticsUtil.onEvent("Integral_signin_rule");
                break;
            case R.id.iv_sign_close:
                // The dialog is dismissed through the DialogUtil singleton, not through
                // mSignSuccDialog.
                DialogUtil.getInstance().dismiss();
                break;
            case R.id.dialog_sign_succ_wzdl_tv:
                DialogUtil.getInstance().dismiss();
                if (checkNetWorkEnable()) {
                    startActivity(new Intent(mContext, DailySignShareActivity.class));
                }else{
                    showToast("网络出错了");
                }
                break;
            case R.id.dialog_sign_succ_zqjf_tv:
                // The dialog is dismissed before the task screen opens.
                DialogUtil.getInstance().dismiss();
                IntegralTaskUtil.toIntegralTask(this);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be paired with onPageEnd in onPause using the same page name, so the page's time is
        // counted.
        MobclickAgent.onPageStart("每日签到");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("每日签到");
    }

    // 按系统返回按键时的处理：
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always finishes the screen. It returns true only when rotationType is 1 and
        // the event was posted, and returns false in every other case, including after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            if (rotationType == 1) {
                RotationEvent rotationEvent = new RotationEvent();
                rotationEvent.setClose(true);
                EventBus.getDefault().post(rotationEvent);
                return  true;
            }
        }
        return false;

    }

}
