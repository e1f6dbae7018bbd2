/*
 * One pager page listing the time slots of a single date. The date and store come from the
 * OrderPlaceParentBean in the fragment arguments; the list starts with one placeholder item and is
 * filled by the presenter through refreshStockData. Slots are requested only once the views exist
 * and the page is visible, either at the end of initView or in later setUserVisibleHint calls, and
 * leaving the page puts the placeholder back. Slot taps arrive through onClick and are forwarded
 * as HraServiceEvent with the page's display date added.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HraPlacesFragment extends BaseFragment<HraPlacesPresenter> implements HraPlacesContract.View, HraPlacesAdapter.OnDetailItemClickListener {
    public static final String TAG = "HraPlacesFragment";
    /**
     * Argument key under which HraPlacesPagerAdapter stores each page's OrderPlaceParentBean.
     */
    public static final String HRAPLACEFAGMENT = "orderparentbean";

    private HraPlacesAdapter mAdapter;
    private BBswipeRefreshLayout mSrl;
    private RecyclerView mRcv;
    private OrderPlaceParentBean mOrderPlaceParentBean;

    private List<OrderPlaceDefaultItem> mOrderDefaultItemList = new ArrayList<>();
    /**
     * Set at the end of initView; until then setUserVisibleHint leaves the presenter and adapter
     * alone, as the views may not exist yet.
     */
    private boolean mIsCreated;
    private String bespeakdate;
    private String newDate;
    private String storeid;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_hra_places;
    }

    @Override
    public void initView() {
        mSrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.hraplace_fragment_swipelayout);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.hraplace_fragment_irv);

        // Order matters: getExtraData supplies the ids for the request, and initEvent needs the
        // adapter created by initRcv.
        getExtraData();
        initRcv();
        initEvent();

        mIsCreated = true;
        // Covers a page that is already visible when its views are created, since the earlier
        // setUserVisibleHint call was skipped.
        if (getUserVisibleHint()) {
            mPresenter.getTimeslotData(storeid, bespeakdate);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        PrintLog.e(TAG, "mIsCreated=:" + mIsCreated);
        PrintLog.e(TAG, "isVisibleToUser=:" + isVisibleToUser);
        if (mIsCreated) {
            if (isVisibleToUser) {
                mPresenter.getTimeslotData(storeid, bespeakdate);
            } else {
                // Hidden pages go back to the single placeholder, whose binding posts an
                // unselected event.
                mAdapter.refreshData(getDefatutData());
            }
        }
    }

    public void getExtraData() {
        // Throws if the arguments lack the bean; getItem in the pager adapter sets it for each
        // page it creates.
        mOrderPlaceParentBean = (OrderPlaceParentBean) getArguments().getSerializable(HRAPLACEFAGMENT);
        bespeakdate = mOrderPlaceParentBean.getBespeakdate();
        newDate = mOrderPlaceParentBean.getNewDate();
        storeid = mOrderPlaceParentBean.getStoreid();
    }

    private void initRcv() {
        mAdapter = new HraPlacesAdapter(getDefatutData());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcv.setLayoutManager(manager);
        mRcv.setAdapter(mAdapter);
    }

    /**
     * Clears and refills the same list on each call; the loop runs once, giving a single type-1
     * placeholder, and the adapter displays this very list after a reset.
     */
    private List<OrderPlaceDefaultItem> getDefatutData() {
        mOrderDefaultItemList.clear();
        for (int x = 0; x < 1; x++) {
            OrderPlaceDefaultItem orderDefaultItem = new OrderPlaceDefaultItem(1);
            mOrderDefaultItemList.add(orderDefaultItem);
        }
        return mOrderDefaultItemList;
    }


    public void initEvent() {
        mAdapter.setOnHraServiceItemClickListener(this);
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }


    @Override
    public void onClick(OrderPlaceChildBean item, int position) {
        String timeslot = item.getTimeslot();
        String timeslotid = item.getTimeslotid();
        String machineid = item.getMachineid();
        // This local shadows the field and takes the slot's own date, while the order date comes
        // from the page's newDate.
        String bespeakdate = item.getBespeakdate();
        String machineType = item.getMachineType();
        String price = item.getPrice();
        String machinemodel = item.getMachinemodel();

        HraServiceEvent hraServiceEvent = new HraServiceEvent();
        hraServiceEvent.setSelected(true);
        hraServiceEvent.setPosition(position);
        hraServiceEvent.setTimeslot(timeslot);
        hraServiceEvent.setOrderDate(newDate);
        hraServiceEvent.setTimeslotid(timeslotid);
        hraServiceEvent.setMachineId(machineid);
        hraServiceEvent.setBespeakdate(bespeakdate);
        hraServiceEvent.setMachineType(machineType);
        hraServiceEvent.setMachinModel(machinemodel);
        hraServiceEvent.setPrice(price);
        // Posted as a normal, non-sticky event, so only subscribers registered at this moment
        // receive it.
        EventBus.getDefault().post(hraServiceEvent);
    }


    @Override
    public void refreshStockData(List<OrderPlaceDefaultItem> mParentBeanList) {
        mAdapter.refreshData(mParentBeanList);
    }

}
