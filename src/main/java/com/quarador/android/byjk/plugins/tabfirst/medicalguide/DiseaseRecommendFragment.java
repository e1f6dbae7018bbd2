/*
 * Shows the hospitals recommended for one disease as a looping banner with indicator dots, and
 * lists the doctors of whichever hospital is selected. initView reads the disease id from the
 * arguments and asks the presenter for hospitals. refreshHispitalDatas fills the banner and calls
 * initViewPager, which builds the dots and moves the pager to a starting page. Each page selection
 * maps the pager position onto resultBeans with position % mLenght, restyles the dots and requests
 * that hospital's doctors, which come back through refreshDoctorDatas into the list adapter. Two
 * rows open a call dialog or an online service screen.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;

public class DiseaseRecommendFragment extends BaseFragment<DiseaseRecommendPresenter> implements DiseaseRecommendContract.View, ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final String TAG = "DiseaseRecommendFragment";
    public static final String DISEASEID = "diseaseid";
    private ViewPager mViewPager;
    private LinearLayout mLinearLayout;
    private RecyclerView mRcv2;
    /**
     * Hospitals from the last successful hospital response; onPageSelected indexes it with the
     * pager position modulo mLenght.
     */
    private EntityBean[] resultBeans;
    private DiseasepagerAdapter mPagerAdapter;
    private String mDiseaseId;
    private float mBannerHeight;
    private String mHospitalid = "b65c56d993b2494e88455b7eca8da260";
    /**
     * Number of hospitals in resultBeans; it sets how many dots are drawn and is the modulus that
     * turns pager positions into hospital indexes.
     */
    private int mLenght;
    private HospitalAdapter mAdapter1;
    private DiseaseDoctorAdapter mAdapter2;
    private RecyclerView mRcv1;
    private LinearLayout mLLRcv;
    private RelativeLayout mRlPhone;
    private RelativeLayout mRlOnline;
    private RelativeLayout mRl;
    private String phoneNum = "400-000-0000";
    private boolean isVip;
    private int currentPosition;
    private int FIRST_PAGE = 1;
    private LinearLayout mllRecom;


    /**
     * The disease id travels in the arguments under DISEASEID, so it survives fragment re-creation
     * and is read back by getIntentData.
     */
    public static DiseaseRecommendFragment getInstance(String diseaseid) {
        DiseaseRecommendFragment fragment = new DiseaseRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DISEASEID, diseaseid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments mDiseaseId stays null, and that null is what initView sends to the
     * presenter.
     */
    private void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDiseaseId = arguments.getString(DISEASEID);
        }
    }

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_disease_recom;
    }

    /**
     * getIntentData must run before the hospital request, which uses mDiseaseId. initVp must also
     * run first, because the response handler writes into mPagerAdapter.
     */
    @Override
    public void initView() {
        mViewPager = (ViewPager) mRootView.findViewById(R.id.disease_header_vp);
        mLinearLayout = (LinearLayout) mRootView.findViewById(R.id.disease_header_point_container);
        mRcv2 = (RecyclerView) mRootView.findViewById(R.id.disease_recom_rcv);
        mRlPhone = (RelativeLayout) mRootView.findViewById(R.id.rl_disease_phone);
        mRlOnline = (RelativeLayout) mRootView.findViewById(R.id.rl_disease_online);
        mRl = (RelativeLayout) mRootView.findViewById(R.id.rela_top);
        mllRecom = (LinearLayout) mRootView.findViewById(R.id.ll_disease_recom_null);
        getIntentData();
        initRcv();
        initVp();
        initEvent();
        mPresenter.getDiseaseHispotalData(mDiseaseId);
    }

    private void initVp() {
        int width = AppUtil.getScreenWidth();
        // Banner height keeps a 63:375 ratio to screen width, e.g. a 1080 px wide screen gives 63
        // * 1080 / 375 = 181.44, cut to 181 px below.
        mBannerHeight = 63 * width / 375f;
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.height = (int) mBannerHeight;
        mViewPager.setLayoutParams(layoutParams);
        mViewPager.setPageMargin(AppUtil.dip2px(7));
        mPagerAdapter = new DiseasepagerAdapter(mContext);
        mViewPager.setAdapter(mPagerAdapter);
    }

    public void initRcv() {
        mAdapter2 = new DiseaseDoctorAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRcv2.setLayoutManager(layoutManager);
        // Header and footer views wrap the doctor rows that refreshDoctorDatas later supplies.
        View view = LayoutInflater.from(mContext).inflate(R.layout.disease_doctor_header, null);
        LinearLayout footerview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.disease_doctor_footer, null);
        mAdapter2.setHeaderView(view);
        mAdapter2.setFooterView(footerview);
        mRcv2.setAdapter(mAdapter2);
    }

    public void initEvent() {
        mRlPhone.setOnClickListener(this);
        mRlOnline.setOnClickListener(this);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * A resultstate of 1 means success. A null result list swaps the banner and doctor list for
     * the empty-state layout, and any other state only shows resultdesc as a toast.
     */
    @Override
    public void refreshHispitalDatas(EntityBean bean) {
        String resultdesc = bean.getString("resultdesc");
        if (bean.getInt("resultstate") == 1) {
            EntityBean[] results = bean.getBeans("result");
            if (results != null) {
                mRl.setVisibility(View.VISIBLE);
                mRcv2.setVisibility(View.VISIBLE);
                mllRecom.setVisibility(View.GONE);
                resultBeans = results;
                mLenght = resultBeans.length;
                PrintLog.e(TAG, "results=:" + results.hashCode());
                PrintLog.e(TAG, "resultBeans=:" + results.hashCode());
                PrintLog.e(TAG, "resultBeans=:" + resultBeans.length);
                // The adapter gets the new hospitals and is notified before initViewPager moves
                // the pager, so the starting page is chosen against the new data.
                mPagerAdapter.setDatas(results);
                mPagerAdapter.notifyDataSetChanged();
                initViewPager();
            } else {
                mRl.setVisibility(View.GONE);
                mRcv2.setVisibility(View.GONE);
                mllRecom.setVisibility(View.VISIBLE);
            }
        } else {
            showToast(resultdesc);

        }

    }

    /**
     * Answers the doctor request that onPageSelected makes for the selected hospital. A null list
     * clears the adapter through setNewData(null). The local resultBeans here shadows the hospital
     * field, which is left untouched.
     */
    @Override
    public void refreshDoctorDatas(EntityBean bean) {
        String resultdesc = bean.getString("resultdesc");
        int resultstate = bean.getInt("resultstate");
        PrintLog.e(TAG, "resultstate=:" + resultstate);
        if (resultstate == 1) {
            EntityBean[] resultBeans = bean.getBeans("result");
            if (resultBeans != null) {
                mAdapter2.setDatas(resultBeans);
            } else {
                mAdapter2.setNewData(null);
            }
        } else {
            showToast(resultdesc);
        }
    }

    /**
     * Rebuilds the dots on every hospital refresh. The first dot starts selected at 15dp wide, and
     * the others are 5dp with a 5dp left gap.
     */
    public void initViewPager() {
        mLinearLayout.removeAllViews();
        for (int i = 0; i < mLenght; i++) {
            View point = new View(getContext());
            point.setBackgroundResource(R.drawable.point_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtil.dip2px(5), AppUtil.dip2px(5));
            if (i != 0) {
                params.leftMargin = AppUtil.dip2px(5);
            } else {
                point.setBackgroundResource(R.drawable.point_selected);
                params.width = AppUtil.dip2px(15);
            }
            mLinearLayout.addView(point, params);
        }
        // On a move whose horizontal distance exceeds its vertical distance, the pager asks its
        // parent not to intercept, so an enclosing scroll container does not take a sideways
        // swipe. Returning false lets the pager still handle every event.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            private int startx;
            private int starty;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startx = (int) event.getX();
                        starty = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int endx = (int) event.getX();
                        int endy = (int) event.getY();
                        if (Math.abs(endx - startx) > Math.abs(endy - starty)) {
                            /*如果是左右滑动*/
                            mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;

                }
                return false;
            }
        });
        // Removing before adding keeps exactly one registration of this fragment however often the
        // hospitals are refreshed.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        int i = 500;
        // With one hospital, onPageSelected is called directly to style the dot and load doctors.
        // Otherwise, for 3 hospitals the pager jumps to item 3000, and 3000 % 3 = 0 selects the
        // first hospital. When the item changes, ViewPager reports it through onPageSelected.
        if (mLenght == 1) {
            i = i % mLenght;
            onPageSelected(0);
        } else {
            // start far from the first page so the banner can be swiped in both directions
            mViewPager.setCurrentItem(mLenght * 1000);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Maps the virtual position to a hospital, e.g. position 3001 with 3 hospitals gives index 1.
     * The selected dot becomes 15dp wide with its own drawable and the others 5dp, then the
     * doctors of resultBeans[index] are requested by its "id". Any exception is caught and
     * printed, so a bad position does not crash the screen.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            // With a single hospital the pager is moved to item 1.
            if (mLenght == 1) {
                mViewPager.setCurrentItem(1);
            }
            int i = position % mLenght;
            int count = mLinearLayout.getChildCount();
            for (int i1 = 0; i1 < count; i1++) {
                View view = mLinearLayout.getChildAt(i1);
                if (i1 == i) {
                    ViewGroup.LayoutParams selectlayoutParams = view.getLayoutParams();
                    selectlayoutParams.width = AppUtil.dip2px(15);
                    view.setLayoutParams(selectlayoutParams);
                } else {
                    ViewGroup.LayoutParams normallayoutParams = view.getLayoutParams();
                    normallayoutParams.width = AppUtil.dip2px(5);
                    view.setLayoutParams(normallayoutParams);
                }
                view.setBackgroundResource(i1 == i ? R.drawable.hospital_point_selected : R.drawable.point_normal);
            }

            // No dots means no hospitals, so no doctor request is made.
            if (count > 0) {
                String hospitalid = resultBeans[i].getString("id");
                mPresenter.getDiseaseDoctorData(hospitalid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The phone row opens the call confirmation and the online row jumps to the customer service
     * module. Each one records its own analytics event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_disease_phone:
                showCallDialog();
                UmengStatisticsUtil.onEvent("Disease_detail_recommend_artificialservice");
                break;
            case R.id.rl_disease_online:
                CustomerModuleJumpHelper.jump2Sobot(getContext());
                UmengStatisticsUtil.onEvent("Disease_detail_recommend_onlineservice");
                break;
        }
    }

    /**
     * The dialog shows phoneNum. Confirm dials it through CallUtils, records an event and
     * dismisses; cancel dismisses and records a separate event.
     */
    private void showCallDialog() {
        View dialogview = View.inflate(mContext, R.layout.by_dialog_pay_error_call, null);
        TextView tvNum = (TextView) dialogview.findViewById(R.id.dialog_pay_error_tv);
        TextView tvConfirm = (TextView) dialogview.findViewById(R.id.dialog_pay_error_confirm);
        TextView tvCancel = (TextView) dialogview.findViewById(R.id.dialog_pay_error_cancel);
        Dialog dialog = DialogUtil.getInstance().creatAlertDialog(mContext, dialogview, 270, 133);
        tvNum.setText(phoneNum);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.call(phoneNum, mContext);
                UmengStatisticsUtil.onEvent("Disease_detail_artificialservice_call");
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UmengStatisticsUtil.onEvent("Disease_detail_artificialservice_cancel");
            }
        });
    }

    /**
     * Passes permission results on to PermissionUtil so that requests it tracks receive their
     * outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
