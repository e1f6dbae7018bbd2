/*
 * Lets the user pick products from their list and delete them in one request. The presenter loads
 * the list into refreshData, which resets the selection. The select-all toggle and item taps both
 * edit mSelectedProBeans, then recompute the select label, enable the delete label only when
 * something is chosen, and hand the same list to the adapter. Delete opens a confirmation sheet
 * whose red item collects the chosen ids and calls the presenter, and its reply reloads the list.
 * Leaving by the back key, the close icon or a zero count in the delete reply posts a
 * ProductProEvent so the list screen reloads.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.ui.dialog.ActionSheetDialog;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 产品展示编辑
 */

public class ProductProEditActivity extends BaseActivity2<ProductProgramPresenter> implements ProductProgramContract.View,
        View.OnClickListener, ProductEditAdapter.OnItemClickListener {
    public static final String TAG = "ProductProEditActivity";
    private RelativeLayout mRlHonorList;
    private RecyclerView mRcv;
    private ProductEditAdapter mAdapter;
    private TextView mTvSelect;
    private TextView mTvDelete;
    /**
     * True while every loaded product is selected; it decides whether the select label reads
     * select-all or cancel.
     */
    private boolean isChecked;
    /**
     * Shared selection list; the adapter is given this same instance after each change, so it is
     * cleared and refilled rather than replaced.
     */
    private List<ProductProBean> mSelectedProBeans = new ArrayList<>();
    private RelativeLayout mRlhandle;
    /**
     * Ids sent in the most recent delete request, rebuilt on each call.
     */
    private List<String> honorIds;
    /**
     * Last list delivered by the presenter; null until the first load returns.
     */
    private List<ProductProBean> mProductList;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_product_pro_edit;
    }

    @Override
    public void initView() {
        mRlHonorList = (RelativeLayout) findViewById(R.id.rl_product_pro_edit_rcv);
        mRcv = (RecyclerView) findViewById(R.id.rcv_product_pro_edit);
        mRlhandle = (RelativeLayout) findViewById(R.id.rl_product_handle);
        mTvSelect = (TextView) findViewById(R.id.tv_product_select);
        mTvDelete = (TextView) findViewById(R.id.tv_product_delete);
        mToolbar.setNavigationIcon(null);
        mToolbar.setTitleMarginStart(AppUtil.dip2px(60));
        setToolbarTitle(AppUtil.getString(R.string.cpzs));
        setToolbarRightIvTitle(R.drawable.umeng_by_ic_close_black);
        initRcv();
        initEvent();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void initRcv() {
        //初始化recycleView
        View footerView = View.inflate(mContext, R.layout.item_product_pro_footer, null);
        mAdapter = new ProductEditAdapter();
        mAdapter.addFooterView(footerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcv.setLayoutManager(layoutManager);
        mRcv.setAdapter(mAdapter);
        // Loading starts here, so the adapter must already be attached before refreshData can fill
        // it.
        mPresenter.getProductProData();
    }

    public void initEvent() {
        mTvSelect.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_product_select:
                // Flips between select-all and clear. If no list has loaded yet, selecting all
                // leaves the selection empty, so the delete label below stays disabled.
                isChecked = !isChecked;
                if (isChecked) {
                    if (mProductList != null) {
                        mSelectedProBeans.clear();
                        mSelectedProBeans.addAll(mProductList);
                        mTvSelect.setText(AppUtil.getString(R.string.select_cancel));
                    }
                } else {
                    mSelectedProBeans.clear();
                    mTvSelect.setText(AppUtil.getString(R.string.select_all));
                }

                //没有选中产品
                if (mSelectedProBeans.size() == 0) {
                    mTvDelete.setTextColor(Color.parseColor("#999999"));
                    mTvDelete.setClickable(false);
                    mTvDelete.setEnabled(false);
                } else {
                    mTvDelete.setTextColor(Color.parseColor("#FC0000"));
                    mTvDelete.setClickable(true);
                    mTvDelete.setEnabled(true);
                }
                mAdapter.setSelectedCourseBeans(mSelectedProBeans);
                break;
            case R.id.tv_product_delete: {
                // Deletion waits for confirmation in the sheet rather than running at once.
                deleteHonorDialog();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Collects the product id of each selected bean in selection order and sends them in one
     * delete call; the reply arrives in responseDelProduct.
     */
    public void deleteProductData() {
        honorIds = new ArrayList<>();
        for (int i = 0; i < mSelectedProBeans.size(); i++) {
            String id = mSelectedProBeans.get(i).getProductId();
            honorIds.add(id);
        }
        mPresenter.deleteProductData(honorIds);
    }

    @Override
    public void refreshData(List<ProductProBean> mHonorBeanList) {
        mProductList = mHonorBeanList;
        // A new list invalidates any old selection, so the selection, toggle flag, both labels and
        // the adapter's view of the selection are reset before the data is shown.
        mSelectedProBeans.clear();
        isChecked = false;
        mTvSelect.setText(AppUtil.getString(R.string.select_all));
        mTvDelete.setTextColor(Color.parseColor("#999999"));
        mTvDelete.setClickable(false);
        mTvDelete.setEnabled(false);
        mAdapter.setSelectedCourseBeans(mSelectedProBeans);
        PrintLog.e(TAG, "mHonorBeanList=:" + mHonorBeanList.toString());
        // An empty list hides both the list area and the select/delete bar and clears the adapter.
        if (mHonorBeanList.size()!=0) {
            mAdapter.setNewData(mHonorBeanList);
            mRlHonorList.setVisibility(View.VISIBLE);
            mRlhandle.setVisibility(View.VISIBLE);
        } else {
            mRlhandle.setVisibility(View.GONE);
            mRlHonorList.setVisibility(View.GONE);
            mAdapter.setNewData(null);
        }

    }

    @Override
    public void responseDelProduct(EntityBean bean) {
        // The list is reloaded after every successful delete; when the reply's "honorlength" is 0,
        // the screen also closes and tells the list screen to reload.
        mPresenter.getProductProData();
        int honorlength = bean.getBean("result").getInt("honorlength");
        if (honorlength==0){
            finish();
            ProductProEvent honorEvent = new ProductProEvent();
            honorEvent.setRefresh(true);
            EventBus.getDefault().post(honorEvent);
        }
    }

    @Override
    public void onToolbarRightTvClick() {
        super.onToolbarRightTvClick();
        finish();
    }

    @Override
    public void onItemClick(ProductProBean honorBean) {
        // A tap toggles membership; contains and remove go by ProductProBean equality.
        if (mSelectedProBeans.contains(honorBean)) {
            mSelectedProBeans.remove(honorBean);
        } else {
            mSelectedProBeans.add(honorBean);
        }
        // Example: with 3 products loaded, selecting the third after two others gives 3 == 3, so
        // the label switches to cancel and the flag becomes true; deselecting one drops both back.
        if (mSelectedProBeans.size() == mProductList.size()) {
            mTvSelect.setText(AppUtil.getString(R.string.select_cancel));
            isChecked = true;
        } else {
            mTvSelect.setText(AppUtil.getString(R.string.select_all));
            isChecked = false;
        }
        //没有选中产品
        if (mSelectedProBeans.size() == 0) {
            mTvDelete.setTextColor(Color.parseColor("#999999"));
            mTvDelete.setClickable(false);
            mTvDelete.setEnabled(false);
        } else {
            mTvDelete.setTextColor(Color.parseColor("#FC0000"));
            mTvDelete.setClickable(true);
            mTvDelete.setEnabled(true);
        }
        mAdapter.setSelectedCourseBeans(mSelectedProBeans);
    }

    /**
     * The close icon ends the screen and asks the list screen to reload, so deletions made here
     * show up there.
     */
    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        finish();
        ProductProEvent honorEvent = new ProductProEvent();
        honorEvent.setRefresh(true);
        EventBus.getDefault().post(honorEvent);
    }

    /**
     * 删除产品弹框
     */
    private void deleteHonorDialog() {
        // The sheet cannot be dismissed by a touch outside; the first item does nothing when
        // tapped, and only the red item triggers deletion.
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.product_delete_title), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                            }
                        })
                .addSheetItem(getString(R.string.clear), ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                deleteProductData();
                            }
                        }).setCancelColor(ActionSheetDialog.SheetItemColor.BlueDeep)
                .setOnCancelListener(new ActionSheetDialog.OncancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }).show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ProductProEvent honorEvent = new ProductProEvent();
            honorEvent.setRefresh(true);
            EventBus.getDefault().post(honorEvent);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
