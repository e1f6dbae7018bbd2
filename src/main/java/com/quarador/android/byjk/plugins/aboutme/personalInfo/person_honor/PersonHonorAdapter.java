/*
 * Binds a list of PersonHonorBean items to rows from item_rcv_person_honor, with each row showing
 * the honor text. A tap anywhere on a row is forwarded to the registered OnItemClickListener with
 * that row's bean. setDatas replaces the whole list, while editData and setSelectedCourseBeans
 * update adapter state and redraw every row.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class PersonHonorAdapter extends BaseQuickAdapter<PersonHonorBean, BaseViewHolder> {

    /**
     * Unlike this list, row content comes from the PersonHonorBean data held by BaseQuickAdapter.
     */
    private List<EntityBean> mListBeans = new ArrayList<>();

    //是否是编辑状态
    private boolean isEdit;

    private ArrayList<PersonHonorBean> mSelectedHonorBeans = new ArrayList<>();

    public PersonHonorAdapter() {
        super(R.layout.item_rcv_person_honor);
    }

    /**
     * setNewData replaces the adapter's whole item list in one call.
     */
    public void setDatas(List<PersonHonorBean> childBeanList) {
        this.setNewData(childBeanList);
    }

    /**
     * Stores the edit flag and redraws every row.
     */
    public void editData(boolean b) {
        isEdit = b;
        notifyDataSetChanged();
    }

    /**
     * Clears and then copies, so the adapter keeps its own list and later changes to the caller's
     * list do not reach it.
     */
    public void setSelectedCourseBeans(List<PersonHonorBean> selectedHonorBeans) {
        mSelectedHonorBeans.clear();
        mSelectedHonorBeans.addAll(selectedHonorBeans);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonHonorBean honorBean) {

        View convertView = helper.getConvertView();
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.item_person_honor_rl);
        TextView mTvgrry = (TextView) convertView.findViewById(R.id.item_person_honor_tv);
        mTvgrry.setText(honorBean.getHonordesc());

        // The listener is set on the whole row view, so taps anywhere on the row count.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called before a row is tapped, since
                // mListener is dereferenced directly.
                mListener.onItemClick(honorBean);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(PersonHonorBean honorBean);
    }

    private PersonHonorAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(PersonHonorAdapter.OnItemClickListener listener) {
        mListener = listener;
    }
}
