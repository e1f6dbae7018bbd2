/*
 * A RecyclerView adapter that shows a list of EntityBean records as tiles with a picture and a
 * label. setDatas copies the records into the adapter's own list and redraws everything.
 * onCreateViewHolder inflates one item layout per tile. onBindViewHolder loads each picture with
 * Glide from the record's "androidcdnurl" value and gives every tile the same label. A tap passes
 * only the record's "towhere" value to the optional click listener.
 */
package com.quarador.android.byjk.plugins.vip;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class VipPowerAdapter  extends  RecyclerView.Adapter<VipPowerAdapter.StudyHeaderHolder>{

    private static final String TAG = "StudyRcvheaderAdapter";
    /**
     * The adapter keeps its own list, and setDatas copies elements into it, so a later change to
     * the caller's array does not change what is shown.
     */
    private List<EntityBean> mBeans = new ArrayList<>();

    private OnHeadItemClickListener mListener;

    /**
     * The array must not be null, because the for-each loop reads it directly. An empty array
     * empties the adapter. The elements are added in array order, and notifyDataSetChanged then
     * redraws every row.
     */
    public void setDatas(EntityBean[] beans) {
        mBeans.clear();
        for (EntityBean bean : beans) {
            mBeans.add(bean);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnHeadItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    @Override
    public StudyHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context from AppUtil and passes false for attachToRoot,
        // because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(AppUtil.getContext()).inflate(R.layout.item_study_header_recycle, parent, false);
        StudyHeaderHolder holder = new StudyHeaderHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(StudyHeaderHolder holder, int position) {

        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so this get stays
        // within mBeans.
        EntityBean entityBean = mBeans.get(position);
        // The picture URL comes from the "androidcdnurl" key of the record.
        final String picpath = entityBean.getString("androidcdnurl");
        String name = entityBean.getString("name");
        String distext = entityBean.getString("distext");
        String uniqueid = entityBean.getString("uniqueid");
        String androidcdnurl = entityBean.getString("androidcdnurl");
        String hotlink = entityBean.getString("hotlink");
        // Declared final because the anonymous click listener below captures it.
        final String towhere = entityBean.getString("towhere");

        Glide.with(AppUtil.getContext()).load(picpath).into(holder.image);
        // The label is the same fixed text for every tile, whatever the record's "name" holds.
        holder.text.setText("导医导诊");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when the tile is bound, so a
                // listener set after binding still gets taps. With no listener, taps do nothing.
                if (mListener != null){
                    // Only the "towhere" value is passed on. The other three arguments are always
                    // empty strings.
                    mListener.onHeadItemClick(towhere, "","","");
                }

            }
        });

    }

    /**
     * Finds the tile's four child views once per inflated view, so binding does not search the
     * layout again.
     */
    class StudyHeaderHolder extends RecyclerView.ViewHolder{
        private final ImageView image;
        private final TextView text;
        private final ImageView image_hot;
        private final View study_line;


        public StudyHeaderHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.home_fragment_head_rcv_iv);
            text = (TextView) itemView.findViewById(R.id.home_fragment_head_rcv_tv);
            image_hot = (ImageView) itemView.findViewById(R.id.home_fragment_head_rcv_hot);
            study_line = itemView.findViewById(R.id.study_line);
        }
    }

    /**
     * This interface is package-private, so only classes in this package can implement it and
     * register through setOnItemClickListener.
     */
    interface OnHeadItemClickListener{
        void onHeadItemClick(String which, String uniqueid, String androidcdnurl,  String name);
    }

}
