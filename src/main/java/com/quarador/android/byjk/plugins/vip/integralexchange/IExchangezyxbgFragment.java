/*
 * Shows the background exchange grid and runs the network steps behind each tap. initView
 * registers on EventBus, builds a two-column grid with a header and calls getData. getData posts
 * the user id and card number and feeds the first result's goodsinfo and goodstype into the
 * adapter; pull-to-refresh and IntegralExchangeRefreshEvent repeat that load. Adapter clicks
 * return through onClick. A picture tap opens IntegralExchangeImageActivity. A text tap in state
 * "1" applies the skin; in state "0" it checks points, confirms in a dialog, records the exchange
 * and reloads. Each request shows a spinner or wait dialog that its onFinished hides.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.IntegralExchangeRefreshEvent;
import com.quarador.android.byjk.event.MineRefreshEvent;
import com.quarador.android.byjk.event.MyIntegralEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalExhibitionActivity;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 背景兑换
 */

public class IExchangezyxbgFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnIntegralExchangeRcvItemClickListener {

    private BBswipeRefreshLayout mBbsrl;
    private RecyclerView mRcv;
    private IExchangezyxbgAdapter mAdapter;
    /**
     * Position of the last clicked cell, stored by onClick before dispatch and forwarded to the
     * image screen as current_back_position.
     */
    private int mPosition;


    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_iexchangezyxbg;
    }

    @Override
    public void initView() {
        mBbsrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.iexchagezyxbg_srl);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.iexchagezyxbg_rcv);
        // Paired with the unregister in onDestroy, so toRefresh only receives events while this
        // fragment exists.
        EventBus.getDefault().register(this);
        // initRcv must run before initEvent, because initEvent attaches the listener to mAdapter,
        // which initRcv creates.
        initRcv();
        initEvent();
        getData();
    }


    private void initEvent() {
        mBbsrl.setOnRefreshListener(this);
        mAdapter.setOnRcvItemClickListener(this);
    }

    private void initRcv() {
        View headView = View.inflate(mContext, R.layout.item_rcv_integralexchange_head, null);

        // The name argument is stored by the adapter but does not affect what it shows.
        mAdapter = new IExchangezyxbgAdapter("背景兑换");
        mAdapter.addHeaderView(headView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRcv.setLayoutManager(layoutManager);

        mRcv.setAdapter(mAdapter);
    }


    private void getData() {
        // The spinner starts before the request; onFinished hides it whether the load succeeded or
        // not.
        mBbsrl.setRefreshing(true);
        //请求数据
        EntityBean bbody = new EntityBean();
        bbody.set("userid", UserInfor.getInstance().getUserid());
        bbody.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean fbody = new EntityBean();
        String serviceName = "bbt_vip_sGoodsInfobygoodstype";
        // The service expects the user fields nested under the key "bean".
        fbody.set("bean", bbody);
        LoadDataManager.getInstance().callService(null,
                UrlConstants.BaseUrl,
                serviceName,
                fbody,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            String resultdesc = bean.getString("resultdesc");
                            // A missing or non-Integer resultstate throws inside the try, is only
                            // printed, and the grid keeps its previous items.
                            int resultstate = (Integer) bean.get("resultstate");
                            // Only state 1 carries a list; any other state shows resultdesc as a
                            // toast.
                            if (resultstate == 1) {
                                EntityBean[] results = bean.getBeans("result");
                                parseResult(results);
                            } else {
                                showToast(resultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        refreshComplete();
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

                    }
                });
    }

    private void parseResult(EntityBean[] beans) {
        // Only the first result entry is read; it holds both the goods array and the goodstype
        // shared by every item. An empty result array throws here and is caught by the caller's
        // try.
        EntityBean bean = beans[0];
        EntityBean[] goodsinfos = bean.getBeans("goodsinfo");
        String goodstype = bean.getString("goodstype");

        mAdapter.setDatas(goodsinfos, goodstype);
    }


    private void refreshComplete() {
        mBbsrl.setRefreshing(false);
    }

    /**
     * Also called after a successful exchange, after a skin change and on
     * IntegralExchangeRefreshEvent, so every path reloads the whole list.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onClick(int type, String lockstate, String goodsid, String goodstype, String needscores, String imageUrl, String detailpicurl, int position) {
        mPosition = position;
        switch (type) {
            case 1:
                //文字的点击事件
                toTextClick(lockstate, goodsid, goodstype, needscores);
                break;
            case 2:
                //图片的点击事件
                toImageClick(imageUrl, lockstate, needscores, detailpicurl, goodsid, goodstype);
                break;
        }
    }

    /**
     * Parameters are in a different order from onClick's, and the caller passes them to match this
     * signature.
     */
    private void toImageClick(String imageUrl, String lockstate, String needscores, String detailpicurl, String goodsid, String goodstype) {
        //跳转到大图
        Bundle bundle = new Bundle();
        bundle.putString("imageurl_intent", imageUrl);
        bundle.putString("lockstate_intent", lockstate);
        bundle.putString("needscors_intent", needscores);
        bundle.putString("detailpicurl_intent", detailpicurl);
        bundle.putString("goodsid_intent", goodsid);
        bundle.putString("goodstype_intent", goodstype);
        // Passes mPosition, the position saved by onClick, so the image screen knows which cell it
        // came from.
        bundle.putInt("current_back_position", mPosition);
        bundle.putInt("page_from_flag", 2);//2表示兑换背景

        Intent intent = new Intent(mContext, IntegralExchangeImageActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * "1" applies the skin and "0" starts an exchange. "2" and any other state do nothing, which
     * matches the adapter making the "使用中" text unclickable.
     */
    private void toTextClick(String lockstate, String goodsid, String goodstype, String needscores) {
        if ("1".equals(lockstate)) {
            toChangeSkin(goodsid);
        } else if ("0".equals(lockstate)) {
            checkIsEnoughIntegral(goodsid, goodstype, needscores);
        }
    }

    /**
     * 先检查当前积分是否足够
     */
    private void checkIsEnoughIntegral(final String goodsid, final String goodstype, final String needscores) {


        // Sends the same user fields as the list load, plus the chosen goodsid and goodstype.
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("goodsid", goodsid);
        bean.set("goodstype", goodstype);

        EntityBean entityBean = new EntityBean();
        entityBean.set("bean", bean);
        showLoadingDialog();

        LoadDataManager.getInstance().callService(null,
                UrlConstants.BaseUrl,
                "bbt_vip_isEnoughCostgoods",
                entityBean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            String resultdesc = bean.getString("resultdesc");
                            int resultstate = (Integer) bean.get("resultstate");
                            // 1 opens a confirmation dialog whose confirm callback calls
                            // togetIntegralExchange; 2 shows the not-enough-points dialog; any
                            // other state shows resultdesc.
                            if (resultstate == 1) {
                                // The cast assumes the host activity is a BaseActivity; otherwise
                                // the exception is caught and printed, and no dialog appears.
                                IntegralExchangeDialogHelper.toShowIntegralExchangeDialog((
                                        BaseActivity) getActivity(), goodsid, goodstype, needscores, new IntegralExchangeDialogHelper.ToIntegralExchangeListener() {
                                    @Override
                                    public void toIntegralExchange(String goodsid, String goodstype) {
                                        togetIntegralExchange(goodsid, goodstype);
                                    }
                                });

                            } else if (resultstate == 2) {
                                IntegralExchangeDialogHelper.showIntegralnotenoughtDialog((BaseActivity) getActivity());

                            } else {
                                showToast(resultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

                    }
                });
    }

    /**
     * Reached only from the confirmation dialog. It sends the same body as the points check, but
     * to the service that records the exchange.
     */
    private void togetIntegralExchange(String goodsid, String goodstype) {
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("goodsid", goodsid);
        bean.set("goodstype", goodstype);

        EntityBean entityBean = new EntityBean();
        entityBean.set("bean", bean);
        showLoadingDialog();

        LoadDataManager.getInstance().callService(null,
                UrlConstants.BaseUrl,
                "bbt_vip_iScoresCostRecord",
                entityBean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            String resultdesc = bean.getString("resultdesc");
                            final int value = (Integer) bean.get("resultstate");

                            // On success the grid reloads and two events are posted,
                            // MyIntegralEvent(true) and a MineRefreshEvent with setBBye(true), so
                            // other EventBus subscribers can update their views.
                            if (value == 1) {
                                showToast(resultdesc);
                                onRefresh();
                                //更新UI
                                EventBus.getDefault().post(new MyIntegralEvent(true));
                                //更新用户的皮肤信息
                                MineRefreshEvent mineRefreshEvent = new MineRefreshEvent();
                                mineRefreshEvent.setBBye(true);
                                EventBus.getDefault().post(mineRefreshEvent);
                            } else if (value == 2) {
                                // The same not-enough-points dialog as in the check step.
                                IntegralExchangeDialogHelper.showIntegralnotenoughtDialog((BaseActivity) getActivity());

                            } else {
                                showToast(resultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                        // The only request here whose onError shows a message; the others fail
                        // silently apart from hiding their dialog.
                        showToast("兑换失败，请稍后重试");
                    }
                });
    }

    /**
     * Sends goodsid under the key "skinid". On success it reloads the grid and opens
     * PersonalExhibitionActivity; otherwise it shows resultdesc.
     */
    private void toChangeSkin(String goodsid) {
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("skinid", goodsid);

        EntityBean entityBean = new EntityBean();
        entityBean.set("bean", bean);
        // Opens the same wait dialog as showLoadingDialog, which onFinished closes through
        // dismissLoadingDialog.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService(null,
                UrlConstants.BaseUrl,
                "bbt_vip_uVIPstateBySkinid",
                entityBean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            String resultdesc = bean.getString("resultdesc");
                            int resultstate = (Integer) bean.get("resultstate");
                            if (resultstate == 1) {
                                onRefresh();

                                Intent intent = new Intent(mContext, PersonalExhibitionActivity.class);
                                getActivity().startActivity(intent);
                            } else {
                                showToast(resultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

                    }
                });
    }


    /**
     * MAIN thread mode lets finish and refresh touch views. A finish flag closes the host
     * activity; otherwise the list reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefresh(IntegralExchangeRefreshEvent bean) {
        if (bean.ismIsneedfinish()) {
            getActivity().finish();
        } else {
            onRefresh();
        }
    }

    public void showLoadingDialog() {
        DZZWTools.showWaitDialog(mContext);
    }

    public void dismissLoadingDialog() {
        DZZWTools.dismissDialog(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, balancing the register in initView.
        EventBus.getDefault().unregister(this);
    }

}
