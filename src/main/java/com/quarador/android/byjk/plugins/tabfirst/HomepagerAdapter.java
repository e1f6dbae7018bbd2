/*
 * Supplies banner images to a ViewPager as a looping carousel. setImageUrls stores the beans, and
 * the adapter reports a fixed 1000 pages, mapping each page position back onto a bean with a
 * modulo so swiping repeats the banners. Each page is a new stretched ImageView loaded by Glide
 * from the bean's picpath. A tap passes the bean to the OnItemSelecter and logs an event named
 * after the banner's one-based slot.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图个性化布局
 */

public class HomepagerAdapter extends PagerAdapter {
    private static final String TAG = "HomepagerAdapter";
    private List<EntityBean> mBean = new ArrayList<>();
    private Context mContext;
    private OnItemSelecter mSelecter;
    /**
     * Holds the size of the last array given to setImageUrls and is the modulus used in
     * instantiateItem.
     */
    private int mLength;

    public HomepagerAdapter(Context context, OnItemSelecter selecter) {
        mContext = context;
        mSelecter = selecter;
    }

    public void setImageUrls(EntityBean[] urlSet) {
        // The length is recorded first, then the array's beans replace the previous list contents.
        this.mLength = urlSet.length;
        clear();
        for (EntityBean url : urlSet) {
            mBean.add(url);
        }
    }

    public void clear() {
        if (mBean != null) {
            mBean.clear();
        }
    }

    @Override
    public int getCount() {
        // A fixed count larger than the banner count lets the pager keep moving past the last
        // banner, which wraps back through position % mLength.
        return 1000;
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
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = null;
        try {
            // For example, with 3 banners, position 7 maps to bean 1, and a tap on it logs
            // "banner2".
            final int finalPosition = position % mLength;
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            final EntityBean bean = mBean.get(finalPosition);
            String urlString = (String) bean.get("picpath");
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelecter != null) {
                        mSelecter.onBananerClick(bean);
                        UmengStatisticsUtil.onEvent("banner" + (finalPosition + 1));
                    }
                }
            });
            if (!TextUtils.isEmpty(urlString)) {
                Glide.with(mContext).load(urlString)
                        .placeholder(R.drawable.by_banner)
                        .into(imageView);

            }
            container.addView(imageView);
        } catch (Exception e) {
            // Any failure while building the page happens before addView, so nothing is added and
            // null is returned.
            imageView = null;
        }
        return imageView;
    }


    public interface OnItemSelecter {
        void onBananerClick(EntityBean bean);
    }
}
