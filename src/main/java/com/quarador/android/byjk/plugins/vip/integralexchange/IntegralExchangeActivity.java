/*
 * Shows background goods for a fixed score type in a two-column grid with a header, with
 * pull-to-refresh. Text-type taps apply the skin only when the item's lockstate is "1". Image-type
 * taps open IntegralExchangeImageActivity with the item's details. An EventBus subscription lets
 * other screens make this page reload or close. Page start and end are reported to MobclickAgent
 * around onResume and onPause.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.IntegralExchangeRefreshEvent;
import com.quarador.android.byjk.event.PersonalExchibitionEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralExchangeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnIntegralExchangeRcvItemClickListener {


    private static final String TAG = IntegralExchangeActivity.class.getSimpleName();
    private BBswipeRefreshLayout mBbsrl;
    private RecyclerView mRcv;
    private Toolbar mToolbar;
    private IExchangezyxbgAdapter mAdapter;
    /*持有当前被点击条目的索引*/
    private int mPosition;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_integralexchange;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        setTitle(AppUtil.getString(R.string.dailysign_ghbj));
        setSupportActionBar(mToolbar);
        mBbsrl = (BBswipeRefreshLayout) findViewById(R.id.integralexchange_srl);
        mRcv = (RecyclerView) findViewById(R.id.integralexchange_rcv);
        // The spinner is turned on before the first load, and refreshComplete turns it off when
        // that load finishes.
        mBbsrl.setRefreshing(true);
        // initRcv must run before initEvent, because initEvent sets the click listener on the
        // mAdapter that initRcv creates.
        initRcv();
        initEvent();
        getData();
        // Registered here and unregistered in onDestroy; toRefresh gets events only while
        // registered.
        EventBus.getDefault().register(this);
    }

    private void initRcv() {
        View headView = View.inflate(mContext, R.layout.item_rcv_integralexchange_head, null);
        mAdapter = new IExchangezyxbgAdapter("更换背景");
        mAdapter.addHeaderView(headView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, OrientationHelper.VERTICAL, false);
        mRcv.setLayoutManager(layoutManager);
        mRcv.setAdapter(mAdapter);
    }

    private void initEvent() {
        mBbsrl.setOnRefreshListener(this);
        mAdapter.setOnRcvItemClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getData() {
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        // Set before fbean wraps the bean, so it is sent. The same literal is passed to setDatas
        // in parseResult, so the two must stay equal.
        bean.set("scoretype", "100101");
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_sCostRecordBygoodstype", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    if ((int) bean.get("resultstate") == 1) {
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
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished(String key, String service) {
                refreshComplete();
            }
        });
    }

    private void parseResult(EntityBean[] beans) {
        // The whole result array is passed to the adapter; no single entry is singled out.
        mAdapter.setDatas(beans, "100101");
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * 停止刷新动画
     */
    private void refreshComplete() {
        mBbsrl.setRefreshing(false);
    }

    @Override
    public void onClick(int type, String lockstate, String goodsid, String goodstype, String needscores, String imageUrl, String detailpicurl, int position) {
        // Stored before dispatch so that toImageClick can send it as current_back_position.
        mPosition = position;
        // Type values other than 1 and 2 are ignored.
        switch (type) {
            case 1://文字
                toTextClick(lockstate, goodsid, goodstype, needscores);
                break;
            case 2://图片
                toImageClick(imageUrl, lockstate, needscores, detailpicurl, goodsid, goodstype);
                break;
        }
    }

    private void toTextClick(String lockstate, String goodsid, String goodstype, String needscores) {
        // Text taps on any lockstate other than "1" do nothing.
        if ("1".equals(lockstate)) {

            toChangeSkin(goodsid);

        }
    }

    /**
     * 条目图片点击事件
     *
     * @param imageUrl
     * @param lockstate
     * @param needscores
     * @param detailpicurl
     */
    private void toImageClick(String imageUrl, String lockstate, String needscores, String detailpicurl, String goodsid, String goodstype) {
        // Carries the item's fields as string extras, plus the clicked position and
        // PAGE_FROM_NOMARL under IntegralExchange2Activity's flag key. The keys are used as they
        // stand, for example needscors_intent.
        Bundle bundle = new Bundle();
        bundle.putString("imageurl_intent", imageUrl);
        bundle.putString("lockstate_intent", lockstate);
        bundle.putString("needscors_intent", needscores);
        bundle.putString("detailpicurl_intent", detailpicurl);
        bundle.putString("goodsid_intent", goodsid);
        bundle.putString("goodstype_intent", goodstype);
        bundle.putInt("current_back_position", mPosition);
        bundle.putInt(IntegralExchange2Activity.PAGE_FROM_FLAG, IntegralExchange2Activity.PAGE_FROM_NOMARL);
        Intent intent = new Intent(this, IntegralExchangeImageActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 更改banner图为skinId对应的图片
     */
    private void toChangeSkin(String goodsid) {
        // The goods id is sent as skinid.
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("skinid", goodsid);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        showLoadingDialog();
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_uVIPstateBySkinid", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    int resultstate = (int) bean.get("resultstate");
                    // On success the list reload is started, a PersonalExchibitionEvent with
                    // category GHPF is posted, and the activity then finishes.
                    if (resultstate == 1) {
                        onRefresh();
                        //重新加载个人展示页面
                        EventBus.getDefault().post(new PersonalExchibitionEvent(PersonalExchibitionEvent.PECategory.GHPF));

                        finish();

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefresh(IntegralExchangeRefreshEvent bean) {
        // The event's flag chooses between closing this page and reloading its list.
        if (bean.ismIsneedfinish()) {
            finish();
        } else {
            onRefresh();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void  onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause so the two calls
        // pair up.
        MobclickAgent.onPageStart("积分兑换"); //统计页面
    }

    @Override
    public void  onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("积分兑换");
    }

}
