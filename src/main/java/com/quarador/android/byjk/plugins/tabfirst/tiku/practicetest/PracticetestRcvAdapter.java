/*
 * Binds mock-exam rows to a list layout and turns button taps into listener callbacks. setDatas
 * keeps its own list of rows, replacing it on a fresh load and appending to it on load-more, then
 * hands that list to the base adapter. convert sets each row's title and its two buttons from the
 * row's examstatus.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.practicetest;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class PracticetestRcvAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    private PracticetestClickListener mListener;
    /**
     * Backing list passed to setNewData. It collects rows across load-more calls until a call that
     * is not load-more clears it.
     */
    List<EntityBean> mBeanlist = new ArrayList<>();

    public PracticetestRcvAdapter() {
        super(R.layout.rcv_mnks);
    }

    /**
     * A null array adds no rows: on load-more the list stays as it is, otherwise the list ends up
     * empty. Example: 8 rows followed by a load-more of 3 leaves 11 rows.
     */
    public void setDatas(EntityBean[] beans, boolean isLoadmore) {
        if (isLoadmore) {
            List<EntityBean> list = new ArrayList<>();
            if (beans != null) {
                for (int x = 0; x < beans.length; x++) {
                    EntityBean bean = beans[x];
                    list.add(bean);
                }
            }
            mBeanlist.addAll(list);
        }else {
            mBeanlist.clear();
            if (beans != null) {
                for (int x = 0; x < beans.length; x++) {
                    EntityBean bean = beans[x];
                    mBeanlist.add(bean);
                }
            }
        }
        setNewData(mBeanlist);
    }

    @Override
    protected void convert(final BaseViewHolder helper, EntityBean item) {

        RelativeLayout view = helper.getView(R.id.rcv_mnks_root_rl);
        TextView tvks = helper.getView(R.id.rcv_mnks_ks_tv);
        TextView tvjx = helper.getView(R.id.rcv_mnks_jx_tv);
        TextView tvTitle = helper.getView(R.id.rcv_mnks_title_tv);
        final String examstatus = item.getString("examstatus");
        String title = item.getString("stitle");
        final String id = item.getString("id");
        final String recordid = item.getString("recordid");

        tvTitle.setText(title);
        // Status "0" or "1" shows the start label and hides the analysis button. Any other value,
        // null included, shows the restart label and the analysis button.
        if ("0".equals(examstatus)||"1".equals(examstatus)) {
            tvks.setText("开始考试");
            tvjx.setVisibility(View.GONE);
        } else {
            tvks.setText("重新考试");
            tvjx.setVisibility(View.VISIBLE);
        }

        //解析
        tvjx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // flag 0 marks an analysis tap. The position is read at tap time, and taps are
                    // ignored while no listener is set.
                    mListener.onClick(helper.getLayoutPosition(), 0, id, examstatus, recordid);
                }
            }
        });
        //模拟考试
        tvks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // flag 1 marks an exam tap and carries the same row values that were captured
                    // when this row was bound.
                    mListener.onClick(helper.getLayoutPosition(), 1,id, examstatus, recordid);
                }
            }
        });

    }

    public void setOnClickListener(PracticetestClickListener listener) {
        mListener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface PracticetestClickListener {
        void onClick(int position, int flag, String id, String examstatus, String recordid);
    }
}
