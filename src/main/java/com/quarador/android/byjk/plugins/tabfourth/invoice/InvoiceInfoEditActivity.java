/*
 * Collects the buyer details for an invoice over a set of charge items, validates them as the user
 * types, and passes them to the recipient screen as a JSON payload. The launching intent supplies
 * the item ids and the amount. Clicking a row opens either a two-choice dialog or a text-entry
 * dialog, and each dialog's handler writes its result into a TextView on the page. Each watched
 * TextView, and the open entry dialog's EditText, calls afterTextChanged. That method shows the
 * rows for a person or company header and enables the submit button only when the matching check
 * passes. The checks also copy the page text into the m-prefixed fields, which the submit path
 * reads to build one of three request shapes.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The activity is its own TextWatcher and OnClickListener, so a single afterTextChanged and a
 * single onClick serve every registered view. Branches pick a path by view id or by the last type
 * token stored in itemType or buyerType.
 */
public class InvoiceInfoEditActivity extends BaseActivity2 implements TextWatcher, View.OnClickListener {
    /**
     * Intent extra key under which openRecipientInfo stores the serialized request JSON.
     */
    public static final String INVOICE_INFO_EDIT = "INVOICE_INFO_EDIT";
    /**
     * Intent extra key for the charge item id list. getExtraData reads it, and openRecipientInfo
     * forwards the same list to the next screen.
     */
    public static final String INVOICE_ID = "INVOICE_ID";
    private TextView tv_invoice_amount;
    private TextView tv_header_type;
    private TextView tv_invoice_type;
    private TextView tv_invoice_header;
    private TextView tv_taxpay_num;
    private TextView tv_invoice_content;
    private TextView tv_open_account;
    private TextView tv_bank_account;    //开户银行账户
    private TextView tv_company_address; //企业地址
    private TextView tv_company_tel;     //企业电话
    private TextView tv_company_name;    //企业名称
    private ScrollView sc_info_edit;

    private RelativeLayout rl_header_type;
    private RelativeLayout rl_invoice;
    private RelativeLayout rl_invoice_header;
    private RelativeLayout rl_taxpay_num;
    private RelativeLayout rl_invoice_content;
    private RelativeLayout rl_open_account_bank;
    private RelativeLayout rl_account_bank;
    private RelativeLayout rl_company_address;
    private RelativeLayout rl_company_tel;
    private RelativeLayout rl_company_name;
    private TextView tv_confirm;

    private View view1;
    private View view2;
    private View view3;
    private View view4;
    /**
     * The type tokens below are compared with == against itemType and buyerType, not with equals.
     * Only these exact field references select a dialog branch, so an equal string built elsewhere
     * would match none of them.
     */
    private String headerType = "1";  //发票抬头类型（有：公司、个人）查询
    private String invoiceType = "2"; //发票类型（有：普通发票、专用发票）
    /**
     * Holds headerType or invoiceType, whichever onClick last chose before opening the two-choice
     * dialog.
     */
    private String itemType = "";     //选择的条目类型
    private ArrayList<String> invoiceIds;
    private String taxType = "4";     //纳税人识别号
    private String khhType = "5";     //开户行
    private String bankType = "6";    //开户银行账户
    private String addType = "7";     //企业地址
    private String telType = "8";     //企业电话
    private String invoiceHaderType = "9";     //发票抬头
    /**
     * Starts empty, so the confirm-colour step at the end of afterTextChanged does nothing until a
     * text-entry dialog has been opened at least once.
     */
    private String buyerType = "";    //购买来源类型
    private String nameType = "11";    //企业开户名称类型

    private LinearLayout ll_buy_info;   //购买信息（专用发票填写项）
    private Dialog mInvoiceHeaderDialog;
    private Dialog mInvoiceContentDialog;
    /**
     * Snapshot of the page text, refreshed only by checkPersonText and checkCompanyText. The
     * submit path reads these values, and the dialogs use them as prefill, so a dialog shows the
     * value from the last validation.
     */
    private String mHeaderType;
    private String mInvoiceType;
    private String mInvoiceHeader;
    private String mInvoiceContent;
    private String mTaxpayNum;
    private String mOpenAccount;
    private String mBankAccount;
    private String mAddress;
    private String mConpanyTel;
    private String mConpanyName;  //企业名称
    private RelativeLayout ll_normal_info; //普票填写信息
    /**
     * Reassigned on each showBuyInfoDialog call. The confirm handler and afterTextChanged always
     * refer to the most recently opened entry dialog.
     */
    private EditText et_dialog_info;
    private Dialog mBuyInfoDialog;

    /**
     * Raw amount extra. getExtraData parses it into mInvoiceAmount and formats it as invoicePrice,
     * the two-decimal string sent as amt.
     */
    private String amount;
    private double mInvoiceAmount;
    private String invoicePrice;
    private Dialog mEditContentDialog;   //编辑内容（纳税人识别号、开户行、账户、地址、电话、企业名称）弹窗
    private Button btn_recipient_edit;   //收件人信息编辑
    private String invtype = "";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // Layout inflated by the base activity before initView runs.
        return R.layout.activity_invoice_info_edit;
    }

    @Override
    public void initView() {
        // Binds every row, label and divider. Later methods use these fields directly and do not
        // null-check them, so every id must exist in the layout.
        tv_invoice_amount = (TextView) findViewById(R.id.tv_invoice_amount);
        tv_header_type = (TextView) findViewById(R.id.tv_header_type);
        tv_invoice_type = (TextView) findViewById(R.id.tv_invoice_type);
        tv_invoice_header = (TextView) findViewById(R.id.tv_invoice_header);
        tv_taxpay_num = (TextView) findViewById(R.id.tv_taxpay_num);
        tv_invoice_content = (TextView) findViewById(R.id.tv_invoice_content);
        tv_open_account = (TextView) findViewById(R.id.tv_open_account);
        tv_bank_account = (TextView) findViewById(R.id.tv_bank_account);
        tv_company_address = (TextView) findViewById(R.id.tv_company_address);
        tv_company_tel = (TextView) findViewById(R.id.tv_company_tel);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        sc_info_edit = (ScrollView) findViewById(R.id.sc_info_edit);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        rl_header_type = (RelativeLayout) findViewById(R.id.rl_header_type);
        rl_invoice = (RelativeLayout) findViewById(R.id.rl_invoice1);
        rl_invoice_header = (RelativeLayout) findViewById(R.id.rl_invoice_header);
        rl_taxpay_num = (RelativeLayout) findViewById(R.id.rl_taxpay_num);
        rl_invoice_content = (RelativeLayout) findViewById(R.id.rl_invoice_content);
        rl_open_account_bank = (RelativeLayout) findViewById(R.id.rl_open_account_bank);
        rl_account_bank = (RelativeLayout) findViewById(R.id.rl_account_bank);
        rl_company_address = (RelativeLayout) findViewById(R.id.rl_company_address);
        rl_company_tel = (RelativeLayout) findViewById(R.id.rl_company_tel);
        rl_company_name = (RelativeLayout) findViewById(R.id.rl_company_name);
        ll_normal_info = (RelativeLayout) findViewById(R.id.ll_normal_info);
        ll_buy_info = (LinearLayout) findViewById(R.id.ll_buy_info);
        btn_recipient_edit = (Button) findViewById(R.id.btn_recipient_edit);
        // The submit button starts disabled. afterTextChanged enables it only after the person or
        // company check passes.
        btn_recipient_edit.setEnabled(false); //默认是不可点击的

        // Listeners are registered before the amount is shown. tv_invoice_amount is not a watched
        // view, so setting its text does not trigger validation.
        initEvent();
        getExtraData();
        // Right toolbar text opens the notice screen, handled in onToolbarRightTvClick.
        setToolbarTitle(AppUtil.getString(R.string.invoice_info_edit));
        setToolbarRightTextTitle(AppUtil.getString(R.string.notice_item));
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onToolbarRightTvClick() {
        super.onToolbarRightTvClick();
        // Opens the notice screen on top of this one; the current form state stays in place.
        startActivity(InvoiceEditNoticeActivity.class);
    }

    private void getExtraData() {
        Intent intent = getIntent();
        // May be null if the launcher omitted the extra. It is passed on as is in both the payload
        // and the next intent.
        invoiceIds = intent.getStringArrayListExtra(INVOICE_ID);
        amount = intent.getStringExtra("INVOICE_AMOUNT");
        // The amount extra must be a decimal string. A null or non-numeric value makes
        // Double.valueOf throw, which stops initView.
        mInvoiceAmount = Double.valueOf(amount);
        // The amount is rounded to two decimals with '.' as the separator. For example, "12.5"
        // becomes "12.50", shown as "12.50元", and the same "12.50" is later sent as amt.
        invoicePrice = String.format(Locale.CHINESE, "%.2f", mInvoiceAmount);
        tv_invoice_amount.setText(invoicePrice + "元");
    }

    /**
     * Each row click goes to onClick. Each text change on the listed labels goes to
     * afterTextChanged.
     */
    private void initEvent() {
        rl_header_type.setOnClickListener(this);
        rl_invoice.setOnClickListener(this);
        rl_invoice_header.setOnClickListener(this);
        rl_invoice_content.setOnClickListener(this);
        rl_taxpay_num.setOnClickListener(this);
        rl_open_account_bank.setOnClickListener(this);
        rl_account_bank.setOnClickListener(this);
        rl_company_address.setOnClickListener(this);
        rl_company_tel.setOnClickListener(this);
        rl_company_name.setOnClickListener(this);
        btn_recipient_edit.setOnClickListener(this);

        //TextView添加文本内容改变事件的监听器
        tv_header_type.addTextChangedListener(this);
        // tv_invoice_type is not registered here. Changes to it never reach afterTextChanged, so
        // any code that sets it must recompute the button state itself.
        tv_company_name.addTextChangedListener(this);
        tv_invoice_header.addTextChangedListener(this);
        tv_invoice_content.addTextChangedListener(this);
        tv_taxpay_num.addTextChangedListener(this);
        tv_open_account.addTextChangedListener(this);
        tv_bank_account.addTextChangedListener(this);
        tv_company_address.addTextChangedListener(this);
        tv_company_tel.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Two-choice rows (header type, invoice type) store itemType. Text rows store buyerType
        // and open the entry dialog. The content row has its own dialog.
        switch (v.getId()) {
            // Stores the headerType token before the dialog opens, because showHintDialog compares
            // by identity.
            case R.id.rl_header_type:   //发票抬头类型选择条目
                itemType = headerType;
                showHintDialog(itemType);
                break;
            case R.id.rl_invoice1:  //选择发票类型条目
                itemType = invoiceType;
                showHintDialog(itemType);
                break;
            // The header, tax number and bank rows share showBuyInfoDialog, and the token chooses
            // the title, input type and filter.
            case R.id.rl_invoice_header: //发票抬头
                buyerType = invoiceHaderType;
                showBuyInfoDialog(buyerType);
                break;
            case R.id.rl_taxpay_num:  //纳税人识别号
                buyerType = taxType;
                showBuyInfoDialog(buyerType);
                break;
            // Invoice content has only two fixed choices, so it uses a radio dialog rather than
            // free text.
            case R.id.rl_invoice_content:  //选择发票内容条目
                showInvoiceContentDialog();
                break;
            case R.id.rl_open_account_bank: //开户行
                buyerType = khhType;
                showBuyInfoDialog(buyerType);
                break;
            case R.id.rl_account_bank:  //开户银行账号
                buyerType = bankType;
                showBuyInfoDialog(buyerType);
                break;
            case R.id.rl_company_name:  //企业名称
                buyerType = nameType;
                showBuyInfoDialog(buyerType);
                break;
            case R.id.rl_company_address:  //企业地址
                buyerType = addType;
                showBuyInfoDialog(buyerType);
                break;
            case R.id.rl_company_tel:  //企业电话
                buyerType = telType;
                showBuyInfoDialog(buyerType);
                break;
            // The button is enabled only after a check has passed, and that check just refreshed
            // the m fields, so the values sent match the page. A header text matching neither
            // resource, or a company invoice type matching neither type, sends nothing.
            case R.id.btn_recipient_edit:  //收件人信息编辑
                //判断是否是个人
                if (AppUtil.getString(R.string.heder_type_person).equals(mHeaderType)) {
                    // All three request paths pass 0 as taxpayertype.
                    clientPersonRequest(invoiceIds, mHeaderType, mInvoiceType,mInvoiceHeader,mInvoiceContent,0,invoicePrice);
                }else if (AppUtil.getString(R.string.heder_type_company).equals(mHeaderType)) {
                    //判断是企业的普票还是专票
                    if(mInvoiceType.equals(AppUtil.getString(R.string.invoice_type_normal))){
                        //企业普票
                        clientNormalRequest(invoiceIds,mHeaderType,mInvoiceType,mInvoiceHeader,mTaxpayNum,mInvoiceContent,0,invoicePrice);
                    }else if(mInvoiceType.equals(AppUtil.getString(R.string.invoice_type_special))){
                        //企业专票
                        clientCompanyRequest(invoiceIds,mHeaderType, mInvoiceType,mInvoiceHeader,mTaxpayNum, mInvoiceContent, 0, mOpenAccount,mBankAccount,
                                mAddress, mConpanyTel,invoicePrice,mConpanyName);
                    }
                }
                break;

        }

    }


    /**
     *
     * @param invoiceIds
     * @param customertype  客户类型
     * @param invtype       发票类型（普票，专票）
     * @param customername  发票抬头
     * @param zzs_taxno     纳税人识别号
     * @param invoiceitem  发票内容
     * @param taxpayertype  纳税人类型
     * @param zzs_openbyzbank 开户银行
     * @param zzs_bankcardno  开户银行帐户
     * @param zzs_address     企业地址
     * @param zzs_phone     企业电话
     * @param amt           开具金额
     * @param zzs_company_name   开票企业名称
     */
    private  void clientCompanyRequest(ArrayList<String> invoiceIds,String customertype,String invtype, String customername,String zzs_taxno,
                                    String invoiceitem,int taxpayertype, String zzs_openbyzbank,String zzs_bankcardno,String zzs_address,
                                    String zzs_phone,String amt,String zzs_company_name ){
        // Builds a special-invoice payload: the company fields go into an inner invoicebean, and
        // the outer bean pairs it with the charge ids.
        EntityBean serBean = new EntityBean();
        EntityBean bean = new EntityBean();
        serBean.set("customertype", customertype);
        serBean.set("invtype", invtype);
        serBean.set("customername", customername);
        serBean.set("zzs_taxno", zzs_taxno);
        serBean.set("invoiceitem", invoiceitem);
        serBean.set("taxpayertype", taxpayertype);
        serBean.set("zzs_openbyzbank", zzs_openbyzbank);
        serBean.set("zzs_bankcardno", zzs_bankcardno);
        serBean.set("zzs_address", zzs_address);
        serBean.set("zzs_phone", zzs_phone);
        serBean.set("amt", amt);
        serBean.set("zzs_companyname", zzs_company_name);
        // The id list goes into the payload here and is also added as a separate intent extra in
        // openRecipientInfo.
        bean.set("chargelistids", invoiceIds);
        bean.set("invoicebean", serBean);
        openRecipientInfo(bean);
    }


    /**
     * 个人普通发票
     * @param invoiceIds  对应的id
     * @param customertype  客户类型
     * @param invtype       发票类型（普票，专票）
     * @param customername  个人客户抬头
     * @param invoiceitem    发票内容
     * @param taxpayertype   纳税人类型
     * @param amt           发票金额
     */
    private void clientPersonRequest(ArrayList<String> invoiceIds,String customertype,String invtype,String customername,String invoiceitem,int taxpayertype,String amt){
        // Person payload: no tax number and no bank fields, only header, type, content and amount.
        EntityBean personbean = new EntityBean();
        EntityBean bean = new EntityBean();

        personbean.set("taxpayertype",taxpayertype);//纳税人类型
        personbean.set("amt",amt);//开具金额
        personbean.set("customertype",customertype);   //客户类型（公司和个人）
        personbean.set("invtype",invtype);    //发票类型（普票，专票）
        personbean.set("customername",customername); //个人客户抬头
        personbean.set("invoiceitem",invoiceitem);  //发票内容

        bean.set("chargelistids",invoiceIds);  //对应的id
        bean.set("invoicebean",personbean);
        openRecipientInfo(bean);
    }

    /**
     * 发票类型为普通发票的服务（纳税人识别号必填）
     * @param invoiceIds
     * @param customertype
     * @param invtype
     * @param customername
     * @param zzs_taxno 纳税人识别号
     * @param invoiceitem 发票内容
     * @param taxpayertype 纳税人类型
     * @param amt 发票金额
     */
    private void clientNormalRequest(ArrayList<String> invoiceIds,String customertype,String invtype,String customername,String zzs_taxno,
                                    String invoiceitem,int taxpayertype,String amt){
        // Company normal-invoice payload: the person fields plus zzs_taxno, without bank, address,
        // phone or company name.
        EntityBean normalbean = new EntityBean();
        EntityBean bean = new EntityBean();

        normalbean.set("taxpayertype",taxpayertype);//纳税人类型
        normalbean.set("amt",amt);//开具金额
        normalbean.set("customertype",customertype);   //客户类型（公司和个人）
        normalbean.set("invtype",invtype);    //发票类型（普票，专票）
        normalbean.set("customername",customername); //客户抬头
        normalbean.set("zzs_taxno",zzs_taxno);
        normalbean.set("invoiceitem",invoiceitem);  //发票内容

        bean.set("chargelistids",invoiceIds);  //对应的id
        bean.set("invoicebean",normalbean);

        openRecipientInfo(bean);

    }


    /**
     * Copies the four person fields from the page into the m fields and reports whether all of
     * them are filled.
     */
    public boolean checkPersonText() {
        mHeaderType = tv_header_type.getText().toString();
        mInvoiceType = tv_invoice_type.getText().toString();
        mInvoiceHeader = tv_invoice_header.getText().toString();
        mInvoiceContent = tv_invoice_content.getText().toString();

        // TextUtils.isEmpty treats null and "" alike. For example, a person whose content row is
        // still blank returns false, and the button stays disabled.
        return !TextUtils.isEmpty(mHeaderType) && !TextUtils.isEmpty(mInvoiceType) &&
                !TextUtils.isEmpty(mInvoiceHeader) && !TextUtils.isEmpty(mInvoiceContent);
    }


    /**
     * Copies all ten company fields into the m fields. Even when validation fails, the copied
     * values are kept and later used as dialog prefill.
     */
    public boolean checkCompanyText(){
        mHeaderType = tv_header_type.getText().toString();
        mInvoiceType = tv_invoice_type.getText().toString();
        mInvoiceHeader = tv_invoice_header.getText().toString();
        mInvoiceContent = tv_invoice_content.getText().toString();
        mTaxpayNum = tv_taxpay_num.getText().toString();
        mOpenAccount = tv_open_account.getText().toString();
        mBankAccount = tv_bank_account.getText().toString();
        mAddress = tv_company_address.getText().toString();
        mConpanyTel = tv_company_tel.getText().toString();
        mConpanyName = tv_company_name.getText().toString();

        // Because && binds tighter than ||, the bank block is checked only for the special type. A
        // normal invoice with a tax number and all five bank fields empty returns true; a special
        // invoice missing only the phone returns false.
        return !TextUtils.isEmpty(mHeaderType) && !TextUtils.isEmpty(mInvoiceType) &&
                !TextUtils.isEmpty(mInvoiceHeader) && !TextUtils.isEmpty(mInvoiceContent)
                && !TextUtils.isEmpty(mTaxpayNum)
                &&(!mInvoiceType.equals(AppUtil.getString(R.string.invoice_type_special))
                || !TextUtils.isEmpty(mOpenAccount) && !TextUtils.isEmpty(mBankAccount) &&
                !TextUtils.isEmpty(mConpanyName) && !TextUtils.isEmpty(mAddress) && !TextUtils.isEmpty(mConpanyTel));

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {    //更新btn_recipient_edit的状态
        // This local variable shadows the field, and the field is refreshed only by the check
        // calls below. Before a header type is chosen the text is empty, so neither branch runs
        // and the button keeps its state.
        String mHeaderType = tv_header_type.getText().toString();
        if (mHeaderType.equals(AppUtil.getString(R.string.heder_type_person))) { //个人
            rl_header_type.setBackgroundResource(R.drawable.by_item_selecter_bg);  //背景改变为白色
            rl_invoice.setVisibility(View.VISIBLE);      //显示发票类型条目

            rl_invoice_header.setVisibility(View.VISIBLE);  //显示发票抬头条目
            rl_invoice_content.setVisibility(View.VISIBLE); //显示发票内容条目
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.GONE);

            rl_taxpay_num.setVisibility(View.GONE);       //隐藏纳税人识别号条目
            ll_buy_info.setVisibility(View.GONE);       //隐藏ll_buy_info布局
            // A person can only get a normal invoice, so the type row is locked and its arrow
            // removed.
            rl_invoice.setClickable(false);             //发票类型不可点击

            // A 20dp right padding takes the place of the 20dp arrow that the company branch
            // attaches, so the text stays the same distance from the edge in both modes.
            tv_invoice_type.setPadding(0, 0, AppUtil.dip2px(20), 0);  //右侧显示padding20
            tv_invoice_type.setCompoundDrawables(null, null, null, null);
            // Forces the normal type for a person. tv_invoice_type is not watched, so this does
            // not re-enter afterTextChanged, and checkPersonText below reads this value.
            tv_invoice_type.setText(AppUtil.getString(R.string.invoice_type_normal));
            tv_invoice_header.setHint(AppUtil.getString(R.string.header_hint));
            // Runs on every watched change, so the button follows the current page text instead of
            // only the last edit.
            boolean b = checkPersonText();
            if (b) {
                btn_recipient_edit.setEnabled(true);
            } else {
                btn_recipient_edit.setEnabled(false);
            }

        } else if (mHeaderType.equals(AppUtil.getString(R.string.heder_type_company))) { //企业显示
            rl_header_type.setBackgroundResource(R.drawable.by_item_selecter_bg);  //背景改变为白色
            rl_invoice.setVisibility(View.VISIBLE);//显示发票类型条目
            rl_invoice_header.setVisibility(View.VISIBLE);
            // The company mode adds the tax number row. ll_buy_info is left alone here because the
            // invoice type dialog shows or hides it.
            rl_taxpay_num.setVisibility(View.VISIBLE);
            rl_invoice_content.setVisibility(View.VISIBLE);//发票内容条目
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);

            // The arrow drawable needs explicit bounds because setCompoundDrawables, unlike the
            // intrinsic-bounds variant, draws only within the drawable's bounds.
            Drawable drawable = getResources().getDrawable(R.drawable.by_ic_more);
            tv_invoice_type.setPadding(0, 0, 0, 0);                  //发票类型右侧padding=0
            drawable.setBounds(0, 0, AppUtil.dip2px(20), AppUtil.dip2px(20));
            tv_invoice_type.setCompoundDrawables(null, null, drawable, null);
            tv_invoice_header.setHint(AppUtil.getString(R.string.header_company));
            // The company mode can switch between normal and special, so the type row becomes
            // clickable again.
            rl_invoice.setClickable(true);
            boolean b = checkCompanyText();
            if(b){
                btn_recipient_edit.setEnabled(true);
            } else {
                btn_recipient_edit.setEnabled(false);
            }
        }

        // Identity comparison on the buyerType token. The four types listed have no input filter,
        // so their grey confirm turns blue here once text changes. Filtered types colour the
        // confirm inside their filters, and nothing here turns it grey again.
        if(buyerType == bankType || buyerType == telType || buyerType == addType || buyerType == nameType){
            tv_confirm.setTextColor(Color.parseColor("#FF007AFF"));
        }

    }


    /**
     * 更改发票抬头类型（公司、个人）
     * 更改发票类型（普通发票、专用发票），个人时只有普票
     */

    public void showHintDialog(final String type) {
        // A fresh dialog view is inflated on each call, so no radio state carries over from a
        // previous opening.
        View mHeaderDialog = View.inflate(mContext, R.layout.dialog_invoice_header, null);
        final RadioButton rb_check1 = mHeaderDialog.findViewById(R.id.rb_check1);
        final RadioButton rb_check2 = mHeaderDialog.findViewById(R.id.rb_check2);
        TextView tv_invoice_hint1 = mHeaderDialog.findViewById(R.id.tv_invoice_hint1);
        TextView tv_invoice_hint2 = mHeaderDialog.findViewById(R.id.tv_invoice_hint2);
        TextView tv_invoice_type1 = mHeaderDialog.findViewById(R.id.tv_invoice_type1);
        TextView tv_invoice_type2 = mHeaderDialog.findViewById(R.id.tv_invoice_type2);
        RelativeLayout rl_item1 = mHeaderDialog.findViewById(R.id.rl_item1);  //项目1条目
        RelativeLayout rl_item2 = mHeaderDialog.findViewById(R.id.rl_item2);//项目2条目

        // The same two-row layout is relabelled for either header type or invoice type, depending
        // on which token onClick passed.
        if (type == headerType) { //选择发票抬头类型项目逻辑
            tv_invoice_type1.setText(AppUtil.getString(R.string.heder_type_company));  //公司
            tv_invoice_type2.setText(AppUtil.getString(R.string.heder_type_person1));  //个人
            tv_invoice_hint1.setText(AppUtil.getString(R.string.invoice_hint_common));
            tv_invoice_hint2.setText(AppUtil.getString(R.string.invoice_hint_normal));
            // The current choice is pre-checked before the change listeners are attached, so this
            // does not trigger the dismiss-and-set logic.
            if (!TextUtils.isEmpty(mHeaderType)) {
                if (mHeaderType.equals(AppUtil.getString(R.string.heder_type_company))) {
                    rb_check1.setChecked(true);
                } else if (mHeaderType.equals(AppUtil.getString(R.string.heder_type_person))) {
                    rb_check2.setChecked(true);
                }
            }
        } else if (type == invoiceType) {                        //选择发票类型项目逻辑
            // This local variable shadows the invoiceType token field inside this branch. The
            // outer type comparisons use the field before and after, which is why they still work.
            String invoiceType = tv_invoice_type.getText().toString();
            tv_invoice_type1.setText(AppUtil.getString(R.string.invoice_type_normal));  //普通发票
            tv_invoice_type2.setText(AppUtil.getString(R.string.invoice_type_special)); //专用发票
            tv_invoice_hint1.setText(AppUtil.getString(R.string.header_hint_person));
            tv_invoice_hint2.setText(AppUtil.getString(R.string.header_hint_company));
            // Pre-checks only in company mode. In person mode the row is not clickable, so this
            // branch is reached only after a company header was chosen.
            if (!TextUtils.isEmpty(invoiceType) && mHeaderType.equals(AppUtil.getString(R.string.heder_type_company))) {
                if (invoiceType.equals(AppUtil.getString(R.string.invoice_type_normal))) {
                    rb_check1.setChecked(true);
                } else if (invoiceType.equals(AppUtil.getString(R.string.invoice_type_special))) {
                    rb_check2.setChecked(true);
                }
            }
        }
        // Tapping anywhere on a row checks its radio. If that radio is already checked, setChecked
        // fires no listener and the dialog stays open.
        rl_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_check1.setChecked(true);
            }
        });
        rl_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_check2.setChecked(true);
            }
        });

        // Each dialog passes its own size to DialogUtil: 160 here, 169 or 211 for entry dialogs,
        // and 183 for content. Dismissal goes through the shared DialogUtil instance rather than
        // this reference.
        mInvoiceHeaderDialog = DialogUtil.getInstance()
                .creatAlertDialog(mContext, mHeaderDialog, 311, 160);
        mInvoiceHeaderDialog.setCanceledOnTouchOutside(true);
        // The listener ignores isChecked, so any state change of this radio dismisses the dialog
        // and applies choice one.
        rb_check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DialogUtil.getInstance().dismiss();

                if (type == headerType) {
                    DialogUtil.getInstance().dismiss();
                    // tv_header_type is watched, so this setText goes through afterTextChanged,
                    // which switches the page to company rows.
                    tv_header_type.setText(AppUtil.getString(R.string.heder_type_company));  //公司
                } else if (type == invoiceType) {
                    DialogUtil.getInstance().dismiss();
                    tv_invoice_type.setText(AppUtil.getString(R.string.invoice_type_normal));   //普通发票
                    ll_buy_info.setVisibility(View.GONE);
                    // tv_invoice_type is not watched, so the button state is recomputed directly
                    // after changing the type.
                    btn_recipient_edit.setEnabled(checkCompanyText());
                }
            }
        });

        rb_check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DialogUtil.getInstance().dismiss();
                if (type == headerType) {
                    // The dialog's label comes from heder_type_person1, but the stored text is
                    // heder_type_person, the value that afterTextChanged and onClick compare
                    // against.
                    tv_header_type.setText(AppUtil.getString(R.string.heder_type_person));  //个人
                } else if (type == invoiceType) {
                    tv_invoice_type.setText(AppUtil.getString(R.string.invoice_type_special));  //专用发票
                    // Special invoices reveal the bank, address, phone and name rows.
                    // checkCompanyText then requires all of them.
                    ll_buy_info.setVisibility(View.VISIBLE);  //显示ll_buy_info布局
                    btn_recipient_edit.setEnabled(checkCompanyText());
                }
            }
        });
    }

    /**
     * Builds the single-line entry dialog for one buyer field. The token chooses the title,
     * height, input type, filter and prefill, and the confirm handler writes the text back into
     * the matching page label.
     */
    public void showBuyInfoDialog(final String type) {   //购买方信息逻辑
        //通过自定义View渲染Dialog
        View mEditDialog = View.inflate(mContext, R.layout.dialog_invoice_edit, null);
        TextView tv_dialog_title = (TextView) mEditDialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_notice = (TextView) mEditDialog.findViewById(R.id.tv_dialog_notice);
        et_dialog_info = (EditText) mEditDialog.findViewById(R.id.et_dialog_info);
        TextView tv_cancel = (TextView) mEditDialog.findViewById(R.id.tv_cancel);
        // Stored in a field so that afterTextChanged and the input filters can recolour this
        // dialog's confirm button.
        tv_confirm = (TextView) mEditDialog.findViewById(R.id.tv_confirm);
        LinearLayout ll_recipient_content = (LinearLayout) mEditDialog.findViewById(R.id.ll_recipient_content);
        // The cast relies on the content area's parent being a LinearLayout in
        // dialog_invoice_edit.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_recipient_content.getLayoutParams();

        if (type == taxType) {            //纳税人识别号逻辑
            // Dialogs without a notice line shrink the content area to 124dp and use the 169
            // dialog size. Address and header keep the default height and the 211 size.
            layoutParams.height = AppUtil.dip2px(124);    //内容区域高度
            ll_recipient_content.setLayoutParams(layoutParams);
            tv_dialog_title.setText(AppUtil.getString(R.string.tax_num));
            tv_dialog_notice.setVisibility(View.GONE);
            mBuyInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);
            // An InputFilter sees each inserted chunk as source. Returning source keeps the
            // insertion, and returning "" drops all of it. A matching chunk also turns the confirm
            // button blue.
            et_dialog_info.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start,
                        int end, Spanned dest, int dstart, int dend) {
                    String s = source.toString();
                    if (s.matches(AppUtil.getString(R.string.taxpayer_limit))) {//纳税人过滤条件
                        tv_confirm.setTextColor(Color.parseColor("#FF007AFF"));  //颜色变蓝
                    } else {
                        // A deletion arrives as an empty source. It fails the pattern, and
                        // returning "" still lets the deletion happen, so backspace keeps working.
                        source = "";
                    }
                    return source;
                }
            }});
            // The prefill is applied after the filter is installed, so it passes through the same
            // filter. The TextWatcher is attached later, so prefilling does not run
            // afterTextChanged.
            if (!TextUtils.isEmpty(mTaxpayNum)) {
                et_dialog_info.setText(mTaxpayNum);
                et_dialog_info.setSelection(mTaxpayNum.length());
            }
        } else if (type == khhType) {            //开户行逻辑
            layoutParams.height = AppUtil.dip2px(124);    //内容区域高度
            ll_recipient_content.setLayoutParams(layoutParams);
            tv_dialog_title.setText(AppUtil.getString(R.string.open_account));
            tv_dialog_notice.setVisibility(View.GONE);
            mBuyInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);
            et_dialog_info.setInputType(InputType.TYPE_CLASS_TEXT);   //类型为文本
            et_dialog_info.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start,
                        int end, Spanned dest, int dstart, int dend) {
                    // Each inserted chunk must contain only characters in U+4E00–U+9FA5. Pasting a
                    // bank name mixed with digits or Latin letters drops the whole paste, not just
                    // the non-matching characters.
                    if (source.toString().matches("[\u4E00-\u9FA5]+")) {//开户行过滤条件（汉字）
                        tv_confirm.setTextColor(Color.parseColor("#FF007AFF"));  //颜色变蓝
                    } else {
                        source = "";
                    }
                    return source;
                }
            }});
            if (!TextUtils.isEmpty(mOpenAccount)) {
                et_dialog_info.setText(mOpenAccount);
                et_dialog_info.setSelection(mOpenAccount.length());
            }

        } else if (type == bankType) {            //开户银行账号逻辑
            layoutParams.height = AppUtil.dip2px(124);    //内容区域高度
            ll_recipient_content.setLayoutParams(layoutParams);
            tv_dialog_title.setText(AppUtil.getString(R.string.bank_account));
            tv_dialog_notice.setVisibility(View.GONE);
            mBuyInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);
            // Numeric input with no filter. The confirm starts grey and turns blue only through
            // the buyerType check in afterTextChanged.
            et_dialog_info.setInputType(InputType.TYPE_CLASS_NUMBER);    //类型为数字
            tv_confirm.setTextColor(Color.parseColor("#FF818181"));
            if (!TextUtils.isEmpty(mBankAccount)) {
                et_dialog_info.setText(mBankAccount);
                et_dialog_info.setSelection(mBankAccount.length());
            }

        } else if (type == telType) {            //企业电话逻辑
            layoutParams.height = AppUtil.dip2px(124);    //内容区域高度
            ll_recipient_content.setLayoutParams(layoutParams);
            tv_dialog_title.setText(AppUtil.getString(R.string.company_tel));
            tv_dialog_notice.setVisibility(View.GONE);
            mBuyInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);
            et_dialog_info.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_confirm.setTextColor(Color.parseColor("#FF818181"));
            if (!TextUtils.isEmpty(mConpanyTel)) {
                et_dialog_info.setText(mConpanyTel);
                et_dialog_info.setSelection(mConpanyTel.length());
            }

        } else if (type == addType) {            //企业地址逻辑
            // Address accepts any text and keeps its notice line visible, hence the taller 211
            // dialog.
            tv_dialog_title.setText(AppUtil.getString(R.string.company_add));
            tv_dialog_notice.setText(AppUtil.getString(R.string.address_notice));
            mBuyInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 211);
            tv_confirm.setTextColor(Color.parseColor("#FF818181"));
            //修改地址后传过来的数据才有
            if (!TextUtils.isEmpty(mAddress)) {
                et_dialog_info.setText(mAddress);
                et_dialog_info.setSelection(mAddress.length());
            }

        } else if (type == invoiceHaderType) {      //发票抬头逻辑
            // Header text is limited to the same Chinese-character filter as the bank name, and
            // the dialog keeps its notice line.
            tv_dialog_title.setText(AppUtil.getString(R.string.invoice_header));
            tv_dialog_notice.setText(AppUtil.getString(R.string.invoice_header_nptoce));
            mBuyInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 211);
            et_dialog_info.setInputType(InputType.TYPE_CLASS_TEXT);   //类型为文本
            et_dialog_info.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start,
                        int end, Spanned dest, int dstart, int dend) {
                    if (source.toString().matches("[\u4E00-\u9FA5]+")) {//发票抬头过滤条件（汉字）
                        tv_confirm.setTextColor(Color.parseColor("#FF007AFF"));  //颜色变蓝
                    } else {
                        source = "";
                    }
                    return source;
                }
            }});
            //修改发票抬头后传过来的数据才有
            if (!TextUtils.isEmpty(mInvoiceHeader)) {
                et_dialog_info.setText(mInvoiceHeader);
                et_dialog_info.setSelection(mInvoiceHeader.length());
            }

        } else if(type == nameType){ //企业名称
            // Company name has no filter and uses the default input type, so any text is accepted.
            layoutParams.height = AppUtil.dip2px(124);    //内容区域高度
            ll_recipient_content.setLayoutParams(layoutParams);
            tv_dialog_title.setText(AppUtil.getString(R.string.company_name));
            tv_dialog_notice.setVisibility(View.GONE);
            mBuyInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);
            tv_confirm.setTextColor(Color.parseColor("#FF818181"));
            if (!TextUtils.isEmpty(mConpanyName)) {
                et_dialog_info.setText(mConpanyName);
                et_dialog_info.setSelection(mConpanyName.length());
            }
        }

        // Cancel only dismisses the dialog. The page label and the m fields are unchanged.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dismiss();
            }
        });
        // Confirm with an empty field does nothing, and the dialog stays open. Otherwise the value
        // is copied to the page label, which triggers afterTextChanged and revalidation.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取Dialog中输入框的内容
                String dialigInfo = et_dialog_info.getText().toString();
                if (!TextUtils.isEmpty(dialigInfo)) {
                    if (type == taxType) {   //纳税人识别号处理逻辑
                        // Only lengths 15, 18 and 20 are accepted. For example, a 16-character
                        // entry shows the hint toast and leaves the dialog open for correction.
                        if (dialigInfo.length() == 15 || dialigInfo.length() == 18 || dialigInfo.length() == 20) {
                            tv_taxpay_num.setText(dialigInfo);
                            DialogUtil.getInstance().dismiss();

                        } else {
                            showToast(getString(R.string.taxpay_hint));
                        }

                    } else if (type == khhType) {   //开户行处理逻辑
                        tv_open_account.setText(dialigInfo);
                        DialogUtil.getInstance().dismiss();

                    } else if (type == bankType) {    //开户银行账号处理逻辑
                        tv_bank_account.setText(dialigInfo);
                        DialogUtil.getInstance().dismiss();

                    } else if (type == telType) {    //企业电话处理逻辑
                        tv_company_tel.setText(dialigInfo);
                        DialogUtil.getInstance().dismiss();

                    } else if (type == addType) {    //企业地址处理逻辑
                        tv_company_address.setText(dialigInfo);
                        DialogUtil.getInstance().dismiss();

                    } else if (type == invoiceHaderType) {    //发票抬头处理逻辑
                        tv_invoice_header.setText(dialigInfo);
                        // After the header is set the page scrolls to the bottom, bringing the
                        // rows below it into view.
                        sc_info_edit.fullScroll(ScrollView.FOCUS_DOWN);
                        DialogUtil.getInstance().dismiss();
                    } else if(type == nameType){ //企业名称处理逻辑
                        tv_company_name.setText(dialigInfo);
                        DialogUtil.getInstance().dismiss();

                    }
                }

            }
        });

        // Watching the dialog's EditText lets afterTextChanged revalidate and recolour the confirm
        // button while the user types, not only after confirm.
        et_dialog_info.addTextChangedListener(this);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window's EditText interact with the soft
        // keyboard.
        mBuyInfoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard is shown as soon as the dialog window gains focus, without a tap on the
        // field.
        mBuyInfoDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * Radio dialog for the two fixed content values. Selecting one writes it to
     * tv_invoice_content, which is watched and so revalidates the page.
     */
    public void showInvoiceContentDialog() {
        View mContentDialog = View.inflate(mContext, R.layout.dialog_invoice_content, null);
        final RadioButton rb_content_check1 = mContentDialog.findViewById(R.id.rb_content_check1);
        final RadioButton rb_content_check2 = mContentDialog.findViewById(R.id.rb_content_check2);
        RelativeLayout rl_content_item1 = mContentDialog.findViewById(R.id.rl_content_item1);
        RelativeLayout rl_content_item2 = mContentDialog.findViewById(R.id.rl_content_item2);
        // Pre-checks from the last validated content before the listeners are attached, so opening
        // the dialog does not immediately close it.
        if (!TextUtils.isEmpty(mInvoiceContent)) {
            if (mInvoiceContent.equals(AppUtil.getString(R.string.invoice_content_service))) {
                rb_content_check1.setChecked(true);
            } else if (mInvoiceContent.equals(AppUtil.getString(R.string.invoice_content_course))) {
                rb_content_check2.setChecked(true);
            }
        }
        rl_content_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_content_check1.setChecked(true);
            }
        });
        rl_content_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_content_check2.setChecked(true);
            }
        });

        // Tapping outside closes the dialog without changing the content.
        mInvoiceContentDialog = DialogUtil.getInstance()
                .creatAlertDialog(mContext, mContentDialog, 311, 183);
        mInvoiceContentDialog.setCanceledOnTouchOutside(true);
        // As in showHintDialog, isChecked is ignored, and any state change dismisses the dialog
        // and applies that choice.
        rb_content_check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DialogUtil.getInstance().dismiss();
                tv_invoice_content.setText(AppUtil.getString(R.string.invoice_content_service));
            }
        });
        rb_content_check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DialogUtil.getInstance().dismiss();
                tv_invoice_content.setText(AppUtil.getString(R.string.invoice_content_course));
            }
        });

    }

    /**
     * 唤起收件人开具发票页面
     */
    public void openRecipientInfo(EntityBean bean) {
        // Hands off to the recipient screen; this activity stays on the back stack.
        Intent intent = new Intent(this, RecipientInfoActivity.class);
        intent.putStringArrayListExtra(INVOICE_ID, invoiceIds);
        // The request bean travels as a JSON string under INVOICE_INFO_EDIT, and the id list is
        // also sent as its own extra.
        String entityBean = JSONSerializer.getInstance().Serialize(bean);
        intent.putExtra(INVOICE_INFO_EDIT,entityBean);
        startActivity(intent);
    }

    /**
     * 获取焦点并弹出软键盘
     */
    private void softKey(EditText editText) {
        // Makes the field focusable, focuses it, then asks the input method service to show the
        // keyboard for it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
}
