/*
 * Shows the user's product list with adding, opening an item for editing and a link to the bulk
 * edit screen. On start it registers with EventBus and asks the presenter for data; refreshData
 * then switches between the list and empty layouts, limits the add-again button and stores a count
 * string on the shared UserInfor. Tapping an item opens AddProductProActivity prefilled from that
 * item. A ProductProEvent with refresh set triggers a fresh load, and leaving through the toolbar
 * back or the back key posts a PersonalInfoEvent.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.PersonalInfoEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 产品展示
 */

public class ProductProgramActivity extends BaseActivity2<ProductProgramPresenter> implements ProductProgramContract.View,
        View.OnClickListener, ProductProAdapter.OnItemClickListener {
    public static final String TAG = "ProductProgramActivity";
    private RelativeLayout mRlProduct;
    private RecyclerView mRcv;
    private ProductProAdapter mAdapter;
    private Button mBtn;
    private LinearLayout mllProductNull;
    private Button mBtnAdd;
    private boolean isChecked;
    private List<ProductProBean> mSelectedBeans = new ArrayList<>();
    private List<String> productIds;
    private boolean isEdit = false;
    private List<ProductProBean> mProductList;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_product_program;
    }

    @Override
    public void initView() {
        mRlProduct = (RelativeLayout) findViewById(R.id.rl_product_rcv);
        mRcv = (RecyclerView) findViewById(R.id.rcv_Product_program);
        mBtn = (Button) findViewById(R.id.btn_product_add_again);
        mBtnAdd = (Button) findViewById(R.id.btn_product_add);
        mllProductNull = (LinearLayout) findViewById(R.id.ll_product_pro_null);
        // Registered before the first load so refresh events from other screens arrive;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setToolbarTitle(AppUtil.getString(R.string.cpzs));
        initRcv();
        initEvent();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
        // Both back paths finish first and then post this event with setmIsUpdateMyMedal(true).
        PersonalInfoEvent personalInfoEvent = new PersonalInfoEvent(false);
        personalInfoEvent.setmIsUpdateMyMedal(true);
        EventBus.getDefault().post(personalInfoEvent);
    }

    private void initRcv() {
        //初始化recycleView
        View footerView = View.inflate(mContext, R.layout.item_product_pro_footer, null);
        mAdapter = new ProductProAdapter();
        mAdapter.addFooterView(footerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcv.setLayoutManager(layoutManager);
        mRcv.setAdapter(mAdapter);
        mPresenter.getProductProData();
    }

    public void initEvent() {
        mBtn.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both add buttons open the same screen with no extras, so it starts empty.
            case R.id.btn_product_add_again:
                startActivity(AddProductProActivity.class);
                break;
            case R.id.btn_product_add:
                startActivity(AddProductProActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshData(List<ProductProBean> mProductList) {
        this.mProductList = mProductList;
        if (mProductList.size() != 0) {
            mAdapter.setNewData(mProductList);
            mRlProduct.setVisibility(View.VISIBLE);
            mllProductNull.setVisibility(View.GONE);
            // At three or more products the add-again button is hidden: 2 products keep it
            // visible, 3 hide it.
            if (mProductList.size() >= 3) {
                mBtn.setVisibility(View.GONE);
            } else {
                mBtn.setVisibility(View.VISIBLE);
            }
            // Stores the count plus a suffix on the shared user info, so other screens can show
            // it.
            UserInfor.getInstance().setUserCPZS(mProductList.size() + "个");

            // The edit entry in the toolbar shows only when there is something to edit; the empty
            // branch blanks it.
            setToolbarRightTextTitle(AppUtil.getString(R.string.person_honor_edit));
        } else {
            mllProductNull.setVisibility(View.VISIBLE);
            mRlProduct.setVisibility(View.GONE);
            mAdapter.setNewData(null);
            setToolbarRightTextTitle("");
            // An empty list replaces the count with a fixed placeholder text.
            UserInfor.getInstance().setUserCPZS("未填写");
        }
    }

    @Override
    public void responseDelProduct(EntityBean bean) {

    }

    @Override
    public void onToolbarRightTvClick() {
        super.onToolbarRightTvClick();
        // Opens the bulk edit screen, which reports back through ProductProEvent.
        startActivity(ProductProEditActivity.class);

    }

    @Override
    public void onItemClick(ProductProBean honorBean) {

        String productId = honorBean.getProductId();
        String productName = honorBean.getProductName();
        String productdesc = honorBean.getProductdesc();

        // Passes the item's id, name and description under these keys so the add screen opens with
        // them filled in.
        Intent intent = new Intent(this, AddProductProActivity.class);
        intent.putExtra("productid", productId);
        intent.putExtra("productname", productName);
        intent.putExtra("productdesc", productdesc);
        startActivity(intent);

    }

    /**
     * 接收产品事件，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProductEvent(ProductProEvent honorEvent) {
        // Only events with the refresh flag cause a reload, which comes back through refreshData
        // as on the first load.
        if (honorEvent.isRefresh()) {
            mPresenter.getProductProData();
        }
    }

    /**
     * The back key acts like the toolbar back and returns false; other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            PersonalInfoEvent personalInfoEvent = new PersonalInfoEvent(false);
            personalInfoEvent.setmIsUpdateMyMedal(true);
            EventBus.getDefault().post(personalInfoEvent);
        } else
            flag = super.onKeyDown(keyCode, event);
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
