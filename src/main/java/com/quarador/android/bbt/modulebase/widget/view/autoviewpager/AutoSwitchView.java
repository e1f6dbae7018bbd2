/*
 * Banner view that inflates a layout holding an AutoViewPager and a row of indicator dots, and
 * keeps the dots in step with the pager. setData passes the entities to the pager and then
 * rebuilds or resets the dots. As the pager's page listener, it widens the dot for page % count.
 * Attaching to a window starts auto-switching and detaching stops it, and while detached
 * startAutoSwitch refuses to start. With more than one item, the adapter reports a large looping
 * page count, and the view moves the pager near AutoViewAdapter.MIDDLE onto a page that maps to
 * item 0.
 */
package com.quarador.android.bbt.modulebase.widget.view.autoviewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.utils.ScreenUnit;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

/**
 * 自动播放的Banner
 */
public final class AutoSwitchView extends FrameLayout implements ViewPager.OnPageChangeListener{
    private AutoViewPager mViewPager;
    /**
     * MIDDLE % mCount, so MIDDLE - mExtra is the nearest multiple of mCount at or below MIDDLE;
     * for 3 items, 250 % 3 = 1 gives page 249, and 249 % 3 = 0.
     */
    private int mExtra;
    /**
     * Item count from the last setData call; the dot logic uses it to turn virtual page numbers
     * into item indexes.
     */
    private int mCount;
    private LinearLayout mProgress;
    private static final String TAG = "AutoSwitchView";
    /**
     * Dot sizes in pixels: every dot is 6dp tall, and the selected dot is 18dp wide instead of
     * 6dp.
     */
    private static final int mNormalWidth = ScreenUnit.dip2px(6F);
    private static final int mSelectWidth = ScreenUnit.dip2px(18F);
    /**
     * Dot views kept by item index, so rebuilding for a new count reuses the earlier views instead
     * of creating new ones.
     */
    private final ArrayMap<Integer, View> mPointCacheViews = new ArrayMap<>();
    /**
     * Count the current dots were built for; the dots are rebuilt only when the count changes.
     */
    private int mLastCount;
    private boolean mAttachToWindow;

    public AutoSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoSwitchView(@NonNull Context context) {
        this(context, null);
    }

    public void setData(EntityBean[] data) {
        // The assignment runs before the test, so a non-null empty array still sets mCount to 0
        // but skips the pager update and the dot rebuild.
        if (data != null && (mCount = data.length) > 0) {
            if (mViewPager != null) {
                mViewPager.setData(data);
            }
            initProgressView();
        }
    }

    public void setBannerClickListener(AutoViewAdapter.BannerItemClickListener listener) {
        if (mViewPager != null) {
            mViewPager.setBannerClickListener(listener);
        }
    }

    public void stopAutoSwitch() {
        if (mViewPager != null) {
            mViewPager.stopAutoSwitch();
        }
    }

    public void startAutoSwitch() {
        if (mViewPager != null) {
            // Starting is refused while detached; onAttachedToWindow calls this again once the
            // view is back on screen.
            if (mAttachToWindow) {
                mViewPager.startAutoSwitch();
            } else {
                PrintLog.i(TAG, "failed to start,because this view onDetachedFromWindow");
            }
        }
    }

    public void setPageMargin(int margin) {
        if (mViewPager != null) {
            mViewPager.setPageMargin(ScreenUnit.dip2px(margin));
        }
    }

    public void setMargin(int leftDp, int topDP, int rightDp, int bottomDp) {
        if (mViewPager != null) {
            // Converts each dp value to pixels and writes them into the pager's existing
            // FrameLayout params.
            LayoutParams lp = (LayoutParams) mViewPager.getLayoutParams();
            int leftPx = ScreenUnit.dip2px(leftDp);
            int topPx = ScreenUnit.dip2px(topDP);
            int rightPx = ScreenUnit.dip2px(rightDp);
            int bottomPx = ScreenUnit.dip2px(bottomDp);
            lp.setMargins(leftPx, topPx, rightPx, bottomPx);
        }
    }

    public ViewPager getSwitchView() {
        return mViewPager;
    }

    public void setViewPagerClipChildren(boolean clip) {
        if (mViewPager != null) {
            mViewPager.setClipChildren(clip);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mCount > 0 && mProgress != null) {
            // Maps the virtual page to an item index, for example page 250 with 3 items selects
            // dot 1.
            int current = position % mCount;
            int childCount = mProgress.getChildCount();
            View v;
            ViewGroup.LayoutParams lp;
            for (int i = 0; i < childCount; i++) {
                v = mProgress.getChildAt(i);
                lp = v.getLayoutParams();
                if (i == current) {
                    lp.width = mSelectWidth;
                    v.setBackgroundResource(R.drawable.modulebase_point_selected);
                } else {
                    lp.width = mNormalWidth;
                    v.setBackgroundResource(R.drawable.modulebase_point_normal);
                }
                // Setting the params again is what applies the changed width to the dot.
                v.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is cleared before stopping, so a startAutoSwitch during detachment is refused.
        mAttachToWindow = false;
        stopAutoSwitch();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachToWindow = true;
        startAutoSwitch();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.modulebase_merge_autoview, this, true);
        mViewPager = (AutoViewPager) findViewById(R.id.modulebase_autoview);
        mViewPager.innerRecyclerView();
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAnimationSpace(1);
        mProgress = (LinearLayout) findViewById(R.id.modulebase_ll_autoview);
    }

    private void initProgressView() {
        if (mProgress != null && mViewPager != null) {
            // With zero or one item, the adapter does not loop, so no dots are shown.
            if (mCount <= 1) {
                removeAllProgressView();
                mLastCount = mCount;
            } else {
                if (mLastCount != mCount) {
                    addProgressPointView();
                    // Recomputed only with the dots, because it depends on mCount alone.
                    mExtra = AutoViewAdapter.MIDDLE % mCount;
                    mLastCount = mCount;
                }
                // Moves the pager only when its current page does not map to item 0; with 4 items,
                // 250 % 4 = 2, so it jumps to page 248.
                if (mViewPager.getCurrentItem() % mCount != 0) {
                    mViewPager.setCurrentItem(AutoViewAdapter.MIDDLE - mExtra);
                }
            }
        }
    }

    /**
     * Rebuilds one dot for each item: the first is drawn selected and wide, and every later dot
     * gets a left margin of one dot width as spacing.
     */
    private void addProgressPointView() {
        mProgress.removeAllViews();
        for (int i = 0; i < mCount; i++) {
            View v = mPointCacheViews.get(i);
            LinearLayout.LayoutParams lp;
            if (v == null) {
                v = new View(getContext());
                lp = new LinearLayout.LayoutParams(mNormalWidth, mNormalWidth);
                mPointCacheViews.put(i, v);
            } else {
                ViewParent parent = v.getParent();
                // A cached dot may still have a parent, and addView would throw for a child that
                // already has one.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(v);
                }
                lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            }
            if (i == 0) {
                lp.width = mSelectWidth;
                v.setBackgroundResource(R.drawable.modulebase_point_selected);
            } else {
                lp.width = mNormalWidth;
                lp.leftMargin = mNormalWidth;
                v.setBackgroundResource(R.drawable.modulebase_point_normal);
            }
            mProgress.addView(v, lp);
        }
    }

    private void removeAllProgressView() {
        if (mProgress != null) {
            mProgress.removeAllViews();
        }
    }

}
