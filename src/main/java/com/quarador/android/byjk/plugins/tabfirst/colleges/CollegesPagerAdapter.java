/*
 * Supplies the banner pages. setData stores the image beans and their count, and each page is an
 * ImageView built on demand from the bean at position modulo that count. The reported page count
 * is a fixed 1000, whatever the number of images, so the images repeat across the pager's range.
 * Each page loads its image with Glide and, unless jumps are disabled for it, routes clicks
 * through CustomerModuleJumpHelper.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;

import java.util.List;

/**
 * 数字课堂——viewpager适配器
 */
public class CollegesPagerAdapter extends PagerAdapter
{
    private List<CollegesPagerBean> mData;
    private final Context mContext;

    /**
     * Number of images. instantiateItem divides by it, so setData must run before the pager builds
     * pages.
     */
    private int length;

    public CollegesPagerAdapter(Context context)
    {
        this.mContext = context;
    }

    public void setData(List<CollegesPagerBean> data)
    {
        this.mData = data;
        length = data.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // 1000 pages over three images cycle 0, 1, 2, 0 and so on; page 7 shows image 1.
        return 100 * 10; //返回大数是为轮播做准备
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Maps any of the 1000 positions onto a real image, for example position 500 with 3 images
        // gives image 2.
        int i = position % length;

        final CollegesPagerBean pagerBean = mData.get(i);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        final String cdn_android = pagerBean.getCdn_android();
        final String towheretype = pagerBean.getTowheretype();
        final String towhere = pagerBean.getTowhere();
        final String address = pagerBean.getAddress();
        final String distext = pagerBean.getDistext();
        // Same rule as the single-image banner: no click when towheretype is "4" or address is the
        // empty string, and towhere "2003" gets a fixed title.
        if (!"4".equals(towheretype) && !"".equals(address))
        {
            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String showname;
                    if ("2003".equals(towhere))
                    {
                        showname = "资讯";
                    } else
                    {
                        showname = distext;
                    }

                    CustomerModuleJumpHelper.toJump(mContext,
                            towhere,
                            null,
                            showname,
                            address,
                            null,
                            null);
                }
            });
        } else
        {
            imageView.setOnClickListener(null);
        }

        Glide.with(mContext)
                .load(cdn_android)
                .placeholder(R.drawable.img_class_loading_recent)
                .into(imageView);

        // The ImageView itself is the page key returned to the pager, which is why
        // isViewFromObject compares by identity.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Each page is a standalone ImageView, so destroying a page only removes it from the
        // container.
        container.removeView((View) object);
    }
}
