/*
 * Shows the catalogue of a risk management course as an expandable list and keeps it in step with
 * study progress. initView reads the course id, builds the list and asks the presenter for the
 * tree. The presenter answers through setCourseData, which passes the header data to the host
 * HealthRiskActivity, posts the total training time as a RiskIntroEvent and rebuilds the rows. A
 * RiskRefreshEvent for the catalogue reloads it and scrolls to the last studied courseware, and
 * clicks on a courseware row go to the activity to start study.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.HealthRiskActivity;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskCourseBean;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.event.RiskIntroEvent;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.event.RiskRefreshEvent;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description：风险管理课程详情目录fragment
 */

public class HealthRiskCatalogueFragment extends BaseFragment<HealthRiskCataloguePresenter> implements HealthRiskCatalogueContract.View{

    private RecyclerView mRcv;
    private HealthRiskCatalogueAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Empty until getIntentData runs; it becomes null if the arguments hold no "courseid" key,
     * since Bundle.getString returns null then.
     */
    private String mCourseid = "";
    /**
     * Index in the adapter's flattened row list to scroll to on a reload; starts at 0 and is set
     * both by the adapter callback and by the lookup in setCourseData.
     */
    public  int  mSelectPosition;

    /**
     * The id goes into the fragment arguments, which Android keeps when it recreates the fragment,
     * so getIntentData can read it back later.
     */
    public static HealthRiskCatalogueFragment getInstance(String courseid){
        HealthRiskCatalogueFragment fragment = new HealthRiskCatalogueFragment();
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
        return R.layout.fragment_healthrisk_catalogue;
    }
    @Override
    public void initView() {
        // Unregistered in onDestroy. getIntentData must run before initData so the request carries
        // the course id, and initRcv before it so the adapter exists when the answer arrives.
        EventBus.getDefault().register(this);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.healthrisk_catalogue_fragment_irv);
        getIntentData();
        initRcv();
        initData();
        initEvent();
    }
    private void initRcv() {
        mAdapter = new HealthRiskCatalogueAdapter(null);
        mRcv.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(mLinearLayoutManager);
        mAdapter.expandAll();
    }
    private void initData() {
        // true marks the first load, which setCourseData does not scroll.
        mPresenter.toGetCourseData(mCourseid,true);
    }
    private void initEvent() {
        mAdapter.setOnCourseItemClickListener(new HealthRiskCatalogueAdapter.CourseItemClickListener() {
            @Override
            public void onClick(VideoParams videoParams) {
                ((HealthRiskActivity)getActivity()).checkNetWorkAndtoStudy(videoParams);
            }
        });
        // The adapter reports the last selected position when its row binds on a reload.
        // setCourseData also looks it up before a reload scrolls back to it.
        mAdapter.setOnCourseLastSelectListener(new HealthRiskCatalogueAdapter.OnCourseLastSelectListener() {
            @Override
            public void onSelect(int position) {
                mSelectPosition = position;
            }
        });
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    @Override
    public void setCourseData(boolean isfirst, EntityBean latelystudy, EntityBean[] catelogs, String studentno,double totaltraintime) {

        ((HealthRiskActivity)getActivity()).setTopCourseData(latelystudy,catelogs,studentno);
        // HealthRiskIntroFragment receives this and shows the time as the course period when it is
        // not zero.
        RiskIntroEvent event = new RiskIntroEvent();
        event.setTotaltraintime(totaltraintime);
        EventBus.getDefault().post(event);

        Gson gson = new Gson();
        String lateplan = latelystudy.getString("lateplan");

        // Stays null when lateplan is missing or cannot be parsed, so no courseware row is marked
        // as last studied and the reload lookup matches nothing.
        String lastLearnCwid = null;
        try {
            RiskCourseBean riskCourseBeantop = gson.fromJson(lateplan, RiskCourseBean.class);
            RiskCourseBean.CurnodeBean curnode = riskCourseBeantop.getCurnode();
            lastLearnCwid = curnode.getCwid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<MultiItemEntity> beans = new ArrayList<>();
        if(catelogs!=null){
            // Each catalogue entry becomes one parent row, even when it has no nextmulu children.
            for (int x = 0; x <catelogs.length ; x++) {
                CatalogueParentItem item0 = new CatalogueParentItem();
                EntityBean catelog = catelogs[x];
                String name = catelog.getString("name");
                item0.setName(name);
                EntityBean[] nextmulus = catelog.getBeans("nextmulu");
                if(nextmulus!=null){
                    for (int y = 0; y < nextmulus.length; y++) {
                        EntityBean nextmulu = nextmulus[y];
                        // Rows without courseware become headings by title level, 2 or 3; entries
                        // with other iscw or title values are left out.
                        Integer iscw = nextmulu.getInt("iscw");
                        if(iscw==0){//0~无课件 1~有课件
                            Integer title = nextmulu.getInt("title");
                            if(title==2){
                                CatalogueChildItem1 item1 = new CatalogueChildItem1();
                                item1.setName(nextmulu.getString("name"));
                                item0.addSubItem(item1);
                            }else if(title==3){
                                CatalogueChildItem2 item2 = new CatalogueChildItem2();
                                item2.setName(nextmulu.getString("name"));
                                item0.addSubItem(item2);
                            }
                        }else if(iscw==1){
                            // The course field is itself a JSON string, parsed again into a
                            // RiskCourseBean.
                            String course = nextmulu.getString("course");
                            RiskCourseBean riskCourseBean = gson.fromJson(course, RiskCourseBean.class);
                            CatalogueChildItemVideo itemVideo = new CatalogueChildItemVideo();
                            itemVideo.setRiskCourseBean(riskCourseBean);
                            itemVideo.setCourseid(mCourseid);
                            itemVideo.setStudentno(studentno);
                            itemVideo.setLastlearnCwid(lastLearnCwid);
                            item0.addSubItem(itemVideo);
                        }
                    }
                }
                beans.add(item0);
            }
            // When catelogs is null none of this runs, so the old rows and the default page stay
            // as they were.
            mAdapter.setDatas(beans,isfirst);
            // Expanded after every setDatas so child rows are part of the flat list that the
            // scroll index below counts.
            mAdapter.expandAll();

            dismissDefaultView();//隐藏默认页面（无数据页面和网络异常页面）
            if(!isfirst){
                // Only reloads restore the position; the first load stays at the top. The row of
                // the last studied courseware is looked up in the new list here, because the
                // adapter reports it only when that row binds, after this scroll.
                List<MultiItemEntity> shown = mAdapter.getData();
                // Example: a parent at 0 with video rows at 1 and 2; if row 2 carries the last
                // studied cwid, mSelectPosition becomes 2. There is no break, so the last match
                // wins, and with no match the earlier value is kept.
                for (int i = 0; i < shown.size(); i++) {
                    if (shown.get(i) instanceof CatalogueChildItemVideo && ((CatalogueChildItemVideo) shown.get(i)).getRiskCourseBean().getCurnode().getCwid().equals(lastLearnCwid)) {
                        mSelectPosition = i;
                    }
                }
                mLinearLayoutManager.scrollToPosition(mSelectPosition);
            }
        }
    }

    @Override
    public void showNetErrorPage() {
        HealthRiskActivity activity = (HealthRiskActivity)getActivity();
        if(activity!=null){
            activity.showNetErrorPage();
        }
    }

    public void dismissDefaultView() {
        HealthRiskActivity activity = (HealthRiskActivity)getActivity();
        if(activity!=null){
            activity.dismissDefaultView();
        }
    }

    /**
     * MAIN delivers on the UI thread, so refresh can touch the views; only events with the
     * catalogue flag set cause a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRiskRefresh(RiskRefreshEvent event){
        if(event.isNeedRefreshCatalogue()){
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Passes isfirst false, so setCourseData restores the scroll position afterwards.
     */
    public void refresh() {
        getIntentData();
        mPresenter.toGetCourseData(mCourseid,false);
    }
}
