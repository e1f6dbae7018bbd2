/*
 * Adapts a list of local image paths for a grid and adds one extra cell after them for adding
 * images. getCount reports size + 1 and saves it in mMaxPosition, and getView uses that value to
 * draw the add icon in the last cell and a thumbnail with a delete button in each other cell. A
 * tap on an image reports its position to the add listener, and a tap on a delete button reports
 * that cell's path.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply;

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

public class ServiceGridAdapter extends BaseAdapter {
    private static final String TAG = "ProductfeeGridAdapter";

    /**
     * Owned by the adapter: setData copies entries in, so later changes to the caller's list have
     * no effect until the next setData.
     */
    private List<String> mList = new ArrayList<>();

    private final Context mContext;
    

    public ServiceGridAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> list){
        mList.clear();
        mList.addAll(list);
        // Invalidates the current data so the grid redraws with the new list.
        notifyDataSetInvalidated();
    }

    private int mMaxPosition;
    @Override
    public int getCount() {
        // getView reads this value, so the add cell depends on getCount being called first. With 3
        // paths the count is 4, and position 3 is the add cell.
        mMaxPosition = mList.size() + 1;
        return mMaxPosition;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = View.inflate(mContext, R.layout.item_service_gd, null);
        }
        ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.delimg);

        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // Each image is a third of the screen width minus 60dp. With a 1080px width at density 3,
        // (1080 − 180) / 3 = 300px. Only the height is set here.
        int size = (AppUtil.getScreenWidth() - AppUtil.dip2px(60)) / 3;
        layoutParams.height = size;
        img.setLayoutParams(layoutParams);

        if (position == mMaxPosition - 1 ) {
            Glide.with(mContext).load(R.drawable.icon_twice_medicine_picture_add).dontAnimate().centerCrop().into(img);
            img.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.GONE);
            // hide the add button once 8 pictures are shown
            if(position == 8 && mMaxPosition == 9){
                img.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
            }
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("file://" + mList.get(position)).into(img);
        }

        // Every cell's image reports its position, so the listener tells the add cell apart by its
        // position (count − 1).
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListenerAdd != null){
                    mListenerAdd.onAdd(position);
                }

            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // Sends the path at this cell's position, which is a key the presenter's
                    // deletePic looks up.
                    mListener.onDelete(mList.get(position));
                }
            }
        });

        return view;
    }

    private OnItemDeleateListener mListener;

    public void setOnItemDeleateListener(OnItemDeleateListener listener) {
        mListener = listener;
    }

    private OnItemAddListener mListenerAdd;

    public void setOnItemAddListener(OnItemAddListener listener) {
        mListenerAdd = listener;
    }

    interface OnItemDeleateListener {
        void onDelete(String path);
    }

    interface OnItemAddListener {
        void onAdd(int position);
    }
}
