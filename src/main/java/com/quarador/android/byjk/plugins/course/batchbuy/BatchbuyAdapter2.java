/*
 * Lists the courses of one module as checkable rows for batch buying, with picture, name, price
 * and group time. Row clicks do not change the selection here. Each click goes to the registered
 * listener, and the owner passes the chosen courses back through setSelectedCourseBeans, which
 * rebinds the rows so their checkboxes match.
 */
package com.quarador.android.byjk.plugins.course.batchbuy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.utils.TimeHelper;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class BatchbuyAdapter2 extends BaseQuickAdapter<AllCourseChildBean,BaseViewHolder>{
    private OnBatchbuydetailClickListener mListener;
    /**
     * The adapter's own copy of the selected courses, read during binding to set each checkbox.
     */
    private List<AllCourseChildBean> mSelectedCourseBeans = new ArrayList<>();
    interface OnBatchbuydetailClickListener {
        public void onClick(AllCourseChildBean childBean);
    }
    public BatchbuyAdapter2() {
        super(R.layout.item_batchbuy_rcv2,null);
    }
    public void setDatas(List<AllCourseChildBean> childBeanList) {
        setNewData(childBeanList);
    }
    /**
     * Copies the items instead of keeping the caller's list, so later edits to that list only
     * appear after another call; the full refresh rebinds the visible rows.
     */
    public void setSelectedCourseBeans(List<AllCourseChildBean> selectedCourseBeans) {
        mSelectedCourseBeans.clear();
        mSelectedCourseBeans.addAll(selectedCourseBeans);
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, final AllCourseChildBean childBean) {
        final View convertView = helper.getConvertView();
        ImageView iv = (ImageView) helper.getView(R.id.item_batchbuy_rcv2_iv);
        String realpic = childBean.getRealpic();
        Glide.with(mContext).load(realpic).placeholder(mContext.getResources().getDrawable(R.drawable.img03)).crossFade().into(iv);
        String name = childBean.getName();
        helper.setText(R.id.item_batchbuy_rcv2_tv1,name);
        final TextView tv_title = (TextView) helper.getView(R.id.item_batchbuy_rcv2_tv1);
        // The line count is only known after the title has been laid out, so the row height is set
        // in a posted task: two or more lines get dip2px(95), one line gets dip2px(68).
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = tv_title.getLineCount();
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                if (lineCount >= 2) {
                    layoutParams.height = AppUtil.dip2px(95);
                } else {
                    layoutParams.height = AppUtil.dip2px(68);
                }
                convertView.setLayoutParams(layoutParams);
            }
        });
        String realprice = childBean.getRealprice();
        // Only the exact text "0.00" gets the fixed label; another spelling of zero, such as "0",
        // is shown with the currency sign.
        if ("0.00".equals(realprice)) {
            helper.setText(R.id.item_batchbuy_rcv2_money,"免费");
        } else {
            helper.setText(R.id.item_batchbuy_rcv2_money,"￥ "+realprice);
        }
        String grouptime = childBean.getGrouptime();
        grouptime = TimeHelper.formateTime(grouptime);
        helper.setText(R.id.item_batchbuy_rcv2_time, grouptime);
        CheckBox cb = (CheckBox) helper.getView(R.id.item_batchbuy_cb);
        // Both branches are needed because rows are recycled and a reused checkbox would otherwise
        // keep the last course's state; contains uses AllCourseChildBean's equals.
        if (mSelectedCourseBeans.contains(childBean)) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        // With no listener set, taps on the row do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null) {
                    mListener.onClick(childBean);
                }
            }
        });
    }
    public void setOnItemClickListener(OnBatchbuydetailClickListener listener) {
        mListener = listener;
    }
}
