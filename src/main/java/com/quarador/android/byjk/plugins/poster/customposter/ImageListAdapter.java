/*
 * Shows a list of drawable resource ids as selectable images, with at most one selected. lastIndex
 * holds the selected position. A click stores it, rebinds all rows so only that row shows its
 * selection background, then reports the position to the listener. Until a listener is set, clicks
 * change nothing.
 */
package com.quarador.android.byjk.plugins.poster.customposter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarador.android.byjk.R;

import java.util.List;

/**
 * 自定义海报的 Adapter
 */

public class ImageListAdapter extends RecyclerView.Adapter {

    /**
     * Drawable resource ids; each is passed straight to setImageResource.
     */
    private final List<Integer> mData;
    private OnItemImageClickListener mListener;

    /**
     * -1 means no selection, so every overlay starts out INVISIBLE.
     */
    private int lastIndex = -1;

    public ImageListAdapter(List<Integer> photoList) {
        this.mData = photoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_poster, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ImageViewHolder) holder).mIv_select.setImageResource(mData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Example: selecting 2 and then 4 stores 4, and the full refresh hides the
                    // overlay on row 2 and shows it on row 4.
                    lastIndex = position;
                    notifyDataSetChanged();
                    mListener.onImageClick(position);
                }
            }
        });
        // INVISIBLE rather than GONE keeps each cell's layout the same whether it is selected or
        // not.
        if (lastIndex == position) {
            ((ImageViewHolder) holder).mRl_select_bg.setVisibility(View.VISIBLE);
        } else {
            ((ImageViewHolder) holder).mRl_select_bg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives 0.
        return mData.size() == 0 ? 0 : mData.size();
    }

    public void setOnItemImageClickListener(OnItemImageClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemImageClickListener {
        void onImageClick(int position);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv_select;
        RelativeLayout mRl_select_bg;

        public ImageViewHolder(View itemView) {
            super(itemView);
            mIv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            mRl_select_bg = (RelativeLayout) itemView.findViewById(R.id.rl_select_bg);
        }
    }
}
