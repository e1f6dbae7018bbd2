/*
 * Shows one category's wall items in a vertical list and turns taps into actions. A text tap on an
 * item whose lock state is "1" asks the presenter to apply it, and an image tap opens the exchange
 * image screen with the item's details. When the presenter reports a successful change, the
 * fragment posts a ChangeWallEvent with refresh set, and the hosting category activity receives
 * it. The category id comes from the BACKGROUNDID argument, and page views are reported to the
 * analytics agent between onResume and onPause.
 */
package com.quarador.android.byjk.plugins.tabfourth.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.vip.integralexchange.IntegralExchangeImageActivity;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 高级背景墙的详情Fragment
 */

public class ChangeSeniorWallDeatilFragment extends BaseFragment<ChangeSeniorWallDeatilPresenter> implements SwipeRefreshLayout.OnRefreshListener, ChangeSeniorWallDetailContract.View,
        ChangeSeniorDeatilAdapter.changeSeniorDetailListener {

    private BBswipeRefreshLayout mSrl;
    private RecyclerView mRcv;
    private ChangeSeniorDeatilAdapter mAdapter;
    private String mWallId;
    /**
     * Argument key under which the creator passes the category id that initView reads.
     */
    public static final String BACKGROUNDID = "backgroundid";

    private int INTEGRALEXCHANGEIMAGERESQCODE = 100;
    private int mPosition;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_change_senior_detail;
    }

    @Override
    public void initView() {
        mSrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.change_senior_detail_sp);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.change_senior_detail_rv);
        // getArguments returns null when the fragment was created without arguments, and this call
        // would then throw.
        mWallId = getArguments().getString(BACKGROUNDID);
        initRcv();
        // initEvent must follow initRcv because it registers the click listener on the adapter
        // created there.
        initEvent();
    }

    private void initRcv() {
        mAdapter = new ChangeSeniorDeatilAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(layoutManager);
        mRcv.setAdapter(mAdapter);
    }

    private void initEvent() {
        mSrl.setOnRefreshListener(this);
        mAdapter.setOnRcvItemClickListener(this);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * These loading-dialog overrides are empty, so the presenter's show and dismiss calls have no
     * visible effect on this page.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onClick(int type, String lockstate, String goodsid, String imageUrl,String detailpicurl,int position, String scores) {
        mPosition = position;
        switch (type){
            case 1:  //点击文字跳转
                toTextClick(lockstate,goodsid);
                break;
            case 2: //点击image跳转兑换图片
                toImageClick(imageUrl,lockstate,detailpicurl,goodsid);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshWallData(EntityBean mEntityBean) {
        // Expects the reply's "result" entry to be an array of item beans, and the adapter's data
        // is replaced with that whole array.
        EntityBean[] goodsinfos = mEntityBean.getBeans("result");
        mAdapter.setDatas(goodsinfos);
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        mSrl.setRefreshing(isRefresh);
    }


    @Override
    public void responseChangeSkin() {
        // The hosting activity's subscriber sees refresh set to true, reloads the categories and
        // finishes.
        ChangeWallEvent event = new ChangeWallEvent();
        event.setRefresh(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void setUserScores(String vipscores) {

    }

    @Override
    public void setExchangeSucc() {

    }

    private void toTextClick(String lockstate, String goodsid) {
       // Only lock state "1" starts the change request. Any other value does nothing, and calling
       // equals on the literal also handles a null lockstate.
       if("1".equals(lockstate)){
           mPresenter.toChangeSkin(goodsid); //更换背景
       }
    }

    private void toImageClick(String imageUrl,String locksate,String detailicurl,String goodsid) {
        Bundle mBundleSchoolIdList = new Bundle();
        mBundleSchoolIdList.putString("imageurl_intent",imageUrl);
        mBundleSchoolIdList.putString("lockstate_intent", locksate);
        mBundleSchoolIdList.putString("detailpicurl_intent", detailicurl);
        mBundleSchoolIdList.putString("goodsid_intent", goodsid);
        // Also sends the position that onClick stored just before this call.
        mBundleSchoolIdList.putInt("current_back_position", mPosition);
        Intent mIntent = new Intent(mContext, IntegralExchangeImageActivity.class);
        mIntent.putExtras(mBundleSchoolIdList);
        startActivityForResult(mIntent, INTEGRALEXCHANGEIMAGERESQCODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent pairs this page start with the end in onPause by name, so both calls
        // must use the same string.
        MobclickAgent.onPageStart("更换背景");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("更换背景");
    }
}
