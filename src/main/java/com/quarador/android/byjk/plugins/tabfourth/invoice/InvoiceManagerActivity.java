/*
 * Shows a charge list fetched for the current user's card number, lets the user pick some or all
 * rows, keeps a running count and total, and opens InvoiceInfoEditActivity with the picked ids and
 * amount. initView finds the views, sets up the adapter, starts the first load and registers for
 * EventBus. The server reply goes from clientRequest into parse, which rebuilds mListBeans and
 * resets all selection state. Row taps (through the adapter's listener) and the select-all row
 * both change the same shared state: each bean's selected flag, checkedList, billCount and
 * invoiceAmount. The footer text, explain text and bill button are then updated from that state.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.InvoiceManagerEvent;
import com.quarador.android.byjk.model.InvoiceManagerBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发票管理
 */

public class InvoiceManagerActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private RecyclerView invoice_manager_irv;
    private BBswipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Raw rows from the last reply's result array; null when the reply had none.
     */
    private EntityBean[] mInvoiceManagerbeans;
    /**
     * Rows shown in the list, rebuilt by parse; null until the first reply has been parsed.
     */
    private List<InvoiceManagerBean> mListBeans;
    /**
     * Beans currently picked, in the order they were picked; openInvoiceInfo turns this into the
     * id list.
     */
    private ArrayList<InvoiceManagerBean> checkedList = new ArrayList<>();
    private ArrayList<String> invoiceIds;
    private CheckBox rb_all_check;
    private TextView tv_invoice_mount;
    private LinearLayout ll_select;
    private Button btn_bill;
    private InvoiceManagerRcvAdapter mInvoiceManagerRcvAdapter;
    /**
     * Mirrors the select-all checkbox; onClick flips this flag rather than reading the box.
     */
    private boolean isChecked;
    /**
     * Running count and sum of the picked rows' pay money, changed step by step on each tap; parse
     * sets both back to zero.
     */
    private int billCount = 0;
    private double invoiceAmount;
    private TextView tv_invoice_mount_hint;
    private TextView tv_invoice_explain;
    private LinearLayout ll_invoice_null;
    private TextView tv_nill_content;
    /**
     * Extra keys for the intent that opens InvoiceInfoEditActivity; the amount goes as a string
     * and the ids as a string list.
     */
    public static final String INVOICE_AMOUNT = "INVOICE_AMOUNT";
    public static final String INVOICE_ID = "INVOICE_ID";
    /**
     * Scratch copy of the tapped row's flag before it is toggled.
     */
    private boolean selected;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_invoice_manager;
    }

    @Override
    public void initView() {
        invoice_manager_irv = (RecyclerView) findViewById(R.id.recyview_invoice_manager);
        mSwipeRefreshLayout = (BBswipeRefreshLayout) findViewById(R.id.swipe_layout_invoice_manager);
        rb_all_check = (CheckBox) findViewById(R.id.rb_all_check);
        tv_invoice_mount = (TextView) findViewById(R.id.tv_invoice_mount);
        tv_invoice_mount_hint = (TextView) findViewById(R.id.tv_invoice_mount_hint);
        tv_invoice_explain = (TextView) findViewById(R.id.tv_invoice_explain);
        tv_nill_content = (TextView) findViewById(R.id.tv_nill_content);
        ll_select = (LinearLayout) findViewById(R.id.ll_select);
        ll_invoice_null = (LinearLayout) findViewById(R.id.ll_invoice_null);
        btn_bill = (Button) findViewById(R.id.btn_bill);
        // The adapter must exist before initData runs, because the reply ends in parse calling
        // mInvoiceManagerRcvAdapter.refresh.
        initRec();
        initData();
        // Paired with unregister in onDestroy; while registered, any InvoiceManagerEvent reloads
        // the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name for the analytics page timer; onPause ends it with the same name.
        MobclickAgent.onPageStart("发票管理");//统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发票管理");
    }

    /**
     * Runs on the main thread; the reload it starts also clears any current selection when parse
     * runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toHandleInvoiceManagerEvent(InvoiceManagerEvent event) {
        clientRequest();
    }

    public void initRec() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mInvoiceManagerRcvAdapter = new InvoiceManagerRcvAdapter();
        invoice_manager_irv.setLayoutManager(new LinearLayoutManager(mContext));
        invoice_manager_irv.setAdapter(mInvoiceManagerRcvAdapter);
        mInvoiceManagerRcvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tap toggles this row: a selected row is taken out of the count, sum and
                // checkedList, and an unselected one is added.
                selected = mListBeans.get(position).isSelected();
                if (selected){
                    mListBeans.get(position).setSelected(false);
                    billCount--;
                    invoiceAmount = invoiceAmount - mListBeans.get(position).getPayMoney();
                    // With no picks left the button is disabled and the total is forced to exactly
                    // 0, so any floating-point remainder from repeated subtraction does not show.
                    if (billCount <= 0) {
                        btn_bill.setEnabled(false);
                        btn_bill.setText("开票");
                        tv_invoice_explain.setVisibility(View.GONE);
                        invoiceAmount = 0;
                    } else {
                        btn_bill.setText("开票(" + billCount + ")");
                        // The explain text shows only while the total is below 500. For example,
                        // picks of 300 and 150 give 450 and show it; adding 80 gives 530 and hides
                        // it.
                        if (invoiceAmount - 500 >= 0) {
                            tv_invoice_explain.setVisibility(View.GONE);
                        } else {
                            tv_invoice_explain.setVisibility(View.VISIBLE);
                        }
                    }
                    // Removing any row always unticks select-all.
                    rb_all_check.setChecked(false);
                    isChecked = rb_all_check.isChecked();
                    PrintLog.e(TAG,"invoiceAmount=:"+invoiceAmount);
                    // %.2f gives two decimals, so 449.5 shows as ¥449.50.
                    String invoiceAmountstr1 = String.format(Locale.CHINESE, "%.2f", invoiceAmount);
                    PrintLog.e(TAG,"invoiceAmountstr1=:"+ invoiceAmountstr1);

                    tv_invoice_mount.setText("¥" + invoiceAmountstr1);
                    checkedList.remove(mListBeans.get(position));
                }else {
                    mListBeans.get(position).setSelected(true);
                    billCount++;
                    invoiceAmount = invoiceAmount + mListBeans.get(position).getPayMoney();
                    String totalPricestr = String.format(Locale.CHINESE, "%.2f", invoiceAmount);
                    if (invoiceAmount - 500 >= 0) {
                        tv_invoice_explain.setVisibility(View.GONE);
                    } else {
                        tv_invoice_explain.setVisibility(View.VISIBLE);
                    }
                    // Select-all ticks itself once every row has been picked one by one.
                    if (billCount==mListBeans.size()){
                        rb_all_check.setChecked(true);
                        isChecked = rb_all_check.isChecked();
                    }
                    tv_invoice_mount.setText("¥" + totalPricestr);
                    btn_bill.setEnabled(true);
                    btn_bill.setText("开票(" + billCount + ")");
                    checkedList.add(mListBeans.get(position));
                }


            }
        });
        // mListBeans is still null here, so the adapter starts with zero rows until parse supplies
        // data.
        mInvoiceManagerRcvAdapter.refresh(mListBeans, this);
    }

    @Override
    public void onRefresh() {
        clientRequest();
    }

    private void initData() {
        // Without a network no request is sent, and the list stays empty until a pull-to-refresh
        // or an event.
        if (NetUtil.checkNetEnable()) {
            mSwipeRefreshLayout.setRefreshing(true);
            clientRequest();
        }


        isChecked = rb_all_check.isChecked();
        ll_select.setOnClickListener(this);
        btn_bill.setOnClickListener(this);
        // The button starts disabled with its plain label until a row is picked.
        btn_bill.setEnabled(false);
        btn_bill.setText("开票");
        setToolbarTitle(AppUtil.getString(R.string.invoice_manager));
        setToolbarRightTextTitle(AppUtil.getString(R.string.bill_history));
    }


    /**
     * Sends {bean: {cardno: the user's getUsersfzh value}} to the getNoInvoiceChargelistByCardno
     * service; the reply goes to parse.
     */
    private void clientRequest() {
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean param = new EntityBean();
        param.set("bean", bean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "getNoInvoiceChargelistByCardno", param, new LoadDataManager.OnRequestCallListener2() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                // Any exception from parse, such as a feereally value that Double.parseDouble
                // cannot read, is caught and printed here, and the adapter keeps the rows it had
                // before.
                try {
                    parse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {
                // Stops the refresh spinner started by initData or by a pull.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onToolbarRightTvClick() {
        super.onToolbarRightTvClick();
        startActivity(BillHistoryActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select:
                // Select-all toggles the shared flag, then rebuilds the count and total from
                // scratch by walking mListBeans.
                isChecked = !isChecked;
                if (isChecked) {
                    // Count and sum restart at zero so the loop below rebuilds them. For example,
                    // rows of 100, 200 and 250 end at count 3 and ¥550.00, with the explain text
                    // hidden.
                    billCount = 0;
                    invoiceAmount = 0;
                    if (mListBeans != null) {
                        checkedList.clear();
                        checkedList.addAll(mListBeans);
                        rb_all_check.setChecked(true);
                        rb_all_check.setEnabled(true);
                    }

                } else {
                    checkedList.clear();
                    rb_all_check.setChecked(false);
                }

                if (mListBeans != null) {
                    for (InvoiceManagerBean bean : mListBeans) {
                        if (isChecked) {
                            billCount++;
                            invoiceAmount = invoiceAmount + bean.getPayMoney();

                            if (invoiceAmount - 500 >= 0) {
                                tv_invoice_explain.setVisibility(View.GONE);
                            } else {
                                tv_invoice_explain.setVisibility(View.VISIBLE);
                            }
                            tv_invoice_mount.setText("¥" + String.format(Locale.CHINESE, "%.2f", invoiceAmount));
                            btn_bill.setEnabled(true);
                            btn_bill.setText("开票(" + billCount + ")");
                        } else {
                            // Unselecting walks the rows, decrementing billCount once per row with
                            // the total held at 0. Starting from all 3 picked, the count goes 2,
                            // 1, 0, and the last step restores the plain button label and hides
                            // the explain text.
                            invoiceAmount = 0;
                            billCount--;
                            if (invoiceAmount - 500 >= 0) {
                                tv_invoice_explain.setVisibility(View.GONE);
                            } else {
                                if (billCount>0){
                                    tv_invoice_explain.setVisibility(View.VISIBLE);
                                    btn_bill.setText("开票(" + billCount + ")");
                                }else {
                                    tv_invoice_explain.setVisibility(View.GONE);
                                    btn_bill.setText("开票");
                                }

                            }
                            PrintLog.e("invoicemanager","invoiceAmount=:" + invoiceAmount);

                            tv_invoice_mount.setText("¥" + String.format(Locale.CHINESE, "%.2f", invoiceAmount));
                            btn_bill.setEnabled(false);
                        }
                        // Each bean's flag follows the new select-all state, and the refresh
                        // redraws every row's checkbox from it.
                        bean.setSelected(isChecked);
                    }

                    mInvoiceManagerRcvAdapter.refresh(mListBeans, this);
                }

                break;
            case R.id.btn_bill:
                openInvoiceInfo();

                break;
            default:
                break;
        }
    }

    public void openInvoiceInfo() {
        // Ids are taken from checkedList, so they follow pick order, or list order after
        // select-all.
        invoiceIds = new ArrayList<>();
        for (int i = 0; i < checkedList.size(); i++) {
            String id = checkedList.get(i).getId().toString();
            invoiceIds.add(id);
        }
        Intent intent = new Intent(this, InvoiceInfoEditActivity.class);
        // The amount is sent as the double's string form, so 550.0 becomes "550.0".
        intent.putExtra(INVOICE_AMOUNT, "" + invoiceAmount);
        intent.putStringArrayListExtra(INVOICE_ID, invoiceIds);
        PrintLog.e("InvoiceManager", "invoiceIds=:" + invoiceIds.toString());
        startActivity(intent);
    }

    private void parse(Object result) {
        PrintLog.e("InvoiceManager", "4444444444444444444");
        // Every reload drops the old selection, since new bean objects replace the old ones.
        checkedList.clear();
        rb_all_check.setChecked(false);
        billCount = 0;
        invoiceAmount = 0;
        // invoiceAmount is 0.0 here, so the text becomes ¥0.00.
        tv_invoice_mount.setText("¥" + invoiceAmount+"0");
        tv_invoice_explain.setVisibility(View.GONE);
        btn_bill.setEnabled(false);
        isChecked = false;
        btn_bill.setText("开票");
        mListBeans = new ArrayList<>();
        // The reply must be an EntityBean whose result key holds an EntityBean array. A null array
        // switches to the empty view and makes the select-all row unclickable.
        mInvoiceManagerbeans = (EntityBean[]) ((EntityBean) result).get("result");
        if (mInvoiceManagerbeans == null) {
            ll_select.setClickable(false);
            ll_invoice_null.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_select.setClickable(true);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            ll_invoice_null.setVisibility(View.GONE);
            InvoiceManagerBean mInvoiceManagerBean;
            for (int i = 0; i < mInvoiceManagerbeans.length; i++) {
                mInvoiceManagerBean = new InvoiceManagerBean();
                mInvoiceManagerBean.setInvoiceHeader(mInvoiceManagerbeans[i].getString("planname"));
                mInvoiceManagerBean.setPayTime(mInvoiceManagerbeans[i].getString("createtime"));
                // feereally arrives as a string and is parsed into the pay money used for all
                // totals.
                mInvoiceManagerBean.setPayMoney(Double.parseDouble(mInvoiceManagerbeans[i].getString("feereally")));
                mInvoiceManagerBean.setId(mInvoiceManagerbeans[i].getString("id"));
                mInvoiceManagerBean.setOrderId(mInvoiceManagerbeans[i].getString("orderid"));
                mInvoiceManagerBean.setSelected(false);
                mListBeans.add(mInvoiceManagerBean);
            }

        }
        // Refreshed in both branches, so the empty case also shows zero rows.
        mInvoiceManagerRcvAdapter.refresh(mListBeans, this);
        PrintLog.e("InvoiceManager", "3333333333333333");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with register in initView.
        EventBus.getDefault().unregister(this);
    }
}
