/*
 * Feeds a picture grid from a copy of the path list taken at construction. There is no setter, so
 * the grid's contents stay fixed afterwards. Each tile reuses a recycled view when one is offered,
 * hides the delete icon and loads its picture center-cropped with Glide.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain picture grid of the second-opinion service: one tile per picture url or file path.
 */
public class GvAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList = new ArrayList<>();

    public GvAdapter(Context context, List<String> list) {
        mContext = context;
        // A null list gives an empty grid. Because the list is copied, later changes to the
        // caller's list never appear.
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_service_gd, null);
        view.findViewById(R.id.delimg).setVisibility(View.GONE);
        String path = mList.get(position);
        Glide.with(mContext).load(path.startsWith("http") ? path : "file://" + path).centerCrop()
                .into((ImageView) view.findViewById(R.id.img));
        return view;
    }
}
