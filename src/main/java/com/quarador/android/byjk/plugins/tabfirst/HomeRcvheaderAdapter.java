/*
 * Plain RecyclerView adapter for the home header's icon row: each EntityBean gives an image, a
 * caption, and an optional hot badge image. setDatas replaces the list and calls
 * notifyDataSetChanged to redraw every row. onCreateViewHolder inflates one item layout and the
 * holder caches its three views, which onBindViewHolder then fills. Clicking an item passes its
 * uniqueid, link type, text and link URL to the listener set through setOnItemClickListener.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

public class HomeRcvheaderAdapter extends RecyclerView.Adapter<HomeRcvheaderAdapter.HomeHeaderHolder> {

    private static final String TAG = "HomeRcvheaderAdapter";
    private List<EntityBean> mBeans = new ArrayList<>();
    private OnHeadItemClickListener mListener;
    private Context mContext;

    public HomeRcvheaderAdapter(Context context){
        mContext = context;
    }

    /**
     * beans must not be null; the whole data set is reported changed, so every visible row
     * rebinds.
     */
    public void setDatas(EntityBean[] beans){
        mBeans.clear();
        for (EntityBean bean : beans) {
            mBeans.add(bean);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    @Override
    public HomeHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the view itself while still
        // using the parent's layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_header_recycle, parent, false);
        HomeHeaderHolder holder = new HomeHeaderHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeHeaderHolder holder, int position) {
        final EntityBean entityBean = mBeans.get(position);
        String picpath = entityBean.getString("picpath");
        final String text = entityBean.getString("text");
        final String uniqueid = entityBean.getString("uniqueid");
        final String linkedtype = entityBean.getString("linkedtype");
        final String linkedurl = entityBean.getString("linkedurl");
        String hotlink = entityBean.getString("hotlink");
        Glide.with(mContext).load(picpath).into(holder.image);
        PrintLog.d(TAG, "position:" + position);
        PrintLog.d(TAG, "hotlink:" + hotlink);
        // The badge is made visible or gone on every bind, so a recycled holder never keeps a
        // badge from an earlier row.
        if (!TextUtils.isEmpty(hotlink)) {
            holder.image_hot.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(hotlink).into(holder.image_hot);
        }else{
            holder.image_hot.setVisibility(View.GONE);
        }
        holder.text.setText(text);
        // mListener is read at click time, so a listener set after binding still applies; with
        // none set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onHeadItemClick(uniqueid, linkedtype, text, linkedurl);
                }
            }
        });
    }

    /**
     * Looks up the three child views once per holder so binding does not search the view tree
     * again.
     */
    class HomeHeaderHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView text;
        private final ImageView image_hot;

        public HomeHeaderHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.home_fragment_head_rcv_iv);
            text = (TextView) itemView.findViewById(R.id.home_fragment_head_rcv_tv);
            image_hot = (ImageView) itemView.findViewById(R.id.home_fragment_head_rcv_hot);
        }
    }

    interface OnHeadItemClickListener {
        void onHeadItemClick(String uniqueId, String linkedType, String text, String linkedUrl);
    }

    public void setOnItemClickListener(OnHeadItemClickListener listener) {
        mListener = listener;
    }
}
