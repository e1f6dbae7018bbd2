/*
 * Shows one invoice request. A header holds the invoice title, type, buyer bank details, mailing
 * details and a state banner, and a list of charge items runs below it. getExtraData reads the
 * invoice id, the state and the intent's flags. initRcv attaches the header to the adapter, and
 * clientRequest queries "searchPreinvoiceByID" with the id. parse then feeds the "chargebeans"
 * array to the adapter and the result bean to setData2View. Pull-to-refresh re-runs the same
 * request. The flags value picks the back icon and the back action: 1 posts InvoiceManagerEvent
 * and opens InvoiceManagerActivity, while 2 finishes.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.InvoiceManagerEvent;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;

public class BillDetailActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener{

    private BBswipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mCostDetailRcv;
    private BillDetailRcvAdapter mRcvAdapter;
    private LinearLayout mHeaderView = null;
    /**
     * Charge items from the last response, shown as list rows below the header.
     */
    private EntityBean[] mAccountDetailbeans;
    /**
     * The last response's "result" bean, holding both the header fields and "chargebeans".
     */
    private EntityBean mBillDetailbeans;
    private String mBillId;
    private String mBillState;
    private TextView mExpressName;
    private TextView mExpressNum;
    private TextView mHeaderInfo;
    private TextView mInvoiceType;
    private TextView mInvoiceHeader;
    private TextView mInvoiceNum;
    private TextView mInvoiceContent;
    private TextView mTaxpayerType;
    private TextView mInvoiceMount;
    private TextView mAddressee;
    private TextView mTelNum;
    private TextView mReceiveAdd;
    /**
     * Comes from Intent.getFlags(), not from an extra; only the values 1 and 2 have handling in
     * the back paths and icon choice.
     */
    private int flags;
    /**
     * Extra key for the invoice id sent to the service as "id".
     */
    public static final String INVOICE_ID = "invoiceid";
    public static final String INVOICE_STATE = "invoiceState";
    private LinearLayout ll_bill_notice;
    private LinearLayout ll_bill_mail;
    private LinearLayout ll_bill_num;
    private LinearLayout ll_invoice_header;
    private LinearLayout ll_buy_info_c;
    private View header_view1;
    private TextView tv_bill_detail_notice;
    private View view_header_bill_detail;
    private TextView tv_open_bank_c;
    private TextView tv_bank_account_c;
    private TextView tv_address_c;
    private TextView tv_telphone_c;
    private TextView tv_company_name_c;
    private String invtype;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void initView() {
        mSwipeRefreshLayout = (BBswipeRefreshLayout) findViewById(R.id.home_fragment_swipelayout);
        mCostDetailRcv = (RecyclerView) findViewById(R.id.rcv_cost_detail);
        // head view
        mHeaderView = (LinearLayout)
                View.inflate(mContext, R.layout.header_bill_detail_view, null);
        mExpressName = (TextView) mHeaderView.findViewById(R.id.tv_express_name);
        mExpressNum = (TextView) mHeaderView.findViewById(R.id.tv_express_num);
        mHeaderInfo = (TextView) mHeaderView.findViewById(R.id.tv_header_info);
        mInvoiceType = (TextView) mHeaderView.findViewById(R.id.tv_invoice_type);
        mInvoiceHeader = (TextView) mHeaderView.findViewById(R.id.tv_invoice_header);
        mInvoiceNum = (TextView) mHeaderView.findViewById(R.id.tv_invoice_num);
        mInvoiceContent = (TextView) mHeaderView.findViewById(R.id.tv_invoice_content);
        mTaxpayerType = (TextView) mHeaderView.findViewById(R.id.tv_taxpayer_type);
        mInvoiceMount = (TextView) mHeaderView.findViewById(R.id.tv_invoice_mount);
        mAddressee = (TextView) mHeaderView.findViewById(R.id.tv_addressee);
        mTelNum = (TextView) mHeaderView.findViewById(R.id.tv_tel_num);
        mReceiveAdd = (TextView) mHeaderView.findViewById(R.id.tv_receive_address);

        ll_bill_notice = (LinearLayout) mHeaderView.findViewById(R.id.ll_bill_notice);
        ll_bill_mail = (LinearLayout) mHeaderView.findViewById(R.id.ll_bill_mail);
        ll_bill_num = (LinearLayout) mHeaderView.findViewById(R.id.ll_bill_num);
        ll_invoice_header = (LinearLayout) mHeaderView.findViewById(R.id.ll_invoice_header);

        ll_buy_info_c = (LinearLayout) mHeaderView.findViewById(R.id.ll_buy_info_c);
        header_view1 = (View) mHeaderView.findViewById(R.id.header_view1);
        tv_bill_detail_notice = (TextView) mHeaderView.findViewById(R.id.tv_bill_detail_notice);
        view_header_bill_detail = (View) mHeaderView.findViewById(R.id.view_header_bill_detail);
        tv_open_bank_c = (TextView) mHeaderView.findViewById(R.id.tv_open_bank_c);
        tv_bank_account_c = (TextView) mHeaderView.findViewById(R.id.tv_bank_account_c);
        tv_address_c = (TextView) mHeaderView.findViewById(R.id.tv_address_c);
        tv_telphone_c = (TextView) mHeaderView.findViewById(R.id.tv_telphone_c);
        tv_company_name_c = (TextView) mHeaderView.findViewById(R.id.tv_company_name_c);


        // getExtraData must run before clientRequest, which sends mBillId. initRcv must also come
        // first, because the response handler uses mRcvAdapter and the swipe layout.
        getExtraData();
        initRcv();
        clientRequest();
        setToolbarTitle(AppUtil.getString(R.string.bill_history_detail));
    }

    @Override
    public void setToolbarTitle(String title) {
        mToolbar.setTitle(title);
    }

    /**
     * Mirrors the hardware back handling in onKeyDown, so the toolbar arrow and the back key lead
     * to the same place.
     */
    @Override
    public void onToolbarBackClick() {
        switch (flags) {
            case 1:
                InvoiceManagerEvent event = new InvoiceManagerEvent();
                EventBus.getDefault().post(event);
                startActivity(InvoiceManagerActivity.class);
                break;
            case 2:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same flag-driven navigation as the toolbar back button; keep the two in step
                // when changing either.
                switch (flags) {
                    case 1:
                        InvoiceManagerEvent event1 = new InvoiceManagerEvent();
                        EventBus.getDefault().post(event1);
                        startActivity(InvoiceManagerActivity.class);
                        break;
                    case 2:
                        finish();
                        break;
                }
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void initRcv() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCostDetailRcv.setLayoutManager(linearLayoutManager);
        mRcvAdapter = new BillDetailRcvAdapter();
        // The header takes adapter position 0, so charge rows start at 1; BillDetailRcvAdapter
        // relies on this to find its last row.
        mRcvAdapter.setHeaderView(mHeaderView);
        mCostDetailRcv.setAdapter(mRcvAdapter);
    }

    private void getExtraData() {
        Intent intent = getIntent();
        // The caller chooses the entry mode through the intent's flags field, so 1 or 2 must be
        // set with setFlags when starting this screen.
        flags = intent.getFlags();
        mBillId = intent.getStringExtra(INVOICE_ID);
        mBillState = intent.getStringExtra(INVOICE_STATE);
        switch (flags) {
            case 1:
                setToolbarBackIcon(R.drawable.umeng_by_ic_close_black);
                break;
            case 2:
                setToolbarBackIcon(R.drawable.ic_back_main);
                break;
        }
    }

    private void clientRequest() {
        EntityBean bean = new EntityBean();
        // The service looks up the invoice by this id, nested under "bean" like the other
        // requests.
        bean.set("id", mBillId);

        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);

        LoadDataManager.getInstance().callService2(null,
                UrlConstants.BaseUrl, "searchPreinvoiceByID",
                bean1, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String loadType, String loadFlag, Object data) {
                        try {
                            // Any exception while parsing or filling views, such as a missing
                            // field, is printed and swallowed, leaving the screen as it was.
                            parse(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String loadType, String loadFlag, LoadDataManagerFather.ResultType flag) {

                    }

                    @Override
                    public void onFinished(String loadType, String loadFlag) {
                        // Stops the pull-to-refresh spinner started by onRefresh once the call
                        // completes.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void parse(Object data) {
        // Assumes "result" holds an EntityBean with "chargebeans" as an EntityBean array. A null
        // array makes refreshData throw, and that exception is caught in onSuccess.
        mBillDetailbeans = (EntityBean) ((EntityBean) data).get("result");
        mAccountDetailbeans = (EntityBean[]) mBillDetailbeans.get("chargebeans");
        // The list is updated before the header is filled, so a failure in setData2View still
        // leaves fresh charge rows.
        mRcvAdapter.refreshData(mAccountDetailbeans);
        setData2View(mBillDetailbeans);
    }

    public void setData2View(EntityBean entityBean) {
        // Every field except invstate is read with toString(), so a missing key throws a
        // NullPointerException. That exception ends up in onSuccess's catch, and the header stays
        // unfilled.
        String invtitletype = entityBean.get("customertype").toString();
        String invtype = entityBean.get("invtype").toString();
        String invstate = entityBean.get("invstate") == null ? null : entityBean.get("invstate").toString();
        String customername = entityBean.get("customername").toString();
        String invoiceitem = entityBean.get("invoiceitem").toString();
        String taxpayertype = entityBean.get("taxpayertype").toString();
        String amt = entityBean.get("amt").toString();
        String addressee = entityBean.get("addressee").toString();
        String mobile = entityBean.get("mobile").toString();
        String sendaddress = entityBean.get("sendaddress").toString();

        // Matches invtype against localized strings. The special type shows the buyer company and
        // bank block, and the normal type hides it. Any other text leaves these views as the
        // layout had them.
        if(AppUtil.getString(R.string.invoice_type_special).equals(invtype)){
            ll_buy_info_c.setVisibility(View.VISIBLE);
            view_header_bill_detail.setVisibility(View.VISIBLE);
            String companyName = entityBean.get("zzs_companyname").toString();
            String openBank = entityBean.get("zzs_openbyzbank").toString();
            String bankcardno = entityBean.get("zzs_bankcardno").toString();
            String companyAddress = entityBean.get("zzs_address").toString();
            String companyNum = entityBean.get("zzs_phone").toString();
            tv_open_bank_c.setText(openBank);
            tv_bank_account_c.setText(bankcardno);
            tv_address_c.setText(companyAddress);
            tv_telphone_c.setText(companyNum);
            tv_company_name_c.setText(companyName);
        }else if(AppUtil.getString(R.string.invoice_type_normal).equals(invtype)){
            view_header_bill_detail.setVisibility(View.GONE);
            ll_buy_info_c.setVisibility(View.GONE);
        }

        // A state of "1" shows an orange in-progress banner and hides the courier and invoice
        // number rows. A state of "2" shows a blue mailed banner and fills in the courier name,
        // tracking number and invoice number. A null state hides those rows, and any other value
        // leaves them untouched.
        if (invstate != null) {
            if (invstate.equals("1")) { //申请中
                ll_bill_notice.setBackgroundColor(Color.parseColor("#FFFAEDD4"));
                tv_bill_detail_notice.setText(AppUtil.getString(R.string.bill_in_progres));
                tv_bill_detail_notice.setTextColor(Color.parseColor("#FFFBA140"));
                ll_bill_mail.setVisibility(View.GONE);
                ll_bill_num.setVisibility(View.GONE);
                header_view1.setVisibility(View.GONE);
            } else if (invstate.equals("2")) { //已邮寄
                ll_bill_notice.setBackgroundColor(Color.parseColor("#FF1BA6FF"));
                tv_bill_detail_notice.setText(AppUtil.getString(R.string.bill_mail));
                tv_bill_detail_notice.setTextColor(Color.parseColor("#FFFFFFFF"));
                ll_bill_mail.setVisibility(View.VISIBLE);
                ll_bill_num.setVisibility(View.VISIBLE);
                header_view1.setVisibility(View.VISIBLE);
                String trackingname = entityBean.get("trackingname").toString();
                String trackingnum = entityBean.get("trackingnumber").toString();
                String billno = entityBean.get("billno").toString();
                mExpressName.setText(trackingname);
                mExpressNum.setText(trackingnum);
                mInvoiceNum.setText(billno);
            }
        } else {
            ll_bill_mail.setVisibility(View.GONE);
            ll_bill_num.setVisibility(View.GONE);
            header_view1.setVisibility(View.GONE);
        }
        mInvoiceHeader.setText(customername);
        // Posting defers the check until after layout, when getLineCount reflects the wrapped
        // title. The row is 71dp for two or more lines and 48dp for one, so a long company name is
        // not clipped.
        mInvoiceHeader.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = mInvoiceHeader.getLineCount();
                ViewGroup.LayoutParams layoutParams = ll_invoice_header.getLayoutParams();
                if(lineCount >=2 ){
                    layoutParams.height = AppUtil.dip2px(71f);
                }else{
                    layoutParams.height = AppUtil.dip2px(48f);
                }
                ll_invoice_header.setLayoutParams(layoutParams);
            }
        });

        mHeaderInfo.setText(invtitletype);
        mInvoiceType.setText(invtype);
        mInvoiceContent.setText(invoiceitem);
        mTaxpayerType.setText(taxpayertype);
        // The amount string is shown as received, prefixed with the yuan sign.
        mInvoiceMount.setText("¥"+amt);
        mAddressee.setText(addressee);
        mTelNum.setText(mobile);
        mReceiveAdd.setText(sendaddress);
    }

    @Override
    public void onRefresh() {
        clientRequest();
    }
}
