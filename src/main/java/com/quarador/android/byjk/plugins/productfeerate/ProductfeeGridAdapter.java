/*
 * Shows local image file paths as square grid thumbnails, each with a delete button that reports
 * its path to a listener. setData copies the given paths into the adapter's own list and tells the
 * grid to redraw. getView reuses recycled rows, sizes the image for three columns and loads it
 * with Glide.
 */
package com.quarador.android.byjk.plugins.productfeerate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductfeeGridAdapter extends BaseAdapter {

    private final Context mContext;

    private List<String> mList = new ArrayList<>();

    private static final String TAG = "ProductfeeGridAdapter";

    public ProductfeeGridAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller's list is copied, not kept, so later changes to it are not seen until setData is
     * called again; a null list throws.
     */
    public void setData(List<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetInvalidated();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused as is; the image size, picture and click listener are all set
        // again on every bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_productfee_gv, null);
        }
        ImageView iv =convertView.findViewById(R.id.item_productfee_iv);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // Example: a 1080 px wide screen at density 3 gives (1080 - 180) / 3 = 300 px, used as the
        // height so each cell is square.
        int width = (AppUtil.getScreenWidth()-AppUtil.dip2px(60))/3;
        layoutParams.height = width;
        iv.setLayoutParams(layoutParams);
        Glide.with(mContext).load("file://"+mList.get(position)).into(iv);
        ImageView iv_delete = convertView.findViewById(R.id.item_productfee_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    // Only the path is reported; removing it from the list is left to the
                    // listener, which must call setData to refresh the grid.
                    mListener.onDelete(mList.get(position));
                }
            }
        });
        return convertView;
    }

    private OnItemDeleateListener mListener;
    public void setOnItemDeleateListener(OnItemDeleateListener listener){
        mListener=listener;
    }

    /**
     * The interface is package-private, so only classes in this package can implement it.
     */
    interface OnItemDeleateListener{
        void onDelete(String path);
    }

}
