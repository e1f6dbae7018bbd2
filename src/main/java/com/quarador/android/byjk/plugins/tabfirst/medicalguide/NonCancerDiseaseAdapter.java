/*
 * BaseQuickAdapter listing non-cancer disease categories from EntityBeans, showing each
 * "codevalue" and highlighting one selected row. mCurrentPosition holds the selected layout
 * position and starts at 0, so the first row is highlighted before any tap. Tapping a row passes
 * its "codeid" to the registered listener, moves the highlight to that row and rebinds every row.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.PrintLog;

import java.util.List;

public class NonCancerDiseaseAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    public static final String TAG = "NonCancerDiseaseAdapter";

    private NonCancerDiseaseAdapter.OnItemClickListener mListener;
    /**
     * Layout position of the highlighted row.
     */
    private int mCurrentPosition = 0;

    public NonCancerDiseaseAdapter() {
        super(R.layout.item_noncancer, null);
    }

    public void setDatas(List<EntityBean> beans) {
        setNewData(beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        final int layoutPosition = helper.getLayoutPosition();
        RelativeLayout rlRoot = helper.getView(R.id.item_noncancer_root);
        TextView noncancerTv = helper.getView(R.id.item_noncancer_tv);
        View noncancerIv = helper.getView(R.id.item_noncancer_iv);
        // The selected row gets the light background, the visible indicator and accent text, and
        // every other row is reset; both branches are needed because recycled views keep the look
        // they were last given.
        if (mCurrentPosition == layoutPosition) {
            rlRoot.setBackgroundColor(Color.parseColor("#F8F8F8"));
            noncancerIv.setVisibility(View.VISIBLE);
            noncancerTv.setTextColor(Color.parseColor("#1BA6FF"));
        } else {
            rlRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
            noncancerIv.setVisibility(View.GONE);
            noncancerTv.setTextColor(Color.parseColor("#999999"));
        }

        String codevalue = item.getString("codevalue");
        noncancerTv.setText(codevalue);
        PrintLog.e(TAG, "codevalue=:" + codevalue);
        final String id = item.getString("codeid");
        // Taps do nothing until a listener is set. After that the selection moves, the listener
        // runs, and notifyDataSetChanged redraws both the old and the new row. layoutPosition is
        // the position captured when this row was bound.
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mCurrentPosition = layoutPosition;
                    mListener.onClick(id);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setOnNoncancerItemlickListener(NonCancerDiseaseAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback that receives the tapped row's codeid.
     */
    interface OnItemClickListener {
        void onClick(String id);
    }
}
