/*
 * Binds usage-record EntityBeans to list rows, choosing the status label, backgrounds and extra
 * sections from each record's operatestatus. Row taps go to an onItemHeadClickListener, which
 * MyUseRecordsActivity sets. For status "4" the fee area sends a renew request through
 * toOrderConfirm. On success, toOrderConfirm opens SecondTreatmentConfirmActivity with the quoted
 * price. The array from setData is held by reference and read by index during binding.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.myuserecord;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.vip.secondtreatment.SecondTreatmentConfirmActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

/**
 * 我的使用记录的recyclerview的Adapter类
 */
public class MyUseRecordsAdapter extends RecyclerView.Adapter<MyUseRecordsAdapter.UseRecordViewHolder> implements View.OnClickListener {

    private static final String TAG = "MyUseRecordsAdapter";
    /**
     * Used for inflating rows, loading drawables, showing dialogs and toasts, and starting
     * activities.
     */
    private final Context context;
    /**
     * Null until setOnItemHeadClickListener is called; row clicks are dropped while it is null.
     */
    private onItemHeadClickListener listener;
    /**
     * Null until setData runs, and getItemCount reports 0 for that case.
     */
    private EntityBean[] mData;

    public MyUseRecordsAdapter(Context context) {
        this.context = context;

    }

    public void setData(EntityBean[] mData) {
        this.mData = mData;
        // Redraws every row; no partial diff is done.
        notifyDataSetChanged();
    }

    @Override
    public UseRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UseRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_use_records, parent, false));
    }

    /**
     * 加载数据，并且对数据进行判断，比如服务状态，显示不同的内容
     */
    @Override
    public void onBindViewHolder(UseRecordViewHolder holder, int position) {
        // Each value below is read from the record by server field name, for example "personname"
        // for the name and "zhsex" for the sex text.
        EntityBean entityBean = mData[position];
        final String name = entityBean.getString("personname");
        holder.mTv_name.setText(name);
        final String cardno = entityBean.getString("cardno");
        final String phone = entityBean.getString("mobile");
        final String age = entityBean.getString("age");
        holder.mTv_age.setText(age);
        final String sex = entityBean.getString("zhsex");
        holder.mTv_sex.setText(sex);
        final String area = entityBean.getString("areaname");
        final String company = entityBean.getString("insurancecompany");
        final String number = entityBean.getString("insuranceno");
        final String activedate = entityBean.getString("activetime");
        holder.mTv_active_date.setText(activedate);
        final String deaddate = entityBean.getString("serviceexpiration");
        holder.mTv_dead_date.setText(deaddate);
        final String waitdays = entityBean.getString("waitdays");
        // Only shown for status "4", where it fills the service-day text.
        String servicedays = entityBean.getString("servicedays");
        final String operatestatus = entityBean.getString("operatestatus");
        final String id = entityBean.getString("id");
        // Rows are recycled, so these views are hidden first. Otherwise a row that last showed
        // status 2 or 4 would keep them visible.
        holder.divide.setVisibility(View.GONE);
        holder.mRl_record_show.setVisibility(View.GONE);
        holder.mLl_fee.setVisibility(View.GONE);
        holder.mTv_check_progress.setVisibility(View.GONE);
        // Codes "1" and "4" both show the "待申请" label. "2" and "4" use the big bottom background
        // and reveal the record section, with "2" adding the progress link and "4" the fee area.
        // "0", "1", "3" and "5" keep the small background.
        switch (operatestatus) {
            case "0":
                holder.mTv_status.setText("健康观察期");
                holder.mTv_status.setBackground(context.getResources().getDrawable(R.drawable.bg_health_observe));
                holder.mLl_record_bottom.setBackgroundResource(R.drawable.img_record_bg_bottom_small);
                break;
            case "1":
                holder.mTv_status.setText("待申请");
                holder.mTv_status.setBackground(context.getResources().getDrawable(R.drawable.bg_wait_apply));
                holder.mLl_record_bottom.setBackgroundResource(R.drawable.img_record_bg_bottom_small);
                break;
            // A status-"2" row shows the divider, the record section and the check-progress text
            // over the big background.
            case "2":
                holder.mTv_status.setText("已申请");
                holder.mTv_status.setBackground(context.getResources().getDrawable(R.drawable.bg_already_apply));
                holder.mLl_record_bottom.setBackgroundResource(R.drawable.img_record_bg_bottom_big);
                holder.divide.setVisibility(View.VISIBLE);
                holder.mRl_record_show.setVisibility(View.VISIBLE);
                holder.mTv_check_progress.setVisibility(View.VISIBLE);
                break;
            case "3":
                holder.mTv_status.setText("已终止");
                holder.mTv_status.setBackground(context.getResources().getDrawable(R.drawable.bg_already_stop));
                holder.mLl_record_bottom.setBackgroundResource(R.drawable.img_record_bg_bottom_small);
                break;
            // A status-"4" row gets the same label as "1", but also shows the fee area with the
            // service days and a click handler that starts the renew request.
            case "4":
                holder.mTv_status.setText("待申请");
                holder.mTv_status.setBackground(context.getResources().getDrawable(R.drawable.bg_wait_apply));
                holder.mLl_record_bottom.setBackgroundResource(R.drawable.img_record_bg_bottom_big);
                holder.divide.setVisibility(View.VISIBLE);
                holder.mRl_record_show.setVisibility(View.VISIBLE);
                holder.mLl_fee.setVisibility(View.VISIBLE);
                holder.mTv_service_day.setText(servicedays);
                // A new listener is attached on each bind so it captures this row's age and id,
                // replacing the one from the row's previous record.
                holder.mLl_fee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Age is parsed only when non-empty. For example, "72" passes the 70
                        // threshold and shows the over-age notice, while "65" or "" skips it.
                        if (!TextUtils.isEmpty(age) && Integer.parseInt(age) >= 70) {
                            View view = View.inflate(context, R.layout.item_over_age, null);
                            // Created with the item_over_age layout; the 270 and 133 arguments are
                            // passed straight to DialogUtil, and the notice's button only
                            // dismisses it.
                            final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(context, view, 270, 133);
                            TextView tv_know = (TextView) dialog.findViewById(R.id.tv_know);
                            tv_know.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        // operatestatus is the value captured for this status-"4" row, so the
                        // renew request is sent after the age check whether or not the notice
                        // appeared.
                        if ("4".equals(operatestatus)) {
                            toOrderConfirm(id);
                        }
                    }
                });
                break;
            case "5":
                holder.mTv_status.setText("已失效");
                holder.mTv_status.setBackground(context.getResources().getDrawable(R.drawable.bg_already_failure));
                holder.mLl_record_bottom.setBackgroundResource(R.drawable.img_record_bg_bottom_small);
                break;
        }

        //设置整个item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row reports all thirteen captured fields to the listener, which
                // MyUseRecordsActivity turns into intent extras.
                if (listener != null) {
                    listener.onItemHeadClick(name, cardno, phone, sex, age, area, company, number, activedate, deaddate, waitdays, operatestatus, id);
                }
            }
        });
    }

    public void setOnItemHeadClickListener(onItemHeadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returning 0 while no data is set means onBindViewHolder is never asked to index a null
        // array.
        return mData == null ? 0 : mData.length;
    }

    /**
     * The switch has no cases, so clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Finds each view once when a row is inflated, so later binds reuse the references instead of
     * searching the layout again.
     */
    class UseRecordViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_name, mTv_age, mTv_sex, mTv_active_date, mTv_dead_date, mTv_status;
        View divide;
        LinearLayout mLl_record_bottom, mLl_record, mLl_fee;
        TextView mTv_check_progress, mTv_service_day, mTv_fee_now;
        RelativeLayout mRl_record_show;

        public UseRecordViewHolder(View view) {
            super(view);
            mTv_name = (TextView) view.findViewById(R.id.tv_name);
            mTv_age = (TextView) view.findViewById(R.id.tv_age);
            mTv_sex = (TextView) view.findViewById(R.id.tv_sex);
            mTv_active_date = (TextView) view.findViewById(R.id.tv_active_date);
            mTv_dead_date = (TextView) view.findViewById(R.id.tv_dead_date);
            mTv_status = (TextView) view.findViewById(R.id.tv_status);
            divide = view.findViewById(R.id.view_divide);
            mLl_record_bottom = (LinearLayout) view.findViewById(R.id.ll_record_bottom);
            mLl_record = (LinearLayout) view.findViewById(R.id.ll_record);
            mTv_check_progress = (TextView) view.findViewById(R.id.tv_check_progress);
            mLl_fee = (LinearLayout) view.findViewById(R.id.ll_fee);
            mTv_service_day = (TextView) view.findViewById(R.id.tv_service_day);
            mTv_fee_now = (TextView) view.findViewById(R.id.tv_fee_now);
            mRl_record_show = (RelativeLayout) view.findViewById(R.id.rl_record_show);

        }
    }

    //新建一个接口，用于设置点击事件
    interface onItemHeadClickListener {
        /**
         * The activity implements this; the argument order must match the call in onBindViewHolder
         * because every argument is a String.
         */
        void onItemHeadClick(String name, String cardno, String phone, String sex, String age, String area, String company, String number, String activedate, String deaddate, String waitdays, String operatestatus, String id);
    }

    /**
     * Sends the renew request for one record. The inner bean holds activeid and the user's
     * purchasecardno, and it travels under the key "bean" of an outer bean. A wait dialog is shown
     * for the call and closed in onFinished.
     */
    void toOrderConfirm(final String activeid) {
        // 实例化业务层实体  
        EntityBean bean = new EntityBean();
        // 为参数赋值  
        bean.set("activeid", activeid);
        // 参保证件号
        bean.set("purchasecardno", UserInfor.getInstance().getUsersfzh());
        // 为传输层实体赋值  
        EntityBean fbean = new EntityBean();
        // The service call takes the outer bean, with the request fields nested under "bean", as
        // the presenter's record query also does.
        fbean.set("bean", bean);
        // 启动进度条  
        DZZWTools.showWaitDialog(context);
        // 调用远程服务  
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_two_renewData", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String dataName, String adpterName,
                                  Object result) {
                // Parsing errors, such as a non-EntityBean result or a missing "result" bean, are
                // caught and printed, so the row stays usable.
                try {
                    EntityBean bean = (EntityBean) result;
                    //成功
                    if (bean.getInt("resultstate").intValue() == 1) {
                        EntityBean resultBean = bean.getBean("result");
                        String servicename = resultBean.getString("servicename");//服务名称
                        String cdnurl = resultBean.getString("cdnurl");//头像
                        String times = resultBean.getString("times");//服务次数
                        String totalfee = resultBean.getString("totalfee");//总金额
                        String payfee = resultBean.getString("payfee");//实付金额
                        // The quoted service name, avatar URL, times and fees are passed on as
                        // extras, together with isreal "1" and the activeid sent in the request.
                        context.startActivity(new Intent(context, SecondTreatmentConfirmActivity.class)
                                .putExtra("servicename", servicename)
                                .putExtra("cdnurl", cdnurl).putExtra("times", times)
                                .putExtra("totalfee", totalfee).putExtra("payfee", payfee)
                                .putExtra("isreal", "1").putExtra("activeid", activeid));
                    } else {
                        Toast.makeText(context, bean.getString("resultdesc"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String dataName, String adpterName,
                                LoadDataManagerFather.ResultType resultType) {
                // Any transport failure shows a fixed network-error toast; the wait dialog is left
                // to onFinished.
                DZZWTools.showToast(context, "网络异常，请稍后重试", 0);
            }

            @Override
            public void onFinished(String key, String service) {
                // 关闭进度条  
                DZZWTools.dismissDialog();
            }
        });
    }
}
