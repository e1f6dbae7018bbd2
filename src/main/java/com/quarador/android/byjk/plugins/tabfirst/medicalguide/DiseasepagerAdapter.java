/*
 * Pager adapter that shows hospital names from EntityBeans as a looping strip. With two or more
 * beans it reports Integer.MAX_VALUE pages and maps each pager position back into the list by
 * modulo; a single bean gives one page. Each page inflates a fresh item layout, shows the
 * "hospitalname" value and alternates between two backgrounds by list index.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

public class DiseasepagerAdapter extends PagerAdapter {
    public static final String TAG = "DiseasepagerAdapter";
    private Context mContext;
    private List<EntityBean> mBeans = new ArrayList<>();
    private int mPagerCounts;
    private int mLength;

    public DiseasepagerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Records the array length, then replaces the held beans with the array's contents in the same
     * order.
     */
    public void setDatas(EntityBean[] beanset) {
        mLength = beanset.length;
        clear();
        for (EntityBean bean : beanset) {
            mBeans.add(bean);
        }
    }

    public void clear() {
        if (mBeans != null) {
            mBeans.clear();
        }
    }

    @Override
    public int getCount() {
        // With no beans the count computed earlier is returned, which is 0 until a non-empty list
        // has been seen.
        if (mBeans.size() > 0) {
            if (mBeans.size() == 1) {
                mPagerCounts = 1;
            } else {
                mPagerCounts = Integer.MAX_VALUE;
            }
        }
        return mPagerCounts;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_disease_pager, null);
        try {
            RelativeLayout mRl = (RelativeLayout) view.findViewById(R.id.item_disease_pager_rl);
            TextView mTv = (TextView) view.findViewById(R.id.item_disease_pager_tv);
            // Wraps the pager position into the list: with three beans, position 7 gives index 1.
            // The negative check shifts any negative remainder back into range.
            if (mBeans.size() > 0) {
                position = position % mBeans.size();
            }
            if (position < 0) {
                position = position + mBeans.size();
            }
            if (mBeans.size()!=0) {
                EntityBean bean = mBeans.get(position);
                String hospitalname = bean.getString("hospitalname");
                String id = bean.getString("id");
                PrintLog.e(TAG, "hospitalname=:" + hospitalname);
                mTv.setText(hospitalname);
                // Even list indexes get the blue background and odd ones green, so with an odd
                // list size two neighbouring wrapped pages can share a color.
                if (position % 2 == 0) {
                    mRl.setBackgroundResource(R.drawable.by_bg_disease_hispital_blue);
                } else {
                    mRl.setBackgroundResource(R.drawable.by_bg_disease_hispital_green);
                }
                container.addView(view);
            }


        } catch (Exception e) {
            // Any failure while filling the page is logged, and the view is still returned even if
            // it was not filled.
            PrintLog.e(TAG, "e11=" + e.toString());
        }
        return view;
    }


}
