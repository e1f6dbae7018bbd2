/*
 * Pages one image per entry of a picture array in a ViewPager, loading each from the entry's
 * "psource" string with Glide. setData only swaps the array, so the host must call
 * notifyDataSetChanged afterwards for getCount to show the new size. Each page is inflated on
 * demand and shows its progress bar while Glide loads. The image view stays disabled until the
 * picture arrives. Pages are the inflated views themselves, so isViewFromObject compares them by
 * identity.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.picedu;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.widget.view.ZoomImageView;

public class PicAdapter extends PagerAdapter {

    private static final String TAG = "PicAdapter";
    private LayoutInflater mInflater;
    /**
     * Null until setData is called, and getCount reports zero pages while it is null.
     */
    private EntityBean[] mPic;

    public PicAdapter(PictureActivity cxt) {
        mInflater = cxt.getLayoutInflater();
    }

    public void setData(EntityBean[] picItems) {
        mPic = picItems;
    }

    /**
     * Looks up the page's entry by index, so the position must lie inside the array given to
     * setData.
     */
    private void options(final ImageView iv, final ProgressBar pb, int currentPosition) {
        loadImage(iv, pb, mPic[currentPosition].getString("psource"));
    }

    /**
     * Uses a SimpleTarget instead of loading straight into the view, so the progress bar and the
     * enabled state can follow the load's start, success and failure.
     */
    private void loadImage(final ImageView iv, final ProgressBar pb, String url) {
        Glide.with(iv.getContext()).load(url).placeholder(R.drawable.bg_error_2).fitCenter().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                pb.setVisibility(View.GONE);
                iv.setImageDrawable(resource);
                iv.setEnabled(true);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                pb.setVisibility(View.GONE);
                // Only the success callback enables the view, so after a failed load the page
                // stays disabled and shows the error drawable.
                iv.setImageDrawable(errorDrawable);
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and attached by hand below, because the pager container owns
        // the page.
        View view = mInflater.inflate(R.layout.item_picact, null, false);
        ImageView itemView = (ZoomImageView) view.findViewById(R.id.iv_itempic);
        // Kept disabled until onResourceReady enables it.
        itemView.setEnabled(false);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb_itempic);
        options(itemView, pb, position);
        container.addView(view);
        // The returned view is the key that isViewFromObject matches and that destroyItem removes.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
    }

    @Override
    public int getCount() {
        return mPic == null ? 0 : mPic.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
