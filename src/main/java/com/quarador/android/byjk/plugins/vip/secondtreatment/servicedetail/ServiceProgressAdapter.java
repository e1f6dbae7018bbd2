/*
 * Binds a vertical service-progress timeline for a RecyclerView: the progress entries are shown in
 * reverse list order, followed by one footer row. setData supplies the entries, setBean the
 * applicant details and setUrlData the report entity, and each call triggers a full rebind. Every
 * bind first resets the recycled row, then styles it from the entry's status code. For statuses 1
 * to 3 only the top row is highlighted and lower rows are grayed. Taps on description text reach
 * the adapter's own onClick, which either reopens the application form with the stored applicant
 * details or opens ReadReportActivity with the report address, so setBean or setUrlData must have
 * run before those taps.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.servicedetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply.ServiceApplyActivity;

import java.util.List;

public class ServiceProgressAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final String TAG = "ServiceProgressAdapter";
    private Context mContext;
    /**
     * The last element of this list is shown at the top of the timeline and the first element at
     * the bottom.
     */
    private List<ServiceProgressBean> mData;
    /**
     * Source of every extra for the reapply form. It stays null until setBean receives a non-null
     * bean.
     */
    private UseInfoBean useInfoBean;
    /**
     * Read only when the report link is tapped. It stays null until setUrlData runs.
     */
    private EntityBean mUrlData;

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    public ServiceProgressAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear only
     * after another notify call.
     */
    public void setData(List<ServiceProgressBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row type comes from getItemViewType: data rows use the progress layout and the final
        // position uses the footer layout.
        if (viewType == TYPE_ITEM) {
            return new ServiceProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_service_progress, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_service_progress_footer, parent, false));
        }
        // Not reached for the two types getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer rows carry no data and are skipped.
        if (getItemViewType(position) == TYPE_ITEM) {
            int size = mData.size();
            // Reverse mapping: with 3 entries, position 0 shows mData.get(2) and position 2 shows
            // mData.get(0).
            ServiceProgressBean serviceProgressBean = mData.get(size - 1 - position);
            String status = serviceProgressBean.getStatus();
            String checkopinion = serviceProgressBean.getCheckopinion();
            String diagnosticopinion = serviceProgressBean.getDiagnosticopinion();


            ((ServiceProgressViewHolder) holder).mTv_date.setTextSize(14);
            ((ServiceProgressViewHolder) holder).mTv_date.setTextColor(Color.parseColor("#232323"));
            ((ServiceProgressViewHolder) holder).mTv_status.setTextColor(Color.parseColor("#232323"));
            ((ServiceProgressViewHolder) holder).mTv_desc.setTextColor(((ServiceProgressViewHolder) holder).mDescColors);
            ((ServiceProgressViewHolder) holder).mTv_desc.setOnClickListener(null);
            ((ServiceProgressViewHolder) holder).mTv_desc.setVisibility(View.VISIBLE);
            ((ServiceProgressViewHolder) holder).mTv_end_desc.setVisibility(View.GONE);
            ((ServiceProgressViewHolder) holder).mTv_end_desc.setOnClickListener(null);


            // Holders are recycled, so the statements just before this one restore the default
            // date size, colors, click listeners and visibility, using values captured in the
            // holder constructor. Each status branch then overrides only what differs.
            if (status.equals("1")) {
                ((ServiceProgressViewHolder) holder).mTv_status.setText("审核中");
                ((ServiceProgressViewHolder) holder).mTv_desc.setText("您提交的申请正在审核中，请耐心等待。");
                // Position 0 is the top row and keeps the highlighted icon and dark text. Any
                // other row gets the gray icon, a 10sp gray date and gray status and description
                // text.
                if (position == 0) {
                    ((ServiceProgressViewHolder) holder).mIv_status.setBackgroundResource(R.drawable.icon_twice_medicine_check_ing);
                } else {
                    ((ServiceProgressViewHolder) holder).mTv_date.setTextSize(10);
                    ((ServiceProgressViewHolder) holder).mTv_date.setTextColor(Color.parseColor("#999999"));
                    ((ServiceProgressViewHolder) holder).mIv_status.setBackgroundResource(R.drawable.icon_twice_medicine_check_ing_gray);
                    ((ServiceProgressViewHolder) holder).mTv_status.setTextColor(Color.parseColor("#949494"));
                    ((ServiceProgressViewHolder) holder).mTv_desc.setTextColor(Color.parseColor("#949494"));
                }
            } else if (status.equals("2")) {
                ((ServiceProgressViewHolder) holder).mTv_status.setText("审核未通过");

                // Only a rejection on the top row offers to reapply. The opinion is followed by a
                // link-colored phrase rendered through Html.fromHtml, and tapping anywhere on the
                // text view opens the form through onClick.
                if (position == 0) {
                    ((ServiceProgressViewHolder) holder).mIv_status.setBackgroundResource(R.drawable.icon_twice_medicine_check_no);
                    String str = checkopinion + " <font color='#1BA6FF'>重新申请</font>";
                    ((ServiceProgressViewHolder) holder).mTv_desc.setText(Html.fromHtml(str));
                    ((ServiceProgressViewHolder) holder).mTv_desc.setOnClickListener(this);
                } else {
                    ((ServiceProgressViewHolder) holder).mTv_date.setTextSize(10);
                    ((ServiceProgressViewHolder) holder).mTv_date.setTextColor(Color.parseColor("#999999"));
                    ((ServiceProgressViewHolder) holder).mIv_status.setBackgroundResource(R.drawable.icon_twice_medicine_check_no_gray);
                    ((ServiceProgressViewHolder) holder).mTv_status.setTextColor(Color.parseColor("#949494"));
                    ((ServiceProgressViewHolder) holder).mTv_desc.setText(checkopinion);
                    ((ServiceProgressViewHolder) holder).mTv_desc.setTextColor(Color.parseColor("#949494"));
                }

            } else if (status.equals("3")) {
                ((ServiceProgressViewHolder) holder).mTv_status.setText("专家解读中");
                ((ServiceProgressViewHolder) holder).mTv_desc.setText("专家正在抓紧查看您的问诊资料，请耐心等待~");
                // Same layout as status 1: highlighted on top, grayed lower down.
                if (position == 0) {
                    ((ServiceProgressViewHolder) holder).mIv_status.setBackgroundResource(R.drawable.icon_twice_medicine_check_professor_blue);
                } else {
                    ((ServiceProgressViewHolder) holder).mTv_date.setTextSize(10);
                    ((ServiceProgressViewHolder) holder).mTv_date.setTextColor(Color.parseColor("#999999"));
                    ((ServiceProgressViewHolder) holder).mIv_status.setBackgroundResource(R.drawable.icon_twice_medicine_check_professor_gray);
                    ((ServiceProgressViewHolder) holder).mTv_status.setTextColor(Color.parseColor("#949494"));
                    ((ServiceProgressViewHolder) holder).mTv_desc.setTextColor(Color.parseColor("#949494"));
                }

            } else if (status.equals("4")) {
                ((ServiceProgressViewHolder) holder).mIv_status.setBackgroundResource(R.drawable.icon_twice_medicine_check_yes);
                ((ServiceProgressViewHolder) holder).mTv_status.setText("诊断结束");


                ((ServiceProgressViewHolder) holder).mTv_desc.setVisibility(View.GONE);
                ((ServiceProgressViewHolder) holder).mTv_end_desc.setVisibility(View.VISIBLE);
                // Status 4 ignores position. Its text moves to tv_end_desc, and a tap there opens
                // the report viewer through onClick using mUrlData.
                String str = diagnosticopinion + " <font color='#1BA6FF'>立即查看</font>";
                ((ServiceProgressViewHolder) holder).mTv_end_desc.setText(Html.fromHtml(str));
                ((ServiceProgressViewHolder) holder).mTv_end_desc.setOnClickListener(this);


            } else if (status.equals("5")) {
                ((ServiceProgressViewHolder) holder).mIv_status.setBackgroundResource(R.drawable.icon_twice_medicine_check_yes);
                ((ServiceProgressViewHolder) holder).mTv_status.setText("诊断结束");
                ((ServiceProgressViewHolder) holder).mTv_desc.setText(diagnosticopinion);
            }


            // Date and time are filled for every status, including codes that match no branch
            // above.
            String date = serviceProgressBean.getDate();
            ((ServiceProgressViewHolder) holder).mTv_date.setText(date);
            String time = serviceProgressBean.getTime();
            ((ServiceProgressViewHolder) holder).mTv_time.setText(time);

            // The bottom data row (position size - 1, which shows mData.get(0)) hides the
            // connector line and takes the last-row background. Other rows get back the background
            // captured at creation.
            if (position == mData.size() - 1) {
                ((ServiceProgressViewHolder) holder).mIv_line.setVisibility(View.INVISIBLE);
                ((ServiceProgressViewHolder) holder).mLlItem.setBackgroundResource(R.drawable.bg_service_progress_last_item);
            } else {
                ((ServiceProgressViewHolder) holder).mIv_line.setVisibility(View.VISIBLE);
                ((ServiceProgressViewHolder) holder).mLlItem.setBackgroundDrawable(((ServiceProgressViewHolder) holder).mItemBackground);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Both description views share this listener, so the view id picks the action.
        switch (v.getId()) {
            case R.id.tv_desc:
                // Reopens the application form prefilled from useInfoBean, which must already be
                // set.
                Intent intent = new Intent(mContext, ServiceApplyActivity.class);
                intent.putExtra("name", useInfoBean.getName());
                intent.putExtra("cardno", useInfoBean.getCardno());
                intent.putExtra("phone", useInfoBean.getPhone());
                intent.putExtra("age", useInfoBean.getAge());
                intent.putExtra("sex", useInfoBean.getSex());
                intent.putExtra("area", useInfoBean.getArea());
                intent.putExtra("activetime", useInfoBean.getActivetime());
                intent.putExtra("serviceexpiration", useInfoBean.getServiceexpiration());
                intent.putExtra("numType", "2");
                mContext.startActivity(intent);
                break;
            case R.id.tv_end_desc:
                // The report viewer reads these two extras, and the "unscramblereport" address
                // decides there whether an image or a PDF is shown.
                Intent intent1 = new Intent(mContext, ReadReportActivity.class);
                intent1.putExtra("status", mUrlData.getString("status"));
                intent1.putExtra("unscramblereport", mUrlData.getString("unscramblereport"));
                mContext.startActivity(intent1);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The extra last position is the footer. With an empty list the count is 1, so position 0
        // is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Null data means no rows at all, not even the footer, while an empty list still yields
        // the footer.
        return null == mData ? 0 : mData.size() + 1;
    }

    class ServiceProgressViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_date;
        TextView mTv_time;
        ImageView mIv_status;
        ImageView mIv_line;
        TextView mTv_status;
        TextView mTv_desc;
        LinearLayout mLlItem;
        TextView mTv_end_desc;
        ColorStateList mDescColors;
        Drawable mItemBackground;

        ServiceProgressViewHolder(View itemView) {
            super(itemView);
            mTv_date = itemView.findViewById(R.id.tv_date);
            mTv_time = itemView.findViewById(R.id.tv_time);
            mIv_status = itemView.findViewById(R.id.iv_status);
            mIv_line = itemView.findViewById(R.id.iv_line);
            mTv_status = itemView.findViewById(R.id.tv_status);
            mTv_desc = itemView.findViewById(R.id.tv_desc);
            mTv_end_desc = itemView.findViewById(R.id.tv_end_desc);
            mLlItem = itemView.findViewById(R.id.ll_item);
            // These are captured once, before any bind alters them, so onBindViewHolder can
            // restore the layout's original description colors and row background on recycled
            // holders.
            mDescColors = mTv_desc.getTextColors();
            mItemBackground = mLlItem.getBackground();
        }
    }

    public void setBean(UseInfoBean useInfoBean) {
        // A null bean is ignored: the previous bean is kept and no rebind happens.
        if (useInfoBean != null) {
            this.useInfoBean = useInfoBean;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setBean, this accepts null and still rebinds.
     */
    public void setUrlData(EntityBean bean) {
        this.mUrlData = bean;
        notifyDataSetChanged();
    }

    /**
     * The footer row has no views to bind, so its holder only wraps the inflated layout.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
