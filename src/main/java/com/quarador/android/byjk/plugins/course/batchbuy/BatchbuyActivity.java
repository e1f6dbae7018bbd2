/*
 * Lets the user pick courses from several categories and buy them together. Choosing a category in
 * the left list clears the right list and asks the presenter for that category's courses. They
 * come back through refreshSecondAdapter with a state code. Tapping a course toggles it in
 * mSelectedCourseBeans; the presenter then recalculates the price and calls showDiscountratePrice,
 * which makes the confirm bar clickable only when it is told something is selected. Confirming
 * hands the selection to BatchbuyConfirmActivity; the banner and the discount-rule dialog start a
 * "buyall" order instead, and a PayEventBean asking to close the page finishes it.
 */
package com.quarador.android.byjk.plugins.course.batchbuy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.plugins.course.batchbuy.batchbuyconfirm.BatchbuyConfirmActivity;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.MarqueeView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatchbuyActivity extends BaseActivity2<BatchbuyPresenter> implements BatchbuyContract.View, View.OnClickListener {
    private RecyclerView mRcv1, mRcv2;
    private ImageView mIvtitle;
    private TextView mTvgray;
    private TextView mTvconfirm, mTvconfim_num;
    private RelativeLayout mRlconfirm;
    private RelativeLayout mRldiscount;
    private TextView mTvdiscountPrice, mTvdiscountPriceDesc;
    private TextView mTvzhj;
    private BatchbuyAdapter1 mAdapter1;
    private BatchbuyAdapter2 mAdapter2;
    private RelativeLayout mRlmarquee;
    private TextView mTvcenter;
    private TextView tv_course_null;
    private MarqueeView mMarquee;
    /**
     * Empty-state block shown only for state 4 in refreshSecondAdapter, in place of the banner
     * image.
     */
    private RelativeLayout mRlCer;//空状态
    /**
     * Running selection across all categories; switching category does not clear it, so courses
     * from several categories can be bought in one order.
     */
    private ArrayList<AllCourseChildBean> mSelectedCourseBeans = new ArrayList<>();
    /**
     * Tip strings from the presenter, reused both by the marquee and by the discount-rule dialog,
     * so showTips must run before the dialog has anything to list.
     */
    private ArrayList<String> mTipslist = new ArrayList<>();

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_batchbuy;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy so getPayResult receives pay events for
        // the whole life of the page.
        EventBus.getDefault().register(this);
        setToolbarTitle("批量购买");
        mRcv1 = (RecyclerView) findViewById(R.id.batchbuy_rcv1);
        mIvtitle = (ImageView) findViewById(R.id.batchbuy_iv);
        mRcv2 = (RecyclerView) findViewById(R.id.batchbuy_rcv2);
        mTvgray = (TextView) findViewById(R.id.batchbuy_tvgray);
        mRlconfirm = (RelativeLayout) findViewById(R.id.batchbuy_rl_confirm);
        mTvconfirm = (TextView) findViewById(R.id.batchbuy_tv_confirm);
        mTvconfim_num = (TextView) findViewById(R.id.batchbuy_tv_confirm_num);
        mRldiscount = (RelativeLayout) findViewById(R.id.batchbuy_zhj_rl);
        mTvdiscountPrice = (TextView) findViewById(R.id.batchbuy_tvzkj_price);
        mTvdiscountPriceDesc = (TextView) findViewById(R.id.batchbuy_tvzkj_price_desc);
        mTvzhj = (TextView) findViewById(R.id.batchbuy_tvzhj);
        mRlmarquee = (RelativeLayout) findViewById(R.id.batchbuy_rl_marquee);
        mMarquee = (MarqueeView) findViewById(R.id.batchbuy_MarqueeView);
        mTvcenter = (TextView) findViewById(R.id.batchbuy_tv_center);
        tv_course_null = (TextView) findViewById(R.id.tv_course_null);
        mRlCer = (RelativeLayout) findViewById(R.id.rl_null);
        resizeIv();
        initRcv();
        initEvent();
        // Logged up front because the first category is selected by default; later category taps
        // log their own numbered event from BatchbuyAdapter1.
        UmengStatisticsUtil.onEvent("buy_system1");

        SpannableString spannableString = new SpannableString("您购买的认证培训已包含该类课程，请直接点击【我的课程】开始学习!");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#1BA6FF"));
        // The span covers characters 21 to 26 of the message (end index 27 is exclusive), which is
        // exactly the bracketed "【我的课程】" part, tinted blue to show it is the tappable link that
        // onClick sends to module "1001".
        spannableString.setSpan(span, 21, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_course_null.setText(spannableString);
    }

    @Override
    public void onToolbarBackClick() {
        UmengStatisticsUtil.onEvent("buy_return");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("批量购买");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("批量购买");
    }

    private void initRcv() {
        mAdapter1 = new BatchbuyAdapter1();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcv1.setLayoutManager(linearLayoutManager);
        mRcv1.setAdapter(mAdapter1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter2 = new BatchbuyAdapter2();
        mRcv2.setLayoutManager(linearLayoutManager2);
        mRcv2.setAdapter(mAdapter2);
    }

    private void resizeIv() {
        // The banner keeps an 11:25 height-to-width ratio on the screen width minus 124 dp; e.g. a
        // 1080 px screen where dip2px(124) gives 372 yields width 708 and height (int)(708 * 11 /
        // 25.0) = 311.
        int width = AppUtil.getScreenWidth() - AppUtil.dip2px(124);
        int height = (int) (width * 11 / 25.0f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvtitle.getLayoutParams();
        layoutParams.height = height;
        mIvtitle.setLayoutParams(layoutParams);
    }

    private void initEvent() {
        mRlconfirm.setOnClickListener(this);
        mRlmarquee.setOnClickListener(this);
        mIvtitle.setOnClickListener(this);
        tv_course_null.setOnClickListener(this);

        mAdapter1.setOnBatchbuyParentItemClickListener(new BatchbuyAdapter1.OnItemClickListener() {
            @Override
            public void onClick(String id) {
                // Clears the old courses at once so the previous category's items are not shown or
                // tapped while the new ones load.
                mAdapter2.setDatas(null);
                mPresenter.loadAdapter2Data(id);
            }
        });
        mAdapter2.setOnItemClickListener(new BatchbuyAdapter2.OnBatchbuydetailClickListener() {
            @Override
            public void onClick(AllCourseChildBean itembean) {
                // Membership is decided by List.contains, i.e. by the bean's equals, so tapping
                // the same course again removes it.
                if (mSelectedCourseBeans.contains(itembean)) {
                    mSelectedCourseBeans.remove(itembean);
                } else {
                    mSelectedCourseBeans.add(itembean);
                }
                // The adapter gets the same list instance, so it marks selected rows from this
                // shared selection.
                mAdapter2.setSelectedCourseBeans(mSelectedCourseBeans);
                mPresenter.calculatePrice(mSelectedCourseBeans);
            }
        });

        mMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                toShowDiscountMsg();
            }
        });
    }

    @Override
    public void reload() {
        super.reload();
        mPresenter.init();
    }

    @Override
    public void initFirstAdapter(List<EntityBean> parentList) {
        mAdapter1.setDatas(parentList);
        // Expects at least one category; the first one is loaded straight away, matching
        // BatchbuyAdapter1 highlighting position 0 by default.
        String id = parentList.get(0).getString("id", "");
        mPresenter.loadAdapter2Data(id);
    }

    @Override
    public void refreshSecondAdapter(List<AllCourseChildBean> childList, int state) {
        // State 1 shows the course list. States 2 and 3 hide it and show a centered message (all
        // bought / still in production). State 4 also swaps the banner for the empty-state block
        // with the link text. Any other value leaves the views unchanged.
        if (state == 1) {
            mAdapter2.setDatas(childList);
            mTvcenter.setVisibility(View.GONE);
            mRcv2.setVisibility(View.VISIBLE);
            mRlCer.setVisibility(View.GONE);
            mIvtitle.setVisibility(View.VISIBLE);
        } else if (state == 2) {//已经批量购买过
            mTvcenter.setVisibility(View.VISIBLE);
            mRcv2.setVisibility(View.GONE);
            mTvcenter.setText("该类别下课程您已全部购买");
            mRlCer.setVisibility(View.GONE);
            mIvtitle.setVisibility(View.VISIBLE);
        } else if (state == 3) {//正在制作中
            mTvcenter.setVisibility(View.VISIBLE);
            mRcv2.setVisibility(View.GONE);
            mTvcenter.setText("该类别下课程正在制作中");
            mRlCer.setVisibility(View.GONE);
            mIvtitle.setVisibility(View.VISIBLE);
        } else if (state == 4) {//存在购买过且正在制作中
            mTvcenter.setVisibility(View.VISIBLE);
            mRcv2.setVisibility(View.GONE);
            mTvcenter.setText("该类别下课程正在制作中");
            mRlCer.setVisibility(View.VISIBLE);
            mIvtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTips(String[] tips) {
        // Cleared first so repeated calls replace the tips rather than append to them.
        mTipslist.clear();
        for (int x = 0; x < tips.length; x++) {
            mTipslist.add(tips[x]);
        }
        mMarquee.startWithList(mTipslist);
    }

    @Override
    public void showDiscountratePrice(boolean isSelected, String courseNum, String discountratePrice, String discountPriceDesc, String zhj) {
        if (isSelected) {
            // The confirm bar is made clickable only at the end of this branch, after its styling
            // is set; the else branch keeps it unclickable so nothing can be confirmed with an
            // empty selection.
            mRlconfirm.setClickable(false);
            mTvgray.setVisibility(View.GONE);
            mRldiscount.setVisibility(View.VISIBLE);
            mTvdiscountPriceDesc.setVisibility(View.VISIBLE);
            mTvconfim_num.setVisibility(View.VISIBLE);
            mTvdiscountPrice.setText("¥" + discountratePrice);
            mTvdiscountPriceDesc.setText(discountPriceDesc);
            mTvconfim_num.setText("（" + courseNum + "）");
            mTvconfirm.setTextColor(Color.parseColor("#ffffff"));
            mRlconfirm.setBackgroundResource(R.drawable.by_bg_bt_square_selector);
            mRlconfirm.setClickable(true);

            mTvzhj.setText(zhj);
        } else {
            mTvgray.setVisibility(View.VISIBLE);
            mRldiscount.setVisibility(View.GONE);
            mTvdiscountPriceDesc.setVisibility(View.GONE);
            mTvconfim_num.setVisibility(View.GONE);

            // Shows a zero discounted price in grey when nothing is selected.
            mTvgray.setText(Html.fromHtml("<font color='#C1C1C1'>折后价：</font><font color='#CCCCCC'>¥0.00</font>"));
            mRlconfirm.setBackgroundColor(Color.parseColor("#D8D8D8"));
            mTvconfirm.setTextColor(Color.parseColor("#B3B3B3"));

            mRlconfirm.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.batchbuy_rl_confirm:
                toConfirm();
                UmengStatisticsUtil.onEvent("buy_confirm");
                break;
            case R.id.batchbuy_rl_marquee:
                toShowDiscountMsg();
                UmengStatisticsUtil.onEvent("buy_salerule");
                break;
            case R.id.batchbuy_iv:
                toBuyAll();
                UmengStatisticsUtil.onEvent("buy_banner");
                break;

            case R.id.tv_course_null:
                CustomerModuleJumpHelper.toJump(mContext, "1001", null, null, null, null, null);
                break;

            // The two dialog cases below are reached because toShowDiscountMsg attaches this
            // activity as the click listener of the dialog's buttons.
            case R.id.tv_cancel:
                UmengStatisticsUtil.onEvent("buy_salerule_ok");
                DialogUtil.getInstance().dismiss();

                break;
            case R.id.tv_confirm:
                UmengStatisticsUtil.onEvent("buy_salerule_confirm");
                Bundle bundletype9 = new Bundle();
                bundletype9.putString("ordertype", "buyall");
                // The dialog's confirm button starts the same "buyall" order as toBuyAll, then
                // closes the dialog.
                startActivity(BatchbuyConfirmActivity.class, bundletype9);
                DialogUtil.getInstance().dismiss();
                break;
        }
    }

    private void toConfirm() {
        Intent intent = new Intent(BatchbuyActivity.this, BatchbuyConfirmActivity.class);
        intent.putExtra("ordertype", "buymultiple");
        // The whole selection is passed as a parcelable list, so AllCourseChildBean must be
        // Parcelable; the order type "buymultiple" tells the confirm screen it is a partial order.
        intent.putParcelableArrayListExtra("selectlist", mSelectedCourseBeans);
        startActivity(intent);
    }

    private void toShowDiscountMsg() {
        // A new view is inflated on every call, so the tip rows are added to a fresh layout and
        // never pile up across openings.
        View dialogview = View.inflate(BatchbuyActivity.this, R.layout.dialog_discount_msg, null);
        LinearLayout ll = (LinearLayout) dialogview.findViewById(R.id.dialog_discount_msg_ll);
        TextView tv_cancel = (TextView) dialogview.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialogview.findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        for (String msg : mTipslist) {
            TextView tv = new TextView(BatchbuyActivity.this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setText(msg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, AppUtil.dip2px(15));
            layoutParams.topMargin = AppUtil.dip2px(5);
            layoutParams.gravity = Gravity.CENTER;
            tv.setLayoutParams(layoutParams);
            ll.addView(tv);
        }
        // The dialog is opened through the DialogUtil singleton, which is also what the
        // cancel/confirm cases dismiss.
        DialogUtil.getInstance().creatAlertDialog(BatchbuyActivity.this, dialogview, 266, 240);
    }

    private void toBuyAll() {
        Bundle bundle = new Bundle();
        bundle.putString("ordertype", "buyall");
        startActivity(BatchbuyConfirmActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        // Only events that ask for the page to close finish it; other pay results are ignored
        // here.
        if (bean.isClosePage())
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the same "buy_return" event as the toolbar back button, then leaves the back
        // handling to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UmengStatisticsUtil.onEvent("buy_return");
        }
        return super.onKeyDown(keyCode, event);
    }
}
