/*
 * A RecyclerView adapter that shows EntityBean items as disease-name rows, writing each one's
 * diseasename into the tv_name view of item_disease_view. setData fills the list with generated
 * entries and then refreshes the whole view.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Adapter
 */
public class TestAdapter extends RecyclerView.Adapter<TestAdapter.IViewHolder> {
    private final List<EntityBean> mBeans = new ArrayList<>();
    private final Random mRandom = new Random();
    private final LayoutInflater mInflater;

    public TestAdapter(Context cxt) {
        this.mInflater = LayoutInflater.from(cxt);
    }

    /**
     * 设置数据
     */
    public void setData(EntityBean[] beans) {
        // Clearing first makes each setData call replace the rows rather than append to them.
        if (mBeans.size() > 0) mBeans.clear();

        // Builds 40 entries, each named with a fixed prefix followed by nextInt(500), a value from
        // 0 to 499.
        for (int i = 0; i < 40; i++) {
            EntityBean bean = new EntityBean();
            bean.set("diseasename", "标题123" + mRandom.nextInt(500));
            mBeans.add(bean);
        }

        notifyDataSetChanged();
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself while parent still
        // supplies its layout params.
        return new IViewHolder(mInflater.inflate(R.layout.item_disease_view, parent, false));
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        EntityBean item = mBeans.get(position);
        // A null entry leaves the recycled row's previous text in place.
        if (item != null) {
            holder.mTvTitle.setText(item.getString("diseasename"));
        }
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    public static final class IViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding needs no findViewById call.
         */
        private TextView mTvTitle;

        public IViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
