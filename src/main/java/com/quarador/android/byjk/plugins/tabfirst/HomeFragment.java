/*
 * Runs the home tab. It builds a list whose header holds an auto-rotating banner ViewPager with
 * indicator dots and a five-column icon grid, and the presenter fills the list through the
 * refreshBanner, refreshHead_rcv and refreshHome_rcv callbacks. Pull-to-refresh, onResume and
 * several EventBus events all lead to mPresenter.refreshData. A version check can start a sign-in
 * request, and callbacks such as showSignDialog and showVipFreeDialog build dialogs that
 * showOrderlyDialog then shows one at a time, each dismissal calling it again. Per-user, per-day
 * dialog records are kept as JSON in the cache under "listStr". When no dialog is left, a one-time
 * guide mask appears, or else the home ad is requested.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.advertisement.InterstitialAD.InterstitialAD;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.event.DiscountPayEvent;
import com.quarador.android.byjk.event.HomeAdEvent;
import com.quarador.android.byjk.event.HomeAdFinishEvent;
import com.quarador.android.byjk.event.RotationEvent;
import com.quarador.android.byjk.model.HomeMultipleItem;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.main.UpdataAPK;
import com.quarador.android.byjk.plugins.tabfirst.HomeMakingView.HomeMBHelper;
import com.quarador.android.byjk.plugins.tabfirst.bbDetail.BbDetailActivity;
import com.quarador.android.byjk.plugins.tabfirst.homeAd.HomeAdHelper;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.maskingview.HomeTkMaskingView;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter> implements ViewPager
        .OnPageChangeListener, HomeContract.View, SwipeRefreshLayout.OnRefreshListener,
        HomeRcvheaderAdapter.OnHeadItemClickListener, HomeRcvAdapter.onItemTypeClickListener, View.OnClickListener {

    private static final String TAG = "HomeFragment";

    private RecyclerView miRV;
    private BBswipeRefreshLayout mSwipeRefreshLayout;
    private ImageView mTitleScaniv;
    private RelativeLayout mRl_scan;
    private ImageView mTitleIvbg;
    private View mTitleDivider;
    private TextView mTvSign;
    /**
     * Drawable ids handed to HomeMBHelper by toShowFullScreen. The array is final with two
     * entries, so the non-empty check there always passes. The toShowAd parameter of the same name
     * hides this field.
     */
    private final int[] mImageUrls = {R.drawable.by_image_im_guide_1, R.drawable.by_image_im_guide_2};
    private boolean mFlag = true;
    private HomeRcvAdapter homeRcvAdapter;
    private RelativeLayout mHeaderView = null;
    private ViewPager mViewPager = null;
    private LinearLayout mLinearLayout = null;
    private HomepagerAdapter mHomepagerAdapter = null;
    /**
     * Stays null until the first banner data arrives. refreshBanner drops it and initViewPager
     * creates a new one, so onResume and onPause only act once a banner has been loaded.
     */
    private AutoSwitchPicTask mAutoSwitchTask = null;
    private RecyclerView mHead_rcv;
    /**
     * 假子布局 目前用于占位
     */
    private LinearLayout mFooterView;
    private HomeRcvheaderAdapter mHead_rcv_adapter;
    private TextView mTvHomeTitle;
    private ImageView mIvHomeKefu;
    private RelativeLayout mRlTitle;
    private RelativeLayout mRlHeader;
    /**
     * Set by initVp to the banner's pixel height and used by setTitleBgColor as the scroll range
     * for fading the title bar.
     */
    private float mBannerHeight;
    /**
     * Set only by initHeaderHeight, using the same screen-width scaling as the banner but with a
     * 63/375 ratio.
     */
    private float mHeaderHeight;
    private ImageView mHeaderKefu;
    private RelativeLayout mRlKefu;
    private View mHomeView;
    private int mDistanceY;
    private int mOverallYScrol = 0;
    private View mInDefaultLoading;
    private ImageView mIv_default_loading_banner;
    /**
     * Created only by toShowAd when ad data is non-empty. Until then tocheckHomeAD does nothing.
     */
    private HomeAdHelper mAdHelper;
    private boolean mCanShowAD = true;
    private boolean mIsTabFirst = true;
    private InterstitialAD interstitialAD;
    private Dialog mSignDialog;
    /**
     * Together with mVipFree and mDeadLineVisable, this drives showOrderlyDialog: 0 means the
     * dialog is built and waiting, 1 means it has been handled. All three start at 0, so the
     * non-null dialog check in showOrderlyDialog is what keeps an unbuilt dialog from being
     * chosen.
     */
    private int mSignVisable;
    private Dialog vipFreedialog;
    private Dialog vipDeadlineDialog;
    private int mVipFree;
    private int mDeadLineVisable;
    private HomeMBHelper mMBHelper;
    private HomeTkMaskingView maskingView;
    private UpdataAPK mUpdataAPK;
    /**
     * Passed unchanged to HomeViewJumpHelper.btJump on every head-icon click.
     */
    private String homeType = "1";
    private String authFlag;//用户认证标志
    private Dialog bbDetailDialog;//bb知识点
    /**
     * Set to 1 when the bb dialog closes, just before the chain continues in showOrderlyDialog.
     */
    private int bbDetailDialogVisable;//弹框判断
    /**
     * Holds every user's dialog record read back from "listStr". checkDialogData picks the current
     * user's entry into homeDataBean and stores its position in indexData as a decimal string.
     * indexData stays null when that user had no saved entry, which makes setDialogDate append
     * rather than replace.
     */
    private List<HomeDataBean> dataList;//弹框内容，用户id集合
    private String indexData;//id修改记录位置
    private HomeDataBean homeDataBean;//当前用户的弹框记录
    /**
     * Today's date in yyyy-MM-dd form, set once by checkDialogData. showOrderlyDialog compares it
     * with the dates stored in homeDataBean and writes it into them.
     */
    private String currentData;//当前日期
    /**
     * Passed unchanged to HomeViewJumpHelper.BannerJump for every banner click.
     */
    private String bannerType = "2";

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    /**
     * Registers with EventBus here, and onDestroy unregisters. The header and footer are inflated
     * without a parent because the list adapter attaches them later in initHome_rcv, so they must
     * exist before that call. checkDialogData runs here so that currentData and homeDataBean are
     * set before showOrderlyDialog reads them.
     */
    @Override
    public void initView() {
        AppUtil.setLightStatusBar(getActivity());
        EventBus.getDefault().register(this);
        miRV = (RecyclerView) mRootView.findViewById(R.id.home_fragment_irv);
        mSwipeRefreshLayout = (BBswipeRefreshLayout) mRootView.findViewById(R.id.home_fragment_swipelayout);
        mTitleScaniv = (ImageView) mRootView.findViewById(R.id.home_fragment_title_scan_iv);
        mRl_scan = (RelativeLayout) mRootView.findViewById(R.id.home_fragment_title_scan_rl);
        mTitleIvbg = (ImageView) mRootView.findViewById(R.id.home_fragment_title_iv);
        mTitleDivider = mRootView.findViewById(R.id.home_fragment_title_divide);
        mTvSign = (TextView) mRootView.findViewById(R.id.home_fragment_title_tv_sign);
        mRlTitle = (RelativeLayout) mRootView.findViewById(R.id.home_fragment_title_rl);
        mIvHomeKefu = (ImageView) mRootView.findViewById(R.id.home_iv_kefu);
        mTvHomeTitle = (TextView) mRootView.findViewById(R.id.home_fragment_title);
        mHomeView = mRootView.findViewById(R.id.view_home_fragment);
        //引入头布局
        mHeaderView = (RelativeLayout) View.inflate(mContext, R.layout.header_homeview, null);
        //vp初始化
        mViewPager = (ViewPager) mHeaderView.findViewById(R.id.homepage_header_vp);
        //头布局标题
        mRlHeader = (RelativeLayout) mHeaderView.findViewById(R.id.rl_header_home);
        mHeaderKefu = (ImageView) mHeaderView.findViewById(R.id.header_home_iv_kefu);
        mRlKefu = (RelativeLayout) mHeaderView.findViewById(R.id.rl_header_home_kefu);
        //vp里的指示器
        mLinearLayout = (LinearLayout) mHeaderView.findViewById(R.id.homepage_header_point_container);
        //头部rcv
        mHead_rcv = (RecyclerView) mHeaderView.findViewById(R.id.header_homview_rcy);
        //引入假尾布的布局
        mFooterView = (LinearLayout) View.inflate(mContext, R.layout.footer_homeview, null);
        //头一次进首页的加载框
        mInDefaultLoading = mRootView.findViewById(R.id.by_home_loading_default);
        //头一次进首页的加载框底下的banner
        mIv_default_loading_banner = (ImageView) mRootView.findViewById(R.id.by_home_loading_default_banner_iv);
        //设置加载框banner的高度
        reSizeDefaultLoadingBannerIv();
        //版本更新
        checkUpdate();
        initTitle();
        //初始化vp
        initVp();
        // Loads the saved dialog records for the current user; showOrderlyDialog would fail
        // without homeDataBean and currentData.
        checkDialogData();
        //初始化header头部rcv(icon)
        initHead_rcv();
        //初始化Itemrcv(订阅课程，我的收藏。。。)
        initHome_rcv();
        // The spinner shows from the first frame and stays until the presenter calls
        // refreshComplete.
        mSwipeRefreshLayout.setRefreshing(true);
        //让父布局获取焦点
        mSwipeRefreshLayout.setFocusableInTouchMode(true);
        // Gives the refresh layout focus so that a child view such as the header grid does not
        // take it on first layout.
        mSwipeRefreshLayout.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded every time the tab comes back to the front, and again on
        // pull-to-refresh and on the EventBus refresh events.
        mPresenter.refreshData();
        if (mAutoSwitchTask != null) {
            // Resumes banner rotation that onPause stopped, so no delayed page switch is posted
            // while the fragment is hidden.
            mAutoSwitchTask.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAutoSwitchTask != null) {
            mAutoSwitchTask.stop();
        }
    }

    /**
     * bb版视频知识点查看
     */
    public void showBbDialog() {
        // Shows the bb dialog at most once per user id on this device. "useridstr" in the cache is
        // a concatenation of every user id already shown. A user counts as seen when their id
        // occurs anywhere in that string. On the very first run the string is created with the
        // current id, so the second check finds the id and the dialog is not shown twice.
        UserInfor userInfor = UserInfor.getInstance();
        String userId = userInfor.getUserid();
        authFlag = userInfor.getAuthflag();
        String useridstr = CacheUtils.getString("useridstr");
        if (useridstr == null) {
            useridstr = userId;
            CacheUtils.setString("useridstr", useridstr);
            BbDialogDetail();
        }
        if (useridstr != null && useridstr.indexOf(userId) == -1) {
            useridstr += userId;
            CacheUtils.setString("useridstr", useridstr);
            BbDialogDetail();
        }
    }

    public void BbDialogDetail() {
        // Only users whose auth flag is "0" see this dialog. Any other value leaves the method
        // without building anything.
        if ("0".equals(authFlag)) {
            View dialogview = View.inflate(getContext(), R.layout.dialog_bb, null);
            bbDetailDialog = DialogUtil.getInstance().creatAlertDialog2(getContext(), dialogview, 270, 320);
            ImageView iv_close = (ImageView) bbDetailDialog.findViewById(R.id.iv_close);
            TextView tv_detail = (TextView) bbDetailDialog.findViewById(R.id.tv_detail);
            tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bbDetailDialog.dismiss();
                    startActivity(new Intent(getContext(), BbDetailActivity.class));
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bbDetailDialog.dismiss();
                }
            });
            //弹框关闭后继续展示后续弹框
            bbDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    bbDetailDialogVisable = 1;
                    showOrderlyDialog();
                }
            });
            dialogview.bringToFront();
            bbDetailDialog.show();

        }
    }

    /**
     * Builds a two-button prompt in which either button only dismisses it. The VIP success and
     * deadline dialogs reuse the same layout with their own text.
     */
    public void showVipDialog2() {
        View dialogview = View.inflate(getContext(), R.layout.dialog_vip_prompt, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog2(getContext(), dialogview, 270, 135);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sizes the placeholder banner to a 75:34 width-to-height ratio. For example, a 750 px wide
     * screen gives 750 × 34 / 75 = 340 px.
     */
    private void reSizeDefaultLoadingBannerIv() {
        ViewGroup.LayoutParams layoutParams = mIv_default_loading_banner.getLayoutParams();
        int screenWidth = AppUtil.getScreenWidth();
        layoutParams.height = (int) (screenWidth * 34.0f / 75.0f);
        mIv_default_loading_banner.setLayoutParams(layoutParams);
    }

    /**
     * Each of these views is routed to onClick(View), which switches on the view id.
     */
    private void initTitle() {
        mTvSign.setOnClickListener(this);
        mRl_scan.setOnClickListener(this);
        mIvHomeKefu.setOnClickListener(this);
        mHeaderKefu.setOnClickListener(this);
        mRlKefu.setOnClickListener(this);

    }


    /**
     * 初始化vp下的View节点
     */
    private void initVp() {
        // The banner height follows a 375:188 ratio to screen width. For example, 1080 px wide
        // gives 1080 × 188 / 375 = 541.44, truncated to 541 px. setTitleBgColor later uses this
        // value.
        int width = AppUtil.getScreenWidth();
        mBannerHeight = width * 188.0f / 375.0f;
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.height = (int) mBannerHeight;
        mViewPager.setLayoutParams(layoutParams);
        mHomepagerAdapter = new HomepagerAdapter(mContext, new HomepagerAdapter.OnItemSelecter() {
            @Override
            public void onBananerClick(EntityBean bean) {
                // A null bean from the adapter is ignored, so that click does nothing.
                if (bean != null) {
                    //调转页面
                    HomeViewJumpHelper.BannerJump(mContext, bean,bannerType);
                }
            }
        });
        mViewPager.setAdapter(mHomepagerAdapter);
    }

    private void initHeaderHeight() {
        int width = AppUtil.getScreenWidth();
        // For example, 1080 px wide gives 1080 × 63 / 375 = 181.44, truncated to 181 px for the
        // header title bar.
        mHeaderHeight = width * 63.0f / 375.0f;
        ViewGroup.LayoutParams layoutParams = mRlHeader.getLayoutParams();
        layoutParams.height = (int) mHeaderHeight;
        mRlHeader.setLayoutParams(layoutParams);
    }

    /**
     * 初始化顶部icon的rcv
     */
    private void initHead_rcv() {
        mHead_rcv_adapter = new HomeRcvheaderAdapter(getContext());
        mHead_rcv_adapter.setOnItemClickListener(this);
        // Five columns here pair with refreshHead_rcv, which sizes the grid to one 90 dp row for
        // up to five icons and two rows otherwise.
        mHead_rcv.setLayoutManager(new GridLayoutManager(mContext, 5));
        mHead_rcv.setAdapter(mHead_rcv_adapter);
    }

    /**
     * 初始化主部功能的rcvItem(订阅课程，我得课程。。。)
     */
    private void initHome_rcv() {
        //刷新功能
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The list starts empty. refreshHome_rcv later hands the adapter its items and beans.
        List<HomeMultipleItem> data = new ArrayList<>();
        homeRcvAdapter = new HomeRcvAdapter(data);
        miRV.setLayoutManager(new LinearLayoutManager(mContext));//linerlayoutmanager 布局
        //设置头部
        homeRcvAdapter.setHeaderView(mHeaderView);
        //设置假尾布
        homeRcvAdapter.setFooterView(mFooterView);
        miRV.setAdapter(homeRcvAdapter);//设置适配器
        // Both callbacks only call through to the base class, so scrolling does not yet change the
        // title bar.
        miRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //itemclick
        homeRcvAdapter.setOnItemTypeClickListener(this);

    }

    /**
     * Remembers whether the home tab is the current one and lets the ad helper decide whether its
     * ad should be shown for that state.
     */
    public void show(boolean isTabFirst) {
        mIsTabFirst = isTabFirst;
        tocheckHomeAD(isTabFirst);
    }

    private void tocheckHomeAD(boolean isTabFirst) {
        if (mAdHelper != null) {
            // getActivity() is used here without a null check, so this should only be called while
            // the fragment is attached.
            mAdHelper.checkeAdShowed(isTabFirst, mContext, getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Fades the title bar as the list scrolls past the banner. scale is the scrolled distance over
     * the banner height minus the 44 dp title. For example, with a 541 px banner and 44 dp = 132
     * px, the range is 409 px. At space 40, scale is 0.098, giving the transparent style with
     * white text. At space 100, scale is 0.244, giving grey at alpha 62. At 0.8 or more (space 328
     * and above), it is fully opaque with a divider and orange text.
     */
    private void setTitleBgColor(int space) {
        int titieHeight = AppUtil.dip2px(44);
        int restHeight = (int) (mBannerHeight - titieHeight);
        float scale = ((float) space) / restHeight;
        int alpha = (int) (255 * scale);
        if (scale <= 0.2) {
            mTitleDivider.setVisibility(View.GONE);
            mTitleIvbg.setBackgroundResource(R.drawable.bg_top_all);
            mTitleScaniv.setBackgroundResource(R.drawable.ic_home_scan_second);
            mTvSign.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (scale > 0.2 && scale < 0.8) {
            mTitleDivider.setVisibility(View.GONE);
            mTitleIvbg.setBackgroundColor(Color.argb(alpha, 243, 243, 243));
            mTitleScaniv.setBackgroundResource(R.drawable.ic_home_scan_second);
            mTvSign.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mTitleDivider.setVisibility(View.VISIBLE);
            mTitleIvbg.setBackgroundColor(Color.argb(255, 243, 243, 243));
            mTitleScaniv.setBackgroundResource(R.drawable.ic_home_scan_main);
            mTvSign.setTextColor(Color.parseColor("#FF9600"));
        }
    }

    @Override
    public void onClick(View v) {
        // Handles buttons from the dialogs as well as the title and header views, because
        // showSignDialog and showOpenNotificationDialog register this fragment as their click
        // listener.
        switch (v.getId()) {
            case R.id.dialog_home_sign_wzdl_tv://关闭签到提示
                // The sign dialog buttons do nothing while the hosting activity is finishing or
                // destroyed, or when mContext is not an Activity at all.
                if (activityIsAlive(mContext)) {
                    dismissSignDialog();
                }
                break;
            case R.id.dialog_home_sign_msqd_tv://关闭签到提示并跳转
                if (activityIsAlive(mContext)) {
                    dismissSignDialog();
                    HomeViewJumpHelper.signJump(mContext);
                }
                break;
            case R.id.tv_cancel_opennotification://通知，取消
                toCancelOpenNotification();
                break;
            case R.id.tv_confrim_opennotification://通知，确认
                toConfirmOpenNotification();
                break;
            case R.id.home_fragment_title_tv_sign:
                //跳到积分界面
                HomeViewJumpHelper.signJump(mContext);
                break;
            case R.id.home_fragment_title_scan_rl:
                //扫一扫
                HomeViewJumpHelper.QRcodeJump(mContext);
                break;
            case R.id.home_iv_kefu:
                // Both customer-service views log the same statistics event before opening the
                // customer-service screen.
                UmengStatisticsUtil.onEvent("Customer_service");
                CustomerModuleJumpHelper.jump2Sobot(getContext());
                //客服
                break;
            case R.id.rl_header_home_kefu:
                UmengStatisticsUtil.onEvent("Customer_service");
                CustomerModuleJumpHelper.jump2Sobot(getContext());
                //客服
                break;

            default:
                break;
        }
    }

    private void toConfirmOpenNotification() {
        // Closes the dialog that DialogUtil currently holds and records the current time in
        // milliseconds, as a string, as the moment the notification prompt was closed. The system
        // settings screen then opens. toCancelOpenNotification does the same without opening
        // settings.
        DialogUtil.getInstance().dismiss();
        long currentTimeMillis = System.currentTimeMillis();
        com.quarador.android.byjk.common.Control.setNotificationSwitchCloseTime(currentTimeMillis + "");
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        mContext.startActivity(intent);
    }

    private void toCancelOpenNotification() {
        DialogUtil.getInstance().dismiss();
        long currentTimeMillis = System.currentTimeMillis();
        com.quarador.android.byjk.common.Control.setNotificationSwitchCloseTime(currentTimeMillis + "");
    }

    @Override
    public void onHeadItemClick(String uniqueid, String linkedtype, String text, String linkedurl) {
        // With no network the click is dropped silently, and no jump is made.
        if (NetUtil.checkNetEnable()) {
            HomeViewJumpHelper.btJump(mContext, uniqueid, linkedtype, text, linkedurl,homeType);
        }
    }

    /**
     * The number of banners from the last refreshBanner call. initViewPager builds this many dots,
     * and onPageSelected takes page positions modulo it.
     */
    private int mLenght;

    @Override
    public void refreshBanner(EntityBean[] resultBean) {
        // The old rotation task is stopped and dropped so that initViewPager builds a fresh one
        // for the new data.
        mLenght = resultBean.length;
        // 刷新数据
        if (mAutoSwitchTask != null) {
            mAutoSwitchTask.stop();
            mAutoSwitchTask = null;
        }
        mHomepagerAdapter.setImageUrls(resultBean);
        mHomepagerAdapter.notifyDataSetChanged();
        initViewPager();
    }

    @Override
    public void refreshHead_rcv(EntityBean[] resultBean) {
        //设置Head_Rcv的高度
        ViewGroup.LayoutParams layoutParams = mHead_rcv.getLayoutParams();
        // One 90 dp row holds up to five icons, so six or more get 180 dp. For example, seven
        // icons give two rows. Counts above ten still get two rows of height.
        int itemHeight = AppUtil.dip2px(90);
        if (resultBean.length <= 5) {
            layoutParams.height = itemHeight;
        } else {
            layoutParams.height = itemHeight * 2;
        }
        mHead_rcv.setLayoutParams(layoutParams);

        mHead_rcv_adapter.setDatas(resultBean);
    }

    @Override
    public void refreshHome_rcv(EntityBean[] beans, List<HomeMultipleItem> items) {
        homeRcvAdapter.setData(items, beans);
    }

    @Override
    public void refreshComplete() {
        // Ends the spinner started in initView or by a pull gesture.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void showSignDialog(String acquiredscore, String qdcounts, String planstate) {
        View dialogView = View.inflate(mContext, R.layout.dialog_home_sign, null);
        ImageView iv = (ImageView) dialogView.findViewById(R.id.dialog_home_sign_iv);
        TextView tv_wzdl = (TextView) dialogView.findViewById(R.id.dialog_home_sign_wzdl_tv);
        TextView tv_msqd = (TextView) dialogView.findViewById(R.id.dialog_home_sign_msqd_tv);
        TextView tv_jf = (TextView) dialogView.findViewById(R.id.dialog_sign_home_jf_tv);
        TextView tv_jf2 = (TextView) dialogView.findViewById(R.id.dialog_sign_home_jf_tv2);
        tv_wzdl.setOnClickListener(this);
        tv_msqd.setOnClickListener(this);
        TextView tv1 = (TextView) dialogView.findViewById(R.id.dialog_home_sign_tv1);
        TextView tv2 = (TextView) dialogView.findViewById(R.id.dialog_home_sign_tv2);
        if ("0".equals(planstate)) {//没领取
            tv_jf.setVisibility(View.VISIBLE);
            tv_jf2.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.img_cumulative_box_today);
            tv1.setText("您今天还未签到");
            tv_jf.setText("+" + acquiredscore);
        } else if ("1".equals(planstate)) {//领取了
            iv.setBackgroundResource(R.drawable.bg_home_alert_succes3);
            tv1.setText("今日签到 +" + acquiredscore + " 积分");
        }
        if ("0".equals(qdcounts)) {
            tv2.setText("今日0位用户已签到，马上签到抢沙发");
        } else {
            tv2.setText("今天" + qdcounts + "位用户已签到");
        }
        // Both of this dialog's buttons go through onClick(View), which dismisses it. The dismiss
        // listener below then marks it done and continues the chain.
        mSignDialog = DialogUtil.getInstance().creatAlertDialog2(mContext, dialogView, 270, 268);
        mSignVisable = 0;
        mSignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mSignVisable = 1;
                showOrderlyDialog();
            }
        });

    }


    @Override
    public void showVipFreeDialog(String limitdays, final String goodsid, final String goodstype) {
        View dialogview = View.inflate(getContext(), R.layout.dialog_vip_act, null);
        vipFreedialog = DialogUtil.getInstance().creatAlertDialog2(getContext(), dialogview, 270, 247);
        TextView tv_content = (TextView) vipFreedialog.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) vipFreedialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) vipFreedialog.findViewById(R.id.tv_confirm);
        tv_content.setText("VIP会员试用期" + limitdays + "天");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityIsAlive(mContext)) {
                    vipFreedialog.dismiss();
                    mVipFree = 1;
                    showOrderlyDialog();
                }
            }
        });
        // Marks the dialog as waiting. This is set after construction, so a dialog that failed to
        // build never leaves a pending flag.
        mVipFree = 0;
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityIsAlive(mContext)) {
                    vipFreedialog.dismiss();
                    mPresenter.startExchangeVipcard(limitdays, goodsid, goodstype, 0 + "");
                }
            }
        });
    }

    @Override
    public void showVipFreeSuccDialog(String limitdays) {
        View dialogview = View.inflate(getContext(), R.layout.dialog_vip_prompt, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog2(getContext(), dialogview, 270, 135);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_content.setText("您已领取VIP会员试用期" + limitdays + "天");
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityIsAlive(mContext)) {
                    dialog.dismiss();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityIsAlive(mContext)) {
                    // Confirm opens the screen for jump type "1003" before dismissing, and the
                    // dismiss listener still resumes the chain.
                    CustomerModuleJumpHelper.toJump(getContext(), "1003", null, null, null, null, null);
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mVipFree = 1;
                showOrderlyDialog();
            }
        });
    }

    @Override
    public void showVipDeadlineDialog(String deadline) {
        // Queues a renewal reminder only when the deadline falls after today and before this
        // moment plus seven days. For example, a deadline three days away qualifies. One equal to
        // today fails before(), and one ten days away fails the upper bound. The upper bound keeps
        // the current time of day, so a deadline exactly seven days ahead, parsed as midnight,
        // still qualifies. A null deadline or a parse error leaves the dialog unbuilt.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // This local variable hides the currentData field; only this method's date comparison uses
        // it.
        String currentData = sdf.format(new Date());
        int shouldShowDialog = 0;
        Calendar lastVipDate = Calendar.getInstance();
        if (deadline != null) {
            lastVipDate.add(Calendar.DAY_OF_MONTH, 7);
            try {
                Date currData = sdf.parse(currentData);
                Date et = sdf.parse(deadline);
                Date lastdata = lastVipDate.getTime();
                if (currData.before(et) && et.before(lastdata)) {
                    shouldShowDialog = 1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (shouldShowDialog != 0) {
            View dialogview = View.inflate(getContext(), R.layout.dialog_vip_prompt, null);
            vipDeadlineDialog = DialogUtil.getInstance().creatAlertDialog2(getContext(), dialogview, 270, 135);
            TextView tv_content = (TextView) vipDeadlineDialog.findViewById(R.id.tv_content);
            TextView tvConfirm = (TextView) vipDeadlineDialog.findViewById(R.id.tv_confirm);
            TextView tvCancel = (TextView) vipDeadlineDialog.findViewById(R.id.tv_cancel);
            tvCancel.setText("我知道了");
            tvConfirm.setText("立即续费");
            tv_content.setText("您的VIP会员特权将于" + deadline + "到期");
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityIsAlive(mContext)) {
                        vipDeadlineDialog.dismiss();
                    }
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityIsAlive(mContext)) {
                        CustomerModuleJumpHelper.toJump(getContext(), "1003", null, null, null, null, null);
                        vipDeadlineDialog.dismiss();
                    }
                }
            });
            // Marks the reminder as waiting for showOrderlyDialog, which shows it after the
            // free-VIP dialog has been handled.
            mDeadLineVisable = 0;
            vipDeadlineDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mDeadLineVisable = 1;
                    showOrderlyDialog();
                }
            });
        }
    }

    @Override
    public void showLoadingDefaultPage() {
        mInDefaultLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingDefaultPage() {
        mInDefaultLoading.setVisibility(View.GONE);
    }

    @Override
    public void toShowAd(EntityBean[] mImageUrls) {
        // Null or empty ad data creates no helper, so a later tocheckHomeAD call does nothing.
        if (mImageUrls != null && mImageUrls.length > 0) {
            mAdHelper = new HomeAdHelper(mImageUrls);
            mAdHelper.toShowAd(mContext, getActivity().getSupportFragmentManager());
        }
    }

    private void dismissSignDialog() {
        // Safe to call when the dialog was never built or has already closed.
        if (mSignDialog != null && mSignDialog.isShowing()) {
            mSignDialog.dismiss();
        }
    }

    /**
     * Rebuilds the dots for mLenght banners. The first dot is drawn selected and 15 dp wide; the
     * others are 5 dp wide with a 5 dp left gap. It also restarts rotation. For example, with 3
     * banners the start page is 500 − 500 % 3 = 498, and 498 % 3 = 0 matches the selected first
     * dot. With no banners, no dots are added and the current page is left unchanged.
     */
    public void initViewPager() {
        //初始化指示点
        mLinearLayout.removeAllViews();
        //初始化point
        for (int i = 0; i < mLenght; i++) {
            // 创建point
            View point = new View(getContext());
            point.setBackgroundResource(R.drawable.point_normal);
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(AppUtil.dip2px(5), AppUtil.dip2px(5));
            if (i != 0) {
                params.leftMargin = AppUtil.dip2px(5);
            } else {
                point.setBackgroundResource(R.drawable.point_selected);
                params.width = AppUtil.dip2px(15);
            }
            mLinearLayout.addView(point, params);
        }
        // 开始轮播
        if (mAutoSwitchTask == null) {
            mAutoSwitchTask = new AutoSwitchPicTask();
        }
        mAutoSwitchTask.start();
        //监听touch触摸事件
        mViewPager.setOnTouchListener(new View.OnTouchListener() { // 使viewPager持有触摸焦点
            private int startx;
            private int starty;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mAutoSwitchTask != null) {
                            mAutoSwitchTask.stop();
                        }
                        startx = (int) event.getX();
                        starty = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //获取结束时候坐标
                        int endx = (int) event.getX();
                        int endy = (int) event.getY();

                        //左右滑动的距离长度
                        int distanceX = Math.abs(endx - startx);
                        int distanceY = Math.abs(endy - starty);

                        //判断滑动方向
                        if (distanceX > distanceY) {//左右滑动
                            //请求父层级不拦截
                            mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mAutoSwitchTask != null) {
                            mAutoSwitchTask.start();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (mAutoSwitchTask != null) {
                            mAutoSwitchTask.start();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // 设置页面改变监听器
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // 设置默认选中
        int item = 500;
        if (mLenght != 0) {
            // 设置当前选中的页面数
            int rem = item % mLenght;
            mViewPager.setCurrentItem(item - rem);
        }
    }


    /**
     * A Handler that posts itself as its own Runnable. start clears any pending post before
     * scheduling a new one 5 seconds out, so repeated start calls never stack up switches.
     */
    private class AutoSwitchPicTask extends Handler implements Runnable {
        public void start() {
            // 清除之前的任务
            stop();
            postDelayed(this, 5000);

        }

        public void stop() {
            // 移除队列中的本任务
            removeCallbacks(this);
        }

        /**
         * Moves forward one page, or wraps to page 0 from the adapter's last page, then schedules
         * the next step. Without an adapter it neither switches nor reposts, which ends the
         * rotation until start is called again.
         */
        @Override
        public void run() {
            // 获取当前条目
            int pos = mViewPager.getCurrentItem();
            if (mViewPager.getAdapter() != null) {
                if (pos != mViewPager.getAdapter().getCount() - 1) {
                    if (pos >= 0) {
                        mViewPager.setCurrentItem(++pos);
                    }
                } else {
                    mViewPager.setCurrentItem(0);
                }
                // 发送一个延迟消息
                postDelayed(this, 5000);
            }

        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Maps the page to a dot with position modulo mLenght. For example, with 3 banners, page 499
     * selects dot 1. The selected dot becomes 15 dp wide and the others 5 dp. With mLenght at 0
     * the modulo throws, and the catch only prints the stack trace.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            int i = position % mLenght;
            int count = mLinearLayout.getChildCount();
            for (int i1 = 0; i1 < count; i1++) {
                View view = mLinearLayout.getChildAt(i1);
                if (i1 == i) {
                    //代表选中
                    ViewGroup.LayoutParams selectlayoutParams = view.getLayoutParams();
                    selectlayoutParams.width = AppUtil.dip2px(15);
                    view.setLayoutParams(selectlayoutParams);
                } else {
                    ViewGroup.LayoutParams normallayoutParams = view.getLayoutParams();
                    normallayoutParams.width = AppUtil.dip2px(5);
                    view.setLayoutParams(normallayoutParams);
                }
                view.setBackgroundResource(i1 == i ? R.drawable.point_selected : R.drawable
                        .point_normal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Item clicks from the main list pass unchanged to HomeViewJumpHelper, which chooses the
     * target screen by type.
     */
    @Override
    public void onClick(int type, String url, String text,
                        String linkedtype, String uniqueid, String linkedurl, String
                                courseId,
                        String price, String originPrice) {
        //根据type跳转
        HomeViewJumpHelper.customerModuleJump(mContext, type, url, text, linkedtype, uniqueid,
                linkedurl, courseId, price, originPrice);
    }

    @Override
    public void onRefresh() {
        mPresenter.refreshData();
    }


    @Override
    public void showToast(String msg) {
        // Uses the long toast duration for every presenter message.
        DZZWTools.showToast(mContext, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the version check. Only a result mark of 0 or −2 asks the presenter for today's
     * sign-in score; any other mark skips that request.
     */
    private void checkUpdate() {
        mUpdataAPK = new UpdataAPK(mContext, AppUtil.getString(R.string.leapAppName), true);
        mUpdataAPK.setCheckVersionListener(new UpdataAPK.CheckVersionListener() {
            @Override
            public void onCheckVersion(int mark) {
                // 升级检查
                if (mark == 0 || mark == -2) {
                    mPresenter.requestSignScoredToday();
                }
            }
        });
        mUpdataAPK.checkVersion();
    }

    private void checkNotificationSwitch() {
    }

    /**
     * The two buttons route to onClick(View), whose handlers close this dialog through
     * DialogUtil.getInstance().dismiss(). This dialog uses creatAlertDialog rather than
     * creatAlertDialog2.
     */
    private void showOpenNotificationDialog() {
        View dialogView = View.inflate(mContext, R.layout.dialog_opennotification, null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel_opennotification);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confrim_opennotification);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        DialogUtil.getInstance().creatAlertDialog(mContext, dialogView, 266, 171);
    }

    /**
     * Runs when the dialog chain ends. The first time, it shows the guide mask and clears the
     * stored flag. Every later time, it requests the home ad instead. The parameter hides the
     * mContext field.
     */
    private void showHomeMaskingView(Context mContext) {
        boolean isShowHomeTkmasking = com.quarador.android.byjk.common
                .Control.getIsShowHomeTkmasking();
        if (isShowHomeTkmasking) {
            //显示弹出层
            toShowFullScreen(mContext);
            //标记为不再显示
            com.quarador.android.byjk.common.Control.setIsShowHomeTkmasking(false);
        } else {
            //广告
            mPresenter.getHomeAdaddr();
        }

    }

    /**
     * Hands the two guide drawables to HomeMBHelper, which shows them through the activity's
     * fragment manager.
     */
    public void toShowFullScreen(Context mContext) {
        if (mImageUrls != null && mImageUrls.length > 0) {
            //弹出层数据
            mMBHelper = new HomeMBHelper(mImageUrls, mContext);
            //显示弹出层
            mMBHelper.toShowScreenMB(mImageUrls, getActivity().getSupportFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRotationResult(RotationEvent event) {
        // Refreshes only when the event reports a close.
        if (event.isClose()) {
            mPresenter.refreshData();
        }
    }

    /**
     * 课程购买状态变化后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshData(CourseDetailEvent event) {
        // Refreshes only when the event reports a change in course purchase status.
        if (event.isCourseBuyStatus()) {
            mPresenter.refreshData();
        }
    }

    /**
     * 展示广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAdEvent(HomeAdEvent event) {
        // Asks the presenter for the ad address directly, without going through the dialog chain
        // or the mask check.
        mPresenter.getHomeAdaddr();
    }

    /**
     * 订阅花钱了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDiscountPayResult(DiscountPayEvent event) {
        // Refreshes only when the event reports that the discounted payment went through.
        if (event.isDiscountpay()) {
            mPresenter.refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adFinish(HomeAdFinishEvent event) {

    }

    /**
     * Shows at most one pending dialog per call, in this order: free VIP, VIP deadline, sign-in.
     * Each dialog's dismiss (or cancel) handler calls back here, so they appear one after another.
     * A flag of 0 means built and pending; 1 means handled. A dialog is also skipped when
     * homeDataBean already holds today's date for it, which limits each one to once per user per
     * day. When none is left, the records are saved and the guide mask shows (once), else the ad
     * request starts. currentData and homeDataBean must already be set by checkDialogData.
     */
    @Override
    public void showOrderlyDialog() {
        // The flag turns to 1 and the date is stamped as soon as a dialog is shown. A second call
        // before it closes then moves on instead of showing it again. The dates change only in
        // memory here; setDialogDate saves them once the chain ends.
        if (mVipFree == 0 && vipFreedialog != null && !currentData.equals(homeDataBean.vipfreedate)) {
            vipFreedialog.show();
            mVipFree = 1;
            homeDataBean.vipfreedate = currentData;
        } else if (mDeadLineVisable == 0 && vipDeadlineDialog != null
                && !currentData.equals(homeDataBean.vipdeadlinedate)) {
            vipDeadlineDialog.show();
            mDeadLineVisable = 1;
            homeDataBean.vipdeadlinedate = currentData;
        } else if (mSignVisable == 0 && mSignDialog != null && !currentData.equals(homeDataBean.msigndate)) {
            //显示签到弹框
            mSignDialog.show();
            mSignVisable = 1;
            homeDataBean.msigndate = currentData;
        } else {
            //设置对象重新放置回去
            setDialogDate();
            showHomeMaskingView(mContext);//引导层，已显示过则获取广告
        }
    }

    /**
     * 设置弹框集合对象，存贮为一个json串
     */
    private void setDialogDate() {
        // Replaces the user's known entry, or appends a new one and remembers its position. For
        // example, with two saved users, a new user is added at index 2 and indexData becomes "2",
        // so later saves overwrite that slot instead of adding duplicates.
        if (indexData != null) {
            int index = Integer.parseInt(indexData);
            dataList.set(index, homeDataBean);
        } else {
            dataList.add(homeDataBean);
            indexData = (dataList.size() - 1) + "";
        }
        Gson gson = new Gson();
        String data = gson.toJson(dataList);
        // The whole list is written back as one JSON string, which checkDialogData reads from the
        // same key.
        CacheUtils.setString("listStr", data);
    }

    /**
     * 弹框缓存状态初始化
     */
    private void checkDialogData() {
        // The date string has no time part, so the same-day comparisons in showOrderlyDialog hold
        // for the whole local calendar day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        currentData = format.format(new Date());
        Gson gson = new Gson();
        String data = CacheUtils.getString("listStr", "");
        Type listType = new TypeToken<List<HomeDataBean>>() {
        }.getType();
        // With nothing stored, the default "" parses to no list, so an empty list is used instead.
        dataList = gson.fromJson(data, listType);
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // The first entry whose user id matches wins. Its position is kept in indexData, and the
        // method returns early.
        for (int i = 0; i < dataList.size(); i++) {
            if (UserInfor.getInstance().getUserid().equals(dataList.get(i).userid)) {
                homeDataBean = dataList.get(i);
                indexData = i + "";
                return;
            }
        }
        // A new record carries only the user id, so each of its dates differs from today and every
        // dialog may show once.
        if (homeDataBean == null) {
            homeDataBean = new HomeDataBean();
            homeDataBean.userid = UserInfor.getInstance().getUserid();
        }
    }

    /**
     * Contexts that are not an Activity count as not alive, so guarded buttons then do nothing.
     * isDestroyed exists from API 17, which is why older devices check isFinishing alone.
     */
    private boolean activityIsAlive(Context cxt) {
        if (cxt instanceof Activity) {
            Activity activity = (Activity) cxt;
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                if (activity == null || activity.isFinishing()) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }
}
