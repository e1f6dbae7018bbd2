/*
 * Shows one course's cached lessons in a RecyclerView, split into downloading and downloaded
 * groups, and passes user actions to DownloadedDetailPresenter. initView reads the course id from
 * the intent, wires the toolbar and then asks the presenter to load data for that id. The
 * presenter calls initRcv to create the adapter with the shared DownloadManager. It later calls
 * updateData to fill the adapter, and setAllDownloadStatus when a start-all or stop-all finishes.
 * Both of those use mAdapter, so initRcv must have run first.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse.downloadeddetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.DownloadedDetailBean;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.AppUtil;
import com.quarador.filedownloader.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadedDetailActivity extends BaseActivity<DownloadedDetailPresenter> implements DownloadedDetailContract.View {

    /**
     * 这个界面的操作方式
     */
    public static final int OPEN = 0;
    public static final int CLOSE = 1;
    public static final int START = 2;
    public static final int STOP = 3;
    public static final int NORMAL = 4;
    public static final int DELETE = 5;
    /**
     * 下载状态标示
     */
    public static final int DOWNLOADSTATUS = 11;
    public static final int DOWNLOADALLSTATUS = 12;
    public static final int STUDYSTATUS = 13;
    public static final String COURSEID = "COURSEID";

    /**
     * Whole-list download state, START or STOP. It starts as STOP, is handed to the adapter when
     * the adapter is created, and changes only through setAllDownloadStatus.
     */
    private int mAllDownloadStatus = STOP;
    private int mStatus = DOWNLOADSTATUS;
    /**
     * Never reassigned in this class, so updateData always passes NORMAL to the adapter.
     */
    private int mMode = NORMAL;

    private RecyclerView mRcv;
    private Toolbar mToolbar;
    private LinearLayout mllbottom;
    private Button mBtcheckall;
    private Button mBtdelete;
    private String mCourseId;
    private DownloadedDetailRcvAdapter mAdapter;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_downloadeddetail;
    }

    @Override
    public void initView() {
        // Must run before initData below, because the id read here is what the presenter queries
        // by; it is null when the extra is absent.
        getIntentData();
        mToolbar = findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle(AppUtil.getString(R.string.downloaded_title));
        setSupportActionBar(mToolbar);
        mRcv = findViewById(R.id.downloadeddetail_ac_rcv);
        mllbottom = findViewById(R.id.downloadeddetail_ac_ll);
        mBtcheckall = findViewById(R.id.downloadeddetail_ac_check_all);
        mBtdelete = findViewById(R.id.downloadeddetail_ac_delete);
        // Runs after the toolbar lookup because it attaches the back-navigation listener to
        // mToolbar.
        initEvent();
        mPresenter.initData(mCourseId);
    }

    //-----------------------获取上个界面传过来的数据---------------------------------
    private void getIntentData() {
        mCourseId = getIntent().getStringExtra(COURSEID);
    }
    //-----------------------Rcv初始化---------------------------------

    @Override
    public void initRcv(DownloadManager downloadManager) {
        List<MultiItemEntity> data = new ArrayList<>();
        // The adapter starts with an empty list and the current whole-list state; rows arrive
        // later through updateData.
        mAdapter = new DownloadedDetailRcvAdapter(data, downloadManager, mPresenter, mAllDownloadStatus);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mRcv.setAdapter(mAdapter);
    }

    @Override
    public void showDownloadNetTips(final DownloadedDetailBean downloadedDetailBean) {
        View v = View.inflate(mContext, R.layout.dialog_exit, null);
        TextView cacnle_3g = (TextView) v.findViewById(R.id.text_cancle);
        TextView confrim_3g = (TextView) v.findViewById(R.id.text_confirm);
        TextView title = (TextView) v.findViewById(R.id.dialog_hint);
        TextView msg = (TextView) v.findViewById(R.id.text_m);
        title.setText("提示");
        msg.setText("您当前处于非wifi网络环境下，继续使用可能产生流量") ;
        // Cancel only closes the dialog. Confirm closes it and then starts this item through the
        // presenter, so nothing downloads unless the user accepts mobile data use.
        cacnle_3g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dismiss();
            }
        });
        confrim_3g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dismiss();
                mPresenter.startItem(downloadedDetailBean);
            }
        });
        DialogUtil.getInstance().creatAlertDialog(mContext, v, 266, 159);
    }

    @Override
    public void setAllDownloadStatus(int status) {
        mAllDownloadStatus = status;
        mAdapter.setAllDownloadStatus(status);
    }

    private void initEvent() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadedDetailActivity.this.finish();
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public void updateData(DownloadedTransferBean bean, DownloadManager downloadManager) {
        mAdapter.setData(bean, mMode);
        // setData replaces the rows, then expand(0) opens the first group, which the presenter
        // places first as the downloading section. notifyDataSetChanged then redraws the whole
        // list.
        mAdapter.expand(0);
        mAdapter.notifyDataSetChanged();
    }
}
