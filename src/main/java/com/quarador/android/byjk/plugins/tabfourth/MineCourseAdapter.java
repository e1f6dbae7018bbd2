/*
 * Binds purchased course entries to rows, each showing a picture, a name, an expiry date and a
 * pass status. Entries are read from mListBeans at layout position minus one, so layout position 1
 * shows entry 0. A row grows after layout when its title wraps, and the divider is hidden on the
 * last entry. A row click passes its bound entry to OnItemClickListener.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MineCourseAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    /**
     * Copy of the adapter data; convert reads rows from here by position instead of from the item
     * argument.
     */
    private List<EntityBean> mListBeans = new ArrayList<>();
    private MineCourseAdapter.OnItemClickListener mListener;

    public MineCourseAdapter() {
        super(R.layout.item_training_management_my);
    }

    /**
     * Replaces all entries with the array's contents in order; a null array throws.
     */
    public void refreshData(EntityBean[] beans) {
        mListBeans.clear();
        for (EntityBean bean : beans) {
            mListBeans.add(bean);
        }
        setNewData(mListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean item) {

        int position = helper.getLayoutPosition();

        final View convertView = helper.getConvertView();
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_train_my_iv);
        final TextView tvTitle = (TextView) convertView.findViewById(R.id.item_train_my_tv1);
        TextView tvDate = (TextView) convertView.findViewById(R.id.item_train_my_tv2);
        // Layout position 1 maps to index 0, so a row bound at layout position 0 would ask for
        // index -1 and throw.
        EntityBean typeBean2 = mListBeans.get(position - 1);
        if (typeBean2 != null) {
            String realpic = typeBean2.getString("realpic", "");
            // Shows img03 while the picture loads; after each load request the Glide memory cache
            // is cleared.
            Glide.with(mContext).load(realpic).placeholder(mContext.getResources().getDrawable(R.drawable.img03)).crossFade().into(iv);
            Glide.get(mContext).clearMemory();
            String name = typeBean2.getString("name", "");
            if (name == null) name = "";
            tvTitle.setText(name);
            // Posted so the line count is read after the title has been laid out; two or more
            // lines give a 120dp row and a single line gives 108dp.
            tvTitle.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = tvTitle.getLineCount();
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    if (lineCount >= 2) {
                        layoutParams.height = AppUtil.dip2px(120);
                    } else {
                        layoutParams.height = AppUtil.dip2px(108);
                    }
                    convertView.setLayoutParams(layoutParams);
                }
            });

            String expiretime = typeBean2.getString("expiretime", "");
            // Keeps only the first ten characters, for example the date part of a yyyy-MM-dd
            // HH:mm:ss value; a non-empty value shorter than ten characters would throw.
            tvDate.setText(expiretime == null || expiretime.equals("") ? "" : "有效期至 " + expiretime.substring(0, 10));


            // A passed course gets a grey "已通过" label and a failed one an orange "未通过" label.
            boolean ispass = typeBean2.getBoolean("ispass");
            helper.setText(R.id.item_train_my_status_tv, ispass ? "已通过" : "未通过");
            TextView tvstatus = helper.getView(R.id.item_train_my_status_tv);
            tvstatus.setTextColor(ispass ? Color.parseColor("#D8D8D8") : Color.parseColor("#FBA140"));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passes the item bound by the adapter, not typeBean2; the two are the
                        // same entry only while the one-position offset holds.
                        mListener.onClick(item);
                    }
                }
            });
            int layoutPosition = helper.getLayoutPosition();
            // Given the minus-one offset, the last entry sits at layout position size, so only
            // that row hides its divider.
            if (layoutPosition == mListBeans.size()) {
                helper.getView(R.id.item_train_my_divider2).setVisibility(View.GONE);

            } else {
                helper.getView(R.id.item_train_my_divider2).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnItemClickListener(MineCourseAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(EntityBean typeBean);
    }
}
