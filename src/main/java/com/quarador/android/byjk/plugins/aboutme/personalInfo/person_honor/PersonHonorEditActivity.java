/*
 * Lets the user select honor entries and delete them in one request. The presenter's list arrives
 * in refreshData, which fills the adapter and resets the selection. Row taps come through
 * onItemClick and the select toggle through onClick; both edit mSelectedHonorBeans and copy it
 * into the adapter. Delete asks for confirmation, sends the selected ids through
 * deletePersonHonor, and responseDelteData reloads the list. The close icon, the back key and a
 * delete that leaves no honors each post a PersonHonorEvent with refresh set, which
 * PersonHonorShowActivity subscribes to so it reloads its own list.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor;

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

public class PersonHonorEditActivity extends BaseActivity2<PersonHonorShowPresenter> implements PersonHonorShowContract.View, PersonHonorEditAdapter.OnItemClickListener, View.OnClickListener {
    public static final String TAG = "PersonHonorEditActivity";
    private RelativeLayout mRlHonorList;
    private RecyclerView mRcv;
    private RelativeLayout mRlhandle;
    private TextView mTvSelect;
    private TextView mTvDelete;
    private PersonHonorEditAdapter mAdapter;
    /**
     * Holds whether the toggle is in select-all state. onItemClick and refreshData keep it in step
     * with the selection, so the next toggle tap switches to the right mode.
     */
    private boolean isChecked;
    /**
     * Last list delivered by refreshData. It stays null until the first load finishes, which is
     * why the select-all branch checks it.
     */
    private List<PersonHonorBean> mHonorBeanList;
    /**
     * Rows the user has selected; the list is copied into the adapter after every change. Delete
     * is enabled only while this list is non-empty.
     */
    private List<PersonHonorBean> mSelectedHonorBeans = new ArrayList<>();
    private List<String> honorIds;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_person_honor_save;
    }

    @Override
    public void initView() {
        mRlHonorList = (RelativeLayout) findViewById(R.id.rl_person_honor_edit_rcv);
        mRcv = (RecyclerView) findViewById(R.id.rcv_person_honor);
        mRlhandle = (RelativeLayout) findViewById(R.id.rl_honor_handle);
        mTvSelect = (TextView) findViewById(R.id.tv_honor_select);
        mTvDelete = (TextView) findViewById(R.id.tv_honor_delete);
        // The navigation icon is removed, so the screen is left through the right close icon or
        // the back key.
        mToolbar.setNavigationIcon(null);
        mToolbar.setTitleMarginStart(AppUtil.dip2px(16));
        setToolbarTitle(AppUtil.getString(R.string.person_honor));
        setToolbarRightIvTitle(R.drawable.umeng_by_ic_close_black); //设置右边icon
        initRcv();
        initEvent();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void initRcv() {
        View footerView = View.inflate(mContext, R.layout.item_person_honor_footer, null);
        mAdapter = new PersonHonorEditAdapter();
        mAdapter.addFooterView(footerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcv.setLayoutManager(layoutManager);
        mRcv.setAdapter(mAdapter);
        // Loading starts as soon as the adapter is attached, and the result arrives in
        // refreshData.
        mPresenter.getPersonHonorData();
    }


    public void initEvent() {
        mTvSelect.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_honor_select:
                // Each tap switches between selecting every loaded row and clearing the selection.
                // Before the first load mHonorBeanList is null, so the select branch leaves the
                // selection and the label as they were.
                isChecked = !isChecked;
                if (isChecked) {
                    if (mHonorBeanList != null) {
                        mSelectedHonorBeans.clear();
                        mSelectedHonorBeans.addAll(mHonorBeanList);
                        mTvSelect.setText(AppUtil.getString(R.string.select_cancel));
                    }
                } else {
                    mSelectedHonorBeans.clear();
                    mTvSelect.setText(AppUtil.getString(R.string.select_all));
                }
                // Delete is grey and disabled when nothing is selected, and red and enabled
                // otherwise. The same rule is repeated in onItemClick and refreshData.
                if (mSelectedHonorBeans.size() == 0) {
                    mTvDelete.setTextColor(Color.parseColor("#999999"));
                    mTvDelete.setClickable(false);
                    mTvDelete.setEnabled(false);
                } else {
                    mTvDelete.setTextColor(Color.parseColor("#FC0000"));
                    mTvDelete.setClickable(true);
                    mTvDelete.setEnabled(true);
                }
                mAdapter.setSelectedCourseBeans(mSelectedHonorBeans);
                break;
            case R.id.tv_honor_delete:
                deleteHonorDialog();
                break;
        }


    }

    /**
     * Collects the ids of the selected beans in selection order and sends them to the presenter in
     * one request. The response arrives in responseDelteData.
     */
    public void deleteHonorData() {
        honorIds = new ArrayList<>();
        for (int i = 0; i < mSelectedHonorBeans.size(); i++) {
            String id = mSelectedHonorBeans.get(i).getHonorId();
            honorIds.add(id);
        }
        mPresenter.deletePersonHonor(honorIds);
    }

    @Override
    public void refreshData(List<PersonHonorBean> mHonorBeanList) {
        this.mHonorBeanList = mHonorBeanList;
        // A reload replaces the beans, so the old selection is dropped here and the adapter, toggle
        // and Delete are reset to match.
        mSelectedHonorBeans.clear();
        isChecked = false;
        mTvSelect.setText(AppUtil.getString(R.string.select_all));
        mTvDelete.setTextColor(Color.parseColor("#999999"));
        mTvDelete.setClickable(false);
        mTvDelete.setEnabled(false);
        mAdapter.setSelectedCourseBeans(mSelectedHonorBeans);
        PrintLog.e(TAG, "mHonorBeanList=:" + mHonorBeanList.toString());
        if (mHonorBeanList.size() != 0) {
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
    public void responseDelteData(EntityBean bean) {
        // The reload is requested before the count is checked, so the list and the cleared
        // selection refresh even when honors remain. result.honorlength holds the count the server
        // reports. At 0 the screen closes and the show screen is told to reload.
        mPresenter.getPersonHonorData();
        int honorlength = bean.getBean("result").getInt("honorlength");
        if (honorlength == 0) {
            finish();
            PersonHonorEvent event = new PersonHonorEvent();
            event.setRefresh(true);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onItemClick(PersonHonorBean honorBean) {
        // A row tap toggles that bean, so a second tap on the same row removes it again.
        if (mSelectedHonorBeans.contains(honorBean)) {
            mSelectedHonorBeans.remove(honorBean);
        } else {
            mSelectedHonorBeans.add(honorBean);
        }
        // Comparing sizes sets the toggle label. For example, with 3 of 3 loaded rows selected it
        // shows select_cancel and sets isChecked, so the next toggle tap clears the selection.
        if (mSelectedHonorBeans.size() == mHonorBeanList.size()) {
            mTvSelect.setText(AppUtil.getString(R.string.select_cancel));
            isChecked = true;
        } else {
            mTvSelect.setText(AppUtil.getString(R.string.select_all));
            isChecked = false;
        }
        if (mSelectedHonorBeans.size() == 0) {
            mTvDelete.setTextColor(Color.parseColor("#999999"));
            mTvDelete.setClickable(false);
            mTvDelete.setEnabled(false);
        } else {
            mTvDelete.setTextColor(Color.parseColor("#FC0000"));
            mTvDelete.setClickable(true);
            mTvDelete.setEnabled(true);
        }
        mAdapter.setSelectedCourseBeans(mSelectedHonorBeans);
    }

    private void deleteHonorDialog() {
        // In this confirmation sheet the first item does nothing when tapped, and only the red
        // clear item calls deleteHonorData. Cancelling closes the sheet without sending a request.
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem(
                getString(R.string.product_delete_title), ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                }).addSheetItem(getString(R.string.clear),
                ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        deleteHonorData();
                    }
                }).setCancelColor(ActionSheetDialog.SheetItemColor.BlueDeep).setOnCancelListener(new ActionSheetDialog.OncancelListener() {
            @Override
            public void onCancel() {

            }
        }).show();
    }


    /**
     * Closing through the right icon finishes the screen and asks the show screen to reload, so
     * changes made here appear there.
     */
    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        finish();
        PersonHonorEvent event = new PersonHonorEvent();
        event.setRefresh(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here: it finishes, posts the refresh event and returns false.
        // Any other key is passed to the superclass.
        boolean ret = false;
        if (keyCode == event.KEYCODE_BACK) {
            finish();
            PersonHonorEvent event1 = new PersonHonorEvent();
            event1.setRefresh(true);
            EventBus.getDefault().post(event1);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
