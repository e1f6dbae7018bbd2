/*
 * Shows the detail of one exam or training order: the total and paid price, the enrolled person's
 * exam, identity and contact details, and a picture with the plan name. initView looks up every
 * view, then getExtraData reads the order id from the "orderid" extra and calls
 * requestConsumeDetail. That call shows a wait dialog and calls the
 * bbt_pay_searchSubjectByOrderIdForExamAndTrain service. On success the nested result bean goes to
 * refreshConsumeDetail, which fills the views, and onFinished closes the dialog.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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

public class ExamTrainConsumeDetailActivity extends BaseActivity2 implements View.OnClickListener{

    /**
     * Key under which a caller must put the order id when starting this screen.
     */
    public static final String INTENT_EXTRA_PARAMS = "orderid";
    private RecyclerView consume_detail_irv;
    private String mOrderId;
    private int mPageNum=1;
    private int mSinglepageNum=10;
    private ConsumeDetailRcvAdapter mAdapter;
    private ImageView item_iv;
    private TextView item_exam_name;
    private TextView tv_examname;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_cardtype;
    private TextView tv_sfzh;
    private TextView tv_date;
    private TextView tv_mobile;
    private TextView tv_work;
    private TextView tv_address;
    private TextView tv_total_price;
    private TextView tv_real_price;
    private RelativeLayout rl_real_price;
    private String state="0";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_exam_train_consume_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle(AppUtil.getString(R.string.consume_detail));
        item_iv = (ImageView) findViewById(R.id.item_iv);
        item_exam_name = (TextView) findViewById(R.id.item_exam_name);

        tv_examname = (TextView) findViewById(R.id.tv_examname);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_cardtype = (TextView) findViewById(R.id.tv_cardtype);
        tv_sfzh = (TextView) findViewById(R.id.tv_sfzh);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_work = (TextView) findViewById(R.id.tv_work);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_real_price = (TextView) findViewById(R.id.tv_real_price);
        rl_real_price = (RelativeLayout) findViewById(R.id.rl_real_price);

        // The views are looked up first because the reply handled in refreshConsumeDetail writes
        // into them.
        getExtraData();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void getExtraData() {
        // A missing extra gives a null order id, which is still sent to the service.
        mOrderId = getIntent().getStringExtra(INTENT_EXTRA_PARAMS);
        PrintLog.e("ConsumeDetail","mOrderId=:"+mOrderId);
        requestConsumeDetail(mOrderId,mPageNum,mSinglepageNum,false, state);
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Sends the order id with state, page number and page size wrapped under a "bean" key, the
     * form from which the service reads its parameters.
     */
    public void requestConsumeDetail(final String orderid, int pageNum, int singlepageNum, final boolean isLoadmore, String state) {

        final EntityBean bean0 = new EntityBean();
        bean0.set("orderid", orderid);
        bean0.set("state","1");
        bean0.set("pagenumber","0");
        bean0.set("pagesize","3");
        EntityBean bean = new EntityBean();
        bean.set("bean", bean0);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_pay_searchSubjectByOrderIdForExamAndTrain", bean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // Any exception from the casts or from refreshConsumeDetail is caught and printed
                // here, so a malformed reply leaves the views partly or wholly unfilled.
                try {
                    EntityBean bean1= (EntityBean) result;
                    EntityBean bean = (EntityBean) bean1.get("result");
                    PrintLog.e("Consumeprsenter","bean=:"+bean.toString());
                    refreshConsumeDetail(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                if (isLoadmore) {

                }
            }

            @Override
            public void onFinished(String key, String service) {
                // Closes the wait dialog shown just before callService2.
                DZZWTools.dismissDialog();
            }
        });
    }

    /**
     * Fills the screen from the result bean: prices come from its top level, and the person and
     * exam fields from the first entry of its subject array, so later entries are not shown.
     */
    public void refreshConsumeDetail(EntityBean e){
        int pnum = e.getInt("pnum");
        String total_fee = e.getString("total_fee");
        String payfee = e.getString("payfee");
        EntityBean[] beans = (EntityBean[]) e.get("subject");
        // An empty or missing subject array throws here, before any view is set; the exception
        // reaches the catch in onSuccess.
        EntityBean bean = beans[0];
        PrintLog.e("ConsumeDetail", "beans=:" + beans.toString());


        tv_total_price.setText("¥"+total_fee);
        // The paid-price row appears only when the two price strings differ, e.g. total "100" and
        // payfee "80" shows ¥80; the comparison is textual, so "100" and "100.00" also count as
        // different.
        if (!total_fee.equals(payfee)){
            rl_real_price.setVisibility(View.VISIBLE);
            tv_real_price.setText("¥"+payfee);
        }

        tv_examname.setText(bean.getString("examname"));
        tv_name.setText(bean.getString("name"));
        tv_sex.setText(bean.getString("sex"));
        tv_cardtype.setText(bean.getString("cardnotype"));
        tv_sfzh.setText(bean.getString("cardno"));
        tv_date.setText(bean.getString("birthday"));
        tv_mobile.setText(bean.getString("mobile"));
        tv_work.setText(bean.getString("workplace"));
        tv_address.setText(bean.getString("useraddress"));

        // The picture loads through Glide, with img03 as the placeholder until it arrives.
        String pic = bean.getString("pic");
        Glide.with((Context) mContext).load(pic).placeholder(mContext.getResources().getDrawable(R.drawable.img03)).crossFade().into(item_iv);
        item_exam_name.setText(bean.getString("planname"));
    }
}
