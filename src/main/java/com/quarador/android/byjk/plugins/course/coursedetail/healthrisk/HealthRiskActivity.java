/*
 * Shows a course detail screen with a collapsing header image, an intro/catalogue pager and a
 * study button that opens the latest or first courseware. initView binds the views, sizes the
 * header, reads the course id from the intent and wires listeners, and only then builds the pager,
 * because both fragments are created with that id. Public methods such as setImage,
 * setCourseHasEvaluate, setTopCourseData, showNetErrorPage and dismissDefaultView let other code
 * fill in the header, the evaluation icon and the study target after loading. The header's toolbar
 * switches between two looks when half the header has collapsed. Both that state and the
 * evaluation flag feed showEvalateIcon.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.plugins.course.coursedetail.courseevaluate.ScoreActivity;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskCourseBean;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.HealthRiskCatalogueFragment;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.intro.HealthRiskIntroFragment;
import com.quarador.android.byjk.plugins.course.coursedetail.learningagreement.LearningAgreementActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist.CourseHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist.Flag;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.publicpage.NetworkAdviseActivity;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 功能：健康风险管理师详情
 */

public class HealthRiskActivity extends BaseActivity2 implements View.OnClickListener {

    private HealthRiskIntroFragment mHealthRiskIntroFragment;
    private HealthRiskCatalogueFragment mHealthRiskCatalogueFragment;
    private CollapsingToolbarLayout mCoolapsing; //可以滚动的view
    private RelativeLayout mRltop;
    private Toolbar mToolbar;
    private TabLayout mTb;
    private ViewPager mVp;
    private ImageView mIvtop;
    private AppBarLayout mAppbarlayout;
    /**
     * Tracks which toolbar look is applied, so the offset listener only restyles when the
     * half-height threshold is crossed.
     */
    private AppbarlayoutState mAppbarstate = AppbarlayoutState.STATE1; //默认显示是第一个状态
    private Button mBttop;
    private TextView mTvtop;
    /**
     * Header height in pixels, used both to size the header and as the collapse threshold in the
     * offset listener.
     */
    private int mRealPicHeight;
    private ImageView mIvtopright;
    private RelativeLayout mRltopright;
    private View mNetErrorView;
    private View mDefaultView;
    private RelativeLayout mRl_refresh;
    private String mCourseid;
    private boolean mIsEvaluate; //当前课程是否评价了
    private TextView mTv_netError_advise;
    /**
     * Target of the study button; it stays null until setTopCourseData finds a courseware node,
     * and toStudy then does nothing.
     */
    private VideoParams mLatestVideoParams;

    /**
     * The "courseid" key must match the one read in getIntentData.
     */
    public static void toPushActivity(Activity activity, String courseid) {
        Intent intent = new Intent(activity,HealthRiskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("courseid",courseid);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * With no extras, mCourseid stays null and is passed as-is to the fragments and to
     * ScoreActivity.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mCourseid = extras.getString("courseid");
        }
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_healthrisk;
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
    }

    @Override
    public void initView() {
        // The base toolbar is hidden because the layout supplies its own collapsing toolbar, whose
        // navigation click finishes the screen.
        setToolbarVisible(false);

        mCoolapsing = (CollapsingToolbarLayout) findViewById(R.id.healthrisk_collapsing);
        mRltop = (RelativeLayout) findViewById(R.id.healthrisk_top_iv_root_rl);
        mAppbarlayout = (AppBarLayout) findViewById(R.id.healthrisk_appbarlayout);
        mToolbar = (Toolbar) findViewById(R.id.healthrisk_byjk_toolbar);
        mTb = (TabLayout) findViewById(R.id.healthrisk_tablayout);
        mVp = (ViewPager) findViewById(R.id.healthrisk_vp);
        mIvtop = (ImageView) findViewById(R.id.iv_topview);
        mIvtopright = (ImageView) findViewById(R.id.healthrisk_toolbar_right_iv);
        mBttop = (Button) findViewById(R.id.by_healthrisk_top_bt);
        mTvtop = (TextView) findViewById(R.id.by_healthrisk_top_tv);
        mRltopright = (RelativeLayout) findViewById(R.id.healthrisk_toolbar_right_rl);
        mNetErrorView = findViewById(R.id.coursedetail_neterror);
        mDefaultView = findViewById(R.id.coursedetail_default);
        mRl_refresh = (RelativeLayout) findViewById(R.id.by_neterror_coursedetail2_rl);
        mTv_netError_advise = (TextView) findViewById(R.id.by_neterror_coursedetail2_tv2);

        // Order matters: the course id must be read before initVp creates the fragments with it.
        reSizeTopImage();
        getIntentData();

        initEvent();

        initVp();
    }

    /**
     * Left empty so the base class's back handling is skipped; the navigation listener set in
     * initEvent closes the screen instead.
     */
    @Override
    public void onToolbarBackClick() {
        //不走基类的backClick方法
    }

    private void reSizeTopImage() {
        // The header container and the collapsing layout get the same converted height, so the
        // half-collapse threshold matches what is on screen.
        mRealPicHeight = AppUtil.getRealHeight(208);
        ViewGroup.LayoutParams layoutParams = mRltop.getLayoutParams();
        layoutParams.height = mRealPicHeight;
        mRltop.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = mCoolapsing.getLayoutParams();
        layoutParams1.height = mRealPicHeight;
        mCoolapsing.setLayoutParams(layoutParams1);
    }

    public void initEvent() {
        mBttop.setOnClickListener(this);
        mRltopright.setOnClickListener(this);
        mRl_refresh.setOnClickListener(this);
        mTv_netError_advise.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mAppbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                PrintLog.d(TAG,"hh:"+verticalOffset);

                // verticalOffset runs from 0 (expanded) towards minus the collapsible height; with
                // mRealPicHeight 400 the threshold is -200, so -150 keeps STATE1 and -250 switches
                // to STATE2.
                if(verticalOffset >= -(0.5 * (mRealPicHeight))) {                  // 折叠未过半
                    // The state checks make each restyle run once per crossing instead of on every
                    // scroll tick.
                    if(mAppbarstate == AppbarlayoutState.STATE2) {
                        mToolbar.setTitle("");
                        mToolbar.setNavigationIcon(R.drawable.by_icon_general_ic_back_mask);
                        mAppbarstate = AppbarlayoutState.STATE1;
                        showEvalateIcon();
                    }
                } else if(verticalOffset < -(0.5 * (mRealPicHeight)))//折叠过半
                {
                    if(mAppbarstate == AppbarlayoutState.STATE1) {
                        mToolbar.setTitle("健康风险管理师");
                        mToolbar.setNavigationIcon(R.drawable.ic_back_main);
                        mAppbarstate = AppbarlayoutState.STATE2;
                        showEvalateIcon();
                    }
                }
            }
        });
    }


    /**
     * 初始化viewpager
     */
    private void initVp() {
        //初始化fragment
        mHealthRiskIntroFragment = HealthRiskIntroFragment.getInstance(mCourseid);
        // Both fragments are kept in fields so the reload button can call refresh on them.
        mHealthRiskCatalogueFragment = HealthRiskCatalogueFragment.getInstance(mCourseid);

        //初始化adapter
        HealthRiskPagerAdapter mAdapter = new HealthRiskPagerAdapter(getSupportFragmentManager(), mHealthRiskIntroFragment, mHealthRiskCatalogueFragment);
        //绑定adapter
        mVp.setAdapter(mAdapter);
        //绑定tablayout
        mTb.setupWithViewPager(mVp);
        //默认选中目录页
        mVp.setCurrentItem(1,false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.healthrisk_toolbar_right_rl:
                //点击添加评价页面
                ScoreActivity.toPushActivity(this,mCourseid);
                break;
            case R.id.by_neterror_coursedetail2_rl:
                //重新加载
                showLoadingDialog();
                // Both fragments are set in initVp, so this only skips a refresh if the click
                // comes before initView.
                if(mHealthRiskIntroFragment != null && mHealthRiskCatalogueFragment != null) {
                    mHealthRiskIntroFragment.refresh();
                    mHealthRiskCatalogueFragment.refresh();
                }
                break;
            case R.id.by_neterror_coursedetail2_tv2:
                //查看网络建议
                startActivity(NetworkAdviseActivity.class);
                break;
            case R.id.by_healthrisk_top_bt:
                //去学习
                checkNetWorkAndtoStudy(mLatestVideoParams);
                break;
        }
    }

    public void setImage(String imgUrl) {
        // Loads the cover into the header, blurred with radius 4 and sampling 3, and shows a fixed
        // drawable if loading fails.
        Glide.with(this)
                .load(imgUrl)
                //加载失败时的默认图
                .error(AppUtil.getResources().getDrawable(R.drawable.img03))
                .bitmapTransform(new BlurTransformation(mContext, 4, 3)) //模糊效果
                .into(mIvtop);
    }

    public void setCourseHasEvaluate(boolean hasevaluate) {
        mIsEvaluate = hasevaluate;
        showEvalateIcon();
    }

    /**
     * 显示网络异常页面
     */
    public void showNetErrorPage() {
        dismissLoadingDialog();

        // Window.setStatusBarColor exists only from API 21, so older devices keep their current
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //当api>=21的时候
            getWindow().setStatusBarColor(AppUtil.getColor(R.color.colorPrimaryDark));
        }

        mDefaultView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示数据
     */
    public void dismissDefaultView() {
        dismissLoadingDialog();
        // With data shown, the status bar becomes transparent so the header image shows beneath
        // it, reversing the solid colour set by showNetErrorPage.
        AppUtil.setTransparentStatusBar(this);
        mDefaultView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.GONE);
    }

    /**
     * Chooses one of four icons: the expanded or collapsed look, crossed with evaluated or not.
     */
    private void showEvalateIcon() {
        //显示评价图标
        if (mAppbarstate == AppbarlayoutState.STATE1) {
            if (mIsEvaluate) {
                mIvtopright.setBackgroundResource(R.drawable.by_icon_general_ic_graded_mask);
            } else {
                mIvtopright.setBackgroundResource(R.drawable.by_icon_general_ic_grade_mask);
            }
        } else if (mAppbarstate == AppbarlayoutState.STATE2) {
            if (mIsEvaluate) {
                mIvtopright.setBackgroundResource(R.drawable.by_icon_general_ic_graded_mask_second);
            } else {
                mIvtopright.setBackgroundResource(R.drawable.by_icon_general_ic_grade_second);
            }
        }
    }

    /**
     * latelystudy must be non-null. If it has been studied, the target comes from its "lateplan"
     * JSON; otherwise it is the first courseware in the first catalogue entry.
     */
    public void setTopCourseData(EntityBean latelystudy, EntityBean[] catelogs, String studentno) {
        boolean hasstudy = latelystudy.getBoolean("hasstudy");
        Gson gson = new Gson();

        if(hasstudy) {
            //学习过了
            mBttop.setText("继续学习");
            String lateplan = latelystudy.getString("lateplan");
            // A parse failure is only logged: the button text has already changed, while the
            // subtitle and mLatestVideoParams keep their previous values.
            try {
                RiskCourseBean riskCourseBean = gson.fromJson(lateplan, RiskCourseBean.class);
                String cwid = riskCourseBean.getCurnode().getCwid();
                String dispname = riskCourseBean.getCurnode().getDispname();
                String pathno = riskCourseBean.getCurnode().getPathno();

                mTvtop.setText("最近学到："+dispname);

                mLatestVideoParams = new VideoParams();
                mLatestVideoParams.mCourseId = mCourseid;
                mLatestVideoParams.mStudentNo = studentno;
                mLatestVideoParams.mCwid = cwid;
                mLatestVideoParams.mPathNo = pathno;
                mLatestVideoParams.mCwidName = dispname;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //还未学习
            mBttop.setText("开始学习");
            mTvtop.setText("您还未开始学习");
            // With no catalogue entries or no matching child, mLatestVideoParams keeps whatever it
            // held before, which may be null.
            if(catelogs != null && catelogs.length > 0) {
                // Only the children ("nextmulu") of the first catalogue entry are searched, and
                // the first child with iscw equal to 1 is used; for iscw values [0, 1, 1] index 1
                // is chosen.
                EntityBean[] entityBeen = catelogs[0].getBeans("nextmulu");
                if(entityBeen != null) {
                    for (int y=0;y<entityBeen.length;y++) {
                        EntityBean mChildBean = entityBeen[y];
                        Integer iscw = mChildBean.getInt("iscw");

                        if(iscw == 1) {
                            String course = mChildBean.getString("course");

                            RiskCourseBean riskCourseBean = gson.fromJson(course, RiskCourseBean.class);

                            mLatestVideoParams = new VideoParams();
                            mLatestVideoParams.mCourseId = mCourseid;
                            mLatestVideoParams.mStudentNo = studentno;
                            mLatestVideoParams.mCwid = riskCourseBean.getCurnode().getCwid();
                            mLatestVideoParams.mPathNo = riskCourseBean.getCurnode().getPathno();
                            mLatestVideoParams.mCwidName = riskCourseBean.getCurnode().getDispname();

                            break;
                        }
                    }
                }

            }
        }


    }

    /**
     * 检查网络，并且跳转
     * @param latestVideoParams
     */
    public void checkNetWorkAndtoStudy(final VideoParams latestVideoParams) {
        //去学习 --> 判断网络环境 --> 是否显示网络环境状态弹窗 --> 检查学习协议并跳转
        if(netWorkComformWIFI()) {
            // Flag 1 means the network needs no confirmation, so the params are marked as not on
            // mobile data.
            toStudy(1,latestVideoParams);
        } else {
            // On mobile data without permission, a dialog asks first; going back does nothing, and
            // continuing studies with flag 2.
            CourseHelper.showNetWorkStateDialog(mContext, Flag.TRANSFER_COURSE_DETAIL, new Flag.OnNextListener() {
                @Override
                public void onBack(boolean closeCurrentPage) {
                }

                @Override
                public void toNext() {
                    //去学习
                    toStudy(2,latestVideoParams);
                }
            });
        }
    }

    /**
     * 判断当前网络环境是否允许直接学习（非手机网络，或已允许手机网络）
     */
    private boolean netWorkComformWIFI() {
        // Returns false only when on mobile data and Control.getCellularNetWork() is not "1";
        // every other case is allowed.
        boolean dataNet = NetUtil.isDataNet();

        if(dataNet) {
            String allow = Control.getCellularNetWork();
            return "1".equals(allow);
        }

        return true;
    }

    /**
     * @param flag (1:WIFI下跳转；2：手机网络跳转）
     */
    private void toStudy(int flag,VideoParams latestVideoParams) {
        // Without course data or a courseware node there is nothing to study yet.
        if(latestVideoParams == null) return;
        // This mutates the passed params, which is the shared mLatestVideoParams; the flag is set
        // again on every call.
        latestVideoParams.mDataNet = (flag == 2);

        //检查是否显示学习协议
        LearningAgreementActivity.toCheckAndShow((Activity) mContext,latestVideoParams);
    }

    /**
     * STATE1 is the header less than half collapsed (masked icons, no title); STATE2 is past half
     * (title and plain icons).
     */
    private enum AppbarlayoutState {
        STATE1,STATE2
    }
}
