/*
 * Backs the downloaded-course ListView. The activity passes beans to setData, which copies them
 * into mList, and then calls notifyDataSetChanged. getView reuses rows through Holder, loads each
 * course's cover image from local storage asynchronously, and shows the title, lecturer and
 * downloaded/total counts.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.DownloadedManageBean;
import com.quarador.common.utils.PrintLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class DownloadedManageAdapter extends BaseAdapter {

    private static final String TAG = "DownloadedManageAdapter";

    private Context mContext;

    public DownloadedManageAdapter(Context context)
    {
        mContext = context;
    }

    private List<DownloadedManageBean> mList = new ArrayList<>();
    /**
     * Copies the given list into mList, so later changes to the caller's list do not reach the
     * adapter until setData is called again.
     */
    public void setData(List<DownloadedManageBean> list){
        mList.clear();
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList!=null?mList.size():0;
    }

    /**
     * Returns null, so callers map positions to courses through their own list.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Inflates and caches the child views only for new rows; recycled rows reuse the Holder
        // stored in the tag.
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.item_downloadedmanage,null);

            holder = new Holder();
            holder.mIv = (ImageView) convertView.findViewById(R.id.item_downloadedmanage_iv);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.item_downloadedmanage_tv1);
            holder.mTvTeacher = (TextView) convertView.findViewById(R.id.item_downloadedmanage_money);
            holder.mTvNumdownloaded = (TextView) convertView.findViewById(R.id.text_downloadedmanage_bm_downloaded);
            holder.mTvNumTotal = (TextView) convertView.findViewById(R.id.text_downloadedmanage_bm_total);


            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        DownloadedManageBean downloadedManageBean = mList.get(position);

        String imagePath = downloadedManageBean.getImagePath();
        // Turns the local path into a file-scheme URI for ImageLoader.
        String imageUrl = ImageDownloader.Scheme.FILE.wrap(imagePath);
        PrintLog.d(TAG,"imageUrl:"+imageUrl);
        // The image is cleared and tagged with this row's URI first, so a recycled row does not
        // keep the previous course's cover while the new one loads.
        holder.mIv.setImageDrawable(null);
        holder.mIv.setTag(imageUrl);
        ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Applies the bitmap only if the view's tag still equals this URI; otherwise the
                // row has since been rebound to another course and the load is ignored.
                if (imageUri != null && imageUri.equals(holder.mIv.getTag())) {
                    holder.mIv.setImageBitmap(loadedImage);
                }
            }
        });


        String courseName = downloadedManageBean.getCourseName();
        holder.mTvTitle.setText(courseName);

        String teacher = downloadedManageBean.getTeacher();
        holder.mTvTeacher.setText(teacher);


        String downloadedNumber = downloadedManageBean.getDownloadedNumber();
        String totalNumber = downloadedManageBean.getTotalNumber();

        holder.mTvNumdownloaded.setText(downloadedNumber);
        // The two views read together, for example "1" and "/3" as 1/3.
        holder.mTvNumTotal.setText("/"+totalNumber);


        downloadedManageBean.getDownloadedSize();

        return convertView;
    }

    class Holder{
        ImageView mIv;
        TextView  mTvTitle;
        TextView  mTvTeacher;
        TextView  mTvNumdownloaded;
        TextView  mTvNumTotal;
    }
}
