/*
 * Binds each endorse record, held as an EntityBean, to one item_mine_endorse row, showing store,
 * user and date. It shows a rebook control unless the record's endorse count equals signNum. A
 * click forwards the record to the registered listener only while the current time has not passed
 * a cutoff. That cutoff is derived from the record's examine date. The adapter also warns when one
 * rebooking is left.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.TimeUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MineEndorseAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    public static final String TAG = "MineEndorseAdapter";
    /**
     * Reused for every refresh; refreshData clears and refills it and then hands it to the base
     * adapter.
     */
    private List<EntityBean> mListBeans = new ArrayList<>();
    /**
     * Rebooking limit compared with each record's endorse count.
     */
    private int signNum = 3;
    /**
     * nowMills and timeBeforeZero are scratch values overwritten on every convert call, so they
     * describe only the row bound last.
     */
    private long nowMills;
    private long timeBeforeZero;
    /**
     * Fifteen minutes in milliseconds: 15 * 60 * 1000 = 900,000.
     */
    private long timeEnd = 15 * 60 * 1000;
    private OnItemClickListener mListener;

    public MineEndorseAdapter() {
        super(R.layout.item_mine_endorse);
    }

    /**
     * Package-private, so only classes in this package, such as the endorse fragment, can
     * implement it.
     */
    interface OnItemClickListener {
        void onClick(EntityBean item);
    }

    /**
     * Copies the array into the shared list. A null array throws NullPointerException in the loop,
     * so callers must check first, as the fragment does.
     */
    public void refreshData(EntityBean[] mHraListBean) {
        mListBeans.clear();

        for (EntityBean bean : mHraListBean) {
            mListBeans.add(bean);
        }

        PrintLog.e(TAG, "mListBeans111=:" + mListBeans);
        this.setNewData(mListBeans);

    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean item) {
        View convertView = helper.getConvertView();
        TextView mine_endorse_area = (TextView) convertView.findViewById(R.id.item_mine_endorse_area);
        TextView mine_endorse_name = (TextView) convertView.findViewById(R.id.item_mine_endorse_name);
        TextView mine_endorse_time = (TextView) convertView.findViewById(R.id.item_mine_endorse_time);
        TextView mine_endorse_sign = (TextView) convertView.findViewById(R.id.tv_mine_endorse_sign);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_mine_endorse_area);

        mine_endorse_area.setText(item.getString("storename"));
        mine_endorse_name.setText(item.getString("username"));
        mine_endorse_time.setText(item.getString("examinedate"));
        // parseInt throws NumberFormatException when endorse is missing or not numeric, and
        // nothing here catches it.
        final int endorse = Integer.parseInt(item.getString("endorse"));
        String examine = item.getString("examine");

        // With endorse 3, 3 - 3 = 0 and the control is hidden; with endorse 2 it stays visible. A
        // count above 3 also leaves it visible.
        if (signNum - endorse == 0) {
            mine_endorse_sign.setVisibility(View.GONE);
        } else {
            mine_endorse_sign.setVisibility(View.VISIBLE);
        }

        //-------------取出现在的时间--------------
        nowMills = TimeUtil.getNow();

        //-------------取出检查的时间--------------
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Reset to 0 for each row, so an empty or unparsable examine date leaves the cutoff at the
        // epoch. The later check, 0 - now < 0, then always takes the toast branch.
        timeBeforeZero = 0;
        try {
            if (!TextUtils.isEmpty(examine)) {
                // The string from getDateBeforeZero is parsed back with the same yyyy-MM-dd
                // pattern. The cutoff therefore falls at the start of that returned day in the
                // default time zone.
                String dateBeforeZero = TimeUtil.getDateBeforeZero(sdf.parse(examine), 1);
                PrintLog.e(TAG, "nowMills=:"+nowMills);
                PrintLog.e(TAG, "dateBeforeZero=:"+dateBeforeZero);
                timeBeforeZero = sdf.parse(dateBeforeZero).getTime();
                PrintLog.e(TAG, "timeBeforeZero=:"+timeBeforeZero);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            PrintLog.e(TAG, e.toString());
        }

        // keep this item's cutoff; the field is overwritten when other items are bound
        final long itemTimeBeforeZero = timeBeforeZero;
        mine_endorse_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the clock at click time, not when the row was bound. The >= test still
                // allows a click at exactly the cutoff.
                if (itemTimeBeforeZero - TimeUtil.getNow() >= 0) {
                    if (mListener != null) {
                        mListener.onClick(item);
                    }
                } else {
                    DZZWTools.showToast(mContext, "请合理安排改签时间", 5 * 1000);
                }
                // Runs after either branch. With endorse 2, 3 - 2 = 1, so this warning follows
                // even the late-time toast.
                if (1 == signNum - endorse) {
                    DZZWTools.showToast(mContext, "你的可改签次数仅剩1次", 5 * 1000);
                }

            }
        });
    }


    /**
     * Holds a single listener and replaces any earlier one. With null, clicks inside the time
     * limit do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
