/*
 * Binds an array of EntityBean records to rows that show name, age, sex, activation date and
 * expiry date. When a row is tapped, it reports that record's fields and the current type to a
 * single listener. setData replaces the array and redraws the whole list. setType and
 * setOnItemApplyClickListener only store values that are read when a row is clicked.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

public class ServicesApplyListAdapter extends RecyclerView.Adapter<ServicesApplyListAdapter.ApplyListViewHolder> {
    private final Context context;
    private EntityBean[] mData;
    private onItemApplyClickListener mListener;
    private int mType;

    public ServicesApplyListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ApplyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new ApplyListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_list, parent,false));
    }

    @Override
    public void onBindViewHolder(ApplyListViewHolder holder, int position) {
        // position is always below getItemCount, so mData cannot be null here.
        EntityBean bean = mData[position];
        final String cardno = bean.getString("cardno");
        final String name = bean.getString("personname");
        holder.mTv_name.setText(name);
        final String age = bean.getString("age");
        holder.mTv_age.setText(age);
        final String sex = bean.getString("sex");
        holder.mTv_sex.setText(sex);
        final String activetime = bean.getString("activetime");
        holder.mTv_active_date.setText(activetime);
        final String serviceexpiration = bean.getString("serviceexpiration");
        // phone, cardno and area are not displayed. They are captured as finals only so the click
        // listener can pass them on.
        final String phone = bean.getString("mobile");
        final String area = bean.getString("areaname");
        holder.mTv_dead_date.setText(serviceexpiration);
        // Each bind sets a new listener and replaces the one from the view's previous position, so
        // a recycled row reports the record it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored.
                if(mListener != null){
                    mListener.onItemApplyClick(name,cardno,phone,age,sex,area,activetime,serviceexpiration,mType);
                }
            }
        });
    }

    /**
     * The argument order matters: the activity copies each argument into an intent extra with the
     * matching name.
     */
    interface onItemApplyClickListener{
        void onItemApplyClick(String name, String cardno, String phone,String age,String sex,String area, String activetime, String serviceexpiration, int applyType);
    }

    public void setOnItemApplyClickListener(onItemApplyClickListener listener){
        mListener = listener;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so the list shows zero rows before setData is first
        // called.
        return mData == null?0:mData.length;
    }

    public void setData(EntityBean[] data){
        mData = data;
        notifyDataSetChanged();
    }

    class ApplyListViewHolder extends RecyclerView.ViewHolder{
        TextView mTv_name;
        TextView mTv_age;
        TextView mTv_sex;
        TextView mTv_active_date;
        TextView mTv_dead_date;
        public ApplyListViewHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_age = (TextView) itemView.findViewById(R.id.tv_age);
            mTv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            mTv_active_date = (TextView) itemView.findViewById(R.id.tv_active_date);
            mTv_dead_date = (TextView) itemView.findViewById(R.id.tv_dead_date);

        }
    }
}
