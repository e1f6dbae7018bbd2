/*
 * Shows the user's own tab as a RecyclerView whose MineAdapter carries one header view holding the
 * avatar, name and settings entry. initView looks up the views, sizes the header, sets up the
 * adapter and click listeners, then registers with EventBus. The presenter pushes data back
 * through the MineContract.View callbacks: avatar URL, name and module entries. EventBus events
 * and the swipe-refresh callback decide which presenter refreshes run. Header clicks open the
 * profile or settings screens, and module clicks are handed to CustomerModuleJumpHelper before an
 * analytics event is logged.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.event.MineRefreshEvent;
import com.quarador.android.byjk.model.MineMultipleitem;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.SettingActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalInfoActivity;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.widget.view.RoundImageView;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我
 */

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MineCourseAdapter.OnItemClickListener, MineAdapter.onMineTypeClickListener {

    private static final String TAG = "MineFragment";
    private RecyclerView mRcv;
    private RelativeLayout mRltitle_bg;
    private ImageView mIvtitle_setting;
    private View mTitle_devide;
    private View mHeadView;
    private ImageView mIvvip;
    private TextView mTvname;
    private RoundImageView mRiv_head;
    private MineAdapter mAdapter;
    private RelativeLayout mRltitleSetting;
    private int mOverallYScrol = 0;//recyclerView滚动的Y轴总高度
    /**
     * Header height in pixels, computed once in initImageBg and reused by setTitleBgColor as the
     * scroll range for the title bar fade.
     */
    private int mImage_bg_height = 0;
    private LinearLayout ll_count;
    private RelativeLayout rl_header_mine;
    private TextView tv_account;
    private ImageView iv_account;
    private String logintype;
    private boolean currentFlag = false;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {

        mRcv = (RecyclerView) mRootView.findViewById(R.id.mine_fragment_irv);
        mRltitle_bg = (RelativeLayout) mRootView.findViewById(R.id.mine_fragment_title_background);
        mTitle_devide = mRootView.findViewById(R.id.mine_fragment_title_divide);

        // The header is inflated with no parent and attached later through addHeaderView, so every
        // header widget must be looked up in mHeadView, not in mRootView.
        mHeadView = View.inflate(mContext, R.layout.header_mine, null);
        mIvtitle_setting = (ImageView) mHeadView.findViewById(R.id.mine_fragment_title_setting_iv);
        mRltitleSetting = (RelativeLayout) mHeadView.findViewById(R.id.mine_fragment_title_setting_rl);
        mRiv_head = (RoundImageView) mHeadView.findViewById(R.id.mine_header_icon);
        mTvname = (TextView) mHeadView.findViewById(R.id.mine_header_tvname);
        ll_count = (LinearLayout) mHeadView.findViewById(R.id.ll_count);
        rl_header_mine = (RelativeLayout) mHeadView.findViewById(R.id.rl_header_mine);

        tv_account = (TextView) mHeadView.findViewById(R.id.tv_account);
        iv_account = (ImageView) mHeadView.findViewById(R.id.iv_account);

        // initImageBg needs rl_header_mine, and initEvent needs the header widgets, so both must
        // run after the lookups above.
        initImageBg();
        initRcv();
        initEvent();
        // Paired with the unregister in onDestroy; neither @Subscribe method below receives events
        // before this line runs.
        EventBus.getDefault().register(this);

    }


    /**
     * Keeps the header at a 160:375 ratio of the screen width; e.g. a width of 1080 px gives 1080
     * * 160 / 375 = 460.8, truncated to 460 px.
     */
    private void initImageBg() {//根据屏幕宽度进行顶部背景图片的缩放

        int width = AppUtil.getScreenWidth();
        mImage_bg_height = (int) (width * 160 / 375f);
        ViewGroup.LayoutParams layoutParams = rl_header_mine.getLayoutParams();
        layoutParams.height = mImage_bg_height;
        rl_header_mine.setLayoutParams(layoutParams);
    }

    private void initRcv() {


        mAdapter = new MineAdapter();
        // Index 0 puts the header above every data row, so position 0 in refreshComplete's scroll
        // is the header itself.
        mAdapter.addHeaderView(mHeadView, 0);
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnMineTypeClickListener(this);

    }

    /**
     * scale is the scrolled distance over the header height minus the 44dp title bar; e.g. with a
     * 460 px header and 132 px title bar, the range is 328 px, and a scroll of 65 px gives about
     * 0.198.
     */
    private void setTitleBgColor(int space) {

        int titieHeight = AppUtil.dip2px(44);
        int restHeight = mImage_bg_height - titieHeight;

        float scale = (float) space / restHeight;
        int i = (int) (scale * 255);
        // At or below 0.2 of the range, the divider is hidden and the title background becomes
        // fully transparent; the two higher bands only reset the settings icon.
        if (scale <= 0.2) {
            mTitle_devide.setVisibility(View.GONE);
            mRltitle_bg.setBackgroundColor(Color.parseColor("#00000000"));
            mIvtitle_setting.setBackgroundResource(R.drawable.ic_my_setting);
        } else if (scale > 0.2 && scale < 1.0) {
            mIvtitle_setting.setBackgroundResource(R.drawable.ic_my_setting);
        } else {
            mIvtitle_setting.setBackgroundResource(R.drawable.ic_my_setting);
        }


    }

    private void initEvent() {

        mRltitleSetting.setOnClickListener(this);
        mRiv_head.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        UserInfor.getInstance();
    }

    @Override
    public void showToast(String msg) {
        DZZWTools.showToast(mContext, msg, 0);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    @Override
    public void refreshCustomerModule(EntityBean[] entityBeen, List<MineMultipleitem> mMineMultipleitemList) {

    }


    @Override
    public void refreshHeadIcon(String url) {

        // If the load fails, Glide shows default_pic in the avatar instead.
        Glide.with(mContext).load(url).error(R.drawable.default_pic).into(mRiv_head);
    }

    @Override
    public void refreshMycourse(EntityBean[] entityBeen) {

    }

    @Override
    public void refreshName(String name) {

        mTvname.setText(name);

    }

    @Override
    public void refreshComplete() {
        // Scrolls back to the top once a refresh round finishes.
        mRcv.smoothScrollToPosition(0);
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }


    @Override
    public void refreshModuleName(EntityBean[] entityBeen) {


        // The module entries sent by the presenter replace the whole adapter data set.
        mAdapter.setDatas(entityBeen);

    }

    @Override
    public void onClick(View v) {

        // Only the avatar and the settings row are wired to this listener in initEvent; any other
        // id falls through and does nothing.
        switch (v.getId()) {

            case R.id.mine_header_icon://我头像
                Intent intent1 = new Intent(mContext, PersonalInfoActivity.class);
                mContext.startActivity(intent1);
                UmengStatisticsUtil.onEvent("Usercenter_image");
                break;
            case R.id.mine_fragment_title_setting_rl://我的设置

                Intent intent = new Intent(mContext, SettingActivity.class);
                mContext.startActivity(intent);
                UmengStatisticsUtil.onEvent("Usercenter_setup");
                break;
        }
    }


    @Override
    public void onRefresh() {
        // A swipe reloads every section through the presenter.
        mPresenter.refreshAll();
    }

    //接受判断刷新内容的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toJudgeRefresh(MineRefreshEvent mineRefreshEvent) {
        boolean bBye = mineRefreshEvent.isBBye();
        boolean customerModule = mineRefreshEvent.isCustomerModule();
        boolean headIcon = mineRefreshEvent.isHeadIcon();
        boolean name = mineRefreshEvent.isName();
        boolean vipIcon = mineRefreshEvent.isVipIcon();

        // Each flag is checked on its own, so one event can start several presenter refreshes in a
        // row.
        if (customerModule) {
            mPresenter.refreshCustomerModule();
        }
        if (headIcon) {
            mPresenter.refreshHeadIcon();
        }
        if (name) {
            mPresenter.refreshName();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEventBus(CourseDetailEvent event) {
        if (event != null) {
            // Any one of these four course changes is enough to trigger a full reload; an event
            // with none of them set is ignored.
            if (event.isUpdateCoursePraxis() || event.isRefreshDetail() || event.isCourseBuyStatus() || event.getCoursePosition() != null) {
                mPresenter.refreshAll();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(EntityBean entityBeen) {
        try {
            // The bean's "groupid" is passed to the detail screen under the extra key "courseid";
            // an exception while reading it or starting the activity ends the method without
            // navigating.
            String groupid = entityBeen.getString("groupid");

            Intent courseDetailIntent = new Intent(mContext, CourseDetailActivity2.class);
            courseDetailIntent.putExtra("courseid", groupid);
            startActivity(courseDetailIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onMineTypeClick(String towhere) {
        // Navigation always runs first; afterwards, only the five listed codes also log a matching
        // analytics event, and any other code just navigates.
        CustomerModuleJumpHelper.toJump(mContext, towhere, null, null, null, null, null);

        if ("1040".equals(towhere)) {//我的病史
            UmengStatisticsUtil.onEvent("Usercenter_BYservice_Disease");
        } else if ("1003".equals(towhere)) {//会员中心
            UmengStatisticsUtil.onEvent("Usercenter_BYservice_Membercenter");
        } else if ("1002".equals(towhere)) {//体检报告
            UmengStatisticsUtil.onEvent("Usercenter_BYservice_insphysic");
        } else if ("1004".equals(towhere)) {//签到课程
            UmengStatisticsUtil.onEvent("Usercenter_BYservice_signin");
        } else if ("1060".equals(towhere)) {
            UmengStatisticsUtil.onEvent("Usercenter_Myservice_Integral");
        }
    }
}
