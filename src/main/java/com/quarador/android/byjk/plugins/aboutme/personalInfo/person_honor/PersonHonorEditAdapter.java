/*
 * Shows each honor as a row with its description and a checkbox, and reports row taps to a
 * listener without changing the selection itself. The owning activity keeps the real selection and
 * passes a copy in through setSelectedCourseBeans, which redraws every row so the checkboxes match
 * it.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class PersonHonorEditAdapter extends BaseQuickAdapter<PersonHonorBean, BaseViewHolder> {

    private List<EntityBean> mListBeans = new ArrayList<>();
    private ArrayList<PersonHonorBean> mSelectedHonorBeans = new ArrayList<>();
    private OnItemClickListener mListener;
    private boolean isEdit;

    public PersonHonorEditAdapter() {
        super(R.layout.item_rcv_person_honor_edit);
    }

    public void setDatas(List<PersonHonorBean> childBeanList) {
        setNewData(childBeanList);
    }

    /**
     * 编辑状态切换
     */
    public void editData(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * 保存选中的列表
     */
    public void setSelectedCourseBeans(List<PersonHonorBean> selectedHonorBeans) {
        // Copies into the adapter's own list, so later edits to the caller's list show only after
        // the next call.
        mSelectedHonorBeans.clear();
        mSelectedHonorBeans.addAll(selectedHonorBeans);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonHonorBean honorBean) {

        View convertView = helper.getConvertView();
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.item_person_honor_rl);
        TextView mTvgrry = (TextView) convertView.findViewById(R.id.item_honor_edit_tv);
        CheckBox mCbgrry = (CheckBox) convertView.findViewById(R.id.item_honor_edit_cb);
        mTvgrry.setText(honorBean.getHonordesc());

        // The checkbox is set both ways on every bind because a recycled row view keeps the
        // checked state of the bean it showed before.
        if (mSelectedHonorBeans.contains(honorBean)) {
            mCbgrry.setChecked(true);
        }else {
            mCbgrry.setChecked(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener. The listener decides whether the bean is selected
                // and then calls setSelectedCourseBeans.
                mListener.onItemClick(honorBean);
            }
        });
    }


    public interface OnItemClickListener {
        void onItemClick(PersonHonorBean honorBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
