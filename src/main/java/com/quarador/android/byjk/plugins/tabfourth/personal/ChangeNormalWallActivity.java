/*
 * Lists card background goods from the presenter and lets the user apply one, or buy it with
 * points. initView requests the goods list and the user's point balance, and these come back
 * through refreshWallData and setUserScores. Row taps arrive through the adapter listener in
 * onClick. An item whose state is "0" goes through a price check that opens either a
 * not-enough-points dialog or a confirm-exchange dialog; every other item is applied directly
 * through toChangeSkin. A successful exchange reloads both the list and the balance, and a
 * successful apply posts an EventBus event and closes the screen.
 */
package com.quarador.android.byjk.plugins.tabfourth.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.vip.integralexchange.IntegralExchangeImageActivity;
import com.quarador.android.byjk.plugins.vip.integralexchange.IntegralTaskUtil;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class ChangeNormalWallActivity extends BaseActivity2<ChangeSeniorWallDeatilPresenter> implements SwipeRefreshLayout.OnRefreshListener, ChangeSeniorWallDetailContract.View, ChangeSeniorDeatilAdapter.changeSeniorDetailListener {
    private BBswipeRefreshLayout mSrl;
    private RecyclerView mRcv;
    private ChangeSeniorDeatilAdapter mAdapter;
    private RelativeLayout rl_bg_null;
    /**
     * Latest point balance as a string from setUserScores; it is null until the presenter delivers
     * it.
     */
    private String vipscores;
    /**
     * Request code for the image preview started in toImageClick.
     */
    private int INTEGRALEXCHANGEIMAGERESQCODE = 100;
    /**
     * Position of the last tapped row, forwarded to the preview screen.
     */
    private int mPosition;
    /**
     * Goods type from the last non-empty result, sent with exchange requests; it stays null if no
     * goods have loaded.
     */
    private String goodstype;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_change_senior_detail;
    }

    @Override
    public void initView() {
        mSrl = (BBswipeRefreshLayout) findViewById(R.id.change_senior_detail_sp);
        mRcv = (RecyclerView) findViewById(R.id.change_senior_detail_rv);
        rl_bg_null = (RelativeLayout) findViewById(R.id.rl_bg_null);
        setToolbarTitle("名片背景");
        initRcv();
        initEvent();
        // The list and the balance are requested separately; the views receive them in
        // refreshWallData and setUserScores.
        mPresenter.getNormalWallData();
        mPresenter.toGetUserScores();
    }


    private void initRcv() {
        mAdapter = new ChangeSeniorDeatilAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcv.setLayoutManager(layoutManager);
        mRcv.setAdapter(mAdapter);
    }

    private void initEvent() {
        mSrl.setOnRefreshListener(this);
        mAdapter.setOnRcvItemClickListener(this);

    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause so the analytics library can time
        // this page; both calls must use the same page name.
        MobclickAgent.onPageStart("积分兑换");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("积分兑换");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the goods list, not the balance.
        mPresenter.getNormalWallData();
    }

    @Override
    public void refreshWallData(EntityBean bean) {
        // Only the first entry of "result" is read, so the response must contain at least one
        // result bean.
        EntityBean[] beans = bean.getBeans("result");
        EntityBean[] goodsinfos = beans[0].getBeans("goodsinfo");
        // With no goods the empty placeholder shows and the adapter is emptied.
        if (goodsinfos == null || goodsinfos.length == 0) {
            rl_bg_null.setVisibility(View.VISIBLE);
            mAdapter.setDatas(new EntityBean[0]);
        } else {
            rl_bg_null.setVisibility(View.GONE);
            goodstype = beans[0].getString("goodstype");
            mAdapter.setDatas(goodsinfos);
        }
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        mSrl.setRefreshing(isRefresh);
    }

    @Override
    public void responseChangeSkin() {
        // Posts a ChangeWallEvent with refresh set to any EventBus subscriber, then closes the
        // screen.
        ChangeWallEvent event = new ChangeWallEvent();
        event.setRefresh(true);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void setUserScores(String scores) {
        this.vipscores = scores;

    }

    @Override
    public void setExchangeSucc() {
        // Reloads the list and the balance so that the row states and the points check in
        // toTextClick reflect the exchange.
        mPresenter.getNormalWallData();
        mPresenter.toGetUserScores();

    }

    @Override
    public void onClick(int type, String lockstate, String goodsid, String imageUrl, String detailpicurl, int position, String needscores) {
        // Type 1 comes from the use label and goes to toTextClick; type 2 opens the image preview.
        // mPosition is recorded in both cases.
        mPosition = position;
        switch (type) {
            case 1:
                toTextClick(lockstate, goodsid, needscores);
                break;
            case 2:
                toImageClick(imageUrl, lockstate, detailpicurl, goodsid);
                break;
        }
    }

    private void toTextClick(String lockstate, String goodsid, String needscores) {
        // Only state "0" goes through the points check; every other state applies the item
        // directly.
        if("0".equals(lockstate)){
            // Both values must be integer strings. Until setUserScores has set vipscores, the tap
            // does nothing.
            if (vipscores == null) {
                return;
            }
            int scores = Integer.parseInt(needscores);
            int myScores = Integer.parseInt(vipscores);
            // Example: needscores "50" with vipscores "30" gives 50 > 30, so the not-enough-points
            // dialog opens; with equal values the exchange dialog opens.
            if (scores > myScores) {
                showIntegralDialog();
            } else {
                showIntegralConsumeDialog(goodsid, needscores, goodstype);
            }
        }else {
            mPresenter.toChangeSkin(goodsid);
        }
    }

    private void toImageClick(String imageUrl, String lockstate, String detailpicurl, String goodsid) {
        Bundle bundle = new Bundle();
        bundle.putString("imageurl_intent", imageUrl);
        bundle.putString("lockstate_intent", lockstate);
        bundle.putString("detailpicurl_intent", detailpicurl);
        bundle.putString("goodsid_intent", goodsid);
        bundle.putInt("current_back_position", mPosition);
        Intent intent = new Intent(mContext, IntegralExchangeImageActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, INTEGRALEXCHANGEIMAGERESQCODE);
    }


    /**
     * Dialog for an insufficient balance: confirm opens the points task flow through
     * IntegralTaskUtil and closes the dialog, while cancel only closes it.
     */
    public void showIntegralDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_integral, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 133);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralTaskUtil.toIntegralTask(ChangeNormalWallActivity.this);
                dialog.dismiss();
            }
        });
    }

    public void showIntegralConsumeDialog(final String goodsid, String needscores, final String goodstype) {
        View dialogview = View.inflate(this, R.layout.dialog_integral_consume, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 133);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        // The text shows the price as received, without parsing.
        tv_content.setText("兑换该背景需要消耗" + needscores + "积分");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before asking the presenter to exchange goodsid with the given
                // goods type.
                dialog.dismiss();
                mPresenter.togetIntegralExchange(goodsid, goodstype);
            }
        });
    }



}
