/*
 * Hosts the poster screen, a TabLayout bound to a ViewPager whose pages are poster-list fragments
 * built from tab beans that the presenter fetches. Startup asks the presenter for an entry page
 * URL, an avatar prefetch and the tab list, and showData then fills the pager. From initView until
 * onDestroy the activity is registered on EventBus, so share-result events send read and share
 * counts and show a result toast. Umeng page timing starts in onResume and ends in onPause under
 * the same conditions. setFeedBackUrl opens a web page with the user's details appended as query
 * parameters.
 */
package com.quarador.android.byjk.plugins.poster;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.PosterShareResultEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.poster.adapter.PosterFragmentAdapter;
import com.quarador.android.byjk.plugins.poster.fragment.PosterListFragment;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.AccessCount;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.ImgList;
import com.quarador.android.byjk.plugins.publicWeb.PublicWebActivity;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:   海报界面
 */

public class PosterListActivity extends BaseActivity2<PosterListPresenter> implements PosterListView {

    public static final String TAG = "PosterListActivity";

    private Toolbar mTitle;

    private ViewPager vp_poster;
    private TabLayout tl_poster;
    /*fragment数据集合*/
    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    /*fragment的adapter*/
    private PosterFragmentAdapter adapter;
    /**
     * Tab names, one per fragment in list at the same index; both lists are handed to the adapter
     * together.
     */
    private ArrayList<String> areaList = new ArrayList<String>();
    /**
     * Holds only the most recently created fragment; every fragment is also kept in list.
     */
    private PosterListFragment posterListFragment;

    /**
     * Read from the launching Intent in initView and possibly null; bannerType "2" or homeType "1"
     * turns on Umeng page timing.
     */
    private String bannerType;
    private String homeType;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_poster_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the presenter's callback chain (entry path, then card number, then full URL, then
        // short URL), whose final URL ends up in UserInfor.
        mPresenter.request();
        // The avatar fetch runs on its own background thread, so it does not block this call.
        mPresenter.getUserIconBitmap();
        UmengStatisticsUtil.onEvent("poster_genre1");
    }

    @Override
    public void initView() {
        // Missing extras leave these fields null; the later "1".equals / "2".equals checks treat
        // null as false.
        bannerType = getIntent().getStringExtra("bannerType");
        homeType = getIntent().getStringExtra("homeType");
        tl_poster = (TabLayout) findViewById(R.id.tl_poster);
        vp_poster = (ViewPager) findViewById(R.id.vp_poster);
        initTitle();
        // Binds once before any adapter exists; showData binds again after setting the adapter so
        // the tabs are rebuilt from its pages.
        tl_poster.setupWithViewPager(vp_poster);
        // Asynchronous; the pager stays empty until the response reaches showData.
        mPresenter.getTabData();
        vp_poster.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator with the swipe offset so it tracks the page while
                // dragging.
                tl_poster.setScrollPosition(position, positionOffset, true);
            }

            // Event names are 1-based: page 0 logs poster_genre1, the same event sent from
            // onCreate.
            @Override
            public void onPageSelected(int position) {
                /*友盟统计*/
                UmengStatisticsUtil.onEvent("poster_genre" + (position + 1));
            }
        });
        tl_poster.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap moves the pager; reselecting a tab does the same, which snaps back to
                // that page.
                vp_poster.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                vp_poster.setCurrentItem(tab.getPosition());
            }
        });
        // Registration lets both @Subscribe methods receive events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    /**
     * Function  初始化标题
     */
    private void initTitle() {
        setToolbarTitle(AppUtil.getString(R.string.poster));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If homeType is "1" and bannerType is "2" together, onPageStart runs twice; onPause
        // repeats both checks so starts and ends stay paired.
        if ("1".equals(homeType)) {
            /*友盟统计*/
            MobclickAgent.onPageStart("海报");
        }
        if ("2".equals(bannerType)) {
            /*友盟统计*/
            MobclickAgent.onPageStart("海报");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if ("1".equals(homeType)) {
            /*友盟统计*/
            MobclickAgent.onPageEnd("海报");
        }
        if ("2".equals(bannerType)) {
            /*友盟统计*/
            MobclickAgent.onPageEnd("海报");
        }
    }

    /**
     * Function  详情页关闭时更新已读和分享状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void regShareDetailClose(PosterShareResultEvent event) {
        // Both subscriber methods get every PosterShareResultEvent; this one acts only when the
        // event says the page closed, the other only when it carries a result code.
        if (event.isClosePage()) {
            // Sends the read and share records gathered in AccessCount; the presenter clears each
            // set only after its own request succeeds.
            EntityBean bean1 = AccessCount.getInstance().getAccessBean();
            mPresenter.updateReadStatus(bean1);

            EntityBean bean2 = AccessCount.getInstance().getShareBean();
            mPresenter.updateShareStatus(bean2);
        }
    }

    /**
     * Function  分享结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void regShareResult(PosterShareResultEvent event) {
        String shareRes = event.getShareRes();
        // A null or empty code shows nothing; codes other than "0", "1" and "2" reach default and
        // also show nothing.
        if(!TextUtils.isEmpty(shareRes)){
            // Custom toast view: the icon and text are set per code, then DZZWTools shows it
            // centred for a short time.
            View v = View.inflate(mContext, R.layout.toast_share, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_share_msg);
            ImageView iv_icon = (ImageView)v.findViewById(R.id.iv_icon);
            switch (shareRes) {
                case "0":
                    iv_icon.setImageResource(R.drawable.bg_toast_success);
                    tv.setText("分享成功");
                    DZZWTools.showToast(v, Toast.LENGTH_SHORT, Gravity.CENTER, null);
                    break;

                case "1":
                    iv_icon.setImageResource(R.drawable.bg_toast_fail);
                    tv.setText("分享失败");
                    DZZWTools.showToast(v, Toast.LENGTH_SHORT, Gravity.CENTER, null);
                    break;

                case "2":
                    iv_icon.setImageResource(R.drawable.bg_toast_fail);
                    tv.setText("分享取消");
                    DZZWTools.showToast(v, Toast.LENGTH_SHORT, Gravity.CENTER, null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showData(EntityBean[] beans) {
        // Null beans leave the pager without pages.
        if (beans != null){
            // The ImgList singleton is cleared each time tab data arrives, before the new
            // fragments are created.
            ImgList.getInstance().clearAll();
           // Example: 3 tabs use fixed mode and share the width equally; 4 tabs switch to
           // scrollable mode.
           if(beans.length <= 3){
               /*当项小于等于3项时全平分*/
               tl_poster.setTabMode(TabLayout.MODE_FIXED);
               tl_poster.setTabGravity(TabLayout.GRAVITY_FILL);
           }else {
               /*当项大于3项时设置滑动模式*/
               tl_poster.setTabMode(TabLayout.MODE_SCROLLABLE);
           }

            for (int i = 0; i < beans.length; i++) {
                String goodstype = beans[i].getString("goodstype");
                String areaname = beans[i].getString("areaname");
                // Only the first page gets flag 0 and every later page gets 1; with 3 tabs the
                // flags are 0, 1, 1.
                if (i == 0){
                    posterListFragment = PosterListFragment.newInstance(homeType, goodstype, areaname,0);
                    list.add(posterListFragment);
                }else {
                    posterListFragment = PosterListFragment.newInstance(homeType, goodstype, areaname,1);
                    list.add(posterListFragment);
                }
                areaList.add(areaname);
            }
            // The adapter gets the fragments and their names as parallel lists.
            adapter = new PosterFragmentAdapter(getSupportFragmentManager(), list, areaList);
            vp_poster.setAdapter(adapter);
            tl_poster.setupWithViewPager(vp_poster);
            vp_poster.setCurrentItem(0);
            // The limit equals the page count, so ViewPager keeps every fragment alive off screen
            // instead of destroying it while swiping.
            vp_poster.setOffscreenPageLimit(list.size());
        }
    }

    /**
     * Function  意见反馈跳转
     */
    @Override
    public void setFeedBackUrl(String url) {

        // Builds url?cardno=A&mobilephone=B&longinname=C&area=D from the UserInfor values, each
        // passed through encodeParam.
        StringBuilder mBuilder = new StringBuilder();

        mBuilder.setLength(0);
        mBuilder.append(url);
        mBuilder.append("?");
        /*身份证号*/
        mBuilder.append("cardno" + "=");
        mBuilder.append(encodeParam(UserInfor.getInstance().getUsersfzh()));
        mBuilder.append("&");
        /*手机号*/
        mBuilder.append("mobilephone" + "=");
        mBuilder.append(encodeParam(UserInfor.getInstance().getUserphone()));
        mBuilder.append("&");
        /*姓名*/
        mBuilder.append("longinname" + "=");
        mBuilder.append(encodeParam(UserInfor.getInstance().getUserName()));
        mBuilder.append("&");
        /*地市*/
        mBuilder.append("area" + "=");
        mBuilder.append(encodeParam(UserInfor.getInstance().getUserworkareaname()));

        String fullUrl = mBuilder.toString();

        // Opens PublicWebActivity with a fixed title, the built URL and the back-arrow style.
        Intent intent = new Intent(PosterListActivity.this, PublicWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PublicWebActivity.TITLE, "我要提意见");
        bundle.putString(PublicWebActivity.URL, fullUrl);
        bundle.putString(PublicWebActivity.BACK_TYPE, PublicWebActivity.BACK_ARROW);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Null becomes "" so the parameter is empty rather than the text "null"; otherwise Uri.encode
     * percent-escapes it, e.g. "a b&c" becomes "a%20b%26c" and cannot break the query.
     */
    private static String encodeParam(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    /**
     * Function  是否为FragmentActivity
     */
    @Override
    public boolean isFragmentActivity() {
        return true;
    }
}
