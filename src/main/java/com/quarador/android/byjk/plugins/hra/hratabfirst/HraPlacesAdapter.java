/*
 * Shows the bookable time slots of one day as selectable cards and reports the current choice over
 * EventBus. A placeholder item (type 1) posts an unselected HraServiceEvent each time it is bound;
 * a slot item (type 2) gets an id made of its date and position, is highlighted when that id
 * matches the id stored in Control, and then re-posts the full selection. A tap stores the new id
 * in Control and redraws every row, so the highlight moves and the selection event is posted again
 * from convert. After each slot bind, the first item's price and machine type are posted as a
 * sticky HraPriceEvent.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HraPlacesAdapter extends BaseMultiItemQuickAdapter<OrderPlaceDefaultItem, BaseViewHolder> {

    public static final String TAG = "HraPlacesAdapter";

    /**
     * Copy of the latest items, read only to take the first item's price.
     */
    private List<OrderPlaceDefaultItem> mParentBeanList = new ArrayList<>();
    /**
     * Date of the most recently bound slot, overwritten on every bind.
     */
    private String mDate;

    public HraPlacesAdapter(List<OrderPlaceDefaultItem> data) {
        super(data);
        addItemType(1, R.layout.hra_places_null_view);
        addItemType(2, R.layout.item_hra_places);
    }

    /**
     * The copy goes to mParentBeanList, but setNewData receives the caller's own list, so that
     * list instance is what the adapter displays.
     */
    public void refreshData(List<OrderPlaceDefaultItem> orderDefaultItem) {
        mParentBeanList.clear();
        mParentBeanList.addAll(orderDefaultItem);
        setNewData(orderDefaultItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPlaceDefaultItem item) {
        if (1 == item.getItemType()) {
            HraServiceEvent hraServiceEvent = new HraServiceEvent();
            hraServiceEvent.setSelected(false);
            EventBus.getDefault().post(hraServiceEvent);
        } else if (2 == item.getItemType()) {

            final OrderPlaceChildBean orderPlaceBean = item.getOrderPlaceBean();
            View convertView = helper.getConvertView();
            final int position = helper.getLayoutPosition();
            mDate = orderPlaceBean.getBespeakdate();

            // Id is the slot's date string followed by its layout position, e.g. position 2
            // appends "2". It is written back onto the item and compared with the globally stored
            // selection, so the same slot at another position does not match.
            final String childId = mDate + position;
            item.setId(childId);
            final LinearLayout ll_item_hra_places = (LinearLayout) convertView.findViewById(R.id.ll_item_hra_places);
            final TextView item_hra_time = (TextView) convertView.findViewById(R.id.tv_item_hra_time);
            final TextView item_hra_counts = (TextView) convertView.findViewById(R.id.tv_item_hra_counts);

            item_hra_time.setText(orderPlaceBean.getTimeslot());
            item_hra_counts.setText("可预约名额: " + orderPlaceBean.getStockpeople() + "人");

            // Every bind of the selected row posts a fresh selection event, so scrolling or
            // notifyDataSetChanged repeats it.
            if (childId.equals(Control.getBookDataId())) {
                String timeslot = orderPlaceBean.getTimeslot();
                String timeslotid = orderPlaceBean.getTimeslotid();
                String machineid = orderPlaceBean.getMachineid();
                String price = orderPlaceBean.getPrice();
                String machineType = orderPlaceBean.getMachineType();
                String machinemodel = orderPlaceBean.getMachinemodel();

                HraServiceEvent hraServiceEvent = new HraServiceEvent();
                hraServiceEvent.setSelected(true);
                hraServiceEvent.setTimeslot(timeslot);
                hraServiceEvent.setTimeslotid(timeslotid);
                hraServiceEvent.setMachineId(machineid);
                hraServiceEvent.setBespeakdate(mDate);
                hraServiceEvent.setPrice(price);
                hraServiceEvent.setMachineType(machineType);
                hraServiceEvent.setMachinModel(machinemodel);


                EventBus.getDefault().post(hraServiceEvent);
                ll_item_hra_places.setBackgroundResource(R.drawable.bg_hra_place_select_shape);
            } else {
                ll_item_hra_places.setBackgroundResource(R.drawable.bg_hra_place_unselect_shape);
            }

            // The id is stored and rows redrawn only when a listener is set, and the listener runs
            // before the stored id changes.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(orderPlaceBean, position);
                        Control.setBookDataId(childId);
                        ll_item_hra_places.setBackgroundResource(R.drawable.bg_hra_place_select_shape);
                        // Rebinding all rows clears the old card's highlight, since its id no
                        // longer matches Control, and re-posts the selection from convert.
                        notifyDataSetChanged();
                    }
                }
            });

            // Guards the get(0) below when no copy has been stored yet.
            if (mParentBeanList.size() == 0) {
                return;
            }

            OrderPlaceChildBean orderPlaceBean1 = mParentBeanList.get(0).getOrderPlaceBean();
            String price = orderPlaceBean1.getPrice();
            String machineType = orderPlaceBean1.getMachineType();
            HraPriceEvent hraPriceEvent = new HraPriceEvent();
            hraPriceEvent.setPrice(price);
            hraPriceEvent.setMachineType(machineType);
            // Sticky, so a subscriber registered later still receives the last price.
            EventBus.getDefault().postSticky(hraPriceEvent);
        }
    }


    /**
     * Receives slot taps; without it taps change nothing.
     */
    private OnDetailItemClickListener mListener;

    public void setOnHraServiceItemClickListener(OnDetailItemClickListener listener) {
        mListener = listener;
    }

    public interface OnDetailItemClickListener {
        void onClick(OrderPlaceChildBean item, int position);
    }
}
