/*
 * Shows the details of one order. It reads the order id from the "orderid" extra and calls
 * "bbt_pay_searchSubjectByOrderIdForTwoService". The "result" bean of the reply fills in the
 * prices, purchase count, image and service name taken from its "subject" bean. A wait dialog
 * covers the request and closes in onFinished. A failed request shows no message.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;

public class SecondTreatmentOrderDetActivity extends BaseActivity2 implements View.OnClickListener {
    private String mOrderId;

    private int mPageNum = 1;
    private int mSinglepageNum = 10;
    private String state = "0";


    private ImageView item_iv;
    private TextView item_exam_name;
    /**
     * The extra key under which callers must pass the order id.
     */
    public static final String INTENT_EXTRA_PARAMS = "orderid";
    private TextView tv_service_num;
    private TextView tv_total_price;
    private TextView tv_real_price;
    private RelativeLayout rl_real_price;



    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_second_treatment_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle(AppUtil.getString(R.string.consume_detail));
        item_iv = (ImageView) findViewById(R.id.item_iv);
        item_exam_name = (TextView) findViewById(R.id.item_exam_name);
        tv_service_num = (TextView) findViewById(R.id.tv_service_num);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);

        tv_real_price = (TextView) findViewById(R.id.tv_real_price);
        rl_real_price = (RelativeLayout) findViewById(R.id.rl_real_price);

        // Reading the extra also starts the network request, so the views must already be found by
        // this point.
        getExtraData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }
    private void getExtraData() {
        mOrderId = getIntent().getStringExtra(INTENT_EXTRA_PARAMS);
        requestConsumeDetail(mOrderId);
    }

    public void requestConsumeDetail(String mOrderId) {
        EntityBean bean = new EntityBean();
        // Only orderid varies between calls; the other three fields are always sent as the fixed
        // strings shown.
        bean.set("orderid", mOrderId);
        bean.set("state", "0");
        bean.set("pagenumber", "3");
        bean.set("pagesize", "0");

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_pay_searchSubjectByOrderIdForTwoService", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // Any exception from the casts or from filling the views is caught and printed,
                // which leaves the views at their layout defaults.
                try {
                    EntityBean fonbean = (EntityBean) result;

                    EntityBean bean = (EntityBean) fonbean.get("result");

                    PrintLog.e("Consumeprsenter", "bean=:" + bean.toString());
                    refreshConsumeDetail(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType ResultType) {

            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog();
            }
        });
    }public void refreshConsumeDetail(EntityBean bean) {
        // Called from inside onSuccess's try block, so a missing field that throws here is caught
        // there.
        int page_num = bean.getInt("pnum");
        String total_fee = bean.getString("total_fee");
        String payfee = bean.getString("payfee");
        EntityBean beBean = bean.getBean("subject");
        tv_total_price.setText("¥" + total_fee);
        // The paid-price row is shown only when the two strings differ as text. For example, "100"
        // and "80" shows ¥80, and "100" and "100.0" also counts as different.
        if (!total_fee.equals(payfee)) {
            rl_real_price.setVisibility(View.VISIBLE);
            tv_real_price.setText("¥" + payfee);
        }
        tv_service_num.setText(beBean.getString("purchasetimes"));
        String cdnurl = beBean.getString("cdnurl");
        // Loads the image from cdnurl with a placeholder drawable and a cross-fade.
        Glide.with((Context) mContext).load(cdnurl).placeholder(mContext.getResources().getDrawable(R.drawable.img03)).crossFade().into(item_iv);
        item_exam_name.setText(beBean.getString("servicename"));
    }
}
