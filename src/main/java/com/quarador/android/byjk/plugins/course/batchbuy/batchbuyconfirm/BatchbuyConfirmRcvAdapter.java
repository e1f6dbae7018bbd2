/*
 * Binds each course bean to a row showing its type name and group name. Every row gets a divider,
 * except that the last row's divider follows a flag set by the activity. setDatas refills one
 * reused list and hands it to the base adapter, so the flag must be set before setDatas for a
 * rebind to apply it.
 */
package com.quarador.android.byjk.plugins.course.batchbuy.batchbuyconfirm;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class BatchbuyConfirmRcvAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private List<EntityBean> mList = new ArrayList<>();
    /**
     * Defaults to true, so the last row shows a divider until the activity turns it off.
     */
    private boolean mIsVisiable=true;
    public BatchbuyConfirmRcvAdapter() {
        super(R.layout.item_confirmorder_content);
    }

    public void setLastLineVisiable(boolean isVisiable){
        mIsVisiable = isVisiable;
    }

    /**
     * Clears and refills the same list in array order, so the adapter's contents always match the
     * last array passed in.
     */
    public void setDatas(EntityBean[] beans){
         mList.clear();
         for(int x=0;x<beans.length;x++){
             mList.add(beans[x]);
         }
        setNewData(mList);
    }
    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        helper.setText(R.id.item_confirm_order_content_xitong, item.getString("grouptypename"));
        helper.setText(R.id.item_confirm_order_content_coursename, item.getString("groupname"));
        // the header occupies position 0, so the last item sits at mList.size()
        int layoutPosition = helper.getLayoutPosition();
        // With three items at positions 1 to 3, only the row at position 3 takes the flag, and
        // every other row always shows its divider.
        if(layoutPosition==mList.size()){
            helper.setVisible(R.id.item_confirm_order_content_divider,mIsVisiable);
        }else{
            helper.setVisible(R.id.item_confirm_order_content_divider,true);
        }
    }
}
