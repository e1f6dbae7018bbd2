/*
 * A RecyclerView adapter that shows a list of Consum purchase records with one row layout. Each
 * row shows a labelled course name, order number, time, amount and source.
 * onCreateContentItemViewHolder inflates the row and caches its five TextViews in
 * ConsumViewHolder. onBindContentView fills them from the item at the given position.
 */
package com.quarador.android.byjk.plugins.aboutme.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.Consum;
import com.quarador.android.byjk.widget.recyclerviewadapter.BaseRecyclerViewAdapter;
import com.quarador.android.byjk.widget.recyclerviewadapter.SimpleArrayAdapter;

public class ConsumAdapter extends SimpleArrayAdapter<Consum>
{
    private static final String TAG = "ConsumAdapter";


    @Override
    protected BaseRecyclerViewAdapter.BaseRecyclerViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType)
    {
        BaseRecyclerViewAdapter.BaseRecyclerViewHolder viewHolder = null;

        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.consumehistory_item,
                parent, false);
        viewHolder = new ConsumViewHolder(itemView);
        return viewHolder;
    }

    @Override
    protected void onBindContentView(BaseRecyclerViewAdapter.BaseRecyclerViewHolder holder, int position)
    {
        ConsumViewHolder consumViewHole = (ConsumViewHolder) holder;
        // A null item leaves the recycled row showing whatever it was last bound to.
        Consum consum = getItem(position);
        if (consum != null)
        {
            consumViewHole.mText_Title.setText("课程名称：" + consum.subject);
            consumViewHole.mText_Code.setText("订单号：" + consum.out_trade_no);
            String endtime = consum.endtime;
            // endtime must be non-null. Anything longer than 19 characters is cut to its first 19,
            // so a 21-character value loses its last two characters.
            if (endtime.length() > 19)
            {
                consumViewHole.mText_Time.setText("时　间：" + endtime.substring(0, 19));
            } else
            {
                consumViewHole.mText_Time.setText("时　间：" + consum.endtime);
            }

            consumViewHole.mText_Value.setText("金　额：" + consum.total_fee + "元");

            String value = consum.trade_type;
            // trade_type must be non-null. For "APP" the source label appends that value; any
            // other value gets the fixed label.
            if (value.equals("APP"))
            {
                consumViewHole.mText_From.setText("来　源：保宝" + value);
            } else
            {
                consumViewHole.mText_From.setText("来　源：保宝网");
            }
        }
    }

    @Override
    protected int getContentItemViewType(int position)
    {
        // Every row uses view type 0, so all rows share one holder type.
        return 0;
    }

    private class ConsumViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder
    {

        private TextView mText_Title;
        private TextView mText_Code;
        private TextView mText_Time;
        private TextView mText_Value;
        private TextView mText_From;

        public ConsumViewHolder(View itemView)
        {
            super(itemView);
            mText_Title = (TextView) itemView.findViewById(R.id.text_from_title);
            mText_Code = (TextView) itemView.findViewById(R.id.text_from_code);
            mText_Time = (TextView) itemView.findViewById(R.id.text_from_time);
            mText_Value = (TextView) itemView.findViewById(R.id.text_from_value);
            mText_From = (TextView) itemView.findViewById(R.id.text_value_from);

        }
    }
}
