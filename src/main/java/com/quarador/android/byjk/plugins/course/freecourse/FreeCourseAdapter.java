/*
 * Binds rows for FreeCourseActivity in two view types: type 1 placeholders with no data, and type
 * 2 rows built from an EntityBean. refreshData replaces the shown list and keeps its own copy, so
 * convert can find the last row and hide its divider. Clicks reach the OnItemClickListener with
 * the row's bean.
 */
package com.quarador.android.byjk.plugins.course.freecourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.CourseDefaultEntityBeanItem;

import java.util.ArrayList;
import java.util.List;

public class FreeCourseAdapter extends BaseMultiItemQuickAdapter<CourseDefaultEntityBeanItem, BaseViewHolder> {

    /**
     * Holds only the latest refreshData list, not the initial placeholders. Its size decides which
     * row counts as last.
     */
    private List<CourseDefaultEntityBeanItem> mDefaultItemLists = new ArrayList<>();
    private OnItemClickListener mListener;

    public  FreeCourseAdapter(List<CourseDefaultEntityBeanItem> data) {
        super(data);
        // These type numbers must match those passed to CourseDefaultEntityBeanItem in the
        // activity.
        addItemType(1, R.layout.by_default_course_item);
        addItemType(2, R.layout.item_freecourse);
    }

    public void refreshData(List<CourseDefaultEntityBeanItem> items) {
        mDefaultItemLists.clear();
        mDefaultItemLists.addAll(items);
        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDefaultEntityBeanItem defaultItem) {

        // 占位条目无需绑定数据
        if (1 != defaultItem.getItemType()) {
            final EntityBean item = defaultItem.getEntityBean();
            View convertView = helper.getConvertView();
            ImageView iv = helper.getView(R.id.item_freecourse_iv);
            TextView tvTitle = helper.getView(R.id.item_freecourse_tv1);
            TextView tvDate = helper.getView(R.id.item_freecourse_tv2);
            if (item != null) {
                String realpic = item.getString("realpic","");
                // Loads the cover with img03 as placeholder, then clears Glide's memory cache on
                // every bind. Rebound rows therefore reload their images rather than reading them
                // from memory.
                Glide.with(mContext).load(realpic).placeholder(mContext.getResources().getDrawable(R.drawable.img03)).crossFade().into(iv);
                Glide.get(mContext).clearMemory();
                String name = item.getString("name","");
                if (name == null){
                    name = "";
                }
                tvTitle.setText(name);
                String expiretime = item.getString("signupendtime","");
                // Shows the first ten characters of signupendtime after the prefix. An empty value
                // leaves the date text blank.
                tvDate.setText(expiretime != null && !expiretime.equals("") ?  "有效期至 "+expiretime.substring(0,10) :  "");
                // Rows are recycled, so the handler is set again on each bind. mListener is read
                // at click time, so a listener set after binding still applies.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null){
                            mListener.onClick(item);
                        }
                    }
                });
                int layoutPosition = helper.getLayoutPosition();
                // Subtracts header rows to get the data index. For example, with no headers and
                // three items, position 2 is last and its divider is hidden. The else branch
                // restores the divider on recycled views.
                if (layoutPosition - getHeaderLayoutCount() == mDefaultItemLists.size() - 1) {
                    View view = helper.getView(R.id.item_freecourse_divider2);
                    view.setVisibility(View.GONE);
                }else {
                    View view = helper.getView(R.id.item_freecourse_divider2);
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(EntityBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

}
