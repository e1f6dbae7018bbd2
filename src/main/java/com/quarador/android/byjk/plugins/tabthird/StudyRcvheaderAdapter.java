/*
 * Drives a plain RecyclerView of header entries, each with a picture and a caption. setDatas
 * replaces the backing list and redraws everything. onBindViewHolder reads "androidcdnurl" for the
 * image and "distext" for the caption. A row tap hands the entry's "towhere" value to the listener
 * registered through setOnItemClickListener.
 */
package com.quarador.android.byjk.plugins.tabthird;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class StudyRcvheaderAdapter extends RecyclerView.Adapter<StudyRcvheaderAdapter.StudyHeaderHolder> {
    private static final String TAG = "StudyRcvheaderAdapter";
    private StudyRcvheaderAdapter.OnHeadItemClickListener mListener;
    private final Context mContext;
    /**
     * The only data source for getItemCount and onBindViewHolder; setDatas is the only method that
     * replaces its contents.
     */
    private List<EntityBean> mBeans = new ArrayList<>();

    public StudyRcvheaderAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Needs a non-null array, since its length is read before anything else; the old entries are
     * cleared first, so the new array fully replaces them.
     */
    public void setDatas(EntityBean[] beans) {
        this.mBeans.clear();
        int count = beans.length;

        for (int i = 0; i < count; ++i) {
            EntityBean bean = beans[i];
            this.mBeans.add(bean);
        }

        // The whole list is redrawn, as there is no finer change information.
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(StudyRcvheaderAdapter.OnHeadItemClickListener listener) {
        this.mListener = listener;
    }

    public int getItemCount() {
        return this.mBeans.size();
    }

    public StudyRcvheaderAdapter.StudyHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params,
        // while RecyclerView does the actual attaching itself.
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.item_study_header_recycle, parent, false);
        StudyRcvheaderAdapter.StudyHeaderHolder holder = new StudyRcvheaderAdapter.StudyHeaderHolder(itemView);
        return holder;
    }

    public void onBindViewHolder(StudyRcvheaderAdapter.StudyHeaderHolder holder, int position) {
        final EntityBean entityBean = (EntityBean) this.mBeans.get(position);
        String picpath = entityBean.getString("androidcdnurl");
        entityBean.getString("name");
        String distext = entityBean.getString("distext");
        entityBean.getString("uniqueid");
        entityBean.getString("androidcdnurl");
        entityBean.getString("hotlink");
        // towhere is final so the click listener created below can capture it.
        final String towhere = entityBean.getString("towhere");


        // The image is loaded with no placeholder, so a recycled row keeps its old picture until
        // the new one arrives.
        Glide.with(this.mContext).load(picpath).into(holder.image);
        holder.text.setText(distext);

        //点击条目
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps are dropped while no listener is set; otherwise the listener gets towhere
                // followed by three empty strings.
                if (StudyRcvheaderAdapter.this.mListener != null) {
                    StudyRcvheaderAdapter.this.mListener.onHeadItemClick(towhere, "", "", "");
                }
            }
        });
    }


    interface OnHeadItemClickListener {
        void onHeadItemClick(String towhere, String arg1, String arg2, String arg3);
    }

    /**
     * Looks up the row's four views once, when the row is inflated, so binding does not repeat
     * findViewById.
     */
    class StudyHeaderHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView text;
        private final ImageView image_hot;
        private final View study_line;

        public StudyHeaderHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.home_fragment_head_rcv_iv);
            this.text = (TextView) itemView.findViewById(R.id.home_fragment_head_rcv_tv);
            this.image_hot = (ImageView) itemView.findViewById(R.id.home_fragment_head_rcv_hot);
            this.study_line = itemView.findViewById(R.id.study_line);
        }
    }
}
