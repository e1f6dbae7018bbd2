/*
 * Shows an order confirmation for buying several courses at once. It loads a discounted quote from
 * the server and lists the courses above a price footer. On submit it opens the courses on the
 * server and then hands off to the payment screen. initView reads the intent, builds the list,
 * then sends one of two quote requests chosen by the order type, and reload repeats that same
 * choice. parseResult fills the shared fields mAllcourses, mCourseids and the footer views, which
 * the submit path and toPay read afterwards, so a quote has to arrive before submitting leads to
 * payment.
 */
package com.quarador.android.byjk.plugins.course.batchbuy.batchbuyconfirm;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.pay.BatchPaymentActivity;
import com.quarador.android.byjk.plugins.login.RealNameAuthActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatchbuyConfirmActivity extends BaseActivity2 implements View.OnClickListener {
    private RecyclerView mRcv;
    private BatchbuyConfirmRcvAdapter mAdapter;
    /**
     * Values expected under the ORDERTYPE extra. Any value other than BUY_MULTIPLE, including a
     * missing one, takes the server-assembled path in initView and reload.
     */
    public  static final String BUY_ALL = "buyall";
    public  static final String BUY_MULTIPLE = "buymultiple";
    public static final String ORDERTYPE = "ordertype";
    /**
     * Extra key for a parcelable list of AllCourseChildBean, read only when the order type is
     * BUY_MULTIPLE.
     */
    public static final String SELECTLIST = "selectlist";
    private String mOrderType;
    /**
     * Holds the intent's course ids until a quote arrives, then the groupid of each returned
     * course. This list is what the submit request sends and what is passed on to payment.
     */
    private ArrayList<String> mCourseids=new ArrayList<>();
    private View mfootView;
    private TextView mtv_kcsl;
    private TextView mtv_kczj;
    private TextView mtv_zklj;
    private TextView mtv_zkl;
    private TextView mtv_ckqbkc;
    private TextView mTv_sfk;
    private TextView mTv_price;
    private Button mBtConfirm;
    private View mDefault_view;
    /**
     * Every course in the last quote, kept so the full list can be shown after only the first
     * three were displayed.
     */
    private EntityBean[] mAllcourses;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_batchbuyconfirm;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so getPayResult receives payment events
        // only while this screen exists.
        EventBus.getDefault().register(this);
        setToolbarTitle("订单确认");
        mRcv = (RecyclerView) findViewById(R.id.batchbuyconfirm_rcv);
        mTv_sfk = (TextView) findViewById(R.id.batchbuyconfirm_tv_sfk);
        mTv_price = (TextView) findViewById(R.id.batchbuyconfirm_buy_tv);
        mBtConfirm = (Button) findViewById(R.id.batchbuyconfirm_buy_bt);
        mDefault_view = findViewById(R.id.batchbuyconfirm_default);
        // The order matters: ids must be read before getOrderMsg sends them, and the adapter and
        // footer must exist before any response reaches parseResult.
        getIntentData();
        initRcv();
        initEvent();
        if(BUY_MULTIPLE.equals(mOrderType)){ //选择购买
            getOrderMsg();
        }else{ //自动组装购买
            getAllOrderMsg();
        }
    }

    @Override
    public void onToolbarBackClick() {
        UmengStatisticsUtil.onEvent("buy_confirm_return");
        finish();
    }

    /**
     * Nothing is collected for BUY_ALL, because that path asks the server by the user's card
     * number instead of by ids.
     */
    private void getIntentData(){
        Intent intent  = getIntent();
        mOrderType = intent.getExtras().getString(ORDERTYPE);
        if(BUY_ALL.equals(mOrderType)){

        }else if(BUY_MULTIPLE.equals(mOrderType)){
            // Ids are copied in list order with duplicates kept. A missing list leaves mCourseids
            // empty, and the request still goes out.
            ArrayList<AllCourseChildBean> coursebeans = intent.getParcelableArrayListExtra(SELECTLIST);
            if(coursebeans!=null){
                for(AllCourseChildBean bean : coursebeans){
                    String courseid = bean.getCourseid();
                    mCourseids.add(courseid);
                }
            }
        }
    }

    private void initRcv() {
        // Header and footer are attached before the adapter is set. mfootView is kept in a field
        // because assembleFootView looks up its text views after each response.
        View headView = View.inflate(mContext, R.layout.item_confirmorder_header, null);
        mfootView = View.inflate(mContext, R.layout.item_confirmorder_footer, null);
        mAdapter = new BatchbuyConfirmRcvAdapter();
        mAdapter.addHeaderView(headView);
        mAdapter.addFooterView(mfootView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(manager);
        mRcv.setAdapter(mAdapter);
    }

    private void initEvent() {
        mBtConfirm.setOnClickListener(this);
    }

    @Override
    public void reload() {
        super.reload();
        if(BUY_MULTIPLE.equals(mOrderType)){ //选择购买
            getOrderMsg();
        }else{ //自动组装购买
            getAllOrderMsg();
        }
    }

    /**
     * Requests the discount for the chosen ids, sent as "groupids" inside a "bean" wrapper. A
     * resultstate of 1 feeds the result to parseResult, and any other state shows the server's
     * resultdesc as a toast. A failed cast or parse and a request error both show the no-network
     * page, and a null result changes nothing.
     */
    private void getOrderMsg() {
        EntityBean bean = new EntityBean();
        bean.set("groupids", mCourseids);
        bean.set("state", 1);
        final EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_giveDiscountByPlanId", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                if (result != null) {
                    try {
                        EntityBean bean = (EntityBean) result;
                        int resultstate = bean.getInt("resultstate");
                        if (resultstate == 1) {
                            EntityBean resultBean = bean.getBean("result");
                            parseResult(resultBean);
                        } else {
                            showToast(bean.getString("resultdesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNonNetPage();
                    }
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
               showNonNetPage();
            }

            @Override
            public void onFinished(String key, String service) {
                // Runs after success and error alike, so the placeholder view is hidden in every
                // outcome.
                mDefault_view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles the response the same way as getOrderMsg, but no ids are sent. The quote covers
     * whatever the server assembles for the current user's card number.
     */
    private void getAllOrderMsg() {
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("state", 1);
        final EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_course_allCoursePay", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                if (result != null) {
                    try {
                        EntityBean bean = (EntityBean) result;
                        int resultstate = bean.getInt("resultstate");
                        if (resultstate == 1) {
                            EntityBean resultBean = bean.getBean("result");
                            parseResult(resultBean);
                        } else {
                            showToast(bean.getString("resultdesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNonNetPage();
                    }
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                showNonNetPage();
            }

            @Override
            public void onFinished(String key, String service) {
                mDefault_view.setVisibility(View.GONE);
            }
        });
    }

    private void parseResult(EntityBean bean) {
        int coursenum = bean.getInt("coursenum");
        String  allcourseprice = bean.getString("allcourseprice");// 课程总价（优惠前）
        String  discountamount = bean.getString("discountamount");//折扣的金额
        String  discountrate = bean.getString("discountrate");//折扣率
        String  discountprice = bean.getString("discountprice");//最终折扣后的价格
        mAllcourses = bean.getBeans("allcourse");
        // The footer is filled first so that the adapter's last-divider flag is already set when
        // setDatas rebinds the rows.
        assembleFootView(coursenum,allcourseprice,discountamount,discountrate);
        // At most three rows are shown at first. With five courses the adapter gets indexes 0 to
        // 2, and the rest wait for toShowMoreCourse.
        if(mAllcourses!=null&&mAllcourses.length>3){
            EntityBean[] firstCourses = { mAllcourses[0], mAllcourses[1], mAllcourses[2] };
            mAdapter.setDatas(firstCourses);
        }else{
            mAdapter.setDatas(mAllcourses);
        }
        // The ids are replaced by the groupid of every returned course. Submitting and paying then
        // use the server's list, not the ids from the intent; without a list the intent's ids stay.
        if (mAllcourses != null) mCourseids.clear();
        for (int x = 0; mAllcourses != null && x < mAllcourses.length; x++) {
            String  groupid = mAllcourses[x].getString("groupid");
            mCourseids.add(groupid);
        }
        // The buy button shows the final discounted price, and toPay later reads it back as text.
        mTv_price.setText("¥"+discountprice);
    }

    /**
     * Stores the footer text views in fields because toPay reads their displayed values. A
     * discount amount that parses to zero, such as "0.00", shows 无 in grey and labels the total
     * 实付款. An amount of "12.5" instead shows "- ¥12.5" and the rate in red, with the label 折后价.
     */
    private void assembleFootView(int coursenum,String allcourseprice,String discountamount, String discountrate){
        mtv_kcsl = (TextView) mfootView.findViewById(R.id.item_confirm_order_footer_kcsl_tv);
        mtv_kczj = (TextView) mfootView.findViewById(R.id.item_confirm_order_footer_kczj_tv);
        mtv_zklj = (TextView) mfootView.findViewById(R.id.item_confirm_order_footer_zklj_tv);
        mtv_zkl = (TextView) mfootView.findViewById(R.id.item_confirm_order_footer_zkl_tv);
        mtv_ckqbkc = (TextView) mfootView.findViewById(R.id.item_confirm_order_footer_ckqbkc_tv);
        if(Double.parseDouble(discountamount)==0){
            mtv_zklj.setText("无");
            mtv_zklj.setTextColor(Color.parseColor("#999999"));
            mtv_zkl.setText("无");
            mtv_zkl.setTextColor(Color.parseColor("#999999"));
            mTv_sfk.setText("实付款：");
        }else{
            mtv_zklj.setText("- ¥"+discountamount);
            mtv_zklj.setTextColor(Color.parseColor("#FC0000"));
            mtv_zkl.setText(discountrate);
            mtv_zkl.setTextColor(Color.parseColor("#FC0000"));
            mTv_sfk.setText("折后价：");
        }
        mtv_kcsl.setText(coursenum+"");
        mtv_kczj.setText("¥"+allcourseprice);
        // The count comes from the server's coursenum, not the array length. With three or fewer
        // courses there is no expand link and the last row has no divider. With more, the third
        // row keeps its divider and the link names the total, e.g. 查看全部5个课程.
        if(coursenum<=3){
            mtv_ckqbkc.setVisibility(View.GONE);
            mAdapter.setLastLineVisiable(false);
        }else{
        mAdapter.setLastLineVisiable(true);
        mtv_ckqbkc.setText("查看全部"+coursenum+"个课程");
        mtv_ckqbkc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticsUtil.onEvent("buy_confirm_check");
                 toShowMoreCourse();
            }
        });
        }
    }

    /**
     * The flag is cleared before setDatas so the rebound last row hides its divider. The link is
     * hidden because every course is now listed.
     */
    private void toShowMoreCourse() {
        mtv_ckqbkc.setVisibility(View.GONE);
        mAdapter.setLastLineVisiable(false);
        mAdapter.setDatas(mAllcourses);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.batchbuyconfirm_buy_bt:
                // This sends the server's groupids once a quote has loaded, not the ids from the
                // intent.
                openLotsOfTrain(mCourseids);
                break;
        }
    }

    /**
     * Values pass as displayed strings with their symbols, e.g. "¥100" rather than a number. The
     * footer fields are set only in assembleFootView, so this depends on a quote having been
     * parsed.
     */
    private void toPay() {
        Intent intent = new Intent(this, BatchPaymentActivity.class);
        intent.putStringArrayListExtra("couridlist", mCourseids);
        intent.putExtra("buytype", 2);
        intent.putExtra("coursenum",mtv_kcsl.getText().toString().trim());
        intent.putExtra("courseprice",mTv_price.getText().toString().trim());
        intent.putExtra("kczj",mtv_kczj.getText().toString().trim());
        intent.putExtra("zklj",mtv_zklj.getText().toString().trim());
        intent.putExtra("zkl",mtv_zkl.getText().toString().trim());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        // Events without the close flag leave the screen open.
        if (bean.isClosePage()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the back press, then defers to super so normal back handling still runs.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            UmengStatisticsUtil.onEvent("buy_confirm_return");
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Cancel only dismisses the dialog. Confirm opens real-name authentication and then dismisses,
     * leaving this screen underneath so the user can submit again on return.
     */
    public void showAuthDialog(){
        View dialogview = View.inflate(this, R.layout.dialog_hra_auth, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 135);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BatchbuyConfirmActivity.this, RealNameAuthActivity.class));
                dialog.dismiss();
            }
        });
    }
    /**
     * Shows a loading dialog before the request, and onFinished dismisses it on every outcome. A
     * resultstate of 1 records the submit and goes to payment, 9 asks for authentication, and any
     * other state shows resultdesc. Failures show the no-network page.
     */
    public void openLotsOfTrain(ArrayList<String> courseids) {
        EntityBean bean = new EntityBean();
        bean.set("courseids",courseids);
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        showLoadingDialog();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_course_openLotsOfTrainForApp", fbean, new LoadDataManager.OnRequestCallListener() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                if (result != null) {
                    try {
                        EntityBean bean = (EntityBean) result;
                        int resultstate = bean.getInt("resultstate");
                        if (resultstate == 1) {
                            bean.getBean("result");
                            bean.getBeans("result");
                            UmengStatisticsUtil.onEvent("buy_confirm_submit");
                            toPay();
                        } else if (resultstate == 9) { //开通专属学习班未实名认证
                            showAuthDialog();
                        } else {
                            showToast(bean.getString("resultdesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNonNetPage();
                    }
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                showNonNetPage();
            }

            @Override
            public void onFinished(String key, String service) {
                dismissLoadingDialog();
            }
        });
    }
}
