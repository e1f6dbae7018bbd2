/*
 * Shows one exam order's detail, read straight from a remote service without a presenter. initView
 * binds the text views, takes the order id from the intent extra orderid and calls getExamDet. The
 * request shows a wait dialog that onFinished dismisses. On a successful reply, initExamData fills
 * the person and exam fields from the first subject entry and the fee from the order result.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;

/**
 * bbt_pay_searchSubjectByOrderIdForExam
 *
 * */

public class MineOrderTestDetailActivity extends BaseActivity2 implements View.OnClickListener {
    private TextView tv_examname;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_cardtype;
    private TextView tv_sfzh;
    private TextView tv_date;
    private TextView tv_mobile;
    private TextView tv_work;
    private TextView tv_address;
    private TextView tv_fee;
    private TextView tv_real_price;
    private RelativeLayout rl_real_price;
    private String orderid;
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_order_test_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle("消费记录详情");
        tv_examname= (TextView) findViewById(R.id.tv_examname);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_cardtype = (TextView) findViewById(R.id.tv_cardtype);
        tv_sfzh = (TextView) findViewById(R.id.tv_sfzh);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_work = (TextView) findViewById(R.id.tv_work);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_real_price = (TextView) findViewById(R.id.tv_real_price);
        rl_real_price = (RelativeLayout) findViewById(R.id.rl_real_price);
        // Must be set before getExamDet, which puts it in the request; MineOrderManagerActivity
        // supplies it for buyType 6.
        orderid=getIntent().getStringExtra("orderid");
        getExamDet();

    }



    @Override
    public void onClick(View view) {

    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }
    //通过接口查询此条订单数据
    void getExamDet(){

            EntityBean bean = new EntityBean();
            bean.set("orderid", orderid);
            bean.set("state", "0");
            bean.set("pagesize", "3");
            bean.set("pagenumber", "0");
            EntityBean fbean = new EntityBean();
            fbean.set("bean", bean);
            // Shown before the call and dismissed only in onFinished, not in onSuccess or onError.
            DZZWTools.showWaitDialog(mContext);
            LoadDataManager.getInstance().callService2(null,
                    UrlConstants.BaseUrl,
                    "bbt_pay_searchSubjectByOrderIdForExam", fbean, new LoadDataManager.OnRequestCallListener2() {
                        @Override
                        public void onSuccess(String key, String service, Object data) {
                            // Any failure while reading the reply is printed and shown as a toast.
                            // That includes a missing result, a missing subject array or an empty
                            // one.
                            try {
                                EntityBean bean = (EntityBean) data;
                                // resultstate 1 means the reply carries data, and any other value
                                // shows the server's resultdesc text. Only the first element of
                                // subject is used, even when the array holds more.
                                if (bean.getInt("resultstate")==1){
                                    EntityBean resultBean =  bean.getBean("result");
                                    EntityBean subjectBean =bean.getBean("result").getBeans("subject")[0];
                                    initExamData(resultBean,subjectBean );

                                } else{
                                    showToast(bean.getString("resultdesc"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("未查询到订单详情");
                            }

                        }

                        @Override
                        public void onFinished(String key, String service) {
                            DZZWTools.dismissDialog();
                            PrintLog.e(TAG, "===========onFinished" + service);

                        }

                        @Override
                        public void onError(String key, String service, LoadDataManagerFather.ResultType type) {
                            PrintLog.e(TAG, "===========onError" + service);
                        }
                    });
    }

    /**
     * 显示订单及体检项目信息
     *
     * @param resultBean 订单信息
     * @param subjectBean 体检项目信息*/
    private void initExamData(EntityBean resultBean, EntityBean subjectBean) {
        String feeStr = resultBean.getString("total_fee") ;
        String fee2 = resultBean.getString("payfee");
        tv_examname.setText(subjectBean.getString("subjectname"));
        tv_name.setText(subjectBean.getString("personname"));
        tv_sex.setText(subjectBean.getString("sexname"));
        tv_cardtype.setText(subjectBean.getString("cardtypename"));//证件类型
        tv_sfzh.setText(subjectBean.getString("cardno"));//证件号码
        tv_date.setText(subjectBean.getString("birthday"));//出生年月
        tv_mobile.setText(subjectBean.getString("mobile"));//手机号
        tv_address.setText(subjectBean.getString("useraddress"));

        tv_fee.setText("¥" + resultBean.getString("total_fee"));
    }

}
