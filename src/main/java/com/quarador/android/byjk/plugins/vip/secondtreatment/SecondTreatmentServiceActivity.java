/*
 * Shows the second-treatment service details and lets the user call or chat with support, open the
 * VIP center or the agreements, and buy a chosen number of services. initView wires the views and
 * asks the presenter for the service data, which returns through refreshServiceData. A purchase
 * starts at tv_buy and passes through checkEndSub, which requires the agreement box. It then opens
 * toShowDialog, a quantity picker whose confirm button sends the count as a string to
 * mPresenter.secondServiceBuy. The page registers with EventBus in initView, unregisters in
 * onDestroy, and finishes when a SecondTreatmentEvent asks it to close.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Util.StringUtils;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.SecondTreatmentEvent;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.plugins.vip.VipCenterActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.agreement.SecondTreatmentHealthGuideActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.agreement.SecondTreatmentServiceDealActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.agreement.SecondTreatmentServiceScopeActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondTreatmentServiceActivity extends BaseActivity2<SecondTreatmentServicePresenter> implements SecondTreatmentServiceContract.View, View.OnClickListener {
    private ImageView img_top;
    private LinearLayout ll_phone,ll_online;
    private TextView tv_people_num;
    private TextView tv_price;
    private TextView tv_scope;
    private TextView tv_time;
    private TextView tv_service_guide;
    private TextView tv_buy;
    private CheckBox cb_agreement;
    private ImageView iv_service_scope;
    private TextView tv_jkxz;
    private TextView tv_service_deal;
    private TextView tv_vip;
    /**
     * Number shown in the call dialog and dialed on confirm.
     */
    String phone = "400-000-0000";
    /**
     * Last count set by the quantity buttons; confirm reads the dialog text, not this field.
     */
    private int serviceNum=1;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_second_treatment_service;
    }

    @Override
    public void initView() {
        // Registered first so closePage can receive events for the page's whole life.
        EventBus.getDefault().register(this);
        setToolbarTitle("服务详情");
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_people_num = (TextView) findViewById(R.id.tv_people_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_scope = (TextView) findViewById(R.id.tv_scope);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_service_guide = (TextView) findViewById(R.id.tv_service_guide);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_online = (LinearLayout) findViewById(R.id.ll_online);
        img_top = (ImageView) findViewById(R.id.img_top);
        iv_service_scope = (ImageView) findViewById(R.id.iv_service_scope);
        tv_jkxz = (TextView) findViewById(R.id.tv_jkxz);
        tv_service_deal = (TextView) findViewById(R.id.tv_service_deal);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_vip = (TextView) findViewById(R.id.tv_vip);

        tv_buy.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_online.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        // The service data comes back through refreshServiceData.
        mPresenter.getServiceData();
        initText();


    }

    private void initText() {

        // iv_service_scope is handled in the shared onClick switch, unlike the two agreement links
        // below, which have their own listeners.
        iv_service_scope.setOnClickListener(this);
        //文本拼接，"<u>" 和 "</u>"必须同时使用，否则下划线无效
        String str1 = "<u>" + "《健康须知》" + "</u>";
        tv_jkxz.setTextSize(12);
        tv_jkxz.setText(Html.fromHtml(str1));
        tv_jkxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 startActivity(new Intent(SecondTreatmentServiceActivity.this,SecondTreatmentHealthGuideActivity.class));
            }
        });

        String str2 = "<u>" + "《第二医学意见服务协议》" + "</u>";
        tv_service_deal.setTextSize(12);
        tv_service_deal.setText(Html.fromHtml(str2));
        tv_service_deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 startActivity(new Intent(SecondTreatmentServiceActivity.this, SecondTreatmentServiceDealActivity.class));
            }
        });
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    /**
     * Builds the quantity picker. Each button reads the current count back from tv_num, so the
     * displayed text is the value that counts.
     */
    private void toShowDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_second_treatment_service, null);
        Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 180);
        TextView tv_cancel = (TextView) dialogview.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialogview.findViewById(R.id.tv_confirm);
        TextView tv_num = (TextView) dialogview.findViewById(R.id.tv_num);
        ImageView iv_minus = (ImageView) dialogview.findViewById(R.id.iv_minus);
        ImageView iv_add = (ImageView) dialogview.findViewById(R.id.iv_add);
        iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.valueOf(tv_num.getText().toString().trim());
                // Decrements only while the count is above 1, so the picker never goes below 1; at
                // 1, a tap leaves the text unchanged.
                if (num>1) {
                    if(num>1){
                        num--;
                    }
                    serviceNum=num;
                    tv_num.setText(""+serviceNum);
                }
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.valueOf(tv_num.getText().toString().trim());
                    // No upper limit is applied to the count.
                    num++;
                serviceNum=num;
                tv_num.setText(""+serviceNum);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is sent as a decimal string, so 3 becomes "3".
                int num = Integer.valueOf(tv_num.getText().toString().trim());
                dialog.dismiss();
                mPresenter.secondServiceBuy(""+num);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Confirmation dialog shown before calling phone through CallUtils; cancelling only closes it.
     */
    public void showCallDialog(){
        View dialogview= View.inflate(this,R.layout.dialog_call,null);
        final Dialog dialog= DialogUtil.getInstance().creatAlertDialog(this,dialogview,270,140);
        TextView tvConfirm=(TextView)dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel=(TextView)dialog.findViewById(R.id.tv_cancel);
        TextView tv_phone=(TextView)dialog.findViewById(R.id.tv_phone);
        tv_phone.setText(phone);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.call(phone,SecondTreatmentServiceActivity.this);
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Dispatches clicks on the views wired in initView and initText.
        switch (v.getId()) {
            case R.id.ll_phone:
                showCallDialog();
                break;
            case R.id.ll_online:
                CustomerModuleJumpHelper.jump2Sobot(this);
                break;
            case R.id.tv_vip:
                startActivity(new Intent(this,VipCenterActivity.class));
                UmengStatisticsUtil.onEvent("Member_erzhendetail");//二诊详情页-开通vip
                break;
            case R.id.tv_buy:
                // Purchase is gated on the agreement box before the quantity picker opens.
                checkEndSub();
                UmengStatisticsUtil.onEvent("buy_erzhendetail");//二诊详情页-购买
                break;
            case R.id.iv_service_scope:
                startActivity(new Intent(this, SecondTreatmentServiceScopeActivity.class));
                break;
        }
    }

    private void checkEndSub() {
        if(!cb_agreement.isChecked()){
            showToast("请勾选已阅读并同意健康须知等协议");
        }else{
            toShowDialog();
        }

    }


    @Override
    public void refreshServiceData(EntityBean bean) {
        String servicename=bean.getString("servicename");
        String cdnurl=bean.getString("cdnurl");
        String price=bean.getString("price");
        String peoplenum=bean.getString("peoplenum");
        String servicescope=bean.getString("servicescope");
        String servicetime=bean.getString("servicetime");
        String serviceguidelines=bean.getString("serviceguidelines");
        String isreal =bean.getString("isreal ");
        // The price goes through AppUtil.formatPrice before the yuan sign is added.
        price= AppUtil.formatPrice(price);
        tv_people_num.setText(peoplenum);
        tv_price.setText("¥"+price);
        tv_scope.setText(servicescope);
        // servicetime is a day count, shown as years and days by setDate.
        tv_time.setText(setDate(servicetime));
        tv_service_guide.setText(serviceguidelines);
        // The banner image is loaded only when cdnurl is non-empty, with img03 shown while it
        // loads.
        if (!StringUtils.isEmpty(cdnurl) ){
            Glide.with(mContext).load(cdnurl).centerCrop().placeholder(R.drawable.img03).into(img_top);
        }
    }

    /**
     * Turns a day count into years and days, treating every year as 365 days: "400" gives 1年35天,
     * "730" gives 2年, "30" gives 30天 and "0" gives 0天.
     */
    public  String setDate(String num) {

        // Empty or null input gives an empty string; the equals check is false for null, so the
        // null test still runs.
        if ("".equals(num) || num == null) {
            return "";
        }
        int a = Integer.parseInt(num);
        int y = a / 365;
        int d = a % 365;
        String s=null;
        if (y == 0) {
            s = (d + "天");
        } else {
            if (d == 0) {
                s = (y + "年");
            } else {
                s = (y + "年" + d + "天");
            }
        }

        return s;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage (SecondTreatmentEvent  event){
        // Only events that ask to close end the page.
        if (event.isClose()){
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the two calls bracket each
        // visit for the statistics.
        MobclickAgent.onPageStart("二诊权益购买页面"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "二诊权益购买页面");
    }


}
