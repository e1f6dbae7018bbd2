/*
 * Binds score records to list rows and formats each score for the tab the adapter was created for.
 * setDatas either replaces the adapter's rows (first page or refresh) or appends them (load-more).
 * convert fills the task name, the update time and the score text, adding a plus sign where the
 * row counts as income.
 */
package com.quarador.android.byjk.plugins.vip.myintegral;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细适配器
 */

public class MyIntegralRcvAdapter extends MyIntegralQuickAdapter<EntityBean, BaseViewHolder> {

    private final String mCurrentPage;
    /**
     * Holds the latest batch passed to the base adapter.
     */
    private List<EntityBean> mListBeans = new ArrayList<>();

    public MyIntegralRcvAdapter(String currentPage) {
        // The adapter starts with no rows; rows arrive only through setDatas.
        super(R.layout.item_rcv_myintegral, null);
        mCurrentPage = currentPage;
    }

    /**
     * 设置数据
     *
     * @param beans
     */
    public void setDatas(EntityBean[] beans, boolean isLoadmore) {
        if (isLoadmore) {
            // A load-more batch gets a fresh list instead of clearing the old one, so the list
            // earlier handed to setNewData is not emptied.
            mListBeans = new ArrayList<>();
        } else {
            mListBeans.clear();
        }
        if (beans != null) {
            for (int x = 0; x < beans.length; x++) {
                EntityBean bean = beans[x];
                mListBeans.add(bean);
            }
        }
        if (isLoadmore) {
            addData(mListBeans);
        } else {
            setNewData(mListBeans);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean bean) {
        String taskname = bean.getString("taskname");
        String updatetime = bean.getString("updatetime");
        helper.setText(R.id.item_rcv_myintegral_name_tv, taskname);
        helper.setText(R.id.item_rcv_myintegral_time_tv, updatetime);
        String score = bean.getString("score");
        // mCurrentPage must be one of the PAGE_ constants; any other value leaves the right-hand
        // text unset.
        switch (mCurrentPage) {
            case MyIntegralFragment.PAGE_ALL://全部
                String state = bean.getString("state");
                // In the all tab, state "1" is shown like income with a "+" prefix, "0" shows the
                // score as given, and any other state leaves the right-hand text as it was.
                if ("1".equals(state)) {
                    helper.setText(R.id.item_rcv_myintegral_tv_right, "+" + score);
                } else if ("0".equals(state)) {
                    helper.setText(R.id.item_rcv_myintegral_tv_right,  score );
                }
                break;
            case MyIntegralFragment.PAGE_INCOME://收入
                helper.setText(R.id.item_rcv_myintegral_tv_right, "+" + score);
                break;
            case MyIntegralFragment.PAGE_EXPEND://支出
                helper.setText(R.id.item_rcv_myintegral_tv_right, score);
                break;
            default:
                break;
        }
    }
}
