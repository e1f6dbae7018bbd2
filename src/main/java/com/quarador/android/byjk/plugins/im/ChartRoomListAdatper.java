/*
 * Adapts an array of chat room EntityBean records into a RecyclerView list. setDatas copies the
 * array into mList, sorts it by its "sort" string and hands it to BaseQuickAdapter, which calls
 * convert for each visible row to bind the name, the tap handler and the image. Row taps go out
 * through OnChartRoomItemClickListener, which has to be set before any row is tapped.
 */
package com.quarador.android.byjk.plugins.im;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Desc 聊天室列表适配器
 */
public class ChartRoomListAdatper extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    /**
     * Backing list owned by the adapter; setDatas clears and refills it, then passes this same
     * list to setNewData.
     */
    List<EntityBean> mList = new ArrayList<>();
    private OnChartRoomItemClickListener mOnChartRoomItemClickListener;

    public void setOnChartRoomItemClickListener(OnChartRoomItemClickListener onChartRoomItemClickListener) {
        mOnChartRoomItemClickListener = onChartRoomItemClickListener;
    }

    public ChartRoomListAdatper() {
        super(R.layout.item_chatroom_list);
    }

    /**
     * Replaces the whole list and discards the array order: rows are sorted ascending by the
     * "sort" string, compared as text, so "10" comes before "9". The array must be non-null;
     * ChatRoomActivity.showData checks for null before calling.
     */
    public void setDatas(EntityBean[] enttityBeans) {
        mList.clear();
        for (int i = 0; i < enttityBeans.length; i++) {
            mList.add(enttityBeans[i]);
        }
        Collections.sort(mList, new Comparator<EntityBean>() {
            @Override
            public int compare(EntityBean o1, EntityBean o2) {
                return o1.getString("sort").compareTo(o2.getString("sort"));
            }
        });
        setNewData(mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean item) {
        // Rows without a name show the fallback title "聊天室".
        helper.setText(R.id.chartroom_name, item.getString("name") != null ? item.getString("name") : "聊天室");
        helper.getView(R.id.def_chatroom1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the raw name, which can be null even though the label shows the fallback.
                mOnChartRoomItemClickListener.onClick(item.getString("roomid"), item.getString("name"));
            }
        });
        // The ".gif" check is case-sensitive, so "a.GIF" takes the bitmap path. Both paths use
        // icon_1 as the placeholder and error image.
        if (item.getString("imgurl") != null) {
            if (item.getString("imgurl").endsWith(".gif")) {
                Glide.with(mContext)
                        .load(item.getString("imgurl"))
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.icon_1)
                        .error(R.drawable.icon_1)
                        .into((ImageView) helper.getView(R.id.iv_chatroom));
            } else {
                Glide.with(mContext)
                        .load(item.getString("imgurl"))
                        .asBitmap()
                        .fitCenter()
                        .placeholder(R.drawable.icon_1)
                        .skipMemoryCache(false)
                        .error(R.drawable.icon_1)
                        .into((ImageView) helper.getView(R.id.iv_chatroom));
            }

        } else {
            // Clearing any pending Glide load first stops an earlier row's image from arriving in
            // this recycled view after the default icon is set.
            ImageView imageView = helper.getView(R.id.iv_chatroom);
            Glide.clear(imageView);
            imageView.setImageResource(R.drawable.icon_1);
        }
    }

    /**
     * Receives the room id and name of a tapped row; ChatRoomActivity uses them to open the room.
     */
    public interface OnChartRoomItemClickListener {
        void onClick(String roomid, String name);
    }
}
