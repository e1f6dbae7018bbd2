/*
 * Shows a read-only summary of an invoice request and, once the user confirms, submits it to the
 * "addInvoice" service. initView binds the views and then calls initData and setData2View.
 * initData turns the JSON in the RECIPIENT_INFO extra into bean and keeps its "invoicebean" entry
 * in mBean. setData2View fills the labels and shows or hides the company and VAT sections by
 * comparing the stored display texts with string resources. The confirm button opens a dialog
 * whose confirm action runs clientRequest. clientRequest turns those display texts into numeric
 * codes, adds the charge ids and, on success, opens BillDetailActivity with the id the server
 * returns.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;

/**
 * 发票确认开具界面
 */

public class InvoiceConfirmActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * 个人或者公司报名的类型
     */
    private int headerType;

    /**
     * 发票的类型3：普通发票，4：增值税
     */
    private int invoiceType;

    /**
     * 发票的内容：4：服务费，5：课程费
     */
    private int invoiceItem;

    /**
     * 传递总的数据的bean
     */
    private EntityBean bean;

    /**
     * 其他需要传递的bean
     */
    private EntityBean mBean;

    /**
     * Display text of the header type, set in setData2View; clientRequest reads its own local copy
     * from the bean instead.
     */
    private String customertype;

    private TextView tv_header_type;

    private TextView tv_invoice_type_c;

    private TextView tv_invoice_header_c;

    private TextView tv_taxpay_c;

    private TextView tv_invoice_content_c;

    private TextView tv_taxpayer_type_c;

    private TextView tv_invoice_mount_c;

    private TextView tv_open_bank_c;

    private TextView tv_bank_account_c;

    private TextView tv_address_c;

    private TextView tv_telphone_c;

    private TextView tv_company_name_c;

    private TextView tv_addressee_c;

    private TextView tv_tel_num_c;

    private TextView tv_receive_address_c;

    private LinearLayout ll_tax_pay;

    private LinearLayout ll_buy_info_c;

    private ImageView iv_invoice_confirm;

    private ImageView iv_back;

    private Button btn_confirm_bill;

    /**
     * A new dialog is created on each showConfirmNoticeDialog call; dismissal goes through
     * DialogUtil rather than this field.
     */
    private Dialog mConfirmDialog;

    public static final String INVOICE_CONFIRM = "invoice_confirm";

    /**
     * Intent extra key for the list of charge ids that clientRequest sends as "chargelistids".
     */
    public static final String INVOICE_ID = "INVOICE_ID";

    private ArrayList<String> invoiceIds;

    private View view_item1;

    private View view_item2;

    /**
     * Passed unchanged to Intent.setFlags when BillDetailActivity is opened.
     */
    public static final int INVOICE_CONFIRM_ACTIVITY = 0x01;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_invoice_confirm;
    }

    @Override
    public void initView() {
        // The built-in toolbar is hidden, so iv_back below provides the back action.
        setToolbarVisible(false);
        btn_confirm_bill = (Button) findViewById(R.id.btn_confirm_bill);
        tv_header_type = (TextView) findViewById(R.id.tv_header_type);
        tv_invoice_type_c = (TextView) findViewById(R.id.tv_invoice_type_c);
        tv_invoice_header_c = (TextView) findViewById(R.id.tv_invoice_header_c);
        tv_taxpay_c = (TextView) findViewById(R.id.tv_taxpay_c);
        tv_invoice_content_c = (TextView) findViewById(R.id.tv_invoice_content_c);
        tv_taxpayer_type_c = (TextView) findViewById(R.id.tv_taxpayer_type_c);
        tv_invoice_mount_c = (TextView) findViewById(R.id.tv_invoice_mount_c);
        tv_open_bank_c = (TextView) findViewById(R.id.tv_open_bank_c);
        tv_bank_account_c = (TextView) findViewById(R.id.tv_bank_account_c);
        tv_address_c = (TextView) findViewById(R.id.tv_address_c);
        tv_telphone_c = (TextView) findViewById(R.id.tv_telphone_c);
        tv_company_name_c = (TextView) findViewById(R.id.tv_company_name_c);
        tv_addressee_c = (TextView) findViewById(R.id.tv_addressee_c);
        tv_tel_num_c = (TextView) findViewById(R.id.tv_tel_num_c);
        tv_receive_address_c = (TextView) findViewById(R.id.tv_receive_address_c);
        ll_tax_pay = (LinearLayout) findViewById(R.id.ll_tax_pay);
        ll_buy_info_c = (LinearLayout) findViewById(R.id.ll_buy_info_c);
        iv_invoice_confirm = (ImageView) findViewById(R.id.iv_invoice_confirm);
        view_item1 = (View) findViewById(R.id.view_item1);
        view_item2 = (View) findViewById(R.id.view_item2);

        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_confirm_bill.setOnClickListener(this);

        // initData must run before setData2View because setData2View reads mBean, and both need
        // the views bound above.
        initData();
        setData2View();
    }

    public void initData() {
        Intent intent = getIntent();
        String recipientInfo = intent.getStringExtra("RECIPIENT_INFO");
        invoiceIds = intent.getStringArrayListExtra(INVOICE_ID);
        PrintLog.e("InvoiceConfirm", "invoiceIds111=:" + invoiceIds.toString());

        // bean holds the whole payload, while mBean is its "invoicebean" entry, which both the
        // display and the request read.
        bean = (EntityBean) JSONSerializer.getInstance().DeSerialize(recipientInfo, EntityBean.class);
        mBean = (EntityBean) bean.get("invoicebean");
    }

    /**
     * 向控件赋值
     */
    public void setData2View() {
        // These values are display texts, not codes; for example customertype holds the same text
        // as R.string.heder_type_company or R.string.heder_type_person.
        customertype = (String) mBean.get("customertype").toString();//公司还是个人
        String invtype = (String) mBean.get("invtype").toString();//发票类型
        String customername = (String) mBean.get("customername").toString();//发票抬头
        String invoiceitem = (String) mBean.get("invoiceitem").toString();//发票内容
        String taxpayertype = (String) mBean.get("taxpayertype").toString();//纳税人类型
        String amt = (String) mBean.get("amt").toString();//金额

        String addressee = (String) mBean.get("addressee").toString();//收件人
        String mobile = (String) mBean.get("mobile").toString();//收件人电话
        String sendaddress = (String) mBean.get("sendaddress").toString(); //收件地址

        //判断是公司抬头还是个人抬头
        if (AppUtil.getString(R.string.heder_type_company).equals(customertype)) {
            ll_tax_pay.setVisibility(View.VISIBLE); //只有公司抬头才有此项

            if (AppUtil.getString(R.string.invoice_type_normal).equals(invtype)) { //普通发票

                // A normal invoice hides the buyer block and divider view_item1; view_item2 is
                // left as the layout set it.
                ll_buy_info_c.setVisibility(View.GONE); //购买方信息消失
                view_item1.setVisibility(View.GONE);
                iv_invoice_confirm.setImageResource(R.drawable.bg_invoice_tag_normal);

            } else if (AppUtil.getString(R.string.invoice_type_special).equals(invtype)) { //增值税发票

                ll_buy_info_c.setVisibility(View.VISIBLE);
                view_item1.setVisibility(View.VISIBLE);
                view_item2.setVisibility(View.VISIBLE);
                iv_invoice_confirm.setImageResource(R.drawable.bg_invoice_tag_special);

                // Buyer bank, account, address, phone and company are read only for the special
                // (VAT) invoice.
                String zzs_openbyzbank = (String) mBean.get("zzs_openbyzbank").toString();//购买方开户行
                String zzs_bankcardno = (String) mBean.get("zzs_bankcardno").toString();//购买方开户行账号
                String zzs_address = (String) mBean.get("zzs_address").toString(); //购买方地址
                String zzs_phone = (String) mBean.get("zzs_phone").toString();//购买方电话
                String zzs_companyname = (String) mBean.get("zzs_companyname").toString();//购买方公司

                tv_open_bank_c.setText(zzs_openbyzbank);
                tv_bank_account_c.setText(zzs_bankcardno);
                tv_address_c.setText(zzs_address);
                tv_telphone_c.setText(zzs_phone);
                tv_company_name_c.setText(zzs_companyname);
            }

            // The taxpayer id is read for every company header, whether normal or special.
            String zzs_taxno = (String) mBean.get("zzs_taxno").toString();//纳税人识别号
            tv_taxpay_c.setText(zzs_taxno);

        } else if (AppUtil.getString(R.string.heder_type_person).equals(customertype)) { //个人抬头时
            iv_invoice_confirm.setImageResource(R.drawable.bg_invoice_tag_normal);
            ll_tax_pay.setVisibility(View.GONE);
            ll_buy_info_c.setVisibility(View.GONE);
            view_item1.setVisibility(View.GONE);
        }

        tv_header_type.setText(customertype);
        tv_invoice_type_c.setText(invtype);
        tv_invoice_header_c.setText(customername);
        tv_invoice_content_c.setText(invoiceitem);

        // Only the value "0" sets this label; any other value leaves the layout's text.
        if ("0".equals(taxpayertype)) {
            tv_taxpayer_type_c.setText(AppUtil.getString(R.string.taxpay_normal));
        }

        // The amount is shown with a yuan sign, so "120.00" displays as "¥120.00".
        tv_invoice_mount_c.setText("¥" + amt);
        tv_addressee_c.setText(addressee);
        tv_tel_num_c.setText(mobile);
        tv_receive_address_c.setText(sendaddress);

    }


    @Override
    public void onToolbarBackClick() {
        finish();
    }


    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener.
        switch (v.getId()) {
            case R.id.btn_confirm_bill:
                showConfirmNoticeDialog();  //弹出确认添加发票提供对话框
                break;
        }
    }

    /**
     * 弹出添加发票界面的对话框
     */
    public void showConfirmNoticeDialog() {
        // The dialog layout is inflated again on each call, so the click listeners below bind to
        // fresh views.
        View mEditDialog = View.inflate(mContext, R.layout.dialog_invoice_confirm, null);
        TextView tv_cancel = (TextView) mEditDialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) mEditDialog.findViewById(R.id.tv_confirm);
        tv_confirm.setTextColor(Color.parseColor("#FF007AFF"));
        mConfirmDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 217);
        mConfirmDialog.show();

        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal goes through the DialogUtil singleton, not through mConfirmDialog.
                DialogUtil.getInstance().dismiss();
            }
        });

        //确认生成发票
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only started here; its result arrives later in the callbacks of
                // clientRequest, after this dialog is gone.
                clientRequest(bean);
                DialogUtil.getInstance().dismiss();
            }
        });
    }


    /**
     * 客户端请求
     *
     * @param bean
     */
    private void clientRequest(EntityBean bean) {

        // The wait dialog shown here is closed in onFinished.
        DZZWTools.showWaitDialog(InvoiceConfirmActivity.this);

        EntityBean serBean = new EntityBean();
        // Outer wrapper; the request has the shape {bean: {chargelistids: [...], invoicebean:
        // {...}}}.
        EntityBean Bean = new EntityBean();
        EntityBean Bean2 = new EntityBean();
        EntityBean invoicebean = (EntityBean) bean.get("invoicebean");
        String customertype = invoicebean.get("customertype").toString(); //获取发票抬头
        String invtype = invoicebean.get("invtype").toString(); //获取发票类型
        final String invoiceitem = invoicebean.get("invoiceitem").toString(); //获取发票内容

        // Display texts are replaced by codes: person header 0 and company 1, normal invoice 3 and
        // special 4, service fee 4 and course fee 5.
        invoicebean.set("customertype", getHeaderType(customertype)); //抬头
        invoicebean.set("invtype", getInvType(invtype));//发票类型
        invoicebean.set("invoiceitem", getInvoiceItem(invoiceitem)); //获取发票内容
        // The ID-card number of the logged-in user is attached to the invoice.
        invoicebean.set("cardno", UserInfor.getInstance().getUsersfzh());

        serBean.set("chargelistids", invoiceIds);
        serBean.set("invoicebean", invoicebean);

        Bean.set("bean", serBean);


        LoadDataManager.getInstance()
                .callService2(null, UrlConstants.BaseUrl, "addInvoice", Bean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            // Parsing errors are caught and printed, so a malformed result gives
                            // the user no message.
                            clientParse(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        // Once the call finishes, the wait dialog is closed and the recipient
                        // name, phone and address held in Control are cleared.
                        DZZWTools.dismissDialog(null);

                        if (!TextUtils.isEmpty(Control.getRecipientName())) {
                            Control.setRecipientName("");
                        }
                        if (!TextUtils.isEmpty(Control.getRecipientTel())) {
                            Control.setRecipientTel("");
                        }
                        if (!TextUtils.isEmpty(Control.getRecipientAdd())) {
                            Control.setRecipientAdd("");
                        }

                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        // Network failures show the generic network-error text for 2000 ms.
                        DZZWTools.showToast(InvoiceConfirmActivity.this, getResources().getString(R.string.networkerror), 2000);
                    }
                });


    }


    /**
     * 发票生成成功后的结果解析处理
     *
     * @param result
     * @throws Exception
     */
    private void clientParse(Object result) throws Exception {
        EntityBean bean = (EntityBean) result;
        // A resultstate of 1 means success, and "result" then holds the new invoice id.
        int state = bean.getInt("resultstate");
        String id = (String) bean.get("result");
        PrintLog.e("Invoiceconfirm", "id=:" + bean.get("result"));

        if (state == 1) { //发票提交成功

            //先弹出发票提交成功的提示
            DZZWTools.showToast(this, getString(R.string.invoice_commit_success), Toast.LENGTH_SHORT);

            // The detail screen opens for the new id; this activity is not finished, so it stays
            // on the back stack.
            Intent intent = new Intent(this, BillDetailActivity.class);
            intent.putExtra("invoiceid", id);
            intent.setFlags(INVOICE_CONFIRM_ACTIVITY);
            startActivity(intent);
        } else { //请求失败的时候
            // On failure, the server's resultdesc text is shown.
            DZZWTools.showToast(this, bean.getString("resultdesc"), Toast.LENGTH_SHORT);
        }
    }


    /**
     * 获取发票的类型
     *
     * @param type
     * @return
     */
    public int getInvType(String type) {
        // Returns 3 or 4; if type matches neither text, it returns the field's previous value,
        // which is 0 until a match has occurred.
        if (AppUtil.getString(R.string.invoice_type_normal).equals(type)) { //普通发票
            invoiceType = 3;
        } else if (AppUtil.getString(R.string.invoice_type_special).equals(type)) { //增值税发票
            invoiceType = 4;
        }
        return invoiceType;
    }

    /**
     * 获取发票的抬头
     */
    public int getHeaderType(String type) {
        // Returns 0 for a person header and 1 for a company header; an unmatched type returns the
        // previous value of headerType.
        if (AppUtil.getString(R.string.heder_type_person).equals(type)) { //个人抬头
            headerType = 0;
        } else if (AppUtil.getString(R.string.heder_type_company).equals(type)) { //公司抬头
            headerType = 1;
        }
        return headerType;
    }

    /**
     * 获取内容
     *
     * @return
     */
    public int getInvoiceItem(String type) {
        // Returns 4 for a service fee and 5 for a course fee; an unmatched type returns the
        // previous value of invoiceItem.
        if (AppUtil.getString(R.string.invoice_content_service).equals(type)) { //服务费
            invoiceItem = 4;
        } else if (AppUtil.getString(R.string.invoice_content_course).equals(type)) { //课程费
            invoiceItem = 5;
        }
        return invoiceItem;
    }
}
