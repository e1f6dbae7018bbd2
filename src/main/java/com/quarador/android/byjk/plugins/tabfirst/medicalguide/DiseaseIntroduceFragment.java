/*
 * Shows one disease's details. getInstance stores the disease id in the fragment arguments.
 * initView binds the views, reads that id back and asks the presenter to load the record; the
 * presenter later calls refreshDiseaseIntro with the result. setDatas2View copies each text field
 * from the returned EntityBean into its view and hides any section whose text is empty. It also
 * posts a DiseaseDetailEvent with a share URL, title and content on the default EventBus, while
 * onResume and onPause mark the page's start and end for analytics.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.widget.view.DiseaseIntroView;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.PrintLog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 疾病详情
 */

public class DiseaseIntroduceFragment extends BaseFragment<DiseaseIntroducePresenter> implements DiseaseIntroduceContract.View {

    public static final String TAG = "DiseaseIntroduceFragment";
    /**
     * Argument key under which getInstance stores the disease id and getIntentData reads it back,
     * so both must keep using this same constant.
     */
    public static final String DISEASEID="diseaseid";


    private TextView mTvName;
    private RelativeLayout mRlsys;
    private RelativeLayout mRldep;
    private TextView mTvsysName;
    private TextView mTvdepName;
    private DiseaseIntroView mViewDefin;
    private DiseaseIntroView mViewCause;
    private DiseaseIntroView mViewProform;
    private DiseaseIntroView mViewExam;
    private DiseaseIntroView mViewTreat;
    private DiseaseIntroView mViewGuide;
    private String mDiseaseId;

    /**
     * Puts the id into the arguments bundle rather than a field so it is still there when the
     * system recreates the fragment; a null id is stored as is and later passed to the presenter
     * unchanged.
     */
    public static DiseaseIntroduceFragment getInstance(String diseaseid){
        DiseaseIntroduceFragment diseaseIntroduceFragment = new DiseaseIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DISEASEID,diseaseid);
        diseaseIntroduceFragment.setArguments(bundle);
        return diseaseIntroduceFragment;
    }

    /**
     * Leaves mDiseaseId null when no arguments were set, for example when the fragment was made
     * with the plain constructor instead of getInstance.
     */
    private void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments!=null){
            mDiseaseId = arguments.getString(DISEASEID);
            PrintLog.e(TAG,"mDiseaseId=:"+mDiseaseId);
        }
    }

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle sedInstanceState) {
        return R.layout.fragment_disease_introduce;
    }

    @Override
    public void initView() {
        mTvName = (TextView) mRootView.findViewById(R.id.tv_disease_intro_name);

        mRlsys = (RelativeLayout) mRootView.findViewById(R.id.rl_disease_sys);
        mRldep = (RelativeLayout) mRootView.findViewById(R.id.rl_disease_dep);
        mTvsysName = (TextView) mRootView.findViewById(R.id.disease_intro_tv1);
        mTvdepName = (TextView) mRootView.findViewById(R.id.disease_intro_tv2);

        mViewDefin = (DiseaseIntroView) mRootView.findViewById(R.id.disease_defin);
        mViewCause = (DiseaseIntroView) mRootView.findViewById(R.id.disease_cause);
        mViewProform = (DiseaseIntroView) mRootView.findViewById(R.id.disease_behavior);
        mViewExam = (DiseaseIntroView) mRootView.findViewById(R.id.disease_exam);
        mViewTreat = (DiseaseIntroView) mRootView.findViewById(R.id.disease_treat);
        mViewGuide = (DiseaseIntroView) mRootView.findViewById(R.id.disease_guide);

        // Must run before the request below, otherwise the presenter is asked for a null id.
        getIntentData();

        // Starts the load only after every view above is bound, because refreshDiseaseIntro writes
        // into them when the result arrives.
        mPresenter.getDiseaseIntro(mDiseaseId);
    }


    /**
     * Both loading-dialog callbacks from the view contract do nothing here, so no progress
     * indicator appears while the request runs.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void refreshDiseaseIntro(EntityBean bean) {
        // A null bean leaves the screen as it was instead of clearing it.
        if (bean!=null){
            setDatas2View(bean);
        }
    }

    public void setDatas2View(EntityBean bean){
        String diseasesysname = bean.getString("diseasesysname");
        String departments = bean.getString("departments");
        String definition = bean.getString("definition");
        String pathogeny = bean.getString("pathogeny");
        String clinicalmanifestation = bean.getString("clinicalmanifestation");
        String examination = bean.getString("examination");
        String dydzurl = bean.getString("dydzurl");
        String diseasename = bean.getString("diseasename");
        String fxdydzurl = bean.getString("fxdydzurl");
        String medication = bean.getString("medication");
        String guide = bean.getString("guide");

        // The share event takes fxdydzurl as its URL, the disease name as title and the definition
        // as content, and it is posted before any view is updated.
        DiseaseDetailEvent diseaseDetailEvent = new DiseaseDetailEvent();
        diseaseDetailEvent.setFxurl(fxdydzurl);
        diseaseDetailEvent.setFxtitle(diseasename);
        diseaseDetailEvent.setFxcontent(definition);
        EventBus.getDefault().post(diseaseDetailEvent);

        PrintLog.e(TAG,"examination=:"+examination);
        // Unlike the sections below, the name is set even when empty, leaving a blank title rather
        // than a hidden one.
        mTvName.setText(diseasename);

        // Every section follows one rule: null or empty text hides its container with GONE so it
        // takes no space, otherwise it is made visible and filled. Setting VISIBLE explicitly
        // matters when a later result has text for a section an earlier one had hidden.
        if (TextUtils.isEmpty(diseasesysname)){
            mRlsys.setVisibility(android.view.View.GONE);
        }else {
            mRlsys.setVisibility(android.view.View.VISIBLE);
            mTvsysName.setText(diseasesysname);
        }

        if (TextUtils.isEmpty(departments)){
            mRldep.setVisibility(android.view.View.GONE);
        }else {
            mRldep.setVisibility(android.view.View.VISIBLE);
            mTvdepName.setText(departments);
        }

        if (TextUtils.isEmpty(definition)){
            mViewDefin.setVisibility(android.view.View.GONE);
        }else {
            mViewDefin.setVisibility(android.view.View.VISIBLE);
            mViewDefin.setText(definition);
        }

        if (TextUtils.isEmpty(pathogeny)){
            mViewCause.setVisibility(android.view.View.GONE);
        }else {
            mViewCause.setVisibility(android.view.View.VISIBLE);
            mViewCause.setText(pathogeny);
        }

        if (TextUtils.isEmpty(clinicalmanifestation)){
            mViewProform.setVisibility(android.view.View.GONE);
        }else {
            mViewProform.setVisibility(android.view.View.VISIBLE);
            mViewProform.setText(clinicalmanifestation);
        }

        if (TextUtils.isEmpty(examination)){
            mViewExam.setVisibility(android.view.View.GONE);
        }else {
            mViewExam.setVisibility(android.view.View.VISIBLE);
            mViewExam.setText(examination);
        }

        if (TextUtils.isEmpty(medication)){
            mViewTreat.setVisibility(android.view.View.GONE);
        }else {
            mViewTreat.setVisibility(android.view.View.VISIBLE);
            mViewTreat.setText(medication);
        }

        if (TextUtils.isEmpty(guide)){
            mViewGuide.setVisibility(android.view.View.GONE);
        }else {
            mViewGuide.setVisibility(android.view.View.VISIBLE);
            mViewGuide.setText(guide);
        }
    }

    /**
     * 统计页面 umeng 平台
     */
    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause under the same page name; the two names must match so
        // each visible period is recorded as one page view.
        super.onResume();
        MobclickAgent.onPageStart("疾病详情页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("疾病详情页");
    }
}
