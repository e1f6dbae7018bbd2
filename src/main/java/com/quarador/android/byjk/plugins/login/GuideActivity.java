/*
 * Shows a swipeable set of intro pictures and then sends the user to the login screen or the main
 * screen. At startup it asks a remote service for banner entries. The reply sets the page count
 * (pageSize), decides whether each page loads a remote image through Glide or a bundled drawable,
 * and builds a matching row of grey dots. A page listener slides a red dot by the measured dot
 * pitch and shows the button on the last page. Pressing the button stores today's date and then
 * chooses between automatic login from a stored relogin record and the login screen.
 */
package com.quarador.android.byjk.plugins.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.datasource.remote.ReloginBean;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.NetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 引导页面
 */

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Request bean taken from the relogin record and handed to UserController.login.
     */
    private EntityBean fbean;
    private ViewPager mVp;

    /**
     * Bundled fallback pages, used when the service yields no photo entries; their count is also
     * the starting pageSize.
     */
    private final int mTab_images[] = {R.drawable.page01, R.drawable.page02, R.drawable.page03,};
    private Button mBt;
    private View point_red;

    private LinearLayout mLinearLayout;
    /**
     * Pixel distance between the left edges of the first two dots, measured after layout; it stays
     * 0 until then, so the red dot cannot move before measurement.
     */
    private int mPointWidth;
    /**
     * Page count returned by the adapter and number of dots built; it is replaced by the photo
     * count when the service returns a photo list.
     */
    private int pageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Views must be looked up before initData, whose service callbacks use mVp and
        // mLinearLayout, and before initEvent attaches listeners to them.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mVp = ((ViewPager) findViewById(R.id.guide_vp));
        mBt = ((Button) findViewById(R.id.guide_bt));
        mLinearLayout = ((LinearLayout) findViewById(R.id.ll_point_group));
        point_red = findViewById(R.id.point_red);
    }

    private void initData() {
        pageSize = mTab_images.length;
        // No adapter is set here; one is set only inside the service callbacks, so the pager stays
        // empty until a reply or error arrives.
        getGuideImage();
    }

    private void initEvent() {
        // The inner listener drives both the red dot position and the button visibility.
        mVp.addOnPageChangeListener(new GudiePagerChangeListener());
        mBt.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 2) {
            mBt.setVisibility(View.VISIBLE);
        } else {
            mBt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_bt:
                // Records today's date as yyyy-MM-dd text through Control before leaving the
                // guide.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentData = sdf.format(new Date());
                Control.setGuideShowData(currentData);
                guideOver();
                break;
        }
    }

    public void guideOver() {
        // With a network, try automatic login from the stored record; without one, go straight to
        // the login screen.
        boolean netWorkEnable = NetUtil.checkNetEnable();
        if (netWorkEnable) {
            toLogin();
        } else {
            loadLogin();
        }
    }

    private void toLogin() {
        long currentTime = System.currentTimeMillis();
        ReloginBean reloginBean = LoadDataManager.getInstance().getReloginBean();
        if (reloginBean != null) {
            long firstTime = reloginBean.getTime();
            // Elapsed milliseconds since the record's time. A record stamped with the current
            // instant gives 0 and goes to the login screen, as does any age at or above the limit;
            // anything in between reuses the record.
            long time = currentTime - firstTime;
            // 超过7天需重新登录
            if (time == 0 || time >= 604800000L) {
                loadLogin();
            } else {
                // The reused record is pointed at the token login service and base URL, written
                // back to the manager, and only then used for login.
                reloginBean.setServiceName("bbt_login_sUserToken");
                reloginBean.setServiceUrl(UrlConstants.BaseUrl);
                LoadDataManager.getInstance().setReloginBean(reloginBean);
                login(reloginBean);
            }
        } else {
            loadLogin();
        }
    }

    //登陆
    private void login(ReloginBean requsetInfo) {
        fbean = requsetInfo.getBean();

        // Only a success state of 2 opens the main screen; any other success state leaves this
        // activity showing.
        UserController.getInstance().login(6, this, fbean, new UserCallback() {
            @Override
            public void onSuccess(int state, String msg) {
                if (state == 2) {
                    loadMain();
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure message is shown for 2000 ms before switching to the login screen.
                DZZWTools.showToast(GuideActivity.this, msg, 2000);
                loadLogin();
            }

            @Override
            public void onFinish() {
                // Runs after the outcome, closing any wait dialog whichever way login went.
                DZZWTools.dismissDialog(null);
            }
        });
    }


    private void loadLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing keeps the guide out of the back stack.
        finish();
    }

    private void loadMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    class GuideAdapter extends PagerAdapter {
        /**
         * Photo entries from the service; while empty, pages fall back to the bundled drawables.
         */
        private List<EntityBean> mListBeans = new ArrayList<>();

        /**
         * A null array leaves the current list untouched; otherwise the list is replaced in array
         * order.
         */
        public void refreshData(EntityBean[] beans) {
            if (beans != null) {
                mListBeans.clear();
                for (EntityBean bean : beans) {
                    mListBeans.add(bean);
                }
            }
        }

        @Override
        public int getCount() {
            // Uses the activity's pageSize rather than the list size, so getGuideImage sets
            // pageSize before attaching an adapter with photos.
            return pageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(GuideActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // With no entries, the bundled drawable at this position is used. Otherwise the
            // entry's cdnurl is loaded over a white placeholder without animation, and a null
            // cdnurl leaves the page blank.
            if (mListBeans.size() == 0) {
                iv.setImageResource(mTab_images[position]);
            } else {
                String cdnurl = mListBeans.get(position).getString("cdnurl");
                if (cdnurl != null) {
                    Glide.with(GuideActivity.this)
                            .load(cdnurl)
                            .placeholder(getResources().getDrawable(R.drawable.bg_white))
                            .dontAnimate()
                            .into(iv);
                }
            }
            container.addView(iv);
            return iv;
        }
    }

    private class GudiePagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example: with mPointWidth 40, position 1 and offset 0.5, the left margin becomes
            // 40*0.5 + 40*1 = 60 px.
            float leftWidth = mPointWidth * positionOffset + mPointWidth * position;

            // The cast requires point_red to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) point_red.getLayoutParams();
            layoutParams.leftMargin = (int) leftWidth;
            point_red.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {
            // INVISIBLE keeps the button's space in the layout while it is hidden on earlier
            // pages.
            if (position == pageSize - 1) {
                mBt.setVisibility(View.VISIBLE);
            } else {
                mBt.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    void getGuideImage() {
        EntityBean bean = new EntityBean();
        // Request body: banner position and app name, wrapped under the key "bean".
        bean.set("bannerposition", "5");
        bean.set("appname", "byjk_android");

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The wait dialog opened here is closed in onFinished.
        DZZWTools.showWaitDialog(this);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_open_advertisement", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    // Remote pages are used only when resultstate is 1 and photobeans is present;
                    // the other branches keep the bundled pages with pageSize unchanged.
                    if (bean.getInt("resultstate") == 1) {
                        EntityBean[] photobeans = bean.getBean("result").getBeans("photobeans");
                        if (photobeans == null) {
                            GuideAdapter mAdapter = new GuideAdapter();
                            mVp.setAdapter(mAdapter);
                            initDot(null);
                        } else {
                            pageSize = photobeans.length;
                            GuideAdapter mAdapter = new GuideAdapter();
                            mAdapter.refreshData(photobeans);
                            mVp.setAdapter(mAdapter);
                            initDot(photobeans);
                        }
                    } else {
                        GuideAdapter mAdapter = new GuideAdapter();
                        mVp.setAdapter(mAdapter);
                        initDot(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pageSize = mTab_images.length;
                    GuideAdapter mAdapter = new GuideAdapter();
                    mVp.setAdapter(mAdapter);
                    initDot(null);
                }
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog();
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                // A failed request falls back to the bundled pages, the same as an empty reply.
                GuideAdapter mAdapter = new GuideAdapter();
                mVp.setAdapter(mAdapter);
                initDot(null);
            }
        });
    }

    private void initDot(EntityBean[] photobeans) {
        // Builds one 10 dp square dot per page, and every dot after the first gets a left margin
        // equal to its width. At density 2 that gives 20 px dots with 20 px gaps, a 40 px pitch.
        for (int i = 0; i < pageSize; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.dot_grey);
            //指定宽高，单位dp
            float density = getResources().getDisplayMetrics().density;
            int width = (int) (density * 10);
            int height = (int) (density * 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            if (i > 0) {
                params.leftMargin = width;
            }
            view.setLayoutParams(params);
            mLinearLayout.addView(view);
        }
        //获取视图树 对布局进行观视过程  观视结束后在执行监听对象的方法
        mLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so that it measures only once. With fewer than
                // two dots, mPointWidth stays 0 and the red dot stays at the left.
                mLinearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mLinearLayout.getChildCount() >= 2) {
                    mPointWidth = mLinearLayout.getChildAt(1).getLeft() - mLinearLayout.getChildAt(0).getLeft();
                }
            }
        });

    }
}
