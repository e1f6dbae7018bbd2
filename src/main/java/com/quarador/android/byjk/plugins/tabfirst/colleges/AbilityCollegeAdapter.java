/*
 * Binds the college list rows. setData stores the module beans beside the row list, and convert
 * reads the bean at each row's position to fill either a banner row (type 1) or a titled
 * two-column grid (type 2). A banner with one entry shows a single clickable image; with several
 * it builds a ViewPager with indicator dots, which AutoSwitchPicTask advances every four seconds.
 * Touches and attach or detach events on the pager stop and restart that timer, and onPageSelected
 * keeps the dots in step with the page.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.widget.view.NestedScrollWebView;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AbilityCollegeAdapter extends BaseMultiItemQuickAdapter<AbilityCollegeMultipleItem, BaseViewHolder> implements ViewPager.OnPageChangeListener {
    /**
     * Copy of the module array from setData, indexed by adapter position in convert.
     */
    private List<EntityBean> mBeanList = new ArrayList<>();
    private ImageView mImageView;
    private RelativeLayout mRlVp;
    private ViewPager mViewPager;
    private LinearLayout ll_point;
    /**
     * Number of banner entries, set by parseType1; used to size the dots and to map pager
     * positions to dot indexes.
     */
    private int mLength;
    /**
     * Timer for the current banner; replaced each time a banner with several entries is bound.
     */
    private AutoSwitchPicTask mAutoSwitchTask;
    private NestedScrollWebView item3_wv;
    /**
     * Stops auto switching when the current pager leaves the window and starts it again when the
     * pager returns.
     */
    private final View.OnAttachStateChangeListener mPagerAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (mAutoSwitchTask != null && v == mViewPager) {
                mAutoSwitchTask.start();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (mAutoSwitchTask != null && v == mViewPager) {
                mAutoSwitchTask.stop();
            }
        }
    };


    /**
     * Registers the two row layouts under the item types that refreshAbilityData creates.
     */
    public AbilityCollegeAdapter(List<AbilityCollegeMultipleItem> data) {
        super(data);

        addItemType(1, R.layout.ability_item1_college);
        addItemType(2, R.layout.ability_item2_college);

    }

    /**
     * A null array leaves both the beans and the rows unchanged. Otherwise the beans are replaced
     * before setNewData, so convert finds the new beans when rows rebind.
     */
    public void setData(List<AbilityCollegeMultipleItem> lists, EntityBean[] modulesBeans) {
        if (modulesBeans != null) {
            mBeanList.clear();
            for (EntityBean bean : modulesBeans) {
                mBeanList.add(bean);
            }
            setNewData(lists);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AbilityCollegeMultipleItem item) {
        View convertView = helper.getConvertView();
        int adapterPosition = helper.getAdapterPosition();
        // Row i reads modulesBeans[i], so the rows must stand in the same order as their modules,
        // with no unlisted module before them, or a row is bound to another module's data.
        EntityBean entityBean = mBeanList.get(adapterPosition);
        String distext = entityBean.getString("distext");
        EntityBean[] childmenuses = entityBean.getBeans("childmenus");
        // Dispatches on the type carried by AbilityCollegeMultipleItem; any other type gets no
        // binding.
        switch (helper.getItemViewType()) {
            case 1:
                parseType1(convertView, childmenuses);
                break;
            case 2:
                parseType2(convertView, distext, childmenuses);
                break;
        }
    }

    private void parseType2(View convertView, String distext, EntityBean[] childmenuses) {
        TextView item2_title = (TextView) convertView.findViewById(R.id.item2_ability_title);
        item2_title.setText(distext);
        RecyclerView item2_rv = (RecyclerView) convertView.findViewById(R.id.item2_ability_rv);

        // A new inner adapter is built on every bind, so rebinding replaces the grid's data and
        // click handler.
        final AbilityCollegeItem2Adapter item2Adapter = new AbilityCollegeItem2Adapter();
        item2Adapter.setData(childmenuses);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        item2_rv.setLayoutManager(gridLayoutManager);
        item2_rv.setAdapter(item2Adapter);
        item2Adapter.setOnItem2AbilityClickListener(new AbilityCollegeItem2Adapter.OnItem2AbilityClickListener() {
            @Override
            public void OnItem2Click(String towhere) {
                // Each grid cell jumps by its towhere value alone.
                CustomerModuleJumpHelper.toJump(mContext, towhere, null, null, null, null, null);
            }
        });
    }

    private void parseType1(View convertView, EntityBean[] childmenuses) {
        // An empty childmenus array leaves the row as it was previously bound.
        mLength = childmenuses.length;
        if (mLength != 0) {
            // Stops the timer of a previously bound banner so it no longer posts page changes.
            if (mAutoSwitchTask != null) {
                mAutoSwitchTask.stop();
                mAutoSwitchTask = null;
            }
            mImageView = (ImageView) convertView.findViewById(R.id.iv_ability);
            mRlVp = (RelativeLayout) convertView.findViewById(R.id.rl_vp);
            mViewPager = (ViewPager) convertView.findViewById(R.id.vp_ability);
            ll_point = (LinearLayout) convertView.findViewById(R.id.item_ll_point);
            // A single entry shows a static image instead of the pager.
            if (mLength == 1) {
                mRlVp.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
                EntityBean childmenuse = childmenuses[0];
                final String distext = childmenuse.getString("distext");
                final String towhere = childmenuse.getString("towhere");
                String cdn_android = childmenuse.getString("cdn_android");
                String towheretype = childmenuse.getString("towheretype");
                final String address = childmenuse.getString("address");
                Glide.with(mContext).load(cdn_android).placeholder(R.drawable.img_class_loading_recent).into(mImageView);
                // The image is clickable only when towheretype is not "4" and address is not
                // empty. Otherwise any listener from an earlier bind is removed, since the view
                // may be reused.
                if (!"4".equals(towheretype) && !"".equals(address)) {
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String showname = distext;
                            // towhere 2003 opens with the fixed title 资讯 instead of the entry's
                            // distext.
                            if ("2003".equals(towhere)) {
                                showname = "资讯";
                            }
                            CustomerModuleJumpHelper.toJump(mContext, towhere, null, showname, address, null, null);
                        }
                    });
                } else {
                    mImageView.setOnClickListener(null);
                }
            } else {
                // Several entries: show the pager, rebuild the dots, then give the pager one bean
                // per entry.
                mImageView.setVisibility(View.GONE);
                mRlVp.setVisibility(View.VISIBLE);
                initPoint();
                List<CollegesPagerBean> pagerBeanList = new ArrayList<>();
                for (int i = 0; i < childmenuses.length; i++) {
                    CollegesPagerBean pagerBean = new CollegesPagerBean();
                    EntityBean childmenuse = childmenuses[i];
                    String distext = childmenuse.getString("distext");
                    pagerBean.setDistext(distext);
                    String towhere = childmenuse.getString("towhere");
                    pagerBean.setTowhere(towhere);
                    String cdn_android = childmenuse.getString("cdn_android");
                    pagerBean.setCdn_android(cdn_android);
                    String towheretype = childmenuse.getString("towheretype");
                    pagerBean.setTowheretype(towheretype);
                    String address = childmenuse.getString("address");
                    pagerBean.setAddress(address);
                    pagerBeanList.add(pagerBean);
                }
                CollegesPagerAdapter pagerAdapter = new CollegesPagerAdapter(mContext);
                pagerAdapter.setData(pagerBeanList);
                mViewPager.setAdapter(pagerAdapter);

            }
        }
    }

    /**
     * Rebuilds one dot per entry: the first is 15 dp wide with the selected drawable, the rest are
     * 5 dp with a 5 dp left gap. Then starts the timer, installs the touch handling and listeners,
     * and moves to the start position.
     */
    private void initPoint() {
        ll_point.removeAllViews();
        for (int i = 0; i < mLength; i++) {
            View point = new View(mContext);
            point.setBackgroundResource(R.drawable.point_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.dip2px(5.0f), AppUtil.dip2px(5.0f));
            if (i == 0) {
                point.setBackgroundResource(R.drawable.point_selected);
                layoutParams.width = AppUtil.dip2px(15.0f);
            } else {
                layoutParams.leftMargin = AppUtil.dip2px(5.0f);
            }
            ll_point.addView(point, layoutParams);
        }

        if (mAutoSwitchTask == null) {
            mAutoSwitchTask = new AutoSwitchPicTask();
        }
        mAutoSwitchTask.start();
        // Pauses auto switching while a finger is down and resumes on up or cancel. A move more
        // horizontal than vertical asks the parent not to intercept, so the outer list does not
        // take a sideways swipe. Returning false lets the ViewPager handle every event itself.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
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
                        int endx = (int) event.getX();
                        int endy = (int) event.getY();
                        if (Math.abs(endx - startx) > Math.abs(endy - starty)) {
                            mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mAutoSwitchTask != null) {
                            mAutoSwitchTask.start();
                        }
                        break;
                }
                return false;
            }
        });
        // Removing before adding keeps one registration of each listener when the same pager is
        // bound again.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.removeOnAttachStateChangeListener(mPagerAttachListener);
        mViewPager.addOnAttachStateChangeListener(mPagerAttachListener);
        // Starts at the largest multiple of mLength not above 500, so the position maps to dot 0.
        // For example, with 3 entries, 500 % 3 = 2, the pager starts at 498, and 498 % 3 = 0.
        int middle = 500;
        if (mLength != 0) {
            int extra = middle % mLength;
            mViewPager.setCurrentItem(middle - extra);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Maps the page to a dot with position % mLength, widening that dot to 15 dp and shrinking the
     * others to 5 dp; with 3 entries, page 500 selects dot 2. Any exception is printed and the
     * dots are left as they were.
     */
    @Override
    public void onPageSelected(int position) {

        try {
            int i = position % mLength;
            int count = ll_point.getChildCount();
            for (int i1 = 0; i1 < count; i1++) {
                View view = ll_point.getChildAt(i1);
                if (i1 == i) {
                    ViewGroup.LayoutParams selectlayoutParams = view.getLayoutParams();
                    selectlayoutParams.width = AppUtil.dip2px(15.0f);
                    view.setLayoutParams(selectlayoutParams);
                } else {
                    ViewGroup.LayoutParams normallayoutParams = view.getLayoutParams();
                    normallayoutParams.width = AppUtil.dip2px(5.0f);
                    view.setLayoutParams(normallayoutParams);
                }
                view.setBackgroundResource(i1 == i ? R.drawable.point_selected : R.drawable.point_normal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //幻灯片的自动切换
    private class AutoSwitchPicTask extends Handler implements Runnable {
        /**
         * start clears any pending run first, so repeated calls leave a single advance pending,
         * four seconds out.
         */
        public void start() {
            stop();
            postDelayed(this, 4000);
        }

        public void stop() {
            removeCallbacks(this);
        }

        /**
         * Moves to the next page, or back to page 0 from the last one, and schedules itself again;
         * while the pager has no adapter it stops rescheduling. The Handler runs this on the
         * looper of the thread that created the task.
         */
        public void run() {
            int position = mViewPager.getCurrentItem();
            if (mViewPager.getAdapter() != null) {
                if (position != mViewPager.getAdapter().getCount() - 1) {
                    if (position >= 0) {
                        mViewPager.setCurrentItem((position + 1));
                    }
                } else {
                    mViewPager.setCurrentItem(0);
                }
                postDelayed(this, 4000);
            }

        }
    }


}
