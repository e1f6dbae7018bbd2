/*
 * Two-tab screen. The first tab shows a web page whose address is fetched by key "ecktfw" and
 * whose script can call back into the app through TreatmentWebBridge; the second tab shows the
 * user's own service panel. onClick swaps tab colours, icons and visibility or opens related
 * screens, logging an analytics event each time. Every onResume runs getMyService, which sends the
 * user's card number to service "insh_two_VipRecords" and uses the reply to fill the count text
 * and toggle the activate and apply controls. The activity is registered with the default EventBus
 * from init to onDestroy, so a SecondTreatmentEvent with its close flag set finishes it.
 */
package com.quarador.android.byjk.plugins.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.SecondTreatmentEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.vip.secondtreatment.SecondTreatmentServiceActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply.ServicesApplyListActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.exchangecenter.ExchangeCenterActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.infoconfirm.InfoConfirmActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.myuserecord.MyUseRecordsActivity;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TreatmentWebActivity extends BaseWebActivity implements View.OnClickListener {

    private WebView mWv;
    /**
     * Second-tab panel; a tab click always leaves it and mWv in opposite visibility.
     */
    private LinearLayout ll_my_treatment;
    /**
     * Empty-state block, shown only when the service count is "0".
     */
    private LinearLayout ll_service;
    private LinearLayout ll_tap0;
    /**
     * ll_service_apply wraps the apply button and is visible only when the reply's checkstatus is
     * "1".
     */
    private LinearLayout ll_tap1, ll_service_apply;
    private TextView tv_vip;
    private TextView tv_service_num;
    private TextView tv_service_act;
    private TextView tv_buy_service, tv_service_apply;
    private RelativeLayout rl_using_record;
    private RelativeLayout rl_giving_record;
    private RelativeLayout rl_exchange_record;
    private ImageView iv_service;
    private TextView tv_text0;
    private TextView tv_text1;
    private ImageView iv_icon0;
    private ImageView iv_icon1;
    /**
     * Sent unchanged as the "applyType" extra to ServicesApplyListActivity; nothing here reassigns
     * it.
     */
    private int applyType = 3;
    /**
     * Sent unchanged as the "activeType" extra to InfoConfirmActivity; nothing here reassigns it.
     */
    private int activeType = 4;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.app_web_comment00;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.comment_wv);
        ll_my_treatment = (LinearLayout) findViewById(R.id.ll_my_treatment);
        iv_service = (ImageView) findViewById(R.id.iv_service);
        tv_service_num = (TextView) findViewById(R.id.tv_service_num);
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        tv_service_act = (TextView) findViewById(R.id.tv_service_act);
        tv_vip = (TextView) findViewById(R.id.tv_vip);
        tv_buy_service = (TextView) findViewById(R.id.tv_buy_service);
        rl_using_record = (RelativeLayout) findViewById(R.id.rl_using_record);
        rl_giving_record = (RelativeLayout) findViewById(R.id.rl_giving_record);
        rl_exchange_record = (RelativeLayout) findViewById(R.id.rl_exchange_record);
        ll_service_apply = (LinearLayout) findViewById(R.id.ll_service_apply);
        tv_service_apply = (TextView) findViewById(R.id.tv_service_apply);
        ll_tap0 = (LinearLayout) findViewById(R.id.ll_tap0);
        iv_icon0 = (ImageView) findViewById(R.id.iv_icon0);
        tv_text0 = (TextView) findViewById(R.id.tv_text0);
        ll_tap1 = (LinearLayout) findViewById(R.id.ll_tap1);
        iv_icon1 = (ImageView) findViewById(R.id.iv_icon1);
        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        ll_tap0.setOnClickListener(this);
        ll_tap1.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        tv_buy_service.setOnClickListener(this);
        tv_service_act.setOnClickListener(this);
        rl_using_record.setOnClickListener(this);
        rl_giving_record.setOnClickListener(this);
        rl_exchange_record.setOnClickListener(this);
        tv_service_apply.setOnClickListener(this);
        // The share icon belongs to the web tab: tab 1 hides it and tab 0 puts it back.
        setToolbarRightIvTitle(R.drawable.by_ic_share);
        // Paired with unregister in onDestroy; without this, closePage would never receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        // After the base handling, the toolbar's right icon always runs the share action.
        toShare();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so the count and apply state refresh
        // when the user comes back from the buy, activate or apply screens. Each call also shows a
        // wait dialog.
        getMyService();
        MobclickAgent.onPageStart("二诊介绍页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("二诊介绍页");
    }

    @Override
    public void initData() {
        // If the lookup fails, the web tab stays unloaded and only the message is toasted.
        GetWebUrlHelper.getWebUrl("ecktfw", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String url) {
                loadUrl(url);
            }

            @Override
            public void onError(String errormsg) {
                showToast(errormsg);
            }
        });
    }

    @Override
    public BaseWebBridge getwebBridge() {
        // Each call builds a new bridge tied to this activity and its mRxmanager.
        TreatmentWebBridge bridge = new TreatmentWebBridge(this, mRxmanager);
        return bridge;
    }

    @Override
    public BaseWebClient getWebClient() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Each case either opens a screen or switches tabs, then logs its own analytics event
        // name.
        switch (view.getId()) {
            case R.id.tv_vip:
                startActivity(new Intent(this, VipCenterActivity.class));
                UmengStatisticsUtil.onEvent("Memberr_erzhenmine");
                break;
            case R.id.tv_buy_service:
                startActivity(SecondTreatmentServiceActivity.class);
                UmengStatisticsUtil.onEvent("buy_erzhenmine");
                break;
            case R.id.tv_service_act:
                Intent intent1 = new Intent(mContext, InfoConfirmActivity.class);
                intent1.putExtra("activeType", activeType);
                startActivity(intent1);
                UmengStatisticsUtil.onEvent("activate_erzhenmine");
                break;
            case R.id.tv_service_apply:
                Intent intent = new Intent(mContext, ServicesApplyListActivity.class);
                intent.putExtra("applyType", applyType);
                startActivity(intent);
                UmengStatisticsUtil.onEvent("goapply1_erzhenmine");
                break;
            case R.id.rl_using_record:
                startActivity(MyUseRecordsActivity.class);
                UmengStatisticsUtil.onEvent("record_erzhenmine");
                break;
            case R.id.rl_exchange_record:
                startActivity(ExchangeCenterActivity.class);
                UmengStatisticsUtil.onEvent("exchange_erzhenmine");
                break;
            case R.id.ll_tap0:
                // Tab 0 colours its own text blue and the other grey, swaps both icons, shows the
                // web view, hides the panel and restores the share icon.
                tv_text0.setTextColor(getResources().getColor(R.color.blue_text));
                tv_text1.setTextColor(getResources().getColor(R.color.grey_text));
                iv_icon0.setBackgroundResource(R.drawable.icon_tab_twice_medicine_choose1);
                iv_icon1.setBackgroundResource(R.drawable.icon_tab_twice_medicine_my_unchoose1);
                mWv.setVisibility(View.VISIBLE);
                ll_my_treatment.setVisibility(View.GONE);
                setToolbarRightIvTitle(R.drawable.by_ic_share);
                UmengStatisticsUtil.onEvent("instruction_erzhen");
                break;
            case R.id.ll_tap1:
                // Tab 1 mirrors tab 0: it highlights its own text, shows the panel, hides the web
                // view and removes the share icon.
                tv_text0.setTextColor(getResources().getColor(R.color.grey_text));
                tv_text1.setTextColor(getResources().getColor(R.color.blue_text));
                iv_icon0.setBackgroundResource(R.drawable.icon_tab_twice_medicine_choose);
                iv_icon1.setBackgroundResource(R.drawable.icon_tab_twice_medicine_my_unchoose);
                mWv.setVisibility(View.GONE);
                ll_my_treatment.setVisibility(View.VISIBLE);
                hideToolbarRightIvTitle();

                UmengStatisticsUtil.onEvent("mine_erzhen");
                break;
        }
    }


    /**
     * Kept as an inner (non-static) class so the script-facing method can reach the outer activity
     * to start screens.
     */
    public class TreatmentWebBridge extends BaseWebBridge {

        public TreatmentWebBridge(BaseWebActivity activity, RxManager rxManager) {
            super(activity, rxManager);
        }

        @JavascriptInterface
        public void bb_openservice() {
            TreatmentWebActivity.this.startActivity(new Intent(TreatmentWebActivity.this.mContext, SecondTreatmentServiceActivity.class));
            //加点
            UmengStatisticsUtil.onEvent("gosign_up_erzhen");
        }
    }

    /**
     * 二诊用户信息
     */
    void getMyService() {
        // The request body nests the card number under "cardno" in an inner bean, which is wrapped
        // under the key "bean".
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The dialog shown here is dismissed in onFinished.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_two_VipRecords", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = bean.getInt("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    // resultstate 1 carries data, 2 carries a message to toast, and any other
                    // value changes nothing. For example, result {num:"2", checkstatus:"1"} shows
                    // "您有2次二次诊疗服务权益", the activate button and the apply row.
                    if (resultstate == 1) {
                        String num = bean.getBean("result").getString("num");
                        String checkstatus = bean.getBean("result").getString("checkstatus");
                        // 展示服务内容
                        showNumService(num);
                        //展示申请按钮
                        if ("1".equals(checkstatus)) {
                            ll_service_apply.setVisibility(View.VISIBLE);
                        } else {
                            ll_service_apply.setVisibility(View.GONE);
                        }
                    } else if (resultstate == 2) {
                        showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog();
            }
        });
    }


    private void showNumService(String num) {
        // Only the exact string "0" selects the empty state: it shows the placeholder image and
        // block and hides the activate button. Any other value, such as "3", shows the service
        // image, the text "您有3次二次诊疗服务权益" and the activate button.
        if ("0".equals(num)) {
            iv_service.setBackgroundResource(R.drawable.img_default_twice_nothing);
            tv_service_num.setText("您还没有二次诊疗服务权益");
            ll_service.setVisibility(View.VISIBLE);
            tv_service_act.setVisibility(View.GONE);
        } else {
            iv_service.setBackgroundResource(R.drawable.img_default_twice_service);
            tv_service_num.setText("您有" + num + "次二次诊疗服务权益");
            ll_service.setVisibility(View.GONE);
            tv_service_act.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish runs there whichever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(SecondTreatmentEvent event) {
        // Events whose close flag is false are ignored.
        if (event.iswebClose()) {
            finish();
        }
    }
}
