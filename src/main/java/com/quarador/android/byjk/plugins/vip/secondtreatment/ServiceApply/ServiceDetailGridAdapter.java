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

/**
 * Read-only grid of the pictures of an application (preview and detail): local paths or server
 * urls, no add tile and no delete icon. A click on a picture passes its position to the listener,
 * which shows it large.
 */
public class ServiceDetailGridAdapter extends BaseAdapter {

    private final List<String> mList = new ArrayList<>();
    private final Context mContext;
    private OnItemAddListener mListener;

    public ServiceDetailGridAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the list, so later changes to the caller's list show only after another setData.
     */
    public void setData(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_service_gd, null);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        view.findViewById(R.id.delimg).setVisibility(View.GONE);

        // Three square-ish tiles across the screen minus 60dp, as in the editable grid.
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.height = (AppUtil.getScreenWidth() - AppUtil.dip2px(60)) / 3;
        img.setLayoutParams(layoutParams);

        String path = mList.get(position);
        // Server pictures come as urls, pictures taken on the device as file paths.
        String source = path.startsWith("http") || path.startsWith("file://") ? path : "file://" + path;
        Glide.with(mContext).load(source).placeholder(R.drawable.default_img).centerCrop().into(img);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdd(position);
                }
            }
        });
        return view;
    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        mListener = listener;
    }

    public interface OnItemAddListener {
        void onAdd(int position);
    }
}
