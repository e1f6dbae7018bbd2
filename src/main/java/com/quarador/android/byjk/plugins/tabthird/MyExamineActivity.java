/*
 * Shows the signed-in user's exam list in a swipe-to-refresh RecyclerView, fetched from the
 * "insh_myTestList" service with the user's card number. initData runs on every onResume, swipe
 * refresh and base-class reload, and its callback decides between the list and the empty layout. A
 * resultstate of 2 stores a notice that changes what the empty layout's button does. The activity
 * registers with EventBus in initView and unregisters in onDestroy, and a TestRegistrationEvent
 * whose isClose() is true finishes it. onClick(EntityBean) implements
 * StudyRcvAdapter.OnItemClickListener and opens course detail with the item's course id and price.
 */
package com.quarador.android.byjk.plugins.tabthird;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.TestRegistrationEvent;
import com.quarador.android.byjk.model.CourseDefaultEntityBeanItem;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.TestRegistrationActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyExamineActivity extends BaseActivity2 implements StudyRcvAdapter.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView mRcv;
    private ExamineAdapter mAdapter;
    private BBswipeRefreshLayout mBsrl;
    private RelativeLayout mRlCer;
    private Button mBtn;
    /**
     * Number dialed by CallUtils.call when the sign-up button in showDialog is tapped.
     */
    private String phoneNum = "400-000-0000";
    /**
     * notice holds the server's resultdesc and resultState holds "2", both set only by a
     * resultstate-2 response. Later responses never clear them, so once set the empty-view button
     * keeps showing the toast for the life of the activity.
     */
    private String notice;
    private String resultState;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_examine;
    }

    @Override
    public void initView() {
        // Registration here pairs with the unregister in onDestroy. closePage is the subscriber
        // that receives events.
        EventBus.getDefault().register(this);
        setToolbarTitle("我的考试");
        mRcv = (RecyclerView) findViewById(R.id.my_examine_rcv);
        mBsrl = (BBswipeRefreshLayout) findViewById(R.id.study_fragment_swipelayout);
        mRlCer = (RelativeLayout) findViewById(R.id.rl_examine_null);
        mBtn = (Button) findViewById(R.id.btn_certificate_null);
        initRcv();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops closePage from receiving events while the
        // activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
        UmengStatisticsUtil.onEvent("Study_mytest_return");
    }

    private void initRcv() {
        mAdapter = new ExamineAdapter();
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);
        // The spinner shows before the first load, which onResume starts. It stops once the server
        // answers or the request fails.
        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared constant-first, so a null resultState (no state-2 response yet) falls
                // through to opening TestRegistrationActivity.
                if ("2".equals(resultState)){
                    showToast(notice);
                }else {
                    startActivity(new Intent(MyExamineActivity.this,TestRegistrationActivity.class));
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume reloads the list after returning from registration or course
        // detail. It also starts the first load behind the spinner set in initRcv.
        initData();
        MobclickAgent.onPageStart("我的考试");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的考试");
    }

    /**
     * Builds a dialog from dialog_tiku with 270 and 178 passed to creatAlertDialog. Cancel just
     * dismisses it, while sign-up dials phoneNum and then dismisses. Each button logs its own
     * analytics event.
     */
    public void showDialog(){
        View dialogview = View.inflate(this, R.layout.dialog_tiku, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 178);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_tiku_title);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.dialog_tiku_cancel);
        TextView tvSignUp = (TextView) dialog.findViewById(R.id.dialog_tiku_signup);

        tvTitle.setText(R.string.certificate_sign);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UmengStatisticsUtil.onEvent("Study_mytest_enroll_cancel");
            }
        });
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.call(phoneNum,mContext);
                dialog.dismiss();
                UmengStatisticsUtil.onEvent("Study_mytest_enroll_confirm");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the PermissionUtil singleton so requests made through it
        // receive their outcome.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void reload() {
        super.reload();
        // Runs after the base class's reload, for example from the page shown by showNonNetPage in
        // onError.
        initData();
    }

    @Override
    public void onRefresh() {
        // Sets the spinner explicitly before fetching. The callbacks in initData are what turn it
        // off.
        mBsrl.setRefreshing(true);
        initData();
    }

    /**
     * Returns ten CourseDefaultEntityBeanItem objects, each built with the argument 1.
     */
    private List<CourseDefaultEntityBeanItem> getDefatutData(){
        List<CourseDefaultEntityBeanItem> data = new ArrayList<>();
        for (int x=0; x<10; x++) {
            CourseDefaultEntityBeanItem item = new CourseDefaultEntityBeanItem(1);
            data.add(item);
        }
        return data;
    }

    private void initData() {
        // The request body nests as {bean: {cardno: <user's card number>}}.
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_myTestList", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    // The cast unboxes an Integer. A missing resultstate throws here, the catch
                    // below prints it, and the spinner and views stay as they were.
                    int value = (Integer) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (value == 1) {
                        EntityBean[] results = bean.getBeans("result");
                        // parseData runs before the null check, so the adapter also receives null
                        // when "result" is absent. An empty non-null array shows the list view
                        // with no rows.
                        parseData(results);
                        if (results==null){
                            mRcv.setVisibility(View.GONE);
                            mRlCer.setVisibility(View.VISIBLE);
                        } else {
                            mRcv.setVisibility(View.VISIBLE);
                            mRlCer.setVisibility(View.GONE);
                        }
                    } else if (value == 2) {
                        resultState = "2";
                        notice = resultdesc;
                        mBsrl.setRefreshing(false);
                        mRcv.setVisibility(View.GONE);
                        mRlCer.setVisibility(View.VISIBLE);
                    } else {
                        showToast(resultdesc);
                        mBsrl.setRefreshing(false);
                        mRcv.setVisibility(View.GONE);
                        mRlCer.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinished(String key, String service) {
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                // Stops the spinner and swaps to the base class's no-network page. reload() then
                // repeats the request.
                mBsrl.setRefreshing(false);
                showNonNetPage();
            }
        });
    }

    private void parseData(EntityBean[] results) {
        // The adapter gets the server's array as-is, possibly null, and the spinner stops after it
        // is bound.
        mAdapter.refreshData(results);
        mBsrl.setRefreshing(false);
    }

    @Override
    public void onClick(EntityBean bean) {
        // A null bean is ignored. The id and price are passed to CourseDetailActivity2 under the
        // keys "courseid" and "course_price", and any exception while reading them is swallowed.
        if(bean!=null){
            try{
                String courseid = bean.getString("courseid");
                String realprice = bean.getString("realprice");
                Bundle bundle = new Bundle();
                bundle.putString("courseid",courseid);
                bundle.putString("course_price",realprice);
                startActivity(CourseDetailActivity2.class,bundle);
            }catch(Exception e){

            }
        }
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(TestRegistrationEvent event) {
        if (event.isClose()) {
            finish();
        }
    }
}
