/*
 * Shows the detail page of a training-plan course: a collapsing header with a blurred cover image,
 * a tab pager holding an intro fragment and a catalogue fragment, and a bottom area whose buttons
 * depend on whether the course is open and whether its price is zero. Intent extras supply the
 * course id and prices, and loaded data reaches the page through public methods such as setImage,
 * setTopCourseData, showNetErrorPage and dismissDefaultView. setTopCourseData stores the open
 * flag, audio urls, free list and catalogue, and builds mLatestVideoParams, the study target of
 * the top button. That button runs checkNetWorkAndtoStudy, then toStudy, then toCheckAndShowNew,
 * which opens the agreement page, the audio window or the video page, using the shared videoParams
 * field. The page is registered with EventBus in initView and unregistered in onDestroy, and
 * reacts to payment and audio events.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.AudioStartEvent;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskCourseBean;
import com.quarador.android.byjk.plugins.course.coursedetail.learningagreement.LearningAgreementActivity;
import com.quarador.android.byjk.plugins.course.freecourselisten.CourseFreeListenActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioBean;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog.HasqaDialog;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist.CourseHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist.Flag;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.InsuranceActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.utils.ViewUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.publicpage.NetworkAdviseActivity;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainPlanDetailActivity extends BaseActivity2 implements View.OnClickListener {

    /**课程id*/
    public static final String TRAIN_COURSEID = "courseid";
    /**课程实际支付价格（折后价）*/
    public static final String COURSE_PRICE= "courseprice";
    /**课程原价*/
    public static final String COURSE_ORIGINPRICE= "courseoriginprice";
    /**课程bean*/
    public static final String COURSE_BEAN = "coursebean";

    /**
     * Read from the intent extras; passed to both fragments, the confirm page, the free-listen
     * page, the built study params and the open-course request.
     */
    private String mCourseId;
    /**
     * Formatted once by AppUtil.formatPrice in getIntentData; compared with "0.00" and "0" to
     * detect a zero-price course and with mOriginPrice to decide whether a discount is shown.
     */
    private String mPrice;
    private String mOriginPrice;

    private CollapsingToolbarLayout mCoolapsing;
    private RelativeLayout mRltop;//顶部图片
    private AppBarLayout mAppbarlayout;
    private Toolbar mToolbar;

    private TabLayout mTb;
    private ViewPager mVp;

    private ImageView mIvtopright;
    private ImageView mIvtop;
    private TextView mTvtop;
    private Button mBttop;

    private View mNetErrorView;
    private View mDefaultView;
    private RelativeLayout mRl_refresh;
    private TextView mTv_netError_advise;
    // appbarlayout 的状态：STATE1 展开，STATE2 滑过图片一半
    private enum AppbarlayoutState {STATE1, STATE2}

    private int mRealPicHeight;// 图片的高
    /**
     * Starts as STATE1 to match the expanded header; the offset listener changes it only when the
     * threshold is crossed.
     */
    private AppbarlayoutState mAppbarstate = AppbarlayoutState.STATE1;

    private TrainDetailCatalogueFragment mTrainDetailCatalogueFragment;
    private TrainDetailIntroFragment mTrainDetailIntroFragment;
    private HasqaDialog mHasqaDialog;

    /**原价*/
    private TextView mTvTotalPrice;
    /**折后价*/
    private TextView mTv_train_price;
    /**底部学习计划以及buy按钮*/
    private Button mBtn_train_buy;
    /**
     * 44dp converted to pixels in initData; used as the pager's bottom margin whenever the bottom
     * bar is shown.
     */
    private int margin44;
    /**
     * Set after the first automatic open request for a zero-price course, so repeated setData2View
     * calls do not send it again.
     */
    private boolean isSecond;
    /**免费试听*/
    private Button train_free_btn;
    /**听音频*/
    private ImageView iv_train_play;
    /**
     * Taken from the result bean's "freelist"; serialized to JSON for the free-listen page, and a
     * non-null value makes the free button visible.
     */
    private EntityBean[] freelist;
    /**免费试听按钮上面的布局*/
    private RelativeLayout rl_train_buy;
    /**
     * Catalogue array from setTopCourseData, handed to WindowUtils.setTwoCourse when an audio
     * course is started.
     */
    private EntityBean[] courseBeans;
    private String audiosmallurl;
    private String audiobigurl;
    /**
     * Display name stored by setImage and passed on to the free-listen page.
     */
    private String titleName;
    private RelativeLayout mRltopright;
    private boolean mIsEvaluate;
    private Button coursedetail_kt;
    /**是否开放*/
    private String mIsOpen;
    private EntityBean resultData;
    private AudioBean audioBean;
    private AllCourseChildBean mCourseBean;
    private boolean mIsvideopass;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_train_plan_detail;
    }

    /**
     * The order matters: views are looked up first because reSizeTopImage and initEvent use them,
     * and getIntentData must run before initData (prices) and initVp (course id).
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setToolbarVisible(false);
        mCoolapsing = (CollapsingToolbarLayout) findViewById(R.id.traindetail_collapsing);
        mRltop = (RelativeLayout) findViewById(R.id.healthrisk_top_iv_root_rl);
        mAppbarlayout = (AppBarLayout) findViewById(R.id.traindetail_appbarlayout);

        mToolbar = (Toolbar) findViewById(R.id.traindetail_byjk_toolbar);
        mTb = (TabLayout) findViewById(R.id.traindetail_tablayout);
        mVp = (ViewPager) findViewById(R.id.traindetail_vp);

        mIvtop = (ImageView) findViewById(R.id.iv_topview_train);
        mIvtopright = (ImageView) findViewById(R.id.traindetail_toolbar_right_iv);
        mBttop = (Button) findViewById(R.id.by_trainplan_top_bt);
        mTvtop = (TextView) findViewById(R.id.by_trainplan_top_tv);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_train_detail_total);
        mRltopright = (RelativeLayout) findViewById(R.id.traindetail_toolbar_right_rl);

        mNetErrorView = findViewById(R.id.traindetail_neterror);
        mDefaultView = findViewById(R.id.traindetail_default);
        mRl_refresh = (RelativeLayout) findViewById(R.id.by_neterror_coursedetail2_rl);
        mTv_netError_advise = (TextView) findViewById(R.id.by_neterror_coursedetail2_tv2);

        rl_train_buy = (RelativeLayout) findViewById(R.id.rl_train_buy);
        mTv_train_price = (TextView) findViewById(R.id.train_detail_tv);
        mBtn_train_buy = (Button) findViewById(R.id.train_detail_btn);
        iv_train_play = (ImageView) findViewById(R.id.iv_train_play);
        train_free_btn = (Button) findViewById(R.id.train_free_btn);
        coursedetail_kt = (Button) findViewById(R.id.coursedetail_kt);

        reSizeTopImage();
        //获取传递的数据
        getIntentData();
        initEvent();
        initData();
        initVp();
    }
    /**
     * Both prices are formatted here, and initData formats them again when building the labels.
     */
    private void getIntentData() {
        Intent extraIntent = getIntent();
        mCourseId = extraIntent.getStringExtra(TrainPlanDetailActivity.TRAIN_COURSEID);
        mPrice = extraIntent.getStringExtra(TrainPlanDetailActivity.COURSE_PRICE);
        mOriginPrice = extraIntent.getStringExtra(TrainPlanDetailActivity.COURSE_ORIGINPRICE);
        mPrice = AppUtil.formatPrice(mPrice);
        mOriginPrice = AppUtil.formatPrice(mOriginPrice);
    }
    @Override
    public void onToolbarBackClick() {

    }

    /**
     * Example: price "80.00" and original "100.00" differ, so the total label is shown and the
     * texts become "折后价: ¥80.00" and "总价¥100.00"; equal prices hide the total label. If either
     * price is empty, both labels keep their layout defaults.
     */
    public void initData(){
        margin44 = ViewUtil.dp2px(this, 44);
        if (!TextUtils.isEmpty(mPrice) && !TextUtils.isEmpty(mOriginPrice)) {
            if (mPrice.equals(mOriginPrice)) {
                mTvTotalPrice.setVisibility(View.GONE);
                mTv_train_price.setText("¥" + AppUtil.formatPrice(mPrice));
            } else {
                mTvTotalPrice.setVisibility(View.VISIBLE);
                mTv_train_price.setText("折后价: ¥"+AppUtil.formatPrice(mPrice));
                mTvTotalPrice.setText("总价¥"+AppUtil.formatPrice(mOriginPrice));
            }
        }
    }
    /** 重新适配图片 */
    private void reSizeTopImage() {
        // The height comes from AppUtil.getRealHeight(208) and is kept for the offset listener's
        // half-height threshold.
        mRealPicHeight = AppUtil.getRealHeight(208);
        ViewGroup.LayoutParams layoutParams = mRltop.getLayoutParams();
        layoutParams.height = mRealPicHeight;
        mRltop.setLayoutParams(layoutParams);
        // CollapsingToolbarLayout 高度与图片一致
        ViewGroup.LayoutParams coolapsingParams = mCoolapsing.getLayoutParams();
        coolapsingParams.height = mRealPicHeight;
        mCoolapsing.setLayoutParams(coolapsingParams);
    }

    /**
     * Every clickable view shares this activity as listener, so each is handled by id in onClick.
     */
    public void initEvent(){
        coursedetail_kt.setOnClickListener(this);
        mBttop.setOnClickListener(this);
        iv_train_play.setOnClickListener(this);
        mRltop.setOnClickListener(this);
        mRltopright.setOnClickListener(this);
        mRl_refresh.setOnClickListener(this);
        mTv_netError_advise.setOnClickListener(this);
        mBtn_train_buy.setOnClickListener(this);
        train_free_btn.setOnClickListener(this);
        // 设置返回按钮的点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainPlanDetailActivity.this.finish();
                //友盟
                UmengStatisticsUtil.onEvent("Buy_return0");
            }
        });
        // 监听appbarlayout的滑动状态
        mAppbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                PrintLog.d(TAG, "hh:"+verticalOffset);
                // 判断是否滑过大图片的一半
                if (verticalOffset >= -(0.5 * mRealPicHeight)) {
                    // Checking the current state makes the icon swap once per crossing instead of
                    // on every offset callback.
                    if (mAppbarstate == AppbarlayoutState.STATE2) {
                        mToolbar.setTitle("");
                        mToolbar.setNavigationIcon(R.drawable.by_icon_general_ic_back_mask);
                        mAppbarstate = AppbarlayoutState.STATE1;
                    }
                } else {
                    if (mAppbarstate == AppbarlayoutState.STATE1) {
                        mToolbar.setTitle("");
                        mToolbar.setNavigationIcon(R.drawable.ic_back_main);
                        mAppbarstate = AppbarlayoutState.STATE2;
                    }
                }
            }
        });
    }
    /**
     * Both fragments are built for the same course id; setData2View later selects page 1 or 0 with
     * this adapter in place.
     */
    private void initVp() {
        mTrainDetailIntroFragment = TrainDetailIntroFragment.getInstance(mCourseId);
        mTrainDetailCatalogueFragment = TrainDetailCatalogueFragment.getInstance(mCourseId);

        TrainDetailPagerAdapter mAdapter = new TrainDetailPagerAdapter(getSupportFragmentManager(),mTrainDetailIntroFragment, mTrainDetailCatalogueFragment);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coursedetail_kt://申请开通
                toKtCourseRequest();
                break;
            // 免费试听
            case R.id.train_free_btn:
                // The free list is turned into a JSON string so it can travel as a plain string
                // extra.
                String entityBean = JSONSerializer.getInstance().Serialize(freelist);

                Intent intent = new Intent(TrainPlanDetailActivity.this, CourseFreeListenActivity.class);
                startActivity(intent.putExtra("freelist",entityBean)
                        .putExtra("mCourseId",mCourseId)
                        .putExtra("titleName",titleName)
                        .putExtra("audiosmallurl",audiosmallurl)
                        .putExtra("audiobigurl",audiobigurl)
                );
                //友盟
                UmengStatisticsUtil.onEvent("free_study");
                break;
            //立即学习
            case R.id.train_detail_btn:
                toConfirm();
                //友盟统计自己的页面id
                UmengStatisticsUtil.onEvent("Buy_pxjh");
                break;
            case R.id.by_neterror_coursedetail2_rl:  // 点击刷新
                showLoadingDialog();
                // Both fragments reload; the loading dialog shown here is closed by
                // dismissLoadingDialog calls such as those in showNetErrorPage and
                // dismissDefaultView.
                mTrainDetailIntroFragment.refresh();
                mTrainDetailCatalogueFragment.refresh();
                break;
            case R.id.by_neterror_coursedetail2_tv2:  // 问题及建议
                startActivity(NetworkAdviseActivity.class);
                break;
            case R.id.iv_train_play://听音频
                showHintToast();
                break;
            case R.id.by_trainplan_top_bt:
                if("1".equals(mIsOpen)) {
                    //课程已开放时开始学习(继续学习)，否则提示购买
                    checkNetWorkAndtoStudy(mLatestVideoParams);
                } else {
                    showHintToast();
                }
                break;
        }

    }

    /** 学习计划确认页 */
    private void toConfirm() {
        Intent intent=new Intent(this, TrainPlanConfirmActivity.class);
        // Uses the literal "courseid", the same value as TRAIN_COURSEID.
        intent.putExtra("courseid",mCourseId);
        startActivity(intent);
    }
    /**
     * Loads the cover into the header with a BlurTransformation of radius 4 and sampling 3,
     * falling back to img03 on error, and records the name for the free-listen page.
     */
    public void setImage(String image,String dispname){
        Glide.with(this)
                .load(image)
                .error(AppUtil.getResources().getDrawable(R.drawable.img03))
                .bitmapTransform(new BlurTransformation(mContext, 4,3))
                .into(mIvtop);
        titleName = dispname;

    }

    public void showNetErrorPage() {
        dismissLoadingDialog();
        // setStatusBarColor exists only from API 21, so older devices keep their status bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(
                    AppUtil.getColor(R.color.colorPrimaryDark));
        }
        mDefaultView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the placeholder and the error view and enables the buy button once content is
     * available.
     */
    public void dismissDefaultView() {
        dismissLoadingDialog();
        AppUtil.setTransparentStatusBar(this);
        mDefaultView.setVisibility(View.GONE);
        mBtn_train_buy.setEnabled(true);
        mNetErrorView.setVisibility(View.GONE);
    }


    /**
     * Study target for the top button: the last studied courseware or the first courseware of the
     * first catalogue entry.
     */
    private VideoParams mLatestVideoParams;
    /**
     * Stores the fields other handlers read later, updates the bottom and top areas through
     * setData2View, then chooses the study target from latelystudy's "hasstudy".
     */
    public void setTopCourseData(EntityBean latelystudy,EntityBean[] catelogs,String studentno,String isOpen,EntityBean resultBean){//底部计划判断
        audiosmallurl = resultBean.getString("audiosmallurl");
        audiobigurl = resultBean.getString("audiobigurl");
        freelist = resultBean.getBeans("freelist");
        courseBeans = catelogs;
        mStudentno = studentno;
        mIsOpen = isOpen;

        setData2View(isOpen,freelist);

        boolean hasstudy = latelystudy.getBoolean("hasstudy");

        Gson gson = new Gson();

        // The resume path parses the "lateplan" JSON into a RiskCourseBean and builds params from
        // its current node.
        if (hasstudy){//学习过，取最近学习的课件
            mBttop.setText("继续学习");
            String lateplan = latelystudy.getString("lateplan");
            // If lateplan fails to parse, the button text is already set, mTvtop keeps its
            // previous value and mLatestVideoParams is cleared.
            try {
                RiskCourseBean mRiskCourseBeen = gson.fromJson(lateplan, RiskCourseBean.class);
                String cwid = mRiskCourseBeen.getCurnode().getCwid();
                String dispname = mRiskCourseBeen.getCurnode().getDispname();
                String pathno = mRiskCourseBeen.getCurnode().getPathno();
                String cwtype = mRiskCourseBeen.getCurnode().cwtype;

                mTvtop.setText("最近学到："+dispname);
                // The audio urls are copied in so the audio window gets them along with the
                // courseware ids.
                mLatestVideoParams = new VideoParams();
                mLatestVideoParams.mCourseId = mCourseId;
                mLatestVideoParams.mStudentNo = studentno;
                mLatestVideoParams.mCwid = cwid;
                mLatestVideoParams.mPathNo = pathno;
                mLatestVideoParams.mCwidName = dispname;
                mLatestVideoParams.audiosmallurl = audiosmallurl;
                mLatestVideoParams.audiobigurl = audiobigurl;
                mLatestVideoParams.cwtype = cwtype;
            } catch (Exception e) {
                e.printStackTrace();
                mLatestVideoParams = null;
            }
        } else {//未学习过，取第一个目录下的第一个课件
            mBttop.setText("开始学习");
            mTvtop.setText("您还未开始学习");
            // Only the first catalogue entry is searched; its "nextmulu" children are scanned in
            // order, and the first with iscw equal to 1 becomes the target. If none matches,
            // mLatestVideoParams keeps its earlier value.
            if (catelogs != null && catelogs.length > 0) {
                EntityBean catalogue = catelogs[0];
                EntityBean[] nextmulus = catalogue.getBeans("nextmulu");
                if (nextmulus != null) {
                    for (int y = 0; y < nextmulus.length; y++) {
                        EntityBean nextmulu = nextmulus[y];
                        Integer iscw = nextmulu.getInt("iscw");
                        if (iscw == 1) {
                            String course = nextmulu.getString("course");
                            RiskCourseBean mBeen = gson.fromJson(course, RiskCourseBean.class);
                            mLatestVideoParams = new VideoParams();
                            mLatestVideoParams.mCourseId = mCourseId;
                            mLatestVideoParams.mStudentNo = studentno;
                            mLatestVideoParams.mCwid = mBeen.getCurnode().getCwid();
                            mLatestVideoParams.mPathNo = mBeen.getCurnode().getPathno();
                            mLatestVideoParams.mCwidName = mBeen.getCurnode().getDispname();
                            mLatestVideoParams.audiosmallurl = audiosmallurl;
                            mLatestVideoParams.audiobigurl = audiobigurl;
                            mLatestVideoParams.cwtype = mBeen.getCurnode().cwtype;
                            // Stops at the first courseware found; nothing follows the branch, so
                            // this acts as a break out of the loop.
                            return;
                        }
                    }
                }
            }
        }


    }
    /**
     * Params of the most recent toStudy call; read by toCheckAndShowNew and by the audio event
     * handler.
     */
    private VideoParams videoParams;
    /**非wifi弹窗判断*/
    public void checkNetWorkAndtoStudy(final VideoParams params) {
        boolean b = netWorkComformWIFI();
        if (b) {
            toStudy(1,params);
        } else {
            CourseHelper.showNetWorkStateDialog(mContext, Flag.TRANSFER_COURSE_DETAIL, new Flag.OnNextListener() {
                @Override
                public void onBack(boolean isCloseCurrentPage) {
                }

                @Override
                public void toNext() {
                    toStudy(2,params);
                }
            });
        }
    }
    /**免流量功能,封装判断*/
    private boolean netWorkComformWIFI() {
        boolean result = true;
        boolean netWorkState = NetUtil.isDataNet();
        if (netWorkState){
            String allow = Control.getCellularNetWork();
            if (!"1".equals(allow)){
                result = false;
            }
        }
        return result;
    }
    /**
     * Student number from setTopCourseData, copied into every built VideoParams.
     */
    private String mStudentno;
    /**
     * 去学习
     * @param type 1:WiFi情况;2：流量使用中
     */
    private void toStudy(int type, VideoParams params) {
        // Without course data or a courseware node there is nothing to study yet.
        if (params == null) return;
        // params is kept by reference, so setting mDataNet also changes mLatestVideoParams; the
        // flag is set again on every call.
        videoParams = params;
        videoParams.mDataNet = (type == 2);//流量情况下
        String cwtype = videoParams.cwtype;

        // Overwrites the urls with the latest field values in case setTopCourseData ran again
        // after the params were built.
        videoParams.audiosmallurl = audiosmallurl;
        videoParams.audiobigurl = audiobigurl;
        toCheckAndShowNew(cwtype);
    }
    /**非公开课弹窗提示*/
    public void showHintToast(){
        showToast("请先购买课程");
    }

    /**
     * Example: not open with mPrice "0.00" shows the open button, hides the buy bar and sends one
     * automatic open request; not open with "29.90" shows the buy bar and shows the free button
     * when freelist is non-null. This method never hides the free button itself.
     */
    public void setData2View(String isOpen,EntityBean[] freelist) {
        if ("1".equals(isOpen)) {
            //已开放：显示学习入口，隐藏购买栏
            iv_train_play.setVisibility(View.GONE);
            mBttop.setVisibility(View.VISIBLE);
            mTvtop.setVisibility(View.VISIBLE);
            rl_train_buy.setVisibility(View.GONE);
            coursedetail_kt.setVisibility(View.GONE);
            ViewUtil.setMargins(mVp, 0, 0, 0, 0);
            mVp.setCurrentItem(1, false);
        } else {
            //判断是否是0元课程
            iv_train_play.setVisibility(View.VISIBLE);
            mBttop.setVisibility(View.GONE);
            mTvtop.setVisibility(View.GONE);
            if ("0.00".equals(mPrice) || "0".equals(mPrice)) {//0元课程
                coursedetail_kt.setVisibility(View.VISIBLE);
                rl_train_buy.setVisibility(View.GONE);
            } else {//不是0元课程
                coursedetail_kt.setVisibility(View.GONE);
                rl_train_buy.setVisibility(View.VISIBLE);
                if (freelist != null) {
                    train_free_btn.setVisibility(View.VISIBLE);
                }
            }
            if(!isSecond) {
                if ("0.00".equals(mPrice) || "0".equals(mPrice)) {//0元课程自动申请开通一次
                    toKtCourseRequest();
                    isSecond = true;
                }
            }
            // The bottom margin keeps the bar from covering the pager's last 44dp.
            ViewUtil.setMargins(mVp, 0, 0, 0, margin44);
            mVp.setCurrentItem(0, false);
        }
    }
    /**监听购买成功的页面*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        if (bean.isClosePage()) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initView, so events stop reaching a
        // destroyed page.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads videoParams, so toStudy must have set it first; the agreement check comes before any
     * playback.
     */
    public void toCheckAndShowNew(String cwtype) {
        if (isReaded(videoParams.mCourseId)) {//已同意学习协议
            //判断是否是音频列表
            if ("-1".equals(cwtype)) {
                // Audio courseware path: hands the catalogue and params to the floating audio
                // window, then refreshes the catalogue.
                WindowUtils.getInstance().setTwoCourse(this,courseBeans,false);
                WindowUtils.getInstance().toRequest(videoParams,"0");
                mTrainDetailCatalogueFragment.initData();
            } else {
                // Video playback is refused while the audio play service exists.
                if (AudioHelper.get().getPlayService() != null) {
                    showToast("请先停止播放音频文件");
                    return;
                }
                Intent intent = new Intent(this, InsuranceActivity.class);
                intent.putExtra("video_params_parcelable", videoParams);
                startActivity(intent);
            }
        } else {//未同意协议，先打开学习协议页
            // The agreement page receives the params and cwtype so it can continue to the content
            // after acceptance.
            Intent intent = new Intent(this, LearningAgreementActivity.class);
            intent.putExtra("video_params_parcelable", videoParams);
            intent.putExtra("cwtype", cwtype);
            startActivity(intent);
        }
    }
    /**
     * The key joins "LearningAgreement", the user's getUsersfzh() value and the course id, so
     * acceptance is tracked per user and course; a missing key reads as false.
     */
    private boolean isReaded(String courseid){
         return CacheUtils.getBoolean("LearningAgreement" + UserInfor.getInstance().getUsersfzh() + courseid,false);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioChange(AudioStartEvent event){
        //开启音频，接收事件
        if (event.isStart()){
            WindowUtils.getInstance().setTwoCourse(this,courseBeans,false);
            WindowUtils.getInstance().toRequest(videoParams,"0");
            mTrainDetailCatalogueFragment.initData();
        }

        if (event.isplay()){//加载延迟问题处理，延迟500ms
            //列表刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTrainDetailCatalogueFragment.initData();
                }
            },500);
        }
    }
    /**
     * Sends {"bean": {courseid, cardno}} to the open-course service. resultstate 1 hides the open
     * button and reloads the catalogue; any other state shows resultdesc and keeps the button; an
     * error also keeps it. The loading dialog closes in onFinished.
     */
    private void toKtCourseRequest(){
        showLoadingDialog();
        EntityBean bean = new EntityBean();
        bean.set("courseid", mCourseId);
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);

        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_course_openTrainFroBBTapp", reqBean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean resultBean = (EntityBean) result;
                        if (resultBean.getInt("resultstate") == 1) {// 开通成功
                            coursedetail_kt.setVisibility(View.GONE);
                            mTrainDetailCatalogueFragment.initData();
                        } else {// 0 失败，json内为提示
                            showToast(resultBean.getString("resultdesc"));
                            coursedetail_kt.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                        coursedetail_kt.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        dismissLoadingDialog();
                    }
                });
    }
}
