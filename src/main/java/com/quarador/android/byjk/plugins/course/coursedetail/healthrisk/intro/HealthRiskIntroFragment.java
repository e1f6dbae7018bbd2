/*
 * Shows a course's introduction: name, average score, summary, cover image and period. initView
 * finds the text views and calls refresh, which reads the course id and asks FL_getTrainIntroduce
 * for the introduction. parseResult fills the views and passes the image to the host
 * HealthRiskActivity. The period comes separately from a RiskIntroEvent posted by the catalogue,
 * which can also ask for a reload, and a completed course shows a one-time notice toast.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.intro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.HealthRiskActivity;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.event.RiskIntroEvent;
import com.quarador.android.byjk.utils.TimeHelper;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description：风险管理课程介绍fragment
 */

public class HealthRiskIntroFragment extends BaseFragment{
    /**
     * Becomes null if the arguments have no "courseid" key, since Bundle.getString returns null
     * then.
     */
    private String mCourseid = "";

    private TextView mTvname;
    private TextView mTvgrade;
    private TextView mTvperiod;
    private TextView mTvintro;

    public static HealthRiskIntroFragment getInstance(String courseid){
        HealthRiskIntroFragment fragment = new HealthRiskIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseid",courseid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getIntentData(){
        Bundle arguments = getArguments();
        if(arguments!=null){
            mCourseid = arguments.getString("courseid");
        }
    }

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_healthrisk_intro;
    }
    @Override
    public void initView() {
        // Unregistered in onDestroy; EventBus does not deliver ordinary events posted before this
        // call to this fragment.
        EventBus.getDefault().register(this);
        mTvname = (TextView) mRootView.findViewById(R.id.healthrisk_intro_title);
        mTvgrade= (TextView) mRootView.findViewById(R.id.healthrisk_intro_grade);
        mTvperiod= (TextView) mRootView.findViewById(R.id.healthrisk_intro_period);
        mTvintro= (TextView) mRootView.findViewById(R.id.healthrisk_intro_tv);

        refresh();
    }
    private void toGetIntro() {
        EntityBean coursEntityBean = new EntityBean();
        coursEntityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        coursEntityBean.set("courseid",mCourseid);
        coursEntityBean.set("scoreuser", UserInfor.getInstance().getUserid());
        EntityBean argBean = new EntityBean();
        // The arguments go wrapped under a "bean" key, as in the catalogue request.
        argBean.set("bean",coursEntityBean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "FL_getTrainIntroduce", argBean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // Any exception here, from the cast or from parsing, is dropped, and onError does
                // nothing either, so the views keep whatever text they had.
                try {
                    EntityBean bean = (EntityBean) result;
                    Integer resultstate = bean.getInt("resultstate");
                    // Only resultstate 1 is success; other states show the server's resultdesc as
                    // a toast.
                    if(resultstate==1){
                        EntityBean resultbean = bean.getBean("result");
                        parseResult(resultbean);
                    }else {
                        String resultdesc = bean.getString("resultdesc");
                        showToast(resultdesc);
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather
                    .ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }
    private void parseResult(EntityBean bean) {
        String realpic = bean.getString("realpic");
        Boolean ishavemyscore = bean.getBoolean("ishavemyscore");
        String name = bean.getString("name");

        String infosummary = bean.getString("infosummary");
        String avgscore = bean.getString("avgscore");
        String completestate = bean.getString("completestate");

        ((HealthRiskActivity)getActivity()).setImage(realpic);

        mTvname.setText(name);
        // Only the score is drawn in #333333; the label keeps the view's own colour.
        mTvgrade.setText(Html.fromHtml("评分   <font color='#333333'>" + avgscore +"</font>"));
        mTvintro.setText(infosummary);

        showNotice(completestate);//弹出风险管理课程完成提示
    }

    private void showNotice(String completestate) {
        // The flag is kept in Control, not in this fragment, so every refresh call shares it; only
        // value 1 lets the notice show.
        int fxglsNotice = Control.getFxglsNotice();
        if(fxglsNotice==1){//先监测标识（防止全部完成弹两次提示框）
            // Only completestate "4" shows the notice; comparing from the literal also copes with
            // a null state.
            if("4".equals(completestate)){
                View v = View.inflate(mContext, R.layout.toast_fxgls, null);
                // A custom view toast stretched across the bottom edge, shown for the long
                // duration.
                Toast toast = new Toast(AppUtil.getContext());
                toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                toast.setView(v);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                Control.setFxglsNotice(0);//变更标识，说明提示框已经弹出
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RiskIntroEv(RiskIntroEvent event){
        // Zero means the event carries no time, so the period text is left as it is. Example: 90.0
        // becomes the string "90.0" before TimeHelper.formateTime formats it.
        if(event.getTotaltraintime()!=0){
            double totaltraintime = event.getTotaltraintime();
            String courseTime = TimeHelper.formateTime(totaltraintime+"");
            mTvperiod.setText(Html.fromHtml("课时   <font color='#333333'>" + courseTime +"</font>"));
        }
        // A set flag re-requests the whole introduction, which can show the completion notice if
        // it has not been shown yet.
        if(event.isNeedRefresh()){
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The arguments are read again on every call, so each request uses the current course id.
     */
    public void refresh() {
        getIntentData();
        toGetIntro();
    }
}
