/*
 * Shows chat rooms in a horizontal list and reports which room the user tapped. setDatas copies
 * the given array into an owned list, sorts it by each entry's "sort" string and hands that list
 * to the base adapter. The base adapter then calls convert once per visible row. convert binds the
 * room name, a click handler that forwards the room id and name to the registered listener, and
 * the room image through Glide.
 */
package com.quarador.android.byjk.plugins.im.imheadview;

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

public class ChatRoomHorizontalAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder>
{
    //    item点击事件
    private OnChartRoomItemClickListener mOnChartRoomItemClickListener;

    public void setOnChartRoomItemClickListener(OnChartRoomItemClickListener onChartRoomItemClickListener)
    {
        this.mOnChartRoomItemClickListener = onChartRoomItemClickListener;
    }

    //    item点击事件
    public interface OnChartRoomItemClickListener
    {
        void onClick(String rid, String rname);
    }

    /**
     * The same list instance is cleared and refilled on every setDatas call and passed to
     * setNewData each time.
     */
    List<EntityBean> mList = new ArrayList<>();

    public ChatRoomHorizontalAdapter()
    {
        super(R.layout.item_chatroom_horizontal_list);

    }

    public void setDatas(EntityBean[] beans)
    {
        mList.clear();
        for(int i = 0; i<beans.length;i++)
        {
            mList.add(beans[i]);
        }
        // Compares the "sort" values as strings, not numbers, so "10" sorts before "9" and "2"
        // sorts after "10".
        Collections.sort(mList, new Comparator<EntityBean>()
        {
            @Override
            public int compare(EntityBean o1, EntityBean o2)
            {
                return (o1.getString("sort")).compareTo(o2.getString("sort"));
            }
        });

        setNewData(mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean item)
    {
        // Falls back to the default label 聊天室 when the entry has no "name".
        helper.setText(R.id.chartroom_name,item.getString("name")!=null ? item.getString("name"): "聊天室");

        // Only the def_chatroom1 view reacts to taps; the id and name come from the item this row
        // was bound to.
        helper.getView(R.id.def_chatroom1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mOnChartRoomItemClickListener.onClick(item.getString("roomid"),item.getString("name"));
            }
        });

        if(item.getString("imgurl") != null)
        {
            // The suffix check is case-sensitive, so a URL ending in ".GIF" takes the bitmap
            // branch.
            if (item.getString("imgurl").endsWith(".gif"))
            {
                Glide.with(mContext)
                        .load(item.getString("imgurl"))
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.icon_1)
                        .error(R.drawable.icon_1)
                        .into((ImageView) helper.getView(R.id.iv_chatroom));
            }else
            {
                Glide.with(mContext)
                        .load(item.getString("imgurl"))
                        .asBitmap()
                        .fitCenter()
                        .placeholder(R.drawable.icon_1)
                        .skipMemoryCache(false)
                        .error(R.drawable.icon_1)
                        .into((ImageView) helper.getView(R.id.iv_chatroom));
            }
        }else
        {
            ImageView imageView = helper.getView(R.id.iv_chatroom);
            // Clearing cancels any Glide load still pending on this recycled view, so an image
            // from a previous row cannot land after the default icon is set.
            Glide.clear(imageView);
            imageView.setImageResource(R.drawable.icon_1);
        }
    }
}
