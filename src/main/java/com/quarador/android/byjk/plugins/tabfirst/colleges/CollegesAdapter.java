/*
 * Binds the rows of a course-module page from a list of row types plus a parallel array of
 * EntityBean rows. Each row bean's childmenus array fills a banner, a two-column course grid or a
 * one-column course list, depending on the row type. setData fills both sources together, because
 * convert looks up the bean at the holder's adapter position. The banner row stores its pager, dot
 * strip and image count in adapter fields, so the page-change callbacks, the touch handler and the
 * auto-switch task all act on the banner bound most recently. Banner clicks go through
 * CustomerModuleJumpHelper, and course clicks open a course or training-plan detail screen.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.plugins.tabfirst.newallcourse.NewAllCourseActivity;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字课堂，图片页面
 */
public class CollegesAdapter extends BaseMultiItemQuickAdapter<CollegesMultipleItem, BaseViewHolder> implements
        ViewPager.OnPageChangeListener
{
    /**
     * Row beans kept in the same order as the adapter's item list. convert reads entry N for row
     * N, so this list must be at least as long as the item list. Only setData fills it.
     */
    private List<EntityBean> mBeanList;
    /**
     * Image count of the most recently bound banner row. It sizes the dot strip and is the modulus
     * that maps a pager position to a dot in onPageSelected.
     */
    private int mLength;

    /**
     * Views of the most recently bound banner row. Only one banner is tracked at a time, so
     * binding another banner row replaces these references.
     */
    private ImageView mImageView;
    private RelativeLayout mRlVp;
    private ViewPager mViewPager;
    private LinearLayout ll_point;

    /**
     * Timer that advances the banner. It is recreated on each bind of a banner with two or more
     * images, and it is stopped while the pager is touched or off the window.
     */
    private AutoSwitchPicTask mAutoSwitchTask;
    /**
     * Stops auto switching when the current pager leaves the window and starts it again when the
     * pager returns.
     */
    private final View.OnAttachStateChangeListener mPagerAttachListener = new View.OnAttachStateChangeListener()
    {
        // The listener can stay on pager views from earlier binds. The v == mViewPager check keeps
        // such an old pager from restarting the timer that now drives the current one.
        @Override
        public void onViewAttachedToWindow(View v)
        {
            if (mAutoSwitchTask != null && v == mViewPager)
            {
                mAutoSwitchTask.start();
            }
        }

        // start and stop both clear any pending post first, so repeated attach and detach events
        // leave at most one post queued.
        @Override
        public void onViewDetachedFromWindow(View v)
        {
            if (mAutoSwitchTask != null && v == mViewPager)
            {
                mAutoSwitchTask.stop();
            }
        }
    };
    /**
     * Passed unchanged to NewAllCourseActivity by the more buttons. It stays null until setType is
     * called.
     */
    private String moduletype;

    /**
     * Each row type maps to its own layout. convert later tells them apart by getItemViewType and
     * by which views findViewById finds.
     */
    public CollegesAdapter(List<CollegesMultipleItem> data)
    {
        super(data);

        mBeanList = new ArrayList<>();

        addItemType(CollegesMultipleItem.TYPE1, R.layout.colleges_item1);
        addItemType(CollegesMultipleItem.TYPE2, R.layout.colleges_item2);
        addItemType(CollegesMultipleItem.TYPE3, R.layout.colleges_item3);
    }

    /**
     * Copies the beans into mBeanList and then swaps in the row list, so both stay indexed alike.
     * For example, three beans with three TYPE2 items makes row 1 read the second bean. A null
     * array skips everything, leaving the old beans and the old rows in place.
     */
    public void setData(List<CollegesMultipleItem> lists, EntityBean[] data)
    {
        if (data != null)
        {
            mBeanList.clear();
            for (EntityBean bean : data)
            {
                mBeanList.add(bean);
            }
            setNewData(lists);
        }
    }

    public void setType(String moduletype)
    {
        this.moduletype = moduletype;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void convert(final BaseViewHolder helper, CollegesMultipleItem item)
    {
        // The holder's adapter position is used as the index into mBeanList, so the bean list and
        // the item list must line up.
        final int adapterPosition = helper.getAdapterPosition();
        View convertView = helper.getConvertView();

        EntityBean entityBean = mBeanList.get(adapterPosition);
        final String distext = entityBean.getString("distext");
        final String isshowmore = entityBean.getString("isshowmore");

        // childmenus holds the banner images or course entries shown inside the row. Null means
        // the row has no content.
        EntityBean[] childmenuses = entityBean.getBeans("childmenus");

        // Each lookup yields null when the bound layout lacks that id, hence the null checks
        // below.
        LinearLayout ll_college_item2 = convertView.findViewById(R.id.ll_colleges_item2);
        LinearLayout ll_colleges_item3 = convertView.findViewById(R.id.ll_colleges_item3);

        if (childmenuses == null)
        {//处理没有数据的item
            if (ll_college_item2 != null)
            {
                ll_college_item2.setVisibility(View.GONE);
            }
            if (ll_colleges_item3 != null)
            {
                ll_colleges_item3.setVisibility(View.GONE);
            }
        } else
        {
            // Dispatches by the type registered in the constructor. An unknown type binds nothing.
            switch (helper.getItemViewType())
            {
                case CollegesMultipleItem.TYPE1:
                    parseType1(convertView, childmenuses);
                    break;
                case CollegesMultipleItem.TYPE2:
                    parseType2(convertView, distext, childmenuses, isshowmore);
                    break;
                case CollegesMultipleItem.TYPE3:
                    parseType3(convertView, distext, childmenuses, isshowmore);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Sets up the banner. One image shows a plain ImageView; two or more show the looping
     * ViewPager with a dot strip. mLength is written before the empty check, so an empty array
     * still updates it but leaves the views as they were.
     */
    private void parseType1(View convertView, EntityBean[] childmenuses)
    {
        mLength = childmenuses.length;
        if (childmenuses.length == 0)
        {
            return;
        }

        // Drops the timer of the previously bound banner so it no longer advances a pager that
        // this row may have replaced. initPoint creates a fresh one.
        if (mAutoSwitchTask != null)
        {
            mAutoSwitchTask.stop();
            mAutoSwitchTask = null;
        }

        mImageView = convertView.findViewById(R.id.iv_colleges);
        mRlVp = convertView.findViewById(R.id.rl_vp);
        mViewPager = convertView.findViewById(R.id.item_colleges_vp);
        ll_point = convertView.findViewById(R.id.item_ll_point);

        // A single image needs no paging, so the pager container is hidden and no timer is
        // started.
        if (childmenuses.length == 1)
        {
            mRlVp.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);

            final EntityBean imageBean = childmenuses[0];
            final String distext = imageBean.getString("distext");
            final String towhere = imageBean.getString("towhere");
            String cdn_android = imageBean.getString("cdn_android");
            final String towheretype = imageBean.getString("towheretype");
            final String address = imageBean.getString("address");

            Glide.with(mContext)
                    .load(cdn_android)
                    .placeholder(R.drawable.img_class_loading_recent)
                    .into(mImageView);

            // Clicks are disabled when towheretype is "4" or address equals the empty string. A
            // null address does not match this test and still gets a listener.
            if ("4".equals(towheretype) || "".equals(address))
            {
                mImageView.setOnClickListener(null);
            } else
            {
                mImageView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String title;
                        // towhere "2003" gets a fixed title instead of the row text. Every other
                        // target uses distext.
                        if ("2003".equals(towhere))
                        {
                            title = "资讯";
                        } else
                        {
                            title = distext;
                        }
                        CustomerModuleJumpHelper.toJump(mContext,
                                towhere,
                                null,
                                title,
                                address,
                                null,
                                null);
                    }
                });
            }
        } else
        {
            // initPoint relies on mLength and ll_point set above. initViewPager then installs a
            // new pager adapter for these images.
            mImageView.setVisibility(View.GONE);
            mRlVp.setVisibility(View.VISIBLE);
            initPoint();
            initViewPager(childmenuses);
        }
    }

    /**
     * Copies each child's distext, towhere, cdn_android, towheretype and address into a
     * CollegesPagerBean. Array order is kept, so the pager adapter's position modulo the list size
     * picks the matching image.
     */
    private void initViewPager(EntityBean[] childmenuses)
    {
        List<CollegesPagerBean> pagerBeanList = new ArrayList<>();

        for (int i = 0; i < childmenuses.length; i++)
        {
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

    /**
     * Rebuilds the dot strip, starts auto switching, wires touch, page-change and attach listeners
     * to the current pager, and requests a start page near the middle of the pager's range.
     */
    private void initPoint()
    {
        // Clears dots left from an earlier bind of this recycled view.
        ll_point.removeAllViews();

        for (int i = 0; i < mLength; i++)
        {
            View point = new View(mContext);
            point.setBackgroundResource(R.drawable.point_normal);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    AppUtil.dip2px(5),
                    AppUtil.dip2px(5));

            // Dot 0 starts selected: width 15 with no margin. The others have width 5 and a left
            // margin of 5. All sizes pass through AppUtil.dip2px.
            if (i != 0)
            {
                layoutParams.leftMargin = AppUtil.dip2px(5);
            } else
            {
                point.setBackgroundResource(R.drawable.point_selected);
                layoutParams.width = AppUtil.dip2px(15);
            }

            ll_point.addView(point, layoutParams);
        }

        // Reuses a surviving task or makes a new one, then begins the 5000 ms cycle.
        if (mAutoSwitchTask == null)
        {
            mAutoSwitchTask = new AutoSwitchPicTask();
        }
        mAutoSwitchTask.start();

        // Pauses auto switching while a finger is down and resumes it on up or cancel. It returns
        // false, so the ViewPager still receives every event and does its own paging.
        mViewPager.setOnTouchListener(new View.OnTouchListener()
        {
            private int startx;
            private int starty;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        if (mAutoSwitchTask != null)
                        {
                            mAutoSwitchTask.stop();
                        }
                        startx = (int) event.getX();
                        starty = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mAutoSwitchTask != null)
                        {
                            mAutoSwitchTask.start();
                        }
                        break;

                    // When the drag is more horizontal than vertical, for example 40 px across and
                    // 10 px down, the parent is asked not to intercept. This keeps the enclosing
                    // list from taking the swipe.
                    case MotionEvent.ACTION_MOVE:
                        int endx = (int) event.getX();
                        int endy = (int) event.getY();
                        if (Math.abs(endx - startx) > Math.abs(endy - starty))
                        {
                            mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        if (mAutoSwitchTask != null)
                        {
                            mAutoSwitchTask.start();
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        // Removing before adding ensures that a rebound pager never holds this adapter's page
        // listener or the attach listener twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.removeOnAttachStateChangeListener(mPagerAttachListener);
        mViewPager.addOnAttachStateChangeListener(mPagerAttachListener);

        // 50000 / 100 is 500, rounded down to a multiple of mLength so the start page maps to
        // image 0. With three images, 500 % 3 is 2, giving page 498, and 498 % 3 is 0.
        int middle = 50000 / 100;
        // Guards the modulus against zero. This method is reached only with two or more images.
        if (mLength != 0)
        {
            middle = middle - (middle % mLength);
            mViewPager.setCurrentItem(middle);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    /**
     * Maps the pager position back to an image index with the same modulus the pager adapter uses.
     * It then widens that dot to 15 and narrows the rest to 5. Example: position 500 with 3 images
     * selects dot 2.
     */
    @Override
    public void onPageSelected(int position)
    {
        // Any exception from the loop, including a division by a zero mLength, is printed and
        // swallowed.
        try
        {
            int i = position % mLength;
            int count = ll_point.getChildCount();
            for (int j = 0; j < count; j++)
            {
                View view = ll_point.getChildAt(j);

                if (j == i)
                {
                    ViewGroup.LayoutParams selectlayoutParams = view.getLayoutParams();
                    selectlayoutParams.width = AppUtil.dip2px(15);
                    view.setLayoutParams(selectlayoutParams);
                } else
                {
                    ViewGroup.LayoutParams normallayoutParams = view.getLayoutParams();
                    normallayoutParams.width = AppUtil.dip2px(5);
                    view.setLayoutParams(normallayoutParams);
                }

                view.setBackgroundResource(j == i ? R.drawable.point_selected : R.drawable.point_normal);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    /**
     * Binds a titled course grid. The more button appears only when isshowmore is "1", and the
     * grid shows childmenus two per row.
     */
    private void parseType2(View convertView, String distext, EntityBean[] childmenuses, String isshowmore)
    {
        TextView item2_title = convertView.findViewById(R.id.item2_colleges_title);
        item2_title.setText(distext);

        RecyclerView item2_rv = convertView.findViewById(R.id.item2_colleges_rv);

        RelativeLayout item2_more_rl = convertView.findViewById(R.id.item2_colleges_more_rl);
        // Any other value, including null, hides the button and clears its listener, so a recycled
        // row keeps no old handler.
        if ("1".equals(isshowmore))
        {
            item2_more_rl.setVisibility(View.VISIBLE);

            item2_more_rl.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mContext.startActivity(new Intent(mContext, NewAllCourseActivity.class)
                            .putExtra("moduletype", moduletype));
                }
            });
        } else
        {
            item2_more_rl.setVisibility(View.GONE);
            item2_more_rl.setOnClickListener(null);
        }

        CollegesRcvItem2Adapter item2Adapter = new CollegesRcvItem2Adapter();
        item2Adapter.setData(childmenuses);

        // Vertical scrolling is turned off so that drags move the enclosing list instead of the
        // grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };

        item2_rv.setLayoutManager(gridLayoutManager);
        item2_rv.setAdapter(item2Adapter);

        // coursenum "2" opens the training-plan detail with both prices, under courseprice and
        // courseoriginprice. Any other value opens the course detail with only the real price,
        // under course_price, so the extra names differ between the two targets.
        item2Adapter.setOnItem2ClickListener(new CollegesRcvItem2Adapter.OnItem2ClickListener()
        {
            @Override
            public void onClick(String coursenum, String courseid, String realprice, String originprice)
            {
                if ("2".equals(coursenum))
                {
                    Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
                    intent.putExtra("courseid", courseid);
                    intent.putExtra("courseprice", realprice);
                    intent.putExtra("courseoriginprice", originprice);
                    mContext.startActivity(intent);
                } else
                {
                    Intent intent = new Intent(mContext, CourseDetailActivity2.class);
                    intent.putExtra("courseid", courseid);
                    intent.putExtra("course_price", realprice);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Same flow as parseType2, but childmenus go to a CollegesRcvItem3Adapter in a single vertical
     * column. The more button and click routing follow the same rules.
     */
    private void parseType3(View convertView, String distext, EntityBean[] childmenuses, String isshowmore)
    {
        TextView item3_title = convertView.findViewById(R.id.item3_colleges_title);
        item3_title.setText(distext);

        RecyclerView item1_rv = convertView.findViewById(R.id.item3_colleges_rv);

        RelativeLayout item1_more_rl = convertView.findViewById(R.id.item3_colleges_more_rl);
        if ("1".equals(isshowmore))
        {
            item1_more_rl.setVisibility(View.VISIBLE);

            item1_more_rl.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mContext.startActivity(new Intent(mContext, NewAllCourseActivity.class)
                            .putExtra("moduletype", moduletype));
                }
            });
        } else
        {
            item1_more_rl.setVisibility(View.GONE);
            item1_more_rl.setOnClickListener(null);
        }

        CollegesRcvItem3Adapter item3Adapter = new CollegesRcvItem3Adapter();
        item3Adapter.setData(childmenuses);

        // As with the grid, the list does not scroll itself and leaves vertical drags to the
        // enclosing list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        item1_rv.setLayoutManager(layoutManager);
        item1_rv.setAdapter(item3Adapter);
        item3Adapter.setOnItem3ClickListener(new CollegesRcvItem3Adapter.OnItem3ClickListener()
        {
            @Override
            public void onClick(String coursenum, String courseid, String realprice, String originprice)
            {
                if ("2".equals(coursenum))
                {
                    Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
                    intent.putExtra("courseid", courseid);
                    intent.putExtra("courseprice", realprice);
                    intent.putExtra("courseoriginprice", originprice);
                    mContext.startActivity(intent);
                } else
                {
                    Intent intent = new Intent(mContext, CourseDetailActivity2.class);
                    intent.putExtra("courseid", courseid);
                    intent.putExtra("course_price", realprice);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * viewpager自动滚动逻辑
     */
    private class AutoSwitchPicTask extends Handler implements Runnable
    {
        /**
         * 开始轮播
         */
        public void start()
        {
            // Removing the pending post first keeps at most one queued, so start can be called any
            // number of times. The Handler is built with no Looper argument, so posts run on the
            // looper of the thread that created it.
            stop();
            //五秒之后切换广告条，发消息
            postDelayed(this, 5000);
        }

        /**
         * 停止轮播
         */
        public void stop()
        {
            //移除消息和回调
            removeCallbacks(this);
        }

        /**
         * Advances one page every 5000 ms and wraps from the last page to 0. With the 1000-page
         * pager adapter, that means page 999 goes to 0.
         */
        @Override
        public void run()
        {
            //获取当前显示的广告条索引位置
            int currentItem = mViewPager.getCurrentItem();
            // With no adapter, the task does not reschedule, and the cycle ends until start is
            // called again.
            if (mViewPager.getAdapter() != null)
            {
                //当广告条切换到最后一条
                if (currentItem == mViewPager.getAdapter().getCount() - 1)
                {
                    //切换到第一条
                    mViewPager.setCurrentItem(0);
                } else
                {
                    // A negative index leaves the pager unmoved, but the task is still rescheduled
                    // below.
                    if (currentItem >= 0)
                    {
                        //切换到下一条
                        mViewPager.setCurrentItem(++currentItem);
                    }
                }

                //5秒钟之后继续发消息和runnable
                postDelayed(this, 5000);
            }
        }
    }
}
