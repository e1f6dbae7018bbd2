/*
 * PagerAdapter that maps a large virtual page range onto the entity array by page % count, and
 * shows each entity as an ImageView loaded through Glide from its "cdnurlandroid" field. With more
 * than one item, it reports 1000 pages so the pager can loop; otherwise it reports the real count.
 * destroyItem caches removed views by item index, and instantiateItem reuses a cached view when it
 * has no parent. Clicks read the entity from the view's tag and pass it to the listener.
 */
package com.quarador.android.bbt.modulebase.widget.view.autoviewpager;

import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.util.Objects;

public final class AutoViewAdapter extends PagerAdapter implements View.OnClickListener {
    private EntityBean[] mUrls;
    private int mCount;
    private static final int POSITION_COUNT = 1000;
    private static final String TAG = "AutoViewAdapter";
    private final ArrayMap<Integer, ImageView> mViews = new ArrayMap<>();
    private BannerItemClickListener mListener;
    /**
     * 1000 / 4 = 250: the start page that AutoSwitchView aligns to item 0, leaving room to swipe
     * both ways.
     */
    static final int MIDDLE = POSITION_COUNT / 4;

    AutoViewAdapter() {

    }

    void setData(EntityBean[] data) {
        // A non-null empty array still sets mCount to 0, so getCount drops to 0, but it keeps the
        // old mUrls and skips the notify.
        if (data != null && (mCount = data.length) > 0) {
            this.mUrls = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mCount <= 1 ? mCount : POSITION_COUNT;
    }

    @Override
    public int getItemPosition(Object object) {
        PagerAdapter adapter = this;
        int size = adapter.getCount();
        // While there are pages, every object is reported as gone, so notifyDataSetChanged makes
        // the pager destroy and rebuild each live page with the new data.
        return size > 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                Objects.equals(view, object) : view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = null;
        if (mCount > 0) {
            // Turns the virtual page into an item index, for example page 250 with 3 items uses
            // mUrls[1].
            int index = position % mCount;
            iv = getRecycleView(index);
            container.addView(iv);
            String url;
            EntityBean bean = mUrls[index];
            if (bean != null) {
                //将获取图片地址的操作放到Adapter中处理，对外统一采用实体Bean形式
                url = bean.getString("cdnurlandroid","");
                Glide.with(container.getContext()).load(url)
                        .placeholder(R.drawable.modulebase_bg_default_banner)
                        .error(R.drawable.modulebase_bg_default_banner)
                        .into(iv);
            } else {
                iv.setImageResource(R.drawable.modulebase_bg_default_banner);
            }
            // Stores the entity under the view's id as the key, and onClick reads it back with the
            // same key.
            iv.setTag(iv.getId(), bean);
            // Reused views keep this adapter as their listener, so it is set only once for each
            // view.
            if (!iv.hasOnClickListeners())
                iv.setOnClickListener(this);
        }
        return iv;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Caches the removed view under its item index, replacing any view already cached for that
        // index.
        mViews.put(position % mCount, (ImageView) object);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(v.getId());
        if (tag instanceof EntityBean) {
            EntityBean atomBean = (EntityBean) tag;
            if (mListener != null)
                mListener.onBannerItemClick(atomBean);
        }
    }

    private ImageView getRecycleView(int index) {
        ImageView iv = mViews.get(index);
        if (iv == null) {
            iv = generatorImageView();
        } else {
            ViewParent parent = iv.getParent();
            // The cached view can still be attached when another visible page maps to the same
            // index; adding it again would throw, so a new view is built.
            if (parent != null)
                iv = generatorImageView();
        }
        return iv;
    }

    private ImageView generatorImageView() {
        // Built with the context from AppContext rather than the container's context.
        ImageView iv = new ImageView(AppContext.get());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        PrintLog.e(TAG,"new ImageView");
        return iv;
    }

    void setBannerClickListener(BannerItemClickListener listener) {
        this.mListener = listener;
    }

    public interface BannerItemClickListener<T> {
        void onBannerItemClick(T data);
    }
}
