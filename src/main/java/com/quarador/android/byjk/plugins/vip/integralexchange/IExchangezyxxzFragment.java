/*
 * Lists the medal goods that can be exchanged for points, in a two-column grid under a header, and
 * handles taps on them. The first load waits until the view exists and the page is visible, which
 * initView and setUserVisibleHint coordinate through two flags. Each request goes through
 * LoadDataManager.callService with an outer bean whose "bean" entry carries userid and cardno plus
 * any call-specific fields. A tapped item either goes through a points check, a confirmation
 * dialog and then the exchange, or applies the medal directly. Both paths reload the list with
 * getData(false) when they succeed, and a successful exchange also posts events so other pages
 * refresh.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.MineRefreshEvent;
import com.quarador.android.byjk.event.MyIntegralEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import org.greenrobot.eventbus.EventBus;

public class IExchangezyxxzFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, OnIntegralExchangeRcvItemClickListener {

    private static final String TAG = IExchangezyxxzFragment.class.getSimpleName();
    private BBswipeRefreshLayout mBbsrl;
    private RecyclerView mRcv;
    private RelativeLayout mRl1;
    private TextView mTv1;
    private ImageView mIv1;
    private IExchangezyxxzAdapter mAdapter;
    /**
     * 当前Fragment是否可见
     */
    private boolean mIsVisibleToUser;
    /**
     * 当前布局initView是否已调用
     */
    private boolean mViewCreated;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_iexchangezyxxz;
    }

    @Override
    public void initView() {
        mViewCreated = true;
        mBbsrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.iexchagezyxxz_srl);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.iexchagezyxxz_rcv);
        mRl1 = (RelativeLayout) mRootView.findViewById(R.id.iexchagezyxxz_rl1);
        mTv1 = (TextView) mRootView.findViewById(R.id.iexchagezyxxz_tv1);
        mIv1 = (ImageView) mRootView.findViewById(R.id.iexchagezyxxz_iv1);
        initRcv();
        // Covers a visible hint that arrived before the view existed; otherwise the first load
        // waits for setUserVisibleHint.
        if (mIsVisibleToUser) {
            initData();
        }
        // Must follow initRcv and the findViewById calls, because it attaches listeners to mBbsrl
        // and mIv1.
        initEvent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        // Both conditions are needed because initData touches mBbsrl, which exists only after
        // initView has run.
        if (mIsVisibleToUser && mViewCreated) {
            initData();
            mViewCreated = false;
        }
    }

    private void initRcv() {
        View headView = View.inflate(mContext, R.layout.item_rcv_integralexchange_head, null);
        // The header is added through the adapter, and the grid uses two spans per row in vertical
        // order.
        mAdapter = new IExchangezyxxzAdapter("勋章兑换");
        mAdapter.addHeaderView(headView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, OrientationHelper.VERTICAL, false);
        mRcv.setLayoutManager(layoutManager);
        mRcv.setAdapter(mAdapter);
        // Item taps come back to onClick(int, ...) in this fragment.
        mAdapter.setOnRcvItemClickListener(this);
    }

    private void initData() {
        getData(true);
    }

    private void initEvent() {
        mBbsrl.setOnRefreshListener(this);
        mIv1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon on the tips bar is handled. Storing false through Control keeps
        // initBtmTips from showing the bar again after later loads.
        switch (v.getId()) {
            case R.id.iexchagezyxxz_iv1:
                mRl1.setVisibility(View.GONE);
                Control.setIsShowzxyxzTips(false);
                break;
            default:
                break;
        }
    }

    /**
     * flag chooses whether the pull-down spinner shows during the load; onFinished turns it off
     * again.
     */
    private void getData(boolean flag) {
        mBbsrl.setRefreshing(flag);
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_sMedalInfobygoodstype", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    // Unboxes resultstate. A missing or non-Integer value throws, the catch below
                    // swallows it, and the list stays as it was.
                    if ((int) bean.get("resultstate") == 1) {//消息：数据请求成功
                        EntityBean[] results = bean.getBeans("result");
                        // The tips bar is shown only after the data has parsed without an
                        // exception.
                        parseResult(results);

                        initBtmTips();

                        //重新加载我的勋章页面的数据
                        MyMedalRankHelper.reloadRank((Activity) mContext, false);

                    } else {
                        // Any state other than 1 shows the server's description.
                        showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished(String key, String service) {
                // Stops the spinner however the call ends, so refreshes started with flag false
                // are covered too.
                refreshComplete();
            }
        });
    }

    /**
     * 解析返回结果EntityBean[]
     *
     * @param beans
     */
    private void parseResult(EntityBean[] beans) {
        // Only the first result entry is read. An empty array throws inside onSuccess, so
        // initBtmTips and the rank reload after it are skipped.
        EntityBean bean = beans[0];
        EntityBean[] goodsinfos = bean.getBeans("goodsinfo");
        String goodstype = bean.getString("goodstype");
        // The goods type comes from the same entry as the list and is passed with it to the
        // adapter.
        mAdapter.setDatas(goodsinfos, goodstype);
    }

    /**
     * 底部提示控件
     */
    private void initBtmTips() {
        // True until the user closes the bar with mIv1.
        boolean isShowzxyxzTips = Control.getIsShowzxyxzTips();
        if (isShowzxyxzTips) {
            mRl1.setVisibility(View.VISIBLE);

            String s1 = "<font color = #FFFFFF>" + "勋章有效期均为" + "</font>";
            String s2 = "<font color = #FFA200>" + "10" + "</font>";
            String s3 = "<font color = #FFFFFF>" + "天，最多展示" + "</font>";
            String s4 = "<font color = #FFA200>" + "5" + "</font>";
            String s5 = "<font color = #FFFFFF>" + "个" + "</font>";
            // White text with the numbers 10 and 5 in an accent colour; Html.fromHtml turns the
            // font tags into styled spans.
            String s6 = s1 + s2 + s3 + s4 + s5;
            mTv1.setText(Html.fromHtml(s6));

        }
    }

    /**
     * Asks the server whether the user has enough points for goodsid. State 1 opens a confirmation
     * dialog whose confirm callback starts togetIntegralExchange. State 2 shows the not-enough
     * dialog, and anything else shows a toast. needscores is used only for the dialog text.
     */
    private void checkIsEnoughIntegral(final String goodsid, final String goodstype, final String needscores) {
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("goodsid", goodsid);
        bean.set("goodstype", goodstype);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The wait dialog opened here is closed in onFinished.
        showLoadingDialog();
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_isEnoughCostgoods", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    int resultstate = (int) bean.get("resultstate");
                    if (resultstate == 1) {
                        IntegralExchangeDialogHelper.toShowIntegralExchangexzDialog((BaseActivity) getActivity(), goodsid, goodstype, needscores, new IntegralExchangeDialogHelper.ToIntegralExchangeListener() {
                            @Override
                            public void toIntegralExchange(String goodsid, String goodstype) {
                                //去兑换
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
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished(String key, String service) {
                dismissLoadingDialog();
            }
        });

    }

    /**
     * 兑换商品
     *
     * @param goodsid
     * @param goodstype
     */
    private void togetIntegralExchange(String goodsid, String goodstype) {
        // Sends the actual exchange request for the item the user confirmed in the dialog.
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("goodsid", goodsid);
        bean.set("goodstype", goodstype);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        showLoadingDialog();
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_iScoresCostRecord", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {

                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    int resultstate = (int) bean.get("resultstate");
                    if (resultstate == 1) {
                        // On success the list reloads without the spinner, MyIntegralEvent(true)
                        // is posted for the top points value, and a MineRefreshEvent with the BBye
                        // flag set is posted for the points page.
                        showToast(resultdesc);
                        //重新加载
                        getData(false);
                        //更改顶部积分值
                        EventBus.getDefault().post(new MyIntegralEvent(true));

                        //重新加载我的积分页面
                        MineRefreshEvent mineRefreshEvent = new MineRefreshEvent();
                        mineRefreshEvent.setBBye(true);
                        EventBus.getDefault().post(mineRefreshEvent);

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
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // This is the only request in the class that tells the user about a transport
                // error.
                showToast("兑换失败，请稍后重试");
            }

            @Override
            public void onFinished(String key, String service) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 使用勋章
     */
    private void toUseMedal(String medalid, String medalstate) {
        // medalstate carries the tapped item's lockstate, which is any value other than "0" or
        // "3".
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("medalid", medalid);
        bean.set("medalstate", medalstate);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // Opens the same wait dialog as showLoadingDialog, and onFinished closes it through
        // dismissLoadingDialog.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_uVIPstateByMedalid", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    if ((int) bean.get("resultstate") == 1) {//消息：数据请求成功
                        //重新刷新该页面的数据
                        getData(false);
                    }
                    // Shown for success and failure alike; on success it follows the reload
                    // request.
                    showToast(resultdesc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished(String key, String service) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 显示Dialog
     */
    public void showLoadingDialog() {
        DZZWTools.showWaitDialog(mContext);
    }

    /**
     * 关闭Dialog
     */
    public void dismissLoadingDialog() {
        DZZWTools.dismissDialog(null);
    }

    /**
     * 停止刷新动画
     */
    private void refreshComplete() {
        mBbsrl.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A pull gesture reloads with the spinner on.
        getData(true);
    }

    @Override
    public void onClick(int type, String lockstate, String goodsid, String goodstype, String needscores, String imageUrl, String detailpicurl, int position) {
        // Items with lockstate "0" or "3" go through the points check and exchange. Every other
        // state, including null, applies the medal.
        if ("0".equals(lockstate) || "3".equals(lockstate)) {
            //查看是否足够
            checkIsEnoughIntegral(goodsid, goodstype, needscores);
        } else {
            this.toUseMedal(goodsid, lockstate);
        }
    }

}
